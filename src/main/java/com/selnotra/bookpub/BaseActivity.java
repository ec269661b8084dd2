/*
 * A base activity for screens to extend, together with static helpers that work from any Context.
 * While the activity is created it applies the saved app language to its base context and sets
 * night mode on the delegate before super.onCreate. applyOverrideConfiguration then keeps that
 * language while keeping the requested ui mode. Instance state is shared across calls: one lazily
 * created progress dialog, one result dialog for transaction outcomes, and the listener from the
 * latest permission request. Cart and wishlist fetches cache their lists and counts in shared
 * preferences and then broadcast a count-change action, which other screens register for through
 * the matching register methods.
 */
package com.selnotra.bookpub;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnotra.bookpub.books.BookCheckOutNewActivity;
import com.selnotra.bookpub.books.LoginActivity;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.dashboard.PublishWithUs;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.request.AddToCartRequest;
import com.selnotra.bookpub.models.request.FavouriteRequest;
import com.selnotra.bookpub.models.response.BookDetailModel;
import com.selnotra.bookpub.models.response.BookListResponse;
import com.selnotra.bookpub.models.response.Cart;
import com.selnotra.bookpub.models.response.CartListResponce;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Admob;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.CustomProgressDialog;
import com.selnotra.bookpub.utils.CustomToast;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.selnotra.bookpub.utils.showcaseview.GuideView;
import com.selnotra.bookpub.utils.showcaseview.config.DismissType;
import com.selnotra.bookpub.utils.showcaseview.listener.GuideListener;
import com.selnotra.bookpub.viewBook.ViewBookActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base Activity to handle common code between all the activity
 */
@SuppressWarnings("Convert2Diamond")
public class BaseActivity extends AppCompatActivity {

    /**
     * Instance of the progress action dialog
     */
    private CustomProgressDialog mProgressDialog;

    /**
     * Open activity for class
     *
     * @param activityClass
     */
    public void startActivity(Class activityClass) {
        // Starts the given class with an explicit intent from this activity and no extras.
        startActivity(new Intent(this, activityClass));
    }

    /**
     * Permission listener to watch for request permission
     */
    private PermissionListener mPermissionListner;
    /**
     * The transaction result dialog shared by showTransactionFailed and showSuccessTransaction.
     * Its dismiss listener sets it back to null, so it is non-null only while one of those dialogs
     * exists.
     */
    private Dialog dialog;

    /**
     * Loads a URL into an ImageView through Glide. A half-size thumbnail request runs alongside
     * the full one, and DiskCacheStrategy.ALL keeps both the source data and the decoded result on
     * disk.
     */
    public static void loadImage(Context aContext, String aUrl, ImageView aImageView) {
        Log.d("url", "" + aUrl);
        Glide.with(aContext).load(aUrl).thumbnail(0.5f).dontAnimate().priority(Priority.NORMAL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the placeholder drawable is set directly on the view. It is the same
                // drawable given to placeholder(...) below.
                aImageView.setImageDrawable(aContext.getDrawable(R.drawable.ic_placeholder));
                Log.d("testttttt", "" + aUrl + e);
                // Returning false lets Glide carry on with its normal failure handling for the
                // target instead of treating the event as consumed.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(aImageView);
    }

    /**
     * Opens ViewBookActivity with the three session strings under the extras "title", "type" and
     * "data". No task flag is added, so the context should normally be an activity.
     */
    public static void viewMoreBooks(String aSessionTitle, String aSessionType, String aSessionData, Context aContext) {
        Intent intentViewAll = new Intent(aContext, ViewBookActivity.class);
        intentViewAll.putExtra("title", aSessionTitle);
        intentViewAll.putExtra("type", aSessionType);
        intentViewAll.putExtra("data", aSessionData);
        aContext.startActivity(intentViewAll);
    }

    /**
     * Opens the book detail screen with the id passed as the int extra "book_id".
     */
    public static void showBookDetail(int aBookId, Context aContext) {
        Intent intentBookDetail = new Intent(aContext, BookDescriptionNewActivity.class);
        intentBookDetail.putExtra("book_id", aBookId);
        // A tapped notification opens the book from the application, outside any task.
        if (!(aContext instanceof Activity)) intentBookDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aContext.startActivity(intentBookDetail);
    }

    /**
     * Keeps the recent-books history as a JSON list in preferences, newest last. Any entry with
     * the same book id is removed first, so re-adding a book moves it to the end. For example, ids
     * [3, 7, 9] plus book 7 become [3, 9, 7].
     */
    public static void addToRecent(BookDescriptionModel model) {
        List<BookDescriptionModel> books = getRecentBooks();
        removeIfExist(model, books);
        books.add(model);
        SharedPrefUtils.setString(GranthApp.getAppInstance(), "user_book", "user_recent_books", new Gson().toJson(books));
    }

    /**
     * Removes only the first entry whose book id matches, then returns the same list object after
     * changing it in place.
     */
    private static List<BookDescriptionModel> removeIfExist(BookDescriptionModel model, List<BookDescriptionModel> books) {
        int index = -1;
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getBookId() == (model.getBookId())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            books.remove(index);
        }
        return books;
    }


    /**
     * Returns an empty new list when nothing has been stored yet. Otherwise it deserializes the
     * JSON written by addToRecent.
     */
    public static List<BookDescriptionModel> getRecentBooks() {
        String booksString = SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_book", "user_recent_books", null);
        List<BookDescriptionModel> books;
        if (booksString != null) {
            Type listType = new TypeToken<List<BookDescriptionModel>>() {
            }.getType();
            books = new Gson().fromJson(booksString, listType);
        } else {
            books = new ArrayList<>();
        }
        return books;
    }

    public static void showView(View view) {
        visibility(view, true);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    public static void visibility(View view, boolean aValue) {
        view.setVisibility(aValue ? View.VISIBLE : View.GONE);
    }

    public static void hideView(View view) {
        visibility(view, false);
    }

    /**
     * Only the action "book_added", compared without regard to case, does anything. A blank action
     * or any other action is ignored.
     */
    public static void onNotificationClicked(String aPayloadAction, int aBookId) {
        if (!StringUtils.isTrimmedEmpty(aPayloadAction)) {
            // The application instance is not an Activity, so showBookDetail adds
            // FLAG_ACTIVITY_NEW_TASK to the intent.
            if (aPayloadAction.toLowerCase().equalsIgnoreCase("book_added"))
                showBookDetail(aBookId, GranthApp.getAppInstance());
        }
    }

    /**
     * Builds the nested resource class name and discards the success flag. For example, cls R and
     * name "title" target the static field "title" of the class named R's name plus "$string".
     */
    public static void setRString(Class cls, String name, Object val) {
        setR(cls, "string", name, val);
    }

    public static void setR(Class cls, String typePath, String propName, Object val) {
        setStatic(cls.getName() + "$" + typePath, propName, val);
    }

    /**
     * Resolves the class by its binary name. A name that cannot be found is printed and returns
     * false without touching any field.
     */
    public static boolean setStatic(String clsName, String fieldName, Object newVal) {
        boolean ret = false;
        try {
            Class cls = Class.forName(clsName);
            ret = setStatic(cls, fieldName, newVal);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Overwrite a static field of the given class through reflection
     */
    public static boolean setStatic(Class<?> cls, String fieldName, Object newVal) {
        boolean ret = false;
        try {
            // Only fields declared directly on cls are found, not inherited ones.
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            // The null receiver requires a static field. An instance field, an unknown name or a
            // value of the wrong type all land in the catch block and return false.
            field.set(null, newVal);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode is set on the delegate before super.onCreate so the activity is created with
        // that mode and is not recreated to apply it. A null value from isDarkTheme would fail on
        // unboxing in switchToDarkMode.
        switchToDarkMode(GranthApp.isDarkTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // A null override is passed to super unchanged.
        if (overrideConfiguration != null) {
            // Take the base configuration but keep the requested ui mode
            int uiMode = overrideConfiguration.uiMode;
            // The base context's resources hold the locale set by attachBaseContext. Copying them
            // in stops the override from replacing that language.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Changes the JVM default locale as well, then overlays a configuration that sets only locale
     * and layout direction. Every other setting comes from base, and right-to-left languages get
     * an RTL layout direction.
     */
    Context changeLanguage(Context base, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return base.createConfigurationContext(configuration);
    }

    Context updateBaseContextLocale(Context context) {
        // English is used when no language has been saved.
        String language = SharedPrefUtils.getString(context, "launguage", "launguage", "en");
        // Only a language code is used, so the resulting locale has no country part.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        return changeLanguage(context, locale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context takes the language chosen in the settings and is wrapped so the
        // view-inflation interceptors apply to every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(updateBaseContextLocale(newBase)));
    }

    /**
     * The app's permissions are considered granted if all are granted
     *
     * @param permissions    An array of the app permissions
     * @param message        The message to display when asking for permission
     * @param requestCode    the requested code
     * @param mPermissionListener The listener to notify when the permissions are granted
     */
    public void requestAppPermissions(@NonNull final String[] permissions, @StringRes int message, final int requestCode, PermissionListener mPermissionListener) {

        // Indicate if all permission are granted
        int permissionCheck = 0;

        // Indicate if a rationale should be shown for any of the permissions
        boolean shouldProvideRationale = false;

        // The listener is kept in a field because the system reports the result later in
        // onRequestPermissionsResult. A later request replaces it, so results go to the most
        // recent listener.
        mPermissionListner = mPermissionListener;

        /* -----------------------  Check if current permissions request code is OK    ---------------*/
        for (String permission : permissions) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only if
            // every permission is granted. For example, three permissions with one denied give 0 +
            // -1 + 0 = -1.
            permissionCheck = permissionCheck + ContextCompat.checkSelfPermission(this, permission);

            // A rationale is shown if the platform asks for one for at least one of the
            // permissions.
            shouldProvideRationale = shouldProvideRationale ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }


        /* ---------------------------    Permission case if permission is not granted    -----------------------  */
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // With a rationale the system dialog is not opened right away. The request starts only
            // if the user taps GRANT before the snackbar times out.
            if (shouldProvideRationale) {

                // Anchored to the activity's root content view, so it works with any layout.
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.WHITE)
                        .setAction("GRANT", view -> ActivityCompat.requestPermissions(this, permissions, requestCode));

                snackbar.show();

                /* ---------------------------    Permission case if no rationale is needed    -----------------------  */
            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        } else {
            // When everything is already granted, the listener is called at once with the same
            // request code and no system dialog appears.
            if (mPermissionListner != null) mPermissionListner.onPermissionsGranted(requestCode);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same sum test is used here: a total of 0 means every result was granted.
        int all_permission_granted = 0;
        for (int result : grantResults) {
            all_permission_granted = all_permission_granted + result;
        }
        // An interrupted request delivers an empty array, which also sums to 0. The length check
        // sends that case to the denied branch.
        if (grantResults.length > 0 && all_permission_granted == PackageManager.PERMISSION_GRANTED) {
            if (mPermissionListner != null) {
                mPermissionListner.onPermissionsGranted(requestCode);
            }
        } else {
            // Denial only shows a toast. The listener is not told.
            CustomToast toast = new CustomToast(BaseActivity.this);
            toast.setCustomView("Permissions Denied");
            toast.show();
        }
    }

    /**
     * Show toast msg
     *
     * @param message
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Show internet error
     */
    public void showInternetError() {
        showToast(getString(R.string.error_network_no_internet));
    }

    /**
     * Open the cart page
     */
    public void onClickCart() {
        // Starts PublishWithUs through the class-based startActivity overload.
        startActivity(PublishWithUs.class);
    }

    /**
     * Show progress dailog
     */
    public void showProgressDialog() {
        // Created once and reused, so repeated show calls never stack dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            // Not shown while the activity is finishing, because its window may be going away.
            if (!isFinishing()) {
                // Cancelable with back, but not by touching outside
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show("Loading..");
            }
        }
    }

    /**
     * Hide progress dailog
     */
    public void hideProgressDialog() {
        // Does nothing when no dialog has been created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Set the toolbar
     *
     * @param title
     */
    public void setToolBar(String title) {
        // Needs a Toolbar with id R.id.toolbar in the current layout.
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is set before the toolbar becomes the action bar, so the action bar picks up
        // this activity title.
        setTitle(title);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_backspace_black_24dp);
        toolbar.setTitleTextColor(Color.WHITE);
        // The navigation icon closes this activity and does not go through the up-navigation
        // handling.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * @param title
     */
    public void setToolBarWithoutBackButton(String title) {
        // Same toolbar setup without the up arrow or navigation handler.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Show guide to the user`
     *
     * @param view
     * @param title
     * @param contentText
     * @param guideListener
     */
    public void showGuide(View view, String title, String contentText, GuideListener guideListener) {
        // Highlights the target view with a title and text. It is dismissed by touching outside
        // the highlighted area, and guideListener receives the callback.
        new GuideView.Builder(this)
                .setTitle(title)
                .setContentText(contentText)
                .setTargetView(view)
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setGuideListener(guideListener)
                .setDismissType(DismissType.outside)
                .build()
                .show();
    }


    /**
     * Returns true after launching the login screen when no user is logged in. Callers are
     * expected to stop their own action on true.
     */
    public boolean shouldLogin() {
        if (!GranthApp.isLogin()) {
            callLogin();
            return true;
        }
        return false;
    }

    public void callLogin() {
        // The outcome arrives in onActivityResult under Constants.RequestCode.LOGIN.
        startActivityForResult(new Intent(this, LoginActivity.class), Constants.RequestCode.LOGIN);
    }

    /**
     * context must be an Activity or null, because the close button casts it to Activity and
     * finishes it.
     */
    public void showTransactionFailed(Context context) {
        // The failed and success dialogs share one field. It is cleared when its dialog is
        // dismissed, so each later result builds a dialog with its own content.
        if (dialog == null) {
            dialog = new Dialog(this);
            // Clearing the field on dismiss lets the next call build a fresh dialog.
            dialog.setOnDismissListener(d -> dialog = null);
            dialog.setContentView(R.layout.dialog_failed_transaction);
            dialog.setCancelable(true);
            dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.tv_close).setOnClickListener(v -> {
                dialog.dismiss();
                // Finishes the given activity after closing the dialog. With null, only the dialog
                // closes.
                if (context != null) {
                    ((Activity) context).finish();
                }
            });
        }
        // If a dialog from either result method still exists, that existing dialog is shown again.
        dialog.show();
    }

    public void goToCart(Cart cart) {
        // Only logged-in users get through. Otherwise shouldLogin has already opened the login
        // screen.
        if (!shouldLogin()) {
            Intent intent = new Intent(this, BookCheckOutNewActivity.class);
            // The cart is passed under the extra "bookdetail", and the checkout result returns
            // under Constants.RequestCode.CART.
            intent.putExtra("bookdetail", cart);
            startActivityForResult(intent, Constants.RequestCode.CART);
        }
    }

    public ArrayList<Cart> nextTimeBuyProducts() {
        // An empty default marks a missing entry, which gives an empty list without parsing.
        String data = SharedPrefUtils.getString(this, "cart_data", "cart_detail", "");
        if (data.isEmpty())
            return new ArrayList<>();
        Type listType = new TypeToken<List<Cart>>() {
        }.getType();
        return new Gson().fromJson(data, listType);
    }

    /**
     * Registers the receiver for a single action. The caller owns the registration and must
     * unregister it.
     */
    public void registerBroadCastReceiver(String action, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Sends an intent that carries only the action string, which is what receivers registered
     * through registerBroadCastReceiver match on.
     */
    public void sendBroadcast(String action) {
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(action);
        sendBroadcast(broadCastIntent);
    }

    public String getCartCount() {
        // Returns "" when no cart has been fetched yet. Otherwise it is the decimal count stored
        // by getCartList.
        String count = SharedPrefUtils.getString(this, "cart_data", "key_cart_count", "");
        Log.d("cartCount", String.valueOf(count));
        return count;
    }

    public String getWishListCount() {
        // Returns "" until getWishlistList has stored a count.
        String count = SharedPrefUtils.getString(this, "user_detail", "key_wishlist_count", "");
        Log.d("cartCount", String.valueOf(count));
        return count;
    }

    public void getCartList(RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        // Any progress dialog already showing is closed first, so the offline path leaves none on
        // screen.
        hideProgressDialog();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().getBookCart(new RestApiCallback<Object, ApiError<Object>>() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgressDialog();
                if (response != null) {
                    // Assumes the cart API delivers a CartListResponce for a non-null response.
                    CartListResponce cartListResponce = (CartListResponce) response;
                    SharedPrefUtils.setString(BaseActivity.this, "cart_data", "key_cart_data", new Gson().toJson(cartListResponce.getCartList()));
                    // The count is stored as text, for example "3" for three cart entries, then
                    // the count-change broadcast tells registered screens to reread it.
                    SharedPrefUtils.setString(BaseActivity.this, "cart_data", "key_cart_count", String.valueOf(cartListResponce.getCartList().size()));
                    sendCartCountChangeBroadcast();
                }
                // The caller is notified even when the response is null, after the cache and
                // broadcast have been updated.
                aApiCallback.onSuccess(statusCode, response);
            }

            @Override
            public void onApiError(int statusCode, ApiError<Object> errorResponse) {
                hideProgressDialog();
                aApiCallback.onApiError(statusCode, errorResponse);
            }
        });
    }


    /**
     * Unlike getCartList this shows no progress dialog, but on success it hides any dialog that is
     * already showing.
     */
    public void getWishlistList(RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        GranthApp.getAppInstance().getRestApis().getFavourites(new RestApiCallback<Object, ApiError<Object>>() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgressDialog();
                if (response != null) {
                    BookListResponse bookListResponse = (BookListResponse) response;
                    SharedPrefUtils.setString(BaseActivity.this, "user_detail", "key_wishlist_data", new Gson().toJson(bookListResponse.getData()));
                    SharedPrefUtils.setString(BaseActivity.this, "user_detail", "key_wishlist_count", String.valueOf(bookListResponse.getData().size()));
                    // Sent after both the JSON list and the count are stored, so receivers read
                    // current values.
                    sendWishCountChangeBroadcast();
                }
                aApiCallback.onSuccess(statusCode, response);
            }

            @Override
            public void onApiError(int statusCode, ApiError<Object> errorResponse) {
                aApiCallback.onApiError(statusCode, errorResponse);
            }
        });

    }

    /**
     * Paired with registerCartCountChangeReceiver, which listens for the same action.
     */
    public void sendCartCountChangeBroadcast() {
        sendBroadcast(Constants.AppBroadcasts.CART_COUNT_CHANGE);
    }

    public void registerCartCountChangeReceiver(BroadcastReceiver receiver) {
        registerBroadCastReceiver(Constants.AppBroadcasts.CART_COUNT_CHANGE, receiver);
    }

    public void sendWishCountChangeBroadcast() {
        sendBroadcast(Constants.AppBroadcasts.WISHLIST_COUNT_CHANGE);
    }

    public void registerWishCountChangeReceiver(BroadcastReceiver receiver) {
        registerBroadCastReceiver(Constants.AppBroadcasts.WISHLIST_COUNT_CHANGE, receiver);
    }

    /**
     * The network check and offline message use the passed activity, not this one.
     */
    public void addToCart(BookDescriptionModel model, BaseActivity bookDescriptionActivity, RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        if (!NetworkUtils.isNetworkAvailable(bookDescriptionActivity)) {
            bookDescriptionActivity.showInternetError();
            return;
        }
        AddToCartRequest addToCartRequest = new AddToCartRequest();
        addToCartRequest.setBookId(model.getBookId());
        // Requires a logged-in user, because loginUser() is dereferenced here.
        addToCartRequest.setUserId(String.valueOf(GranthApp.loginUser().getId()));
        // Each call adds a quantity of one.
        addToCartRequest.setQuantity(1);
        GranthApp.getAppInstance().getRestApis().addToCart(addToCartRequest, aApiCallback);
    }

    /**
     * Same pattern as showTransactionFailed, but it cannot be cancelled by touching outside and it
     * shows "Order Id:" followed by orderId.
     */
    public void showSuccessTransaction(String orderId, Context context) {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setOnDismissListener(d -> dialog = null);
            dialog.setContentView(R.layout.dialog_success_transaction);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            ((TextView) dialog.findViewById(R.id.txtTransactionId)).setText("Order Id:" + orderId);
            dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (context != null) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Called with the request code once every requested permission is granted.
     */
    public interface PermissionListener {
        void onPermissionsGranted(int requestCode);
    }

    public interface BroadCastListener {
        void onReceive(boolean isReceived);
    }

    /**
     * The progress dialog shown here is not hidden in this method. The caller's callback or
     * onDestroy must hide it.
     */
    public void updateBookmark(BookDetailModel bookDetailModel, RestApiCallback<Object, ApiError<Object>> apiCallback) {
        if (shouldLogin()) return;
        if (bookDetailModel == null) return;
        if (shouldLogin()) return;
        showProgressDialog();
        FavouriteRequest favouriteRequest = new FavouriteRequest();
        favouriteRequest.setBookId(bookDetailModel.getBookId());
        // Toggles the favourite flag: 0 becomes 1, and any other value, such as 1, becomes 0.
        if (bookDetailModel.getIsFavourite() == 0) {
            favouriteRequest.setIsFavourite(1);
        } else {
            favouriteRequest.setIsFavourite(0);
        }
        GranthApp.getAppInstance().getRestApis().bookFavourite(apiCallback, favouriteRequest);
    }

    /**
     * Reads the font from assets and builds a new Typeface on every call.
     */
    public Typeface fontBold() {
        return Typeface.createFromAsset(getAssets(), "fonts/googlesansbold.ttf");
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity is destroyed so it does not outlive
        // its window.
        hideProgressDialog();
        super.onDestroy();
    }

    public void loadBannerAd(int aContainerLayoutId) {
        // The container must be a RelativeLayout, because it is cast to one below.
        View container = findViewById(aContainerLayoutId);
        // A new AdView replaces the field on each call. Earlier views stay in their containers.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // The ad unit id stored in preferences is used when present. Otherwise the string resource
        // is used.
        mAdView.setAdUnitId(SharedPrefUtils.getString(GranthApp.getAppInstance(), "payment_details", "ADMOB_BANNER_ID", getString(R.string.banner_home_footer)));
        RelativeLayout adContainer = (RelativeLayout) container;
        adContainer.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AdMob", "Ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("AdMob", "Ad failed to loaded" + errorCode);
            }
        });
        mAdView.loadAd(Admob.getAdRequest());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    AdView mAdView;
    /**
     * Results of the speech prompt arrive in onActivityResult under this request code.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 300;

    public void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Locale.getDefault() follows the app language set in updateBaseContextLocale, so
        // recognition uses that language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Search books");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // Thrown when no speech recognizer activity is installed. The user then sees a short
            // toast and nothing starts.
            Toast.makeText(getApplicationContext(),
                    "speech not supported", Toast.LENGTH_SHORT).show();
        }
    }

    public void switchToDarkMode(Boolean dark) {
        // dark is a boxed Boolean, so a null value would throw when unboxed.
        if (dark) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
