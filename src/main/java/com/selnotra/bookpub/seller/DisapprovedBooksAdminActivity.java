/*
 * Admin screen listing disapproved books. Each load posts author_id "admin" to the server and
 * parses the JSON array into BookDescriptionModel rows. It then shows those rows through a new
 * DisapprovedBooksAdapter in admin mode. The search box filters the loaded rows by name without
 * another request. Pull-to-refresh and the adapter's post-approve callback both call
 * getDataFromJson to reload.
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
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class DisapprovedBooksAdminActivity extends BaseActivity {
    int author_id;
    RecyclerView mRecycleViewAuthor;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    SwipeRefreshLayout swipeRefreshLayout;
    GifImageView loaddatagif;
    ImageView nobookimage;
    TextView nobooktext;
    EditText edt_search_books;
    private DisapprovedBooksAdapter adapter;
    private boolean loading = false;
    private int page = 1;
    private int totalPages = 1;
    /**
     * Full unfiltered result of the last load; filter reads from it, and it stays null until the
     * first response arrives.
     */
    public ArrayList<BookDescriptionModel> bookslist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disapproved_books_admin_activity);
        this.setToolBar("DISAPPROVED BOOKS");

        loaddatagif = findViewById(R.id.loaddatagif);
        nobookimage = findViewById(R.id.nobookimage);
        nobooktext = findViewById(R.id.nobooktext);

        mRecycleViewAuthor = findViewById(R.id.rvAuthorBook);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The request is asynchronous, so the refresh spinner is turned off right away
                // while the GIF loader shows progress instead.
                getDataFromJson();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getDataFromJson();
        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);
        mRecycleViewAuthor.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // Pull-to-refresh is allowed only when the first item is fully visible, so a
                    // downward drag mid-list scrolls instead of reloading.
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                        if (mRecycleViewAuthor.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
                            if (swipeRefreshLayout.isRefreshing())
                                mRecycleViewAuthor.stopScroll();
                    }

                } catch (Exception e) {
                    Log.e("scrollerror", "Scroll Error : " + e.getLocalizedMessage());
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
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

    }

    /**
     * Keeps rows whose name contains the text, ignoring case; empty text keeps every row. Nothing
     * happens before the first load, when bookslist or adapter is still null.
     */
    void filter(String text) {
        if (bookslist == null || adapter == null) {
            return;
        }
        List<BookDescriptionModel> temp = new ArrayList();
        for (BookDescriptionModel d : bookslist) {
            if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        adapter.updateList(temp);
    }

    /**
     * Shows the loader and hides the list, then posts the load request. On success it rebuilds
     * bookslist and a new adapter and toggles the empty-state views. On error it only restores the
     * list and loader visibility.
     */
    public void getDataFromJson() {
        loaddatagif.setVisibility(View.VISIBLE);
        mRecycleViewAuthor.setVisibility(View.GONE);
        Log.e("cominghere", "here");
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_author_disapproved_books.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The list is rebuilt from scratch on every response, so a reload
                            // drops any search filter shown before.
                            bookslist = new ArrayList<>();

                            Log.e("responsefromserver1", response);
                            loaddatagif.setVisibility(View.GONE);
                            mRecycleViewAuthor.setVisibility(View.VISIBLE);
                            //Loop through the array elements

                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                BookDescriptionModel bookModel = new BookDescriptionModel();
                                JSONObject json_data = jsonArray.getJSONObject(i);

                                // book_id, price and discount arrive as strings and are parsed
                                // here; the reason field is not read, which the admin-mode adapter
                                // does not display.
                                bookModel.setBookId(Integer.parseInt(json_data.getString("book_id")));
                                bookModel.setName(json_data.getString("name"));
                                bookModel.setFrontCover(json_data.getString("front_cover"));
                                bookModel.setBackCover(json_data.getString("back_cover"));
                                bookModel.setUnitPrice(Double.parseDouble(json_data.getString("price")));
                                bookModel.setDiscount(Double.parseDouble(json_data.getString("discount")));
                                bookModel.setDescription(json_data.getString("description"));
                                bookModel.setStatus(json_data.getString("status"));

                                bookslist.add(bookModel);


                            }
                            // A fresh adapter in "activity" mode with no fragment, so cards show
                            // approve and reject, and approve reloads through this activity.
                            adapter = new DisapprovedBooksAdapter(DisapprovedBooksAdminActivity.this,"activity", null);
                            mRecycleViewAuthor.setAdapter(adapter);
                            adapter.addBooks(bookslist);
                            adapter.notifyDataSetChanged();
                            loaddatagif.setVisibility(View.GONE);
                            // An empty array shows the no-books image and text; any rows hide them
                            // again.
                            if (bookslist.size() == 0) {
                                Log.e("booklistsize", "here");
                                nobookimage.setVisibility(View.VISIBLE);
                                nobooktext.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("booklistsize", "here" + bookslist.size());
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
                        // On failure the list becomes visible again with its previous contents,
                        // and the empty-state views are left as they were.
                        loaddatagif.setVisibility(View.GONE);
                        mRecycleViewAuthor.setVisibility(View.VISIBLE);


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The endpoint is asked for every author's disapproved books by sending the
                // literal "admin" in place of a numeric author id.
                params.put("author_id", "admin");

                return params;
            }
        };
        // Each load uses its own queue, stopped when the request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home: {
                finish();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

}
