/*
 * Connects the book detail activity to its layout. The constructor finds each required view by id,
 * stores the ones the activity keeps as fields, and attaches click listeners that forward to the
 * activity's handler methods. Views that only take clicks are kept in this object's own fields, so
 * that unbind can later detach their listeners. unbind first nulls every activity field, then
 * removes each stored listener, and works only once per binding. Most clickable views go to
 * onViewClicked with the clicked view, so the activity tells them apart by id.
 */
package com.selnotra.bookpub.books.bookDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.ExpandableLayout;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public class BookDescriptionNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that to detect a repeat call.
   */
  private BookDescriptionNewActivity target;

  /**
   * Clicked views are held here only so unbind can remove their listeners; several of them have no
   * matching field in the activity.
   */
  private View ivBookmarkView;
  private View tvReviewsView;
  private View btnSampleView;
  private View btnBuyView;
  private View btnReadView;
  private View tvRequestCallBackView;
  private View ivDeleteView;
  private View ivShareView;
  private View ivCartsView;
  private View tvWriteReviewView;
  private View txtAuthorclickView;
  private View ivDeleteUserReviewView;
  private View rlUserReviewView;
  private View ivBackView;

  public BookDescriptionNewActivity_ViewBinding(BookDescriptionNewActivity target) {
    // For an activity, the whole window is searched, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BookDescriptionNewActivity_ViewBinding(final BookDescriptionNewActivity target, View source) {
    this.target = target;

    View view;
    // Where a view is both stored and clickable, findRequiredView comes first and castView second;
    // the description names both the field and the method, so the error message is clear if the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.ivBookmark, "field 'ivBookmark' and method 'onViewClicked'");
    target.ivBookmark = Utils.castView(view, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
    ivBookmarkView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has been posted back on the main thread, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets one handler serve many views; the activity has to branch
        // on the view's id.
        target.onViewClicked(clicked);
      }
    });
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'ivBookImg'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.rbBook = Utils.findRequiredViewAsType(source, R.id.rb_book, "field 'rbBook'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.tvReviews, "field 'tvReviews' and method 'onViewClicked'");
    target.tvReviews = Utils.castView(view, R.id.tvReviews, "field 'tvReviews'", TextView.class);
    tvReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.txtDiscountPrice, "field 'txtDiscountPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", LinearLayout.class);
    // castView checks against ExpandableLayout, so the activity field must be of that type or a
    // supertype even though its name suggests a text view.
    target.tvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'tvBookDescription'", ExpandableLayout.class);
    target.llBookDetails = Utils.findRequiredViewAsType(source, R.id.ll_book_details, "field 'llBookDetails'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sample, "field 'btnSample' and method 'onViewClicked'");
    target.btnSample = Utils.castView(view, R.id.btn_sample, "field 'btnSample'", MaterialButton.class);
    btnSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", MaterialButton.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.rbUserRating = Utils.findRequiredViewAsType(source, R.id.rb_user_rating, "field 'rbUserRating'", RatingBar.class);
    target.tvUserReviewDate = Utils.findRequiredViewAsType(source, R.id.tv_user_review_date, "field 'tvUserReviewDate'", TextView.class);
    target.tvUserReview = Utils.findRequiredViewAsType(source, R.id.tv_user_review, "field 'tvUserReview'", TextView.class);
    target.llUserReview = Utils.findRequiredViewAsType(source, R.id.ll_user_review, "field 'llUserReview'", LinearLayout.class);
    target.tvNoReviewMsg = Utils.findRequiredViewAsType(source, R.id.tvNoReviewMsg, "field 'tvNoReviewMsg'", TextView.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    target.ivAuthorProfile = Utils.findRequiredViewAsType(source, R.id.iv_author_profile, "field 'ivAuthorProfile'", CircleImageView.class);
    target.tvBookAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_book_author_name, "field 'tvBookAuthorName'", TextView.class);
    target.rvAuthorBooks = Utils.findRequiredViewAsType(source, R.id.rv_author_books, "field 'rvAuthorBooks'", RecyclerView.class);
    // tvMoreBooks is looked up as a RecyclerView; if the layout element is of another type, this
    // call throws.
    target.tvMoreBooks = Utils.findRequiredViewAsType(source, R.id.tv_more_books, "field 'tvMoreBooks'", RecyclerView.class);
    target.APMaincontent = Utils.findRequiredViewAsType(source, R.id.AP_maincontent, "field 'APMaincontent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onViewClicked'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", MaterialButton.class);
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llPriceLay = Utils.findRequiredViewAsType(source, R.id.ll_price_lay, "field 'llPriceLay'", LinearLayout.class);
    target.nsvMain = Utils.findRequiredViewAsType(source, R.id.nsv_main, "field 'nsvMain'", NestedScrollView.class);
    // The call-back request view goes to its own no-argument handler instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_request_call_Back, "field 'tvRequestCallBack' and method 'onRequestCallbackClicked'");
    target.tvRequestCallBack = Utils.castView(view, R.id.tv_request_call_Back, "field 'tvRequestCallBack'", TextView.class);
    tvRequestCallBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRequestCallbackClicked();
      }
    });
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tvViewAll, "field 'tvViewAll'", TextView.class);
    // mTvCount is bound to the tvNotificationCount view, so the field name and the id differ.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBookDescription = Utils.findRequiredViewAsType(source, R.id.rlBookDescription, "field 'rlBookDescription'", RelativeLayout.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", GifImageView.class);
    // From here on, views get listeners only; the activity has no fields for them, so the lookup
    // just requires that the id exists.
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCarts, "method 'onViewClicked'");
    ivCartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWriteReview, "method 'onViewClicked'");
    tvWriteReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_Authorclick, "method 'onViewClicked'");
    txtAuthorclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_user_review, "method 'onViewClicked'");
    ivDeleteUserReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This listener calls the no-argument onViewClicked overload, so the activity is not told
        // which view was clicked.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserReview, "method 'onUserReviewClicked'");
    rlUserReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The user review row and the back button below each call a dedicated handler that takes
        // no view.
        target.onUserReviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BookDescriptionNewActivity target = this.target;
    // A repeat unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, so the activity no longer holds references to its views.
    target.ivBookmark = null;
    target.ivBookImg = null;
    target.tvBookName = null;
    target.tvAuthorName = null;
    target.rbBook = null;
    target.tvReviews = null;
    target.txtDiscountPrice = null;
    target.tvOriginalPrice = null;
    target.txtDiscount = null;
    target.tvDownload = null;
    target.card = null;
    target.tvBookDescription = null;
    target.llBookDetails = null;
    target.btnSample = null;
    target.btnBuy = null;
    target.ivUserProfile = null;
    target.tvUserName = null;
    target.rbUserRating = null;
    target.tvUserReviewDate = null;
    target.tvUserReview = null;
    target.llUserReview = null;
    target.tvNoReviewMsg = null;
    target.rvReviews = null;
    target.ivAuthorProfile = null;
    target.tvBookAuthorName = null;
    target.rvAuthorBooks = null;
    target.tvMoreBooks = null;
    target.APMaincontent = null;
    target.btnRead = null;
    target.llPriceLay = null;
    target.nsvMain = null;
    target.tvRequestCallBack = null;
    target.tvViewAll = null;
    target.mTvCount = null;
    target.ivDelete = null;
    target.rlBookDescription = null;
    target.loaddatagif = null;

    // Listeners are then removed from each stored view, because each listener holds the activity
    // and would keep it reachable through the view.
    ivBookmarkView.setOnClickListener(null);
    ivBookmarkView = null;
    tvReviewsView.setOnClickListener(null);
    tvReviewsView = null;
    btnSampleView.setOnClickListener(null);
    btnSampleView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    tvRequestCallBackView.setOnClickListener(null);
    tvRequestCallBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivCartsView.setOnClickListener(null);
    ivCartsView = null;
    tvWriteReviewView.setOnClickListener(null);
    tvWriteReviewView = null;
    txtAuthorclickView.setOnClickListener(null);
    txtAuthorclickView = null;
    ivDeleteUserReviewView.setOnClickListener(null);
    ivDeleteUserReviewView = null;
    rlUserReviewView.setOnClickListener(null);
    rlUserReviewView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
