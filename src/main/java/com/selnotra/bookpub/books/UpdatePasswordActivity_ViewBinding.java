/*
 * Wires UpdatePasswordActivity's three EditText fields and its change-password click to views
 * found under a given root view, and undoes that wiring in unbind. The one-argument constructor
 * uses the window's decor view as the root. unbind may run only once.
 */
package com.selnotra.bookpub.books;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View changePwdView;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    target.newpassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'newpassword'", EditText.class);
    target.oldpassword = Utils.findRequiredViewAsType(source, R.id.oldpassword, "field 'oldpassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    // The click goes through a debouncing listener, which drops rapid repeat clicks, before it
    // calls onViewClicked.
    changePwdView = Utils.findRequiredView(source, R.id.changepwd, "method 'onViewClicked'");
    changePwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newpassword = null;
    target.oldpassword = null;
    target.confirmPassword = null;

    changePwdView.setOnClickListener(null);
    changePwdView = null;
  }
}
