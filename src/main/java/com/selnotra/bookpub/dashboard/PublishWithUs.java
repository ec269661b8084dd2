/*
 * Form for a seller to add a new book's details. Language, category and subcategory are chosen on
 * separate picker screens, which write the chosen id and label back through this class's public
 * static fields; the subcategory picker needs a category id first. Upload checks the fields in
 * order, shows the first missing one as a toast, and POSTs all values as form parameters with
 * Volley. A reply containing "failed" shows an error alert that closes the screen on dismiss;
 * otherwise the book id is read from the reply, and dismissing the success alert opens
 * BookUploadActivity with it.
 */
package com.selnotra.bookpub.dashboard;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.seller.BookUploadActivity;
import com.selnotra.bookpub.seller.SelectCategoryActivity;
import com.selnotra.bookpub.seller.SelectLanguageActivity;
import com.selnotra.bookpub.seller.SelectSubCategoryActivity;
import com.selnotra.bookpub.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PublishWithUs extends BaseActivity {
    /**
     * Static fields, so the picker screens can set the chosen ids and labels directly. The ids
     * are cleared when the form is created.
     */
    public static TextView edt_book_language;
    public static TextView txtselectcategory, txtselectsubcategory;
    /**
     * A null id means that choice has not been made yet; the upload checks rely on this.
     */
    public static String categoryid, languageid, subcategoryid;
    Button upload_button;
    EditText edt_book_name, edt_book_title, edt_book_publisher, edt_book_description, edt_book_price, edt_book_discount;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_with_us);
        // Static fields outlive the activity, so without this reset a previous form's choices
        // would pass validation here.
        categoryid = languageid = subcategoryid = null;
        setToolBar("Add New Book");
        //findViews
        {
            upload_button = findViewById(R.id.upload_button);
            edt_book_name = findViewById(R.id.edt_book_name);
            edt_book_title = findViewById(R.id.edt_book_title);
            edt_book_language = findViewById(R.id.edt_book_language);
            edt_book_publisher = findViewById(R.id.edt_book_publisher);
            edt_book_description = findViewById(R.id.edt_book_description);
            edt_book_price = findViewById(R.id.edt_book_price);
            edt_book_discount = findViewById(R.id.edt_book_discount);
            txtselectcategory = findViewById(R.id.txtselectcategory);
            txtselectsubcategory = findViewById(R.id.txtselectsubcategory);
            progressDialog = new ProgressDialog(PublishWithUs.this);
        }
        {
            txtselectcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PublishWithUs.this, SelectCategoryActivity.class);
                    intent.putExtra("actfrom", 11);
                    startActivity(intent);
                }
            });
            edt_book_language.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PublishWithUs.this,SelectLanguageActivity.class);
                    intent.putExtra("actfrom","a");
                    startActivity(intent);

                }
            });
            txtselectsubcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subcategory picker gets the chosen category id as an extra, so it cannot
                    // open before a category is picked.
                    if (categoryid == null) {
                        showToast("Select category first");
                    } else {
                        Intent intent = new Intent(PublishWithUs.this, SelectSubCategoryActivity.class);
                        intent.putExtra("categoryid",categoryid);
                        intent.putExtra("actfrom", 12);
                        startActivity(intent);
                    }
                }
            });

        }
        //uploadbutton
        {
            upload_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text fields count as missing only when exactly empty, the picked ids only
                    // when null. Price and discount are checked for presence only and are sent as
                    // typed.
                    if (edt_book_name.getText().toString().equals("")) showToast("Please enter book name");
                    else if (edt_book_title.getText().toString().equals(""))
                        showToast("Please enter book title");
                    else if (languageid == null) showToast("Please enter book language");
                    else if (categoryid == null) showToast("Please select category");
                    else if (subcategoryid == null) showToast("Please select subcategory");
                    else if (edt_book_publisher.getText().toString().equals(""))
                        showToast("Please enter book publisher");
                    else if (edt_book_description.getText().toString().equals(""))
                        showToast("Please enter book description");
                    else if (edt_book_price.getText().toString().equals(""))
                        showToast("Please enter book price");
                    else if (edt_book_discount.getText().toString().equals(""))
                        showToast("Please enter book discount");
                    else sendDetail();
                }
            });

        }
    }

    private void sendDetail() {
        progressDialog.setMessage("Uploading please wait..");
        progressDialog.show();
        // The endpoint is built by appending the script path to Constants.base_url.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.base_url + "sellerapp/insert_book.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("responsefromserver", response.toString());
                        // Any reply text containing "failed" counts as failure; this substring
                        // test runs before any JSON parsing.
                        if (response.contains("failed")) {
                            progressDialog.dismiss();
                            final SweetAlertDialog pDialog = new SweetAlertDialog(PublishWithUs.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Something went wrong.");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    finish();
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            String book_id = "";
                            // The success reply is read as a JSON array whose first object holds
                            // "book_id". If parsing fails, the stack trace is printed and book_id
                            // stays "", which is still passed on.
                            try {
                                JSONArray array = new JSONArray(response);
                                book_id = array.getJSONObject(0).getString("book_id").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final SweetAlertDialog pDialog = new SweetAlertDialog(PublishWithUs.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Book details successfully added Please add front cover and book to get approval");
                            pDialog.show();
                            // A final copy is needed because book_id is reassigned inside the try
                            // and cannot be captured by the listener as it is.
                            final String finalBook_id = book_id;
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    // finish() only schedules the close, so the activity is still
                                    // valid as the context for the intent that follows.
                                    finish();
                                    Intent intent = new Intent(PublishWithUs.this, BookUploadActivity.class);
                                    intent.putExtra("book_id", finalBook_id);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error toast shows the VolleyError's string form, and the form stays open
                // with its values.
                progressDialog.dismiss();
                Toast.makeText(PublishWithUs.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("bookname", edt_book_name.getText().toString());
                params.put("booktitle", edt_book_title.getText().toString());
                params.put("booklanguage", languageid);
                params.put("bookpublisher", edt_book_publisher.getText().toString());
                params.put("bookdescription", edt_book_description.getText().toString());
                params.put("bookprice", edt_book_price.getText().toString());
                params.put("discountpercent", edt_book_discount.getText().toString());
                // The logged-in user's id is turned into a string by appending "".
                params.put("user_id", GranthApp.loginUser().getId() + "");
                params.put("category_id", categoryid);
                params.put("sub_category_id", subcategoryid);
                return params;
            }
        };
        // A new Volley request queue is created for each submission and the request is added to
        // it.
        Volley.newRequestQueue(PublishWithUs.this).add(stringRequest);
    }
}
