/*
 * Screen that takes the old, new and confirm passwords, checks them on the device and sends a
 * change-password request through the app's REST client. A tap on the change button copies the
 * three fields into the static strings. validate() then checks them in a fixed order, and only
 * after that is a ResetPasswordModel built with Email and sent. Email is whatever value that
 * static field holds at tap time. The reply arrives in onSuccess or onApiError, and both of them
 * close the progress dialog.
 */
package com.selnotra.bookpub.dashboard;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.ResetPasswordModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.StringUtils;

public class ChangePasswordActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    /**
     * These fields are static, so every instance shares them. onViewClicked fills three of them
     * from the EditTexts before validate() reads OldPassword, NewPassword and mConfirmPassword, so
     * validate() depends on that copy having run first.
     */
    public static String NewPassword, mConfirmPassword, Email, OldPassword;
    @BindView(R.id.oldpassword)
    EditText edtOldPassword;
    @BindView(R.id.newpassword)
    EditText edtNewPassword;
    @BindView(R.id.confirm_password)
    EditText edtConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_change_pswd));
        loadBannerAd(R.id.adView);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        hideProgressDialog();
        // A null result only hides the dialog and leaves the screen open. Otherwise the result is
        // cast to BaseResponse, its message is shown and the screen closes.
        if (result != null) {
            BaseResponse response = (BaseResponse) result;
            showToast(response.getMessage());
            finish();
        }

    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        // The error payload is cast to String for the toast.
        showToast((String) error.getError());
    }


    @OnClick(R.id.changepwd)
    public void onViewClicked() {
        mConfirmPassword = edtConfirmPassword.getText().toString();
        OldPassword = edtOldPassword.getText().toString();
        NewPassword = edtNewPassword.getText().toString();

        // Field checks run before the network check, so field errors still show while offline.
        if (!validate()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            return;
        }

        showProgressDialog();
        ResetPasswordModel model = new ResetPasswordModel();
        model.setEmailId(Email);
        model.setOldPassword(OldPassword);
        model.setNewPassword(NewPassword);
        // The progress dialog stays up while the call is in flight; onSuccess and onApiError
        // close it.
        GranthApp.getAppInstance().getRestApis().changePassword(this, model);
    }

    /**
     * Checks run field by field and stop at the first failure, setting an error on that field and
     * focusing it. For example, an old password of "abc12" passes the empty check but fails the
     * length check (5 < 6), and the later fields are never checked. Six characters is the minimum
     * for all three fields.
     */
    private boolean validate() {
        if (edtOldPassword.getText().toString().isEmpty()) {
            edtOldPassword.setError(getString(R.string.error_old_password_required));
            edtOldPassword.requestFocus();
            return false;

        } else if (OldPassword.length() < 6) {
            edtOldPassword.setError("Password must be greater than 6 digit");
            edtOldPassword.requestFocus();
            return false;

        } else if (edtNewPassword.getText().toString().isEmpty()) {
            edtNewPassword.setError(getString(R.string.error_new_pwd_required));
            edtNewPassword.requestFocus();
            return false;
        } else if ((edtNewPassword.getText().length() < 6)) {
            edtNewPassword.setError(getString(R.string.error_password_digit_required));
            edtNewPassword.requestFocus();
            return false;
        } else if (edtConfirmPassword.getText().toString().isEmpty()) {
            edtConfirmPassword.setError(getString(R.string.error_confirm_password_required));
            edtConfirmPassword.requestFocus();
            return false;
        } else if ((mConfirmPassword.length() < 6)) {
            edtConfirmPassword.setError(getString(R.string.error_password_digit_required));
            edtConfirmPassword.requestFocus();
            return false;
        } else if (StringUtils.isTrimmedEmpty(mConfirmPassword) || !NewPassword.equals(mConfirmPassword)) {
            edtConfirmPassword.setError(getString(R.string.error_password_not_match));
            edtConfirmPassword.requestFocus();
            return false;
        }
        return true;
    }

}
