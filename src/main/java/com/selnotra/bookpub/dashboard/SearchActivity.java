/*
 * Searches the book catalogue by keyword and shows results page by page, with a grid of categories
 * shown until the first results arrive. Typed, intent-supplied or spoken text goes through
 * performSearch, which resets paging and calls getBookList; each call increments page and asks the
 * REST client for that page. The activity receives both search and dashboard responses in
 * onSuccess and tells them apart by type. The first search response builds the list adapter and
 * the Paginate helper, whose scroll callbacks read the shared loading, page and totalPages fields
 * to fetch further pages.
 */
package com.selnotra.bookpub.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.SearchCategoryAdapter;
import com.selnotra.bookpub.books.model.DashboardResponse;
import com.selnotra.bookpub.dashboard.adapters.SearchBookAdapterNew;
import com.selnotra.bookpub.models.response.BookDetailModel;
import com.selnotra.bookpub.models.response.SearchBookListResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.paginate.Paginate;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SearchActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>>, Paginate.Callbacks {


  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.edtSearch)
  EditText edtSearch;

  @BindView(R.id.iv_clear)
  ImageView ivClear;
  @BindView(R.id.pb_loader)
  ProgressBar mProgressBar;
  @BindView(R.id.aSearch_rvSearch)
  ShimmerRecyclerView mrvLibrary;
  @BindView(R.id.tv_msg)
  TextView tvMsg;
  @BindView(R.id.ll_no_data)
  LinearLayout llNoData;
  @BindView(R.id.toolbarView)
  RelativeLayout toolbarView;

  @BindView(R.id.iv_speaker)
  ImageView ivSpeaker;
  @BindView(R.id.rvCategory)
  RecyclerView mRecycleViewCategory;
  @BindView(R.id.iCategorieslist_txtCategoriesTitle)
  TextView iCategorieslist_txtCategoriesTitle;
  @BindView(R.id.loaddatagif)
  GifImageView loaddatagif;

  /**
   * Null until setupPagination runs on the first search response.
   */
  private SearchBookAdapterNew mAdapter;
  private SearchCategoryAdapter mCategoryAdapter;
  /**
   * True while a search page request is in flight; Paginate reads it through isLoading so it does
   * not start a second request.
   */
  private boolean loading = false;
  /**
   * page is the last page requested (0 before any) and totalPages comes from the server's
   * pagination data; when the two are equal, paging ends.
   */
  private int page = 0;
  private int totalPages = 1;
  private Paginate paginate;
  /**
   * Highest price, seeded from preferences and replaced by each search response.
   */
  private int totalMaxPrice = 0;
  private String keyword = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search2);
    ButterKnife.bind(this);
    loadBannerAd(R.id.adView);
    mrvLibrary.hideShimmerAdapter();
    // Only the keyboard's search action starts a search; returning false for other actions leaves
    // them to the editor's default handling.
    edtSearch.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        performSearch(edtSearch.getText().toString());
        return true;
      }else {
        return false;
      }
    });
    totalMaxPrice = SharedPrefUtils.getInt(this, "user_detail", "max_price", 0);
    // A KEY extra starts a search at once; without one the field is empty and performSearch only
    // shows a prompt toast.
    if(getIntent()!=null){
      edtSearch.setText(getIntent().getStringExtra("KEY"));
      performSearch(edtSearch.getText().toString());
    }
    loaddatagif = findViewById(R.id.loaddatagif);
    loaddatagif.setVisibility(View.VISIBLE);
      // The dashboard request fills the category grid; the GIF made visible above stays until its
      // response arrives.
      try{
          GranthApp.getAppInstance().getRestApis().getDashboardData(this);
      }catch (Exception e){
          Toast.makeText(this, "Please check your base url", Toast.LENGTH_SHORT).show();
          e.printStackTrace();
      }


    mCategoryAdapter = new SearchCategoryAdapter(this, 1);
    mRecycleViewCategory = findViewById(R.id.rvCategory);
    iCategorieslist_txtCategoriesTitle = findViewById(R.id.iCategorieslist_txtCategoriesTitle);
    mRecycleViewCategory.setLayoutManager(new GridLayoutManager(this, 2));
    mRecycleViewCategory.setAdapter(mCategoryAdapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // voice search result
      case 300: {
        // For request code 300 the first recognition candidate replaces the search text and starts
        // a search; a cancelled result changes nothing.
        if (resultCode == RESULT_OK && null != data) {
          ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
          edtSearch.setText(result.get(0));
          performSearch(edtSearch.getText().toString());
        }
        break;
      }
    }
  }

  private void performSearch(String text) {
    if (!text.isEmpty()) {
      page = 0;
      totalPages = 1;
      // The keyword is trimmed and lower-cased here and kept, so later pages ask for the same.
      keyword = text.trim().toLowerCase();
      getBookList(keyword);
    } else {
      showToast(getApplicationContext().getString(R.string.lbl_enter_search_text));
    }
  }

  private void getBookList(String keyword) {
    // The shimmer is shown before the network check, and the early return leaves page and loading
    // unchanged, so a later call asks for the same page.
    mrvLibrary.showShimmerAdapter();
    if (!NetworkUtils.isNetworkAvailable(this)) {
      showInternetError();
      return;
    }

    loading = true;
    // The page number is incremented before the request, so page equals the last page
    // requested; onApiError steps it back when that page fails.
    page = page + 1;
    mrvLibrary.showShimmerAdapter();
    GranthApp.getAppInstance().getRestApis().doSearchBook(keyword, String.valueOf(page), this);
  }


  @Override
  public void onSuccess(int reqId, Object response) {
    mrvLibrary.hideShimmerAdapter();
    // Responses are told apart by type, not by reqId; a search result hides the category grid and
    // its title in favour of the result list.
    if (response instanceof SearchBookListResponse) {
        iCategorieslist_txtCategoriesTitle.setVisibility(View.GONE);
        mRecycleViewCategory.setVisibility(View.GONE);
        mrvLibrary.setVisibility(View.VISIBLE);
      SearchBookListResponse searchBookListResponse = (SearchBookListResponse) response;
      List<BookDetailModel> list = searchBookListResponse.getBooklist();
      // Without pagination data totalPages keeps its earlier value, which is 1 for a fresh search.
      if (searchBookListResponse.getPagination() != null) {
        totalPages = searchBookListResponse.getPagination().getTotalPages();
      }
      // This has to run before clearData below, because setupPagination is what creates mAdapter.
      if (paginate == null) {
        setupPagination();
      }
      // Page 1 means a new search, so old results are dropped; later pages append.
      if(page==1){
        mAdapter.clearData();
      }

      if (list != null && !list.isEmpty()) {
        mAdapter.addData(list, keyword);
        // a full page means more results may follow
        if (list.size() == 12) {
          loading = false;
        } else {
          paginate.setHasMoreDataToLoad(false);
        }
      }
      // Shows the no-data panel when the adapter holds nothing after this page, otherwise the
      // list.
      invalidateView(mAdapter.getItemCount());
      totalMaxPrice = searchBookListResponse.getMaxPrice();
      SharedPrefUtils.setInt(this, "user_detail", "max_price", totalMaxPrice);
    }
    if (response instanceof DashboardResponse){
        loaddatagif.setVisibility(View.GONE);
        DashboardResponse dashboardResponse = (DashboardResponse) response;
        if (dashboardResponse.getCategory_book() != null){
            mCategoryAdapter.addBooks(dashboardResponse.getCategory_book());
            Log.e("responseofcat",""+dashboardResponse.getCategory_book().size());
        }

    }
  }

  private void invalidateView(int itemCount) {
    if (itemCount == 0) {
      showView(llNoData);
      hideView(mrvLibrary);
    } else {
      hideView(llNoData);
      showView(mrvLibrary);
    }
  }

  @Override
  public void onApiError(int reqId, ApiError<Object> error) {
    // A failed search page (request 117) is asked for again on the next scroll.
    if (reqId == Constants.ApiCode.SEARCH_BOOK) {
      loading = false;
      // Stepping back also keeps hasLoadedAllItems correct: if page 3 of 3 fails, page returns to
      // 2, so paging is not treated as finished. Errors from other requests, such as the dashboard
      // call, only toast and hide the progress bar.
      page = page - 1;
    }
    mrvLibrary.hideShimmerAdapter();
    showToast((String) error.getError());
    mProgressBar.setVisibility(View.GONE);
  }

  @OnClick(R.id.ivBack)
  public void onViewClicked() {
    finish();
  }

  /**
   * Replaces any earlier Paginate binding, creates a fresh adapter whose item clicks open the book
   * detail screen, and hooks up the clear and voice buttons. Paginate asks for more once the list
   * is scrolled within one item of its end, and adds no loading row of its own.
   */
  protected void setupPagination() {
    if (paginate != null) {
      paginate.unbind();
    }
    loading = false;
    mrvLibrary.setHasFixedSize(true);
    mrvLibrary.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mrvLibrary.setItemAnimator(new DefaultItemAnimator());
    mAdapter = new SearchBookAdapterNew(this);
    mAdapter.setOnClickListener(model -> showBookDetail(model.getBookId(),this));
    mrvLibrary.setAdapter(mAdapter);

    ivClear.setOnClickListener(v -> edtSearch.getText().clear());
    ivSpeaker.setOnClickListener(v -> promptSpeechInput());

    paginate = Paginate.with(mrvLibrary, this)
        .setLoadingTriggerThreshold(1)
        .addLoadingListItem(false)
        .setLoadingListItemSpanSizeLookup(() -> 1)
        .build();
  }

  @Override
  public synchronized void onLoadMore() {
    Log.d("Paginate", "onLoadMore");
    // The checks stop overlapping requests and requests past the last page; with totalPages 3 and
    // page 3, nothing more is fetched.
    if (!isLoading() && !hasLoadedAllItems()) {
      getBookList(keyword);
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

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }
}
