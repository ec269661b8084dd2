/*
 * Lists the languages returned by load_languages.php and lets the user narrow them by typing.
 * getDataFromJson POSTs the request, parses the JSON array into LanguageListModel items kept in
 * bookslist, and shows them through a new LanguageListAdapter built with the "actfrom" extra.
 * onCreate and pull-to-refresh both call getDataFromJson, and the scroll listener allows the pull
 * only at the top of the list. filter matches names in bookslist without a network call and pushes
 * the matches to the adapter.
 */
package com.selnotra.bookpub.seller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class SelectLanguageActivity extends BaseActivity {
    /**
     * Null until the first successful response, and replaced on each reload.
     */
    private LanguageListAdapter adapter;
    RecyclerView mRecycleViewAuthor;
    SwipeRefreshLayout swipeRefreshLayout;
    GifImageView loaddatagif;
    ImageView nobookimage;
    TextView nobooktext;
    int author_id;
    private boolean loading = false;
    /**
     * Holds the full unfiltered list from the last response; filter always reads from it, so
     * clearing the search text brings every language back.
     */
    public ArrayList<LanguageListModel> bookslist;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    EditText edt_search_books;
    private int page = 1;
    private int totalPages = 1;
    /**
     * Passed unchanged to each new adapter.
     */
    String actfrom;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_list);
        setToolBar("SELECT LANGUAGE");
        loaddatagif = findViewById(R.id.loaddatagif);
        nobookimage = findViewById(R.id.nobookimage);
        nobooktext = findViewById(R.id.nobooktext);
        mRecycleViewAuthor = findViewById(R.id.rvAuthorBook);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);
        actfrom = getIntent().getStringExtra("actfrom");
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, and the loading gif shows progress for the reload
                // instead.
                getDataFromJson();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getDataFromJson();
        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);
        mRecycleViewAuthor.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try{
                    // findFirstCompletelyVisibleItemPosition is 0 at the top and -1 when no item
                    // fits fully, so pull-to-refresh stays on in those cases. It turns off once
                    // the list scrolls, for example when item 3 is first.
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                        // A drag that starts during a refresh is stopped, so the list does not
                        // move under the spinner.
                        if (mRecycleViewAuthor.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                                && swipeRefreshLayout.isRefreshing())
                            mRecycleViewAuthor.stopScroll();
                    }}
                catch (Exception e){
                    Log.e("scrollerror","Scroll Error : "+e.getLocalizedMessage());
                }
            }
        });

        edt_search_books = findViewById(R.id.edt_search_books);
        edt_search_books.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs after every edit, using the full new text.
                filter(editable.toString());
            }
        });

    }
    //method for filtering our recyclerview items.
    void filter(String text) {
        // Typing before the first response arrives does nothing.
        if (bookslist == null || adapter == null) {
            return;
        }
        List<LanguageListModel> temp = new ArrayList();
        for (LanguageListModel d : bookslist) {
            // Matching is a case-insensitive substring test: "EN" keeps "English" and "French" but
            // not "Hindi", and empty text keeps every item.
            if (d.getCol_name().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        adapter.updateList(temp);
    }

    public void getDataFromJson() {
        // The list is hidden while loading; both listeners show it again.
        loaddatagif.setVisibility(View.VISIBLE);
        mRecycleViewAuthor.setVisibility(View.GONE);
        Log.e("cominghere","here");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_languages.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Replaced before parsing, so a reload never appends to the old list.
                            bookslist = new ArrayList<>();
                            Log.e("responsefromserver1", response);
                            // The loading state is cleared before parsing, so a malformed reply
                            // still removes the gif.
                            loaddatagif.setVisibility(View.GONE);
                            mRecycleViewAuthor.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                LanguageListModel language = new LanguageListModel();
                                // getString throws JSONException when a key is missing, which ends
                                // the whole parse; the adapter then keeps its previous contents.
                                JSONObject languageObject = jsonArray.getJSONObject(i);
                                language.setCol_id(languageObject.getString("col_id"));
                                language.setCol_name(languageObject.getString("col_name"));
                                language.setCol_added_on(languageObject.getString("col_added_on"));
                                language.setCol_status(languageObject.getString("col_status"));
                                    bookslist.add(language);
                            }
                            // A new adapter for each response replaces any filtered view; search
                            // text still in the box is not applied again until it changes.
                            adapter = new LanguageListAdapter(SelectLanguageActivity.this,actfrom);
                            mRecycleViewAuthor.setAdapter(adapter);
                            adapter.addBooks(bookslist);

                            adapter.notifyDataSetChanged();
                            loaddatagif.setVisibility(View.GONE);
                            // An empty array shows the no-data image and text instead of a blank
                            // list.
                            if (bookslist.size() == 0) {
                                Log.e("booklistsize","here");
                                nobookimage.setVisibility(View.VISIBLE);
                                nobooktext.setVisibility(View.VISIBLE);

                            } else {
                                Log.e("booklistsize","here"+bookslist.size());
                                nobookimage.setVisibility(View.GONE);
                                nobooktext.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the previous list, if there is one, is shown again unchanged.
                        loaddatagif.setVisibility(View.GONE);
                        mRecycleViewAuthor.setVisibility(View.VISIBLE);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The request sends the fixed value "admin" as author_id.
                params.put("author_id", "admin");
                return params;
            }
        };
        // Each load gets its own queue, which is stopped once its single request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(SelectLanguageActivity.this);

        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());


    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's home arrow closes the screen; any other item goes to the base class.
            case android.R.id.home:

                finish();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }


}
