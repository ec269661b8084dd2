/*
 * Submits a seller's withdrawal request to the server and reports the result. onCreate reads the
 * caller's "total_balance" extra and the stored author_id. The upload button then checks that an
 * amount was typed and that the balance is at least 1000 before calling SendDetail. SendDetail
 * maps the checked payout option to a code, swaps the button for a loading gif, and POSTs
 * author_id, method code and amount with Volley. The reply text decides which dialog appears, and
 * dismissing that dialog closes the activity.
 */
package com.selnotra.bookpub.seller;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

public class RequestWithdraw extends BaseActivity {
    RadioGroup withdrawradiogroup;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Button upload_button;
    EditText edt_amount_withdraw;
    GifImageView loaddatagif;
    /**
     * Parsed once in onCreate and sent as text with every request.
     */
    int author_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_withdraw);
        setToolBar("REQUEST WITHDRAW");
        loaddatagif = findViewById(R.id.loaddatagif);
        upload_button = findViewById(R.id.upload_button);
        edt_amount_withdraw = findViewById(R.id.edt_amount_withdraw);
        // The launching activity must supply this extra, because each tap parses it as a double; a
        // missing or non-numeric value makes the tap throw.
        String totalbalance = getIntent().getStringExtra("total_balance");
        withdrawradiogroup = findViewById(R.id.withdrawusing);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored author_id must be a decimal integer string; when the key is absent, the ""
        // default reaches parseInt, which throws and stops onCreate.
        author_id = Integer.parseInt(Objects.requireNonNull(prefs.getString("author_id", "")));
        upload_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Only an empty field is rejected here; the typed amount is not compared with the
             // balance.
             if(edt_amount_withdraw.getText().toString().equals("")){
                 showToast("Please enter amount to withdraw");
             }
             else if(Double.parseDouble(totalbalance)>=1000){
                 SendDetail();
             }
             else{
                 showToast("You do not have sufficient funds.Minimum ₹ 1000 is required to withdraw.");
             }
            }
        });
    }

    private void SendDetail() {
        // Get selected radio button from radioGroup
        int selectedId = withdrawradiogroup.getCheckedRadioButtonId();
        // A radio option must be checked: with none checked the id is -1, findViewById finds no
        // view, and reading its text throws.
        RadioButton radioButton = findViewById(selectedId);
        String withdrawbyid = radioButton.getText().toString();
        // The label is compared in lower case, so "Bank Transffer" becomes code "1" and any other
        // label becomes "2".
        if(withdrawbyid.toLowerCase().equals("bank transffer")){
            withdrawbyid="1";
        }
        else{
            withdrawbyid="2";
        }
        // Hiding the button while the request runs stops a second tap from sending a duplicate
        // request; both listeners show it again.
        upload_button.setVisibility(View.GONE);
        loaddatagif.setVisibility(View.VISIBLE);

        // The anonymous request class can only capture effectively final locals, and withdrawbyid
        // is reassigned above, so its final value is copied here.
        String finalWithdrawbyid = withdrawbyid;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/insert_withdraw_request.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaddatagif.setVisibility(View.GONE);
                        upload_button.setVisibility(View.VISIBLE);
                        Log.e("responseofserver",response.toString());
                        // Replies are matched by substring in this order and the first match wins,
                        // so a reply containing both "uploaded" and "already" counts as success.
                        if(response.contains("uploaded")){
                            SweetAlertDialog pDialog = new SweetAlertDialog(RequestWithdraw.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Successfully Requested");

                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    // This branch and the next two return RESULT_OK; only the
                                    // catch-all branch closes without setting a result, which
                                    // leaves the default RESULT_CANCELED.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                        else if(response.contains("notadded")){
                            SweetAlertDialog pDialog = new SweetAlertDialog(RequestWithdraw.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Please completed your profile and bank details to request withdraw.");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                        else if(response.contains("already")){
                            SweetAlertDialog pDialog = new SweetAlertDialog(RequestWithdraw.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Withdraw already request");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                        else{
                            // Any other reply, including an empty one, ends up here.
                            SweetAlertDialog pDialog = new SweetAlertDialog(RequestWithdraw.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Something Error");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    finish();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure only shows the error text; the screen stays
                        // open so the user can tap again.
                        Toast.makeText(RequestWithdraw.this, "" + error, Toast.LENGTH_SHORT).show();
                        loaddatagif.setVisibility(View.GONE);
                        upload_button.setVisibility(View.VISIBLE);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("author_id", ""+author_id);
                params.put("withdrawusing", finalWithdrawbyid);
                params.put("amount", edt_amount_withdraw.getText().toString());
                return params;
            }
        };
        // Each call builds its own queue, and stopping it once its single request finishes ends
        // the queue's worker threads instead of leaving them running.
        RequestQueue requestQueue = Volley.newRequestQueue(RequestWithdraw.this);

        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

    }
}
