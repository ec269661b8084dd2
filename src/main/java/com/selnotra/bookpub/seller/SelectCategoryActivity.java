/*
 * Shows a two-column grid of book categories taken from the dashboard API. onCreate shows a
 * loading gif and starts the dashboard request through the app's REST APIs, with this activity as
 * the callback. It then sets up the adapter with the "actfrom" value from the intent. onSuccess
 * hands the category list of a DashboardResponse to that adapter and hides the gif. onApiError
 * shows the error text and hides both loaders. The Paginate callbacks report state from the
 * loading flag and the page counters.
 */
package com.selnotra.bookpub.seller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.SearchCategoryAdapter;
import com.selnotra.bookpub.books.model.DashboardResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.paginate.Paginate;

import pl.droidsonroids.gif.GifImageView;

public class SelectCategoryActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>>,
        Paginate.Callbacks {

    @BindView(R.id.toolbarView)
    RelativeLayout toolbarView;
    @BindView(R.id.iv_speaker)
    ImageView ivSpeaker;
    @BindView(R.id.iCategorieslist_txtCategoriesTitle)
    TextView iCategorieslist_txtCategoriesTitle;
    private SearchCategoryAdapter mCategoryAdapter;
    @BindView(R.id.rvCategory)
    RecyclerView mRecycleViewCategory;
    @BindView(R.id.pb_loader)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.loaddatagif)
    GifImageView loaddatagif;
    private Paginate paginate;
    private boolean loading = false;
    /**
     * hasLoadedAllItems is true only when page equals totalPages; starting from 0 and 1, it
     * reports that more remain to load.
     */
    private int page = 0;
    private int totalPages = 1;
    private int totalMaxPrice = 0;
    /**
     * Read from the "actfrom" int extra, with a default of 0, and passed to the adapter.
     */
    int activityfrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        setToolBar("Select Category");

        loadBannerAd(R.id.adView);

        totalMaxPrice = SharedPrefUtils.getInt(this, "user_detail", "max_price", 0);

        activityfrom = getIntent().getIntExtra("actfrom",0);
        TextView txtCategoriesTitle=findViewById(R.id.iCategorieslist_txtCategoriesTitle);
        txtCategoriesTitle.setText("Select Category");

        (loaddatagif = findViewById(R.id.loaddatagif)).setVisibility(View.VISIBLE);
        // Any exception while starting the request shows a base-url toast instead of crashing, and
        // the grid then stays empty.
        try{
            GranthApp.getAppInstance().getRestApis().getDashboardData(this);
        }
        catch (Exception e){
            Toast.makeText(SelectCategoryActivity.this, "Please check your base url", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // onSuccess adds to mCategoryAdapter, so the adapter must be assigned before the response
        // is delivered.
        mCategoryAdapter = new SearchCategoryAdapter(this,activityfrom);
        mRecycleViewCategory=findViewById(R.id.rvCategory);
        // A span count of 2 lays the categories out two per row.
        GridLayoutManager mCateLayout=new GridLayoutManager(this,2);
        mRecycleViewCategory.setLayoutManager(mCateLayout);
        mRecycleViewCategory.setAdapter(mCategoryAdapter);


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    private void performSearch(String strSearch) {
        if (!strSearch.isEmpty()) {
            page = 0;
            totalPages = 1;

        } else {
            showToast(getApplicationContext().getString(R.string.lbl_enter_search_text));
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Responses of any other type are ignored and leave the gif showing.
        if (response instanceof DashboardResponse) {
            loaddatagif.setVisibility(View.GONE);
            DashboardResponse mHomeDataResponse = (DashboardResponse) response;
            // A null category list still hides the gif but adds nothing.
            if(mHomeDataResponse.getCategory_book()!=null){
                mCategoryAdapter.addBooks(mHomeDataResponse.getCategory_book());
                        Log.e("responseofcat",""+mHomeDataResponse.getCategory_book().size());
                }
            }

    }



    private void invalidateView(int size) {
        if (size == 0) {
            showView(llNoData);
        } else {
            hideView(llNoData);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        // The error payload is cast to String, so the API must report errors as text; any other
        // type throws ClassCastException here.
        showToast((String) error.getError());
        mProgressBar.setVisibility(View.GONE);
        loaddatagif.setVisibility(View.GONE);
    }


    @Override
    public synchronized void onLoadMore() {
        Log.d("Paginate", "onLoadMore");
        if (!isLoading()) {
            hasLoadedAllItems();
        }
    }

    @Override
    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return page == totalPages;
    }

    /**
     * Bound by the view binding to the ivBack view; closes the screen.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
