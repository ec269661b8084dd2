/*
 * Connects SelectSubCategoryActivity's annotated fields and its back-button handler to views in
 * the inflated layout. Each required view is looked up by id and cast to its field type. The back
 * icon gets a debouncing click listener that calls onViewClicked. unbind nulls those fields and
 * removes the listener, and a second call throws.
 */
package com.selnotra.bookpub.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

import pl.droidsonroids.gif.GifImageView;

public class SelectSubCategoryActivity_ViewBinding implements Unbinder {
    private SelectSubCategoryActivity target;
    /**
     * The back view is kept so that unbind can remove its click listener.
     */
    private View view7f0901d7;

    public SelectSubCategoryActivity_ViewBinding(SelectSubCategoryActivity target) {
        // Uses the window's decor view as the search root, so this must run after setContentView
        // has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    public SelectSubCategoryActivity_ViewBinding(final SelectSubCategoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // its message names the field being bound.
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarView, "field 'toolbarView'", RelativeLayout.class);
        target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);

        target.mRecycleViewCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'mRecycleViewCategory'", RecyclerView.class);
        target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", GifImageView.class);


        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        view7f0901d7 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectSubCategoryActivity activity = target;
        // A null target means unbind already ran, and that case falls through to the
        // IllegalStateException.
        if (activity != null) {
            target = null;
            activity.llNoData = null;
            activity.toolbarView = null;
            activity.ivSpeaker = null;
            activity.mRecycleViewCategory = null;
            activity.loaddatagif = null;
            view7f0901d7.setOnClickListener(null);
            view7f0901d7 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
