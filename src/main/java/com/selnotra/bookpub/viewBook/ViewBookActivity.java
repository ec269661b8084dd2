package com.selnotra.bookpub.viewBook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.model.DashboardResponse;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.paginate.Paginate;

/**
 * "View all" list opened by BaseActivity.viewMoreBooks. Type "Dashboard" shows the dashboard row
 * named by data (e.g. "popular_book"); type "category1" shows the books of the category whose id is
 * data. Books come a page at a time (pages from 1) from dashboard-detail into a 3-column grid.
 */
public class ViewBookActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>>, Paginate.Callbacks {

    private RecyclerView rvViewBook;
    private LinearLayout llNoData;
    private ViewBookAdapter mAdapter;
    private Paginate paginate;

    private String type;
    private String data;

    private boolean loading = false;
    private int page = 0;
    private int totalPages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_book);
        setToolBar(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        data = getIntent().getStringExtra("data");

        rvViewBook = findViewById(R.id.rvViewBook);
        llNoData = findViewById(R.id.llViewBookNoData);

        mAdapter = new ViewBookAdapter(this);
        mAdapter.setListener(new ViewBookAdapter.ClickListener() {
            @Override
            public void onClick(View v, BookDescriptionModel mBookDescriptionModel) {
                showBookDetail(mBookDescriptionModel.getBookId(), ViewBookActivity.this);
            }

            @Override
            public void onDeleteClick(BookDescriptionModel mBookDescriptionModel) {
            }
        });
        rvViewBook.setLayoutManager(new GridLayoutManager(this, 3));
        rvViewBook.setAdapter(mAdapter);

        // The loading row shows until a reply tells that no page is left.
        paginate = Paginate.with(rvViewBook, this)
                .setLoadingTriggerThreshold(1)
                .addLoadingListItem(true)
                .build();
        getViewAllBookNextPage();
    }

    /**
     * Asks for the page after the last one asked for: the row name goes as type, the category id
     * as category_id, the other one empty.
     */
    private void getViewAllBookNextPage() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        loading = true;
        page = page + 1;
        GranthApp.getAppInstance().getRestApis().getViewAllBookNextPage(
                "Dashboard".equals(type) ? data : "",
                String.valueOf(page),
                "category1".equals(type) ? data : "",
                this);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        if (response instanceof DashboardResponse) {
            DashboardResponse dashboardResponse = (DashboardResponse) response;
            if (dashboardResponse.getPagination() != null) {
                totalPages = dashboardResponse.getPagination().getTotalPages();
            }
            invalidateView(mAdapter.addBooks(dashboardResponse.getDashboardDataModels()));
            loading = false;
            paginate.setHasMoreDataToLoad(!hasLoadedAllItems());
        }
    }

    private void invalidateView(int itemCount) {
        if (itemCount == 0) {
            showView(llNoData);
            hideView(rvViewBook);
        } else {
            hideView(llNoData);
            showView(rvViewBook);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        // loading stays true, so paging asks for nothing more after a failed page.
        paginate.setHasMoreDataToLoad(false);
        showToast((String) error.getError());
    }

    @Override
    public synchronized void onLoadMore() {
        if (!isLoading() && !hasLoadedAllItems()) {
            getViewAllBookNextPage();
        }
    }

    @Override
    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return page >= totalPages;
    }
}
