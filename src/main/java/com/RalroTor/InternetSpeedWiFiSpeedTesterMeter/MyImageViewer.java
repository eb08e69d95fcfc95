package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter;

import android.app.Activity;

public class MyImageViewer extends Activity {
}
