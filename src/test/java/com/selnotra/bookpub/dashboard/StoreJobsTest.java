/*
 * Robolectric tests cover the store screens: the dashboard home, the "view all" lists, the
 * category pages, the slider and search. Books are created the way the app creates them, by
 * posting to insert_book.php and the upload scripts through AppRun.script, and StoreData.approve
 * then approves them. Each test logs in as the author, waits for the asynchronous replies, reads
 * the lists through itemTexts, taps rows through clickItem and clickable, and checks the intent
 * each tap sends. The list, click and data helpers are public static, take no state from the test
 * instance, and are used by every test here.
 */
package com.selnotra.bookpub.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;
import com.selnotra.bookpub.author.AuthorProfileActivity;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.library.MyPurchasedBookNewActivity;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.viewBook.CategoryBooksActivity;
import com.selnotra.bookpub.viewBook.ViewBookActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

/**
 * The store: home, "view all", a category's books and search, run from the dashboard against the
 * backend stand-in holding approved books.
 */
public class StoreJobsTest extends AppTest {

    @Test
    public void homeShowsTheStoreAndABookOpensItsPage() throws Exception {
        // The last two arguments are category and sub-category. Category 9 is the one the premium
        // row and its "view all" list show.
        int river = approvedBook(32, "River Song", 1, 1);
        int lake = approvedBook(32, "Lake Notes", 2, 3);
        int premium = approvedBook(32, "Gold Course", 9, 8);
        // The pending book is never approved, so the popular row should count only the three
        // approved books.
        pendingBook(32, "Draft Only", 1, 1);
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        RecyclerView popular = dashboard.findViewById(R.id.rvPopularBooks);
        // The wait covers both the popular row and the premium row, since checking one row says
        // nothing about whether the other has filled.
        AppRun.waitUntil("the home rows", () -> popular.getAdapter().getItemCount() == 3
                && count(dashboard, R.id.rvViewpremiumbooks) == 1);

        ViewPager slider = dashboard.findViewById(R.id.view_pager);
        // The slider has two pages, and the first child of the dots container holds one dot for
        // each page.
        assertEquals(2, slider.getAdapter().getCount());
        ViewGroup dots = dashboard.findViewById(R.id.splash);
        assertEquals(2, ((ViewGroup) dots.getChildAt(0)).getChildCount());
        assertEquals(4, count(dashboard, R.id.rvCategory));
        assertEquals(List.of("Fiction", "Non-Fiction"), itemTexts(dashboard.findViewById(R.id.rvCategory)).subList(0, 2));
        // Each tile keeps its own colour of color_array.
        RecyclerView tiles = dashboard.findViewById(R.id.rvCategory);
        // Tile i's title background is a GradientDrawable whose colour must equal entry i of
        // color_array, checked for the first two tiles.
        for (int i = 0; i < 2; i++) {
            assertEquals(tiles.getResources().getIntArray(R.array.color_array)[i], ((GradientDrawable) tiles.getChildAt(i)
                    .findViewById(R.id.iCategorieslist_txtCategoriesTitle).getBackground()).getColor().getDefaultColor());
        }
        // Newest first; the pending book is not in the store, and nothing is sold yet.
        List<String> books = List.of("Gold Course", "Lake Notes", "River Song");
        // The books come back in the reverse of their creation order, so the book created last,
        // Gold Course, comes first.
        assertEquals(books, itemTexts(popular).subList(0, 3));
        assertEquals(3, count(dashboard, R.id.rvTopSearchBook));
        assertEquals(3, count(dashboard, R.id.rvRecommendedBook));
        // No orders exist, so the best-seller row has no items.
        assertEquals(0, count(dashboard, R.id.rvBestSellBooks));
        assertTrue(itemTexts(dashboard.findViewById(R.id.rvViewpremiumbooks)).contains("Gold Course"));
        assertEquals(List.of("Asha Writer"), itemTexts(dashboard.findViewById(R.id.rvAuthors)));
        // The single author row opens that author's profile activity.
        clickItem(dashboard.findViewById(R.id.rvAuthors), 0);
        assertEquals(AuthorProfileActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        // "View all" shows only for a row with more than 3 books (premium: more than 2).
        assertEquals(View.GONE, dashboard.findViewById(R.id.tvViewMostPopular).getVisibility());
        // The premium row holds only Gold Course, and one book is not more than two, so its "view
        // all" link stays hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.tvViewPremiumbooks).getVisibility());

        // The configuration: AdMob ids kept for the ad views, the payment switches set.
        Context app = RuntimeEnvironment.getApplication();
        // The configuration reply is stored in the "payment_details" preferences, where these keys
        // are read back as strings.
        assertEquals("placeholder-admob-banner-id", SharedPrefUtils.getString(app, "payment_details", "ADMOB_BANNER_ID", null));
        assertEquals("placeholder-admob-app-id", SharedPrefUtils.getString(app, "payment_details", "ADMOB_APP_ID", null));
        assertEquals("placeholder-admob-interstitial-id", SharedPrefUtils.getString(app, "payment_details", "ADMOB_INTERSTITIAL_ID", null));
        assertTrue(GranthApp.getAppInstance().isPaypalEnabled);
        assertTrue(GranthApp.getAppInstance().isPayTmEnabled);

        // Position 2 of the newest-first popular row is River Song, the first book created (Gold
        // Course, Lake Notes, River Song).
        clickItem(popular, 2);
        assertBookPage(AppRun.nextIntent(), river);
        clickItem(dashboard.findViewById(R.id.rvViewpremiumbooks), 0);
        assertBookPage(AppRun.nextIntent(), premium);
        // The top-search row uses the same order, so position 1 is Lake Notes.
        clickItem(dashboard.findViewById(R.id.rvTopSearchBook), 1);
        assertBookPage(AppRun.nextIntent(), lake);
    }

    @Test
    public void homeWithoutTheBackend() throws Exception {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.waitUntil("the home", () -> count(dashboard, R.id.rvCategory) == 4);
        // No network but the backend in reach: the premium row's reply shows the home, and the offline view goes.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so it can be put back once the no-network case has been
        // checked.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A fresh dashboard with no network still reaches the backend, and the premium reply alone
        // is enough to show the main view.
        Activity answered = AppRun.launch(DashboardActivity.class);
        AppRun.waitUntil("the premium reply", () -> answered.findViewById(R.id.NS_MainView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, answered.findViewById(R.id.llOffline).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // From here the backend no longer answers, which the next launch relies on to get the
        // timeout toast.
        AppRun.stop();

        // Network up, backend gone: the home's request fails and says so.
        Activity reopened = AppRun.launch(DashboardActivity.class);
        // The network is up, so a failed request only shows the timeout toast and the offline view
        // stays hidden.
        AppRun.waitUntil("the error", () -> ShadowToast.showedToast(reopened.getString(R.string.error_network_connection_timeout)));
        assertEquals(View.GONE, reopened.findViewById(R.id.llOffline).getVisibility());

        // No network: the offline view, whose button opens the library.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network the offline view is checked right after launch with no wait, so it must
        // be set up while the activity is created.
        Activity offline = AppRun.launch(DashboardActivity.class);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.llOffline).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.NS_MainView).getVisibility());
        assertTrue(ShadowToast.showedToast(offline.getString(R.string.msg_network)));
        // The offline view's library button starts the purchased-books activity.
        AppRun.click(offline, R.id.btnLibrary);
        assertEquals(MyPurchasedBookNewActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
    }

    @Test
    public void viewAllOfARowPagesAndOpensABook() throws Exception {
        // This creates "Novel 01" to "Novel 13", with ids[0] belonging to Novel 01.
        int[] ids = approvedBooks(32, "Novel", 13, 1, 1);
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        // Thirteen books are more than three, so the popular row's "view all" link shows.
        AppRun.waitUntil("the popular row", () -> dashboard.findViewById(R.id.tvViewMostPopular).getVisibility() == View.VISIBLE);
        AppRun.click(dashboard, R.id.tvViewMostPopular);
        Activity viewAll = AppRun.next();
        assertTrue(viewAll instanceof ViewBookActivity);
        assertEquals(viewAll.getString(R.string.popular_books), viewAll.getTitle().toString());

        RecyclerView list = viewAll.findViewById(R.id.rvViewBook);
        assertPaged(list, "Novel 13", "Novel 01");
        // In newest-first order the last position, 12, holds Novel 01, which is ids[0].
        clickItem(list, 12);
        assertBookPage(AppRun.nextIntent(), ids[0]);
    }

    @Test
    public void viewAllOfThePremiumRowShowsCategory9() throws Exception {
        approvedBook(32, "Plain Tale", 1, 1);
        // Three Gold books in category 9 are more than two, so the premium "view all" link shows.
        // Plain Tale, in category 1, must not appear in that list.
        int[] ids = approvedBooks(32, "Gold", 3, 9, 7);
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.waitUntil("the premium row", () -> dashboard.findViewById(R.id.tvViewPremiumbooks).getVisibility() == View.VISIBLE);
        AppRun.click(dashboard, R.id.tvViewPremiumbooks);
        Activity viewAll = AppRun.next();
        assertEquals("PREMIUM BOOKS", viewAll.getTitle().toString());
        RecyclerView list = viewAll.findViewById(R.id.rvViewBook);
        AppRun.waitUntil("the premium books", () -> itemTexts(list).size() == 3);
        // In newest-first order Gold 03, which is ids[2], comes first, and that is why position 0
        // opens ids[2].
        assertEquals(List.of("Gold 03", "Gold 02", "Gold 01"), itemTexts(list));
        clickItem(list, 0);
        assertBookPage(AppRun.nextIntent(), ids[2]);
    }

    @Test
    public void categoryTileShowsItsSubCategoriesBooks() throws Exception {
        // Category 1 gets 13 books in sub-category 1 and one in sub-category 2. Category 2 gets
        // one book, which keeps it out of the Fiction page.
        approvedBooks(32, "Novel", 13, 1, 1);
        int story = approvedBook(32, "Short One", 1, 2);
        approvedBook(32, "Life Story", 2, 3);
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.waitUntil("the categories", () -> count(dashboard, R.id.rvCategory) == 4);
        clickItem(dashboard.findViewById(R.id.rvCategory), 0);
        Activity category = AppRun.next();
        assertTrue(category instanceof CategoryBooksActivity);
        assertEquals("Fiction", category.getTitle().toString());

        RecyclerView subCategories = category.findViewById(R.id.rvSubCategory);
        RecyclerView books = category.findViewById(R.id.rvCategoryBooks);
        AppRun.waitUntil("the sub-categories", () -> subCategories.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Novels", "Short Stories"), itemTexts(subCategories));
        // Before any sub-category is tapped, the book list holds the first sub-category's 13 books
        // and pages them.
        assertPaged(books, "Novel 13", "Novel 01");

        // Tapping the second sub-category replaces the book list with that sub-category's books
        // only.
        clickItem(subCategories, 1);
        AppRun.waitUntil("the short stories", () -> itemTexts(books).equals(List.of("Short One")));
        clickItem(books, 0);
        assertBookPage(AppRun.nextIntent(), story);
    }

    @Test
    public void sliderImageOpensItsCategory() throws Exception {
        approvedBook(32, "Gold Course", 9, 7);
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        ViewPager slider = dashboard.findViewById(R.id.view_pager);
        AppRun.waitUntil("the slider", () -> slider.getAdapter().getCount() == 2 && slider.getChildCount() > 0);
        // Page 1 is selected without smooth scrolling, and the idle lets the pager lay it out
        // before its child is looked for.
        slider.setCurrentItem(1, false);
        AppRun.idle();
        View page = null;
        // A ViewPager can keep neighbouring pages as children. The page on screen is the child
        // whose left edge equals the pager's scroll offset.
        for (int i = 0; i < slider.getChildCount(); i++) {
            View child = slider.getChildAt(i);
            if (child.getLeft() == slider.getScrollX()) {
                page = child;
            }
        }
        assertNotNull(page);
        clickable(page).performClick();
        Intent intent = AppRun.nextIntent();
        assertEquals(CategoryBooksActivity.class.getName(), intent.getComponent().getClassName());
        // nextIntent only captures the intent, so the category activity is launched from it here
        // to check its title and books.
        Activity category = AppRun.launch(CategoryBooksActivity.class, intent);
        assertEquals("The Premium Shelf", category.getTitle().toString());
        RecyclerView books = category.findViewById(R.id.rvCategoryBooks);
        AppRun.waitUntil("the premium fiction", () -> itemTexts(books).equals(List.of("Gold Course")));
    }

    @Test
    public void searchListsMatchesPageByPage() throws Exception {
        int[] ids = approvedBooks(32, "Moon", 13, 1, 1);
        approvedBook(32, "Sun Dial", 1, 1);
        // Opening search with an empty box shows the "enter search text" toast at once.
        SearchActivity search = openSearch();
        // Opened with no text: the screen asks for some.
        assertEquals(search.getString(R.string.lbl_enter_search_text), ShadowToast.getTextOfLatestToast());

        // An upper-case query with a trailing space still finds the Moon books.
        search(search, "MOON ");
        // Typed but not searched: later pages are still the search's.
        AppRun.type(search, R.id.edtSearch, "Sun");
        RecyclerView results = search.findViewById(R.id.aSearch_rvSearch);
        // The next page times out while the stand-in is held busy, and a later scroll asks again.
        AppRun.waitUntil("the first page", () -> itemTexts(results).contains("Moon 13"));
        // The backend's private "store" field is reached by reflection. The test relies on the
        // backend needing this object's monitor to answer, so holding the lock keeps the page
        // request from being served.
        Field store = AppRun.backend().getClass().getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(AppRun.backend())) {
            // Scrolling to position 11, the end of the 12-item first page, asks for page two while
            // the lock is held.
            results.scrollToPosition(11);
            AppRun.waitUntil("the timeout", () -> ShadowToast.showedToast(search.getString(R.string.error_network_connection_timeout)));
        }
        // After the lock is released, the list returns to the top so that assertPaged can scroll
        // down and ask for page two again.
        results.scrollToPosition(0);
        assertPaged(results, "Moon 13", "Moon 01");
        assertEquals(View.GONE, search.findViewById(R.id.rvCategory).getVisibility());
        // Position 12 is the oldest Moon book, Moon 01, which is ids[0].
        clickItem(results, 12);
        assertBookPage(AppRun.nextIntent(), ids[0]);

        search(search, "nothing like it");
        AppRun.waitUntil("the empty state", () -> search.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("No books found", AppRun.text(search, R.id.tv_msg));
        assertEquals(View.GONE, results.getVisibility());

        // A free book scrolled into a row that showed a discounted one is not struck through.
        StoreData.book("Star Gift", 0, 0);
        // Six discounted books created after Star Gift put it at the end of the newest-first list.
        // It only comes into view by scrolling, in a recycled row that showed a discounted book
        // before.
        for (int i = 0; i < 6; i++) {
            StoreData.book("Star Sale " + i, 200, 10);
        }
        search(search, "star");
        AppRun.waitUntil("the free book", () -> {
            // Each poll scrolls another 40 pixels until Star Gift is laid out.
            results.scrollBy(0, 40);
            return itemTexts(results).contains("Star Gift");
        });
        // Star Gift is last in adapter order, so once it is shown it is the last laid-out child.
        TextView price = results.getChildAt(results.getChildCount() - 1).findViewById(R.id.txtDiscountPrice);
        assertEquals("Free", price.getText().toString());
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void searchCategoryOpensItsBooks() throws Exception {
        approvedBook(32, "Life Story", 2, 3);
        SearchActivity search = openSearch();
        RecyclerView categories = search.findViewById(R.id.rvCategory);
        AppRun.waitUntil("the categories", () -> categories.getAdapter().getItemCount() == 4);
        clickItem(categories, 1);
        Activity category = AppRun.next();
        assertTrue(category instanceof CategoryBooksActivity);
        assertEquals("Non-Fiction", category.getTitle().toString());
        RecyclerView books = category.findViewById(R.id.rvCategoryBooks);
        AppRun.waitUntil("the biographies", () -> itemTexts(books).equals(List.of("Life Story")));
    }

    /**
     * Logs the author in and taps the dashboard search box, which must start SearchActivity, or
     * the cast fails.
     */
    private static SearchActivity openSearch() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        AppRun.click(dashboard, R.id.edtSearch);
        return (SearchActivity) AppRun.next();
    }

    /** Types the text into the search box and presses the keyboard's search key. */
    private static void search(SearchActivity search, String text) {
        EditText box = search.findViewById(R.id.edtSearch);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the box's editor action as if the
        // keyboard key were pressed, and the idle lets the request it starts be sent.
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idle();
    }

    // ---- lists

    /**
     * A list of 13 books, newest first: the first page (12) comes, the 13th only once the list is
     * scrolled to its end, and then no more.
     */
    public static void assertPaged(RecyclerView list, String first, String last) {
        // With 13 items and a first page of 12, the last item must be missing until the list has
        // been scrolled to its end.
        AppRun.waitUntil("the first page", () -> itemTexts(list).contains(first));
        assertFalse(itemTexts(list).contains(last));
        AppRun.waitUntil("the next page", () -> {
            // Each poll scrolls to the current last item, which keeps asking for the next page
            // until it arrives.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return itemTexts(list).contains(last);
        });
        // The count must settle at exactly 13, so a further page load must not add or repeat
        // items.
        AppRun.waitUntil("the end of the list", () -> list.getAdapter().getItemCount() == 13);
    }

    public static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns 0 while the list has no adapter yet, so the polling conditions can call it
        // before the first reply.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The first text of each laid-out item, in adapter order. */
    public static List<String> itemTexts(RecyclerView list) {
        // The idle lets pending layouts finish, so the children read below are current.
        AppRun.idle();
        // Keying by adapter position sorts the texts into adapter order whatever the order of the
        // child views. Only laid-out items are included, so a long list yields only the window on
        // screen.
        TreeMap<Integer, String> texts = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            List<String> shown = AppRun.texts(child);
            int position = list.getChildAdapterPosition(child);
            // Rows with no text, and rows no longer bound to a position, such as ones being
            // removed, are skipped.
            if (!shown.isEmpty() && position != RecyclerView.NO_POSITION) {
                texts.put(position, shown.get(0));
            }
        }
        return new ArrayList<>(texts.values());
    }

    public static void clickItem(RecyclerView list, int position) {
        // Each poll scrolls to the position until a view holder for it exists, so rows off screen
        // can be tapped.
        AppRun.waitUntil("item " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The tap goes to the first view in the row, the row itself or a descendant, that has a
        // click listener.
        View target = clickable(list.findViewHolderForAdapterPosition(position).itemView);
        assertNotNull(target);
        target.performClick();
        AppRun.idle();
    }

    public static View clickable(View view) {
        // This is a depth-first search: the view itself if it has a listener, otherwise the first
        // match among its children in child order, or null if there is none.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void assertBookPage(Intent intent, int bookId) {
        assertEquals(BookDescriptionNewActivity.class.getName(), intent.getComponent().getClassName());
        // A missing "book_id" extra reads as 0, which fails the check for any real id.
        assertEquals(bookId, intent.getIntExtra("book_id", 0));
    }

    // ---- data, made as the app makes it: insert_book.php, the upload scripts, approve_book.php

    /** Books "<prefix> 01" ... in one sub-category, approved; their ids in that order. */
    public static int[] approvedBooks(int userId, String prefix, int count, int categoryId, int subCategoryId) throws Exception {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            // %02d pads the number to two digits, so names sort and read as "Novel 01" to "Novel
            // 13".
            ids[i] = approvedBook(userId, String.format("%s %02d", prefix, i + 1), categoryId, subCategoryId);
        }
        return ids;
    }

    public static int approvedBook(int userId, String name, int categoryId, int subCategoryId) throws Exception {
        // The book is created pending and then approved, so it shows in the store lists.
        int bookId = pendingBook(userId, name, categoryId, subCategoryId);
        StoreData.approve(bookId);
        return bookId;
    }

    /** A book as PublishWithUs adds it, with its cover, sample and file uploaded, not approved. */
    public static int pendingBook(int userId, String name, int categoryId, int subCategoryId) throws Exception {
        // Every book is posted with the same language, publisher, price 120 and discount 0. Only
        // the name, the owner and the category and sub-category vary.
        String reply = AppRun.script("insert_book.php", "bookname", name, "booktitle", name, "booklanguage", "2",
                "bookpublisher", "Lake Press", "bookdescription", "About " + name, "bookprice", "120",
                "discountpercent", "0", "user_id", String.valueOf(userId), "category_id", String.valueOf(categoryId),
                "sub_category_id", String.valueOf(subCategoryId));
        // The regex takes the digits after "book_id", quoted or not. If the reply has no such
        // field, replaceAll returns the whole reply and parseInt below throws.
        String bookId = reply.replaceAll("(?s).*\"book_id\"\\s*:\\s*\"?(\\d+).*", "$1");
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        // A minimal PDF header and end marker, encoded in Base64, serve as the content of both the
        // full file and the sample.
        String pdf = Base64.getEncoder().encodeToString("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        // Each upload must reply "uploaded" once whitespace is trimmed. The image goes up with
        // getimagetype 1, and the full file and the sample differ only in issample.
        assertEquals("uploaded", AppRun.script("upload_book_image.php", "book_id", bookId, "getimagetype", "1", "image", png).trim());
        assertEquals("uploaded", AppRun.script("upload_book_file.php", "book_id", bookId, "issample", "0", "booktype", "pdf", "file", pdf).trim());
        assertEquals("uploaded", AppRun.script("upload_book_file.php", "book_id", bookId, "issample", "1", "booktype", "pdf", "file", pdf).trim());
        return Integer.parseInt(bookId);
    }

}
