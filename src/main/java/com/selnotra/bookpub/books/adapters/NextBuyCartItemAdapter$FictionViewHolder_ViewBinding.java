/*
 * Connects a FictionViewHolder to the views of one inflated row. Each annotated field is looked up
 * by id in the source view and checked against its declared type. The quantity, remove and buy
 * views get click listeners that all route to onViewClicked. The three clickable views are kept in
 * fields so unbind can detach their listeners later. Construction runs on the UI thread, and
 * unbind may run only once.
 */
package com.selnotra.bookpub.books.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class NextBuyCartItemAdapter$FictionViewHolder_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared.
   */
  private NextBuyCartItemAdapter.FictionViewHolder target;

  private View llQtyView;

  private View tvRemoveView;

  private View tvBuyView;

  @UiThread
  public NextBuyCartItemAdapter$FictionViewHolder_ViewBinding(
      final NextBuyCartItemAdapter.FictionViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the row or the view has another
    // type, so item_cart must contain every id used here.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.mQuantityTextView = Utils.findRequiredViewAsType(source, R.id.qty_spinner, "field 'mQuantityTextView'", TextView.class);
    // The same view fills llQty and receives a click listener, hence the separate find and cast
    // steps.
    view = Utils.findRequiredView(source, R.id.ll_qty, "field 'llQty' and method 'onViewClicked'");
    target.llQty = Utils.castView(view, R.id.ll_qty, "field 'llQty'", LinearLayout.class);
    llQtyView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so onViewClicked runs once for
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_out_stock = Utils.findRequiredViewAsType(source, R.id.tv_out_stock, "field 'tv_out_stock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'onViewClicked'");
    target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_buy has no field on the holder; it is kept here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NextBuyCartItemAdapter.FictionViewHolder target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBook = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvDiscount = null;
    target.mQuantityTextView = null;
    target.llQty = null;
    target.tv_out_stock = null;
    target.tv_remove = null;

    // Removing the listeners drops the views' references back to the holder.
    llQtyView.setOnClickListener(null);
    llQtyView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
