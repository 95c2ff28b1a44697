package com.melvitor.flickchampions.extreme;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.games.Games;

import java.util.Map;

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

	@Test
	public void leaderboardScoreReachesItsBoardAndOtherBoardsAreIgnored() {
		Games.Leaderboards.submitted.clear();
		activity.crystalmakeleader(1, 4200);
		activity.crystalmakeleader(-1, 1);
		activity.crystalmakeleader(3, 1);
		assertEquals(Map.of(activity.ldbz[1], 4200L), Games.Leaderboards.submitted);
	}
}
