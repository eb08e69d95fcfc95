/*
 * Runs when the daily alarm fires and posts a notification that opens HomeScreen, but only if the
 * reminder switch is on and the stored launch day differs from today's day of the month.
 * HomeScreen stores that day at launch, so opening the app skips that day's reminder.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;

import java.util.Calendar;

/**
 * The daily reminder: posts a notification that opens the app, unless the app was opened today or
 * the reminder is switched off.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The stored day defaults to 0, which no day of the month equals, so before any launch
        // this check passes.
        if (!Preferencemanager.isReminderOn()
                || Preferencemanager.getSavedDay() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            return;
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, HomeScreen.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Open the app to test your internet speed today")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
    }
}
