/*
 * Drives the admin's author screens in Robolectric. Each test first seeds data over HTTP through
 * JobSupport, StoreData and AppRun.script, then logs in as the admin and reads texts back from the
 * views. Rows are found with JobSupport.row and rows, which wait for the RecyclerView to fill, so
 * assertions only run once the expected rows exist.
 */
package com.selnotra.bookpub.seller;

import static com.selnotra.bookpub.seller.JobSupport.AUTHOR_ID;
import static com.selnotra.bookpub.seller.JobSupport.drawer;
import static com.selnotra.bookpub.seller.JobSupport.row;
import static com.selnotra.bookpub.seller.JobSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.DashboardActivityAdmin;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;
import com.selnotra.bookpub.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The admin's authors: the list with balances on the home screen and in AUTHORS, an author's profile and documents. */
public class AuthorsAdminJobsTest extends AppTest {

    @Test
    public void adminSeesAndSearchesAuthors() throws Exception {
        // One sale of 1500 at 10% off earns the author 1350; after the 1000 withdrawal paid below,
        // the expected balance is 1350 - 1000 = 350.
        JobSupport.soldBook(AUTHOR_ID, "River Song", 1500, 10);
        // A user with no sales or withdrawals, expected later with both totals at 0.
        StoreData.newUser("Ravi Kumar");
        JobSupport.requestWithdrawal(AUTHOR_ID, "1", "1000");
        // Paying with withdraw_id 1 relies on the request above being the first withdrawal stored.
        AppRun.script("paytoauthor.php", "withdraw_id", "1", "transaction_id", "UTR-9");

        Activity home = AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD);
        assertTrue(home instanceof DashboardActivityAdmin);
        RecyclerView homeList = home.findViewById(R.id.rvAuthorBook);
        List<String> asha = AppRun.texts(row(homeList, "Asha Writer"));
        assertTrue(asha.toString(), asha.containsAll(List.of("Total balance: 350", "Total withdrawn: 1000")));
        // An upper-case query against "Asha Writer": the filter is expected to ignore case and
        // leave exactly one row.
        AppRun.type(home, R.id.edt_search_books, "ASHA");
        assertEquals("Asha Writer", rows(homeList, 1).get(0).get(0));

        Activity authors = drawer(home, R.id.navigation_author_payment);
        RecyclerView list = authors.findViewById(R.id.rvAuthorBook);
        row(list, "Asha Writer");
        AppRun.type(authors, R.id.edt_search_books, "ravi");
        List<String> ravi = rows(list, 1).get(0);
        assertTrue(ravi.toString(), ravi.containsAll(List.of("Ravi Kumar", "Total balance: 0", "Total withdrawn: 0")));

        // With the stand-in down the list does not load; a search finds nothing to filter.
        AppRun.stop();
        // No assertion follows; the step passes as long as typing into the search box of the
        // freshly opened screen does not throw.
        AppRun.type(drawer(home, R.id.navigation_author_payment), R.id.edt_search_books, "ravi");
    }

    @Test
    public void adminOpensAuthorProfileAndDocument() throws Exception {
        // The test expects this upload to fill the Aadhaar card tile of the profile and to leave
        // the PAN tile empty.
        assertEquals("uploaded", AppRun.script("upload_author_document.php", "author_id", String.valueOf(AUTHOR_ID),
                "uploadimagetype", "1", "image", JobSupport.PNG));

        Activity home = AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD);
        row(home.findViewById(R.id.rvAuthorBook), "Asha Writer").findViewById(R.id.iBookDetail_llMain).performClick();
        Activity profile = AppRun.next();
        // The profile fields are filled after the screen starts, so the test waits out the empty
        // name before comparing any field.
        AppRun.waitUntil("the profile", () -> !AppRun.text(profile, R.id.edtProfileName).isEmpty());
        assertEquals("Asha Writer", AppRun.text(profile, R.id.edtProfileName));
        assertEquals("author@bookpub.test", AppRun.text(profile, R.id.edtEmail));
        assertEquals("M.A. Literature", AppRun.text(profile, R.id.edteducation));
        assertEquals("Account 000111222333, IFSC TEST0000001", AppRun.text(profile, R.id.edtbankdetails));

        AppRun.click(profile, R.id.panlayout);
        assertEquals("Pan card not uploaded by author", ShadowToast.getTextOfLatestToast());

        AppRun.click(profile, R.id.aadharcardlayout);
        // Robolectric only records activities started for result, so the test takes the intent and
        // launches ViewImageActivity itself below.
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertTrue(open.getStringExtra("imagepath"), open.getStringExtra("imagepath")
                .startsWith(Constants.base_url + "uploads/authordocuments/"));
        Activity document = AppRun.launch(ViewImageActivity.class, open);
        ImageView image = document.findViewById(R.id.imgdocuments);
        // The uploaded image is twice as wide as high; the placeholder is square.
        AppRun.waitUntil("the document", () -> {
            // A null drawable means the image has not arrived yet, so the wait goes on.
            Drawable shown = image.getDrawable();
            return shown != null && shown.getIntrinsicWidth() == 2 * shown.getIntrinsicHeight();
        });
    }
}
