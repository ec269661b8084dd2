/*
 * Finds the activity's tab layout and view pager by id and assigns them to its fields, failing if
 * either is missing or of the wrong type. unbind sets the fields back to null, and a second unbind
 * throws.
 */
package com.selnotra.bookpub.library;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.google.android.material.tabs.TabLayout;

public class MyPurchasedBookNewActivity_ViewBinding implements Unbinder {
  private MyPurchasedBookNewActivity target;

  /**
   * With no view given, the window's decor view is the root searched for ids, which needs
   * setContentView to have run first.
   */
  public MyPurchasedBookNewActivity_ViewBinding(MyPurchasedBookNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPurchasedBookNewActivity_ViewBinding(MyPurchasedBookNewActivity target, View source) {
    this.target = target;

    target.libTabs = Utils.findRequiredViewAsType(source, R.id.lib_tabs, "field 'libTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyPurchasedBookNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.libTabs = null;
    target.viewpager = null;
  }
}
