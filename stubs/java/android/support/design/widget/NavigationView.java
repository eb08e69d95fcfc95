// Stand-in for the design library's NavigationView, under the short names of a packed build: it
// inflates its app:menu into a real Menu and shows one row per item, sub-menu items included,
// rebuilt whenever the drawer is shown; a tap on a row hands that item to the listener.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {
    /** Told which drawer item was tapped. */
    public interface a_2 {
        boolean a(MenuItem item);
    }

    private final Menu menu;
    private final LinearLayout rows;
    private a_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setItemIconTintList(ColorStateList tint) {
    }

    public void setNavigationItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (rows == null || visibility != VISIBLE) return;
        rows.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            addRow(menu.getItem(i));
            if (menu.getItem(i).hasSubMenu()) {
                Menu sub = menu.getItem(i).getSubMenu();
                for (int j = 0; j < sub.size(); j++) addRow(sub.getItem(j));
            }
        }
    }

    private void addRow(final MenuItem item) {
        TextView row = new TextView(getContext());
        row.setText(item.getTitle());
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.a(item);
            }
        });
        rows.addView(row);
    }
}
