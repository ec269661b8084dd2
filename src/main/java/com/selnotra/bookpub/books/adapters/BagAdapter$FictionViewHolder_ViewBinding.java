/*
 * Looks up each view of a bag row by id and stores it in the matching field of a
 * BagAdapter.FictionViewHolder, then clears those fields again on unbind.
 * Utils.findRequiredViewAsType throws if an id is absent from the row or the view has another
 * type, and puts the quoted field description in its message. unbind may run only once, and a
 * second call throws.
 */
package com.selnotra.bookpub.books.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class BagAdapter$FictionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private BagAdapter.FictionViewHolder target;

  public BagAdapter$FictionViewHolder_ViewBinding(BagAdapter.FictionViewHolder target,
      View source) {
    this.target = target;

    // Every lookup searches only source, the row view passed in, so all these ids must exist in
    // the layout that row was inflated from.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.mQuantityTextView = Utils.findRequiredViewAsType(source, R.id.qty_spinner, "field 'mQuantityTextView'", TextView.class);
    target.llQty = Utils.findRequiredViewAsType(source, R.id.ll_qty, "field 'llQty'", LinearLayout.class);
    target.ll_buy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
    target.tv_out_stock = Utils.findRequiredViewAsType(source, R.id.tv_out_stock, "field 'tv_out_stock'", TextView.class);
    target.rl_qty = Utils.findRequiredViewAsType(source, R.id.rl_qty, "field 'rl_qty'", RelativeLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the holder's fields can still be cleared after the reference is dropped.
    BagAdapter.FictionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the holder with no references to the row's views.
    target.ivBook = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvDiscount = null;
    target.mQuantityTextView = null;
    target.llQty = null;
    target.ll_buy = null;
    target.tv_out_stock = null;
    target.rl_qty = null;
    target.llMain = null;
  }
}
