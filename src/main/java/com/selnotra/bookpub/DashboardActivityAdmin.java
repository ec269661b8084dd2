/*
 * Runs an admin dashboard: a navigation drawer, a bottom navigation bar and a searchable list of
 * authors fetched from the server. onCreate binds the views, builds a tab pager that it then
 * hides, requests runtime permissions, wires every listener and starts the first author load
 * through getDataFromJson. That load fills bookslist and authorsAdapter, and filter reads both to
 * narrow the visible list as the search text changes. invalidateDrawerItems sets which drawer
 * entries and header views show, based on login state and the current user id. It runs in
 * onCreate, again in onResume when the static shouldRefresh flag is set, and after a
 * profile-update or login result.
 */
package com.selnotra.bookpub;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.author.ViewAuthorsActivity;
import com.selnotra.bookpub.books.LoginActivity;
import com.selnotra.bookpub.dashboard.AboutAppActivity;
import com.selnotra.bookpub.dashboard.ChangePasswordActivity;
import com.selnotra.bookpub.dashboard.EditProfileActivity;
import com.selnotra.bookpub.dashboard.FeedbackActivity;
import com.selnotra.bookpub.dashboard.PrivacyActivity;
import com.selnotra.bookpub.dashboard.PublishWithUs;
import com.selnotra.bookpub.dashboard.SearchActivity;
import com.selnotra.bookpub.library.MyPurchasedBookNewActivity;
import com.selnotra.bookpub.seller.AuthorsList;
import com.selnotra.bookpub.seller.AuthorsListAdapter;
import com.selnotra.bookpub.seller.AuthorsModel;
import com.selnotra.bookpub.seller.DisapprovedBooksAdminActivity;
import com.selnotra.bookpub.seller.FragmentApproved;
import com.selnotra.bookpub.seller.FragmentDisapproved;
import com.selnotra.bookpub.seller.SellerPaymentsActivity;
import com.selnotra.bookpub.seller.SellerTransactionActivity;
import com.selnotra.bookpub.seller.SellerWithdrawRequestActivity;
import com.selnotra.bookpub.seller.TabAdapter;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements View.OnClickListener so that the menu icon, profile image, login label and cart icon
 * all share the single onClick dispatcher below.
 */
public class DashboardActivityAdmin extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.nav_view)
    NavigationView navigation;

    @BindView(R.id.ivCarts)
    ImageView ivCarts;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.navigationIcon)
    ImageView navigationIcon;

    private Fragment fragment = null;

    private TextView mTvLogin;

    private TextView mTvUserName;

    private TextView mTvEmail;

    private ImageView ivProfileImage;

    SharedPreferences.Editor editor;


    private String count = "";

    private boolean loading = false;
    private int page = 1;
    private int totalPages = 1;
    /**
     * Created once in onCreate and reconfigured each time logout is chosen; create() then builds a
     * new dialog from whatever message and buttons were last set.
     */
    private AlertDialog.Builder logoutDialog;

    /**
     * Public and static, so any code in the process can set it; onResume rebuilds the drawer only
     * when it is true, and invalidateDrawerItems resets it to false.
     */
    public static boolean shouldRefresh;

    SharedPreferences prefs;
    GifImageView loaddatagif;
    ImageView nobookimage;
    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView mRecycleViewAuthor;
    EditText edt_search_books;
    /**
     * Holds the full result of the last successful load; filter always searches this list rather
     * than the adapter's current contents, so clearing the search text restores every author.
     */
    public ArrayList<AuthorsModel> bookslist;
    /**
     * Null until the first response arrives, which filter checks for; each successful load
     * replaces it with a fresh instance.
     */
    private AuthorsListAdapter authorsAdapter;
    int author_id;
    TextView nobooktext;


    BottomNavigationView bottomNavigation;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pager adapter for the approved and disapproved book fragments; getDataFromJson also notifies
     * it after each load.
     */
    private TabAdapter adapter;

    /**
     * Returning true marks the tapped item as selected, while an unmatched id returns false and
     * leaves the selection unchanged; home returns true without navigating because this screen is
     * home.
     */
    BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView
            .OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_mylibrary:
                    startActivity(MyPurchasedBookNewActivity.class);
                    return true;
                case R.id.navigation_store:
                    // The store and setting items both go through showProfileActivity, which opens
                    // the profile when logged in and the login screen otherwise.
                    showProfileActivity();
                    return true;
                case R.id.navigation_cart:
                    Intent intent = new Intent(DashboardActivityAdmin.this, ViewAuthorsActivity.class);
                    // The "title" extra carries the heading text for the author list screen.
                    intent.putExtra("title", "Best Author");
                    startActivity(intent);
                    return true;
                case R.id.navigation_home:
                    return true;
                case R.id.navigation_setting:
                    showProfileActivity();
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Must follow setContentView, because ButterKnife looks up the @BindView ids in the
        // inflated layout; navigation, drawer, navigationIcon and ivCarts stay null until this
        // runs.
        ButterKnife.bind(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        loadBannerAd(R.id.adView);

        logoutDialog = new AlertDialog.Builder(this);

        // The name, email, profile image and login label live in the drawer header (index 0), not
        // in the activity layout, so they are found through the header view.
        View headerView = navigation.getHeaderView(0);

        mTvUserName = headerView.findViewById(R.id.tvUserName);
        mTvEmail = headerView.findViewById(R.id.edtEmail);
        ivProfileImage = headerView.findViewById(R.id.ivProfileImage);
        mTvLogin = headerView.findViewById(R.id.tvLogin);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // The two book tabs are built and attached here but hidden just below, so the
        // swipe-refresh author list is what the screen shows.
        adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentApproved(), "Approved Books");
        adapter.addFragment(new FragmentDisapproved(), "Disapproved Books");
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);

        // Request code 1 is the value that onRequestPermissionsResult matches on.
        ActivityCompat.requestPermissions(DashboardActivityAdmin.this,
                new String[]{android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                }, 1);

        // Slides the main content along with the drawer. For example, with a 300 px drawer at
        // slideOffset 0.5, the content moves by 150 px, and the sign flips to -150 when the app
        // language is "ar".
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                R.string.open, R.string.close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (GranthApp.getLanguage().equals("ar")) {
                    findViewById(R.id.main)
                            .setTranslationX(-(slideOffset * drawerView.getWidth()));
                } else {
                    findViewById(R.id.main).setTranslationX(slideOffset * drawerView.getWidth());
                }
            }
        };
        drawer.addDrawerListener(toggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state after the
        // listener is attached.
        toggle.syncState();
        // Runs before any user input, so the drawer entries and header already match the login
        // state on first display.
        invalidateDrawerItems();

        navigationIcon.setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        ivCarts.setOnClickListener(this);

        // Every branch returns true, so the tapped entry is always treated as handled; most
        // branches also close the drawer after starting their target.
        navigation.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_mylibrary:
                    startActivity(DisapprovedBooksAdminActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_add_newbook:
                    startActivity(PublishWithUs.class);
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_feedback:
                    // For gated entries, the target screen opens only when shouldLogin() returns
                    // false, and the drawer closes either way.
                    if (!shouldLogin()) {
                        startActivity(FeedbackActivity.class);
                    }
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_home:
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_author_payment:
                    if (!shouldLogin()) {
                        startActivity(AuthorsList.class);
                    }
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_logout:
                    // setCancelable(false) means only the two buttons can dismiss the dialog. The
                    // positive button clears the login flag and the stored user fields in the
                    // "user_detail" preferences, then resets author_id to "0" in the default
                    // preferences.
                    logoutDialog.setMessage(getString(R.string.msg_logout))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.msg_positive),
                                    (dialog, id) -> {
                                        SharedPrefUtils.setBool(this, "user_detail", "isloggedin", false);
                                        SharedPrefUtils.remove(this, "user_detail", "email");
                                        SharedPrefUtils.remove(this, "user_detail", "full_name");
                                        SharedPrefUtils.remove(this, "user_detail", "keyuseruserprofile");
                                        SharedPrefUtils.remove(this, "user_detail", "user_data");
                                        // The editor is kept in the field; apply() writes the
                                        // change in the background rather than blocking the click
                                        // handler.
                                        editor = prefs.edit();
                                        editor.putString("author_id", "0");
                                        editor.apply();

                                        navigation.invalidate();
                                        // NEW_TASK together with CLEAR_TASK clears the existing
                                        // task, so back from the login screen cannot return to
                                        // this dashboard.
                                        startActivity(new Intent(this, LoginActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    }).setNegativeButton(getString(R.string.msg_negative),
                            (dialog, id) -> {
                                dialog.cancel();
                            });

                    // The dialog is created only after the message and buttons are set on the
                    // shared builder, so it reflects this configuration.
                    AlertDialog alertDialog = logoutDialog.create();
                    alertDialog.setTitle(getString(R.string.lbl_confirmation));
                    alertDialog.show();
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_changepwd:
                    startActivity(ChangePasswordActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_termCondition:
                    Intent i = new Intent(this, PrivacyActivity.class);
                    i.putExtra("data", "https://publisher.example/terms/");
                    startActivity(i);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_privacy:
                    // Reuses the variable i declared in the previous case, since every case of a
                    // Java switch shares one scope; it is assigned afresh here.
                    i = new Intent(this, PrivacyActivity.class);
                    i.putExtra("data", "https://publisher.example/privacy/");
                    startActivity(i);
                    break;
                case R.id.navigation_setting:
                    startActivity(SettingActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_favouritebook:
                    if (!shouldLogin()) {
                        Intent withdrawIntent = new Intent(this, SellerWithdrawRequestActivity.class);
                        // Both the withdraw and payments screens receive "pushedfrom" set to "1"
                        // to mark that they were opened from this drawer.
                        withdrawIntent.putExtra("pushedfrom", "1");
                        startActivity(withdrawIntent);
                    }
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_transactionhistory:
                    if (!shouldLogin()) {
                        startActivity(SellerTransactionActivity.class);
                    }
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_mypayment:
                    if (!shouldLogin()) {
                        Intent paymentsIntent = new Intent(this, SellerPaymentsActivity.class);
                        paymentsIntent.putExtra("pushedfrom", "1");
                        startActivity(paymentsIntent);
                    }
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_navigation:
                    showToast("Coming Soon");
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_rateapp:
                    // Tries the store app's market scheme first; if no installed app can handle
                    // it, the ActivityNotFoundException falls back to the web page for the same
                    // package.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_shareapp:
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_share_app));
                    share.setType("text/plain");
                    // createChooser lets the user pick the target app for the plain-text share
                    // message every time.
                    startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_aboutapp:
                    startActivity(AboutAppActivity.class);
                    drawer.closeDrawers();
                    break;
                default:
                    break;
            }
            return true;
        });

        bottomNavigation = findViewById(R.id.bottom_navigationnew);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);

        loaddatagif = findViewById(R.id.loaddatagif);
        nobookimage = findViewById(R.id.nobookimage);
        nobooktext = findViewById(R.id.nobooktext);


        mRecycleViewAuthor = findViewById(R.id.rvAuthorBook);

        // A vertical, non-reversed list, which the scroll listener below queries for the first
        // fully visible position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        // getDataFromJson is asynchronous, so the spinner is cleared right after the request is
        // queued; the loading gif shows progress instead.
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getDataFromJson();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });
        // Starts the first author load as soon as the list views and the refresh listener exist.
        getDataFromJson();

        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);

        mRecycleViewAuthor.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // Pull-to-refresh only while the list is scrolled to the top
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);

                        // If the user drags while a refresh is still showing, the scroll is
                        // stopped. For example, position 3 fully visible disables pull-to-refresh,
                        // while position 0, or -1 when no item is fully visible, enables it.
                        if (mRecycleViewAuthor.getScrollState() ==
                                RecyclerView.SCROLL_STATE_DRAGGING
                                && swipeRefreshLayout.isRefreshing()) {
                            mRecycleViewAuthor.stopScroll();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the scroll callback is only logged, so the list keeps
                    // working.
                    Log.e("scrollerror", "Scroll Error : " + e.getLocalizedMessage());
                }
            }
        });

        edt_search_books = findViewById(R.id.edt_search_books);
        edt_search_books.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters on every edit, using the full text after the change.
                filter(editable.toString());
            }
        });


    }

    /**
     * Keeps authors whose name contains the text, ignoring case. For example, "AN" becomes "an"
     * and matches any name with "an" in any case, and an empty string matches every name. Does
     * nothing before the first load has set both bookslist and authorsAdapter.
     */
    void filter(String text) {
        if (bookslist == null || authorsAdapter == null) {
            return;
        }
        List<AuthorsModel> temp = new ArrayList<>();
        for (AuthorsModel d : bookslist) {
            if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        authorsAdapter.updateList(temp);
    }


    /**
     * Shows the loading gif and hides the list, then sends a POST to load_authors.php with
     * author_id set to "admin". A parsed response replaces bookslist and the adapter and toggles
     * the empty-state views; an error only swaps the gif back for the list, leaving the previous
     * adapter in place.
     */
    public void getDataFromJson() {
        loaddatagif.setVisibility(View.VISIBLE);
        mRecycleViewAuthor.setVisibility(View.GONE);
        Log.e("cominghere", "here");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.base_url + "sellerapp/load_authors.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A new list is made for every response, so filter only ever sees the
                            // latest data.
                            bookslist = new ArrayList<>();
                            Log.e("responsefromserver1", response);
                            // The gif is hidden and the list shown before parsing starts, so a
                            // JSONException still leaves the list visible.
                            loaddatagif.setVisibility(View.GONE);
                            mRecycleViewAuthor.setVisibility(View.VISIBLE);
                            // The body must be a top-level JSON array. getString throws when a key
                            // is missing, which stops the loop and skips the adapter update for
                            // the whole response.
                            JSONArray obj = new JSONArray(response);
                            JSONObject jsonobject;
                            for (int i = 0; i < obj.length(); i++) {
                                AuthorsModel model = new AuthorsModel();
                                jsonobject = obj.getJSONObject(i);
                                model.setAuthor_id(jsonobject.getString("author_id"));
                                model.setName(jsonobject.getString("name"));
                                model.setImage(jsonobject.getString("image"));
                                model.setMobile((jsonobject.getString("mobile")));
                                model.setTotal_withdraw((jsonobject.getString("total_withdraw")));
                                model.setTotal_balance(jsonobject.getString("total_balance"));
                                bookslist.add(model);
                            }
                            // "authorprofile" is passed to the adapter as its mode string; a fresh
                            // adapter per load drops any earlier filtered view.
                            authorsAdapter = new AuthorsListAdapter(DashboardActivityAdmin.this, "authorprofile");
                            mRecycleViewAuthor.setAdapter(authorsAdapter);
                            authorsAdapter.addBooks(bookslist);

                            adapter.notifyDataSetChanged();

                            loaddatagif.setVisibility(View.GONE);
                            // With zero authors, the placeholder image and text appear; otherwise
                            // both are hidden.
                            if (bookslist.size() == 0) {
                                Log.e("booklistsize", "here");
                                nobookimage.setVisibility(View.VISIBLE);
                                nobooktext.setVisibility(View.VISIBLE);
                            } else {
                                Log.e("booklistsize", "here" + bookslist.size());
                                nobookimage.setVisibility(View.GONE);
                                nobooktext.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loaddatagif.setVisibility(View.GONE);
                mRecycleViewAuthor.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("author_id", "admin");
                return params;
            }
        };
        // A new queue is created for each load and stopped once a request finishes, so its worker
        // threads do not outlive the call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. Only grantResults[0], the camera result (first in the
        // requested array), is checked; an empty result counts as a denial.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {//if user deny permission
                    Toast.makeText(DashboardActivityAdmin.this, "Please allow permission required.", Toast.LENGTH_SHORT).show();
                    // On denial, a toast appears and the system settings page for this app opens
                    // so the user can grant the permission there.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                return;
            }
        }
    }

    private void showProfileActivity() {
        // The "title" extra sent to the profile screen is the same text the bottom bar sends to
        // the author list.
        if (GranthApp.isLogin()) {
            Intent intent = new Intent(DashboardActivityAdmin.this, EditProfileActivity.class);
            intent.putExtra("title", "Best Author");
            startActivity(intent);
        } else {
            startActivity(new Intent(DashboardActivityAdmin.this, LoginActivity.class));
        }
    }

    private void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the drawer only when some other code has set the static flag, so returning from
        // unrelated screens skips the work.
        if (shouldRefresh) {
            invalidateDrawerItems();
        }
    }

    /**
     * Sets drawer entry and header visibility in two passes: first by user id, then by login
     * state. The second pass runs after the first, so for a logged-out user it hides transaction
     * history, offer book, add book, feedback, change password and logout regardless of the id
     * result.
     */
    private void invalidateDrawerItems() {

        Menu nav_Menu = navigation.getMenu();
        MenuItem itemTranHistory = nav_Menu.findItem(R.id.navigation_transactionhistory);
        MenuItem itemMyLibrary = nav_Menu.findItem(R.id.navigation_mylibrary);
        MenuItem itemChangePwd = nav_Menu.findItem(R.id.navigation_changepwd);
        MenuItem itemLogout = nav_Menu.findItem(R.id.navigation_logout);
        MenuItem itemOfferBook = nav_Menu.findItem(R.id.navigation_favouritebook);
        MenuItem itemAddBook = nav_Menu.findItem(R.id.navigation_add_newbook);
        MenuItem itemFeedback = nav_Menu.findItem(R.id.navigation_feedback);
        MenuItem authorpayment = nav_Menu.findItem(R.id.navigation_author_payment);
        MenuItem mypayment = nav_Menu.findItem(R.id.navigation_mypayment);
        // Concatenating with "" turns the id into a string, so the comparison is against the text
        // "31". That id shows library and author payment and hides offer book, my payment and
        // transaction history; any other id shows offer book, my payment and add book. Entries not
        // set here keep their previous visibility.
        if (("" + GranthApp.loginUser().getId()).equals("31")) {
            itemMyLibrary.setVisible(true);
            authorpayment.setVisible(true);
            itemOfferBook.setVisible(false);
            mypayment.setVisible(false);
            itemTranHistory.setVisible(false);
        } else {
            itemOfferBook.setVisible(true);
            mypayment.setVisible(true);
            itemAddBook.setVisible(true);
        }

        if (GranthApp.isLogin()) {
            showView(ivProfileImage);
            itemChangePwd.setVisible(true);
            itemLogout.setVisible(true);

            hideView(mTvLogin);
            mTvUserName.setText(GranthApp.getFullName());
            mTvEmail.setText(GranthApp.getEmail());
            Log.d("Profile path", GranthApp.getProfile());
            // Loads the profile image from the stored path into the header image, which was made
            // visible just above.
            loadImage(this, GranthApp.getProfile(), ivProfileImage);

        } else {
            itemTranHistory.setVisible(false);
            itemChangePwd.setVisible(false);
            itemOfferBook.setVisible(false);
            itemAddBook.setVisible(false);
            itemFeedback.setVisible(false);
            itemLogout.setVisible(false);

            hideView(ivProfileImage);
            showView(mTvLogin);
        }
        // Cleared on every call, so a later onResume skips the rebuild until the flag is set
        // again.
        shouldRefresh = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 300 is treated as a speech recognizer result; the first recognized phrase
        // is sent to the search screen under "KEY".
        if (requestCode == 300 && resultCode == RESULT_OK && null != data) {

            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("KEY", result.get(0));
            startActivity(intent);
        }
        // Checked separately from the speech case, so a successful profile update or login
        // refreshes the drawer header and entries.
        if (resultCode == Activity.RESULT_OK && (requestCode == Constants.RequestCode.UPDATE_PROFILE || requestCode == Constants.RequestCode.LOGIN)) {
            invalidateDrawerItems();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes any open drawer and then always runs the default back handling, so back does not
        // stop at closing the drawer.
        drawer.closeDrawers();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, and each check is a separate if; the drawer is closed
        // after opening the profile and after the cart action.
        if (view == navigationIcon) {
            openDrawer();
        }
        if (view == ivProfileImage) {
            startActivityForResult(new Intent(this, EditProfileActivity.class), Constants.RequestCode.UPDATE_PROFILE);
            drawer.closeDrawers();
        }
        if (view == mTvLogin) {
            callLogin();
        }
        if (view == ivCarts) {
            onClickCart();
            drawer.closeDrawers();
        }
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
