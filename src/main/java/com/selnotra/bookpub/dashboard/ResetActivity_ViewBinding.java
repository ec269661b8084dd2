/*
 * Connects ResetActivity to its layout. The constructor finds the three password fields and the
 * change button in a source view, stores the fields on the activity and routes button clicks to
 * onViewClicked. unbind reverses this by clearing those fields and the listener, and may be called
 * only once.
 */
package com.selnotra.bookpub.dashboard;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  private View changePwdView;

  @UiThread
  public ResetActivity_ViewBinding(ResetActivity target) {
    // Roots the lookup at the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetActivity_ViewBinding(final ResetActivity target, View source) {
    this.target = target;

    View view;
    target.oldpassword = Utils.findRequiredViewAsType(source, R.id.oldpassword, "field 'oldpassword'", EditText.class);
    target.newpassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'newpassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changepwd, "method 'onViewClicked'");
    changePwdView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldpassword = null;
    target.newpassword = null;
    target.confirmPassword = null;

    changePwdView.setOnClickListener(null);
    changePwdView = null;
  }
}
