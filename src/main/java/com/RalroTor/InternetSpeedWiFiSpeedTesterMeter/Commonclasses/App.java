/*
 * Opens the settings store when the process starts, before any activity or receiver reads it.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Preferencemanager.init(this);
    }
}
