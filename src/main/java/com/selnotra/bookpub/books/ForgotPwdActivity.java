/*
 * Takes an email address, checks it is non-empty and well formed and that a network is available,
 * then requests a password reset with this activity as the callback. A progress dialog shown
 * before the request is hidden in both callbacks. On success the entered email is passed to
 * OTPVerifyActivity and this screen closes; on failure the error text is shown as a toast.
 */
package com.selnotra.bookpub.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.android.material.button.MaterialButton;

public class ForgotPwdActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    /**
     * Static and written on every tap, then read in onSuccess to forward the address to the OTP
     * screen.
     */
    public static String mEmail;
    private EditText mEdtUserEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        setToolBar(getString(R.string.lbl_forgot_password));
        mEdtUserEmail = findViewById(R.id.edtEmail);

        final MaterialButton btnForgotPassword = findViewById(R.id.btnForgotPassword);
        // Removes the button's press-state elevation animation.
        btnForgotPassword.setStateListAnimator(null);
        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmail = mEdtUserEmail.getText().toString();
                // The empty check comes first, so a blank field gets its own message rather than
                // the invalid-format one.
                if (TextUtils.isEmpty(mEdtUserEmail.getText())) {
                    mEdtUserEmail.setError(getString(R.string.error_EMAIL2));
                    mEdtUserEmail.requestFocus();
                } else if (!StringUtils.isValidEmail(mEmail)) {
                    mEdtUserEmail.setError(getString(R.string.error_email));
                } else if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                    showInternetError();
                } else {
                    showProgressDialog();
                    // The result arrives later through onSuccess or onApiError.
                    GranthApp.getAppInstance().getRestApis().forgotPassword(mEmail, ForgotPwdActivity.this);
                }
            }

        });
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        hideProgressDialog();
        // Assumes the success payload is a BaseResponse; any other type throws a
        // ClassCastException here.
        showToast(((BaseResponse) response).getMessage());
        Intent intent = new Intent(ForgotPwdActivity.this, OTPVerifyActivity.class);
        intent.putExtra("data", mEmail);
        startActivity(intent);
        // Finishing removes this screen, so going back from the OTP screen does not return to it.
        finish();
    }

    @Override
    public void onApiError(int statusCode, ApiError<Object> error) {
        hideProgressDialog();
        // Assumes the error payload is a String; any other type throws a ClassCastException.
        showToast((String) error.getError());
    }
}
