/*
 * Checks, on a home screen built with the connection reported as off, where each button, drawer
 * entry and menu item leads. Share offers a chooser carrying the app's name and store address; the
 * screen buttons start the settings, recordings and work screens; and links open fixed store,
 * privacy and market addresses. It also checks that the refresh icon needs a connection, that the
 * refresh flag reloads the ad names once, and that message 111 finishes the screen. Each check
 * reads the next started intent in turn, so one started activity per action is expected.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Callrecorder.Main;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.MyImageViewer;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.recommaned.Recommanded;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenJobsTest {
    private static final String STORE = "https://play.google.com/store/apps/";
    private ActivityController<HomeScreen> controller;
    private HomeScreen home;

    @Before
    public void setUp() {
        // Set before the activity is built; the refresh test shows the screen reacts to this
        // setting, refusing the recommended list while it is false.
        Screens.online(false);
        controller = Robolectric.buildActivity(HomeScreen.class).setup();
        home = controller.get();
    }

    /** The started activity's class, or its address. */
    private String opened() {
        // Started intents are consumed in order, one per call, and null comes back when none is
        // left.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Screens are identified by class name, addresses by their data string.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void shareButtonAndMenuShareOfferTheAppsStoreAddress() {
        home.findViewById(R.id.ivShare).performClick();
        Intent viaButton = shadowOf(home).getNextStartedActivity();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        for (Intent chooser : new Intent[] {viaButton, shadowOf(home).getNextStartedActivity()}) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the share intent, whose text must hold the app name and the app's
            // store details address.
            String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.contains(home.getString(R.string.app_name)));
            assertTrue(text.contains(STORE + "details?id=" + home.getPackageName()));
        }
    }

    @Test
    public void buttonsDrawerAndMenuOpenTheirScreens() {
        home.findViewById(R.id.frmsetting).performClick();
        assertEquals(Setting.class.getName(), opened());
        Screens.tapDrawer(home, "Settings");
        assertEquals(Setting.class.getName(), opened());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.settingmenu));
        assertEquals(Setting.class.getName(), opened());
        home.findViewById(R.id.ivGallery).performClick();
        assertEquals(Main.class.getName(), opened());
        home.findViewById(R.id.ivwork).performClick();
        assertEquals(MyImageViewer.class.getName(), opened());
    }

    @Test
    public void drawerAndMenuOpenTheirAddresses() {
        // Each pair is a drawer label and the store path that its tap must open after STORE.
        String[][] drawer = {{"More apps", "developer?id=RalroTor"},
                {"Photo gallery", "details?id=com.photogallery.picturemanager.quick.galleryformotog4"},
                {"Video to MP3", "details?id=com.mp4tomp3maker.mp4tomp3converter.convertvideotosong"},
                {"Photo lab", "details?id=com.prizma.PhotoLab.PhotoEditor.ShatteringEffect"},
                {"Love lock screen", "details?id=com.photopattern.lovepatternlockscreen"}};
        for (String[] entry : drawer) {
            Screens.tapDrawer(home, entry[0]);
            assertEquals(STORE + entry[1], opened());
        }
        home.onOptionsItemSelected(new RoboMenuItem(R.id.privacy));
        assertEquals(home.getString(R.string.Privacylink), opened());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertEquals("market://details?id=" + home.getPackageName(), opened());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(STORE + "developer?id=RalroTor", opened());
        // The test expects openUrl to start nothing for a javascript: or file: address.
        home.openUrl("javascript:alert(1)");
        home.openUrl("file:///sdcard/a.html");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void refreshIconOpensRecommendedOnlyOnline() {
        // Runs queued main-thread work before the toolbar's menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View refresh = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.recommnded).getActionView();
        refresh.performClick();
        // With the connection off, the tap starts nothing and only shows a toast.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        Screens.online(true);
        refresh.performClick();
        assertEquals(Recommanded.class.getName(), opened());
    }

    @Test
    public void handlerMessageFinishesAndRefreshFlagReloadsTheAdsOnce() {
        HashMap<String, String> ad = new HashMap<>();
        ad.put("appname", "Compass");
        ad.put("url", STORE + "details?id=com.compass");
        HomeScreen.primaryAdList.add(ad);
        HomeScreen.refreshNeeded = true;
        // One pause and resume with the flag set clears the flag and reloads adAppNames from
        // primaryAdList.
        controller.pause().resume();
        assertFalse(HomeScreen.refreshNeeded);
        assertEquals("[Compass]", HomeScreen.adAppNames.toString());
        HomeScreen.adAppNames.clear();
        // A second resume without the flag must leave the cleared names empty, so the reload runs
        // once per raised flag.
        controller.pause().resume();
        assertTrue(HomeScreen.adAppNames.isEmpty());

        HomeScreen.handler.sendEmptyMessage(111);
        // The message is handled only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
