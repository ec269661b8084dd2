/*
 * Binds a transaction row's views into TransactionViewHolder's fields by id and clears them on
 * unbind. Unlike the search row binding it attaches no listeners; the adapter's bind sets those
 * itself. Each lookup casts the view to its field's type, and unbind may run only once.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;

// Class name must match ButterKnife's reflective lookup of the view holder's binary name.
public class TransactionAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null once unbind has run.
   */
  private TransactionAdapter.TransactionViewHolder target;

  public TransactionAdapter$TransactionViewHolder_ViewBinding(
      TransactionAdapter.TransactionViewHolder target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // rl_content must be a LinearLayout in this row's layout, as the typed lookup casts to that
    // class.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivBookImage, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TransactionAdapter.TransactionViewHolder target = this.target;
    // Calling unbind twice throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvStatus = null;
    target.tvBookName = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.rlContent = null;
    target.item = null;
    target.imageView = null;
  }
}
