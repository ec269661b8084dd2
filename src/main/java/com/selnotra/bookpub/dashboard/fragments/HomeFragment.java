/*
 * Builds the home dashboard screen. It shows horizontal rows of popular, top-search, recommended
 * and best-selling books, top authors and categories, plus an auto-scrolling header pager and a
 * premium-books row. onCreateView wires each row to its adapter and then fires two requests with
 * this fragment as callback: the dashboard request and a category-wise request for the premium
 * row. Swipe-to-refresh repeats both requests. onSuccess tells the two replies apart by body type,
 * fills the matching adapters, stores payment flags and ad configuration, and swaps the offline
 * layout for the content. Failures from either request reach apiError, which clears the shimmers
 * and shows the message.
 */
package com.selnotra.bookpub.dashboard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.author.AuthorsAdapter;
import com.selnotra.bookpub.author.ViewAuthorsActivity;
import com.selnotra.bookpub.books.DashboardCategoryAdapter;
import com.selnotra.bookpub.books.PremiumBookAdapter;
import com.selnotra.bookpub.books.adapters.BooksAdapter;
import com.selnotra.bookpub.books.model.DashboardResponse;
import com.selnotra.bookpub.dashboard.SearchActivity;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.dashboard.model.Configuration;
import com.selnotra.bookpub.library.MyPurchasedBookNewActivity;
import com.selnotra.bookpub.models.request.BookListRequest;
import com.selnotra.bookpub.models.response.BookDescriptionResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.MvpView;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.SwipeMainAdapter;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.github.demono.AutoScrollViewPager;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the REST callback for both requests and as the MvpView whose showLoader and hideLoader
 * toggle the shimmer placeholders. It also handles clicks on the "view more" links, the search box
 * and the library button.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, RestApiCallback<Object, ApiError<Object>>, MvpView {
    private View view;
    private AutoScrollViewPager viewPager;

    private ShimmerRecyclerView mRecycleViewPopular;
    private ShimmerRecyclerView mRecycleViewTopSearch;
    private ShimmerRecyclerView mRecycleViewRecommended;
    private ShimmerRecyclerView mRecycleViewBestSelling;
    private ShimmerRecyclerView rvPremiumBooks;

    private BooksAdapter mAdapterPopular;
    private BooksAdapter mAdapterTopSearch;
    private BooksAdapter mAdapterRecommended;
    private BooksAdapter mAdapterBestSelling;
    private DashboardActivity activity;
    private AuthorsAdapter mAuthorsAdapter;
    private TextView mtvViewPopular;
    private TextView mtvViewRecommended;
    private TextView mtvViewBestSell;
    private TextView mtvViewTopSearch;
    private TextView mtvViewAuthors;
    private TextView tvViewPremiumbooks;
    private DashboardCategoryAdapter mCategoryAdapter;
    private NestedScrollView NS_MainView;
    private LinearLayout llOffline;
    private MaterialButton btnLibrary;
    /**
     * Feeds the header pager from the dashboard reply's header list; the dots indicator follows
     * this pager.
     */
    private SwipeMainAdapter adapter;
    /**
     * Set when showMoreGuide() is called before the view exists, and consumed at the end of the
     * next onSuccess, so a deferred guide waits for the first reply rather than just for view
     * creation.
     */
    private boolean showMoreGuide = false;
    /**
     * Replaced with a fresh instance on every premium reply, so the row shows only the latest list
     * instead of appending to an earlier one.
     */
    private PremiumBookAdapter premiumBookAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run, which adds the search menu item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        // The cast is unchecked, so this fragment must be hosted by DashboardActivity, whose
        // showToast, showInternetError and showMoreGuide are used later.
        activity = (DashboardActivity) getActivity();
        WormDotsIndicator wormDotsIndicator = view.findViewById(R.id.splash);
        viewPager = view.findViewById(R.id.view_pager);
        // requireNonNull throws at once if the fragment has no context, rather than building the
        // pager adapter with null.
        adapter = new SwipeMainAdapter(Objects.requireNonNull(getContext()));

        RecyclerView rvAuthors = view.findViewById(R.id.rvAuthors);
        mRecycleViewPopular = view.findViewById(R.id.rvPopularBooks);
        mRecycleViewTopSearch = view.findViewById(R.id.rvTopSearchBook);
        mRecycleViewRecommended = view.findViewById(R.id.rvRecommendedBook);
        mRecycleViewBestSelling = view.findViewById(R.id.rvBestSellBooks);
        rvPremiumBooks = view.findViewById(R.id.rvViewpremiumbooks);

        SwipeRefreshLayout swipeToRefreshLayout = view.findViewById(R.id.swipeToRefreshLayout);

        swipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is dropped straight away; the shimmer placeholders shown by the
                // two reloads act as the loading feedback instead.
                swipeToRefreshLayout.setRefreshing(false);
                getDashboardData();
                getDataPremium();
            }
        });

        RecyclerView rvCategory = view.findViewById(R.id.rvCategory);
        mtvViewPopular = view.findViewById(R.id.tvViewMostPopular);
        mtvViewRecommended = view.findViewById(R.id.tvViewRecommended);
        mtvViewBestSell = view.findViewById(R.id.tvViewBestSellBook);
        mtvViewTopSearch = view.findViewById(R.id.tvViewTopSearch);
        mtvViewAuthors = view.findViewById(R.id.vtvViewAuthor);
        tvViewPremiumbooks = view.findViewById(R.id.tvViewPremiumbooks);
        NS_MainView = view.findViewById(R.id.NS_MainView);
        llOffline = view.findViewById(R.id.llOffline);
        btnLibrary = view.findViewById(R.id.btnLibrary);

        mAdapterPopular = new BooksAdapter(getContext());
        mAdapterPopular = new BooksAdapter(getContext());
        mAdapterBestSelling = new BooksAdapter(getContext());
        mAdapterRecommended = new BooksAdapter(getContext());
        mAdapterTopSearch = new BooksAdapter(getContext());
        mAuthorsAdapter = new AuthorsAdapter(getContext());
        mCategoryAdapter = new DashboardCategoryAdapter(getContext());

        mRecycleViewPopular.setAdapter(mAdapterPopular);
        mRecycleViewTopSearch.setAdapter(mAdapterTopSearch);
        mRecycleViewRecommended.setAdapter(mAdapterRecommended);
        mRecycleViewBestSelling.setAdapter(mAdapterBestSelling);
        rvAuthors.setAdapter(mAuthorsAdapter);
        rvCategory.setAdapter(mCategoryAdapter);
        viewPager.setAdapter(adapter);
        wormDotsIndicator.setViewPager(viewPager);

        rvAuthors.setHasFixedSize(true);
        rvAuthors.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        mRecycleViewPopular.setHasFixedSize(true);
        mRecycleViewPopular.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        mRecycleViewTopSearch.setHasFixedSize(true);
        mRecycleViewTopSearch.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        mRecycleViewRecommended.setHasFixedSize(true);
        mRecycleViewRecommended.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        mRecycleViewBestSelling.setHasFixedSize(true);
        mRecycleViewBestSelling.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        rvCategory.setHasFixedSize(true);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // All these views share onClick below, which tells them apart by identity.
        mtvViewPopular.setOnClickListener(this);
        mtvViewRecommended.setOnClickListener(this);
        mtvViewBestSell.setOnClickListener(this);
        mtvViewTopSearch.setOnClickListener(this);
        mtvViewAuthors.setOnClickListener(this);
        tvViewPremiumbooks.setOnClickListener(this);
        btnLibrary.setOnClickListener(this);
        view.findViewById(R.id.edtSearch).setOnClickListener(this);
        premiumBookAdapter = new PremiumBookAdapter(getActivity());
        // The dashboard and premium loads start together, their replies may arrive in either
        // order, and onSuccess handles each one on its own.
        getDashboardData();
        // Same call as getDataPremium, but without first showing the premium shimmer.
        GranthApp.getAppInstance().getRestApis().getCategoryWiseData(String.valueOf(9), "", String.valueOf(0), this);

        return view;
    }

    private void getDataPremium(){
        // The shimmer stays until a BookDescriptionResponse arrives or apiError runs.
        rvPremiumBooks.showShimmerAdapter();
        GranthApp.getAppInstance().getRestApis().getCategoryWiseData(String.valueOf(9), "", String.valueOf(0), this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll runs only while the fragment is resumed; onResume restarts it.
        viewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.startAutoScroll();
    }

    private void getDashboardData() {
        // With no network nothing is requested: a toast appears, the scroll content is hidden and
        // the offline layout is shown, and a later onSuccess reverses this.
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            activity.showToast(getActivity().getString(R.string.msg_network));
            BaseActivity.hideView(NS_MainView);
            BaseActivity.showView(llOffline);
        } else {
            // Starts the shimmer on the four book rows until onSuccess or apiError calls
            // hideLoader.
            showLoader(0);
            BookListRequest request = new BookListRequest();
            request.setPageIndex(0);
            request.setType("");
            if (GranthApp.isLogin()) {
                request.setUserInterest(GranthApp.loginUser().getInterest());
            }
            // An exception while sending the call is caught so the shimmers are hidden instead of
            // left running, with a toast pointing at the base URL setting.
            try {
                GranthApp.getAppInstance().getRestApis().getDashboardData(this);
            } catch (Exception e) {
                Toast.makeText(activity, "Please check your base url", Toast.LENGTH_SHORT).show();
                hideLoader();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each "view more" link opens the shared list screen with a title, a source and a list
        // key; the premium link passes "category1" and "9", the same id the premium request sends.
        if (v == mtvViewPopular) {
            BaseActivity.viewMoreBooks(getString(R.string.popular_books), "Dashboard", "popular_book", getActivity());
        } else if (v == mtvViewRecommended) {
            BaseActivity.viewMoreBooks(getString(R.string.recommended_books), "Dashboard", "recommended_book", getActivity());
        } else if (v == mtvViewTopSearch) {
            BaseActivity.viewMoreBooks(getString(R.string.top_search_books), "Dashboard", "top_search_book", getActivity());
        } else if (v == mtvViewBestSell) {
            BaseActivity.viewMoreBooks(getString(R.string.lbl_top_selling_books), "Dashboard", "top_sell_book", getActivity());
        } else if (v == mtvViewAuthors) {
            Intent intent = new Intent(getActivity(), ViewAuthorsActivity.class);
            intent.putExtra("title", "Best Author");
            startActivity(intent);
        } else if (v == tvViewPremiumbooks){
            BaseActivity.viewMoreBooks("PREMIUM BOOKS", "category1", "9", getActivity());
        } else if (v.getId() == R.id.edtSearch) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (v == btnLibrary) {
            startActivity(new Intent(getActivity(), MyPurchasedBookNewActivity.class));
        }
    }

    @Override
    public void onSuccess(int requestCode, Object body) {
        // Runs for either reply type, so a premium reply that arrives first also ends the book-row
        // shimmer.
        hideLoader();
        if (body instanceof DashboardResponse) {
            DashboardResponse response = (DashboardResponse) body;
            if (response.getPopularBook() != null) {
                mAdapterPopular.getHomeBookData(response.getPopularBook());
                // A "view more" link appears only above three items: 4 books show it, 3 do not.
                // Links are never hidden here, so a link shown earlier stays visible after a
                // refresh that returns fewer books.
                if (mAdapterPopular.getItemCount() > 3)
                    BaseActivity.showView(mtvViewPopular);

            }
            if (response.getTopSearchBook() != null) {
                mAdapterTopSearch.getHomeBookData(response.getTopSearchBook());
                if (mAdapterTopSearch.getItemCount() > 3)
                    BaseActivity.showView(mtvViewTopSearch);

            }
            if (response.getTopSellBook() != null) {
                mAdapterBestSelling.getHomeBookData(response.getTopSellBook());
                if (mAdapterBestSelling.getItemCount() > 3)
                    BaseActivity.showView(mtvViewBestSell);

            }
            if (response.getRecommendedBook() != null) {
                mAdapterRecommended.getHomeBookData(response.getRecommendedBook());
                if (mAdapterRecommended.getItemCount() > 3)
                    BaseActivity.showView(mtvViewRecommended);

            }
            if (response.getTopAuthor() != null) {
                // Reverses the reply's own list in place before handing it to the adapter, so the
                // last author sent is shown first.
                Collections.reverse(response.getTopAuthor());
                mAuthorsAdapter.setAuthors(response.getTopAuthor());
                if (mAuthorsAdapter.getItemCount() > 3)
                    BaseActivity.showView(mtvViewAuthors);
            }
            if (response.getCategory_book() != null) {
                mCategoryAdapter.addBooks(response.getCategory_book());
            }
            if (response.getHeader() != null) {
                adapter.getHomeBookData(response.getHeader());
            }
            // Overwritten on every dashboard reply, so the newest server values replace earlier
            // ones.
            GranthApp.getAppInstance().isPaypalEnabled = response.getPaypalConfiguration();
            GranthApp.getAppInstance().isPayTmEnabled = response.getPaytmConfiguration();

            // Config entries become a key/value map in which a repeated key keeps its last value.
            // Only three ad keys are read, and each present one is stored in the "payment_details"
            // preferences and passed to BaseActivity.setRString under its resource name.
            Map<String, String> configValues = new HashMap<String, String>();
            if (response.getConfigurationModels() != null) {
                for (Configuration configuration : response.getConfigurationModels()) {
                    configValues.put(configuration.getKey(), configuration.getValue());
                }

                if (configValues.get("ADMOB_APP_ID") != null) {
                    SharedPrefUtils.setString(GranthApp.getAppInstance(), "payment_details", "ADMOB_APP_ID",configValues.get("ADMOB_APP_ID"));
                    BaseActivity.setRString(R.class, "admob_app_id", configValues.get("ADMOB_APP_ID"));
                }
                if (configValues.get("ADMOB_BANNER_ID") != null) {
                    SharedPrefUtils.setString( GranthApp.getAppInstance(),"payment_details", "ADMOB_BANNER_ID",configValues.get("ADMOB_BANNER_ID"));
                    BaseActivity.setRString(R.class, "banner_home_footer", configValues.get("ADMOB_BANNER_ID"));
                }

                if (configValues.get("ADMOB_INTERSTITIAL_ID") != null) {
                    SharedPrefUtils.setString( GranthApp.getAppInstance(), "payment_details","ADMOB_INTERSTITIAL_ID",configValues.get("ADMOB_INTERSTITIAL_ID"));
                    BaseActivity.setRString(R.class, "interstitial_footer", configValues.get("ADMOB_INTERSTITIAL_ID"));
                }
            }
        }
        else if(body instanceof BookDescriptionResponse){
            // The layout manager and adapter are set anew on every premium reply; the "view more"
            // link shows above two items, so a list of 3 shows it and a list of 2 does not.
            rvPremiumBooks.hideShimmerAdapter();
            List<BookDescriptionModel> bookDescriptionModelList = ((BookDescriptionResponse) body).getBooklist();
            rvPremiumBooks.setHasFixedSize(true);
            rvPremiumBooks.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            premiumBookAdapter = new PremiumBookAdapter(getActivity());
            premiumBookAdapter.addBooks(bookDescriptionModelList);
            rvPremiumBooks.setAdapter(premiumBookAdapter);
            if(premiumBookAdapter.getItemCount()>2)
                BaseActivity.showView(tvViewPremiumbooks);
            Log.e("cominghere", "first");
        }
        // Content is shown after either response, even if the dashboard data failed to arrive,
        // and the offline layout goes.
        NS_MainView.setVisibility(View.VISIBLE);
        BaseActivity.hideView(llOffline);
        // The deferred guide runs only once the view has content.
        if (showMoreGuide) {
            showGuide();
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> response) {
        // The error payload is cast to String and used as the toast text; the request code is
        // passed on, but apiError does not use it.
        apiError(requestCode, (String) response.getError());
    }

    public void showMoreGuide() {
        // With a view present, the guide anchors to the "most popular" link now; otherwise it is
        // flagged for the next onSuccess.
        if (view != null) {
            showGuide();
        } else {
            showMoreGuide = true;
        }
    }

    private void showGuide() {
        activity.showMoreGuide(view.findViewById(R.id.tvViewMostPopular));
        // Cleared so a deferred guide is shown once, not on every later reply.
        showMoreGuide = false;
    }

    @Override
    public void showLoader(int loader_type) {
        // loader_type is ignored. Authors, categories and premium get no shimmer here; the premium
        // shimmer is handled by getDataPremium.
        mRecycleViewPopular.showShimmerAdapter();
        mRecycleViewRecommended.showShimmerAdapter();
        mRecycleViewTopSearch.showShimmerAdapter();
        mRecycleViewBestSelling.showShimmerAdapter();
    }

    @Override
    public void hideLoader() {
        mRecycleViewPopular.hideShimmerAdapter();
        mRecycleViewRecommended.hideShimmerAdapter();
        mRecycleViewTopSearch.hideShimmerAdapter();
        mRecycleViewBestSelling.hideShimmerAdapter();
    }

    @Override
    public void noInternetConnection() {
        activity.showInternetError();

    }

    @Override
    public void apiError(int requestCode, String msg) {
        hideLoader();
        // The premium shimmer is hidden too, because the failing request could be either one.
        rvPremiumBooks.hideShimmerAdapter();
        activity.showToast(msg);
    }
}
