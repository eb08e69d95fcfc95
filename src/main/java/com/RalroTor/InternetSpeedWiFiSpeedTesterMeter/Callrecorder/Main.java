package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Callrecorder;

import android.app.Activity;

public class Main extends Activity {
}
