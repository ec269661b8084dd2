/*
 * Profile editing screen. It shows the user's stored account details plus author details fetched
 * from a server, lets the user pick a new profile image and open document upload screens, and
 * saves both sets of details. onCreate fills the account fields from GranthApp, while
 * loadauthordata fetches the author fields and marks uploaded documents. Saving from the menu runs
 * profile(), which validates the fields and sends the account update together with the picked
 * image file. When UPDATEUSER succeeds, onSuccess stores the returned user data, posts the author
 * fields through updateauthordata and closes the screen. onActivityResult handles both returns
 * from document uploads and image picks, and path carries the pick over to the later save.
 */
package com.selnotra.bookpub.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.request.UpdateUserRequest;
import com.selnotra.bookpub.models.response.LoginData;
import com.selnotra.bookpub.models.response.UserProfileResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.seller.UploadAuthorDocumentActivity;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.ImagePicker;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.PermissionUtils;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {
    @BindView(R.id.edtProfileName)
    EditText mEdtFullName;
    @BindView(R.id.tvUsername)
    EditText mEdtUserName;
    @BindView(R.id.edtEmail)
    EditText mEdtEmail;
    @BindView(R.id.edtContactNo)
    EditText mEdtMobile;
    @BindView(R.id.camera)
    ImageView camera;
    @BindView(R.id.ivProfile)
    ImageView profile_pic;
    SharedPreferences prefs;
    EditText edtdescription;
    EditText edtdesignation;
    EditText edtaddress;
    EditText edtbank;
    EditText edteducation;
    SharedPreferences.Editor editor;
    Button btn_publish;
    /**
     * Parsed in onCreate from the "author_id" string preference, then passed as a string to each
     * document upload screen.
     */
    int author_id;
    /**
     * Path of the last picked profile image. It stays null until a pick yields one, and in that
     * case profile() sends no file.
     */
    private String path;
    ImageView imgaadhar, imgpan, imgcertificate;
    RelativeLayout aadharlayout, panlayout,certificatelayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_Profile));

        btn_publish = findViewById(R.id.publishyourbook);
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

        // The camera icon starts image picking, asking for storage permission first when needed.
        camera.setOnClickListener(view -> {

            editProfile();
        });

        mEdtFullName.setText(GranthApp.getFullName());
        mEdtFullName.setSelection(mEdtFullName.getText().length());

        mEdtUserName.setText(GranthApp.getUserName());
        mEdtUserName.setSelection(mEdtUserName.getText().length());

        mEdtEmail.setText(GranthApp.getEmail());
        mEdtMobile.setText(GranthApp.getContact());
        // Starts the asynchronous author fetch. When the response arrives it overwrites the author
        // fields and also the mobile field set just above.
        loadauthordata();
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this,PublishWithUs.class);
                startActivity(intent);
            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        author_id = Integer.parseInt(Objects.requireNonNull(prefs.getString("author_id","")));
        Log.e("author_id129",""+author_id);

        // The three document rows open the same upload screen and differ only in uploadimagetype:
        // the aadhar row sends 1, the pan row 2 and the certificate row 3. All three use request
        // code 1, which onActivityResult answers by reloading the author data.
        aadharlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this,UploadAuthorDocumentActivity.class);
                intent.putExtra("uploadimagetype","1");
                intent.putExtra("author_id",""+author_id);
                startActivityForResult(intent,1);
            }
        });

        panlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this,UploadAuthorDocumentActivity.class);
                intent.putExtra("uploadimagetype","2");
                intent.putExtra("author_id",""+author_id);
                startActivityForResult(intent,1);
            }
        });

        certificatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this,UploadAuthorDocumentActivity.class);
                intent.putExtra("uploadimagetype","3");
                intent.putExtra("author_id",""+author_id);
                startActivityForResult(intent,1);
            }
        });

        // The stored profile image is loaded only when the value is not blank.
        if (!StringUtils.isTrimmedEmpty(GranthApp.getProfile()))
            loadImage(this, GranthApp.getProfile(), profile_pic);
    }

    /**
     * Without storage access, the picker opens from the permission callback, and only if the
     * granted request code is STORAGE_PERMISSION_ID. With access it opens at once. Either way, the
     * result comes back to onActivityResult.
     */
    private void editProfile() {
        if (!PermissionUtils.isStorageAccessGranted(this)) {
            requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied, PermissionUtils.STORAGE_PERMISSION_ID, new PermissionListener() {

                @Override
                public void onPermissionsGranted(int requestCode) {
                    if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
                        ImagePicker.pickImageActivity(EditProfileActivity.this, getString(R.string.lbl_select_image), ImagePicker.mPickImageRequestCode, false);
                    }
                }
            });
        } else {
            ImagePicker.pickImageActivity(EditProfileActivity.this, getString(R.string.lbl_select_image), ImagePicker.mPickImageRequestCode, false);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int clickedMenuID = item.getItemId();
        // Only the submit item saves; every other item goes to the base class.
        if (clickedMenuID == R.id.submit) {
            profile();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Checks run in order and stop at the first failure. The four author checks also reject text
     * containing "not available" in any letter case, so "Not Available" as education is rejected.
     * Bank details are read but never checked.
     */
    public void profile() {
        String fullName = mEdtFullName.getText().toString();
        String userName = mEdtUserName.getText().toString();
        String emailAddress = mEdtEmail.getText().toString();
        String mobile_no = mEdtMobile.getText().toString();
        String education = edteducation.getText().toString();
        String description = edtdescription.getText().toString();
        String designation = edtdesignation.getText().toString();
        String address = edtaddress.getText().toString();
        String bankdetails = edtbank.getText().toString();
        if (fullName.isEmpty()) {
            mEdtFullName.setError(getString(R.string.error_name));

        } else if (userName.isEmpty()) {
            mEdtUserName.setError(getString(R.string.error_username_required));

        } else if (emailAddress.isEmpty()) {
            mEdtEmail.setError(getString(R.string.error_email_required));

        } else if (mobile_no.isEmpty()) {
            mEdtMobile.setError(getString(R.string.error_mobile));

        } else if (education.isEmpty() || education.toLowerCase().contains("not available")) {
            edteducation.setError("Enter your education");
        }

        else if (description.isEmpty() || description.toLowerCase().contains("not available")) {
            edtdescription.setError("Enter description");
        }

        else if (designation.isEmpty() || designation.toLowerCase().contains("not available")) {
            edtdesignation.setError("Enter your designation");
        }

        else if (address.isEmpty() || address.toLowerCase().contains("not available")) {
            edtaddress.setError("Enter your address");
        }

        else {
            if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                showInternetError();
            } else {
                // Only name, username, email and contact number go into this request. The author
                // fields are posted later from onSuccess.
                UpdateUserRequest updateUserRequest = new UpdateUserRequest();
                updateUserRequest.setId(GranthApp.loginUser().getId());
                updateUserRequest.setName(fullName);
                updateUserRequest.setUsername(userName);
                updateUserRequest.setEmail(emailAddress);
                updateUserRequest.setContactNumber(mobile_no);

                // The dialog stays up until onSuccess or onApiError.
                showProgressDialog();
                File file = null;
                if (path != null) {
                    file = new File(path);
                }
                Log.d("Path", file + "\n" + path);
                GranthApp.getAppInstance().getRestApis().updateUserData(this, updateUserRequest, file);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        hideProgressDialog();
        // Only UPDATEUSER results are handled; any other request code just hides the dialog.
        if (requestCode == Constants.ApiCode.UPDATEUSER) {
            UserProfileResponse profileResponse = (UserProfileResponse) result;
            showToast(profileResponse.getMessage());
            LoginData data = profileResponse.getData();
            // Stores the values the server returned, not the typed ones, under the "user_detail"
            // preferences, and the whole data object as JSON as well.
            SharedPrefUtils.setString(this, "user_detail", "email", data.getEmail());
            SharedPrefUtils.setString(this, "user_detail", "full_name", data.getName());
            SharedPrefUtils.setString(this, "user_detail", "keyuserusername", data.getUsername());
            SharedPrefUtils.setString(this, "user_detail", "keyuseruserprofile", data.getProfileImage());
            SharedPrefUtils.setString(this, "user_detail", "user_data", new Gson().toJson(data));
            setResult(RESULT_OK);


            // The author fields are read from the views again here and posted separately. The
            // screen finishes without waiting for that post.
            String education = edteducation.getText().toString();
            String description = edtdescription.getText().toString();
            String designation = edtdesignation.getText().toString();
            String address = edtaddress.getText().toString();
            String bankdetails = edtbank.getText().toString();
            updateauthordata(""+GranthApp.loginUser().getId(),education,description,designation,address,bankdetails);
            finish();
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
    }

    private void loadauthordata() {
        // POSTs user_id and expects a JSON array whose first object holds the author fields. Every
        // getString runs before any view is set, so a missing key or a parse failure is printed
        // and leaves all fields unchanged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_author_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("author_response", response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject object = jsonArray.getJSONObject(0);
                    String education = object.getString("education");
                    String description = object.getString("description");
                    String designation = object.getString("designation");
                    String address = object.getString("address");
                    String bank_account = object.getString("bank_account");
                    String adhar = object.getString("aadhar");
                    String pan = object.getString("pan");
                    String certificate = object.getString("certificate");
                    String mobile = object.getString("mobile");
                    Log.e("author_pan", pan);

                    edteducation.setText(education);
                    edtdescription.setText(description);
                    edtdesignation.setText(designation);
                    edtaddress.setText(address);
                    edtbank.setText(bank_account);
                    mEdtMobile.setText(mobile);


                    // A document counts as uploaded when its value contains ".png". The icon is
                    // then set to doneicon and is never reset here.
                    if (adhar.contains(".png")) {
                        imgaadhar.setImageResource(R.drawable.doneicon);
                    }
                    if (pan.contains(".png")) {
                        imgpan.setImageResource(R.drawable.doneicon);
                    }
                    if (certificate.contains(".png")) {
                        imgcertificate.setImageResource(R.drawable.doneicon);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged.
                Log.e("servererror", "" + error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", "" + GranthApp.loginUser().getId());
                return param;
            }
        };
        // Each call creates a new Volley request queue.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Posts the author fields and only logs the reply. Volley calls getParams when it builds the
     * request, so mobile is read from the view at that point, not when this method is called.
     */
    private void updateauthordata(String userid,String education,String description,String designation,String address,String bankdetails) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/update_author_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("responsefromserver", response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("servererror", "" + error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();

                param.put("user_id", userid);
                param.put("description", description);
                param.put("designation", designation);
                param.put("address", address);
                param.put("education", education);
                param.put("bankdetails", bankdetails);
                String mobile = mEdtMobile.getText().toString();
                param.put("mobile", mobile);
                return param;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is a document upload: reload the author data to show it as uploaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadauthordata();
        }
        // Any result that carries a data URI, including a document upload result, shows that URI
        // in the profile image view first.
        if (data != null) {
            if (data.getData() != null) {
                profile_pic.setImageURI(data.getData());
            }
        }
        // path is set only by a result that yields one, so a later result keeps an earlier pick.
        String pickedPath = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
        if (pickedPath == null) {

            return;
        }
        path = pickedPath;
        // FileProvider needs the authority to match a provider declared by the app; otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.selnotra.bookpub.provider", new File(path));
        profile_pic.setImageURI(uri);

    }
}
