/*
 * Finds six required child views in a library row and stores them on the matching
 * LibraryAdapter.LibraryViewHolder fields, so the holder can use them right away. unbind clears
 * those fields and the target. It may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class LibraryAdapter$LibraryViewHolder_ViewBinding implements Unbinder {
  private LibraryAdapter.LibraryViewHolder target;

  @UiThread
  public LibraryAdapter$LibraryViewHolder_ViewBinding(LibraryAdapter.LibraryViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    LibraryAdapter.LibraryViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBook = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.rbRating = null;
    target.tvPrice = null;
    target.tvCategory = null;
  }
}
