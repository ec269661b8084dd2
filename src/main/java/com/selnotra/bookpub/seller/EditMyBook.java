/*
 * Loads an existing book's details into an edit form, lets the seller change them and posts the
 * result back to the server. onCreate fills the fields from the launching Intent, then
 * loadbookcategory asks the server for the book's language, category and subcategory ids and their
 * names. The three ids live in static fields that the form's validation and the update request
 * both read. When every check in the upload button's handler passes, SendDetail posts all fields
 * with the book id and shows a success or error alert whose dismissal closes the screen.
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
import android.widget.TextView;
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
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMyBook extends BaseActivity {
    Button upload_button;
    /**
     * Static, so these ids are shared by every instance and outlive it; onCreate resets them to
     * null, and the upload checks refuse to send while any is still null.
     */
    public static String languageid,categoryid,subcategoryid;
    EditText edt_book_title,edt_book_name,edt_book_publisher,edt_book_description,edt_book_price,edt_book_discount;
    /**
     * Also static, so the three labels hold the views of the most recently created instance of
     * this activity.
     */
    public static TextView edt_book_language,txtselectcategory,txtselectsubcategory;
    ProgressDialog progressDialog;
    /**
     * Taken from the Intent extra "book_id" and sent as the key of both the lookup and the update
     * request.
     */
    String book_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_book);
        // Clears ids left over from an earlier visit, so each edit starts with nothing selected
        // until the server lookup or a picker sets them.
        categoryid = languageid = subcategoryid = null;
        setToolBar("Edit My Book");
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

        Intent intent = getIntent();
        book_id = intent.getStringExtra("book_id");
        edt_book_name.setText(intent.getStringExtra("bookname"));
        edt_book_title.setText(intent.getStringExtra("booktitle"));

            // Only the exact string "1" gives Hindi; any other value, including a missing extra
            // (null), shows English until the server lookup replaces the label.
            if ("1".equals(intent.getStringExtra("booklanguage")))
            {
                edt_book_language.setText("Hindi");
            }
            else{
                edt_book_language.setText("English");
            }

        // Opens the language picker, passing "actfrom" as the string "b".
        edt_book_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyBook.this, SelectLanguageActivity.class);
                intent.putExtra("actfrom","b");
                startActivity(intent);
            }
        });
        edt_book_publisher.setText(intent.getStringExtra("bookpub"));
        edt_book_description.setText(intent.getStringExtra("bookdescription"));
        edt_book_price.setText(intent.getStringExtra("bookunit"));
        edt_book_discount.setText(intent.getStringExtra("bookdiscount"));
        Log.e("subcatname",intent.getStringExtra("booksubcategory"));
        // Starts the asynchronous lookup; its result can later overwrite the language, category
        // and subcategory labels set from the Intent.
        loadbookcategory();
        progressDialog = new ProgressDialog(this);
        txtselectcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditMyBook.this, SelectCategoryActivity.class);
                intent.putExtra("actfrom",21);
                startActivity(intent);
            }
        });
        // Setting a click listener again replaces the one set above, so only this one runs; it
        // starts the same picker with the same extra.
        edt_book_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyBook.this, SelectLanguageActivity.class);
                intent.putExtra("actfrom","b");
                startActivity(intent);
            }
        });
        txtselectsubcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subcategory picker gets the chosen category id, so a category must be known
                // first; otherwise only a toast is shown.
                if (categoryid==null){
                    showToast("Select category first");
                }
                else {
                    Intent intent = new Intent(EditMyBook.this, SelectSubCategoryActivity.class);
                    intent.putExtra("categoryid", categoryid);
                    intent.putExtra("actfrom",22);
                    startActivity(intent);
                }
            }
        });
        upload_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this fixed order and stop at the first failure, so the user sees
                // one toast at a time; text fields must be non-empty, and the three ids must be
                // non-null.
                if (edt_book_name.getText().toString().equals("")){
                    showToast("Please enter book name");
                }
                else if (edt_book_title.getText().toString().equals("")){
                    showToast("Please enter book title");
                }
                else if (languageid==null){
                    showToast("Please enter book language");
                }
                else if (categoryid==null){
                    showToast("Please select category");
                }
                else if (subcategoryid==null){
                    showToast("Please select subcategory");
                }
                else if (edt_book_publisher.getText().toString().equals("")){
                    showToast("Please enter book publisher");
                }
                else if (edt_book_description.getText().toString().equals("")){
                    showToast("Please enter book description");
                }
                else if (edt_book_price.getText().toString().equals("")){
                    showToast("Please enter book price");
                }
                else if (edt_book_discount.getText().toString().equals("")){
                    showToast("Please enter book discount");
                }
                else {
                    // Reached only when every field and id is present.
                    SendDetail();
                }
            }
        });
    }
    /**
     * Posts the book id and reads the first object of the returned JSON array, copying its three
     * ids into the static fields and its three names into the labels.
     */
    private void loadbookcategory() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/loadbookcategory.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("author_response", response);
                        try {
                            JSONArray jsonArray= new JSONArray(response);
                            // An empty array or a missing key throws JSONException, which is
                            // caught below, leaving the ids null and the labels as filled from the
                            // Intent.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            String bookcategoryid = jsonObject.getString("category_id");
                            String booksubcategoryid = jsonObject.getString("sub_category_id");
                            String booklanguageid = jsonObject.getString("language_id");
                            String booklanguagename = jsonObject.getString("language_name");
                            String bookcategories = jsonObject.getString("cat_name");
                            String booksubcategories = jsonObject.getString("subcat_name");
                            // These ids replace any earlier value, so the update later sends the
                            // server's current choices unless the user picks again.
                            categoryid=bookcategoryid;
                            subcategoryid=booksubcategoryid;
                            languageid=booklanguageid;
                            edt_book_language.setText(booklanguagename);
                            txtselectcategory.setText(bookcategories);
                            txtselectsubcategory.setText(booksubcategories);
                            Log.e("bookcategoryid",categoryid);
                            Log.e("booksubcategoryid",subcategoryid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("servererror", ""+error);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // String concatenation turns a missing id into the text "null" instead of failing.
                map.put("book_id", ""+ book_id);
                return map;
            }
        };
        // Each request gets its own queue, which the finished listener stops once the request is
        // done.
        RequestQueue requestQueue = Volley.newRequestQueue(EditMyBook.this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }
    /**
     * Shows a progress dialog, then posts every form field, the three ids, the book id and the
     * logged-in user's id to the update endpoint.
     */
    private void SendDetail() {
        progressDialog.setMessage("Uploading please wait..");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/updatebook.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("responsefromserver", response.toString());
                      // Success is judged only by the response text containing "uploaded"; any
                      // other body takes the error branch.
                      if (response.contains("uploaded"))  {
                          progressDialog.dismiss();
                          SweetAlertDialog pDialog = new SweetAlertDialog(EditMyBook.this, SweetAlertDialog.SUCCESS_TYPE);
                          pDialog.setTitleText("Book details successfully updated.");
                          pDialog.show();
                          // In both branches closing the alert finishes the activity, so the
                          // seller returns to the previous screen whether or not the update
                          // worked.
                          pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                              @Override
                              public void onDismiss(DialogInterface dialogInterface) {
                                  pDialog.dismissWithAnimation();
                                  finish();
                              }
                          });
                      } else {
                          progressDialog.dismiss();
                          SweetAlertDialog pDialog = new SweetAlertDialog(EditMyBook.this, SweetAlertDialog.ERROR_TYPE);
                          pDialog.setTitleText("Server error.Please try again");
                          pDialog.show();
                          pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                              @Override
                              public void onDismiss(DialogInterface dialogInterface) {
                                  pDialog.dismissWithAnimation();
                                  finish();
                              }
                          });
                      }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure only dismisses the progress dialog and toasts the
                // error, leaving the form open for another try.
                progressDialog.dismiss();
                        Toast.makeText(EditMyBook.this, "" + volleyError, Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Runs when Volley builds the request body, so the field values are read at send
                // time rather than when SendDetail is called.
                Map<String, String> map = new HashMap<>();
                map.put("bookname", edt_book_name.getText().toString());
                map.put("booktitle", edt_book_title.getText().toString());
                map.put("booklanguage", languageid);
                map.put("bookpublisher", edt_book_publisher.getText().toString());
                map.put("bookdescription", edt_book_description.getText().toString());
                map.put("bookprice", edt_book_price.getText().toString());
                map.put("discountpercent", edt_book_discount.getText().toString());
                // The user id comes from the app's logged-in user; it is not a field on this form.
                map.put("user_id", ""+ GranthApp.loginUser().getId());
                map.put("category_id", categoryid);
                map.put("sub_category_id", subcategoryid);
                map.put("book_id", book_id);
                return map;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(EditMyBook.this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }
}
