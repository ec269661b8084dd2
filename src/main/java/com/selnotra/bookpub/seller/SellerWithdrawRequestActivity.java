/*
 * Shows a seller's withdrawal requests together with their balance and total withdrawn, loaded
 * from the server by a form POST. onCreate works out whose records to load from the pushedfrom
 * extra. getDataFromJson then fetches the list, rebuilds the adapter and switches between the data
 * and no-data layouts. Swiping to refresh and returning from the request screen both run that same
 * load. The balance from the last parsed reply is kept in totalbalance and handed to
 * RequestWithdraw when the button is pressed.
 */
package com.selnotra.bookpub.seller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are looked up once in onCreate. The list, the adapter and totalbalance are replaced on
 * each successful load.
 */
public class SellerWithdrawRequestActivity extends BaseActivity {

    public Snackbar snackbar;
    public RelativeLayout layout;
    public ArrayList<WithdrawRequestModel> withdrawRequestModelArrayList ;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView empty_msg,txtwithdrawdone,txtbalance;

    SellerWithdrawRequestAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    public TextView totalearnings;

    SharedPreferences prefs;
    String user_id = "";
    String pushedfrom = "";
    double totalearned = 0.0;

    Button btnwithdrawrequest;
    LinearLayout layoutdata,layoutnodata;
    CardView cardviewwithdraw;
    /**
     * Starts at 0 so the request screen gets a value even before the first load succeeds. Each
     * parsed reply overwrites it with the server's totalbalance.
     */
    String totalbalance = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_withdraw_requests);
        layout = findViewById(R.id.layout);
        setToolBar("WITHDRAW REQUESTS");
        totalearnings = findViewById(R.id.totalearnings);
        btnwithdrawrequest = findViewById(R.id.btnwithdrawrequest);

        layoutdata = findViewById(R.id.layoutdata);
        layoutnodata = findViewById(R.id.layoutnodata);
        cardviewwithdraw = findViewById(R.id.cardviewwithdraw);
        txtwithdrawdone = findViewById(R.id.txtwithdrawdone11);

        txtbalance = findViewById(R.id.txtbalance11);

        empty_msg = findViewById(R.id.txtblanklist);

        progressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The refresh spinner is cleared at once rather than when the reply arrives, and
        // progressBar shows the load while it runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromJson();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        Intent intent = getIntent();
        // The caller must supply pushedfrom. A value of 1 takes the id from the author_id
        // preference, and any other value takes author_id from the intent.
        pushedfrom = intent.getStringExtra("pushedfrom");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (pushedfrom.equals("1")){
            user_id = ""+prefs.getString("author_id","");
        }
        else {
            user_id = intent.getStringExtra("author_id");
        }

        Log.e("user_id_from", user_id );

        // The load is only queued here, and its reply arrives later on the main thread, so the
        // card visibility below is settled independently of it.
        getDataFromJson();

        // When pushedfrom is 2 the withdraw card is hidden.
        if (pushedfrom.equals("2")){
            cardviewwithdraw.setVisibility(View.GONE);
        }

        btnwithdrawrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is sent, but onActivityResult reloads whatever code comes back.
                Intent intent = new Intent(SellerWithdrawRequestActivity.this, RequestWithdraw.class);
                intent.putExtra("total_balance",totalbalance);
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any return, including a cancel, so the list and balances reflect what the
        // server now holds.
        getDataFromJson();
        if (resultCode == RESULT_OK){
            Log.e("camehere1",""+requestCode);
            Log.e("camehere2",""+resultCode);
            Log.e("camehere3",""+data);

            getDataFromJson();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void getDataFromJson(){
        totalearned = 0.0;
        progressBar.setVisibility(View.VISIBLE);
        // Posts user_id as a form field to load_withdrawls_request.php. Volley delivers the reply
        // to onResponse on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_withdrawls_request.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    // A fresh list and a fresh adapter are built for every reply, so rows from an
                    // earlier load never linger.
                    withdrawRequestModelArrayList = new ArrayList<>();
                    empty_msg.setVisibility(View.GONE);
                    Log.e("responsefromserver",response);
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be an object holding a withdrawlist array plus totalbalance
                    // and totalwithdrawn values. A missing key throws JSONException, and the catch
                    // then leaves the screen as it was, progress bar included.
                    JSONArray jsonArray = jsonObject.getJSONArray("withdrawlist");
                    Log.e("jsonlength",""+jsonArray.length());
                    Log.e("totalbalanceresponse",""+jsonObject.getString("totalbalance"));
                    String totalbal = jsonObject.getString("totalbalance");
                    String totalwithdone = jsonObject.getString("totalwithdrawn");
                    for (int i = 0; i<jsonArray.length(); i++){
                        WithdrawRequestModel withdrawRequestModel = new WithdrawRequestModel();
                        JSONObject withdrawObject = jsonArray.getJSONObject(i);

                        // Each entry must carry all six keys. col_id becomes the withdraw_id that
                        // the adapter passes on when a row is tapped.
                        withdrawRequestModel.setCol_amount_requested(withdrawObject.getString("col_amount_requested"));
                        withdrawRequestModel.setCol_requested_on(withdrawObject.getString("col_requested_on"));
                        withdrawRequestModel.setCol_status(withdrawObject.getString("col_status"));
                        withdrawRequestModel.setCol_paid_using(withdrawObject.getString("col_paid_using"));
                        withdrawRequestModel.setCol_author_id(withdrawObject.getString("col_author_id"));
                        withdrawRequestModel.setWithdraw_id(withdrawObject.getString("col_id"));

                        withdrawRequestModelArrayList.add(withdrawRequestModel);
                    }
                    // pushedfrom is handed to the adapter, which checks it when a row is tapped.
                    adapter = new SellerWithdrawRequestAdapter(SellerWithdrawRequestActivity.this, withdrawRequestModelArrayList,pushedfrom);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    // Shown as the rupee sign plus the server text, so a totalbalance of 1200
                    // gives ₹1200.
                    txtbalance.setText("₹"+""+totalbal);
                    txtwithdrawdone.setText("₹"+""+totalwithdone);
                    totalbalance = totalbal;

                    // An empty withdrawlist swaps in the no-data layout, and the totals above have
                    // already been filled in by then.
                    if (withdrawRequestModelArrayList.size() == 0){
                        layoutdata.setVisibility(View.GONE);
                        layoutnodata.setVisibility(View.VISIBLE);
                    }
                    else {
                        layoutdata.setVisibility(View.VISIBLE);
                        layoutnodata.setVisibility(View.GONE);
                    }

                }catch (JSONException ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the progress bar is hidden, and the previous
                // list and totals stay on screen.
                progressBar.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id",user_id);
                return params;
            }
        };

        // A new queue is created for each load and stopped once its single request finishes, so
        // its dispatcher threads do not outlive the call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }

}
