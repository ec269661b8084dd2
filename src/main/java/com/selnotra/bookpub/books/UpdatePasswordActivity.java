/*
 * Lets the user set a new password for the email passed in the "data" extra. The button reads both
 * fields into static strings and validate checks them; if a network is available, the new password
 * is sent through the app's REST client with this activity as the callback. On success with a
 * response, the screen shows the server message and closes; on an error, it shows the error text.
 * The progress dialog shown before the request is hidden in both callbacks.
 */
package com.selnotra.bookpub.books;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.StringUtils;

public class UpdatePasswordActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {


    /**
     * Static, so the value outlives this activity instance and is shared by every instance.
     */
    public static String mConfirmPassword;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.oldpassword)
    EditText oldpassword;
    @BindView(R.id.confirm_password)
    EditText confirmPassword;
    public static String mEmail;
    public static String mNewPassword;
    public static String mOldPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        // The old-password field is hidden; the request sends only the email and the new password.
        hideView(oldpassword);
        Intent intent = getIntent();
        mEmail = intent.getStringExtra("data");
        setToolBar(getString(R.string.title_change_pswd));

    }

    @OnClick(R.id.changepwd)
    public void onViewClicked() {
        // These must be read before validate, which checks these strings rather than the views.
        mConfirmPassword = confirmPassword.getText().toString();
        mNewPassword = newpassword.getText().toString();



        if (!validate()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
        } else {

            showProgressDialog();
            GranthApp.getAppInstance().getRestApis().updatePassword(mEmail,mNewPassword, this);

        }
    }

    /**
     * Clears old errors first, then flags only the first failing check: blank new password, then
     * fewer than 6 characters, then blank or unequal confirmation. For example, "abc12" fails on
     * length.
     */
    private boolean validate() {
        boolean valid = false;
        newpassword.setError(null);
        confirmPassword.setError(null);

        if (StringUtils.isTrimmedEmpty(mNewPassword)) {
            newpassword.setError("new password required");
        } else if (mNewPassword.length() < 6) {
            newpassword.setError("password must be greater than 6 digit\"");
        } else if (StringUtils.isTrimmedEmpty(mConfirmPassword) || !mNewPassword.equals(mConfirmPassword)) {
            confirmPassword.setError("Password not match");
        } else {
            valid = true;
        }
        return valid;
    }


    @Override
    public void onSuccess(int requestCode, Object response) {
        hideProgressDialog();
        // A null response still hides the dialog, but the screen stays open with no message.
        if (response != null) {
            showToast(((BaseResponse) response).getMessage());
            finish();
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        // Casts the error payload to String, so it must hold text.
        showToast((String) error.getError());
    }

}
