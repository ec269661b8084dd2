/*
 * Loads in two steps: onCreate sets up both lists and a Paginate on the book grid, then asks for
 * the sub-categories. onSuccess tells the replies apart by type. The sub-category reply picks the
 * first sub-category and asks for the first book page; each book reply updates the page count,
 * adds the books and clears loading. After that, Paginate calls onLoadMore during scrolling,
 * guarded by loading and by comparing page with totalPages. The static fields are shared with
 * SubCatAdapter, which sets page back to 0 to start a new list.
 */
package com.selnotra.bookpub.viewBook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.SubCatAdapter;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.dashboard.model.CategoryModel;
import com.selnotra.bookpub.models.response.BookDescriptionResponse;
import com.selnotra.bookpub.models.response.SubCategoryListResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.paginate.Paginate;

/**
 * Books of one category (int extra "data"), by sub-category: a strip of the category's
 * sub-categories (SubCatAdapter, first one chosen) above a 3-column grid of the chosen
 * sub-category's books, loaded a page at a time (pages from 1) from book-list. A category without
 * sub-categories shows all its books.
 */
public class CategoryBooksActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>>, Paginate.Callbacks {

    /**
     * Written by SubCatAdapter when a sub-category is tapped: its position, page 0 so that the
     * next load starts the list over, and the sub-category itself.
     */
    public static int selectedCategoryPosition;
    public static int page;
    public static CategoryModel selectedCategory;

    private RecyclerView rvCategoryBooks;
    private LinearLayout llNoData;
    private SubCatAdapter mSubCatAdapter;
    private ViewBookAdapter mAdapter;
    private Paginate paginate;

    private int categoryId;
    /**
     * Starting at 1 keeps hasLoadedAllItems false while page is 0, so the first page can be asked
     * for.
     */
    private int totalPages = 1;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_books);
        setToolBar(getIntent().getStringExtra("title"));
        categoryId = getIntent().getIntExtra("data", 0);

        // Static fields outlive the activity, so values left by an earlier instance are reset
        // here.
        selectedCategoryPosition = 0;
        page = 0;
        selectedCategory = null;

        RecyclerView rvSubCategory = findViewById(R.id.rvSubCategory);
        rvCategoryBooks = findViewById(R.id.rvCategoryBooks);
        llNoData = findViewById(R.id.llCategoryBooksNoData);

        mSubCatAdapter = new SubCatAdapter(this);
        rvSubCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvSubCategory.setAdapter(mSubCatAdapter);

        mAdapter = new ViewBookAdapter(this);
        mAdapter.setListener(new ViewBookAdapter.ClickListener() {
            @Override
            public void onClick(View v, BookDescriptionModel mBookDescriptionModel) {
                showBookDetail(mBookDescriptionModel.getBookId(), CategoryBooksActivity.this);
            }

            @Override
            public void onDeleteClick(BookDescriptionModel mBookDescriptionModel) {
            }
        });
        rvCategoryBooks.setLayoutManager(new GridLayoutManager(this, 3));
        rvCategoryBooks.setAdapter(mAdapter);
        // build calls hasLoadedAllItems at once; with page 0 and totalPages 1 it returns false, so
        // the loading row starts visible. A threshold of 1 asks for the next page when at most one
        // item remains below the visible ones.
        paginate = Paginate.with(rvCategoryBooks, this)
                .setLoadingTriggerThreshold(1)
                .addLoadingListItem(true)
                .build();

        // No book page is asked for until the sub-categories are known.
        loading = true;
        getSubCategoryList();
    }

    private void getSubCategoryList() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            // Returning here leaves loading true, so paging stays off.
            return;
        }
        GranthApp.getAppInstance().getRestApis().getSubCategoryList(String.valueOf(categoryId), this);
    }

    /**
     * Asks for the page after the last one asked for of the chosen sub-category; page 0 (a new
     * choice) first empties the grid.
     */
    public void getViewAllBookNextPage() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            return;
        }
        // Set before the request so that scroll callbacks arriving in the meantime do not ask
        // again.
        loading = true;
        if (page == 0) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            // Reset so that the page count of the previous sub-category no longer applies.
            // Example: after a new choice, page goes from 0 to 1 and page 1 is asked for.
            totalPages = 1;
        }
        page = page + 1;
        // selectedCategory stays null when the category has no sub-categories.
        String subCategoryId = selectedCategory != null ? String.valueOf(selectedCategory.getSubcategoryId()) : "";
        GranthApp.getAppInstance().getRestApis().getCategoryWiseData(String.valueOf(categoryId), subCategoryId, String.valueOf(page), this);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // The reply's type, not requestCode, decides which request it answers.
        if (response instanceof SubCategoryListResponse) {
            SubCategoryListResponse subCategoryListResponse = (SubCategoryListResponse) response;
            if (subCategoryListResponse.getData() != null && !subCategoryListResponse.getData().isEmpty()) {
                mSubCatAdapter.addBooks(subCategoryListResponse.getData());
                selectedCategory = subCategoryListResponse.getData().get(0);
            }
            // Runs even when the sub-category list is empty, so the grid is loaded in either case.
            getViewAllBookNextPage();
        } else if (response instanceof BookDescriptionResponse) {
            BookDescriptionResponse bookDescriptionResponse = (BookDescriptionResponse) response;
            if (bookDescriptionResponse.getPagination() != null) {
                // Without pagination data the previous page count is kept.
                totalPages = bookDescriptionResponse.getPagination().getTotalPages();
            }
            // invalidateView gets the value addBooks returns; 0 shows the no-data layout instead
            // of the grid.
            invalidateView(mAdapter.addBooks(bookDescriptionResponse.getBooklist()));
            // Cleared only after the books are added. The next line then hides the loading row
            // once the last page is in, for example page 3 of 3.
            loading = false;
            paginate.setHasMoreDataToLoad(!hasLoadedAllItems());
        }
    }

    private void invalidateView(int itemCount) {
        if (itemCount == 0) {
            showView(llNoData);
            hideView(rvCategoryBooks);
        } else {
            hideView(llNoData);
            showView(rvCategoryBooks);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        // loading stays true, so paging asks for nothing more after a failed request.
        paginate.setHasMoreDataToLoad(false);
        // The error payload is cast to String for the toast.
        showToast((String) error.getError());
    }

    @Override
    public synchronized void onLoadMore() {
        // Checked again because onLoadMore is public and may be called from outside Paginate,
        // which already checks both conditions.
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
        // Example: page 3 with totalPages 3 gives true; page 0 with totalPages 1 gives false.
        return page >= totalPages;
    }
}
