/*
 * Stand-in for the AutoScrollViewPager library (com.github.demono), which no registry here
 * serves: an androidx ViewPager that, once startAutoScroll() is called, moves to the next page
 * on a timer (back to the first page after the last) until stopAutoScroll().
 */
package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    /** Time each page stays on screen, in milliseconds. */
    private static final long INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollToNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next < adapter.getCount() ? next : 0);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scrollToNextPage);
        handler.postDelayed(scrollToNextPage, INTERVAL_MS);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollToNextPage);
    }
}
