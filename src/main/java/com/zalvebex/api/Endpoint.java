package com.zalvebex.api;

/**
 * The server endpoint an action is sent to.
 */
public enum Endpoint {
	Default,
	Analytics,
	Data,
	Ads
}
