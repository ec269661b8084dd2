/*
 * Checks how a stored notification reaches the user, both as an opened OneSignal push and as a
 * tapped row in the notification list, and that each route opens the book's page and marks the
 * notification read. The first two tests create an approved book, which gives the logged-in author
 * a "book_added" notification. They then read that notification back from notification-history,
 * either to build the push payload or to compare against the list. The last test covers the
 * dashboard's own notification screen, which shows four fixed rows with no seeded data.
 */
package com.selnotra.bookpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.books.bookDetail.ReadBookJobsTest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class NotificationJobsTest extends AppTest {

    /** The logged-in user's notifications, newest first, as notification-history answers them. */
    private static JSONArray history() {
        // The checked JSONException is wrapped as an AssertionError, so callers such as the
        // waitUntil lambdas can use history() without a throws clause.
        try {
            // Sends the current API token with no body and keeps only the answer's data array;
            // index 0 is the newest notification.
            return new JSONObject(AppRun.send("api/notification-history", GranthApp.getAPIToken(), null, null)).getJSONArray("data");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The additional data the push of a stored notification carries. */
    private static JSONObject pushData(JSONObject stored, String type) throws Exception {
        // The stored content field is itself a JSON string, so it is parsed a second time to get
        // the book id.
        JSONObject content = new JSONObject(stored.getString("content"));
        JSONObject data = new JSONObject();
        // The id and book id come from the stored notification, but the type comes from the
        // caller, so one notification can be sent as any kind.
        data.put("notification_id", stored.getInt("notification_id"));
        data.put("notification_type", type);
        data.put("book_id", content.getInt("book_id"));
        return data;
    }

    @Test
    public void pushOpenedMarksReadAndOpensBook() throws Exception {
        // Approving the book creates the notification that history() then returns at index 0.
        int bookId = ReadBookJobsTest.approvedBook("Sea Tales", "0", "pdf", new byte[]{1}, new byte[]{2});
        AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        JSONObject stored = history().getJSONObject(0);
        assertEquals("book_added", new JSONObject(stored.getString("content")).getString("notification_type"));

        // Another kind of notification opens no screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The same notification sent as "offer" must start no activity; the queue was cleared just
        // before, so any start would show up here.
        OneSignal.handleNotificationOpen(RuntimeEnvironment.getApplication(), pushData(stored, "offer"));
        AppRun.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        OneSignal.handleNotificationOpen(RuntimeEnvironment.getApplication(), pushData(stored, "book_added"));
        Intent opened = AppRun.nextIntent();
        assertEquals(BookDescriptionNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bookId, opened.getIntExtra("book_id", 0));
        // Marking the notification read is a server call made after the screen opens, so the test
        // polls until status turns to 1.
        AppRun.waitUntil("the notification marked read", () -> history().optJSONObject(0).optInt("status") == 1);
    }

    @Test
    public void listShowsUnreadAndTapMarksReadAndOpensBook() throws Exception {
        int bookId = ReadBookJobsTest.approvedBook("Sea Tales", "0", "pdf", new byte[]{1}, new byte[]{2});
        AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        NotificationActivity list = AppRun.launch(NotificationActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_notifications);
        // The list fills after the server answers, so the test waits for exactly one row.
        AppRun.waitUntil("the notification list", () -> rows.getChildCount() == 1);
        TextView title = rows.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("Book approved", title.getText().toString());
        assertTrue(AppRun.texts(rows).toString(), AppRun.texts(rows).get(1).contains("\"Sea Tales\" is approved"));
        // An unread title uses textColorPrimary; after the tap the test waits for
        // textColorSecondary.
        int unread = ContextCompat.getColor(list, R.color.textColorPrimary);
        assertEquals(unread, title.getCurrentTextColor());

        rows.getChildAt(0).performClick();

        Intent opened = AppRun.nextIntent();
        assertEquals(BookDescriptionNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bookId, opened.getIntExtra("book_id", 0));
        int read = ContextCompat.getColor(list, R.color.textColorSecondary);
        // The row is redrawn only after the read call returns, so the test polls for the title's
        // new colour.
        AppRun.waitUntil("the row shown as read", () -> rows.getChildCount() == 1
                && ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getCurrentTextColor() == read);
        assertEquals(1, history().getJSONObject(0).getInt("status"));
    }

    @Test
    public void dashboardNotificationScreenShowsItsList() {
        com.selnotra.bookpub.dashboard.NotificationActivity screen = AppRun.launch(com.selnotra.bookpub.dashboard.NotificationActivity.class);
        RecyclerView rows = screen.findViewById(R.id.mobile_lis);
        // Four fixed rows are expected; the test seeds no data for them.
        AppRun.waitUntil("the list", () -> rows.getChildCount() == 4);
        assertEquals(Arrays.asList("book 1", "book 2", "book 3", "book 4"), AppRun.texts(rows));
    }
}
