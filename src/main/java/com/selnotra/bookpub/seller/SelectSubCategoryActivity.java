/*
 * Loads the subcategories of one parent category and shows them in a two-column grid. onCreate
 * parses the parent id from the "categoryid" extra, shows the loading GIF, builds the adapter with
 * the "actfrom" value, and requests the list through the app's REST client, with this activity as
 * the callback. onSuccess hides the GIF and fills the grid only when the response carries data,
 * while onApiError shows the server's error text as a toast. The paging callbacks read the shared
 * loading, page and totalPages fields.
 */
package com.selnotra.bookpub.seller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.SearchCategoryAdapter;
import com.selnotra.bookpub.dashboard.model.CategoryModel;
import com.selnotra.bookpub.models.response.SubCategoryListResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SelectSubCategoryActivity extends BaseActivity
        implements RestApiCallback<Object, ApiError<Object>>, Paginate.Callbacks {

    @BindView(R.id.iv_speaker)
    ImageView ivSpeaker;

    private SearchCategoryAdapter mCategoryAdapter;

    @BindView(R.id.rvCategory)
    RecyclerView mRecycleViewCategory;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private Paginate paginate;

    @BindView(R.id.toolbarView)
    RelativeLayout toolbarView;

    @BindView(R.id.loaddatagif)
    GifImageView loaddatagif;

    /**
     * Paging state: isLoading reports this flag, and hasLoadedAllItems compares page with
     * totalPages.
     */
    private boolean loading = false;

    private int page = 0;

    private int totalPages = 1;

    private int totalMaxPrice = 0;
    int actfrom;
    int parentCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        setToolBar("Select Sub Category");
        loadBannerAd(R.id.adView);

        Intent intent = getIntent();
        String categoryId = intent.getStringExtra("categoryid");
        actfrom = intent.getIntExtra("actfrom",0);
        // Integer.parseInt throws NumberFormatException when the extra is missing or not a whole
        // number, so callers must pass a numeric string such as "12".
        parentCategoryId = Integer.parseInt(categoryId);


        // Reads "max_price" from the "user_detail" preferences and falls back to 0 when nothing
        // was stored.
        totalMaxPrice = SharedPrefUtils.getInt(this, "user_detail", "max_price", 0);

        TextView  txtCategoriesTitle = findViewById(R.id.iCategorieslist_txtCategoriesTitle);
        txtCategoriesTitle.setText("Select Sub Category");

        loaddatagif = findViewById(R.id.loaddatagif);
        loaddatagif.setVisibility(View.VISIBLE);

        // The adapter is built before the request goes out, so onSuccess can add rows to it as
        // soon as the data arrives.
        mCategoryAdapter = new SearchCategoryAdapter(this, actfrom);

        mRecycleViewCategory = findViewById(R.id.rvCategory);

        // The int is turned back into a string for the API call, so "12" goes in and "12" is sent.
        getSubCategoryList(""+parentCategoryId);
    }

    private void getSubCategoryList(String pId){
            // With no network, an error is shown and no request is made, so neither onSuccess nor
            // onApiError runs for this attempt.
            if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                showInternetError();
                return;
            }
            GranthApp.getAppInstance().getRestApis().getSubCategoryList(pId, this);

}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void performSearch(String searchKey){
        // A non-empty key resets paging to page 0 of 1; an empty key only shows a toast and leaves
        // the paging state as it is.
        if(!searchKey.isEmpty()) {
            page = 0;
            totalPages = 1;
        }else{
            showToast(getApplicationContext().getString(R.string.lbl_enter_search_text));
        }
    }

    @Override
    public void onSuccess(int requestCode, Object responseData) {

        loaddatagif.setVisibility(View.GONE);

        // The cast expects the REST client to deliver a SubCategoryListResponse for this request;
        // any other type throws ClassCastException.
        SubCategoryListResponse subCategoryListResponse = (SubCategoryListResponse) responseData;

        // A null or empty data list leaves the grid as it was; this method does not show the
        // no-data layout.
        if(subCategoryListResponse.getData()!=null && !subCategoryListResponse.getData().isEmpty()) {
            List<CategoryModel> books = new ArrayList<>();

            books.addAll(subCategoryListResponse.getData());


            mRecycleViewCategory.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager;
            gridLayoutManager = new  GridLayoutManager(this, 2);

            mRecycleViewCategory.setLayoutManager(gridLayoutManager);
            mCategoryAdapter.addBooks(books);
            mRecycleViewCategory.setAdapter(mCategoryAdapter);
        }

    }

    /**
     * 0 means there are no rows and shows llNoData; any other value hides it.
     */
    private void invalidateView(int isEmpty){
        if(isEmpty==0){
            showView(llNoData);
        }else{
            hideView(llNoData);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> errorResponse) {
        // The error payload is cast to String, so it must carry a message string.
        showToast((String)errorResponse.getError());
    }

    @Override
    public synchronized void onLoadMore() {
        Log.d("Paginate", "onLoadMore");

        // When no load is running, this only checks hasLoadedAllItems; it does not start a
        // request.
        if(!isLoading()) {
            hasLoadedAllItems();
        }
    }

    @Override
    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // With the starting values page 0 and totalPages 1, this returns false until page reaches
        // totalPages.
        return page == totalPages;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    @OnClick({R.id.ivBack})
    public void onViewClicked() {
        finish();
    }
}
