package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter;

import android.app.Activity;

public class CropActivity extends Activity {
}
