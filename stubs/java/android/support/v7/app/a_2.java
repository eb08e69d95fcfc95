// Stand-in for the support library's drawer toggle, under the short names of a packed build: it
// shows the drawer indicator on the toolbar, follows the drawer, and a tap on the toolbar's
// navigation button opens or closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class a_2 implements DrawerLayout.DrawerListener {
    public final ToolbarDelegate a;
    public final DrawerLayout b_3;
    public final android.support.v7.d.a.b c = new android.support.v7.d.a.b();
    public boolean d = true;
    public final int e;
    public final int f;
    public boolean h;

    public a_2(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        a = new ToolbarDelegate(toolbar);
        b_3 = drawer;
        e = activity.getResources().getIdentifier("drawer_open", "string", activity.getPackageName());
        f = activity.getResources().getIdentifier("drawer_close", "string", activity.getPackageName());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b_3.b()) b_3.a();
                else b_3.open();
            }
        });
    }

    /** Sets the indicator's position: 0 closed, 1 open. */
    public void b(float position) {
        c.setPosition(position);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        b(1f);
        a.toolbar.setNavigationContentDescription(f);
    }

    @Override
    public void onDrawerClosed(View drawer) {
        b(0f);
        a.toolbar.setNavigationContentDescription(e);
    }

    /** The toolbar the indicator is shown on. */
    public static final class ToolbarDelegate {
        final Toolbar toolbar;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the toolbar shows a navigation button. */
        public boolean c() {
            return toolbar.getNavigationIcon() != null;
        }

        public void a(Drawable icon, int contentDescription) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(contentDescription);
        }
    }
}
