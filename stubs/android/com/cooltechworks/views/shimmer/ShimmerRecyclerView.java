/*
 * Stand-in for the ShimmerRecyclerView library (com.cooltechworks), which no registry here
 * serves: a RecyclerView that showShimmerAdapter() fills with a few plain grey placeholder rows
 * (made in code, not animated) until hideShimmerAdapter() puts back the adapter the code set
 * with setAdapter.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    private final PlaceholderAdapter placeholderAdapter = new PlaceholderAdapter();
    private Adapter actualAdapter;
    private boolean shimmerShown;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the adapter as the real one; while the placeholders are shown it is put in place by
     * hideShimmerAdapter().
     */
    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        if (!shimmerShown) {
            super.setAdapter(adapter);
        }
    }

    public void showShimmerAdapter() {
        shimmerShown = true;
        // The placeholder rows need a layout manager to be laid out at all.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        super.setAdapter(placeholderAdapter);
    }

    public void hideShimmerAdapter() {
        if (shimmerShown) {
            shimmerShown = false;
            super.setAdapter(actualAdapter);
        }
    }

    /**
     * A few grey blocks: full-width rows in a vertical list, cover-sized cards in a horizontal
     * one.
     */
    private static class PlaceholderAdapter extends Adapter<ViewHolder> {

        private static final int ROW_COUNT = 5;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
            boolean horizontal = layoutManager != null && layoutManager.canScrollHorizontally();
            RecyclerView.LayoutParams params = horizontal
                    ? new RecyclerView.LayoutParams((int) (110 * density), (int) (160 * density))
                    : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            (int) (72 * density));
            int margin = (int) (8 * density);
            params.setMargins(margin, margin, margin, margin);
            View row = new View(parent.getContext());
            row.setLayoutParams(params);
            row.setBackgroundColor(Color.LTGRAY);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return ROW_COUNT;
        }
    }
}
