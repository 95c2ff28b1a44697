package com.melvitor.flickchampions.extreme.util;

/**
 * Stand-in for the in-app billing helper: no member of it is called.
 */
public class IabHelper {
}
