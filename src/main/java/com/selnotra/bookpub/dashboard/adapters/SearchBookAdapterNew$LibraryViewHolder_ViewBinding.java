/*
 * Wires the search row's views into the view holder's fields and sends taps on the row container
 * to the holder's onViewClicked. The constructor looks up each view by id and casts it to its
 * field's type. unbind clears those fields and the container's listener, and it may run only once
 * per binding.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

// Class name must match ButterKnife's reflective lookup of the view holder's binary name.
public class SearchBookAdapterNew$LibraryViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the binding as released.
   */
  private SearchBookAdapterNew.LibraryViewHolder target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View rlContentView;

  public SearchBookAdapterNew$LibraryViewHolder_ViewBinding(
      final SearchBookAdapterNew.LibraryViewHolder target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the layout lacks the id or the view is not of the requested
    // class.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.mtxtBookPrice = Utils.findRequiredViewAsType(source, R.id.txtDiscountPrice, "field 'mtxtBookPrice'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.txtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.aBookDescription_txtBookPrice, "field 'txtDiscountPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
    rlContentView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the previous tap
    // has been handled, so onViewClicked is not run twice for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchBookAdapterNew.LibraryViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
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

    // Removing the listener drops the anonymous listener's reference to the holder.
    rlContentView.setOnClickListener(null);
    rlContentView = null;
  }
}
