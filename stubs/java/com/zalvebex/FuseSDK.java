package com.zalvebex;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad SDK. No ad network is reached: a zone has an ad only once a test readies
 * one, and showing it uses it up.
 */
public final class FuseSDK {

	private static final Set<String> readyZones = new HashSet<>();

	public static void readyAdForZoneID(String zoneId) {
		readyZones.add(zoneId);
	}

	public static boolean isAdAvailableForZoneID(String zoneId) {
		return readyZones.contains(zoneId);
	}

	public static void showAdForZoneID(String zoneId, Map<String, String> options) {
		readyZones.remove(zoneId);
	}
}
