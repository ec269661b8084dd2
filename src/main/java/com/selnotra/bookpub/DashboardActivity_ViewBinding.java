/*
 * Binds four views of DashboardActivity into its drawer, cart icon, navigation icon and navigation
 * view fields, and clears those fields on unbind. The one-argument constructor searches the
 * activity window's decor view, and the other searches a given root. Each lookup throws if the id
 * is missing or the view has another type. Calling unbind twice throws, because the first call
 * clears the stored target.
 */
package com.selnotra.bookpub;

import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    public DashboardActivity_ViewBinding(DashboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        // The layout must be set before construction, since each view is looked up by id right
        // here.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.ivCarts = Utils.findRequiredViewAsType(source, R.id.ivCarts, "field 'ivCarts'", ImageView.class);
        target.navigationIcon = Utils.findRequiredViewAsType(source, R.id.navigationIcon, "field 'navigationIcon'", ImageView.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigation'", NavigationView.class);
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawer = null;
        target.ivCarts = null;
        target.navigationIcon = null;
        target.navigation = null;
    }
}
