/*
 * Shows every author in a two-column grid and lets the user narrow it with a toolbar SearchView.
 * onCreate attaches an empty adapter and, when a network is available, requests the author list
 * with this activity as the callback. onSuccess then fills the adapter. Each typed change or
 * submitted query runs the adapter's filter, and the returned count decides whether the no-data
 * text shows. API errors close the progress dialog and show the error text as a toast.
 */
package com.selnotra.bookpub.author;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.response.AuthorListResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;

public class ViewAuthorsActivity extends BaseActivity implements RestApiCallback<Object,
        ApiError<Object>> {

    /**
     * Created in onCreate and then used by the network callbacks and the search listener, so both
     * depend on onCreate having run first.
     */
    private ViewAuthorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_authors);

        setToolBar(getString(R.string.title_best_author));
        loadBannerAd(R.id.adView);
        RecyclerView viewAuthorRecyclerView = findViewById(R.id.view_authors);
        viewAuthorRecyclerView.setLayoutManager(new GridLayoutManager(
                ViewAuthorsActivity.this, 2));
        mAdapter = new ViewAuthorAdapter(ViewAuthorsActivity.this);
        viewAuthorRecyclerView.setAdapter(mAdapter);
        // Without a network no request is sent, so the grid stays empty and only the internet
        // error is shown.
        if (NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showProgressDialog();
            GranthApp.getAppInstance().getRestApis().getAuthorList(ViewAuthorsActivity.this);
        } else {
            showInternetError();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Lifting the width limit lets the search field stretch across the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.requestFocus();
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(true);

        SearchView.SearchAutoComplete searchText =
                searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Color.WHITE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mAdapter.filter(query);
                // A count of zero shows the no-data text, and any other count hides it, e.g. a
                // query matching no author name makes the message appear.
                if (mAdapter.filter(query) == 0) {

                    findViewById(R.id.aViewAuthor_txtNoData).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.aViewAuthor_txtNoData).setVisibility(View.GONE);
                }
                // Returning true tells the SearchView the submit was handled, so it does not run
                // its default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                if (mAdapter.filter(newText) == 0) {
                    findViewById(R.id.aViewAuthor_txtNoData).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.aViewAuthor_txtNoData).setVisibility(View.GONE);
                }
                // Returning false lets the SearchView keep its default behaviour for text changes,
                // after the list has already been filtered.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar menu items
        switch (item.getItemId()) {

            // The SearchView in this item's action view takes input itself, so the press is only
            // consumed here.
            case R.id.action_search:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object responseObject) {
        hideProgressDialog();
        // The request code is not checked, so every success is treated as the author-list reply.
        // getAuthorList is the only request this activity sends.
        AuthorListResponse body = (AuthorListResponse) responseObject;
        mAdapter.setAuthorDataList(body.getData());
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> errorObject) {
        hideProgressDialog();
        // The error payload is cast to String, so it is expected to hold the message text for the
        // toast.
        showToast((String) errorObject.getError());
    }
}
