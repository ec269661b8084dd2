/*
 * Wraps a RecyclerView so that scrolling near the end calls back for more data. A scroll listener
 * runs checkEndOffset on each scroll. That method compares the items left below the screen with
 * the threshold and, when the callbacks allow it, calls onLoadMore. When a loading row is asked
 * for and the RecyclerView already has an adapter, that adapter is replaced by a LoadingAdapter,
 * which appends one progress row and passes on every change of the wrapped adapter; for a grid,
 * the span lookup is replaced as well. unbind takes back the listener, the adapter and the span
 * lookup in that order.
 */
package com.selnotra.bookpub.utils.paginate;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a RecyclerView is scrolled near its end. onLoadMore is called only
 * while the callbacks report that nothing is loading and not all items are loaded. With
 * addLoadingListItem(true) a progress row is shown at the end while more data is expected.
 */
public class Paginate {

    public interface Callbacks {

        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    /**
     * Span size of the loading row in a GridLayoutManager.
     */
    public interface LoadingListItemSpanLookup {

        int getSpanSize();
    }

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    /**
     * Compared in checkEndOffset with the number of items between the last visible one and the
     * end; it is set by the Builder and defaults to 5.
     */
    private final int loadingTriggerThreshold;
    /**
     * Null when no loading row was asked for or when the RecyclerView had no adapter at build
     * time; every use checks for null.
     */
    private final LoadingAdapter loadingAdapter;
    /**
     * The grid's own lookup, kept so that other positions keep their span sizes and so that unbind
     * can restore it; null for other layout managers.
     */
    private final GridLayoutManager.SpanSizeLookup originalSpanSizeLookup;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView also sends (0, 0) here after a layout that changes the visible items.
            checkEndOffset();
        }
    };

    private Paginate(RecyclerView recyclerView, Callbacks callbacks, int loadingTriggerThreshold, boolean addLoadingListItem, LoadingListItemSpanLookup spanLookup) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.loadingTriggerThreshold = loadingTriggerThreshold;

        // The listener is added even without a loading row, so paging works either way.
        recyclerView.addOnScrollListener(onScrollListener);

        if (addLoadingListItem && recyclerView.getAdapter() != null) {
            loadingAdapter = new LoadingAdapter(recyclerView.getAdapter());
            // LoadingAdapter starts with the row shown, and this line hides it at once when
            // everything is already loaded; the callbacks must therefore answer hasLoadedAllItems
            // correctly at build time.
            loadingAdapter.setDisplayLoadingRow(!callbacks.hasLoadedAllItems());
            // From here on the RecyclerView sees the wrapped items plus the loading row.
            recyclerView.setAdapter(loadingAdapter);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                // Positions seen here are the LoadingAdapter's; wrapped items keep their own
                // positions, so only the extra last position is treated differently.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (loadingAdapter.isLoadingRow(position)) {
                            // Without a LoadingListItemSpanLookup the loading row takes the whole
                            // width; for example, a 3-column grid gives it span 3.
                            return spanLookup != null ? spanLookup.getSpanSize() : gridLayoutManager.getSpanCount();
                        }
                        return originalSpanSizeLookup.getSpanSize(position);
                    }
                });
            } else {
                originalSpanSizeLookup = null;
            }
        } else {
            loadingAdapter = null;
            originalSpanSizeLookup = null;
        }
    }

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    /**
     * Shows or hides the loading row; it does not change when onLoadMore is called.
     */
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        if (loadingAdapter != null) {
            loadingAdapter.setDisplayLoadingRow(hasMoreDataToLoad);
        }
    }

    /**
     * Stops listening and gives the RecyclerView back its own adapter and span lookup.
     */
    public void unbind() {
        recyclerView.removeOnScrollListener(onScrollListener);
        if (loadingAdapter != null) {
            // Unregisters from the wrapped adapter first, so that its later changes no longer
            // notify the LoadingAdapter that is being dropped.
            loadingAdapter.release();
            recyclerView.setAdapter(loadingAdapter.wrapped);
            // Set only when the layout manager was a GridLayoutManager at build time; the cast
            // below assumes it still is.
            if (originalSpanSizeLookup != null) {
                ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(originalSpanSizeLookup);
            }
        }
    }

    private void checkEndOffset() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids are checked too; any other
        // layout manager never triggers loading.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int visibleItemCount = recyclerView.getChildCount();
        // Counts the items the RecyclerView shows, so the loading row, when shown, counts as one
        // item.
        int totalItemCount = layoutManager.getItemCount();
        // Example with the threshold at 1: with 30 items, 12 children laid out and the first
        // visible position at 16, the check is 30 - 12 = 18 > 16 + 1, so nothing loads. At
        // position 17 it becomes 18 <= 18, and a load may start. An empty list always qualifies.
        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

        // Load when at most loadingTriggerThreshold items are left below the visible ones.
        if (totalItemCount - visibleItemCount <= firstVisibleItemPosition + loadingTriggerThreshold || totalItemCount == 0) {
            // The listener can fire many times while a page is on its way; isLoading is what keeps
            // the same page from being asked for twice.
            if (!callbacks.isLoading() && !callbacks.hasLoadedAllItems()) {
                callbacks.onLoadMore();
            }
        }
    }

    public static class Builder {

        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        /**
         * Default used unless setLoadingTriggerThreshold is called.
         */
        private int loadingTriggerThreshold = 5;
        /**
         * On by default; build only adds the row if the RecyclerView already has an adapter.
         */
        private boolean addLoadingListItem = true;
        private LoadingListItemSpanLookup loadingListItemSpanLookup;

        Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        /**
         * How many items may remain below the visible ones before the next page is asked for.
         */
        public Builder setLoadingTriggerThreshold(int threshold) {
            this.loadingTriggerThreshold = threshold;
            return this;
        }

        public Builder addLoadingListItem(boolean addLoadingListItem) {
            this.addLoadingListItem = addLoadingListItem;
            return this;
        }

        public Builder setLoadingListItemSpanSizeLookup(LoadingListItemSpanLookup lookup) {
            this.loadingListItemSpanLookup = lookup;
            return this;
        }

        /**
         * Call it after the RecyclerView has its adapter and layout manager.
         */
        public Paginate build() {
            return new Paginate(recyclerView, callbacks, loadingTriggerThreshold, addLoadingListItem, loadingListItemSpanLookup);
        }
    }

    /**
     * Wraps the list adapter and adds a progress row after its items.
     */
    private static class LoadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Any view type of the wrapped adapter equal to this value would be built as a loading
         * row, because onCreateViewHolder checks for it first.
         */
        private static final int ITEM_VIEW_TYPE_LOADING = Integer.MAX_VALUE - 50;

        @SuppressWarnings("rawtypes")
        final RecyclerView.Adapter wrapped;
        private boolean displayLoadingRow = true;

        /**
         * Each change of the wrapped adapter, of any kind, is passed on as a full refresh, so the
         * RecyclerView reads the item count again, loading row included.
         */
        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("rawtypes")
        LoadingAdapter(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerAdapterDataObserver(observer);
        }

        void release() {
            wrapped.unregisterAdapterDataObserver(observer);
        }

        void setDisplayLoadingRow(boolean displayLoadingRow) {
            // Notifies only on an actual change, so repeated calls with the same value cause no
            // refresh.
            if (this.displayLoadingRow != displayLoadingRow) {
                this.displayLoadingRow = displayLoadingRow;
                notifyDataSetChanged();
            }
        }

        boolean isLoadingRow(int position) {
            // The loading row sits one past the wrapped items: with 10 wrapped items it is
            // position 10, and getItemCount returns 11.
            return displayLoadingRow && position == wrapped.getItemCount();
        }

        @Override
        public int getItemCount() {
            return wrapped.getItemCount() + (displayLoadingRow ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isLoadingRow(position) ? ITEM_VIEW_TYPE_LOADING : wrapped.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_LOADING) {
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the
                // row.
                return new RecyclerView.ViewHolder(row) {
                };
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The loading row needs no binding. Other positions pass through unchanged because the
            // row comes after all wrapped items.
            if (!isLoadingRow(position)) {
                wrapped.onBindViewHolder(holder, position);
            }
        }
    }
}
