/*
 * Binds the book-description screen's views to fields of ViewBookDescriptionNewActivity, sends
 * their clicks to the activity's handlers, and undoes both in unbind. The constructor looks up
 * each view by id under a root view and casts it to the field's type. For clickable views it
 * installs a debouncing listener that calls onViewClicked, onRequestCallbackClicked,
 * onUserReviewClicked or onBackClicked. It also keeps each clickable view in a private field so
 * that unbind can remove its listener. The activity's layout must already be set when the
 * constructor runs, and unbind works only once.
 */
package com.selnotra.bookpub.seller;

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

public class ViewBookDescriptionNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that null is how a second unbind call
   * is detected.
   */
  private ViewBookDescriptionNewActivity target;

  /**
   * These clickable-view fields are read only in unbind, to remove their listeners. For share,
   * carts, write review, author, delete review, user review and back, this binding holds the only
   * reference, since the activity has no field for them.
   */
  private View bookmarkView;

  private View reviewsView;

  private View sampleView;

  private View buyView;

  private View readView;

  private View requestCallbackView;

  private View deleteView;

  private View shareView;

  private View cartsView;

  private View writeReviewView;

  private View authorClickView;

  private View deleteUserReviewView;

  private View userReviewView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's window
   * can be found. If this runs before setContentView, the ids are not present yet and the required
   * lookups below throw.
   */
  public ViewBookDescriptionNewActivity_ViewBinding(ViewBookDescriptionNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws instead of returning null when an id is missing, and each cast
   * throws when the view has another class. So when this constructor returns, every field it set
   * is non-null. The description strings only label those errors.
   */
  public ViewBookDescriptionNewActivity_ViewBinding(final ViewBookDescriptionNewActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both an activity field and a listener, because the listener
    // is set on the plain View after the typed cast.
    View view;
    // The view is looked up once as a plain View and then cast separately, so the same instance
    // serves as both the activity field and the listener host.
    view = Utils.findRequiredView(source, R.id.ivBookmark, "field 'ivBookmark' and method 'onViewClicked'");
    target.ivBookmark = Utils.castView(view, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
    bookmarkView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread, so a fast double tap calls the handler once. The tapped
    // view is passed on, so the shared onViewClicked receives which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound as fields with no listener, so unbind only nulls them and has
    // nothing to detach.
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'ivBookImg'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.rbBook = Utils.findRequiredViewAsType(source, R.id.rb_book, "field 'rbBook'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.tvReviews, "field 'tvReviews' and method 'onViewClicked'");
    target.tvReviews = Utils.castView(view, R.id.tvReviews, "field 'tvReviews'", TextView.class);
    reviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.txtDiscountPrice, "field 'txtDiscountPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", LinearLayout.class);
    target.tvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'tvBookDescription'", ExpandableLayout.class);
    target.llBookDetails = Utils.findRequiredViewAsType(source, R.id.ll_book_details, "field 'llBookDetails'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sample, "field 'btnSample' and method 'onViewClicked'");
    target.btnSample = Utils.castView(view, R.id.btn_sample, "field 'btnSample'", MaterialButton.class);
    sampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", MaterialButton.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    // tvMoreBooks is bound as a RecyclerView, so the view under this id must be a RecyclerView or
    // the cast check throws.
    target.tvMoreBooks = Utils.findRequiredViewAsType(source, R.id.tv_more_books, "field 'tvMoreBooks'", RecyclerView.class);
    target.APMaincontent = Utils.findRequiredViewAsType(source, R.id.AP_maincontent, "field 'APMaincontent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onViewClicked'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", MaterialButton.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPriceLay = Utils.findRequiredViewAsType(source, R.id.ll_price_lay, "field 'llPriceLay'", LinearLayout.class);
    target.nsvMain = Utils.findRequiredViewAsType(source, R.id.nsv_main, "field 'nsvMain'", NestedScrollView.class);
    // This view's handler takes no argument, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_request_call_Back, "field 'tvRequestCallBack' and method 'onRequestCallbackClicked'");
    target.tvRequestCallBack = Utils.castView(view, R.id.tv_request_call_Back, "field 'tvRequestCallBack'", TextView.class);
    requestCallbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCallbackClicked();
      }
    });
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tvViewAll, "field 'tvViewAll'", TextView.class);
    // The field mTvCount is bound to the view with id tvNotificationCount, so the field name and
    // the id differ.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBookDescription = Utils.findRequiredViewAsType(source, R.id.rlBookDescription, "field 'rlBookDescription'", RelativeLayout.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", GifImageView.class);
    // From here on, each clickable view gets only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCarts, "method 'onViewClicked'");
    cartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWriteReview, "method 'onViewClicked'");
    writeReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_Authorclick, "method 'onViewClicked'");
    authorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other onViewClicked listeners, this one calls the parameterless onViewClicked, so
    // no view reaches the handler from this tap.
    view = Utils.findRequiredView(source, R.id.iv_delete_user_review, "method 'onViewClicked'");
    deleteUserReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // A tap anywhere on this layout calls onUserReviewClicked, with no view argument.
    view = Utils.findRequiredView(source, R.id.rlUserReview, "method 'onUserReviewClicked'");
    userReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserReviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  /**
   * The order matters here: the target is cleared before any other work, so a second call throws
   * IllegalStateException instead of reaching views that were already set to null.
   */
  @Override
  public void unbind() {
    ViewBookDescriptionNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops the activity's references to the views, so any code that reads these fields after
    // unbind gets null.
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

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity. None of these fields is null here, because the constructor either set them all
    // or threw.
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    reviewsView.setOnClickListener(null);
    reviewsView = null;
    sampleView.setOnClickListener(null);
    sampleView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    readView.setOnClickListener(null);
    readView = null;
    requestCallbackView.setOnClickListener(null);
    requestCallbackView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cartsView.setOnClickListener(null);
    cartsView = null;
    writeReviewView.setOnClickListener(null);
    writeReviewView = null;
    authorClickView.setOnClickListener(null);
    authorClickView = null;
    deleteUserReviewView.setOnClickListener(null);
    deleteUserReviewView = null;
    userReviewView.setOnClickListener(null);
    userReviewView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
