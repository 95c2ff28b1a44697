package com.zalvebex;

/**
 * Stand-in for the ad SDK's event listener: nothing here calls it.
 */
public interface FuseSDKListener {
}
