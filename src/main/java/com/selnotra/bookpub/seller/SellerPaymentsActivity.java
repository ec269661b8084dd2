/*
 * Shows an author's paid withdrawals with totals for paid and remaining balance. onCreate binds
 * the views, sets up swipe-to-refresh, picks whose payments to load from the intent, and then
 * calls getDataFromJson. That method POSTs user_id with Volley, parses an object holding a
 * "withdrawlist" array and the "totalpaid" and "totalbalance" strings, builds a new adapter from
 * the rows, and swaps in the no-data layout when the list is empty. Each call uses its own request
 * queue, which is stopped once its request finishes.
 */
package com.selnotra.bookpub.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class SellerPaymentsActivity extends BaseActivity
{

    public RecyclerView recyclerView;
    LinearLayout layoutdata,layoutnodata;
    public ArrayList<WithdrawRequestModel> withdrawRequestModelArrayList;
    public RelativeLayout layout;
    public TextView totalearnings,empty_msg;
    public TextView txtwithdrawdone,txtbalance;
    public ProgressBar progressBar;
    public Snackbar snackbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    SellerPaymentsAdapter adapter;
    /**
     * The id sent as user_id; it is set in onCreate before the first load.
     */
    String user_id = "";
    double totalearned = 0;
    Button btnwithdrawrequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_payments);
        layout = findViewById(R.id.layout);
        setToolBar("WITHDRAW REQUESTS");
        totalearnings = findViewById(R.id.totalearnings);
        btnwithdrawrequest = findViewById(R.id.btnwithdrawrequest);
        layoutdata = findViewById(R.id.layoutdata);
        layoutnodata = findViewById(R.id.layoutnodata);
        empty_msg = findViewById(R.id.txtblanklist);
        txtwithdrawdone = findViewById(R.id.txtwithdrawdone11);
        txtbalance = findViewById(R.id.txtbalance11);
        progressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getDataFromJson();
                        // The swipe spinner is cleared as soon as the request is queued, not when
                        // the reply arrives; the progress bar covers the wait instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        Intent intent = getIntent();
        String pushedfrom = intent.getStringExtra("pushedfrom");

        // The caller must supply "pushedfrom", because equals on a null extra throws. "1" loads
        // the logged-in user's payments, and any other value loads those of the "author_id" extra.
        if(pushedfrom.equals("1")){
            user_id = ""+GranthApp.loginUser().getId();
        }
        else{
            user_id = intent.getStringExtra("author_id");
        }

        getDataFromJson();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result reloads the list; with RESULT_OK a second load is queued right
        // after the first.
        getDataFromJson();
        if (resultCode == Activity.RESULT_OK)
        {
            Log.e("camehere1",""+requestCode);
            Log.e("camehere2",""+resultCode);
            Log.e("camehere3",""+data);
            getDataFromJson();
        }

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
     * Fetches the payments for user_id and rebuilds the list and totals from the reply on the main
     * thread.
     */
    public void getDataFromJson() {
        totalearned = 0;
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_author_payments.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A fresh list is built for each reply, so a refresh replaces the rows rather
                    // than appending to them.
                    withdrawRequestModelArrayList = new ArrayList<>();
                    empty_msg.setVisibility(View.GONE);
                    Log.e("responsefromserver", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray and getString throw JSONException when a key is missing; the
                    // catch below only prints it, so nothing on screen changes.
                    JSONArray array = jsonObject.getJSONArray("withdrawlist");
                    Log.e("jsonlength",""+array.length());
                    Log.e("totalbalanceresponse",jsonObject.getString("totalpaid"));
                    String totalbalance = jsonObject.getString("totalbalance");
                    String totalpaid = jsonObject.getString("totalpaid");

                    for (int i = 0; i < array.length(); i++) {
                        WithdrawRequestModel model = new WithdrawRequestModel();
                        JSONObject withdraw_object = array.getJSONObject(i);
                        model.setCol_amount_requested(withdraw_object.getString("col_amount_requested"));
                        model.setCol_requested_on(withdraw_object.getString("col_requested_on"));
                        model.setCol_status(withdraw_object.getString("col_status"));
                        model.setCol_paid_using(withdraw_object.getString("col_paid_using"));
                        model.setCol_transaction_id(withdraw_object.getString("col_transaction_id"));
                        // The row's "col_id" value is what is stored in the author-id field of the
                        // model.
                        model.setCol_author_id(withdraw_object.getString("col_id"));
                        withdrawRequestModelArrayList.add(model);
                    }

                    // A new adapter is made for each reply and installed on the RecyclerView.
                    adapter = new SellerPaymentsAdapter(SellerPaymentsActivity.this,withdrawRequestModelArrayList);

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    // Both totals are shown as the server sent them, without any number
                    // formatting.
                    txtwithdrawdone.setText(totalpaid);
                    txtbalance.setText(totalbalance);

                    // Only an empty reply changes the two layouts, hiding the data area and
                    // showing the no-data view.
                    if (withdrawRequestModelArrayList.size() == 0) {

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
                // Volley form-encodes these params as the POST body, so the script receives
                // user_id as a form field.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                return params;
            }
        };

        // Volley.newRequestQueue starts its own dispatcher threads for each call; the listener
        // below stops them once the request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }
}
