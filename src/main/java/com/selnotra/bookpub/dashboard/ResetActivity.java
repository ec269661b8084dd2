/*
 * Lets a user change their password. Pressing the change button reads the three text fields,
 * requires the new and confirm values to match and the device to be online, then shows a progress
 * dialog and sends a model with the email, old and new passwords through the app's REST client.
 * The activity is its own callback, so onSuccess or onApiError closes the dialog. On success it
 * toasts the server message and closes the screen; on failure it toasts the error and leaves the
 * form open for another try.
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

public class ResetActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    /**
     * Static, so the last entered values outlive this instance and are shared across instances.
     * Email is not assigned in this class; it is only read when the model is built.
     */
    public static String OldPassword;
    public static String NewPassword;
    public static String mConfirmPassword;
    public static String Email;
    @BindView(R.id.oldpassword)
    EditText oldpassword;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.confirm_password)
    EditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);
        setToolBar(getString(R.string.title_change_pswd));
    }



    @Override
    public void onSuccess(int reqId, Object response) {
        hideProgressDialog();
        // A null response leaves the screen open with the dialog already hidden; any other
        // response is cast to BaseResponse for its message.
        if (response != null) {
            BaseResponse baseResponse = (BaseResponse) response;
            showToast(baseResponse.getMessage());
            finish();
        }
    }

    @Override
    public void onApiError(int reqId, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
    }

    @OnClick(R.id.changepwd)
    public void onViewClicked() {

        // The confirm field must match the new password before anything is sent.
        mConfirmPassword = confirmPassword.getText().toString();
        OldPassword = oldpassword.getText().toString();
        NewPassword = newpassword.getText().toString();
        if (!NewPassword.equals(mConfirmPassword)) {
            confirmPassword.setError(getString(R.string.error_password_not_match));
            confirmPassword.requestFocus();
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
        GranthApp.getAppInstance().getRestApis().changePassword(this,model);

    }
}
