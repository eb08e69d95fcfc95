package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import android.app.Activity;

import com.google.android.gms.ads.c;
import com.google.android.gms.ads.f;

/**
 * Holds the interstitial ad and the flags and screen size that the screens share.
 */
public class AdManager {
    public static int rateFlag = 0;
    public static boolean recommendedClicked = false;
    public static int screenWidth;
    public static int screenHeight;
    public static AdManager interstitial;
    private static final AdManager instance = new AdManager();
    public f ad;

    public static AdManager getInstance() {
        return instance;
    }

    public static void loadInterstitial(String unitId, Activity activity) {
        interstitial = instance;
        instance.ad = new f(activity);
        instance.ad.a(unitId);
        instance.ad.a(new c.a_2().a());
    }

    public void show() {
        if (ad.a())
            ad.b();
    }
}
