/*
 * Shows the detail screen for one book and lets the user read or download it, review it, bookmark
 * it, buy it and share it. setData reads the book id from the intent and sends a detail request,
 * and the detail response fills in the cover, price, ratings, author and lists. The screen and the
 * sample and read buttons stay empty until that response sets bookDescriptionModel. The sample and
 * full-book buttons each use a download task that is rebuilt for this book from the downloader's
 * stored tasks; the button either starts a background download, watched through WorkManager, or
 * opens the file once it is complete. Review, cart, bookmark and callback requests all report back
 * through onSuccess by tag, and several of them refetch the detail. A cart-count receiver is
 * registered in setData and unregistered in onDestroy.
 */
package com.selnotra.bookpub.books.bookDetail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.author.AuthorListModel;
import com.selnotra.bookpub.author.AuthorProfileActivity;
import com.selnotra.bookpub.books.AuthorBookAdapter;
import com.selnotra.bookpub.books.BookReviewAdapter;
import com.selnotra.bookpub.books.Review2Activity;
import com.selnotra.bookpub.books.adapters.BooksAdapter;
import com.selnotra.bookpub.books.model.ReviewModel;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.request.BookDetailRequest;
import com.selnotra.bookpub.models.request.RequestCallbackRequest;
import com.selnotra.bookpub.models.response.BookDescriptionResponse;
import com.selnotra.bookpub.models.response.BookRatingResponse;
import com.selnotra.bookpub.models.response.UpdateBookRating;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.ExpandableLayout;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.PermissionUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.selnotra.bookpub.utils.file_download.DownloadStatus;
import com.selnotra.bookpub.utils.file_download.DownloadTask;
import com.selnotra.bookpub.utils.file_download.FileDownloader;
import com.folioreader.Config;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implementing RestApiCallback lets every API call in this class pass this activity as its
 * callback. The responses are told apart by the integer tag in onSuccess and onApiError.
 */
public class BookDescriptionNewActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.AP_maincontent)
    CoordinatorLayout APMaincontent;
    @BindView(R.id.btn_sample)
    MaterialButton btnSample;
    @BindView(R.id.btn_buy)
    MaterialButton btnBuy;
    /**
     * Set to the first entry of the detail list in loadBookDetail and null until the first detail
     * response arrives. Buttons, dialogs and share read it directly, so most actions depend on
     * that response having arrived.
     */
    private BookDescriptionModel bookDescriptionModel;
    @BindView(R.id.rv_author_books)
    RecyclerView rvAuthorBooks;
    @BindView(R.id.ivBookmark)
    ImageView ivBookmark;
    /**
     * Comes from the "book_id" extra. If the extra is missing it stays 0, and 0 is sent as the
     * book id.
     */
    private int mBookId;
    /**
     * Loading animation that is shown just before each API request and hidden in the matching
     * response or error handler.
     */
    @BindView(R.id.loaddatagif)
    GifImageView loaddatagif;
    @BindView(R.id.iv_book_img)
    ImageView ivBookImg;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_book_description)
    ExpandableLayout tvBookDescription;
    @BindView(R.id.tv_more_books)
    RecyclerView tvMoreBooks;

    @BindView(R.id.btn_read)
    MaterialButton btnRead;
    @BindView(R.id.card)
    LinearLayout card;
    @BindView(R.id.rb_book)
    RatingBar rbBook;
    @BindView(R.id.txtDiscount)
    TextView txtDiscount;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.txtDiscountPrice)
    TextView txtDiscountPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.ll_price_lay)
    LinearLayout llPriceLay;
    @BindView(R.id.tv_request_call_Back)
    TextView tvRequestCallBack;
    @BindView(R.id.tvBookName)
    TextView tvBookName;
    @BindView(R.id.tvReviews)
    TextView tvReviews;
    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.rb_user_rating)
    RatingBar rbUserRating;
    @BindView(R.id.tv_user_review)
    TextView tvUserReview;
    @BindView(R.id.tv_user_review_date)
    TextView tvUserReviewDate;
    @BindView(R.id.tv_book_author_name)
    TextView tvBookAuthorName;
    @BindView(R.id.ivUserProfile)
    CircleImageView ivUserProfile;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvNoReviewMsg)
    TextView tvNoReviewMsg;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;
    @BindView(R.id.ll_user_review)
    LinearLayout llUserReview;
    private TextView downloadcompletedtext;
    @BindView(R.id.tvViewAll)
    TextView tvViewAll;
    @BindView(R.id.ll_book_details)
    LinearLayout llBookDetails;
    @BindView(R.id.rlBookDescription)
    RelativeLayout rlBookDescription;
    private AuthorListModel authorModel;
    /**
     * The progress bar, its layout and its text are found in onCreate after setData. Only the
     * download flows use them.
     */
    private ProgressBar progressBar;
    private LinearLayout progresslayout;
    private TextView progresstext;

    /**
     * Holds the book's review list. In setData its model size is set to 3, which is the same
     * threshold loadBookDetail uses before it offers View All.
     */
    private BookReviewAdapter mReviewAdapter;
    private AuthorBookAdapter authorBookAdapter;
    private BooksAdapter booksAdapter;
    /**
     * The last detail response is kept so that the edit and delete review actions can read the id
     * of the user's own review.
     */
    private BookDescriptionResponse mBookDescriptionResponse;
    private static Config config;

    /*
     * Downloads
     * */

    DownloadTask mSampleDownloadTask;
    DownloadTask mBookDownloadTask;
    /*
     * InterstitialAd
     * */
    InterstitialAd mInterstitialAd;
    @BindView(R.id.nsv_main)
    NestedScrollView nsvMain;
    boolean isBookDownloading = false;
    boolean isSampleDownloading = false;

    /**
     * Created on the first buyBook call and reused afterwards. Its cover, name and price are set
     * only when it is built.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Kept so that a successful REQUEST_CALLBACK response can dismiss the dialog that sent the
     * request.
     */
    private RequestCallBackDialog requestCallBackDialog;
    /**
     * The cart count string from preferences. It starts empty, which keeps the badge hidden.
     */
    private String count = "";
    @BindView(R.id.tvNotificationCount)
    TextView mTvCount;
    @BindView(R.id.iv_author_profile)
    CircleImageView ivAuthorProfile;


    /**
     * Handles a tap on the sample button. A blank sample URL shows the not-found toast. Otherwise
     * the sample task's status decides whether a download starts, the stored file opens, or the
     * user is told a download is in progress.
     */
    private void openSampleFile() {
        Log.e("progressofdownload",mBookDownloadTask.getProgress()+"");
        if (!StringUtils.isTrimmedEmpty(mSampleDownloadTask.getUrl())) {
            // A task starts downloading from UNDEFINED or again from FAILED; COMPLETE opens the
            // stored file and any other status only reports that a download is in progress.
            if (mSampleDownloadTask.getStatus() == DownloadStatus.UNDEFINED || mSampleDownloadTask.getStatus() == DownloadStatus.FAILED) {


                // Triples the bar's height, then moves it to 30 and, after 100 ms, to 55. These
                // are fixed steps and do not come from the download itself.
                progressBar.setScaleY(3F);
                progressBar.setVisibility(View.VISIBLE);
                progresstext.setVisibility(View.VISIBLE);
                progressBar.setProgress(30);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setProgress(55);

                    }
                }, 100);

                // The sample is downloaded with the flag set to true. The returned id is stored on
                // the task and later parsed with UUID.fromString, so it must be a valid UUID
                // string or that call throws IllegalArgumentException.
                String taskId=GranthApp.downloaderPlugin.downloadBook(mSampleDownloadTask, true);
                mSampleDownloadTask.setTaskId(taskId);
                // Marking the task ENQUEUED right away means a second tap before any reload falls
                // into the "downloading" toast branch instead of starting a second download.
                mSampleDownloadTask.setStatus(DownloadStatus.ENQUEUED);
                showToast("Please wait " + mBookDownloadTask.getBookName() + " is downloading");
                // The observer is bound to this activity's lifecycle, so it stops firing once the
                // screen is destroyed, and it acts only when the work has finished.
                WorkManager.getInstance(this).getWorkInfoByIdLiveData(UUID.fromString(taskId))
                        .observe(this, new Observer<WorkInfo>() {
                            @Override
                            public void onChanged(WorkInfo workInfo) {
                                if(workInfo!=null)
                                {


                                    // On success, invalidateSampleButton reloads both tasks from
                                    // the downloader's stored state. That updates the sample label
                                    // and the delete icon, and the next tap sees COMPLETE and
                                    // opens the file.
                                    if (workInfo.getState()==WorkInfo.State.SUCCEEDED)
                                    {
                                        Log.e("taskid",taskId+"* Fininshed");


                                        progressBar.setProgress(100);
                                        progressBar.setVisibility(View.GONE);
                                        progresstext.setVisibility(View.GONE);
                                        downloadcompletedtext.setVisibility(View.VISIBLE);
                                        invalidateSampleButton();
                                    } else if (workInfo.getState().isFinished()) {
                                        // A failed download hides the bar and can be tapped again.
                                        progressBar.setVisibility(View.GONE);
                                        progresstext.setVisibility(View.GONE);
                                        invalidateSampleButton();
                                    }
                                }
                            }
                        });

            } else if (mSampleDownloadTask.getStatus() == DownloadStatus.COMPLETE) {

                // A completed download is handed to FileDownloader.readFile together with the
                // task, so the stored file opens.
                FileDownloader.readFile(this, mSampleDownloadTask);
            } else {
                showToast(getString(R.string.lbl_downloading));
            }
        } else {
            // Shown when the task's URL is null, empty or only whitespace.
            showToast(getString(R.string.lbl_file_not_found));
        }
        Log.e("progressofdownload",mBookDownloadTask.getProgress()+"");
    }

    /**
     * Handles a tap on the read button for the full book, using the same progress display and
     * WorkManager observer as the sample path.
     */
    private void openOriginalFile() {
        if (!StringUtils.isTrimmedEmpty(mBookDownloadTask.getUrl())) {
            // The full book follows the same three-way status check as the sample: start when
            // UNDEFINED or FAILED, open when COMPLETE, otherwise only report that it is downloading.
            if (mBookDownloadTask.getStatus() == DownloadStatus.UNDEFINED || mBookDownloadTask.getStatus() == DownloadStatus.FAILED) {
                progressBar.setScaleY(3F);
                progressBar.setVisibility(View.VISIBLE);
                progresstext.setVisibility(View.VISIBLE);
                progressBar.setProgress(30);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setProgress(55);

                    }
                }, 100);

                 // The full book's task is passed with the flag set to false, where the sample
                 // passes true. The returned id is used here to watch the work.
                 String taskId=GranthApp.downloaderPlugin.downloadBook(mBookDownloadTask, false);
                mBookDownloadTask.setStatus(DownloadStatus.ENQUEUED);
                showToast("Please wait " + mBookDownloadTask.getBookName() + " is downloading");
                WorkManager.getInstance(this).getWorkInfoByIdLiveData(UUID.fromString(taskId))
                        .observe(this, new Observer<WorkInfo>() {
                            @Override
                            public void onChanged(WorkInfo workInfo) {
                                if(workInfo!=null)
                                {


                                    if (workInfo.getState()==WorkInfo.State.SUCCEEDED)
                                    {
                                        Log.e("taskid",taskId+"* Fininshed");


                                        progressBar.setProgress(100);
                                        progressBar.setVisibility(View.GONE);
                                        progresstext.setVisibility(View.GONE);
                                        downloadcompletedtext.setVisibility(View.VISIBLE);
                                        // After the book finishes, the reload inside
                                        // invalidateSampleButton replaces mBookDownloadTask with
                                        // the stored task. The next read tap can then reach the
                                        // COMPLETE branch.
                                        invalidateSampleButton();
                                    } else if (workInfo.getState().isFinished()) {
                                        progressBar.setVisibility(View.GONE);
                                        progresstext.setVisibility(View.GONE);
                                        invalidateSampleButton();
                                    }
                                }
                            }
                        });


            } else if (mBookDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
                FileDownloader.readFile(this, mBookDownloadTask);
            } else {
                showToast(getString(R.string.lbl_downloading));
            }
        } else {
            showToast(getString(R.string.lbl_file_not_found));
        }
    }

    /**
     * Reads the stored cart count, writes it into the badge and then lets showCartCount decide
     * whether the badge is visible. It runs from setData when the user is logged in and whenever
     * the cart-count broadcast arrives.
     */
    private void setCartCountFromPref() {
        count = getCartCount();
        mTvCount.setText(count);
        showCartCount();
    }

    private void showCartCount() {
        // The badge is shown only for a logged-in user with a count other than "" or "0". For
        // example, "3" shows it and "0" hides it.
        if (GranthApp.isLogin() && !count.isEmpty() && !count.equals("0"))
            showView(mTvCount);
        else
            hideView(mTvCount);
    }

    /**
     * setData must run first because it binds the annotated views that getBookDetail uses. The
     * progress views are looked up after it, and they are needed only when a download is started
     * later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_description);
        setData();
        loaddatagif=findViewById(R.id.loaddatagif);
        progressBar=findViewById(R.id.progressbarnew);
        progresslayout=findViewById(R.id.progresslayout);
        progresstext=findViewById(R.id.progresstext);
        downloadcompletedtext=findViewById(R.id.downloadcompleted);

    }

    /**
     * Rebuilds both download tasks for the current book. Stored tasks are matched by file type
     * "sample" or "purchased", and a later match of the same type replaces an earlier one. Without
     * a model it changes nothing.
     */
    void loadBookFromOffline() {
        if (bookDescriptionModel != null) {
            mSampleDownloadTask = null;
            mBookDownloadTask = null;
            List<DownloadTask> downloadTaskList = GranthApp.downloaderPlugin.loadTasksWithBookId(String.valueOf(bookDescriptionModel.getBookId()));
            if (downloadTaskList != null && !downloadTaskList.isEmpty()) {
                for (DownloadTask downloadTaskLoaded : downloadTaskList) {
                    if (downloadTaskLoaded.getFileType().equals("sample")) {
                        mSampleDownloadTask = downloadTaskLoaded;
                    }
                    if (downloadTaskLoaded.getFileType().equals("purchased")) {
                        mBookDownloadTask = downloadTaskLoaded;
                    }
                }
            }

            // If no stored task matched, a default task is built from the model, so later status
            // checks always have a task to read.
            if (mSampleDownloadTask == null) {
                mSampleDownloadTask = DownloadTask.defaultBook(bookDescriptionModel, "sample");
            }
            if (mBookDownloadTask == null) {
                mBookDownloadTask = DownloadTask.defaultBook(bookDescriptionModel, "purchased");
            }
        }
    }

    /**
     * Registers the cart receiver, binds the views, sets up the review list (vertical) and the two
     * book lists (horizontal), reads the book id and sends the first detail request.
     */
    private void setData() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.AppBroadcasts.CART_COUNT_CHANGE);
        // This registration is paired with unregisterReceiver in onDestroy. Both happen once per
        // activity instance.
        registerReceiver(mCartItemChangedReceiver, filter);

        ButterKnife.bind(this);

        rvReviews.setHasFixedSize(true);
        rvReviews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mReviewAdapter = new BookReviewAdapter(this);
        mReviewAdapter.setModelSize(3);
        rvReviews.setAdapter(mReviewAdapter);

        if (GranthApp.isLogin()) {
            setCartCountFromPref();
        }

        tvMoreBooks.setHasFixedSize(true);
        tvMoreBooks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        booksAdapter = new BooksAdapter(this);
        tvMoreBooks.setAdapter(booksAdapter);


        rvAuthorBooks.setHasFixedSize(true);
        rvAuthorBooks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        authorBookAdapter = new AuthorBookAdapter(this);
        rvAuthorBooks.setAdapter(authorBookAdapter);

        // getInt is used only when the "book_id" extra is present and non-null.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("book_id") != null)
            mBookId = getIntent().getExtras().getInt("book_id");


        getBookDetail();


    }

    /**
     * Opens the rating dialog for a new review. The dialog cannot be cancelled, so only Cancel or
     * Post close it.
     */
    private void showReviewDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.activity_rate);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        RatingBar rate = dialog.findViewById(R.id.aRate_rating);
        EditText edtMessage = dialog.findViewById(R.id.edtMessage);
        View txtCancel = dialog.findViewById(R.id.cancel);
        View btnPost = dialog.findViewById(R.id.post);

        txtCancel.setOnClickListener(v -> dialog.dismiss());
        btnPost.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                showInternetError();
                return;
            }
            // The request carries the logged-in user's id, the book id and the star value as a
            // string; for example, 4.5 stars becomes "4.5".
            BookRatingResponse addratingData = new BookRatingResponse();
            addratingData.setId(GranthApp.loginUser().getId());
            addratingData.setBookId(bookDescriptionModel.getBookId());
            addratingData.setRataing(String.valueOf(rate.getRating()));
            addratingData.setReview(edtMessage.getText().toString());

            String ratingmsg = edtMessage.getText().toString();
            // Only the message text is required, and the check uses isEmpty without trimming. The
            // error stops the submit and leaves the dialog open.
            if (ratingmsg.isEmpty()) {
                edtMessage.setError(getString(R.string.error_msg_required));
                edtMessage.requestFocus();
                return;
            }
            GranthApp.getAppInstance().getRestApis().addRating(this, addratingData);
            dialog.dismiss();
            // The loader stays visible until the rating response, tagged BOOKRATING (97), hides it.
            loaddatagif.setVisibility(View.VISIBLE);
        });
        dialog.show();
    }

    /**
     * Every returning result refetches the detail, whatever its request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getBookDetail();
    }


    /**
     * Refetches the detail after a 600 ms delay on a new Handler.
     */
    public void dismiss() {
        new Handler().postDelayed(() -> {
            getBookDetail();
        }, 600);
    }


    /**
     * Delegates to the inherited overload with this activity as the callback. onSuccess refetches
     * the detail on the FAVOURITE tag, so the bookmark icon follows the server's value.
     */
    private void updateBookmark() {
        updateBookmark(bookDescriptionModel, this);
    }

    /**
     * When there is no network it shows the error and closes the activity, and that includes
     * refetches started by other actions. The user id is added only for a logged-in user.
     */
    public void getBookDetail() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            finish();
            return;
        }
        BookDetailRequest request = new BookDetailRequest();
        request.setBookId(mBookId);
        if (GranthApp.isLogin()) {
            request.setUserId(String.valueOf(GranthApp.loginUser().getId()));
        }
        loaddatagif.setVisibility(View.VISIBLE);
        GranthApp.getAppInstance().getRestApis().getBookDetail(request, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Builds the purchase sheet on the first call and shows it on every call. Its price and name
     * reflect the model as it was when the sheet was built.
     */
    private void buyBook() {

        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(R.layout.layout_book_add);

            if (bookDescriptionModel == null)
                return;

            ImageView coverPage = mBottomSheetDialog.findViewById(R.id.iv_book);
            TextView cost = mBottomSheetDialog.findViewById(R.id.tvPrice);
            String imageURL = bookDescriptionModel.getFrontCover();
            loadImage(getApplicationContext(), "" + imageURL, coverPage);
            TextView bookName = mBottomSheetDialog.findViewById(R.id.tvBookName);
            bookName.setText(bookDescriptionModel.getName());
            // A unit price of exactly 0.00 shows the free label and skips any discount.
            if (bookDescriptionModel.getUnitPrice() == 0.00)
            {
                if (cost != null) {
                    cost.setText(getResources().getString(R.string.lbl_free));
                }
            } else
            {
                if (cost != null) {
                    cost.setText(getBaseContext().getResources().getString(R.string.Rs) + " " + Common.getRoundPrice( bookDescriptionModel.getUnitPrice()));
                }
                // String.valueOf on a zero double gives "0.0", so any other discount reduces the
                // price. The discount amount is truncated to an int; for example, 199 at 15% gives
                // 29.85, which becomes 29, so the shown price is 170 before getRoundPrice.
                if (!String.valueOf(bookDescriptionModel.getDiscount()).equalsIgnoreCase("0.0"))
                {
                    int discountsAmount = (int) (bookDescriptionModel.getUnitPrice() * bookDescriptionModel.getDiscount() / 100.0);
                    cost.setText(getApplicationContext().getResources().getString(R.string.Rs) + " "+Common.getRoundPrice(bookDescriptionModel.getUnitPrice() - discountsAmount));
                }
            }
            View addNowButton = mBottomSheetDialog.findViewById(R.id.mtb_checkout);
            addNowButton.setOnClickListener(v -> {
                // The cart entry is built from the model at the time of the tap. authorModel must
                // already be set by a detail response that included author detail, because its
                // name is read here.
                com.selnotra.bookpub.models.response.Cart cart = new com.selnotra.bookpub.models.response.Cart(
                        bookDescriptionModel.getBookId(),
                        StringUtils.notNullString(bookDescriptionModel.getName()),
                        bookDescriptionModel.getFrontCover(),
                        bookDescriptionModel.getInStock(),
                        bookDescriptionModel.getUnitPrice(),
                        bookDescriptionModel.getDiscount(),
                        "",
                        bookDescriptionModel.getShippingCost(),
                        bookDescriptionModel.getSgst(),
                        bookDescriptionModel.getCgst(),
                        0.0,
                        StringUtils.notNullString(authorModel.getName()),
                        bookDescriptionModel.getCod()
                );
                // Both cart actions run only when shouldLogin returns false, and the sheet is
                // dismissed either way. Checkout adds the book to the cart and then goes to the
                // cart with this entry.
                if (!shouldLogin()) {
                    addToCart(bookDescriptionModel, this, BookDescriptionNewActivity.this);
                    goToCart(cart);
                }
                mBottomSheetDialog.dismiss();
            });

            View addToCartButton = mBottomSheetDialog.findViewById(R.id.mtb_addtocart);
            addToCartButton.setOnClickListener(v -> {
                if (!shouldLogin()) {
                    addToCart(bookDescriptionModel, this, BookDescriptionNewActivity.this);
                }
                mBottomSheetDialog.dismiss();
            });

            View closeButton = mBottomSheetDialog.findViewById(R.id.iv_close_dialog);
            closeButton.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        }
        mBottomSheetDialog.show();
    }

    /**
     * Each tag casts the response to the type that call returns, so a tag and its response type
     * must stay matched.
     */
    @Override
    public void onSuccess(int tag, Object response) {
        switch (tag) {
            case Constants.ApiCode.ADD_TO_CART:
                BaseResponse baseResponse = (BaseResponse) response;
                showToast(baseResponse.getMessage());
                loaddatagif.setVisibility(View.GONE);
                // After a successful add, the cart list is fetched again with this activity as the
                // callback.
                getCartList(this);
                break;
            case Constants.ApiCode.FAVOURITE:
                getBookDetail();
                break;
            // Adding, deleting and editing a review all share one path: show the server message,
            // then refetch the detail so the user's review and the list update.
            case Constants.ApiCode.BOOKRATING:
            case Constants.ApiCode.DELETERATE:
            case Constants.ApiCode.EDITBOOKRATING:
                BaseResponse baseResponse2 = (BaseResponse) response;
                showToast(baseResponse2.getMessage());
                getBookDetail();
                loaddatagif.setVisibility(View.GONE);
                break;
            // The detail response fills the header and then the recommended, author and review
            // lists. An empty or null review list clears the adapter and shows the no-review
            // message.
            case Constants.ApiCode.BOOKDETAIL:
                BookDescriptionResponse bookDescriptionResponse = (BookDescriptionResponse) response;
                loadBookDetail(bookDescriptionResponse);
                if (bookDescriptionResponse.getRecommendedBook() != null) {
                    booksAdapter.getHomeBookData(bookDescriptionResponse.getRecommendedBook());
                }
                if (bookDescriptionResponse.getAuthorBookList() != null) {
                    authorBookAdapter.addBooks(bookDescriptionResponse.getAuthorBookList());
                }
                if (bookDescriptionResponse.getBookratingdata() != null
                        && bookDescriptionResponse.getBookratingdata().size() > 0) {
                    hideView(tvNoReviewMsg);
                    mReviewAdapter.setReviews(bookDescriptionResponse.getBookratingdata());
                } else {
                    mReviewAdapter.clear();
                    showView(tvNoReviewMsg);
                }
                // The main content and description are shown only here, so they stay as the layout
                // defines them until the first detail arrives.
                APMaincontent.setVisibility(View.VISIBLE);
                rlBookDescription.setVisibility(View.VISIBLE);
                loaddatagif.setVisibility(View.GONE);
                break;
            case Constants.ApiCode.REQUEST_CALLBACK:
                loaddatagif.setVisibility(View.GONE);
                BaseResponse baseResponse5 = (BaseResponse) response;
                showToast(baseResponse5.getMessage());
                if (requestCallBackDialog != null) {
                    requestCallBackDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Shares plain text through ACTION_SEND. The text uses the author's name when an author is
     * loaded and the publisher otherwise, and bookDescriptionModel must be loaded first.
     */
    public void shareData() {
        String message = "Hi, I'm reading "
                + bookDescriptionModel.getTitle()
                + " by "
                + ((authorModel != null) ?
                authorModel.getName() :
                bookDescriptionModel.getPublisher())
                + " on "
                + getString(R.string.app_name)
                + "." +
                "\nhttps://books.example/books/shelf/?code="
                + bookDescriptionModel.getBookId() + "";

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * Applies one detail response in order: the user's own review, the book header and price, the
     * author, and the recent list. A null response is ignored.
     */
    private void loadBookDetail(BookDescriptionResponse bookDescriptionResponse) {
        if (bookDescriptionResponse == null)
            return;

        mBookDescriptionResponse = bookDescriptionResponse;
        loaddatagif.setVisibility(View.GONE);

        String imageURL;

        // When the response has the user's own review, it fills the user's name, picture, stars,
        // date and text, and hides the write-review link.
        if (bookDescriptionResponse.getUserReviewData() != null) {
            ReviewModel bookRatingData = bookDescriptionResponse.getUserReviewData();
            if (bookRatingData != null) {
                llUserReview.setVisibility(View.VISIBLE);
                tvUserName.setText(GranthApp.getFullName());
                loadImage(getApplicationContext(), "" + GranthApp.getProfile(), ivUserProfile);
                rbUserRating.setRating(bookRatingData.getRate());
                tvUserReviewDate.setText(bookRatingData.getCreatedAt());
                tvUserReview.setText(bookRatingData.getReview());

                hideView(findViewById(R.id.tvWriteReview));

               // View All appears only when the response lists more than 3 reviews. It opens the
               // full review screen with the model as an extra.
               if(bookDescriptionResponse.getBookratingdata().size()>3)
                {
                    showView(tvViewAll);
                    tvViewAll.setOnClickListener(v -> {
                        Intent intent = new Intent(this, Review2Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bookdetail",bookDescriptionModel);
                        startActivity(intent);
                    });
                }



            }
        } else {
            // Without a review from this user, the review block hides and the write-review link
            // shows.
            llUserReview.setVisibility(View.GONE);
            showView(findViewById(R.id.tvWriteReview));
        }

        // Only the first entry of the detail list is used, and it replaces bookDescriptionModel.
        if (bookDescriptionResponse.getBookDetail() != null && bookDescriptionResponse.getBookDetail().size() > 0) {
            bookDescriptionModel = bookDescriptionResponse.getBookDetail().get(0);

            imageURL = bookDescriptionModel.getFrontCover();
            loadImage(getApplicationContext(), "" + imageURL, ivBookImg);
            tvBookName.setText(bookDescriptionModel.getName());
            // The description is set together with the map from getMoreDetail, which is a new,
            // empty HashMap on every call.
            tvBookDescription.setContent(bookDescriptionModel.getDescription(), getMoreDetail());

            rbBook.setRating((float) bookDescriptionModel.getTotalRating());
            // The review count is hidden when the total is zero.
            if (bookDescriptionModel.getTotalReview() == 0) {
                hideView(tvReviews);
            } else {
                showView(tvReviews);
            }

            if (bookDescriptionModel.getTotalReview() == 0) {
                hideView(tvReviews);
            } else {
                showView(tvReviews);
            }
            if (bookDescriptionModel.getTotalReview() == 0) {
                hideView(tvReviews);
            } else {
                showView(tvReviews);
            }
            // For example, a total of 12 gives "12 Reviews".
            tvReviews.setText(bookDescriptionModel.getTotalReview() + " Reviews");
            if (bookDescriptionModel != null) {
                // An isFavourite value of 1 shows the filled bookmark. Any other value shows the
                // outline.
                if (bookDescriptionModel.getIsFavourite() == 1) {
                    ivBookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_fill));
                } else {
                    ivBookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark));
                }
            }

            // This is the first point where the model is known, so it is where the download tasks
            // for this book are first built and the sample label and delete icon are set.
            invalidateSampleButton();

            // Both branches hide Buy and show the sample and read buttons according to their file
            // paths. A purchased or free book also hides the bookmark.
            if (bookDescriptionModel.getIsPurchased() == 1 || bookDescriptionModel.getUnitPrice() == 0.00) {
                showSample();
                hideView(btnBuy);
                showBookRead();
                hideView(ivBookmark);
            } else {
                showSample();
                hideView(btnBuy);
                showBookRead();
            }

            // Sets a two-line badge such as "10% \nOff". When the discount is non-zero, setPrice
            // then replaces it with the one-line "10% Off".
            if (String.valueOf(bookDescriptionModel.getDiscount()).equalsIgnoreCase("0.0")) {
                txtDiscount.setVisibility(View.GONE);
            } else {
                txtDiscount.setVisibility(View.VISIBLE);
                txtDiscount.setText(String.format("%s%% \nOff",  Common.getRoundPrice(bookDescriptionModel.getDiscount())));
            }
            // setPrice reads the same model, so it must run after the model is assigned above.
            setPrice();
        }

        // The author is taken from the first entry of the author list. If the list is missing, the
        // previous authorModel is kept.
        if (bookDescriptionResponse.getAutherDetail() != null && bookDescriptionResponse.getAutherDetail().size() > 0) {
            authorModel = bookDescriptionResponse.getAutherDetail().get(0);
            imageURL = authorModel.getImage();
            loadImage(getApplicationContext(), imageURL, ivAuthorProfile);
            tvAuthorName.setText("by " + StringUtils.notNullString(authorModel.getName()));
            tvBookAuthorName.setText(StringUtils.notNullString(authorModel.getName()));
        }
        // Copies the author's name into the model, so the recent entry saved next carries it.
        if (authorModel != null)
            bookDescriptionModel.setAuthorName((authorModel.getName()));

        // Every detail load adds the book to the recent list, including the refetches after
        // reviews and bookmarks.
        addToRecent(bookDescriptionModel);

    }

    /**
     * The sample button is visible only when the sample path is non-null and non-empty.
     */
    private void showSample() {
        if (bookDescriptionModel.getFileSamplePath() != null && !bookDescriptionModel.getFileSamplePath().isEmpty()) {
            showView(btnSample);
        } else {
            hideView(btnSample);
        }
    }

    /**
     * The read button is visible only when the file path is non-null and non-empty.
     */
    private void showBookRead() {
        if (bookDescriptionModel.getFilePath() != null && !bookDescriptionModel.getFilePath().isEmpty()) {
            showView(btnRead);
        } else {
            hideView(btnRead);
        }
    }

    /**
     * A zero price hides the whole price row. A discounted price shows the result of
     * Common.getDiscountPrice next to the struck-through original, and an undiscounted price shows
     * only the rounded unit price.
     */
    private void setPrice() {
        if (bookDescriptionModel.getUnitPrice() == 0) {
            hideView(llPriceLay);
        } else {
            if (bookDescriptionModel.getDiscount() != 0) {
                double discount = bookDescriptionModel.getDiscount();
                double discountPrice = Common.getDiscountPrice(bookDescriptionModel.getUnitPrice(), discount);
                txtDiscountPrice.setText(Common.toOneDesimalFormat(discountPrice));
                tvOriginalPrice.setText(Common.toRuppeeFormat( Common.getRoundPrice(bookDescriptionModel.getUnitPrice())));
                txtDiscount.setText(String.format("%s%% Off",  Common.getRoundPrice(bookDescriptionModel.getDiscount())));
                // ORing in the strike-through flag keeps the paint flags the view already has.
                tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txtDiscountPrice.setText(Common.toRuppeeFormat(Common.getRoundPrice(bookDescriptionModel.getUnitPrice())));
            }
        }
    }

    /**
     * Reloads the tasks first so that both checks read current statuses. The delete icon shows
     * when either the sample or the book is fully downloaded.
     */
    private void invalidateSampleButton() {
        loadBookFromOffline();
        if (isSampleExists() || isBookExists()) {
            showView(ivDelete);
        } else {
            hideView(ivDelete);
        }
    }

    /**
     * Returns true only when the sample path is set and its task is COMPLETE. It also updates the
     * sample button's label as it goes: undownloaded or failed, view or watch by file type, or
     * downloading.
     */
    private boolean isSampleExists() {
        if (bookDescriptionModel != null && !StringUtils.isTrimmedEmpty(bookDescriptionModel.getFileSamplePath())) {
            if (mSampleDownloadTask.getStatus() == DownloadStatus.UNDEFINED || mSampleDownloadTask.getStatus() == DownloadStatus.FAILED) {
                btnSample.setText("View My Book Sample");
            } else if (mSampleDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
                if (Common.isPDF(bookDescriptionModel.getFileSamplePath()) ||
                        Common.isEpub(bookDescriptionModel.getFileSamplePath())) {
                    btnSample.setText(getString(R.string.lbl_view_sample));
                } else if (Common.isVideo(bookDescriptionModel.getFileSamplePath())) {
                    btnSample.setText(getString(R.string.lbl_watch_sample));
                }
                return true;
            } else {
                btnSample.setText(getString(R.string.lbl_downloading));
            }
        }
        return false;
    }

    /**
     * True only when the book path is set and its task is COMPLETE. Unlike the sample check, it
     * changes no label.
     */
    private boolean isBookExists() {
        if (bookDescriptionModel != null && !StringUtils.isTrimmedEmpty(bookDescriptionModel.getFilePath())) {
            return mBookDownloadTask.getStatus() == DownloadStatus.COMPLETE;
        }

        return false;
    }

    /**
     * Opens the rating dialog filled from the user's displayed review and stars, then sends an
     * edit with the stored review id. The EDITBOOKRATING response refetches the detail.
     */
    private void showUpdateReviewDialog() {
        String review = tvUserReview.getText().toString();
        String rating = String.valueOf(rbUserRating.getRating());
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.activity_rate);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        RatingBar rate = dialog.findViewById(R.id.aRate_rating);
        EditText edtMessage = dialog.findViewById(R.id.edtMessage);
        // The rating is turned into a string and parsed back to a float; for example, 3.5 becomes
        // "3.5" and then 3.5 again.
        rate.setRating(Float.parseFloat(rating));
        edtMessage.setText(review);
        View txtCancel = dialog.findViewById(R.id.cancel);
        View btnPost = dialog.findViewById(R.id.post);

        txtCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btnPost.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                showInternetError();
                return;
            }
            loaddatagif.setVisibility(View.VISIBLE);
            UpdateBookRating updateratingData = new UpdateBookRating();
            // Needs the user's review data in the stored response. The tapped review text is in
            // the block that is shown only when that data exists.
            updateratingData.setRating_id(mBookDescriptionResponse.getUserReviewData().getId());
            updateratingData.setId(GranthApp.loginUser().getId());
            updateratingData.setBookId(bookDescriptionModel.getBookId());
            updateratingData.setRataing(String.valueOf(rate.getRating()));
            updateratingData.setReview(edtMessage.getText().toString());
            GranthApp.getAppInstance().getRestApis().editRating(this, updateratingData);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Any failed request, whatever its tag, hides the loader, shows the error and closes the
     * screen. error.getError() must be a String, or the cast throws ClassCastException.
     */
    @Override
    public void onApiError(int tag, ApiError<Object> error) {
        loaddatagif.setVisibility(View.GONE);
        showToast((String) error.getError());
        finish();
    }

    /**
     * ButterKnife sends all these clicks here. Reading and viewing the sample first make sure
     * storage access is granted, and they open the file only when the permission callback reports
     * the storage request id.
     */
    @OnClick({R.id.btn_read, R.id.btn_sample, R.id.btn_buy, R.id.txt_Authorclick, R.id.iv_delete, R.id.ivBookmark,R.id.ivShare,R.id.tvWriteReview,R.id.tvReviews,R.id.ivCarts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_read:
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied, PermissionUtils.STORAGE_PERMISSION_ID,
                            requestCode -> {
                                if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
                                    openOriginalFile();
                                }
                            });
                } else {
                    openOriginalFile();
                }
                break;
            case R.id.btn_sample:
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied, PermissionUtils.STORAGE_PERMISSION_ID,
                            requestCode -> {
                                if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
                                    openSampleFile();
                                }
                            });
                } else {
                    openSampleFile();
                }
                break;
            // The review dialog opens only for a logged-in user and only after the book detail has
            // loaded.
            case R.id.tvWriteReview:
                if (!shouldLogin()) {
                    if (bookDescriptionModel != null) {
                        showReviewDialog();
                    }
                }
                break;
            case R.id.btn_buy:
                buyBook();
                break;
            // Opens the review list with the current model as the "bookdetail" extra and
            // FLAG_ACTIVITY_NEW_TASK set.
            case R.id.tvReviews:
                Intent intent = new Intent(this, Review2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bookdetail",bookDescriptionModel);
                startActivity(intent);
                break;
            case R.id.ivBookmark:
                updateBookmark();
                break;
            case R.id.iv_delete:
                deleteSample();
                break;
            case R.id.ivShare:
                shareData();
                break;
            // Opens the author's profile with the current authorModel as the "authorlist" extra.
            case R.id.txt_Authorclick:

                Intent intentAuthorProfile = new Intent(this, AuthorProfileActivity.class);
                intentAuthorProfile.putExtra("authorlist", authorModel);
                startActivity(intentAuthorProfile);

                break;
            case R.id.ivCarts:
                onClickCart();
                break;
        }
    }

    /**
     * Builds the delete menu. The item at index 0 is made visible when the sample is COMPLETE and
     * the item at index 1 when the book is COMPLETE. Each choice checks storage access before it
     * confirms and removes that file.
     */
    private void deleteSample() {
        PopupMenu popupMenu = new PopupMenu(this, ivDelete);
        popupMenu.inflate(R.menu.menu_delete_sample);
        if (mSampleDownloadTask != null && mSampleDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
            popupMenu.getMenu().getItem(0).setVisible(true);
        }
        if (mBookDownloadTask != null && mBookDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
            popupMenu.getMenu().getItem(1).setVisible(true);
        }
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.action_delete) {
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    //Request permission
                    requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied,
                            PermissionUtils.STORAGE_PERMISSION_ID, new PermissionListener() {
                                @Override
                                public void onPermissionsGranted(int requestCode) {
                                    if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
                                        deleteTask(mSampleDownloadTask.getTaskId());
                                    }
                                }
                            });
                } else {
                    deleteTask(mSampleDownloadTask.getTaskId());
                }

            } else if (menuItem.getItemId() == R.id.action_delete_book) {
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    //Request permission
                    requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied,
                            PermissionUtils.STORAGE_PERMISSION_ID, new PermissionListener() {
                                @Override
                                public void onPermissionsGranted(int requestCode) {
                                    if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
                                        deleteTask(mBookDownloadTask.getTaskId());
                                    }
                                }
                            });
                } else {
                    deleteTask(mBookDownloadTask.getTaskId());
                }
            }
            // Returning false reports that the menu click was not consumed.
            return false;
        });
        popupMenu.show();
    }

    /**
     * Asks for confirmation first. On yes, it removes the task and its file through the downloader
     * and then refreshes the tasks and the delete icon.
     */
    final void deleteTask(String taskId) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.lbl_confirmation))
                .setMessage(getString(R.string.title_are_you_sure_you_want_to_delete))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.msg_positive), (dialog, which) -> {
                    GranthApp.downloaderPlugin.remove(taskId, true);
                    invalidateSampleButton();
                    showToast("File removed from storage.");
                })
                .setNegativeButton(getString(R.string.msg_negative), (dialog, which) -> dialog.cancel()).create().show();
    }

    /**
     * Deletes the user's own review after a menu choice and a yes/no confirmation. The network
     * check runs only after the user confirms, and the DELETERATE response refetches the detail.
     */
    @OnClick(R.id.iv_delete_user_review)
    public void onViewClicked() {
        PopupMenu popupMenu = new PopupMenu(this, findViewById(R.id.iv_delete_user_review));
        popupMenu.inflate(R.menu.menu_delete);
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.action_delete) {
                popupMenu.dismiss();
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.title_are_you_sure_you_want_to_delete))
                        .setPositiveButton(getString(R.string.lbl_yes), (dialog, which) -> {
                            dialog.dismiss();
                            if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                                showInternetError();
                                return;
                            }
                            loaddatagif.setVisibility(View.VISIBLE);
                            GranthApp.getAppInstance().getRestApis()
                                    .deleteRating(BookDescriptionNewActivity.this,
                                            mBookDescriptionResponse.getUserReviewData().getId());
                        })
                        .setNegativeButton(getString(R.string.lbl_no), (dialog, which) -> dialog.dismiss()).show();
            }
            return false;
        });
        popupMenu.show();

    }

    @OnClick(R.id.tv_user_review)
    public void onUserReviewClicked() {
        showUpdateReviewDialog();
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        this.onBackPressed();
    }

    @OnClick(R.id.tv_request_call_Back)
    public void onRequestCallbackClicked() {
        // The dialog is given the book id and kept in a field, so a successful callback response
        // can close it.
        requestCallBackDialog = RequestCallBackDialog
                .display(getSupportFragmentManager(), String.valueOf(bookDescriptionModel.getBookId()));
    }

    /**
     * Sends a filled callback request when the network is available. The REQUEST_CALLBACK success
     * hides the loader, shows the message and dismisses the dialog.
     */
    public void requestCallBack(RequestCallbackRequest request) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        loaddatagif.setVisibility(View.VISIBLE);
        GranthApp.getAppInstance().getRestApis().requestCallBack(request, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in setData, so the receiver does not outlive this activity.
        unregisterReceiver(mCartItemChangedReceiver);
    }

    /**
     * Refreshes the cart badge from preferences on each cart-count broadcast. Intents without an
     * action are ignored.
     */
    private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;
            if (intent.getAction().equals(Constants.AppBroadcasts.CART_COUNT_CHANGE)) {
                setCartCountFromPref();
            }
        }
    };

    private Map<String, String> getMoreDetail() {
        return new HashMap<>();
    }

    boolean downloadcompleted=false;

}
