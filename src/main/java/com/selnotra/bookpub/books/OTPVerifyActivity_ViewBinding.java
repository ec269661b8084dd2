/*
 * Binds an OTPVerifyActivity's four digit EditText fields, its confirm button and its resend text
 * to views found by id under a source view, and sends clicks on the last two to the activity's
 * onViewClicked. The one-argument constructor uses the activity window's decor view as the source.
 * unbind clears the activity's fields and both click listeners, and it may run only once.
 */
package com.selnotra.bookpub.books;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.google.android.material.button.MaterialButton;

public class OTPVerifyActivity_ViewBinding implements Unbinder {
  private OTPVerifyActivity target;

  /**
   * Holds the confirm button so unbind can remove its click listener after the activity's field is
   * nulled.
   */
  private View view1398;

  /**
   * Holds the resend text view so unbind can remove its click listener.
   */
  private View view1403;

  @UiThread
  public OTPVerifyActivity_ViewBinding(OTPVerifyActivity target) {
    // The decor view holds the layout only after setContentView, so this must run after the layout
    // is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTPVerifyActivity_ViewBinding(final OTPVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.edDigit1 = Utils.findRequiredViewAsType(source, R.id.edDigit1, "field 'edDigit1'", EditText.class);
    target.edDigit2 = Utils.findRequiredViewAsType(source, R.id.edDigit2, "field 'edDigit2'", EditText.class);
    target.edDigit3 = Utils.findRequiredViewAsType(source, R.id.edDigit3, "field 'edDigit3'", EditText.class);
    target.edDigit4 = Utils.findRequiredViewAsType(source, R.id.edDigit4, "field 'edDigit4'", EditText.class);
    // The untyped view is fetched first because it is needed both for the typed field and, as
    // view1398, for the listener.
    view = Utils.findRequiredView(source, R.id.BtnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.BtnConfirm, "field 'btnConfirm'", MaterialButton.class);
    view1398 = view;
    // Both listeners pass the clicked view to the same onViewClicked, so one handler serves the
    // confirm button and the resend text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_resend_sms, "field 'txtResendSms' and method 'onViewClicked'");
    target.txtResendSms = Utils.castView(view, R.id.txt_resend_sms, "field 'txtResendSms'", TextView.class);
    view1403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OTPVerifyActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws here instead of touching
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;

    target.edDigit1 = null;
    target.edDigit2 = null;
    target.edDigit3 = null;
    target.edDigit4 = null;
    target.btnConfirm = null;
    target.txtResendSms = null;

    view1398.setOnClickListener(null);
    view1398 = null;
    view1403.setOnClickListener(null);
    view1403 = null;
  }
}
