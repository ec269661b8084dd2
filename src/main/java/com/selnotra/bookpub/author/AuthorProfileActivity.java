/*
 * Shows one author's profile, received in the intent under "authorlist", and pages through that
 * author's books in a three-column grid. onCreate fills the name, image and an expandable
 * description with contact details, then setupPagination creates the adapter, installs the scroll
 * listener and requests page 1. Each request sets loading and shows the GIF. onSuccess or
 * onApiError hides the GIF, and onSuccess appends the books through the adapter and updates
 * totalPages and the count label. The scroll listener asks for the next page only when loading is
 * false, the bottom is reached and page is below totalPages, so those three fields are shared
 * between the request path and the callbacks.
 */
package com.selnotra.bookpub.author;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.request.BookDetailRequest;
import com.selnotra.bookpub.models.response.BookDescriptionResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.ExpandableLayout;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.selnotra.bookpub.viewBook.ViewBookAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class AuthorProfileActivity extends BaseActivity implements View.OnClickListener, RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.tvAuthorName)
    TextView tvName;
    @BindView(R.id.tvPublishBook)
    TextView tvPublishBook;

    @BindView(R.id.rvAuthorBook)
    RecyclerView mRecycleViewAuthor;

    @BindView(R.id.tvAuthorDescription)
    ExpandableLayout description;
    @BindView(R.id.ivAuthorProfile)
    ImageView authorImageView;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * True while a request is in flight, and also after a page that was not full; while it is true
     * the scroll listener requests nothing.
     */
    private boolean loading = false;

    /**
     * One-based page number sent to the server; only the scroll listener raises it, just before
     * calling getAuthorBookList.
     */
    private int page = 1;
    /**
     * Starts at 1, so no second page is asked for until a response reports pagination.
     */
    private int totalPages = 1;

    @BindView(R.id.loaddatagif)
    GifImageView loaddatagif;

    private AuthorListModel mAuthorListModel;
    private ViewBookAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorprofile);
        ButterKnife.bind(AuthorProfileActivity.this);

        loadBannerAd(R.id.adView);
        loaddatagif = findViewById(R.id.loaddatagif);
        // When the extra is absent, the rest of onCreate is skipped, so no adapter is created and
        // no request is sent.
        mAuthorListModel = (AuthorListModel) getIntent().getSerializableExtra("authorlist");
        if (mAuthorListModel != null) {
            setToolBar(mAuthorListModel.getName());
            tvName.setText(mAuthorListModel.getName());
            String htmlAsString = mAuthorListModel.getDescription();
            // The description arrives as HTML and is flattened to plain text before the expandable
            // layout shows it.
            String plainText = Html.fromHtml(htmlAsString).toString();
            description.setContent(plainText, getMoreDetail());
            description.setOnClickListener(this);

            loadImage(this, mAuthorListModel.getImage(), authorImageView);

            // Runs after binding because it uses the bound grid and scroll view.
            setupPagination();
        }
    }

    /**
     * Asks the server for the current page of this author's books. Without a network only an error
     * is shown, and loading and page keep their values.
     */
    private void getAuthorBookList() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
        } else {
            // Set before the call so that scroll events arriving while the request waits cannot
            // start a second request for the same page.
            loading = true;
            loaddatagif.setVisibility(View.VISIBLE);

            Log.e("page", page + " loading");
            BookDetailRequest request = new BookDetailRequest();
            request.setAuthorId(mAuthorListModel.getAuthorId());
            // The author id and page number go as strings; the result comes back to this activity
            // through onSuccess or onApiError.
            GranthApp.getAppInstance().getRestApis().authorBookList(String.valueOf(mAuthorListModel.getAuthorId()), String.valueOf(page), this);
        }
    }

    @Override
    public void onClick(View view) {
        // Registered on the description in onCreate: a tap expands or collapses it.
        if (view == description) {
            description.toggle();
        }
    }

    /**
     * Handles only a BookDescriptionResponse; for any other object, hiding the GIF is the only
     * effect.
     */
    @Override
    public void onSuccess(int request, Object obj) {
        loaddatagif.setVisibility(View.GONE);
        if (obj instanceof BookDescriptionResponse) {
            BookDescriptionResponse response = (BookDescriptionResponse) obj;
            if (response.getPagination() != null) {
                // When the response has no pagination, the previous totalPages value stays.
                totalPages = response.getPagination().getTotalPages();
            }
            if (response.getBooklist() != null) {
                // addBooks appends the page and returns the count left after the adapter's filter;
                // for example, a first page of 12 books returns 12 and shows the grid, while 0
                // shows the no-data view.
                invalidateUi(mAdapter.addBooks(response.getBooklist()));

                // a page with other than 12 books stops further loading
                loading = !(response.getBooklist().size() == 12);
                // The label counts every book shown across all loaded pages; after two full pages
                // it ends in 24.
                tvPublishBook.setText(getString(R.string.lbl_publishBook) + mAdapter.getItemCount());
            } else {
                // A null list hides the grid even when earlier pages had filled it.
                hideView(findViewById(R.id.rvAuthorBook));
                showView(findViewById(R.id.nodata));

                loading = false;
            }
        }
    }

    /**
     * Switches between the grid and the no-data view, so exactly one of them is visible.
     */
    private void invalidateUi(int itemCount) {
        if (itemCount == 0) {
            hideView(findViewById(R.id.rvAuthorBook));
            showView(findViewById(R.id.nodata));
        } else {
            showView(findViewById(R.id.rvAuthorBook));
            hideView(findViewById(R.id.nodata));
        }
    }

    @Override
    public void onApiError(int request, ApiError<Object> error) {
        loaddatagif.setVisibility(View.GONE);
        // The error payload is cast to String so it can be shown as a toast.
        showToast((String) error.getError());
    }


    /**
     * Maps a label to each of the author's contact fields that is not blank or only whitespace;
     * empty fields get no entry. A HashMap keeps no insertion order, so the entries may come out
     * in any order.
     */
    private Map<String, String> getMoreDetail() {

        Map<String, String> map = new HashMap<String, String>();

        if (!StringUtils.isTrimmedEmpty(mAuthorListModel.getEducation())) {
            map.put(getString(R.string.lbl_education), mAuthorListModel.getEducation());
        }

        if (!StringUtils.isTrimmedEmpty(mAuthorListModel.getEmailId())) {
            map.put(getString(R.string.lbl_email), mAuthorListModel.getEmailId());
        }

        if (!StringUtils.isTrimmedEmpty(mAuthorListModel.getDesignation())) {
            map.put(getString(R.string.lbl_designation), mAuthorListModel.getDesignation());
        }

        if (!StringUtils.isTrimmedEmpty(mAuthorListModel.getMobileNo())) {
            map.put(getString(R.string.lbl_mobile), mAuthorListModel.getMobileNo());
        }

        if (!StringUtils.isTrimmedEmpty(mAuthorListModel.getAddress())) {
            map.put(getString(R.string.lbl_address), mAuthorListModel.getAddress());
        }

        return map;
    }


    /**
     * Sets up the grid and its adapter, wires the scroll listener and loads page 1; it is called
     * once, from onCreate.
     */
    protected void setupPagination() {
        GridLayoutManager recycleManager = new GridLayoutManager(this, 3);
        mRecycleViewAuthor.setLayoutManager(recycleManager);
        mAdapter = new ViewBookAdapter(this);
        mAdapter.setListener(new ViewBookAdapter.ClickListener() {
            @Override
            public void onClick(View v, BookDescriptionModel mBookDescriptionModel) {
                // Tapping a book opens its detail screen by book id.
                BaseActivity.showBookDetail(mBookDescriptionModel.getBookId(), AuthorProfileActivity.this);
            }

            @Override
            public void onDeleteClick(BookDescriptionModel mBookDescriptionModel) {
            }
        });
        mRecycleViewAuthor.setAdapter(mAdapter);

        // The listener is installed before the first request, so scrolling is watched from the
        // start.
        enablePagination();
        getAuthorBookList();
    }

    private void enablePagination() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height, and only while scrolling down; for example, with 3000 px of
                    // content in a 1200 px view, the check passes from scrollY 1800.
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                        final int visibleItemCount = mRecycleViewAuthor.getLayoutManager().getChildCount();
                        final int totalItemCount = mRecycleViewAuthor.getLayoutManager().getItemCount();
                        final int firstVisibleItem = ((GridLayoutManager) mRecycleViewAuthor.getLayoutManager()).findFirstVisibleItemPosition();
                        // Also requires the first visible position plus the number of laid-out
                        // children to reach the item count.
                        if (!loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // With totalPages 3, pages 2 and 3 are requested in turn and then
                            // requests stop.
                            if (page < totalPages) {
                                page = page + 1;
                                getAuthorBookList();
                            }
                        }
                    }
                }
            }
        });
    }
}
