// Stand-in for the support library's RecyclerView, under the short names of a packed build: it
// makes and binds a holder for every position of its adapter and lays the item views out in rows
// of the layout manager's span.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private GridLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(GridLayoutManager manager) {
        layoutManager = manager;
    }

    public void setAdapter(a_2 adapter) {
        removeAllViews();
        int span = layoutManager == null ? 1 : layoutManager.span;
        LinearLayout row = null;
        for (int i = 0; i < adapter.a(); i++) {
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            r holder = adapter.a(this, 0);
            holder.position = i;
            adapter.a(holder, i);
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The adapter: a(ViewGroup, int) makes a holder, a(r, int) binds it, a() counts. */
    public abstract static class a_2 {
        public abstract r a(ViewGroup parent, int viewType);

        public abstract void a(r holder, int position);

        public abstract int a();
    }

    /** A holder of one item view; d() is its position. */
    public abstract static class r {
        public final View itemView;
        int position = -1;

        public r(View itemView) {
            this.itemView = itemView;
        }

        public final int d() {
            return position;
        }
    }
}
