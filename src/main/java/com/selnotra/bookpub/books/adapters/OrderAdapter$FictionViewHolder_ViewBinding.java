/*
 * Fills the three view fields of an OrderAdapter.FictionViewHolder from one inflated row by id,
 * checking each against its declared type, and sets them back to null in unbind. No click
 * listeners are attached. unbind may run only once; a second call throws IllegalStateException.
 */
package com.selnotra.bookpub.books.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class OrderAdapter$FictionViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.FictionViewHolder target;

  @UiThread
  public OrderAdapter$FictionViewHolder_ViewBinding(OrderAdapter.FictionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if item_order lacks the id or the view there has another type.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBookName'", TextView.class);
    target.tv_order_Date = Utils.findRequiredViewAsType(source, R.id.tv_order_Date, "field 'tv_order_Date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.FictionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBook = null;
    target.tvBookName = null;
    target.tv_order_Date = null;
  }
}
