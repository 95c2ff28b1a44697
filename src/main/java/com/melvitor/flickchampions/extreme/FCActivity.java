/*
 * Hosts a game whose logic lives in two native libraries and gives it Java services: looping
 * background music, leaderboard score submission, toasts, a reset confirmation dialog, URL
 * launching and FuseSDK ad zones. The native methods declared near the end are the way back into
 * the game, as when the dialog's RESET button calls yeahReset. Ad results are passed through
 * iabreturn, which holds -666 when there is no result; returnIAB reads it as text and clearIAB
 * restores -666. The have2play flag ties msxPlay, pauseMSX and msxStop to the lifecycle callbacks,
 * so music comes back after onStop only if the game still wants it.
 */
package com.melvitor.flickchampions.extreme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalvebex.FuseSDK;
import com.zalvebex.FuseSDKListener;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.melvitor.flickchampions.extreme.util.IabHelper;
import com.melvitor.flickchampions.extreme.util.Inventory;

import java.io.IOException;
import java.util.HashMap;

public class FCActivity extends BaseGameActivity{

	public final static int NO_IABZ = 1;

	IabHelper iabHelper;
	Inventory inventory;
	
	int iabrdy = 0;
	int wantsAch = 0;
	/**
	 * Starts at 0 and is set back to 0 by onSignInFailed.
	 */
	int cryrdy = 0;
	int lastiab = 0;
	String[] iaby;
	String[] iabz;
	/**
	 * Indexed by the board number given to crystalmakeleader, so only 0, 1 and 2 select an ID.
	 */
	String[] ldbz = {"YOUR_LEADERBOARD_ID_0", "YOUR_LEADERBOARD_ID_1", "YOUR_LEADERBOARD_ID_2"};
	String[] achvz;
	String[] resultz;
	/**
	 * Both result fields use -666 as the marker for no value.
	 */
	int iabno = -666;
	/**
	 * Read by the game through returnIAB; the ad methods set it to 88.
	 */
	int iabreturn = -666; // negative invalidate

	Boolean wasgmsattempt = false;

	FuseSDKListener fuseListener;
	final static String FUSE_ZONE_REWARD = "YOUR_FUSE_REWARD_ZONE_ID";
	final static String FUSE_ZONE_INTERS = "YOUR_FUSE_INTERSTITIAL_ZONE_ID";


	AlertDialog.Builder alert;


	static {
		// Runs once when the class is initialized, before any instance exists, so the native
		// methods below can bind; the libraries load in the order written.
		System.loadLibrary("open_al");
		System.loadLibrary("rlt_game");
	}

	/**
	 * A single player serves the whole activity: msxPlay resets and reuses it, and onDestroy
	 * releases it for good.
	 */
	final MediaPlayer player = new MediaPlayer();
	/**
	 * True from a successful msxPlay until pauseMSX, msxStop or a failed msxPlay clears it;
	 * onResume reads it to restart the music.
	 */
	boolean have2play = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("Relite", "Will create fuseListener");

		View decorView = getWindow().getDecorView();
		// Hides the status and navigation bars with a stable layout; in immersive mode a swipe
		// brings the bars back.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
		decorView.setSystemUiVisibility(uiOptions);
		// Hide the system bars again a few seconds after they are shown
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				Log.d("decorView.visibility =", Integer.toString(visibility));
				// A visibility of 0 means the bars are showing again, so the native code is told
				// through resetTouch and the same flags hide the bars after 3000 ms.
				if (visibility == 0) {
					resetTouch();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							decorView.setSystemUiVisibility(uiOptions);
						}
					}, 3000);
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After release the player can't be used again, so no music method may run once the
		// activity is destroyed.
		this.player.stop();
		this.player.release();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pauses without clearing have2play, so onResume restarts the track when the activity
		// returns.
		if (this.player.isPlaying()) {
			this.player.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.have2play && !this.player.isPlaying()) {
			this.player.start();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		View decorView = getWindow().getDecorView();
		// The same immersive flags are applied again on every focus change, since the bars can
		// reappear while another window holds focus.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
		decorView.setSystemUiVisibility(uiOptions);
	}

	public void initGMS() {
	}

	public void showAch() {
	}

	public void showLdb() {
	}

	public void crystalmakeleader(int ldb_no, int score) {
		// Only board indices 0 to 2 are accepted, one for each of the three IDs in ldbz.
		if (ldb_no < 0 || ldb_no > 2) {
			return;
		}

		Log.d("crystalLDBme", "reached");

		// Goes through the client from BaseGameActivity; for example ldb_no 1 with score 500 posts
		// 500 to the board ID at ldbz[1].
		Games.Leaderboards.submitScore(getApiClient(), this.ldbz[ldb_no], score);

		Log.d("crystalLDBme", "should pass ldb");
	}




	public void crystalachieveme(int ach_no) {
	}

	public void showIABdlg(String msg) {
	}




	/**
	 * Can be called from any thread, because the toast is created and shown on the UI thread.
	 */
	public void showToastAlert(final String msgalert) {
        runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), msgalert, Toast.LENGTH_SHORT).show();
			}
		});
	}



	/**
	 * Leaves the URL to whichever app handles ACTION_VIEW; startActivity throws if no app can.
	 */
	public void launchURL (String url) {
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(launchBrowser);
	}

	@Override
	public void onSignInFailed() {
		this.cryrdy = 0;
	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("IAB", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		super.onActivityResult(requestCode, resultCode, data);
	}



	public void popReset(String msg) {

		// Each call builds a new dialog in the shared field; it is shown on the UI thread, so
		// callers on other threads can use popReset.
		alert = new AlertDialog.Builder(this);
		alert.setTitle("CONFIRMATION");
		alert.setMessage(msg);
		alert.setPositiveButton("RESET", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Confirming hands the reset over to the native game code.
				yeahReset();
			}
		});
		alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel only closes the dialog; the game keeps its progress.
			}
		});

		runOnUiThread(new Runnable() {
			public void run() {

				alert.show();
			}
		});

	}

	public void pauseMSX() {
		if (this.player.isPlaying()) {
			this.player.pause();
		}
		// Unlike onStop, clearing the flag keeps onResume from restarting the music.
		this.have2play = false;
	}

	public void msxStop() {
		if (this.player.isPlaying()) {
			// After stop the player needs a fresh prepare, which the reset and prepare in msxPlay
			// supply.
			this.player.stop();
		}
		this.have2play = false;
	}


	public void msxPlay(final String assetPath) {

		// Reset returns the player to its idle state, so a new data source can be set even while
		// another track is playing.
		this.player.reset();
		try {
			// openFd works only for uncompressed assets, and the offset and length select the file
			// inside the package.
			AssetFileDescriptor afd = getAssets().openFd(assetPath);

			this.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
			// The descriptor may be closed as soon as setDataSource returns.
			afd.close();
			// Prepares synchronously and blocks the calling thread until the track can start.
			this.player.prepare();
			this.player.start();
			this.player.setLooping(true);
			this.have2play = true;
		} catch (IOException ex) {
			// On an I/O failure nothing plays, and onResume must not start the reset player.
			Log.d("media player", ex.getMessage());
			msxStop();
		} catch (IllegalArgumentException ex) {
			Log.d("media player", ex.getMessage());
			msxStop();
		}
	}




	public void msxSetVolume(int percent) {
        // 0 to 100 maps to 0.0 to 1.0, so 50 gives 0.5 on both channels.
        this.player.setVolume(((float) percent) / 100, ((float) percent) / 100);
	}

	/**
	 * Implemented in the native libraries loaded above; popReset calls yeahReset and the system UI
	 * listener calls resetTouch.
	 */
	public native void yeahRewarded();
	public native void yeahReset();
	public native void resetTouch();
	public native void yeahReturnIAB(int theval);
	public native void adShown(int asIS);
	public native void resetTricky();

	public String returnIAB() {
		// Gives "88" after an ad call, or "-666" once cleared.
		return Integer.toString(this.iabreturn);
	}

	public void clearIAB(String s) {
		// Restores the no-result marker whatever s holds.
		this.iabreturn = -666; // invalidate
	}

	public boolean adsIsAvailRewarded() {
		return FuseSDK.isAdAvailableForZoneID(FUSE_ZONE_REWARD);
	}
	public boolean adsIsAvailInterstitial() {
		return FuseSDK.isAdAvailableForZoneID(FUSE_ZONE_INTERS);
	}
	
	public void adsShowRewarded() {
		HashMap<String, String> options = new HashMap<>();
		// Both options are passed as the strings "true", not as booleans.
		options.put("FuseRewardedAdOptionKey_ShowPreRoll", "true");
		options.put("FuseRewardedAdOptionKey_ShowPostRoll", "true");

		// The rewarded ad is shown only when its zone reports one ready.
		if (FuseSDK.isAdAvailableForZoneID(FUSE_ZONE_REWARD)) {
			FuseSDK.showAdForZoneID(FUSE_ZONE_REWARD, options);
		}


		// Set whether or not an ad was shown.
		this.iabreturn = 88;
	}

	public void adsShowInterstitial() {
		// No availability check is made here, and no options are passed.
		FuseSDK.showAdForZoneID(FUSE_ZONE_INTERS, null);
		this.iabreturn = 88;

	}



}
