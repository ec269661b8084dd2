/*
 * Shows one seller book's detail screen and manages its sample and full-book files. onCreate calls
 * setData, which registers a cart-count broadcast receiver, binds views, sets up the review and
 * book lists, and starts getBookDetail. getBookDetail posts the book id with Volley in
 * getDataFromJson. The first JSON object of the reply becomes a BookDescriptionModel, which
 * loadBookDetail stores in bookDescriptionModel and shows; most later handlers read that field.
 * Sample and purchased files are tracked as two DownloadTask fields that loadBookFromOffline
 * rebuilds from the app's downloader plugin; the buttons start a WorkManager download, open a
 * finished file, or delete it. Rating, cart and callback calls return through onSuccess or
 * onApiError, switched on the request code.
 */
package com.selnotra.bookpub.seller;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.author.AuthorListModel;
import com.selnotra.bookpub.author.AuthorProfileActivity;
import com.selnotra.bookpub.books.AuthorBookAdapter;
import com.selnotra.bookpub.books.BookReviewAdapter;
import com.selnotra.bookpub.books.Review2Activity;
import com.selnotra.bookpub.books.adapters.BooksAdapter;
import com.selnotra.bookpub.books.bookDetail.RequestCallBackDialog;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.request.BookDetailRequest;
import com.selnotra.bookpub.models.request.RequestCallbackRequest;
import com.selnotra.bookpub.models.response.BookDescriptionResponse;
import com.selnotra.bookpub.models.response.BookRatingResponse;
import com.selnotra.bookpub.models.response.Cart;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Receives REST API results through RestApiCallback: onSuccess casts the untyped response
 * according to its request code, and onApiError ends the screen.
 */
public class ViewBookDescriptionNewActivity
        extends BaseActivity
        implements RestApiCallback<Object, ApiError<Object>> {


    /**
     * Root content layout; it is made visible once book detail has loaded, from either the Volley
     * path or the BOOKDETAIL result.
     */
    @BindView(R.id.AP_maincontent)
    CoordinatorLayout APMaincontent;
    String book_id;
    private static Config config;
    private BooksAdapter booksAdapter;
    boolean isBookDownloading = false;
    boolean isSampleDownloading = false;
    boolean downloadcompleted = false;
    InterstitialAd mInterstitialAd;
    @BindView(R.id.ll_user_review)
    LinearLayout llUserReview;
    @BindView(R.id.tvBookName)
    TextView tvBookName;

    @BindView(R.id.iv_book_img)
    ImageView ivBookImg;

    @BindView(R.id.tv_book_description)
    ExpandableLayout tvBookDescription;

    @BindView(R.id.ll_book_details)
    LinearLayout llBookDetails;

    @BindView(R.id.card)
    LinearLayout card;

    @BindView(R.id.rv_author_books)
    RecyclerView rvAuthorBooks;
    @BindView(R.id.tvViewAll)
    TextView tvViewAll;

    private AuthorBookAdapter authorBookAdapter;

    @BindView(R.id.tv_more_books)
    RecyclerView tvMoreBooks;

    @BindView(R.id.txtDiscount)
    TextView txtDiscount;

    @BindView(R.id.tv_download)
    TextView tvDownload;

    @BindView(R.id.txtDiscountPrice)
    TextView txtDiscountPrice;

    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;

    @BindView(R.id.tv_request_call_Back)
    TextView tvRequestCallBack;

    /**
     * Filled from the int extra "book_id" in setData and stays 0 when that extra is absent. It is
     * the id posted to the server and the id handed to the callback dialog.
     */
    private int mBookId;

    /**
     * Built only on the first buyBook call and then reused, so its cover, price and button
     * listeners are set up once from the model as it was then.
     */
    private BottomSheetDialog mBottomSheetDialog;
    @BindView(R.id.ivUserProfile)
    CircleImageView ivUserProfile;
    /**
     * Capped with setModelSize(3) in setData before any reviews reach it; onSuccess fills it or
     * clears it.
     */
    private BookReviewAdapter mReviewAdapter;

    @BindView(R.id.nsv_main)
    NestedScrollView nsvMain;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvReviews)
    TextView tvReviews;

    @BindView(R.id.tvNoReviewMsg)
    TextView tvNoReviewMsg;

    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;


    @BindView(R.id.tv_user_review)
    TextView tvUserReview;

    @BindView(R.id.tv_user_review_date)
    TextView tvUserReviewDate;

    @BindView(R.id.rb_user_rating)
    RatingBar rbUserRating;

    @BindView(R.id.iv_author_profile)
    CircleImageView ivAuthorProfile;
    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.tv_book_author_name)
    TextView tvBookAuthorName;

    @BindView(R.id.rb_book)
    RatingBar rbBook;

    /**
     * Cart badge. setCartCountFromPref writes its text and showCartCount decides whether it shows.
     */
    @Nullable
    @BindView(R.id.tvNotificationCount)
    TextView mTvCount;

    @Nullable
    @BindView(R.id.ll_price_lay)
    LinearLayout llPriceLay;

    @Nullable
    @BindView(R.id.btn_sample)
    MaterialButton btnSample;

    @Nullable
    @BindView(R.id.ivBookmark)
    ImageView ivBookmark;

    @Nullable
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    @Nullable
    @BindView(R.id.loaddatagif)
    GifImageView loaddatagif;

    @Nullable
    @BindView(R.id.btn_read)
    MaterialButton btnRead;
    @Nullable
    @BindView(R.id.btn_buy)
    MaterialButton btnBuy;
    @BindView(R.id.rlBookDescription)
    RelativeLayout rlBookDescription;

    /**
     * Shown after a download's WorkManager job reports SUCCEEDED.
     */
    private TextView downloadcompletedtext;

    /**
     * Null until a book has been parsed and passed to loadBookDetail. The share, review, cart and
     * file handlers all dereference it, so they depend on a detail load having finished.
     */
    private BookDescriptionModel bookDescriptionModel;
    private BookDescriptionResponse mBookDescriptionResponse;
    /**
     * Read for the cart's author name, for the author profile intent, and by loadBookDetail to
     * copy the author name onto the model.
     */
    private AuthorListModel authorModel;

    /**
     * Cart count as text. An empty string or "0" keeps the badge hidden.
     */
    private String count = "";

    /**
     * Sample and purchased-file tasks. loadBookFromOffline replaces both, falling back to default
     * tasks when storage holds none, so both are non-null after it runs with a loaded model.
     */
    DownloadTask mSampleDownloadTask;
    DownloadTask mBookDownloadTask;

    private ProgressBar progressBar;
    private LinearLayout progresslayout;
    private TextView progresstext;
    TextView txttoprewviews,yourotherbooks;
    /**
     * Kept so the REQUEST_CALLBACK success case can dismiss the dialog the user submitted from.
     */
    private RequestCallBackDialog requestCallBackDialog;

    /**
     * setData runs first because it binds the views through ButterKnife and queues the fetch.
     * Volley delivers its response on the main thread after onCreate returns, so the views looked
     * up below are assigned before any response handler uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_description);
        setData();
        loaddatagif = findViewById(R.id.loaddatagif);
        progressBar = findViewById(R.id.progressbarnew);
        progresslayout = findViewById(R.id.progresslayout);
        progresstext = findViewById(R.id.progresstext);

        txttoprewviews = findViewById(R.id.topreview);
        yourotherbooks = findViewById(R.id.yourotherbooks);
        // The section headings start hidden, and nothing shown here makes them visible again.
        txttoprewviews.setVisibility(View.GONE);
        yourotherbooks.setVisibility(View.GONE);

        downloadcompletedtext = findViewById(R.id.downloadcompleted);
        book_id = getIntent().getStringExtra("book_id");


    }

    /**
     * Rebuilds both download tasks from the downloader plugin's stored tasks for this book id,
     * converted to a string. A stored task whose file type is "sample" or "purchased" fills the
     * matching field; if two share a type, the later one in the list wins. A type with no stored
     * task gets DownloadTask.defaultBook instead. With no model loaded, the fields are left
     * untouched.
     */
    void loadBookFromOffline(){
        if(bookDescriptionModel!=null){
            // Cleared first so that a task deleted from storage since the last call does not
            // survive in the field.
            mSampleDownloadTask = null;
            mBookDownloadTask = null;
            List<DownloadTask> lists = GranthApp.downloaderPlugin.loadTasksWithBookId(String.valueOf(bookDescriptionModel.getBookId()));
            if(lists!=null && !lists.isEmpty()){

                for(DownloadTask task : lists){
                    if(task.getFileType().equals("sample")){
                        mSampleDownloadTask=task;
                    }
                    if(task.getFileType().equals("purchased")){
                        mBookDownloadTask=task;
                    }
                }
            }
            // Fallback tasks built from the model, so callers never need a null check after this
            // method.
            if(mSampleDownloadTask==null){
                mSampleDownloadTask=DownloadTask.defaultBook(bookDescriptionModel,"sample");
            }
            if(mBookDownloadTask==null){
                mBookDownloadTask=DownloadTask.defaultBook(bookDescriptionModel,"purchased");
            }
        }

    }
    /**
     * Refreshes the badge only for the CART_COUNT_CHANGE action. A null action is ignored before
     * equals is called, so it cannot throw. setData registers this receiver and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(Constants.AppBroadcasts.CART_COUNT_CHANGE)) {
                setCartCountFromPref();
            }
        }
    };

    /**
     * Registers the receiver, then binds views. The RecyclerView setup that follows needs the
     * bound fields, and the detail fetch comes last because its result writes into these adapters.
     */
    private void setData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.AppBroadcasts.CART_COUNT_CHANGE);
        registerReceiver(mCartItemChangedReceiver, intentFilter);
        ButterKnife.bind(this);
        rvReviews.setHasFixedSize(true);
        rvReviews.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mReviewAdapter = new BookReviewAdapter(this);
        mReviewAdapter.setModelSize(3);
        rvReviews.setAdapter(mReviewAdapter);
        // The badge is filled only for a logged-in user; showCartCount repeats the login check
        // when it decides visibility.
        if (GranthApp.isLogin()) {
            setCartCountFromPref();
        }

        // Both book rows scroll horizontally, unlike the vertical review list above.
        tvMoreBooks.setHasFixedSize(true);
        tvMoreBooks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        booksAdapter = new BooksAdapter(this);
        tvMoreBooks.setAdapter(booksAdapter);

        rvAuthorBooks.setHasFixedSize(true);
        rvAuthorBooks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        authorBookAdapter = new AuthorBookAdapter(this);
        rvAuthorBooks.setAdapter(authorBookAdapter);

        // Checks that the extra exists before reading it; otherwise mBookId keeps its default of 0
        // and that id is what gets fetched.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().get("book_id")) != null) {
            mBookId = getIntent().getExtras().getInt("book_id");
        }


        getBookDetail();

    }





    /**
     * Opens a non-cancellable rating dialog. Post checks the network first, so the dialog stays
     * open while offline. It then needs non-empty review text; an empty message shows an inline
     * error and keeps the dialog open. A rating of 4 stars is sent as the text "4.0". The server
     * reply comes back in onSuccess under BOOKRATING, which refetches the detail.
     */
    private void showReviewDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_rate);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        final RatingBar aRateRating = dialog.findViewById(R.id.aRate_rating);
        final EditText edtMessage = dialog.findViewById(R.id.edtMessage);
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.post).setOnClickListener(v -> {


            if(!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())){
                showInternetError();
                return;
            }
            // The request is built before the empty-text check, but it is sent only in the else
            // branch.
            BookRatingResponse bookRatingResponse = new BookRatingResponse();
            bookRatingResponse.setId(GranthApp.loginUser().getId());
            bookRatingResponse.setBookId(bookDescriptionModel.getBookId());
            bookRatingResponse.setRataing(String.valueOf(aRateRating.getRating()));
            bookRatingResponse.setReview(edtMessage.getText().toString());
            if (edtMessage.getText().toString().isEmpty()) {
                edtMessage.setError(getString(R.string.error_msg_required));
                edtMessage.requestFocus();
            } else {
                GranthApp.getAppInstance().getRestApis().addRating(this, bookRatingResponse);
                dialog.dismiss();
                // The loader stays up until onSuccess or onApiError hides it.
                loaddatagif.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();

    }

    /**
     * Refetches the detail whenever any started activity returns, whatever the request or result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getBookDetail();
    }

    /**
     * Refetches after a 600 ms delay, through a Handler on the calling thread's looper.
     */
    public void dismiss() {
        new Handler().postDelayed(() -> getBookDetail(), 600);
    }

    /**
     * Passes the loaded model to the base-class bookmark call; a FAVOURITE success then triggers a
     * refetch so the icon updates.
     */
    private void updateBookmark() {
        updateBookmark(bookDescriptionModel, this);
    }

    /**
     * Downloads the sample on first tap, or again after a failed download, and opens it once the
     * status is COMPLETE. Any other status only shows the "downloading" toast. This relies on loadBookFromOffline having set
     * mSampleDownloadTask beforehand.
     */
    private void openSampleFile(){
        if (!StringUtils.isTrimmedEmpty(mSampleDownloadTask.getUrl())) {

            if(mSampleDownloadTask.getStatus()==DownloadStatus.UNDEFINED || mSampleDownloadTask.getStatus()==DownloadStatus.FAILED){
                // The bar is stretched three times taller and moved in fixed steps of 30 and then
                // 55 after 100 ms; it shows no real transfer progress.
                progressBar.setScaleY(3f);
                progressBar.setVisibility(View.VISIBLE);
                progresstext.setVisibility(View.VISIBLE);
                progressBar.setProgress(30);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(55);
                    }
                },100);
                // The true flag marks this download as the sample. The returned task id is stored
                // on the task and parsed as a UUID to look up its WorkManager job, so it must be a
                // valid UUID string.
                String taskId = GranthApp.downloaderPlugin.downloadBook(mSampleDownloadTask,true);
                mSampleDownloadTask.setTaskId(taskId);
                // Marking the task ENQUEUED right away means a second tap before the job ends
                // falls through to the "downloading" toast instead of starting another download.
                mSampleDownloadTask.setStatus(DownloadStatus.ENQUEUED);
                showToast("Please wait "+mBookDownloadTask.getBookName()+" is downloading");
                // The observer is tied to this activity's lifecycle and acts once the work has
                // finished; a failed download hides the bar and can be tapped again.
                WorkManager.getInstance(ViewBookDescriptionNewActivity.this)
                        .getWorkInfoByIdLiveData(UUID.fromString(taskId))
                        .observe(ViewBookDescriptionNewActivity.this, new Observer<WorkInfo>() {
                            // Runs on each WorkInfo change while the activity is at least started;
                            // running and queued states are ignored.
                            @Override
                            public void onChanged(@Nullable WorkInfo workInfo) {

                                if(workInfo!=null && workInfo.getState() == WorkInfo.State.SUCCEEDED){
                                    Log.e("taskid",taskId+"* Fininshed");
                                    progressBar.setProgress(100);
                                    progressBar.setVisibility(View.GONE);
                                    progresstext.setVisibility(View.GONE);
                                    downloadcompletedtext.setVisibility(View.VISIBLE);
                                    // invalidateSampleButton reloads both tasks from plugin
                                    // storage, so the button label and the delete icon follow the
                                    // stored status instead of the local ENQUEUED value.
                                    invalidateSampleButton();
                                } else if (workInfo!=null && workInfo.getState().isFinished()) {
                                    progressBar.setVisibility(View.GONE);
                                    progresstext.setVisibility(View.GONE);
                                    invalidateSampleButton();
                                }
                            }
                        });
            }else if(mSampleDownloadTask.getStatus()==DownloadStatus.COMPLETE){
                FileDownloader.readFile(ViewBookDescriptionNewActivity.this, mSampleDownloadTask);
            }else{
                showToast(getString(R.string.lbl_downloading));
            }
        } else {
            showToast(getString(R.string.lbl_file_not_found));
        }
        Log.e("progressofdownload",""+mBookDownloadTask.getProgress());
    }

    /**
     * Same flow as openSampleFile, but for the purchased file: it downloads when UNDEFINED or FAILED, opens
     * when COMPLETE, and otherwise only shows a toast.
     */
    private void openOriginalFile(){
        // An empty or blank file URL shows the file-not-found toast instead of downloading.
        if (!StringUtils.isTrimmedEmpty(mBookDownloadTask.getUrl())) {
            if(mBookDownloadTask.getStatus()==DownloadStatus.UNDEFINED || mBookDownloadTask.getStatus()==DownloadStatus.FAILED){
                progressBar.setScaleY(3f);
                progressBar.setVisibility(View.VISIBLE);
                progresstext.setVisibility(View.VISIBLE);
                progressBar.setProgress(30);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(55);
                    }
                },100);
                // The false flag selects the purchased file. This task id serves only the
                // WorkManager lookup below.
                String taskId = GranthApp.downloaderPlugin.downloadBook(mBookDownloadTask,false);
                mBookDownloadTask.setStatus(DownloadStatus.ENQUEUED);
                showToast("Please wait "+mBookDownloadTask.getBookName()+" is downloading");
                WorkManager.getInstance(ViewBookDescriptionNewActivity.this)
                        .getWorkInfoByIdLiveData(UUID.fromString(taskId))
                        .observe(ViewBookDescriptionNewActivity.this, workInfo -> {

                            if(workInfo!=null && workInfo.getState() == WorkInfo.State.SUCCEEDED){
                                Log.e("taskid",taskId+"* Fininshed");
                                progressBar.setProgress(100);
                                progressBar.setVisibility(View.GONE);
                                progresstext.setVisibility(View.GONE);
                                downloadcompletedtext.setVisibility(View.VISIBLE);
                                // Reloads both tasks, so the purchased task's new status and the
                                // delete icon are refreshed along with the sample label.
                                invalidateSampleButton();
                            } else if (workInfo!=null && workInfo.getState().isFinished()) {
                                progressBar.setVisibility(View.GONE);
                                progresstext.setVisibility(View.GONE);
                                invalidateSampleButton();
                            }
                        });
            }else if(mBookDownloadTask.getStatus()==DownloadStatus.COMPLETE){
                FileDownloader.readFile(ViewBookDescriptionNewActivity.this, mBookDownloadTask);
            }else{
                showToast(getString(R.string.lbl_downloading));
            }
        } else {
            showToast(getString(R.string.lbl_file_not_found));
        }
    }

    /**
     * With no network the screen shows an error and closes. This also applies to refetches after a
     * rating, bookmark or return from another activity. Otherwise it shows the loader and runs the
     * Volley fetch.
     */
    public void getBookDetail() {
        if(!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())){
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
        // The id is posted as text; for example, mBookId 42 is sent as "42".
        getDataFromJson("" + mBookId);
    }


    /**
     * Reads the count kept by the base class, writes it into the badge, and then lets
     * showCartCount decide whether the badge is visible.
     */
    private void setCartCountFromPref() {
        count = getCartCount();
        mTvCount.setText(count);
        showCartCount();
    }

    /**
     * The badge shows only for a logged-in user with a count that is neither empty nor "0". For
     * example, "3" shows it, while "0" or "" hides it.
     */
    private void showCartCount() {
        if (GranthApp.isLogin()) {
            if (!count.isEmpty() && !count.equals("0")) {
                showView(mTvCount);
                return;
            }
        }
        hideView(mTvCount);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Lets the user buy now or add to cart from a bottom sheet. The sheet's views and listeners
     * are set up only on the first call, when mBottomSheetDialog is still null; later calls only
     * show it again.
     */
    private void buyBook() {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(R.layout.layout_book_add);
            if(bookDescriptionModel==null){
                return;
            }
            ImageView ivBook = mBottomSheetDialog.findViewById(R.id.iv_book);
            TextView tvPrice = mBottomSheetDialog.findViewById(R.id.tvPrice);
            loadImage(getApplicationContext(), bookDescriptionModel.getFrontCover() + "", ivBook);
            TextView tvBookName = mBottomSheetDialog.findViewById(R.id.tvBookName);
            tvBookName.setText(bookDescriptionModel.getName());

            // A unit price of exactly 0.0 is shown as the free label instead of an amount.
            if (bookDescriptionModel.getUnitPrice() == 0.0) {
                if (tvPrice != null) {
                    tvPrice.setText(getResources().getString(R.string.lbl_free));
                }
            } else {
                if (tvPrice != null) {
                    tvPrice.setText(getBaseContext().getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(bookDescriptionModel.getUnitPrice()));
                }
                // String.valueOf(0.0) is "0.0", so this text comparison leaves a zero discount at
                // full price.
                if (!String.valueOf(bookDescriptionModel.getDiscount()).equalsIgnoreCase("0.0")) {


                    // The discount amount is cut down to a whole number before it is subtracted.
                    // For example, price 199 with discount 15 gives 29.85, so 29 is taken off and
                    // 170 is passed to getRoundPrice.
                    int amount = (int) ((bookDescriptionModel.getUnitPrice() * bookDescriptionModel.getDiscount()) / 100);
                    tvPrice.setText(getApplicationContext().getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(((bookDescriptionModel.getUnitPrice() - amount))));

                }
            }
            mBottomSheetDialog.findViewById(R.id.mtb_checkout).setOnClickListener(view -> {

                // The Cart is built from the model and authorModel before the login check, so
                // authorModel must be set before checkout is tapped.
                Cart cart = new Cart(bookDescriptionModel.getBookId(), StringUtils.notNullString(bookDescriptionModel.getName()), bookDescriptionModel.getFrontCover(), bookDescriptionModel.getInStock(), bookDescriptionModel.getUnitPrice(), bookDescriptionModel.getDiscount(), "", bookDescriptionModel.getShippingCost(), bookDescriptionModel.getSgst(), bookDescriptionModel.getCgst(), 0.0, StringUtils.notNullString(authorModel.getName()), bookDescriptionModel.getCod());
                // shouldLogin comes from the base class. The item is added and the cart opened
                // only when it returns false, but the sheet closes either way.
                if (!shouldLogin()) {
                    addToCart(bookDescriptionModel, this, this);
                    goToCart(cart);
                }
                mBottomSheetDialog.dismiss();
            });
            mBottomSheetDialog.findViewById(R.id.mtb_addtocart).setOnClickListener(view -> {
                if (!shouldLogin()) {
                    addToCart(bookDescriptionModel, this, this);
                }
                mBottomSheetDialog.dismiss();
            });
            mBottomSheetDialog.findViewById(R.id.iv_close_dialog).setOnClickListener(view -> mBottomSheetDialog.dismiss());
        }
        mBottomSheetDialog.show();
    }

    /**
     * Handles REST results by request code, and codes not listed are ignored. Cart adds refresh
     * the cart list, and any rating change, or a favourite change, refetches the whole detail.
     * BOOKDETAIL fills the recommended books, the author's books and the reviews.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case Constants.ApiCode.ADD_TO_CART:
                showToast(((BaseResponse) response).getMessage());
                loaddatagif.setVisibility(View.GONE);
                getCartList(this);
                break;
            case Constants.ApiCode.DELETERATE:
            case Constants.ApiCode.EDITBOOKRATING:
            case Constants.ApiCode.BOOKRATING:
                showToast(((BaseResponse) response).getMessage());
                getBookDetail();
                loaddatagif.setVisibility(View.GONE);
                break;
            case Constants.ApiCode.FAVOURITE:
                getBookDetail();
                break;
            case Constants.ApiCode.BOOKDETAIL:
                BookDescriptionResponse bookDescriptionResponse = (BookDescriptionResponse) response;
                if (bookDescriptionResponse.getRecommendedBook() != null) {
                    booksAdapter.getHomeBookData(bookDescriptionResponse.getRecommendedBook());
                }

                if (bookDescriptionResponse.getAuthorBookList() != null) {
                    authorBookAdapter.addBooks(bookDescriptionResponse.getAuthorBookList());
                }

                // A null or empty rating list clears the adapter and shows the no-review message,
                // so reviews from an earlier load do not linger.
                if (bookDescriptionResponse.getBookratingdata() != null && bookDescriptionResponse.getBookratingdata().size() > 0) {

                    hideView(tvNoReviewMsg);
                    mReviewAdapter.setReviews(bookDescriptionResponse.getBookratingdata());
                } else {
                    mReviewAdapter.clear();
                    showView(tvNoReviewMsg);
                }
                APMaincontent.setVisibility(View.VISIBLE);
                rlBookDescription.setVisibility(View.VISIBLE);
                loaddatagif.setVisibility(View.GONE);
                break;
            case Constants.ApiCode.REQUEST_CALLBACK:
                loaddatagif.setVisibility(View.GONE);
                showToast(((BaseResponse) response).getMessage());
                if (requestCallBackDialog != null) {
                    requestCallBackDialog.dismiss();
                }
                break;

        }
    }

    /**
     * Shares plain text holding the book title, the app name, and a share link that carries the
     * book id as its code. It needs a loaded model, because it reads the title and id straight
     * from it.
     */
    public void shareData() {
        String message = "Hi, I'm reading " + bookDescriptionModel.getTitle() + " on " + getString(R.string.app_name)+".\nhttps://books-share.example/books/share/?code="+bookDescriptionModel.getBookId();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Fills the screen from a parsed model. The model is stored in the field first, because
     * invalidateSampleButton, showSample, showBookRead and setPrice read the field rather than the
     * parameter. A null model leaves the earlier model and its views unchanged.
     */
    private void loadBookDetail(BookDescriptionModel bookDescriptionModel) {
        loaddatagif.setVisibility(View.GONE);
        llUserReview.setVisibility(View.GONE);
        if (bookDescriptionModel != null) {
            this.bookDescriptionModel = bookDescriptionModel;
            loadImage(getApplicationContext(), bookDescriptionModel.getFrontCover() + "", ivBookImg);
            tvBookName.setText(bookDescriptionModel.getName());
            tvBookDescription.setContent(bookDescriptionModel.getDescription(), getMoreDetail());

            rbBook.setRating((float) bookDescriptionModel.getTotalRating());

            if (this.bookDescriptionModel.getTotalReview() == 0) {
                hideView(tvReviews);
            } else {
                showView(tvReviews);
            }
            if (this.bookDescriptionModel.getTotalReview() == 0) {
                hideView(tvReviews);
            } else {
                showView(tvReviews);
            }
            if (this.bookDescriptionModel.getTotalReview() == 0) {
                hideView(tvReviews);
            } else {
                showView(tvReviews);
            }
            // For example, 12 reviews show as "12 Reviews".
            tvReviews.setText(this.bookDescriptionModel.getTotalReview() + " Reviews");
            if (bookDescriptionModel != null) {
                // A favourite flag of 1 shows the filled bookmark icon; any other value shows the
                // outline one.
                if (bookDescriptionModel.getIsFavourite() == 1) {
                    ivBookmark.setImageDrawable(ContextCompat.getDrawable(this,
                            R.drawable.ic_bookmark_fill));
                } else {
                    ivBookmark.setImageDrawable(ContextCompat.getDrawable(this,
                            R.drawable.ic_bookmark));
                }
            }
            // Reloads the download tasks before the button visibility below, so the sample label
            // and delete icon match storage.
            invalidateSampleButton();
            // Both branches show the sample and read buttons by file availability and hide the buy
            // button. Only purchased books (flag 1) and free books (price 0.0) also hide the
            // bookmark.
            if(this.bookDescriptionModel.getIsPurchased()==1 || this.bookDescriptionModel.getUnitPrice()==0.0){
                showSample();
                hideView(btnBuy);
                showBookRead();
                hideView(ivBookmark);
            }else{
                showSample();
                hideView(btnBuy);
                showBookRead();
            }
            if (String.valueOf(bookDescriptionModel.getDiscount()).equalsIgnoreCase("0.0")) {
                txtDiscount.setVisibility(View.GONE);
            } else {
                txtDiscount.setVisibility(View.VISIBLE);
                // %% prints a literal percent sign. When the discount and price are both non-zero,
                // setPrice below replaces this text with the single-line "Off" form.
                txtDiscount.setText(String.format("%s%% \nOff", Common.getRoundPrice(bookDescriptionModel.getDiscount())));
            }
            setPrice();

        }
        // Copies the author name onto the stored model when authorModel is present.
        if (authorModel != null) {
            this.bookDescriptionModel.setAuthorName(authorModel.getName());
        }

    }

    /**
     * After getDataFromJson a path is empty only when the book has no such file.
     */
    private void showSample() {
        if (bookDescriptionModel.getFileSamplePath()!=null && !bookDescriptionModel.getFileSamplePath().isEmpty()) {
            showView(btnSample);
        } else {
            hideView(btnSample);
        }
    }
    /**
     * Same rule as showSample, applied to the full file's path and the read button.
     */
    private void showBookRead() {
        if (bookDescriptionModel.getFilePath()!=null && !bookDescriptionModel.getFilePath().isEmpty()) {
            showView(btnRead);
        } else {
            hideView(btnRead);
        }
    }

    /**
     * Free books hide the whole price row. A discounted book shows the price from
     * Common.getDiscountPrice and strikes through the original price. An undiscounted book shows
     * only the unit price.
     */
    private void setPrice() {
        if (bookDescriptionModel.getUnitPrice() == 0.0) {
            hideView(llPriceLay);
        } else {
            if (bookDescriptionModel.getDiscount() != 0.0) {
                // Discount Available
                double discountprice = Common.getDiscountPrice(bookDescriptionModel.getUnitPrice(), bookDescriptionModel.getDiscount());
                txtDiscountPrice.setText(Common.toOneDesimalFormat(discountprice));
                tvOriginalPrice.setText(Common.toRuppeeFormat(Common.getRoundPrice(bookDescriptionModel.getUnitPrice())));
                txtDiscount.setText(String.format("%s%% Off", Common.getRoundPrice(bookDescriptionModel.getDiscount())));

                // Sets the strike-through bit with OR, so the other paint flags are kept.
                tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {

                // On this path the original-price text and its strike-through are left as they
                // were.
                txtDiscountPrice.setText(Common.toRuppeeFormat(Common.getRoundPrice(bookDescriptionModel.getUnitPrice())));
            }
        }
    }

    /**
     * Reloads both tasks and then shows the delete icon if either file has finished downloading.
     * isSampleExists is always called first because of short-circuit OR, so the sample label is
     * refreshed even when the full book is the one on disk.
     */
    private void invalidateSampleButton() {
        loadBookFromOffline();
        if(isSampleExists() || isBookExists()){
            showView(ivDelete);
        }else{
            hideView(ivDelete);
        }
    }

    /**
     * Returns true only when the book has a sample path and the sample task is COMPLETE. Along the
     * way it sets the sample button label for the task's status. A completed sample that is
     * neither PDF, EPUB nor video keeps its previous label. It reads mSampleDownloadTask without a
     * null check, so loadBookFromOffline must have run with a loaded model.
     */
    private boolean isSampleExists() {

        if (bookDescriptionModel!=null && !StringUtils.isTrimmedEmpty(bookDescriptionModel.getFileSamplePath())) {

            if(mSampleDownloadTask.getStatus()==DownloadStatus.UNDEFINED || mSampleDownloadTask.getStatus()==DownloadStatus.FAILED){
                btnSample.setText("View My Book Sample");
            }else if(mSampleDownloadTask.getStatus()==DownloadStatus.COMPLETE){
                if (Common.isPDF(bookDescriptionModel.getFileSamplePath()) || Common.isEpub(bookDescriptionModel.getFileSamplePath())) {
                    btnSample.setText(getString(R.string.lbl_view_sample));
                } else if (Common.isVideo(bookDescriptionModel.getFileSamplePath())) {
                    btnSample.setText(getString(R.string.lbl_watch_sample));
                }
                return true;
            }else{
                btnSample.setText(getString(R.string.lbl_downloading));
            }

        }
        return false;
    }

    /**
     * True only when a full-file path exists and the purchased task is COMPLETE; the short-circuit
     * AND skips the task when there is no model or no path.
     */
    private boolean isBookExists() {
        return bookDescriptionModel!=null && !StringUtils.isTrimmedEmpty(bookDescriptionModel.getFilePath()) && mBookDownloadTask.getStatus()==DownloadStatus.COMPLETE;
    }


    /**
     * Dispatches every bound click by view id.
     */
    @OnClick({R.id.btn_sample, R.id.ivShare, R.id.tvReviews, R.id.txt_Authorclick, R.id.btn_read, R.id.btn_buy, R.id.tvWriteReview, R.id.ivCarts, R.id.ivBookmark, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBookmark:
                updateBookmark();
                break;
            case R.id.txt_Authorclick:
                Intent intent = new Intent(this, AuthorProfileActivity.class);
                intent.putExtra("authorlist", authorModel);
                startActivity(intent);
                break;
            case R.id.tvReviews:
                Intent reviews = new Intent(this, Review2Activity.class);
                // NEW_TASK starts the reviews screen in a new task; it receives the whole model as
                // an extra.
                reviews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reviews.putExtra("bookdetail", bookDescriptionModel);
                startActivity(reviews);
                break;
            case R.id.ivShare:
                shareData();
                break;
            case R.id.iv_delete:
                deleteSample();
                break;
            case R.id.btn_read:

                // Without storage access, the file opens only after the permission callback
                // reports the storage request code; if permission is refused, nothing opens.
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied, PermissionUtils.STORAGE_PERMISSION_ID, requestCode -> {
                        if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
                            openOriginalFile();
                        }
                    });
                } else {
                    openOriginalFile();
                }
                break;
            case R.id.btn_buy:
                buyBook();
                break;
            case R.id.btn_sample:
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied, PermissionUtils.STORAGE_PERMISSION_ID, requestCode -> {
                        if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
                            openSampleFile();
                        }
                    });
                } else {
                    openSampleFile();
                }
                break;
            case R.id.tvWriteReview:
                // Login is checked first, and then the dialog opens only once book detail has
                // loaded.
                if (!shouldLogin()) {
                    if (bookDescriptionModel == null) {
                        return;
                    }
                    showReviewDialog();
                }
                break;
            case R.id.ivCarts:
                onClickCart();
                break;

        }
    }

    /**
     * Offers deletion of the downloaded files. Menu item 0 is made visible for a completed sample
     * and item 1 for a completed full book. Each choice checks storage permission and then asks
     * for confirmation in deleteTask. The listener returns false, so the click is not marked as
     * consumed.
     */
    private void deleteSample(){
        PopupMenu popup = new PopupMenu(this, ivDelete);
        popup.inflate(R.menu.menu_delete_sample);
        if(mSampleDownloadTask!=null && mSampleDownloadTask.getStatus()==DownloadStatus.COMPLETE){
            popup.getMenu().getItem(0).setVisible(true);
        }
        if(mBookDownloadTask!=null && mBookDownloadTask.getStatus()==DownloadStatus.COMPLETE){
            popup.getMenu().getItem(1).setVisible(true);
        }

        //adding click listener
        popup.setOnMenuItemClickListener(item -> {
            if(item.getItemId() == R.id.action_delete) {
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied, PermissionUtils.STORAGE_PERMISSION_ID, new PermissionListener() {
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
            }else if(item.getItemId() == R.id.action_delete_book) {
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied, PermissionUtils.STORAGE_PERMISSION_ID, new PermissionListener() {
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
            return false;
        });
        popup.show();
    }

    /**
     * Opens the rating dialog prefilled with the review text and rating on screen. The rating goes
     * to text and back to a float to set the bar. Post checks the network, sends the review id
     * from mBookDescriptionResponse with the new values, and the EDITBOOKRATING success refetches
     * the detail.
     */
    private void showUpdateReviewDialog() {

        String msg = tvUserReview.getText().toString();
        String rating = String.valueOf(rbUserRating.getRating());

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_rate);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        final RatingBar aRateRating = dialog.findViewById(R.id.aRate_rating);
        final EditText edtMessage = dialog.findViewById(R.id.edtMessage);
        aRateRating.setRating(Float.parseFloat(rating));
        edtMessage.setText(msg);
        float ratingValues = aRateRating.getRating();

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.post).setOnClickListener(v -> {

            if(!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())){
                showInternetError();
                return;
            }
            loaddatagif.setVisibility(View.VISIBLE);

            UpdateBookRating bookRatingResponse = new UpdateBookRating();
            bookRatingResponse.setRating_id(mBookDescriptionResponse.getUserReviewData().getId());
            bookRatingResponse.setId(GranthApp.loginUser().getId());
            bookRatingResponse.setBookId(bookDescriptionModel.getBookId());
            bookRatingResponse.setRataing(String.valueOf(aRateRating.getRating()));
            bookRatingResponse.setReview(edtMessage.getText().toString());
            GranthApp.getAppInstance().getRestApis().editRating(this, bookRatingResponse);
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Deletes the user's own review through a popup and a yes/no dialog. The network is checked
     * only after confirming, and a DELETERATE success refetches the detail.
     */
    @OnClick(R.id.iv_delete_user_review)
    public void onViewClicked() {
        PopupMenu popup = new PopupMenu(this, findViewById(R.id.iv_delete_user_review));
        popup.inflate(R.menu.menu_delete);

        //adding click listener
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_delete) {
                popup.dismiss();
                new AlertDialog.Builder(this).setTitle(getString(R.string.title_are_you_sure_you_want_to_delete)).setPositiveButton(getString(R.string.lbl_yes), (dialog, which) -> {
                    dialog.dismiss();

                    if(!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())){
                        showInternetError();
                        return;
                    }

                    loaddatagif.setVisibility(View.VISIBLE);
                    GranthApp.getAppInstance().getRestApis().deleteRating(this, mBookDescriptionResponse.getUserReviewData().getId());
                }).setNegativeButton(getString(R.string.lbl_no), (dialog, which) -> dialog.dismiss()).show();
            }
            return false;
        });
        popup.show();
    }

    /**
     * Any failed API call hides the loader, shows the error as a toast and closes the screen; the
     * error payload is cast to String for that toast.
     */
    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        loaddatagif.setVisibility(View.GONE);
        showToast((String) error.getError());
        finish();
    }

    /**
     * Asks for confirmation in a non-cancellable dialog before removing the task and its file
     * through the plugin. invalidateSampleButton then reloads the tasks; the removed one falls
     * back to a default task and the delete icon updates.
     */
    final void deleteTask(String taskId){

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.lbl_confirmation))
                .setMessage(getString(R.string.title_are_you_sure_you_want_to_delete))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.msg_positive), (dialog, which) -> {
                    GranthApp.downloaderPlugin.remove(taskId,true);
                    invalidateSampleButton();
                    showToast("File removed from storage.");
                })
                .setNegativeButton(getString(R.string.msg_negative), (dialog, which) -> dialog.cancel())
                .create().show();
    }


    @OnClick(R.id.back)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * The dialog receives the book id as text and is kept so that a REQUEST_CALLBACK success can
     * dismiss it.
     */
    @OnClick(R.id.tv_request_call_Back)
    public void onRequestCallbackClicked() {
        requestCallBackDialog = RequestCallBackDialog.display(getSupportFragmentManager(), String.valueOf(mBookId));
    }

    @OnClick(R.id.ll_user_review)
    public void onUserReviewClicked() {
    }

    /**
     * Sends a callback request only when online and shows the loader; onSuccess or onApiError
     * hides it.
     */
    public void requestCallBack(RequestCallbackRequest request) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        loaddatagif.setVisibility(View.VISIBLE);
        GranthApp.getAppInstance().getRestApis().requestCallBack(request, this);
    }

    /**
     * Unregisters the receiver that setData registered, so the two calls stay paired over the
     * activity's life.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCartItemChangedReceiver);
    }

    /**
     * Builds a new empty map on each call; loadBookDetail passes it to the description layout.
     */
    private Map<String, String> getMoreDetail() {
        Map<String, String> details = new HashMap<>();

        return details;
    }

    /**
     * Posts the form field book_id and expects a JSON array back; only its first object is read.
     * An empty array, a missing key or bad numeric text lands in the catch, where the loader is
     * already hidden but the content views stay as they were. A network error also only hides the
     * loader.
     */
    public void getDataFromJson(final String book_id){

        loaddatagif.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/load_book_detail_disapproved.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {


                            Log.e("responsefromserver1",response);
                            loaddatagif.setVisibility(View.GONE);
                            // Throws JSONException when the body is not a JSON array.
                            JSONArray jsonArray = new JSONArray(response);

                            BookDescriptionModel book;

                            book = new BookDescriptionModel();
                            JSONObject obj = jsonArray.getJSONObject(0);
                            // The book_id, price and discount fields must hold numeric text;
                            // other text throws NumberFormatException, caught with JSONException.
                            book.setBookId(Integer.parseInt(obj.getString("book_id")));
                            book.setName(obj.getString("name"));
                            // Each file name is joined onto a fixed upload folder under base_url.
                            // An empty cover name still gives a non-empty URL; a sample or book
                            // file name that is empty or "notavailable" (none uploaded) leaves its
                            // path empty.
                            book.setFrontCover(Constants.base_url+"uploads/front-image/"+obj.getString("front_cover"));
                            book.setBackCover(Constants.base_url+"uploads/back-image/"+obj.getString("back_cover"));
                            book.setUnitPrice(Double.parseDouble(obj.getString("price")));
                            book.setDiscount(Double.parseDouble(obj.getString("discount")));
                            book.setDescription(obj.getString("description"));
                            // getString throws if either key is missing, so both file fields must
                            // be present even when no file was uploaded.
                            String sample = obj.getString("file_sample_path"), file = obj.getString("file_path");
                            book.setFileSamplePath(sample.isEmpty() || sample.equals("notavailable") ? "" : Constants.base_url+"uploads/sample-file/"+sample);
                            book.setFilePath(file.isEmpty() || file.equals("notavailable") ? "" : Constants.base_url+"uploads/file-path/"+file);
                            book.setStatus(obj.getString("status"));


                            Log.e("bookDescriptionModel1",""+book.getBookId());

                           // loadBookDetail stores and shows the model before the content layouts
                           // are revealed.
                           loadBookDetail(book);
                            APMaincontent.setVisibility(View.VISIBLE);
                            rlBookDescription.setVisibility(View.VISIBLE);

                            loaddatagif.setVisibility(View.GONE);

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loaddatagif.setVisibility(View.GONE);
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("book_id", book_id);
                return params;
            }
        };

        // Builds a new queue for each fetch and stops it once the request has finished, so its
        // dispatcher threads do not keep running.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

    }

}
