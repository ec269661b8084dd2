/*
 * Fills the view fields of a CartItemAdapter.FictionViewHolder from a cart row and sends clicks on
 * the quantity container, remove and buy views to the holder's onViewClicked. Each click listener
 * is a DebouncingOnClickListener, which ignores further clicks that arrive before it re-enables
 * itself on the main thread. unbind clears the fields and detaches all three listeners, and it may
 * run only once.
 */
package com.selnotra.bookpub.books.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class CartItemAdapter$FictionViewHolder_ViewBinding implements Unbinder {
  private CartItemAdapter.FictionViewHolder target;

  /**
   * The clicked views are kept so unbind can detach their listeners; remove and buy have no holder
   * field of their own.
   */
  private View llQtyView;

  private View tvRemoveView;

  private View tvBuyView;

  public CartItemAdapter$FictionViewHolder_ViewBinding(final CartItemAdapter.FictionViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.mQuantityTextView = Utils.findRequiredViewAsType(source, R.id.qty_spinner, "field 'mQuantityTextView'", TextView.class);
    // The quantity container is both a field and a click source, so it is found as a plain View,
    // cast for the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_qty, "field 'llQty' and method 'onViewClicked'");
    target.llQty = Utils.castView(view, R.id.ll_qty, "field 'llQty'", LinearLayout.class);
    llQtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_out_stock = Utils.findRequiredViewAsType(source, R.id.tv_out_stock, "field 'tv_out_stock'", TextView.class);
    // The remove and buy views only route clicks; onViewClicked tells the three apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onViewClicked'");
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  public void unbind() {
    CartItemAdapter.FictionViewHolder target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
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

    // Removing the listeners drops their references to the holder.
    llQtyView.setOnClickListener(null);
    llQtyView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
