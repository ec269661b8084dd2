/*
 * Connects SelectCategoryActivity to its layout. The constructor finds each required view by id
 * under a root view, stores it in the matching activity field, and routes the ivBack view's click
 * to onViewClicked. unbind undoes this by clearing the fields and the click listener, and it may
 * be called only once.
 */
package com.selnotra.bookpub.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

import pl.droidsonroids.gif.GifImageView;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
  private SelectCategoryActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view7f0901d7;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(final SelectCategoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'mProgressBar'", ProgressBar.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarView, "field 'toolbarView'", RelativeLayout.class);
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    target.mRecycleViewCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'mRecycleViewCategory'", RecyclerView.class);
    target.iCategorieslist_txtCategoriesTitle = Utils.findRequiredViewAsType(source, R.id.iCategorieslist_txtCategoriesTitle, "field 'iCategorieslist_txtCategoriesTitle'", TextView.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f0901d7 = view;
    // The debouncing listener ignores extra taps until the current click has been handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCategoryActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to these views.
    target.mProgressBar = null;
    target.llNoData = null;
    target.toolbarView = null;
    target.ivSpeaker = null;
    target.mRecycleViewCategory = null;
    target.iCategorieslist_txtCategoriesTitle = null;
    target.loaddatagif = null;

    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
  }
}
