/*
 * Looks up the four contact EditTexts and two ImageViews of EditProfileActivity from a root view
 * and assigns them to its fields, and unbind() nulls them again. No click listeners are set here;
 * the camera click is wired in onCreate.
 */
package com.selnotra.bookpub.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.mEdtFullName = Utils.findRequiredViewAsType(source, R.id.edtProfileName, "field 'mEdtFullName'", EditText.class);
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'mEdtUserName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtMobile = Utils.findRequiredViewAsType(source, R.id.edtContactNo, "field 'mEdtMobile'", EditText.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    target.profile_pic = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'profile_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind() call throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtFullName = null;
    target.mEdtUserName = null;
    target.mEdtEmail = null;
    target.mEdtMobile = null;
    target.camera = null;
    target.profile_pic = null;
  }
}
