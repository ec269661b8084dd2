/*
 * Runs the dashboard screen, which combines a side drawer, a two-tab ViewPager of approved and
 * unpublished books, a bottom navigation bar and a home fragment placed in a frame. onCreate binds
 * the views, fills the drawer header, sets up the tabs, asks for permissions, wires the drawer and
 * bottom-bar listeners and finally shows the home fragment. The drawer items open other screens,
 * and several of them only do so when shouldLogin() returns false. invalidateDrawerItems sets
 * which drawer items and header views are visible from the current user and login state. It runs
 * once in onCreate, again in onResume when the static shouldRefresh flag is set, and after
 * successful profile-update or login results.
 */
package com.selnotra.bookpub;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.author.ViewAuthorsActivity;
import com.selnotra.bookpub.books.LoginActivity;
import com.selnotra.bookpub.dashboard.AboutAppActivity;
import com.selnotra.bookpub.dashboard.ChangePasswordActivity;
import com.selnotra.bookpub.dashboard.EditProfileActivity;
import com.selnotra.bookpub.dashboard.FeedbackActivity;
import com.selnotra.bookpub.dashboard.PrivacyActivity;
import com.selnotra.bookpub.dashboard.PublishWithUs;
import com.selnotra.bookpub.dashboard.SearchActivity;
import com.selnotra.bookpub.dashboard.fragments.HomeFragment;
import com.selnotra.bookpub.library.MyPurchasedBookNewActivity;
import com.selnotra.bookpub.seller.AuthorsList;
import com.selnotra.bookpub.seller.DisapprovedBooksAdminActivity;
import com.selnotra.bookpub.seller.FragmentApproved;
import com.selnotra.bookpub.seller.FragmentDisapproved;
import com.selnotra.bookpub.seller.SellerPaymentsActivity;
import com.selnotra.bookpub.seller.SellerTransactionActivity;
import com.selnotra.bookpub.seller.SellerWithdrawRequestActivity;
import com.selnotra.bookpub.seller.TabAdapter;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.showcaseview.listener.GuideListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The activity is also its own click listener, and onClick tells the header, toolbar and cart
 * views apart by comparing object identity.
 */
public class DashboardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.ivCarts)
    ImageView ivCarts;
    @BindView(R.id.nav_view)
    NavigationView navigation;
    @BindView(R.id.navigationIcon)
    ImageView navigationIcon;
    /**
     * A single builder is reused on every logout tap, and each tap sets its message, buttons and
     * cancelable flag again before create().
     */
    private AlertDialog.Builder logoutDialog;
    BottomNavigationView bottomNavigation;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private ImageView ivProfileImage;
    /**
     * Static and public so it can be set from outside this class. onResume rebuilds the drawer
     * only while it is true, and invalidateDrawerItems sets it back to false, so each request
     * causes one rebuild.
     */
    public static boolean shouldRefresh;
    private String count = "";
    private TextView mTvUserName, mTvEmail, mTvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);

        // The default preferences are where logout later writes author_id; user fields live in the
        // separate "user_detail" store that SharedPrefUtils uses.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        loadBannerAd(R.id.adView);

        //Logout Dialog
        logoutDialog = new AlertDialog.Builder(this);

        //Views from the navigation header
        View headerView = navigation.getHeaderView(0);
        mTvUserName = headerView.findViewById(R.id.tvUserName);
        mTvEmail = headerView.findViewById(R.id.edtEmail);
        ivProfileImage = headerView.findViewById(R.id.ivProfileImage);
        mTvLogin = headerView.findViewById(R.id.tvLogin);

        // viewPager, tabLayout and adapter are fields declared further down the class. The two
        // pages are added in order, so Approved is tab 0 and Unpublished is tab 1.
        viewPager=findViewById(R.id.viewPager);
        tabLayout   =findViewById(R.id.tabLayout);
        adapter=new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentApproved(),"Approved Books");
        adapter.addFragment(new FragmentDisapproved(),"Unpublished Books");

        viewPager.setAdapter(adapter);
        // setupWithViewPager has to come after setAdapter, because the tabs are built from the
        // pager's adapter.
        tabLayout.setupWithViewPager(viewPager);

        // The request code 1 used here must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);

        //Navigation icon to open and close navigation view
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.open, R.string.close) {
            // Shifts the main content along with the drawer by slideOffset times the drawer width.
            // For example, a 300 px drawer at offset 0.5 moves it 150 px. When the language is
            // "ar" the shift is negated, so the content moves the other way.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (GranthApp.getLanguage().equals("ar")) {
                    findViewById(R.id.main).setTranslationX(-(slideOffset * drawerView.getWidth()));
                } else {
                    findViewById(R.id.main).setTranslationX(slideOffset * drawerView.getWidth());
                }
            }

        };
        // The toggle has to be registered as a listener so that its onDrawerSlide override runs,
        // and syncState lines its indicator up with the drawer's current open or closed state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Called before the listeners are wired, so that hidden items are already hidden when the
        // drawer is first opened.
        invalidateDrawerItems();
        navigationIcon.setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        ivCarts.setOnClickListener(this);

        //Click listener for navigation buttons
        navigation.setNavigationItemSelectedListener(item -> {
            // Every branch returns true, which marks the tapped item as selected, including ids
            // that reach the default case.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showHomeFragment();
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_changepwd:
                    startActivity(ChangePasswordActivity.class);
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_privacy:
                    Intent intent = new Intent(DashboardActivity.this, PrivacyActivity.class);
                    intent.putExtra("data", "https://publisher.example/privacy/");
                    startActivity(intent);
                    break;
                case R.id.navigation_termCondition:
                    Intent termsIntent = new Intent(DashboardActivity.this, PrivacyActivity.class);
                    termsIntent.putExtra("data", "https://publisher.example/terms/");
                    startActivity(termsIntent);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_aboutapp:
                    startActivity(AboutAppActivity.class);
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_add_newbook:
                    startActivity(PublishWithUs.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_author_payment:
                    // Gated entries start their screen only when shouldLogin() returns false. The
                    // drawer is closed either way.
                    if (!shouldLogin()) {startActivity(AuthorsList.class);}
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_mypayment:
                    if (!shouldLogin()) {
                        Intent paymentsIntent = new Intent(DashboardActivity.this, SellerPaymentsActivity.class);
                        paymentsIntent.putExtra("pushedfrom", "1");
                        startActivity(paymentsIntent);
                    }

                    drawer.closeDrawers();
                    break;
                case R.id.navigation_setting:
                    startActivity(SettingActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_golive:
                    openUserapp();
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_favouritebook:
                    if (!shouldLogin()) {
                        Intent withdrawIntent = new Intent(DashboardActivity.this, SellerWithdrawRequestActivity.class);
                        withdrawIntent.putExtra("pushedfrom", "1");
                        startActivity(withdrawIntent);
                    }
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_shareapp:
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_share_app));
                    share.setType("text/plain");
                    startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_rateapp:
                    try {
                        // The market: scheme opens an installed store app. When no app can handle
                        // it, startActivity throws ActivityNotFoundException and the web page for
                        // the same package id is opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_navigation:
                    showToast("Coming Soon");
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_transactionhistory:
                    if (!shouldLogin()){
                        startActivity(SellerTransactionActivity.class);
                    }
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_feedback:
                    if (!shouldLogin())
                        startActivity(FeedbackActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_mylibrary:
                    startActivity(DisapprovedBooksAdminActivity.class);
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_logout:
                    // On confirm, the login flag is set to false, the stored email, name, profile
                    // and user data are removed, and author_id is reset to "0" before the login
                    // screen is opened.
                    logoutDialog.setMessage(getString(R.string.msg_logout)).setCancelable(false).setPositiveButton(getString(R.string.msg_positive), (dialog, id) -> {
                        SharedPrefUtils.setBool(DashboardActivity.this, "user_detail", "isloggedin",false);
                        SharedPrefUtils.remove(DashboardActivity.this, "user_detail", "email");
                        SharedPrefUtils.remove(DashboardActivity.this, "user_detail", "full_name");
                        SharedPrefUtils.remove(DashboardActivity.this, "user_detail", "keyuseruserprofile");
                        SharedPrefUtils.remove(DashboardActivity.this, "user_detail", "user_data");
                        editor=prefs.edit();
                        editor.putString("author_id","0");
                        editor.apply();
                        navigation.invalidate();
                        // NEW_TASK together with CLEAR_TASK empties the task, so this dashboard is
                        // finished and Back from the login screen cannot return to it.
                        startActivity(new Intent(DashboardActivity.this, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }).setNegativeButton(getString(R.string.msg_negative), (dialog, id) -> dialog.cancel());
                    AlertDialog alert = logoutDialog.create();
                    alert.setTitle(getString(R.string.lbl_confirmation));
                    alert.show();
                    drawer.closeDrawers();
                    break;

                default:
                    break;
            }
            return true;
        });

       /*Bottom Navigation*/
        bottomNavigation = findViewById(R.id.bottom_navigationnew);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);

        //Loading Home Fragment
        showHomeFragment();

    }


    /**
     * Opens the app with package "com.selnotra.notestore" if it is installed, otherwise sends the
     * user to its store listing.
     */
    public void openUserapp() {
        String package_name = "com.selnotra.notestore";
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that null sends control to the store fallback.
        Intent intent = getPackageManager().getLaunchIntentForPackage(package_name);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            onGoToAnotherInAppStore(intent,package_name);
        }
    }

    /**
     * Builds a fresh view intent for the store's market: scheme. If no app handles that scheme,
     * the catch branch opens the web listing for the same package id instead.
     */
    public void onGoToAnotherInAppStore(Intent intent, String package_name) {
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + package_name));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + package_name));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked, which is the CAMERA entry given the order of
                // the request array. An empty array, which happens when the request is
                // interrupted, is handled the same way as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Please allow permission required.", Toast.LENGTH_SHORT).show();
                    // The package: URI opens this app's own system details page, where the user
                    // can grant the permissions by hand.
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.getPackageName()));
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                return;
            }
        }
    }

    private void showProfileActivity() {
        // A logged-in user goes to the profile editor, and anyone else goes to the login screen.
        // This one method serves both the store and setting items of the bottom bar.
        if (GranthApp.isLogin()) {
            Intent intent = new Intent(this, EditProfileActivity.class);
            intent.putExtra("title", "Best Author");
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    //Openning navigation view
    private void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRefresh) invalidateDrawerItems();
    }

    //Shows or hides drawer menu items depending on the user and login state
    private void invalidateDrawerItems() {
        // findItem returns the items from the drawer menu as it already exists, so changing their
        // visibility here updates the open menu without inflating it again.
        Menu menu = navigation.getMenu();
        MenuItem transactionHistory = menu.findItem(R.id.navigation_transactionhistory);
        MenuItem myLibrary = menu.findItem(R.id.navigation_mylibrary);
        MenuItem changePassword = menu.findItem(R.id.navigation_changepwd);
        MenuItem logout = menu.findItem(R.id.navigation_logout);
        MenuItem favouriteBook = menu.findItem(R.id.navigation_favouritebook);
        MenuItem navigationAddNewBookItem = menu.findItem(R.id.navigation_add_newbook);
        MenuItem feedbackItem = menu.findItem(R.id.navigation_feedback);
        MenuItem authorpayment=menu.findItem(R.id.navigation_author_payment);
        MenuItem mypayment=menu.findItem(R.id.navigation_mypayment);
        MenuItem golive=menu.findItem(R.id.navigation_golive);



        // The user id is compared as text, so an id of 31 gives "31". That one id shows the
        // library and author-payment items and hides the withdrawal, payment and transaction
        // items, while every other id shows go-live, withdrawal, payment and add-book.
        if((GranthApp.loginUser().getId()+"").equals("31")){
            myLibrary.setVisible(true);
            authorpayment.setVisible(true);
            favouriteBook.setVisible(false);
            mypayment.setVisible(false);
            transactionHistory.setVisible(false);
        }else {
            golive.setVisible(true);
            favouriteBook.setVisible(true);
            mypayment.setVisible(true);
            navigationAddNewBookItem.setVisible(true);
        }
        // This block runs after the id block and can hide items that block showed, such as
        // add-book and withdrawal for a user who is not logged in. The order of the two blocks
        // therefore decides the final visibility.
        if (GranthApp.isLogin()) {
            showView(ivProfileImage);
            changePassword.setVisible(true);
            logout.setVisible(true);

            hideView(mTvLogin);
            mTvUserName.setText(GranthApp.getFullName());
            mTvEmail.setText(GranthApp.getEmail());
            Log.d("Profile path", GranthApp.getProfile());
            loadImage(this, GranthApp.getProfile(), ivProfileImage);

        } else {
            transactionHistory.setVisible(false);
            changePassword.setVisible(false);
            favouriteBook.setVisible(false);
            navigationAddNewBookItem.setVisible(false);
            feedbackItem.setVisible(false);
            logout.setVisible(false);

            hideView(ivProfileImage);
            showView(mTvLogin);

        }
        // Cleared here rather than in onResume, so that every path that rebuilds the drawer also
        // consumes a pending refresh request.
        shouldRefresh = false;
    }

    /**
     * Starts as null and is filled lazily by showHomeFragment, which then reuses the same instance
     * on every later call.
     */
    private Fragment fragment = null;
    private TabAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    //Method to show/replace home fragment
    private void showHomeFragment() {
        // Reusing one instance means the home fragment is never created twice, and replace simply
        // puts that same instance back into frame_layout.
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout,fragment);
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread
        // and not during this call.
        ft.commit();
        drawer.closeDrawer(GravityCompat.START);
    }

    //Click listener for bottom navigation buttons
    BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true selects the tapped item in the bar. The false at the end leaves the
            // selection unchanged for any id that is not listed here.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showHomeFragment();
                    return true;

                case R.id.navigation_store:
                    showProfileActivity();
                    return true;

                case R.id.navigation_mylibrary:
                    startActivity(MyPurchasedBookNewActivity.class);
                    return true;

                case R.id.navigation_cart:
                    Intent intent = new Intent(DashboardActivity.this, ViewAuthorsActivity.class);
                    intent.putExtra("title", "Best Author");
                    startActivity(intent);
                    return true;

                case R.id.navigation_setting:
                    showProfileActivity();
                    return true;
            }
            return false;
        }
    };

    //Shows a guide for the more option and remembers that it was shown
    public void showMoreGuide(View view) {
        // A null view skips the guide completely, so the shown flag is never written in that case.
        if (view != null)
            showGuide(view, "More Option", "You can see more books here.", new GuideListener() {
                @Override
                public void onDismiss(View view) {
                    // The flag is written only when the guide is dismissed, not when it is shown.
                    SharedPrefUtils.setBool(DashboardActivity.this, "user_guide_pref", "shown_dashboard_guide", true);
                }
            });
    }

    //Method to handle voice input
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 300 carries speech results, and the first entry of EXTRA_RESULTS is passed to the
        // search screen under the key "KEY".
        if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            Intent intent = new Intent(DashboardActivity.this, SearchActivity.class);
            intent.putExtra("KEY", list.get(0));
            startActivity(intent);
        }
        // A successful profile update or login can change the name, photo and login state, so the
        // drawer is rebuilt right away instead of waiting for shouldRefresh.
        if (resultCode == RESULT_OK && (requestCode == Constants.RequestCode.UPDATE_PROFILE || requestCode == Constants.RequestCode.LOGIN)) {
            invalidateDrawerItems();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {


        drawer.closeDrawers();

        // The drawer is closed first in every case. When the held fragment is not a HomeFragment,
        // Back shows home, and otherwise it falls through to the default behaviour.
        if (!(fragment instanceof HomeFragment)) {
            showHomeFragment();
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each check is a separate if, so one click can only match the single view it came from.
        // Opening the profile from the header uses startActivityForResult, so onActivityResult can
        // refresh the drawer afterwards.
        if (view == navigationIcon) {
            openDrawer();
        }
        if (view == ivProfileImage) {
            startActivityForResult(new Intent(this, EditProfileActivity.class), Constants.RequestCode.UPDATE_PROFILE);
            drawer.closeDrawers();
        }
        if (view == mTvLogin)
            callLogin();
        if (view==ivCarts){
            onClickCart();
            drawer.closeDrawers();}
    }
}
