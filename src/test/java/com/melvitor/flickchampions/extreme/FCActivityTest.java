/*
 * Robolectric tests that build FCActivity through an ActivityController and check what it leaves
 * in Android shadows. They cover the decor view's system UI flags, the looping media player across
 * lifecycle steps, a toast raised from a worker thread, a view intent, a confirmation dialog,
 * leaderboard scores kept in Games.Leaderboards.submitted, ad zones in FuseSDK, and the cryrdy
 * field after sign-in fails. start() gives each test a fresh activity, but the static maps and
 * sets in Games and FuseSDK outlive a single test.
 */
package com.melvitor.flickchampions.extreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.Games;
import com.zalvebex.FuseSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FCActivityTest {

	/**
	 * The test compares with equality, so the activity must set exactly these five flags, with
	 * none missing and none extra.
	 */
	static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

	ActivityController<FCActivity> controller;
	FCActivity activity;
	View decorView;

	@Before
	public void start() {
		// setup() runs create, start and resume, so each test begins with a resumed activity whose
		// window already exists.
		controller = Robolectric.buildActivity(FCActivity.class).setup();
		activity = controller.get();
		decorView = activity.getWindow().getDecorView();
	}

	@Test
	public void startsFullScreen() {
		assertEquals(IMMERSIVE, decorView.getSystemUiVisibility());
	}

	@Test
	public void systemBarsAreHiddenAgain() {
		// Clearing the flags and dispatching the change acts as if the bars had come back, which
		// should make the activity schedule hiding them again.
		decorView.setSystemUiVisibility(0);
		decorView.dispatchSystemUiVisibilityChanged(0);
		// After 2 seconds the bars must still show, and after 3 they must be hidden, so the delay
		// is more than 2 s and at most 3 s of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, decorView.getSystemUiVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(IMMERSIVE, decorView.getSystemUiVisibility());

		decorView.setSystemUiVisibility(0);
		// Regaining focus must restore the flags at once, without any looper idling.
		activity.onWindowFocusChanged(true);
		assertEquals(IMMERSIVE, decorView.getSystemUiVisibility());
	}

	@Test
	public void musicPlaysLoopingAndFollowsTheLifecycle() {
		// Every source gets a 60000 ms duration and a 0 ms preparation delay, so a source that
		// prepares does so at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity.msxPlay("music/missing.ogg");
		assertFalse(activity.player.isPlaying());
		assertFalse(ShadowLog.getLogsForTag("media player").isEmpty());

		activity.msxPlay("music/test.ogg");
		assertTrue(activity.player.isPlaying());
		assertTrue(activity.player.isLooping());
		// A volume of 50 must set both channels to 0.5, that is, the value divided by 100.
		activity.msxSetVolume(50);
		assertEquals(0.5f, shadowOf(activity.player).getLeftVolume(), 0);
		assertEquals(0.5f, shadowOf(activity.player).getRightVolume(), 0);

		// Stopping the activity must pause the music, and coming back must resume it.
		controller.pause().stop();
		assertFalse(activity.player.isPlaying());
		controller.restart().resume();
		assertTrue(activity.player.isPlaying());

		// After an explicit pause, a full lifecycle cycle must not restart the music.
		activity.pauseMSX();
		controller.pause().stop().restart().resume();
		assertFalse(activity.player.isPlaying());

		activity.msxPlay("music/test.ogg");
		activity.msxStop();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.player).getState());
		// msxStop leaves the player STOPPED, and destroy must move it on to END.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.player).getState());
	}

	@Test
	public void toastShowsFromAnotherThread() throws InterruptedException {
		Thread game = new Thread(() -> activity.showToastAlert("Saved"));
		game.start();
		// join makes sure the call has returned on the worker thread; the toast then appears only
		// after the main looper runs, so it has to be posted there.
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void launchURLStartsAView() {
		activity.launchURL("https://example.com/page");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/page"), started.getData());
	}

	/** Counts the engine's yeahReset() calls, which the engine stand-in would otherwise drop. */
	@Implements(FCActivity.class)
	public static class ShadowEngine extends ShadowActivity {
		int resets;

		@Implementation
		protected void yeahReset() {
			resets++;
		}
	}

	@Test
	@Config(shadows = ShadowEngine.class)
	public void popResetAsksForConfirmation() {
		// The dialog is shown through the main looper, so the looper is idled before the latest
		// dialog is read.
		activity.popReset("Reset all progress?");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("CONFIRMATION", shadowOf(dialog).getTitle());
		assertEquals("Reset all progress?", shadowOf(dialog).getMessage());
		assertEquals("RESET", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("CANCEL", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		// Cancel must close the dialog without a single yeahReset() call.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		ShadowEngine engine = Shadow.extract(activity);
		assertEquals(0, engine.resets);

		activity.popReset("Reset all progress?");
		shadowOf(Looper.getMainLooper()).idle();
		// Only the RESET button leads to a yeahReset(), and each press counts one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, engine.resets);
	}

	@Test
	public void leaderboardScoreReachesItsBoardAndOtherBoardsAreIgnored() {
		// The map is static and outlives a test, so it is cleared first to make the equality
		// exact.
		Games.Leaderboards.submitted.clear();
		activity.crystalmakeleader(1, 4200);
		// Index -1 and index 3 must add nothing and throw nothing, so only board 1's score of 4200
		// is left in the map.
		activity.crystalmakeleader(-1, 1);
		activity.crystalmakeleader(3, 1);
		assertEquals(Map.of(activity.ldbz[1], 4200L), Games.Leaderboards.submitted);
	}

	@Test
	public void adsAskTheirZoneAndSetTheResult() {
		assertFalse(activity.adsIsAvailRewarded());
		assertFalse(activity.adsIsAvailInterstitial());

		// Readying the reward zone makes the rewarded ad available, and showing it uses it up.
		FuseSDK.readyAdForZoneID(FCActivity.FUSE_ZONE_REWARD);
		assertTrue(activity.adsIsAvailRewarded());
		activity.adsShowRewarded();
		assertFalse(activity.adsIsAvailRewarded());
		assertEquals("88", activity.returnIAB());

		// clearIAB resets the value to "-666" whatever its argument, and showing the interstitial
		// sets "88" again.
		activity.clearIAB("ignored");
		assertEquals("-666", activity.returnIAB());
		activity.adsShowInterstitial();
		assertEquals("88", activity.returnIAB());
	}

	@Test
	public void failedSignInAtStartClearsCryrdy() {
		activity.cryrdy = 1;
		// restart passes through onStart, where the base activity reports a failed sign-in, and
		// that must set cryrdy to 0.
		controller.pause().stop().restart();
		assertEquals(0, activity.cryrdy);
	}
}
