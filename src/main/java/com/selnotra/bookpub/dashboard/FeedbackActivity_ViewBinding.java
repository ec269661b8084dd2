/*
 * Binds FeedbackActivity's four annotated view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches any given root. findRequiredViewAsType throws when a view is
 * missing or of another type, naming the field in its message.
 */
package com.selnotra.bookpub.dashboard;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.google.android.material.button.MaterialButton;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mEdtMessage'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mEdtName'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is nulled before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtMessage = null;
    target.mEdtName = null;
    target.mBtnSubmit = null;
  }
}
