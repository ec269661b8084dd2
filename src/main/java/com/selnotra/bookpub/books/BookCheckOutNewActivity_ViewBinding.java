/*
 * Looks up every view the checkout activity declares, by resource id under one root view, and
 * writes each into the matching field of the activity. It also attaches click listeners to the
 * place-order and continue buttons that call back into the activity. All lookups run once in the
 * constructor, so the activity's layout must already be set. unbind() reverses this: it nulls each
 * view field, detaches both listeners and can run only once.
 */
package com.selnotra.bookpub.books;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the checkout screen's views and routes the two button clicks to handlers on the activity.
 */
public class BookCheckOutNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that is how a second unbind() call is
   * detected.
   */
  private BookCheckOutNewActivity target;

  /**
   * The two clickable views are kept here so unbind() can still reach them to remove their
   * listeners after the activity's fields are cleared.
   */
  private View mtbPlaceOrderView;
  private View mtbContinueView;

  /**
   * Uses the window's decor view as the search root, so call this after setContentView; before
   * that the ids are not in the hierarchy and the first required lookup throws.
   */
  public BookCheckOutNewActivity_ViewBinding(BookCheckOutNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched under source, and each lookup is required. A layout that lacks one of
   * these ids, or holds it on a view of another type, fails here instead of leaving a null field.
   */
  public BookCheckOutNewActivity_ViewBinding(final BookCheckOutNewActivity target, View source) {
    this.target = target;

    View view;
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvPriceDetail = Utils.findRequiredViewAsType(source, R.id.tv_price_detail, "field 'tvPriceDetail'", TextView.class);
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.ivStep1, "field 'ivStep1'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivStep3 = Utils.findRequiredViewAsType(source, R.id.ivStep3, "field 'ivStep3'", ImageView.class);
    // Fetched without a cast because the field is declared as a plain View.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.ll_igst = Utils.findRequiredViewAsType(source, R.id.ll_igst, "field 'll_igst'", LinearLayout.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalMrp = Utils.findRequiredViewAsType(source, R.id.tv_total_mrp, "field 'tvTotalMrp'", TextView.class);
    target.tvIgst = Utils.findRequiredViewAsType(source, R.id.tv_igst, "field 'tvIgst'", TextView.class);
    target.tvCgst = Utils.findRequiredViewAsType(source, R.id.tv_cgst, "field 'tvCgst'", TextView.class);
    target.tvSgst = Utils.findRequiredViewAsType(source, R.id.tv_sgst, "field 'tvSgst'", TextView.class);
    target.tvTotalAmt = Utils.findRequiredViewAsType(source, R.id.tv_total_amt, "field 'tvTotalAmt'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tvGstInfo = Utils.findRequiredViewAsType(source, R.id.tv_gst_info, "field 'tvGstInfo'", TextView.class);
    target.rbPayPal = Utils.findRequiredViewAsType(source, R.id.rb_paypal, "field 'rbPayPal'", RadioButton.class);
    target.rbOnlinePay = Utils.findRequiredViewAsType(source, R.id.rb_online_pay, "field 'rbOnlinePay'", RadioButton.class);
    target.rbPaymentOption = Utils.findRequiredViewAsType(source, R.id.rb_payment_option, "field 'rbPaymentOption'", RadioGroup.class);
    target.llPaymentOptions = Utils.findRequiredViewAsType(source, R.id.ll_payment_options, "field 'llPaymentOptions'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.edtGstNumber = Utils.findRequiredViewAsType(source, R.id.edt_gst_number, "field 'edtGstNumber'", EditText.class);
    // The button is found once and used three ways: cast into the typed field, stored for
    // unbind(), and given the click listener.
    view = Utils.findRequiredView(source, R.id.mtb_place_order, "field 'mtbPlaceOrder' and method 'onPlaceOrderClicked'");
    target.mtbPlaceOrder = Utils.castView(view, R.id.mtb_place_order, "field 'mtbPlaceOrder'", MaterialButton.class);
    mtbPlaceOrderView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // re-enable post, so a fast double tap reaches onPlaceOrderClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This handler takes no argument, since only this button leads to it.
        target.onPlaceOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mtb_continue, "field 'mtbContinue' and method 'onViewClicked'");
    target.mtbContinue = Utils.castView(view, R.id.mtb_continue, "field 'mtbContinue'", MaterialButton.class);
    mtbContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so the handler can tell by its id which view fired.
        target.onViewClicked(clicked);
      }
    });
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.llItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_layout, "field 'llItemLayout'", LinearLayout.class);
    target.rcvItem = Utils.findRequiredViewAsType(source, R.id.rcv_item, "field 'rcvItem'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", LinearLayout.class);
  }

  /**
   * Can be called only once; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    BookCheckOutNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() call is rejected by the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so the view tree can be
    // collected even if the activity object lives on.
    target.tvBookName = null;
    target.tvPriceDetail = null;
    target.ivStep1 = null;
    target.toolbar = null;
    target.ivStep3 = null;
    target.view1 = null;
    target.ll_igst = null;
    target.tvItemCount = null;
    target.tvTotalPrice = null;
    target.tvTotalMrp = null;
    target.tvIgst = null;
    target.tvCgst = null;
    target.tvSgst = null;
    target.tvTotalAmt = null;
    target.llDiscount = null;
    target.tvDiscount = null;
    target.linear = null;
    target.viewDivider = null;
    target.tvGstInfo = null;
    target.rbPayPal = null;
    target.rbOnlinePay = null;
    target.rbPaymentOption = null;
    target.llPaymentOptions = null;
    target.tvMsg = null;
    target.llNoData = null;
    target.edtGstNumber = null;
    target.mtbPlaceOrder = null;
    target.mtbContinue = null;
    target.svContent = null;
    target.llItemLayout = null;
    target.rcvItem = null;
    target.rlBottom = null;
    target.rlTop = null;

    // Each anonymous listener captures the activity, so removing it also drops that reference from
    // the button.
    mtbPlaceOrderView.setOnClickListener(null);
    mtbPlaceOrderView = null;
    mtbContinueView.setOnClickListener(null);
    mtbContinueView = null;
  }
}
