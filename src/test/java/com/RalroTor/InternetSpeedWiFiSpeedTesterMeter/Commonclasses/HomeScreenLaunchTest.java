/*
 * Launches the home screen with the connection off and checks the launch side effects together:
 * the two ad layouts stay invisible, today's day of the month is stored, the launch count goes up
 * by one, and a daily alarm for AlarmReceiver is set at 21:00.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenLaunchTest {
    @Test
    public void offlineLaunchHidesAdsCountsTheLaunchAndSchedulesTheReminder() {
        Context app = RuntimeEnvironment.getApplication();
        Screens.online(false);
        // Starting from 4, one launch must leave 5.
        Preferencemanager.setLaunchCount(4);

        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);

        assertEquals(View.INVISIBLE, home.findViewById(R.id.mainadlayout).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.adlayout1).getVisibility());
        // This is the day AlarmReceiver compares, so today's reminder is skipped.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Preferencemanager.getSavedDay());
        assertEquals(5, Preferencemanager.getLaunchCount());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger is checked in local time: hour 21, minute 0.
        assertEquals(21, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, trigger.get(Calendar.MINUTE));
        // The alarm's pending intent must target AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
