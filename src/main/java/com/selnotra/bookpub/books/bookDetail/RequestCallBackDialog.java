/*
 * Shows a full-screen, pre-filled callback form for one book, checks that every field has text,
 * and passes the built RequestCallbackRequest to the hosting activity. The book id travels in the
 * fragment arguments: display() stores it, onCreateView() reads it into bookId, and
 * onViewClicked() copies it into the request. onCreateView() must have run before a click, since
 * it binds the views and captures mActivity, and the click handler uses both.
 */
package com.selnotra.bookpub.books.bookDetail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.request.RequestCallbackRequest;
import com.selnotra.bookpub.models.response.LoginData;
import com.selnotra.bookpub.seller.ViewBookDescriptionNewActivity;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.android.material.button.MaterialButton;

/**
 * Full-screen form for requesting a callback about one book. It is hosted by
 * BookDescriptionNewActivity or the admin preview (ViewBookDescriptionNewActivity), and it hands
 * the filled request to its host rather than sending it itself.
 */
public class RequestCallBackDialog extends DialogFragment {

    /**
     * Fragment tag that display() adds the dialog under, so a FragmentManager lookup by this tag
     * finds it.
     */
    public static final String TAG = "success_dialog";

    /**
     * Host activity captured in onCreateView(); onViewClicked() casts it to one of the two
     * supported hosts to hand over the request.
     */
    private FragmentActivity mActivity;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_contact_no)
    EditText edtContactNo;
    @BindView(R.id.edt_comments)
    EditText edtComments;
    @BindView(R.id.button2)
    MaterialButton button2;
    private String bookId;

    /**
     * Builds a dialog with an empty arguments Bundle and does not show it. With no "book_id" key,
     * Bundle.getString returns null, so bookId and the request's book id stay null.
     */
    public static RequestCallBackDialog getInstance() {
        RequestCallBackDialog dialog = new RequestCallBackDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * Stores bookId under "book_id" and adds the dialog in a transaction. commitAllowingStateLoss
     * lets this run even after the host saved its state, and in that case the add may be lost on
     * recreation. The commit is asynchronous, so the returned dialog is not attached yet.
     */
    public static RequestCallBackDialog display(FragmentManager fragmentManager, String bookId) {
        RequestCallBackDialog dialog = new RequestCallBackDialog();
        Bundle args = new Bundle();
        args.putString("book_id", bookId);
        dialog.setArguments(args);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, TAG);
        fragmentTransaction.commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        // The theme is set in onCreate() because setStyle only takes effect before the Dialog is
        // created.
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.AppTheme_FullScreenDialog;
        setStyle(style, theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog. The
        // window is resized here, once it exists, so it fills the screen instead of wrapping its
        // content.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_request_call_back, container, false);
        // Binding must come before every use of toolbar and the EditText fields below; until then
        // they are null.
        ButterKnife.bind(this, view);

        mActivity = getActivity();


        toolbar.setTitle("Request Call Back");

        toolbar.setNavigationIcon(R.drawable.ic_keyboard_backspace_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        bookId = getArguments().getString("book_id");

        // Pre-fills name, email and contact number from the logged-in user. Comments start empty,
        // so the user must type at least that field.
        LoginData loginData = GranthApp.loginUser();
        edtName.setText(loginData.getName());
        edtEmail.setText(loginData.getEmail());
        edtContactNo.setText(loginData.getContactNumber());

        return view;
    }


    @OnClick(R.id.button2)
    public void onViewClicked() {

        // Fields are checked in screen order, and the first empty one gets the error and ends the
        // handler. Example: name filled, email left as spaces and contact empty means only email
        // is flagged, and no request is built.
        if (StringUtils.isTrimmedEmpty(edtName.getText().toString())) {
            edtName.setError("Field Required");
            return;
        }

        if (StringUtils.isTrimmedEmpty(edtEmail.getText().toString())) {
            edtEmail.setError("Field Required");
            return;
        }

        if (StringUtils.isTrimmedEmpty(edtContactNo.getText().toString())) {
            edtContactNo.setError("Field Required");
            return;
        }

        if (StringUtils.isTrimmedEmpty(edtComments.getText().toString())) {
            edtComments.setError("Field Required");
            return;
        }

        // Values go into the request exactly as typed, including any surrounding spaces, because
        // the emptiness checks above don't change the text.
        RequestCallbackRequest request = new RequestCallbackRequest();
        request.setBookId(bookId);
        request.setName(edtName.getText().toString());
        request.setEmail(edtEmail.getText().toString());
        request.setContactNo(edtContactNo.getText().toString());
        request.setComment(edtComments.getText().toString());

        // Any host that is not ViewBookDescriptionNewActivity is cast to
        // BookDescriptionNewActivity, so the dialog must be hosted by one of those two. Nothing
        // here dismisses the dialog after handing over the request.
        if (mActivity instanceof ViewBookDescriptionNewActivity) {
            ((ViewBookDescriptionNewActivity) mActivity).requestCallBack(request);
        } else {
            ((BookDescriptionNewActivity) mActivity).requestCallBack(request);
        }

    }

}
