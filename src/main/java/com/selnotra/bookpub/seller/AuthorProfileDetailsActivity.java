/*
 * Shows one author's profile as read-only text and lets the viewer open the author's uploaded
 * documents. onCreate binds the views, reads the author id from the launching intent and starts
 * loadauthordata, which posts that id to the server. The response fills and disables the text
 * fields and records which document files exist. Three clickable rows (aadhar, pan, certificate)
 * read those recorded file names when tapped: a known file opens ViewImageActivity with its full
 * URL, otherwise a toast appears. The document fields are shared between the asynchronous response
 * callback, which writes them, and the click handlers, which read them.
 */
package com.selnotra.bookpub.seller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorProfileDetailsActivity extends BaseActivity {

    EditText edteducation, edtdescription, edtdesignation, edtaddress, edtbank, mEdtFullName, mEdtEmail, mEdtMobile;
    RelativeLayout aadharlayout, panlayout, certificatelayout;
    ImageView imgaadhar, imgcertificate, imgpan;
    /**
     * The value "0" means no document file is known; it stays so until the response reports a .png
     * file, so a tap made before the response arrives shows the toast.
     */
    String author_id, author_aadhar = "0", author_pan = "0", author_certificate = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_profile_details);
        setToolBar(getString(R.string.title_Profile));

        edteducation = findViewById(R.id.edteducation);
        edtdescription = findViewById(R.id.edtdescription);
        edtdesignation = findViewById(R.id.edtdesignation);
        edtaddress = findViewById(R.id.edtAddress);
        edtbank = findViewById(R.id.edtbankdetails);

        aadharlayout = findViewById(R.id.aadharcardlayout);
        panlayout = findViewById(R.id.panlayout);
        certificatelayout = findViewById(R.id.certificatelayout);

        imgaadhar = findViewById(R.id.imgaadhar);
        imgcertificate = findViewById(R.id.imgcertificate);
        imgpan = findViewById(R.id.imgpan);

        mEdtFullName = findViewById(R.id.edtProfileName);
        mEdtEmail = findViewById(R.id.edtEmail);
        mEdtMobile = findViewById(R.id.edtContactNo);

        // The id comes only from the intent extra and is null if the extra is missing; the request
        // still goes out.
        author_id = getIntent().getStringExtra("author_id");
        Log.e("author_id129", "" + author_id);

        // The request is asynchronous, so the click listeners below are attached before the data
        // arrives; each handler reads the document field at tap time, not at registration.
        loadauthordata();

        aadharlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a stored name "a1.png" gives the URL base_url +
                // "uploads/authordocuments/a1.png".
                if (!author_aadhar.equals("0")) {
                    Intent intent = new Intent(AuthorProfileDetailsActivity.this, ViewImageActivity.class);
                    intent.putExtra("imagepath", Constants.base_url + "uploads/authordocuments/" + author_aadhar);
                    startActivityForResult(intent, 1);
                } else {
                    showToast("Aadhar not uploaded by author");
                }

            }
        });

        panlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!author_pan.equals("0")) {
                    Intent intent = new Intent(AuthorProfileDetailsActivity.this, ViewImageActivity.class);
                    intent.putExtra("imagepath", Constants.base_url + "uploads/authordocuments/" + author_pan);
                    startActivityForResult(intent, 1);
                } else {
                    showToast("Pan card not uploaded by author");
                }
            }
        });

        certificatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!author_certificate.equals("0")) {
                    Intent intent = new Intent(AuthorProfileDetailsActivity.this, ViewImageActivity.class);
                    intent.putExtra("imagepath", Constants.base_url + "uploads/authordocuments/" + author_certificate);
                    startActivityForResult(intent, 1);
                } else {
                    showToast("Certificate not uploaded by author");
                }
            }
        });

    }

    /**
     * Posts user_id to load_author_data1.php and expects a JSON array whose first element holds
     * all eleven keys read below. A non-array body, an empty array or any missing key throws
     * JSONException. That exception is caught and only printed, so the fields stay blank and the
     * document names keep "0".
     */
    private void loadauthordata() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_author_data1.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("author_response", response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Only the first element is used; any further elements are ignored.
                            JSONObject jsonobject = jsonArray.getJSONObject(0);

                            String author_education = jsonobject.getString("education");
                            String author_description = jsonobject.getString("description");
                            String author_designation = jsonobject.getString("designation");
                            String author_address = jsonobject.getString("address");
                            String author_bank_account = jsonobject.getString("bank_account");
                            // These locals shadow the fields of the same name, so only the
                            // qualified assignments below publish the file names to the click
                            // handlers.
                            String author_aadhar = jsonobject.getString("aadhar");
                            String author_pan = jsonobject.getString("pan");
                            String author_certificate = jsonobject.getString("certificate");
                            String author_name = jsonobject.getString("name");
                            String author_email = jsonobject.getString("email");
                            String author_mobile = jsonobject.getString("mobile");

                            Log.e("author_pan", author_pan);

                            edteducation.setText(author_education);
                            edtdescription.setText(author_description);
                            edtdesignation.setText(author_designation);
                            edtaddress.setText(author_address);
                            edtbank.setText(author_bank_account);

                            mEdtFullName.setText(author_name);
                            mEdtEmail.setText(author_email);
                            mEdtMobile.setText(author_mobile);

                            // The fields are disabled after filling, so the screen only displays
                            // the profile and cannot edit it.
                            edteducation.setEnabled(false);
                            edtdescription.setEnabled(false);
                            edtdesignation.setEnabled(false);
                            edtaddress.setEnabled(false);
                            edtbank.setEnabled(false);

                            mEdtFullName.setEnabled(false);
                            mEdtEmail.setEnabled(false);
                            mEdtMobile.setEnabled(false);

                            // Only a name containing ".png" counts as an uploaded document. A
                            // value such as "0", an empty string or "x.jpg" leaves the field at
                            // "0" and the icon unchanged, so tapping that row shows the toast.
                            if (author_aadhar.contains(".png")) {
                                imgaadhar.setImageResource(R.drawable.doneicon);
                                AuthorProfileDetailsActivity.this.author_aadhar = author_aadhar;
                            }

                            if (author_pan.contains(".png")) {
                                imgpan.setImageResource(R.drawable.doneicon);
                                AuthorProfileDetailsActivity.this.author_pan = author_pan;
                            }

                            if (author_certificate.contains(".png")) {
                                imgcertificate.setImageResource(R.drawable.doneicon);
                                AuthorProfileDetailsActivity.this.author_certificate = author_certificate;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is only logged; the screen keeps its empty fields and
                // the document rows keep showing toasts.
                Log.e("servererror", "" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The concatenation turns a null id into the text "null" instead of failing.
                params.put("user_id", author_id + "");
                return params;
            }
        };
        // Each call builds its own request queue for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }
}
