/*
 * Connects RequestCallBackDialog's annotated view fields to the inflated layout and routes taps on
 * button2 to onViewClicked(). The constructor does all the lookups at once. unbind() reverses
 * them, clearing the fields and the click listener so the views are released.
 */
package com.selnotra.bookpub.books.bookDetail;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.google.android.material.button.MaterialButton;

public class RequestCallBackDialog_ViewBinding implements Unbinder {
    private RequestCallBackDialog target;

    /**
     * Kept so unbind() can remove the click listener it installs.
     */
    private View button2View;

    public RequestCallBackDialog_ViewBinding(RequestCallBackDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view has another
        // type, so a layout change fails here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
        target.edtContactNo = Utils.findRequiredViewAsType(source, R.id.edt_contact_no, "field 'edtContactNo'", EditText.class);
        target.edtComments = Utils.findRequiredViewAsType(source, R.id.edt_comments, "field 'edtComments'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onViewClicked'");
        target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", MaterialButton.class);
        button2View = view;
        // DebouncingOnClickListener ignores further taps until the main thread has handled the
        // current one, so a quick double tap calls onViewClicked() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RequestCallBackDialog target = this.target;
        // Unbinding is allowed once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.edtName = null;
        target.edtEmail = null;
        target.edtContactNo = null;
        target.edtComments = null;
        target.button2 = null;

        button2View.setOnClickListener(null);
        button2View = null;
    }
}
