package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the day of the month of the last launch, the launch count and the
 * daily reminder switch.
 */
public class Preferencemanager {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getSavedDay() {
        return preferences.getInt("savedDay", 0);
    }

    public static void setSavedDay(int day) {
        preferences.edit().putInt("savedDay", day).apply();
    }

    public static int getLaunchCount() {
        return preferences.getInt("launchCount", 0);
    }

    public static void setLaunchCount(int count) {
        preferences.edit().putInt("launchCount", count).apply();
    }

    public static boolean isReminderOn() {
        return preferences.getBoolean("reminder", true);
    }

    public static void setReminderOn(boolean on) {
        preferences.edit().putBoolean("reminder", on).apply();
    }
}
