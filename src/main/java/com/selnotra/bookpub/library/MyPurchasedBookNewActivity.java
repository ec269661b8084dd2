/*
 * Runs the library screen as a tabbed pager of BookListFragment pages. When the device is online
 * and the user is logged in, it first fetches the purchased books behind a progress dialog and
 * builds the tabs only in the API callback, on success or on error. Otherwise it builds the tabs
 * at once. A successful reply is saved as JSON in shared preferences, which the Purchased tab
 * reads. The download callbacks forward changes to the tabs they affect.
 */
package com.selnotra.bookpub.library;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.response.PurchasedBookList;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyPurchasedBookNewActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.lib_tabs)
    TabLayout libTabs;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * These stay null until setUpData runs. purchasedFragment is created even when logged out, but
     * it is added to the pager only for logged-in users.
     */
    BookListFragment sampleFragment;
    BookListFragment purchasedFragment;
    BookListFragment downloadedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_new);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_mylibrary));
        loadBannerAd(R.id.adView);
        // With network and a login, setUpData is deferred to onSuccess or onApiError, so the pager
        // stays empty until one of them runs.
        if (NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            if (GranthApp.isLogin()) {
                showProgressDialog();
                GranthApp.getAppInstance().getRestApis().getPurchasedBooks(this);
            } else {
                setUpData();
            }
        } else {
            setUpData();
        }
    }

    /**
     * The fragment and title lists are parallel and must stay the same length and order. Logged
     * out gives two tabs, Samples and Downloaded. Logged in puts Purchased between them, for three
     * tabs.
     */
    private void setUpData() {
        sampleFragment = BookListFragment.newInstance(BookListFragment.TabType.SAMPLE);
        purchasedFragment = BookListFragment.newInstance(BookListFragment.TabType.PURCHASED);
        downloadedFragment = BookListFragment.newInstance(BookListFragment.TabType.DOWNLOADED);

        List<BookListFragment> listFragments = new ArrayList<>();

        List<String> titles = new ArrayList<>();

        listFragments.add(sampleFragment);
        titles.add(BookListFragment.TabType.SAMPLE);

        if (GranthApp.isLogin()) {
            listFragments.add(purchasedFragment);
            titles.add(BookListFragment.TabType.PURCHASED);
        }

        listFragments.add(downloadedFragment);
        titles.add(BookListFragment.TabType.DOWNLOADED);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle values.
        libTabs.setupWithViewPager(viewpager);
    }

    @Override
    public void onSuccess(int requestCode, Object objects) {
        hideProgressDialog();

        if (objects instanceof PurchasedBookList) {
            PurchasedBookList list = (PurchasedBookList) objects;
            // The saved list is overwritten by every reply, so an empty one empties the tab.
            if (list.getData() != null) {
                SharedPrefUtils.setString(this, "user_detail",
                        "PURCHASED_BOOKS", new Gson().toJson(list.getData()));
            }
        }
        setUpData();
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        // The error payload is cast to String, so any other payload type throws
        // ClassCastException. The tabs are then built from whatever list was saved before.
        showToast((String) error.getError());
        setUpData();
    }

    /**
     * Only the Downloaded tab reloads, and only while its fragment is attached.
     */
    public void onDownloadsChanged() {
        if (downloadedFragment.isAdded())
            downloadedFragment.onDataChanged();
    }

    /**
     * A removal affects both the Downloaded and Purchased lists, so both reload when attached. The
     * Purchased tab is attached only for logged-in users.
     */
    public void onDownloadsRemoved() {
        if (downloadedFragment.isAdded())
            downloadedFragment.onDataChanged();
        if (purchasedFragment != null && purchasedFragment.isAdded())
            purchasedFragment.onDataChanged();

    }


    /**
     * Serves the prebuilt fragment instances in list order, and getItem returns the same instance
     * each time.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<BookListFragment> listFragments;
        private List<String> titles;

        /**
         * Both lists are kept by reference, not copied, so changing them later changes what the
         * pager shows.
         */
        ViewPagerAdapter(FragmentManager supportFragmentManager, List<BookListFragment> listFragments, List<String> titles) {
            super(supportFragmentManager);
            this.listFragments = listFragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
