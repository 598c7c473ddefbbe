package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's RecyclerView: makes and binds one holder per item through
 * the adapter and shows their views in a row that scrolls in the layout manager's orientation.
 */
public class RecyclerView extends FrameLayout {
    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public <VH extends x> void setAdapter(a_2<VH> adapter) {
        removeAllViews();
        FrameLayout scroller = layoutManager.orientation == LinearLayout.HORIZONTAL
                ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(layoutManager.orientation);
        for (int position = 0; position < adapter.a(); position++) {
            VH holder = adapter.a(row, 0);
            adapter.a(holder, position);
            row.addView(holder.itemView, layoutManager.reverseLayout ? 0 : position);
        }
        scroller.addView(row);
        addView(scroller);
    }

    /**
     * The adapter: a() counts the items, a(parent, viewType) makes a holder, a(holder, position)
     * binds it.
     */
    public abstract static class a_2<VH extends x> {
        public abstract int a();

        public abstract VH a(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);
    }

    /**
     * The view holder.
     */
    public abstract static class x {
        public final View itemView;

        public x(View itemView) {
            this.itemView = itemView;
        }
    }
}
