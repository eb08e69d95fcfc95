/*
 * Serves the files under stubs/feed over local HTTP, points HomeScreen's product and image
 * addresses at that server, and launches the home screen at a 400x760 dp size. It then prints the
 * visible texts of the window, the toolbar's menu titles and the drawer's titles, draws the window
 * into target/home.png and stops the server.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import feed.FeedServer;

/** Starts the app as a user sees it, against the feed stand-in; run by the README's start command only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class HomeLauncher {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the addresses.
        HttpServer feed = FeedServer.start(0, new File("stubs/feed"));
        String base = "http://127.0.0.1:" + feed.getAddress().getPort() + "/toolsads/";
        // Both addresses are set before the launch so the home screen's requests go to the local
        // server.
        HomeScreen.productsUrl = base + "get_all_products.php";
        HomeScreen.imageBaseUrl = base + "image/";
        HomeScreen home = Screens.launch();
        Screens.idleUntil(() -> false);
        View decor = home.getWindow().getDecorView();
        System.out.println("Home screen:");
        print(decor);
        System.out.println("Options menu:");
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) System.out.println("  " + menu.getItem(i).getTitle());
        System.out.println("Drawer:");
        for (MenuItem item : Screens.drawerItems(home)) System.out.println("  " + item.getTitle());
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
        feed.stop(0);
    }

    private static void print(View view) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        // Children are visited in order, depth first, so texts print in layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
