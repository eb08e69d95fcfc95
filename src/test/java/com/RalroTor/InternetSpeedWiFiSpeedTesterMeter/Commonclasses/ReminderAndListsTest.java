/*
 * Tests the reminder notification that AlarmReceiver posts and the two list screens, Recommanded
 * and Main. remind runs the receiver directly and reads notification 1. The reminder test steers
 * it through Preferencemanager's saved day and Setting's reminder switch. Each list test first
 * checks the empty message, then adds data and checks a row's text and the data string of the
 * activity a tap starts.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Callrecorder.Main;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.recommaned.Recommanded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReminderAndListsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The reminder that a broadcast posts, or null. */
    private Notification remind() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means a null result shows that this broadcast posted nothing, not that an
        // earlier notification was missed.
        manager.cancelAll();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void reminderIsPostedUnlessOpenedTodayOrSwitchedOff() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Always a day other than today, within 1 to 28: day 5 gives 6, day 28 gives 1, day 31
        // gives 4.
        Preferencemanager.setSavedDay(today % 28 + 1);
        Notification reminder = remind();
        assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle());
        assertEquals(R.drawable.app_icon, reminder.getSmallIcon().getResId());
        assertEquals(HomeScreen.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        Setting setting = Robolectric.setupActivity(Setting.class);
        // The first click turns reminders off, so none is posted; the second turns them back on,
        // and a saved day of today again posts none.
        setting.findViewById(R.id.reminder).performClick();
        assertNull(remind());
        setting.findViewById(R.id.reminder).performClick();
        Preferencemanager.setSavedDay(today);
        assertNull(remind());
    }

    private static String tapRow(Activity screen, int expectedRows, int row) {
        ListView list = screen.findViewById(R.id.list);
        // Populates the rows so getCount and performItemClick work on the adapter's items.
        shadowOf(list).populateItems();
        assertEquals(expectedRows, list.getCount());
        shadowOf(list).performItemClick(row);
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    private static void assertEmpty(Activity screen, String text) {
        assertEquals(text, ((TextView) screen.findViewById(R.id.empty)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void recommendedListsTheSecondaryApps() {
        // A fresh list replaces the static one, so nothing from other tests shows.
        HomeScreen.secondaryAdList = new ArrayList<>();
        assertEmpty(Robolectric.setupActivity(Recommanded.class), "No recommended apps yet");
        for (String name : new String[] {"Compass", "Wallpapers"}) {
            HashMap<String, String> ad = new HashMap<>();
            ad.put("appname", name);
            ad.put("url", "https://apps.example/" + name);
            HomeScreen.secondaryAdList.add(ad);
        }
        Recommanded screen = Robolectric.setupActivity(Recommanded.class);
        // Rows keep insertion order, so position 1 holds the second name added.
        assertEquals("Wallpapers", ((ListView) screen.findViewById(R.id.list)).getItemAtPosition(1));
        assertEquals("https://apps.example/Wallpapers", tapRow(screen, 2, 1));
    }

    @Test
    public void callRecorderListsRecordingsNewestFirst() throws Exception {
        assertEmpty(Robolectric.setupActivity(Main.class), "No recordings yet");
        File folder = new File(app.getExternalFilesDir(null), "Callrecorder");
        folder.mkdirs();
        for (int i = 0; i < 2; i++) {
            File recording = new File(folder, "call" + i + ".amr");
            recording.createNewFile();
            // call0 gets 1,000,000 ms and call1 2,000,000 ms, so call1 is newer and must come
            // first.
            recording.setLastModified(1_000_000L * (i + 1));
        }
        Main screen = Robolectric.setupActivity(Main.class);
        assertEquals("call1.amr", ((ListView) screen.findViewById(R.id.list)).getItemAtPosition(0));
        assertEquals("file://" + new File(folder, "call1.amr").getPath(), tapRow(screen, 2, 0));
    }
}
