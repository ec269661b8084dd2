/*
 * Finds the required child views of a search row and stores them on the matching
 * SearchBookAdapter.LibraryViewHolder fields. It also wires a tap on the row's content view to the
 * holder's onViewClicked. unbind clears every field, removes that click listener and drops both
 * references. It may run only once; a second call throws IllegalStateException.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class SearchBookAdapter$LibraryViewHolder_ViewBinding implements Unbinder {
  private SearchBookAdapter.LibraryViewHolder target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View rlContent;

  @UiThread
  public SearchBookAdapter$LibraryViewHolder_ViewBinding(final SearchBookAdapter.LibraryViewHolder target,
      View source) {
    this.target = target;

    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    // The holder's field names and view ids cross here: mtxtBookPrice is bound to the
    // txtDiscountPrice view, and txtDiscountPrice to aBookDescription_txtBookPrice. Follow the ids
    // when changing the layout.
    target.mtxtBookPrice = Utils.findRequiredViewAsType(source, R.id.txtDiscountPrice, "field 'mtxtBookPrice'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.txtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.aBookDescription_txtBookPrice, "field 'txtDiscountPrice'", TextView.class);
    // The quoted text names the method that needs this view, for the error thrown if it is
    // missing.
    rlContent = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
    // ButterKnife's debouncing listener ignores a rapid second tap, so one fast double tap reaches
    // onViewClicked once.
    rlContent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchBookAdapter.LibraryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBook = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.rbRating = null;
    target.tvCategory = null;
    target.mtxtBookPrice = null;
    target.txtDiscount = null;
    target.txtDiscountPrice = null;

    // Removing the listener drops the anonymous class's hold on the target holder.
    rlContent.setOnClickListener(null);
    rlContent = null;
  }
}
