package helpers;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadMore when a scroll down shows the last item, and again only once more items have come. */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final GridLayoutManager layoutManager;
    private int page, loadedCount;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = layoutManager.getItemCount();
        // the loading row that onLoadMore adds is no new item
        if (dy > 0 && itemCount > loadedCount + 1
                && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            loadedCount = itemCount;
            onLoadMore(++page);
        }
    }
}
