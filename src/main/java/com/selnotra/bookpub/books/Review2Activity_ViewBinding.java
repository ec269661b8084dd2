/*
 * Binds the thirteen view fields of a Review2Activity to views found by id under a source view,
 * each required to exist and to be of the field's type. The one-argument constructor uses the
 * activity window's decor view as the source. No click listeners are attached here, so unbind only
 * clears the activity's fields. It may run once, because the target is cleared first and a second
 * call throws IllegalStateException.
 */
package com.selnotra.bookpub.books;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class Review2Activity_ViewBinding implements Unbinder {
  private Review2Activity target;

  @UiThread
  public Review2Activity_ViewBinding(Review2Activity target) {
    // The decor view holds the layout only after setContentView, and Review2Activity binds right
    // after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Review2Activity_ViewBinding(Review2Activity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws, and the quoted field name appears in the message.
    target.tvAvgRating = Utils.findRequiredViewAsType(source, R.id.tv_avg_rating, "field 'tvAvgRating'", TextView.class);
    target.rbTotalRating = Utils.findRequiredViewAsType(source, R.id.rb_total_rating, "field 'rbTotalRating'", RatingBar.class);
    target.sb5Star = Utils.findRequiredViewAsType(source, R.id.sb_5_star, "field 'sb5Star'", SeekBar.class);
    target.sb4Star = Utils.findRequiredViewAsType(source, R.id.sb_4_star, "field 'sb4Star'", SeekBar.class);
    target.sb3Star = Utils.findRequiredViewAsType(source, R.id.sb_3_star, "field 'sb3Star'", SeekBar.class);
    target.sb2Star = Utils.findRequiredViewAsType(source, R.id.sb_2_star, "field 'sb2Star'", SeekBar.class);
    target.sb1Star = Utils.findRequiredViewAsType(source, R.id.sb_1_star, "field 'sb1Star'", SeekBar.class);
    target.llRating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'llRating'", LinearLayout.class);
    target.fReviewRv = Utils.findRequiredViewAsType(source, R.id.fReview_Rv, "field 'fReviewRv'", RecyclerView.class);
    target.tvTotalReview = Utils.findRequiredViewAsType(source, R.id.tv_total_review, "field 'tvTotalReview'", TextView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Review2Activity target = this.target;
    // Guards against a second unbind, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity keeps no references to its views after unbinding.
    target.tvAvgRating = null;
    target.rbTotalRating = null;
    target.sb5Star = null;
    target.sb4Star = null;
    target.sb3Star = null;
    target.sb2Star = null;
    target.sb1Star = null;
    target.llRating = null;
    target.fReviewRv = null;
    target.tvTotalReview = null;
    target.svContent = null;
    target.llNoData = null;
    target.tvMsg = null;
  }
}
