package com.melvitor.flickchampions.extreme.util;

/**
 * Stand-in for the in-app billing inventory: no member of it is called.
 */
public class Inventory {
}
