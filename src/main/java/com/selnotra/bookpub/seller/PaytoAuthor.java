/*
 * Lets a seller record the transaction id of a payment for one withdrawal request and send it to
 * the server. The withdrawal id comes from the launching intent. The PAY button checks the field
 * and calls SendDetail, which posts withdraw_id and transaction_id with Volley. The reply text
 * decides which dialog appears, and dismissing any dialog closes the screen, with RESULT_OK set
 * only for the paid and already-requested replies.
 */
package com.selnotra.bookpub.seller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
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

public class PaytoAuthor extends BaseActivity {
    GifImageView loaddatagif;
    Button upload_button;
    EditText edt_transcation_id;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int author_id;
    RadioGroup withdrawradiogroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_to_author_activity);
        setToolBar("PAY TO AUTHOR");
        loaddatagif = findViewById(R.id.loaddatagif);
        upload_button = findViewById(R.id.upload_button);
        // The transaction id is read from the field with id edt_amount_withdraw, and the layout's
        // withdrawusing radio group is hidden on this screen.
        edt_transcation_id = findViewById(R.id.edt_amount_withdraw);
        // Read once in onCreate and captured by the click listener, so every PAY tap posts the
        // same withdrawal id.
        final String withdraw_id = getIntent().getStringExtra("withdraw_id");
        withdrawradiogroup = findViewById(R.id.withdrawusing);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Requires author_id to be stored beforehand as a decimal integer string; otherwise
        // parseInt throws and onCreate fails.
        author_id = Integer.parseInt(Objects.requireNonNull(prefs.getString("author_id", "")));
        withdrawradiogroup.setVisibility(View.GONE);
        upload_button.setText("PAY");
        upload_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is refused; text made only of spaces passes and is
                // sent as typed.
                if(edt_transcation_id.getText().toString().equals("")){
                    showToast("Please enter transaction id to pay.");
                }
                else {
                    SendDetail(withdraw_id);
                }
            }
        });
    }
    private void SendDetail(final String withdraw_id) {

        // The button stays hidden until a listener answers, so a second tap cannot post the same
        // payment again while the request is in flight.
        upload_button.setVisibility(View.GONE);
        loaddatagif.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Constants.base_url + "sellerapp/paytoauthor.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaddatagif.setVisibility(View.GONE);
                        upload_button.setVisibility(View.VISIBLE);
                        Log.e("responseofserver", response.toString());
                        // These are substring checks in order, so a reply that contains both
                        // "uploaded" and "already" is treated as paid.
                        if (response.contains("uploaded")) {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(PaytoAuthor.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Successfully Paid");
                            pDialog.show();
                            // Attached after show(), this listener runs however the dialog is
                            // closed and ends the screen with RESULT_OK.
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    pDialog.dismissWithAnimation();
                                    PaytoAuthor. this.setResult(Activity.RESULT_OK);
                                    PaytoAuthor.this.finish();

                                }
                            });

                        }
                        else if(response.contains("already")){
                            final SweetAlertDialog pDialog = new SweetAlertDialog(PaytoAuthor.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Withdraw already request");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    pDialog.dismissWithAnimation();
                                    PaytoAuthor. this.setResult(Activity.RESULT_OK);
                                    PaytoAuthor.this.finish();
                                }
                            });

                        }
                        else {
                            // For any other reply the screen finishes without setResult, so the
                            // caller receives the default RESULT_CANCELED.
                            final SweetAlertDialog pDialog = new SweetAlertDialog(PaytoAuthor.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Something Error");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    pDialog.dismissWithAnimation();
                                    PaytoAuthor.this.finish();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            // A network or server error shows the error text in a toast and restores the button,
            // leaving the screen open for another try.
            @Override
            public void onErrorResponse(VolleyError error) {

                //Showing toast
                Toast.makeText(PaytoAuthor.this, "" + error, Toast.LENGTH_SHORT).show();
                loaddatagif.setVisibility(View.GONE);
                upload_button.setVisibility(View.VISIBLE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // If the withdraw_id extra is missing, string concatenation sends the literal text
                // "null".
                params.put("withdraw_id", ""+withdraw_id);
                params.put("transaction_id", edt_transcation_id.getText().toString());

                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
    }
}
