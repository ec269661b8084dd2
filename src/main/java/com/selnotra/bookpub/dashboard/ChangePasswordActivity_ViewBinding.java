/*
 * Looks up the three password EditTexts of ChangePasswordActivity from a root view, assigns them
 * to its fields and wires the change button to onViewClicked through a debouncing listener.
 * unbind() clears those fields and the listener again.
 */
package com.selnotra.bookpub.dashboard;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View changepwdView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.oldpassword, "field 'edtOldPassword'", EditText.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'edtNewPassword'", EditText.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'edtConfirmPassword'", EditText.class);
    // findRequiredView throws if the id is absent, and the message names the method the view was
    // meant for.
    view = Utils.findRequiredView(source, R.id.changepwd, "method 'onViewClicked'");
    changepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind() call throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPassword = null;
    target.edtNewPassword = null;
    target.edtConfirmPassword = null;

    // Removing the listener drops the anonymous listener's hold on target.
    changepwdView.setOnClickListener(null);
    changepwdView = null;
  }
}
