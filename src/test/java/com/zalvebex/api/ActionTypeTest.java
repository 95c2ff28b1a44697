/*
 * Checks that ActionType.fromValue maps a numeric code to its constant together with that
 * constant's queueable, endpoint and optOutable flags.
 */
package com.zalvebex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ActionTypeTest {

	@Test
	public void fromValueGivesTheConstantWithItsFlags() {
		ActionType analytics = ActionType.fromValue(5);
		assertEquals(ActionType.ANALYTICS, analytics);
		assertFalse(analytics.queueable);
		assertEquals(Endpoint.Analytics, analytics.endpoint);
		assertTrue(analytics.optOutable);

		ActionType display = ActionType.fromValue(3);
		assertEquals(ActionType.AD_DISPLAY, display);
		assertTrue(display.queueable);
		assertEquals(Endpoint.Default, display.endpoint);
		assertFalse(display.optOutable);

		// Code 31 has no constant, so the lookup gives null instead of throwing.
		assertNull(ActionType.fromValue(31));
	}
}
