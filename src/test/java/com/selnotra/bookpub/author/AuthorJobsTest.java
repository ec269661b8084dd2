/*
 * Tests the authors tab, opened from the dashboard's bottom bar, and an author's profile. Books
 * are seeded through StoreData and the StoreJobsTest helpers before the screens open, and each
 * assertion waits for the adapters to fill. Filtering is driven by typing into the toolbar's
 * expanded SearchView. The profile test checks the bio's tap-to-expand details, loads a second
 * page of books by scrolling the NestedScrollView to its end, and rebinds one row holder to check
 * that the discount views reset.
 */
package com.selnotra.bookpub.author;

import static com.selnotra.bookpub.dashboard.StoreJobsTest.approvedBook;
import static com.selnotra.bookpub.dashboard.StoreJobsTest.approvedBooks;
import static com.selnotra.bookpub.dashboard.StoreJobsTest.assertBookPage;
import static com.selnotra.bookpub.dashboard.StoreJobsTest.clickItem;
import static com.selnotra.bookpub.dashboard.StoreJobsTest.itemTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;

import org.junit.Test;

import java.util.List;

/**
 * The authors: the list from the bottom bar, filtered as the user types, and an author's profile
 * with the author's books, against the backend stand-in holding approved books.
 */
public class AuthorJobsTest extends AppTest {

    @Test
    public void authorsAreListedAndFilteredByName() throws Exception {
        // Author 32 is expected first by name; a second author is created with a book so the list
        // holds two entries.
        approvedBook(32, "River Song", 1, 1);
        approvedBook(StoreData.newUser("Ravi Kumar").get("id").getAsInt(), "Hill Road", 2, 3);
        ViewAuthorsActivity authors = openAuthors();
        RecyclerView list = authors.findViewById(R.id.view_authors);
        AppRun.waitUntil("the authors", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Asha Writer", "Ravi Kumar"), itemTexts(list));

        TextView query = searchBox(authors);
        // The filter ignores case, so "RAV" keeps only the second author, and the list changes
        // without waiting.
        query.setText("RAV");
        assertEquals(List.of("Ravi Kumar"), itemTexts(list));
        // With no match, the list empties and the no-data label shows; clearing the query brings
        // back both authors and hides the label.
        query.setText("nobody");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, authors.findViewById(R.id.aViewAuthor_txtNoData).getVisibility());
        query.setText("");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, authors.findViewById(R.id.aViewAuthor_txtNoData).getVisibility());
    }

    @Test
    public void authorProfileShowsDetailsAndPagesBooks() throws Exception {
        StoreData.book("Sale Notes", 200, 10);
        StoreData.book("Free Notes", 0, 0);
        // The profile must show fifteen books in all: a first page of twelve, then three more
        // after scrolling.
        int[] ids = approvedBooks(32, "Essay", 13, 2, 4);
        ViewAuthorsActivity authors = openAuthors();
        RecyclerView list = authors.findViewById(R.id.view_authors);
        AppRun.waitUntil("the authors", () -> list.getAdapter().getItemCount() == 1);
        clickItem(list, 0);
        Activity profile = AppRun.next();
        assertTrue(profile instanceof AuthorProfileActivity);
        assertEquals("Asha Writer", AppRun.text(profile, R.id.tvAuthorName));

        // The bio as plain text; the details show once the description is tapped.
        View description = profile.findViewById(R.id.tvAuthorDescription);
        String education = profile.getString(R.string.lbl_education) + ": M.A. Literature";
        assertEquals("Writes short fiction and study guides.", AppRun.texts(description).get(0).trim());
        assertFalse(AppRun.texts(description).contains(education));
        // Each tap toggles the education details, so two taps bring the collapsed state back.
        description.performClick();
        assertTrue(AppRun.texts(description).contains(education));
        description.performClick();
        assertFalse(AppRun.texts(description).contains(education));

        RecyclerView books = profile.findViewById(R.id.rvAuthorBook);
        AppRun.waitUntil("the first page", () -> books.getAdapter().getItemCount() == 12);
        assertEquals("Essay 13", itemTexts(books).get(0));
        NestedScrollView scroll = profile.findViewById(R.id.nestedScrollView);
        // Scrolling to the content's full height reaches the end and loads the next page; the
        // published-count label then shows the total of 15.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        AppRun.waitUntil("the next page", () -> books.getAdapter().getItemCount() == 15);
        assertEquals(profile.getString(R.string.lbl_publishBook) + 15, AppRun.text(profile, R.id.tvPublishBook));
        // Position 12, the first book of the second page, is ids[0].
        clickItem(books, 12);
        assertBookPage(AppRun.nextIntent(), ids[0]);

        // A row that showed the discounted book, shown again for the free one, keeps no badge or strike.
        RecyclerView.ViewHolder row = books.getAdapter().createViewHolder(books, 0);
        books.getAdapter().bindViewHolder(row, 14);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.rlDiscountView).getVisibility());
        books.getAdapter().bindViewHolder(row, 13);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.rlDiscountView).getVisibility());
        TextView price = row.itemView.findViewById(R.id.aBookDescription_txtBookPrice);
        assertEquals("Free", price.getText().toString());
        // The price must lose the strike-through it had for the discounted book.
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private static ViewAuthorsActivity openAuthors() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        BottomNavigationView bar = dashboard.findViewById(R.id.bottom_navigationnew);
        // The navigation_cart item is the one that opens the authors list.
        bar.setSelectedItemId(R.id.navigation_cart);
        return (ViewAuthorsActivity) AppRun.next();
    }

    /** The bar's search field, opened as a tap on its icon opens it. */
    private static TextView searchBox(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // setIconified(false) expands the view so its text field shows; text set on that field
        // then drives the filter.
        search.setIconified(false);
        return search.findViewById(R.id.search_src_text);
    }

}
