package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.recommaned;

import android.app.Activity;

public class Recommanded extends Activity {
}
