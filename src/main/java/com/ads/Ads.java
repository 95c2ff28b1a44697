/*
 * Wraps AdMob interstitial and rewarded-video ads behind static calls: init creates the ad objects
 * and starts their first loads, isAvail reports whether a zone's ad is ready and asks for another
 * load when it is not, and showZone displays it on the UI thread. Load state lives in two static
 * int flags that the SDK listeners set and clear, and the zone being shown is kept in
 * show_zone_idx until a reward arrives. Interstitial closes and rewarded closes, completions and
 * load failures are reported to MainActivity.nativeAdShown with -1, while a granted reward reports
 * the zone index. init must run before any other call, and the lifecycle methods forward only to
 * the rewarded ad.
 */
package com.ads;

import android.app.Activity;
import android.util.Log;

import com.app.AppDefs;
import com.app.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Ads {
    private static InterstitialAd mInterstitialAd;
    private static RewardedVideoAd mRewardedAd;
    /**
     * Set to 1 by onAdLoaded and back to 0 by onAdClosed; it starts at 0, so isAvail reports false
     * until the first load finishes.
     */
    private static int admob_inters_loaded;
    private static int admob_reward_loaded;
    /**
     * Zone passed to the latest showZone call, or -1 when none is pending; onRewarded reports it
     * and then resets it.
     */
    private static int show_zone_idx = -1;
    private static final String ADMOB_INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712";
    private static final String ADMOB_REWARDEDVIDEO_TEST = "ca-app-pub-3940256099942544/5224354917";
    private static final String ADMOB_APP_ID_TEST = "ca-app-pub-3940256099942544~3347511713";
    private static final String ADMOB_TEST_DEVICE0 = "EAB861F4016A8A7668B1B166E0FAFD81";
    private static final String ADMOB_TEST_DEVICE1 = "571F0D5FB91B7A3C76A6CFAE5D89F31C";
    private static final String ADMOB_TEST_DEVICE2 = "9C19245031EC1CE11C252F19B4F9926F";
    private static final String ADMOB_TEST_DEVICE3 = "A66ACC379B88F415EB03392F0E34FCC5";

    /**
     * Marks the listed devices as test devices and starts a load into mInterstitialAd, so init
     * must have created that object first.
     */
    private static void requestInterstital() {
        AdRequest interstital_ad_request = new AdRequest.Builder()
            .addTestDevice(ADMOB_TEST_DEVICE0)
            .addTestDevice(ADMOB_TEST_DEVICE1)
            .addTestDevice(ADMOB_TEST_DEVICE2)
            .addTestDevice(ADMOB_TEST_DEVICE3)
            .build();
        mInterstitialAd.loadAd(interstital_ad_request);
    }

    private static void requestRewarded() {
        AdRequest video_ad_request = new AdRequest.Builder()
            .addTestDevice(ADMOB_TEST_DEVICE0)
            .addTestDevice(ADMOB_TEST_DEVICE1)
            .addTestDevice(ADMOB_TEST_DEVICE2)
            .addTestDevice(ADMOB_TEST_DEVICE3)
            .build();
        mRewardedAd.loadAd("ADMOB_REWARDED_UNIT_ID_PLACEHOLDER", video_ad_request);
    }

    /**
     * Must run before isAvail or showZone, because those use the ad objects created here.
     * mRewardedAd is only created when AppDefs.adsRewardedExist() is true and stays null
     * otherwise.
     */
    public static void init(Activity activity) {
        MobileAds.initialize(activity, "ADMOB_APP_ID_PLACEHOLDER");

        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER");
        requestInterstital();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {}
            @Override
            public void onAdLeftApplication() {}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdClosed() {
                // Clearing the flag before requesting again keeps isAvail false until onAdLoaded
                // fires for the new ad.
                admob_inters_loaded = 0;
                MainActivity.nativeAdShown(-1);
                requestInterstital();
            }
            @Override
            public void onAdLoaded() {
                admob_inters_loaded = 1;
            }
        });

        if (AppDefs.adsRewardedExist()) {
            mRewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
            mRewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdClosed() {
                    Log.d("Ads Mob", "REWADED_AD CLOSED");
                    // Closed before completing, the shown video is used up as well.
                    admob_reward_loaded = 0;
                    requestRewarded();
                    MainActivity.nativeAdShown(-1);
                }
                @Override
                public void onRewardedVideoAdFailedToLoad(int error) {
                    // A failed load leaves admob_reward_loaded as it was, so while it is 0 the
                    // next isAvail call for a reward zone retries the load.
                    MainActivity.nativeAdShown(-1);
                }
                @Override
                public void onRewardedVideoAdLeftApplication() {}
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d("Ads Mob", "REWADED_AD LOADED");
                    admob_reward_loaded = 1;
                }
                @Override
                public void onRewardedVideoAdOpened() {
                    Log.d("Ads Mob", "REWADED_AD OPENED");
                }
                @Override
                public void onRewarded(RewardItem reward) {
                    Log.d("Ads Mob", "REWADED_AD REWARD");
                    // Only this callback passes a real zone index. Resetting to -1 afterwards
                    // stops a later reward that had no new showZone call from reporting the old
                    // zone.
                    MainActivity.nativeAdShown(show_zone_idx);
                    show_zone_idx = -1;
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoCompleted() {
                    Log.d("Ads Mob", "REWADED_AD COMPLETED");
                    MainActivity.nativeAdShown(-1);
                    // The loaded flag is cleared here as well as on close, so isAvail turns false
                    // as soon as the video finishes.
                    admob_reward_loaded = 0;
                }
            });
            requestRewarded();
        }
    }

    /**
     * Returns true only when the zone's ad type has loaded; a zone that is neither interstitial
     * nor rewarded returns false. Example: for a reward zone with admob_reward_loaded at 0 it
     * returns false and calls requestRewarded, so a later call may succeed.
     */
    public static boolean isAvail(Activity activity, int ad_zone_idx) {
        boolean result = false;
        if (AppDefs.adsZoneIsInters(ad_zone_idx)) {
            result = admob_inters_loaded > 0;
            if (!result)
                requestInterstital();
        }
        else if (AppDefs.adsZoneIsReward(ad_zone_idx)) {
            result = admob_reward_loaded > 0;
            if (!result)
                requestRewarded();
        }
        return result;
    }

    /**
     * Does nothing for zones AppDefs does not know. The zone is recorded before posting to the UI
     * thread so onRewarded can report it; if the ad is not loaded when the Runnable runs, nothing
     * is shown and no listener fires.
     */
    public static void showZone(Activity activity, int ad_zone_idx_final) {
        if (AppDefs.adsZoneExist(ad_zone_idx_final)) {
            show_zone_idx = ad_zone_idx_final;
            activity.runOnUiThread(new Runnable() { @Override public void run() {
                if (AppDefs.adsZoneIsInters(ad_zone_idx_final)) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                }
                else if (AppDefs.adsZoneIsReward(ad_zone_idx_final)) {
                    if (mRewardedAd != null && mRewardedAd.isLoaded()) {
                        mRewardedAd.show();
                    }
                }
            }});
        }
    }

    /**
     * Only the rewarded ad gets lifecycle calls; the null checks cover the case where init never
     * created it.
     */
    public static void onPause(Activity activity) {
        if (mRewardedAd != null)
            mRewardedAd.pause(activity);
    }

    public static void onResume(Activity activity) {
        if (mRewardedAd != null)
            mRewardedAd.resume(activity);
    }

    public static void onDestroy(Activity activity) {
        if (mRewardedAd != null)
            mRewardedAd.destroy(activity);
    }
}
