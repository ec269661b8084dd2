/*
 * Connects SearchActivity to its layout. The constructor finds each annotated view in a source
 * view, casts it to the declared type, stores it on the activity and routes back-button clicks to
 * onViewClicked. unbind clears every stored field and the back listener, so the activity no longer
 * holds the views; calling it twice throws.
 */
package com.selnotra.bookpub.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivBackView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Roots the lookup at the window's decor view, so the content view must be set first, as
    // onCreate does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target, so it is found once as a plain View, kept
    // for unbind and then cast for the field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked, which
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if its id is missing from the layout or has another type, and the quoted
    // description names the field in that error.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'mProgressBar'", ProgressBar.class);
    target.mrvLibrary = Utils.findRequiredViewAsType(source, R.id.aSearch_rvSearch, "field 'mrvLibrary'", ShimmerRecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarView, "field 'toolbarView'", RelativeLayout.class);
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    target.mRecycleViewCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'mRecycleViewCategory'", RecyclerView.class);
    target.iCategorieslist_txtCategoriesTitle = Utils.findRequiredViewAsType(source, R.id.iCategorieslist_txtCategoriesTitle, "field 'iCategorieslist_txtCategoriesTitle'", TextView.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edtSearch = null;
    target.ivClear = null;
    target.mProgressBar = null;
    target.mrvLibrary = null;
    target.tvMsg = null;
    target.llNoData = null;
    target.toolbarView = null;
    target.ivSpeaker = null;
    target.mRecycleViewCategory = null;
    target.iCategorieslist_txtCategoriesTitle = null;
    target.loaddatagif = null;

    // Only the back view had a listener set here, so only its listener needs clearing.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
