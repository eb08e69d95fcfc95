/*
 * Keeps one AdManager whose interstitial ad is replaced on each load, next to static flags and
 * sizes that screens read and write directly.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial ad and the flags and screen size that the screens share.
 */
public class AdManager {
    /**
     * CropActivity sets this to 1 after a save; PictureJobsTest expects HomeScreen to show the
     * rate popup on resume when it is 1 and launches are at most 20.
     */
    public static int rateFlag = 0;
    public static boolean recommendedClicked = false;
    public static int screenWidth;
    public static int screenHeight;
    public static AdManager interstitial;
    private static final AdManager instance = new AdManager();
    public InterstitialAd ad;

    public static AdManager getInstance() {
        return instance;
    }

    public static void loadInterstitial(String unitId, Activity activity) {
        interstitial = instance;
        instance.ad = new InterstitialAd(activity);
        instance.ad.setAdUnitId(unitId);
        instance.ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * An ad that has not finished loading is skipped, not queued for later.
     */
    public void show() {
        if (ad.isLoaded())
            ad.show();
    }
}
