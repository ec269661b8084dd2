/*
 * Lets a seller reject one book with a written reason and post it to the server. The book id and
 * some starting text come from the launching intent, and that text fills the reason field, which
 * the user can edit. The submit button checks that the field is not empty and calls SendDetail.
 * SendDetail posts book_id and reason, then shows a dialog chosen by the reply text. Dismissing
 * any of the three dialogs closes the screen without setting a result.
 */
package com.selnotra.bookpub.seller;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import pl.droidsonroids.gif.GifImageView;

public class RejectBook extends BaseActivity {
    GifImageView loaddatagif;
    Button upload_button;
    EditText edt_book_description;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_book);
        setToolBar("Reject Book");
        loaddatagif = findViewById(R.id.loaddatagif);
        upload_button = findViewById(R.id.upload_button);
        edt_book_description = findViewById(R.id.edt_book_description);
        final Intent intent = getIntent();
        // Captured by the click listener, so every submission from this screen rejects the same
        // book.
        final String book_id = intent.getStringExtra("book_id");
        String bookdescription = intent.getStringExtra("bookdescription");
        // The reason field starts with the passed bookdescription text, so a non-empty extra lets
        // the user submit without typing anything.
        edt_book_description.setText(bookdescription);
        progressDialog= new ProgressDialog(this);
        upload_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is refused; text made only of spaces passes.
                if(edt_book_description.getText().toString().equals("")){
                    showToast("Please reason for rejecting the book");
                }
                else {
                    SendDetail(book_id);
                }
            }
        });
    }
    private void SendDetail(final String book_id) {
        // The button stays hidden until a listener answers, so a second tap cannot send another
        // rejection while one is in flight.
        upload_button.setVisibility(View.GONE);
        loaddatagif.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/reject_book.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaddatagif.setVisibility(View.GONE);
                        upload_button.setVisibility(View.VISIBLE);
                        Log.e("responseofserver", response.toString());
                        // Substring checks in order: "uploaded" means success, then "already"
                        // means the book was rejected before, and anything else gets a generic
                        // error dialog.
                        if (response.contains("uploaded")) {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(RejectBook.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Successfully Rejected");
                            pDialog.show();
                            // The dismiss listener, attached after show(), finishes the activity
                            // however the dialog is closed; no path calls setResult.
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    pDialog.dismissWithAnimation();
                                    RejectBook.this.finish();

                                }
                            });

                        }
                        else if(response.contains("already")){
                            final SweetAlertDialog pDialog = new SweetAlertDialog(RejectBook.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Book Already Rejected");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    pDialog.dismissWithAnimation();
                                    RejectBook.this.finish();
                                }
                            });

                        }
                        else {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(RejectBook.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Something Error");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    pDialog.dismissWithAnimation();
                                    RejectBook.this.finish();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            // A network or server error shows the error text in a toast and brings back the
            // button, so the screen stays open for another try.
            @Override
            public void onErrorResponse(VolleyError error) {

                //Showing toast
                Toast.makeText(RejectBook.this, "" + error, Toast.LENGTH_SHORT).show();
                loaddatagif.setVisibility(View.GONE);
                upload_button.setVisibility(View.VISIBLE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("book_id", book_id);
                // Sends the reason as it stands in the field, which may differ from the
                // bookdescription it was filled with.
                params.put("reason", edt_book_description.getText().toString());
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
    }
}
