/*
 * Finds each of the fragment's four views by id in the given root and assigns it to the matching
 * field, failing if an id is missing or has the wrong view type. unbind sets the fields back to
 * null and can run only once per binding.
 */
package com.selnotra.bookpub.library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class BookListFragment_ViewBinding implements Unbinder {
    private BookListFragment target;

    /**
     * The source must be the fragment's inflated root, as passed to ButterKnife.bind in
     * onViewCreated.
     */
    public BookListFragment_ViewBinding(BookListFragment target, View source) {
        this.target = target;

        target.rvBookList = Utils.findRequiredViewAsType(source, R.id.rvBookList, "field 'rvBookList'", RecyclerView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BookListFragment target = this.target;
        // A second unbind throws, because the first one cleared the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBookList = null;
        target.tvMsg = null;
        target.llNoData = null;
        target.swipeToRefresh = null;
    }
}
