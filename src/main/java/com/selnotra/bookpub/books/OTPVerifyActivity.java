/*
 * Reads a four-digit code from four single-character fields and sends it, with the email from the
 * "data" intent extra, for verification. On success it opens UpdatePasswordActivity with that
 * email and finishes. A resend link asks the server for a new code. The static email set in
 * onCreate feeds resendOTP and resetPassword, while verifyToken reads the extra again; both calls
 * report back to onSuccess or onApiError, which branch on the API code.
 */
package com.selnotra.bookpub.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.android.material.button.MaterialButton;

public class OTPVerifyActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {
    /**
     * Static, so its value is kept for the process and shared by every instance of this activity.
     */
    public static String email;
    @BindView(R.id.edDigit1)
    EditText edDigit1;
    @BindView(R.id.edDigit2)
    EditText edDigit2;
    @BindView(R.id.edDigit3)
    EditText edDigit3;
    @BindView(R.id.edDigit4)
    EditText edDigit4;
    @BindView(R.id.BtnConfirm)
    MaterialButton btnConfirm;
    @BindView(R.id.txt_resend_sms)
    TextView txtResendSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.lbl_verify));

        email = getIntent().getStringExtra("data");

        // Each field gets its own watcher, which moves focus forward when a digit is typed and
        // back when the field is cleared.
        edDigit1.addTextChangedListener(new GenericTextWatcher(edDigit1));
        edDigit2.addTextChangedListener(new GenericTextWatcher(edDigit2));
        edDigit3.addTextChangedListener(new GenericTextWatcher(edDigit3));
        edDigit4.addTextChangedListener(new GenericTextWatcher(edDigit4));

    }

    //                                  API Call

    @Override
    public void onSuccess(int from, Object body) {
        // Hidden for every code. VERIFY_TOKEN shows the message and moves on to the password
        // reset, RESEND_OTP only shows the message, and any other code does nothing more.
        hideProgressDialog();

        switch (from) {
            case Constants.ApiCode.VERIFY_TOKEN:
                showToast(((BaseResponse) body).getMessage());
                resetPassword();
                break;

            case Constants.ApiCode.RESEND_OTP:
                showToast(((BaseResponse) body).getMessage());

                break;
        }
    }

    @Override
    public void onApiError(int code, ApiError<Object> errorResponse) {
        hideProgressDialog();
        showToast((String) errorResponse.getError());
    }

    @OnClick({R.id.BtnConfirm, R.id.txt_resend_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BtnConfirm:
                // All four fields must be non-blank after trimming; otherwise only a toast is
                // shown.
                if (StringUtils.isTrimmedEmpty(edDigit1.getText().toString()) ||
                        StringUtils.isTrimmedEmpty(edDigit2.getText().toString()) ||
                        StringUtils.isTrimmedEmpty(edDigit3.getText().toString()) ||
                        StringUtils.isTrimmedEmpty(edDigit4.getText().toString())) {
                    showToast(getString(R.string.msg_verification));
                } else {
                    verifyToken();
                }
                break;
            case R.id.txt_resend_sms:
                resendOTP();
                break;
        }
    }


    private void resendOTP() {

        if (!NetworkUtils.isNetworkAvailable(this)) showInternetError();
        else {
            showProgressDialog();
            GranthApp.getAppInstance().getRestApis().resendOTP(email, this);

        }
    }

    private void verifyToken() {
        if (!NetworkUtils.isNetworkAvailable(this)) showInternetError();
        else {
            showProgressDialog();
            String email = getIntent().getStringExtra("data");
            // Joins the four fields in order without trimming, for example "1", "2", "3", "4"
            // gives "1234".
            String token = edDigit1.getText().toString() + edDigit2.getText().toString() + edDigit3.getText().toString() + edDigit4.getText().toString();
            GranthApp.getAppInstance().getRestApis().verifyOTP(email, token, this);

        }
    }


    private void resetPassword() {
        // Passes the email on under the same "data" key, then finishes so the user cannot come
        // back to this screen.
        Intent i = new Intent(this, UpdatePasswordActivity.class);
        i.putExtra("data", email);
        startActivity(i);
        finish();
    }

    /**
     * Chooses its neighbour by the watched view's id, so one class serves all four fields.
     */
    public class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {
                case R.id.edDigit1:
                    if (text.length() == 1)
                        edDigit2.requestFocus();
                    break;
                case R.id.edDigit2:
                    if (text.length() == 1)
                        edDigit3.requestFocus();
                    else if (text.length() == 0)
                        edDigit1.requestFocus();
                    break;
                case R.id.edDigit3:
                    if (text.length() == 1)
                        edDigit4.requestFocus();
                    else if (text.length() == 0)
                        edDigit2.requestFocus();
                    break;
                case R.id.edDigit4:
                    if (text.length() == 0)
                        edDigit3.requestFocus();
                    break;
            }
        }
    }

}
