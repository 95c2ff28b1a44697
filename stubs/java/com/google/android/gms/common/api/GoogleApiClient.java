package com.google.android.gms.common.api;

/**
 * Stand-in for the game-services client handle: it connects to nothing.
 */
public class GoogleApiClient {
}
