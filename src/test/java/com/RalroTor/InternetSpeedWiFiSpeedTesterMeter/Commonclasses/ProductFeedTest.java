/*
 * Tests how HomeScreen fills its ad grid, featured slot and drawer from a products feed served
 * over HTTP by FeedServer from a local folder. setUp clears HomeScreen's static ad lists and loads
 * products.json into a map keyed by appname, so each shown cell can be matched back to its feed
 * entry. It then points HomeScreen's static feed and image URLs at the server, and tearDown stops
 * it. Each test launches through Screens.launch and checks names, icon pixels and the URL of the
 * activity a tap starts against that map.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class ProductFeedTest {
    /**
     * Relative path, so it resolves against the working directory the tests run from.
     */
    private static final File FEED = new File("stubs/feed");
    private HttpServer feed;
    /**
     * Keyed by appname; a duplicate appname in the feed keeps only its last entry.
     */
    private final HashMap<String, JSONObject> products = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Cleared so each test starts with no ads left from an earlier launch.
        HomeScreen.adImageNames.clear();
        HomeScreen.adAppNames.clear();
        HomeScreen.adUrls.clear();
        JSONArray list = new JSONArray(new String(Files.readAllBytes(new File(FEED, "products.json").toPath())));
        for (int i = 0; i < list.length(); i++)
            products.put(list.getJSONObject(i).getString("appname"), list.getJSONObject(i));
        serve(FEED);
    }

    @After
    public void tearDown() {
        feed.stop(0);
    }

    private void serve(File folder) throws Exception {
        // Stops the previous server, so a test that calls serve again replaces it and tearDown
        // stops only the current one.
        if (feed != null) feed.stop(0);
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        feed = FeedServer.start(0, folder);
        String base = "http://127.0.0.1:" + feed.getAddress().getPort() + "/toolsads/";
        HomeScreen.productsUrl = base + "get_all_products.php";
        HomeScreen.imageBaseUrl = base + "image/";
    }

    /**
     * Compares icons by their top-left pixel only; a drawable that is not a BitmapDrawable throws
     * ClassCastException here.
     */
    private static int colour(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Each grid cell's name, icon and tapped url, checked against the feed entry of that name. */
    private List<String> checkGrid(HomeScreen home) throws Exception {
        ViewGroup grid = home.findViewById(R.id.recyler_grid_ads);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) cells.add(grid.getChildAt(i));
        // Waits until every cell's progress view is gone, meaning its icon is in place; idleUntil
        // gives up silently after its limit, leaving the assertions below to fail.
        Screens.idleUntil(() -> cells.stream().allMatch(cell ->
                cell.findViewById(R.id.progress_view_ads).getVisibility() == View.GONE));
        List<String> names = new ArrayList<>();
        for (View cell : cells) {
            // An unknown shown name gives a null entry and a NullPointerException on the next
            // line.
            JSONObject entry = products.get(((TextView) cell.findViewById(R.id.appname_gridview_ads)).getText().toString());
            names.add(entry.getString("appname"));
            // The expected colour is decoded straight from the feed's image file named by the
            // entry.
            int expected = BitmapFactory.decodeFile(new File(FEED, "image/" + entry.getString("name")).getPath()).getPixel(0, 0);
            assertEquals(expected, colour(cell.findViewById(R.id.android_gridview_image_ads)));
            cell.performClick();
            assertEquals(entry.getString("url"), shadowOf(home).getNextStartedActivity().getDataString());
        }
        return names;
    }

    @Test
    public void feedFillsGridFeaturedSlotAndDrawer() throws Exception {
        HomeScreen home = Screens.launch();

        List<String> names = checkGrid(home);
        // The stub feed is expected to give six grid cells.
        assertEquals(6, names.size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.moreapptext).getVisibility());
        TextView featured = home.findViewById(R.id.appname1);
        // The featured slot is expected to show the fifth grid name, index 4.
        assertEquals(names.get(4), featured.getText().toString());
        JSONObject entry = products.get(names.get(4));
        // Waits until the featured icon's pixel differs from this value before comparing it with
        // the feed image.
        Screens.idleUntil(() -> colour(home.findViewById(R.id.appiconad1)) != 0xFF1565C0);
        assertEquals(BitmapFactory.decodeFile(new File(FEED, "image/" + entry.getString("name")).getPath()).getPixel(0, 0),
                colour(home.findViewById(R.id.appiconad1)));
        home.findViewById(R.id.appiconad1).performClick();
        assertEquals(entry.getString("url"), shadowOf(home).getNextStartedActivity().getDataString());

        List<String> titles = new ArrayList<>();
        for (MenuItem item : Screens.drawerItems(home)) titles.add(item.getTitle().toString());
        // The drawer's last six titles must equal the grid names in the same order.
        assertEquals(names, titles.subList(titles.size() - 6, titles.size()));
        Screens.tapDrawer(home, names.get(3));
        assertEquals(products.get(names.get(3)).getString("url"), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void ownAppAndInstalledAppsAreLeftOutAndOtherIconTypesAreSecondary() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.photopattern.lovepatternlockscreen";
        // With this package reported installed, the assertions below expect "Love Lock Screen" to
        // be left out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        HomeScreen home = Screens.launch();

        List<String> names = new ArrayList<>();
        for (HashMap<String, String> ad : HomeScreen.primaryAdList) names.add(ad.get("appname"));
        // Five primary ads are expected: the own app and the installed app are dropped, and "HD
        // Wallpapers" goes to the secondary list.
        assertEquals(5, names.size());
        assertFalse(names.contains("Love Lock Screen"));
        assertFalse(names.contains("Internet Speed Tester"));
        assertFalse(names.contains("HD Wallpapers"));
        assertEquals(1, HomeScreen.secondaryAdList.size());
        assertEquals("HD Wallpapers", HomeScreen.secondaryAdList.get(0).get("appname"));
        assertEquals(names.size(), checkGrid(home).size());
    }

    @Test
    public void feedWithoutProductsOrOutOfReachLeavesListsEmpty() throws Exception {
        File empty = Files.createTempDirectory("feed").toFile();
        // FeedServer answers an empty array with success 0 instead of a products list.
        Files.write(new File(empty, "products.json").toPath(), "[]".getBytes());
        serve(empty);
        for (int attempt = 0; attempt < 2; attempt++) {
            HomeScreen home = Screens.launch();
            assertTrue(HomeScreen.primaryAdList.isEmpty());
            assertTrue(HomeScreen.secondaryAdList.isEmpty());
            assertEquals(0, ((ViewGroup) home.findViewById(R.id.recyler_grid_ads)).getChildCount());
            // Neither case may close the screen.
            assertFalse(home.isFinishing());
            HomeScreen.productsUrl = "http://127.0.0.1:1/toolsads/get_all_products.php";
        }
    }

    @Test
    public void secondLaunchKeepsEachCellsNameAndUrlWithItsIcon() throws Exception {
        // The first launch is discarded; the second must still show six cells, not twelve, each
        // with its own name, icon and URL.
        Screens.launch();
        assertEquals(6, checkGrid(Screens.launch()).size());
    }
}
