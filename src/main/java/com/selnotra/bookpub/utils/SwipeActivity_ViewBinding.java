/*
 * Fills SwipeActivity's four view fields by looking up their ids in a view tree, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * tree.
 */
package com.selnotra.bookpub.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class SwipeActivity_ViewBinding implements Unbinder {
  private SwipeActivity target;

  public SwipeActivity_ViewBinding(SwipeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwipeActivity_ViewBinding(SwipeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in that error message.
    target.mTvSwipeSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'mTvSwipeSkip'", TextView.class);
    target.mIvSwipeNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'mIvSwipeNext'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.wormDotsIndicator = Utils.findRequiredViewAsType(source, R.id.worm_dots_indicator, "field 'wormDotsIndicator'", WormDotsIndicator.class);
  }

  @Override
  public void unbind() {
    SwipeActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSwipeSkip = null;
    target.mIvSwipeNext = null;
    target.viewPager = null;
    target.wormDotsIndicator = null;
  }
}
