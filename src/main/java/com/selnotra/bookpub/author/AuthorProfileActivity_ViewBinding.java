/*
 * Connects the fields of AuthorProfileActivity to views found by id and disconnects them again.
 * The one-argument constructor searches the window's decor view, and each lookup through
 * Utils.findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
 * the field in the message. unbind sets every field back to null and may run only once.
 */
package com.selnotra.bookpub.author;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

public class AuthorProfileActivity_ViewBinding implements Unbinder {
  private AuthorProfileActivity target;

  @UiThread
  public AuthorProfileActivity_ViewBinding(AuthorProfileActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorProfileActivity_ViewBinding(AuthorProfileActivity target, View source) {
    this.target = target;

    // The quoted field names are used only to build the error message when a lookup fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvName'", TextView.class);
    target.tvPublishBook = Utils.findRequiredViewAsType(source, R.id.tvPublishBook, "field 'tvPublishBook'", TextView.class);
    target.mRecycleViewAuthor = Utils.findRequiredViewAsType(source, R.id.rvAuthorBook, "field 'mRecycleViewAuthor'", RecyclerView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tvAuthorDescription, "field 'description'", ExpandableLayout.class);
    target.authorImageView = Utils.findRequiredViewAsType(source, R.id.ivAuthorProfile, "field 'authorImageView'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.tvName = null;
    target.tvPublishBook = null;
    target.mRecycleViewAuthor = null;
    target.description = null;
    target.authorImageView = null;
    target.nestedScrollView = null;
    target.loaddatagif = null;
  }
}
