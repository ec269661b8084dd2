/*
 * Shows the logged-in seller's book sales with a running earnings total. onCreate binds the views,
 * loads the data once, and then lets swipe-to-refresh reload it. getDataFromJson POSTs the
 * seller's id with Volley and expects a top-level JSON array of sale objects. It turns each object
 * into a SellerTransactionModel, adds up sold_at, shows the total and a new adapter, and switches
 * to the no-data layout when the array is empty.
 */
package com.selnotra.bookpub.seller;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.Constants;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerTransactionActivity extends BaseActivity
{

    public RecyclerView recyclerView;
    LinearLayout layoutdata,layoutnodata;
    /**
     * Replaced with a new list on each reply, so it holds only the latest load.
     */
    public ArrayList<SellerTransactionModel> accountslist;
    public RelativeLayout layout;
    public TextView totalearnings,empty_msg;
    public ProgressBar progressBar;
    public Snackbar snackbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    SellerTransactionAdapter adapter;
    /**
     * Running sum of sold_at for the current load; it is reset at the start of each request.
     */
    double totalearned = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_transactions);
        layout = findViewById(R.id.layout);
        setToolBar("TRANSACTIONS");
        totalearnings = findViewById(R.id.totalearnings);
        layoutdata = findViewById(R.id.layoutdata);
        layoutnodata = findViewById(R.id.layoutnodata);
        empty_msg = findViewById(R.id.txtblanklist);
        progressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first load starts before the refresh listener is set; the listener only runs on a
        // user's swipe, so this order is harmless.
        getDataFromJson();

        swipeRefreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getDataFromJson();
                        // The swipe spinner stops right after the request is queued; the progress
                        // bar shows while the reply is pending.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches the seller's sales and rebuilds the list and total from the reply on the main
     * thread.
     */
    public void getDataFromJson() {
        // The reset keeps refreshes from adding onto the previous total.
        totalearned = 0;
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_accounts_data.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    accountslist = new ArrayList<>();
                    empty_msg.setVisibility(View.GONE);
                    Log.e("responsefromserver", response);
                    // The reply must be a JSON array; an object or other text throws
                    // JSONException, which the catch below only prints.
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {
                        SellerTransactionModel model = new SellerTransactionModel();
                        JSONObject book_object = array.getJSONObject(i);
                        model.setTransaction_id(book_object.getString("transaction_id"));
                        model.setBook_name(book_object.getString("book_name"));
                        model.setBook_image(book_object.getString("book_image"));
                        model.setMainprice(book_object.getString("mainprice"));
                        model.setDiscount_price(book_object.getString("discount_price"));
                        model.setSold_on(book_object.getString("sold_on"));
                        model.setSold_at(book_object.getString("sold_at"));
                        model.setTxn_id(book_object.getString("txn_id"));
                        model.setGst(book_object.getString("gst"));
                        model.setProcessing_fee(book_object.getString("processing_fee"));
                        // sold_at must parse as a number. For example, "120" and "80.5" give
                        // 200.5. A non-numeric value throws NumberFormatException, which is not a
                        // JSONException and so is not caught here.
                        totalearned = totalearned+Double.parseDouble(book_object.getString("sold_at"));
                        accountslist.add(model);
                    }

                    adapter = new SellerTransactionAdapter(SellerTransactionActivity.this,accountslist);

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    // The double is added to the string as is, so a whole sum such as 200 shows as
                    // "₹200.0".
                    totalearnings.setText("TOTAL EARNINGS: ₹"+totalearned+" (Inc. taxes and fees)");

                    // Only an empty array changes the two layouts, hiding the data area and
                    // showing the no-data view.
                    if (accountslist.size() == 0) {

                        layoutdata.setVisibility(View.GONE);
                        layoutnodata.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The logged-in user's id is read when Volley builds the request body, not when
                // the request is created.
                params.put("user_id", "" + GranthApp.loginUser().getId());
                return params;
            }
        };

        // Each call creates a new Volley request queue with its own dispatcher threads.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
