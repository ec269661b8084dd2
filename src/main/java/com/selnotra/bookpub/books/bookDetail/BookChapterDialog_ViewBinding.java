/*
 * Copies the dialog's four layout views into its fields and clears them again on unbind. The
 * constructor needs the inflated dialog layout as source, and unbind can run only once.
 */
package com.selnotra.bookpub.books.bookDetail;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.github.barteksc.pdfviewer.PDFView;

public class BookChapterDialog_ViewBinding implements Unbinder {
  private BookChapterDialog target;

  public BookChapterDialog_ViewBinding(BookChapterDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, so a
    // layout mismatch shows up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.txtCompletedPercentage = Utils.findRequiredViewAsType(source, R.id.txtCompletedPercentage, "field 'txtCompletedPercentage'", TextView.class);
    target.sbPageSlider = Utils.findRequiredViewAsType(source, R.id.sbPageSlider, "field 'sbPageSlider'", SeekBar.class);
  }

  @Override
  public void unbind() {
    BookChapterDialog target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pdfView = null;
    target.txtCompletedPercentage = null;
    target.sbPageSlider = null;
  }
}
