package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX's RecyclerView: a GridLayout of all items in a scroll view, made anew on notifyDataSetChanged(). */
public class RecyclerView extends ScrollView {
    final GridLayout grid;
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private GridLayoutManager layoutManager;
    Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        rebuild();
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) { touchListeners.add(listener); }
    public void addOnScrollListener(OnScrollListener listener) { scrollListeners.add(listener); }

    public View findChildViewUnder(float x, float y) {
        Rect hit = new Rect();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).getHitRect(hit);
            if (hit.contains((int) x + getScrollX(), (int) y + getScrollY())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) { return grid.indexOfChild(child); }

    /**
     * Every item gets its own view at once and none is reused, whereas AndroidX binds only the
     * visible items and recycles their views.
     */
    void rebuild() {
        grid.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        grid.setColumnCount(layoutManager.spanCount);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            insert(position);
        }
    }

    void insert(int position) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, layoutManager.spanSizeLookup.getSpanSize(position), 1f));
        params.width = 0;
        grid.addView(adapter.createView(grid, position), position, params);
    }

    /**
     * Listeners see each event here before the children do. AndroidX asks them from
     * onInterceptTouchEvent and then sends the rest of a claimed gesture to the listener's
     * onTouchEvent, which this interface lacks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrolled(this, left - oldLeft, top - oldTop);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }

        public void notifyDataSetChanged() { if (shown()) { recyclerView.rebuild(); } }
        public void notifyItemInserted(int position) { if (shown()) { recyclerView.insert(position); } }
        public void notifyItemRemoved(int position) { if (shown()) { recyclerView.grid.removeViewAt(position); } }
        private boolean shown() { return recyclerView != null && recyclerView.adapter == this; }

        View createView(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public ViewHolder(View itemView) { this.itemView = itemView; }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
    }
}
