/*
 * Collects a name, email address and message, checks them in a fixed order, and sends them as one
 * feedback request through the app's REST client, with this activity as the callback. When the
 * user is logged in, the name and email are filled in from the stored profile and focus moves to
 * the message. A progress dialog spans the call. On success the server's message is shown and the
 * screen closes; on an error the error text is shown and the form stays open for another try.
 */
package com.selnotra.bookpub.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.request.FeedbackRequest;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.android.material.button.MaterialButton;

public class FeedbackActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.edtEmail)
    EditText mEdtEmail;
    @BindView(R.id.tvMessage)
    EditText mEdtMessage;
    @BindView(R.id.tvName)
    EditText mEdtName;
    @BindView(R.id.btnSubmit)
    MaterialButton mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_feedback));
        if (GranthApp.isLogin()) {
            mEdtEmail.setText(GranthApp.getEmail());
            mEdtName.setText(GranthApp.getFullName());
            mEdtMessage.requestFocus();
        }
        // Clearing the state list animator removes the button's default press-elevation animation.
        mBtnSubmit.setStateListAnimator(null);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    // Connectivity is checked before any request or dialog is made, so an offline
                    // tap only shows the internet error.
                    if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                        showInternetError();
                    } else {
                        FeedbackRequest feedbackRequest = new FeedbackRequest();
                        feedbackRequest.setName(mEdtName.getText().toString());
                        feedbackRequest.setEmail(mEdtEmail.getText().toString());
                        feedbackRequest.setComment(mEdtMessage.getText().toString());
                        // The dialog blocks a second tap on submit while the call is running;
                        // onSuccess and onApiError close it.
                        showProgressDialog();
                        GranthApp.getAppInstance().getRestApis().addFeedback(FeedbackActivity.this, feedbackRequest);
                    }
                }
            }
        });
    }


    /**
     * Stops at the first failing field, sets its error and moves focus there, so at most one error
     * appears per tap; order is name, email present, email format, message. isEmpty checks length
     * only, so text of spaces passes.
     */
    private boolean validate() {
        if (mEdtName.getText().toString().isEmpty()) {
            mEdtName.setError(getString(R.string.error_name_required));
            mEdtName.requestFocus();
            return false;
        } else if (mEdtEmail.getText().toString().isEmpty()) {
            mEdtEmail.setError(getString(R.string.error_email_required));
            mEdtEmail.requestFocus();
            return false;
        } else if (!StringUtils.isValidEmail(mEdtEmail.getText().toString())) {
            mEdtEmail.setError(getString(R.string.error_invalid_email));
            mEdtEmail.requestFocus();
            return false;
        } else if (mEdtMessage.getText().toString().isEmpty()) {
            mEdtMessage.setError(getString(R.string.error_feedback));
            mEdtMessage.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        hideProgressDialog();
        // The response is read as a BaseResponse for its message, and finish() then closes the
        // form.
        showToast(((BaseResponse) response).getMessage());
        finish();
    }

    @Override
    public void onApiError(int requestId, ApiError<Object> error) {
        hideProgressDialog();
        showToast(((String) error.getError()));
    }
}
