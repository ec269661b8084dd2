/*
 * Connects the fields of a ViewBookAdapter book row holder to views found by id inside one item
 * view, and disconnects them again. Each lookup throws if the id is missing or, for typed fields,
 * if the view has the wrong type, naming the field in the message. unbind sets every field back to
 * null and may run only once.
 */
package com.selnotra.bookpub.viewBook;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class ViewBookAdapter$bookViewHolder_ViewBinding implements Unbinder {
  private ViewBookAdapter.bookViewHolder target;

  @UiThread
  public ViewBookAdapter$bookViewHolder_ViewBinding(ViewBookAdapter.bookViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names are used only in the error message when a lookup fails.
    target.ivBookImage = Utils.findRequiredViewAsType(source, R.id.ivBookImage, "field 'ivBookImage'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.iViewBook_txtBookName, "field 'mTvBookName'", TextView.class);
    target.mTvBookPrice = Utils.findRequiredViewAsType(source, R.id.aBookDescription_txtBookPrice, "field 'mTvBookPrice'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'mTvDiscount'", TextView.class);
    target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.txtDiscountPrice, "field 'mTvDiscountPrice'", TextView.class);
    target.mTvFreeView = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'mTvFreeView'", TextView.class);
    target.mRlDiscountView = Utils.findRequiredViewAsType(source, R.id.rlDiscountView, "field 'mRlDiscountView'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    // Uses the untyped lookup because the card field is declared as a plain View.
    target.mCardView = Utils.findRequiredView(source, R.id.iViewBook_cvBook, "field 'mCardView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewBookAdapter.bookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws IllegalStateException.
    this.target = null;

    target.ivBookImage = null;
    target.mTvBookName = null;
    target.mTvBookPrice = null;
    target.mTvDiscount = null;
    target.mTvDiscountPrice = null;
    target.mTvFreeView = null;
    target.mRlDiscountView = null;
    target.rlMain = null;
    target.mCardView = null;
  }
}
