package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for AndroidX's grid layout manager: columns and spans. */
public class GridLayoutManager {
    RecyclerView recyclerView;
    final int spanCount;
    SpanSizeLookup spanSizeLookup = new SpanSizeLookup();
    public GridLayoutManager(Context context, int spanCount) { this.spanCount = spanCount; }
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) { this.spanSizeLookup = spanSizeLookup; }
    /**
     * Counts the views in the grid, whereas AndroidX asks the adapter and gives 0 without one.
     */
    public int getItemCount() { return recyclerView.grid.getChildCount(); }

    public int findLastVisibleItemPosition() {
        int bottom = recyclerView.getScrollY() + recyclerView.getHeight(), last = -1;
        while (last + 1 < getItemCount() && recyclerView.grid.getChildAt(last + 1).getTop() < bottom) {
            last++;
        }
        return last;
    }

    public static class SpanSizeLookup {
        public int getSpanSize(int position) { return 1; }
    }
}
