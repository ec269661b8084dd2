/*
 * Binds each view field of a wish-list row holder to the view with the matching id inside the
 * inflated row, and later clears those fields. The constructor runs first with the row view and
 * fills every field. unbind then releases the references; it works once, because it nulls its own
 * target and a second call throws.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class WishListAdapter$bookViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private WishListAdapter.bookViewHolder target;

  @UiThread
  public WishListAdapter$bookViewHolder_ViewBinding(WishListAdapter.bookViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source or
    // the view is not of the given class, so a layout lacking any of these ids fails here at bind
    // time rather than later.
    target.mtxtBookName = Utils.findRequiredViewAsType(source, R.id.iViewBook_txtBookName, "field 'mtxtBookName'", TextView.class);
    target.mtxtBookPrice = Utils.findRequiredViewAsType(source, R.id.aBookDescription_txtBookPrice, "field 'mtxtBookPrice'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.txtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.txtDiscountPrice, "field 'txtDiscountPrice'", TextView.class);
    target.tvFreeView = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFreeView'", TextView.class);
    target.btnAddCard = Utils.findRequiredViewAsType(source, R.id.btnAddCard, "field 'btnAddCard'", TextView.class);
    target.mBookImg = Utils.findRequiredViewAsType(source, R.id.ivBook, "field 'mBookImg'", ImageView.class);
    target.rlDiscountView = Utils.findRequiredViewAsType(source, R.id.rlDiscountView, "field 'rlDiscountView'", RelativeLayout.class);
    // mCardview only needs to be a View, so no class is checked for it.
    target.mCardview = Utils.findRequiredView(source, R.id.iViewBook_cvBook, "field 'mCardview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListAdapter.bookViewHolder target = this.target;
    // A second call finds target already null and ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtxtBookName = null;
    target.mtxtBookPrice = null;
    target.txtDiscount = null;
    target.txtDiscountPrice = null;
    target.tvFreeView = null;
    target.btnAddCard = null;
    target.mBookImg = null;
    target.rlDiscountView = null;
    target.mCardview = null;
  }
}
