package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Stand-in for AndroidX's pull to refresh: a drag down from the child's top refreshes. */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float startY;
    public SwipeRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setOnRefreshListener(OnRefreshListener listener) { this.listener = listener; }
    public void setRefreshing(boolean refreshing) { this.refreshing = refreshing; }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        } else if (event.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !refreshing
                && listener != null && !getChildAt(0).canScrollVertically(-1)) {
            // Fires on a move just past the touch slop, whereas AndroidX refreshes only on release
            // after a longer drag.
            startY = Float.POSITIVE_INFINITY; // once a drag
            refreshing = true;
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }
}
