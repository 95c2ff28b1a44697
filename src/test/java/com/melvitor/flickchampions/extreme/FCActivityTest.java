package com.melvitor.flickchampions.extreme;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FCActivityTest {

	static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

	FCActivity activity;
	View decorView;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(FCActivity.class).setup().get();
		decorView = activity.getWindow().getDecorView();
	}

	@Test
	public void startsFullScreen() {
		assertEquals(IMMERSIVE, decorView.getSystemUiVisibility());
	}
}
