/*
 * Collects sign-up details from six text fields and checks them in order when the sign-up button
 * is clicked. When all pass and a network is available, it sends a register request through the
 * app's REST client with this activity as the callback. Validation stops at the first failing
 * field and shows the error on that field; a password mismatch shows a toast instead. On success
 * the server's message is shown, RESULT_OK is set for the caller and the activity finishes; on
 * error the message is shown and the form stays open.
 */
package com.selnotra.bookpub.books;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.request.RegisterRequest;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.android.material.button.MaterialButton;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener, RestApiCallback<Object, ApiError<Object>> {
    private MaterialButton mBtnSignIn;
    private EditText mEdtEmail, mEdtMobile, mEdtPassword, mEdtUserName, mEdtFullName, mEdtConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        mEdtFullName = findViewById(R.id.edtName);
        mEdtUserName = findViewById(R.id.edtUserName);
        mEdtEmail = findViewById(R.id.edtEmail);
        mEdtMobile = findViewById(R.id.edtMobileNo);
        mEdtPassword = findViewById(R.id.edtPassword);
        mEdtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        mBtnSignIn = findViewById(R.id.btnSignUp);
        mBtnSignIn.setOnClickListener(this);
        // Removing the state list animator drops the button's press elevation animation.
        mBtnSignIn.setStateListAnimator(null);
    }

    @Override
    public void onClick(View v) {
        // Only the sign-up button is registered with this listener, but any other view is ignored.
        if (v == mBtnSignIn) {
            if (mEdtFullName.getText().toString().isEmpty()) {
                mEdtFullName.setError(getString(R.string.error_name));
            } else if (mEdtUserName.getText().toString().isEmpty()) {
                mEdtUserName.setError(getString(R.string.error_username_required));
            } else if (mEdtEmail.getText().toString().isEmpty()) {
                mEdtEmail.setError(getString(R.string.error_email_required));
            } else if (!StringUtils.isValidEmail(mEdtEmail.getText().toString())) {
                mEdtEmail.setError(getString(R.string.error_email));
            } else if (mEdtMobile.getText().toString().isEmpty()) {
                mEdtMobile.setError(getString(R.string.error_mobile));
            } else if (mEdtPassword.getText().toString().isEmpty()) {
                mEdtPassword.setError(getString(R.string.error_pwd_requires));
            } else if (mEdtConfirmPassword.getText().toString().isEmpty()) {
                mEdtConfirmPassword.setError(getString(R.string.error_pwd_requires));
            } else if (!mEdtPassword.getText().toString().equals(mEdtConfirmPassword.getText().toString())) {
                showToast(getString(R.string.error_password_not_match));
            } else if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                showInternetError();
            } else {
                // The confirm password is not sent; it serves only the match check above.
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.setName(mEdtFullName.getText().toString());
                registerRequest.setUsername(mEdtUserName.getText().toString());
                registerRequest.setEmail(mEdtEmail.getText().toString());
                registerRequest.setContactNumber(mEdtMobile.getText().toString());
                registerRequest.setPassword(mEdtPassword.getText().toString());
                // The dialog stays up until onSuccess or onApiError hides it.
                showProgressDialog();
                GranthApp.getAppInstance().getRestApis().register(this, registerRequest);
            }
        }
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        hideProgressDialog();
        // The reply is cast to BaseResponse for its message, and requestId is not checked because
        // this screen makes only one call.
        showToast(((BaseResponse) data).getMessage());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onApiError(int requestId, ApiError<Object> error) {
        hideProgressDialog();
        // The error payload is cast to String for the toast.
        showToast((String) error.getError());
    }
}
