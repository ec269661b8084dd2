/*
 * Signs a user in with email and password, or through Google or Facebook via Firebase, then calls
 * the app's REST login and stores the returned profile. When Firebase reports a social account as
 * new, it is first sent to the REST register call, with the part of the email before '@' as both
 * username and password. When that call succeeds, onSuccess logs in with the same pair. A
 * successful login writes the profile to the "user_detail" preferences and posts the user id to a
 * connect-as-author endpoint. Its reply gives an author_id, which is saved before one of two
 * dashboards opens and this screen finishes.
 */
package com.selnotra.bookpub.books;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.DashboardActivityAdmin;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.request.LoginRequest;
import com.selnotra.bookpub.models.request.RegisterRequest;
import com.selnotra.bookpub.models.response.LoginData;
import com.selnotra.bookpub.models.response.UserProfileResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, RestApiCallback<Object, ApiError<Object>> {

    private EditText mEdtUserName;
    private EditText mEdtPassword;
    /**
     * Assigned in onCreate; the Google and Facebook completion callbacks read the signed-in
     * FirebaseUser from it.
     */
    public static FirebaseAuth mAuth;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * onActivityResult uses this code to tell the Google sign-in result apart from results it
     * forwards to the Facebook callback manager.
     */
    int RC_SIGN_IN = 9001;
    ImageView imggooglesignin, imgfbsignin,imgsignup;
    /**
     * Receives forwarded activity results so the FacebookCallback registered in loginWithFacebook
     * gets called.
     */
    CallbackManager mCallbackManager;
    private CheckBox remember;
    /**
     * Default preferences, separate from the "user_detail" file used through SharedPrefUtils;
     * connectUserAsAuthor stores author_id here through editor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mEdtUserName = findViewById(R.id.edEmailId);
        mEdtPassword = findViewById(R.id.edPassword);
        imggooglesignin = findViewById(R.id.imggooglesignin);
        imgfbsignin = findViewById(R.id.imgfbsignin);
        imgsignup = findViewById(R.id.imgsignup);
        // Runs before the CallbackManager and LoginManager are used later in this activity.
        FacebookSdk.sdkInitialize(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);



        remember = findViewById(R.id.chkRememberMe);
        // Defaults to false, so on a first run the fields stay blank.
        boolean shouldRemember = SharedPrefUtils.getBool(this, "user_detail", "should_remember", false);
        remember.setChecked(shouldRemember);

        // Prefills both fields from stored values, using empty strings when a key is missing.
        if (remember.isChecked()) {
            String retrievedEmail = SharedPrefUtils.getString(this, "user_detail", "keyuserusername", "");
            mEdtUserName.setText(retrievedEmail);

            String retrievedPwd = SharedPrefUtils.getString(this, "user_detail", "keyuserpassword", "");
            mEdtPassword.setText(retrievedPwd);
        }
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAuth = FirebaseAuth.getInstance();

        mCallbackManager = CallbackManager.Factory.create();

        MaterialButton btnSignIn = findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(this);
        // A null animator removes the button's default pressed elevation animation.
        btnSignIn.setStateListAnimator(null);
        findViewById(R.id.tvForgotPwd).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);

        imggooglesignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithGoogle();
            }
        });

        imgfbsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithFacebook();
            }
        });

        imgsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegistrationActivity.class);
            }
        });
    }

    /**
     * Handles the sign-in, forgot-password and register views; the other image views have their
     * own listeners set in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn:
                // Clears earlier errors so only the current failure is shown.
                mEdtUserName.setError(null);
                mEdtPassword.setError(null);
                // Only the first empty field gets an error and focus. The checks run on the
                // untrimmed text, and the values passed to signIn are trimmed.
                if (TextUtils.isEmpty(mEdtUserName.getText())) {
                    mEdtUserName.setError(getString(R.string.error_username_required));
                    mEdtUserName.requestFocus();
                } else if (TextUtils.isEmpty(mEdtPassword.getText())) {
                    mEdtPassword.setError(getString(R.string.error_pwd_requires));
                    mEdtPassword.requestFocus();
                } else {
                    String email = mEdtUserName.getText().toString().trim();
                    String pwd = mEdtPassword.getText().toString().trim();
                    signIn(email, pwd);
                }
                break;

            case R.id.tvForgotPwd:
                startActivity(ForgotPwdActivity.class);
                break;

            case R.id.tvRegister:
                startActivity(RegistrationActivity.class);
                break;
        }
    }

    /**
     * Asks for public_profile and email and registers a callback on each call. The result reaches
     * that callback only because onActivityResult forwards non-Google request codes to
     * mCallbackManager.
     */
    public void loginWithFacebook() {
        if (NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().registerCallback(mCallbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            setResult(RESULT_OK);
                            // Only the success path continues; it hands the token to Firebase.
                            handleFacebookAccessToken(loginResult.getAccessToken());
                        }

                        @Override
                        public void onCancel() {
                            hideProgressDialog();
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            Log.d("facebook_error", "facebookerror", exception);
                            exception.printStackTrace();
                        }
                    });
        } else {
            showInternetError();
        }
    }

    /**
     * Exchanges the Facebook token for a Firebase credential. On success, a new user is
     * registered, and a returning user logs in with the email and the part before '@' as password.
     * For example, an email whose local part is "reader" logs in with password "reader".
     */
    private void handleFacebookAccessToken(AccessToken token) {
        showProgressDialog();

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        try {
                            if (task.isSuccessful()) {
                                boolean newUser = task.getResult().getAdditionalUserInfo().isNewUser();
                                // Sign in success, update UI with the signed-in user's information
                                final FirebaseUser user = mAuth.getCurrentUser();

                                // The text before the first '@', matching the password
                                // registerUser sends for new social accounts.
                                String emailPrefix = user.getEmail().split("@")[0];

                                if (newUser) {
                                    hideProgressDialog();
                                    registerUser(user);
                                } else {
                                    hideProgressDialog();
                                    signIn(user.getEmail(), emailPrefix);
                                }
                            } else {
                                // Ends the Facebook session on failure, so a later attempt starts
                                // a new login.
                                LoginManager.getInstance().logOut();
                                hideProgressDialog();

                                try {
                                    // Rethrowing lets the catch clauses sort the error by type; a
                                    // null exception becomes a NullPointerException caught by the
                                    // generic clause.
                                    throw Objects.requireNonNull(task.getException());
                                } catch (FirebaseAuthInvalidCredentialsException | FirebaseAuthInvalidUserException | FirebaseAuthUserCollisionException malformedEmail) {
                                    showToast(malformedEmail.getMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast(e.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Catches runtime errors from either branch above and hides the dialog
                            // so the screen is not left blocked.
                            e.printStackTrace();
                            // E.g. a Facebook account without an e-mail: the sign-in stops here.
                            hideProgressDialog();
                            showToast("Technical error occured.");
                        }
                    }
                });
    }

    //      Google

    public void loginWithGoogle() {
        // The network check comes before the Google picker is launched.
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
        } else {
            signInGoogle();
        }
    }

    private void signInGoogle() {
        // The dialog stays up while the picker is open. It is hidden in onActivityResult on an
        // ApiException, or after the Firebase sign-in completes.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
        showProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9001 is handled as Google; every other code goes to the Facebook callback
        // manager.
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(googleSignInAccount);
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                hideProgressDialog();
                showToast("Technical error occured.");
                Log.e("onactivityexception", ""+e);
            }
        }else{
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Uses the ID token asked for by requestIdToken in onCreate; no access token is passed.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        Log.e("credential", ""+credential);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // Same branch as the Facebook path: a new user goes to registerUser, a
                        // returning one to signIn with the email and its local part.
                        if (task.isSuccessful()) {
                            boolean newUser = task.getResult().getAdditionalUserInfo().isNewUser();
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            String name = user.getDisplayName();
                            String finalName;
                            // Keeps the text before the first space, for example "Given Family"
                            // becomes "Given"; a name with no space is kept whole.
                            if (name.contains(" ")) {
                                finalName = name.substring(0, name.indexOf(" "));
                            } else {
                                finalName = name;
                            }
                            String email = user.getEmail();
                            String emailPrefix = user.getEmail().split("@")[0];

                            Log.e("responsegooglesign", email);
                            if (newUser) {
                                hideProgressDialog();
                                registerUser(user);
                            } else {
                                hideProgressDialog();
                                signIn(email, emailPrefix);
                            }
                        } else {
                            // Unlike the Facebook path, a failure here does not log out of the
                            // provider.
                            hideProgressDialog();
                            try {
                                throw Objects.requireNonNull(task.getException());
                            } catch (FirebaseAuthInvalidCredentialsException | FirebaseAuthInvalidUserException | FirebaseAuthUserCollisionException malformedEmail) {
                                showToast(malformedEmail.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Registers a new social account with id "-1", the display name, a contact number of ten
     * zeros, and the email's local part as username and password. It keeps the email and password
     * in fields so onSuccess can log in with them once the server answers with REGISTER_USER.
     */
    private void registerUser(FirebaseUser user) {

        String emailPrefix = user.getEmail().split("@")[0];
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance()))
            showInternetError();
        else {
            RegisterRequest request = new RegisterRequest();
            request.setId("-1");
            request.setName(user.getDisplayName());
            request.setUsername(emailPrefix);
            request.setEmail(user.getEmail());
            request.setContactNumber("0000000000");
            request.setPassword(emailPrefix);
            // Read back in onSuccess's register branch.
            registeredEmail = user.getEmail();
            registeredPassword = emailPrefix;
            showProgressDialog();
            GranthApp.getAppInstance().getRestApis().register(this, request);
        }
    }

    //                                  API Call

    public void signIn(String email, String password) {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance()))
            showInternetError();
        else {
            String uuid = GranthApp.getAppInstance().getDeviceUuid();
            if (uuid != null) {
                showProgressDialog();
                LoginRequest request = new LoginRequest();
                request.setEmail(email);
                request.setPassword(password);
                request.setRegistrationId(uuid);
                request.setDeviceId(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId());
                request.setLoginFrom("android");
                GranthApp.getAppInstance().getRestApis().userLogin(this, request);
            } else {
                showToast(getString(R.string.lbl_not_getting_device));
            }
        }
    }

    /**
     * Set only by registerUser and used by onSuccess to log in right after registration.
     */
    String registeredEmail, registeredPassword;

    @Override
    public void onSuccess(int responseCode, Object responseBody) {
        Log.e("apicode", "" + responseCode);
        if (responseCode != Constants.ApiCode.REGISTER_USER) {

            hideProgressDialog();

            GranthApp.reset();
            UserProfileResponse profileResponse = (UserProfileResponse) responseBody;

            LoginData loginData = profileResponse.getData();

            // The remember-me flag is saved on every login from the current checkbox state.
            SharedPrefUtils.setBool(this, "user_detail", "should_remember", remember.isChecked());

            if (remember.isChecked()) {
                SharedPrefUtils.setString(this, "user_detail", "keyuserusername", loginData.getUsername());
                SharedPrefUtils.setString(this, "user_detail", "keyuserpassword", mEdtPassword.getText().toString().trim());
            } else {
                // If not getting remebered, remove them from shared preferences
                SharedPrefUtils.remove(this, "user_detail", "keyuserusername");
                SharedPrefUtils.remove(this, "user_detail", "keyuserpassword");
            }

            // "keyuseruseris" holds the numeric id as a string.
            SharedPrefUtils.setString(this, "user_detail", "keyuserusername", loginData.getUsername());
            SharedPrefUtils.setString(this, "user_detail", "email", loginData.getEmail());
            SharedPrefUtils.setString(this, "user_detail", "api_token", loginData.getApiToken());
            SharedPrefUtils.setString(this, "user_detail", "keyuseruseris", String.valueOf(loginData.getId()));
            SharedPrefUtils.setString(this, "user_detail", "full_name", loginData.getName());
            SharedPrefUtils.setString(this, "user_detail", "keyuseruserprofile", loginData.getProfileImage());
            SharedPrefUtils.setString(this, "user_detail", "keyusercontact", loginData.getContactNumber());


            // The whole LoginData is also kept as JSON, and the logged-in flag is set before the
            // author call returns.
            Gson gson = new Gson();
            String jsonUser = gson.toJson(loginData);
            SharedPrefUtils.setString(this, "user_detail", "user_data", jsonUser);
            SharedPrefUtils.setBool(this, "user_detail", "isloggedin", true);
            Log.e("loginuser_id", String.valueOf(loginData.getId()));
            connectUserAsAuthor(String.valueOf(loginData.getId()));
        } else {

            signIn(registeredEmail, registeredPassword);
        }
    }

    /**
     * Posts user_id as a form field and expects a JSON array whose first object has author_id.
     * That id goes into the default preferences, then the dashboard opens: the admin one for user
     * id "31", the regular one for every other id. On a parse error or Volley error the reply is
     * only logged and this screen stays open. Each call builds a new request queue.
     */
    private void connectUserAsAuthor(final String userId) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/connect_user_as_author.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                String authorId = null;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    authorId = jsonObject.getString("author_id");
                    editor = prefs.edit();
                    editor.putString("author_id", authorId);
                    editor.apply();
                    // finish() only marks the activity to close; the lines below still run and
                    // start the dashboard.
                    finish();

                    if (userId.equals("31")) {
                        startActivity(DashboardActivityAdmin.class);
                        DashboardActivityAdmin.shouldRefresh = true;
                        setResult(RESULT_OK);
                    } else {

                        startActivity(DashboardActivity.class);
                        DashboardActivity.shouldRefresh = true;
                        setResult(RESULT_OK);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Also runs after a JSON parse failure, so the raw reply is always logged.
                Log.e("responsefromserver", "" + response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("servererror", "" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }


    @Override
    public void onApiError(int responseCode, ApiError<Object> errorResponse) {
        hideProgressDialog();
        showToast((String) errorResponse.getError());
        Log.e("cominghereresponse", (String) errorResponse.getError());
    }

}
