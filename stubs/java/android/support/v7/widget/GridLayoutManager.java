// Stand-in for the support library's GridLayoutManager: the span RecyclerView lays its rows out by.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager {
    final int span;

    public GridLayoutManager(Context context, int span) {
        this.span = span;
    }
}
