/*
 * Checks the money flow between author and admin. Seeded sales give the author earnings, and a
 * withdrawal request is made either from the author's withdrawals screen or straight through
 * insert_withdraw_request.php. The admin then pays it with a transaction id from the authors list.
 * The worked figures repeat across tests: 1500 at 10% off earns 1350, 1000 is the minimum the
 * withdrawal toast names, and once paid the balance is 1350 - 1000 = 350. Refusal tests reuse a
 * stale row or screen to reach the duplicate checks.
 */
package com.selnotra.bookpub.seller;

import static com.selnotra.bookpub.seller.JobSupport.AUTHOR_ID;
import static com.selnotra.bookpub.seller.JobSupport.drawer;
import static com.selnotra.bookpub.seller.JobSupport.expectDialog;
import static com.selnotra.bookpub.seller.JobSupport.row;
import static com.selnotra.bookpub.seller.JobSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.StoreData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The author's sales, withdrawals and payments, and the admin paying a withdrawal. */
public class PayoutJobsTest extends AppTest {

    @Test
    public void authorSeesSales() throws Exception {
        JobSupport.soldBook(AUTHOR_ID, "River Song", 1500, 10);
        // A second sale with no discount, so it earns its full 1200.
        JobSupport.soldBook(AUTHOR_ID, "Quiet Sea", 1200, 0);

        Activity sales = drawer(AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD),
                R.id.navigation_transactionhistory);

        // The later sale is expected first, so the rows run newest first.
        List<List<String>> rows = rows(sales.findViewById(R.id.recyclerView), 2);
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("Quiet Sea", "+ ₹1200", "Book price: ₹1200", "Discount: ₹0")));
        assertTrue(rows.get(1).toString(), rows.get(1).containsAll(List.of("River Song", "+ ₹1350", "Book price: ₹1500", "Discount: ₹150")));
        // The third text of the row is the sale time, in year-month-day hour:minute:second form.
        assertTrue(rows.get(1).get(2), rows.get(1).get(2).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*"));
        // 1200 + 1350 = 2550, printed as a double with its trailing .0.
        assertEquals("TOTAL EARNINGS: ₹2550.0 (Inc. taxes and fees)", AppRun.text(sales, R.id.totalearnings));
    }

    @Test
    public void authorRequestsWithdrawal() throws Exception {
        JobSupport.soldBook(AUTHOR_ID, "River Song", 1500, 10);

        Activity withdrawals = drawer(AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD),
                R.id.navigation_favouritebook);
        // Waiting on the balance makes sure the screen has loaded before anything is tapped; 1500
        // less the 150 discount is 1350.
        AppRun.waitUntil("the balance", () -> AppRun.text(withdrawals, R.id.txtbalance11).equals("₹1350"));
        assertEquals("₹0", AppRun.text(withdrawals, R.id.txtwithdrawdone11));
        assertTrue(withdrawals.findViewById(R.id.btnwithdrawrequest).isShown());
        AppRun.click(withdrawals, R.id.btnwithdrawrequest);
        Activity request = AppRun.next();
        AppRun.type(request, R.id.edt_amount_withdraw, "1000");
        // The UPI choice is what makes the row below read "Withdraw using: UPI".
        AppRun.click(request, R.id.radioUpi);
        AppRun.click(request, R.id.upload_button);
        expectDialog("Successfully Requested");
        assertTrue(request.isFinishing());
        // Robolectric does not pass the finished request's result back on its own, so the test
        // delivers it by hand; the list below is expected to refresh from it.
        shadowOf(withdrawals).receiveResult(shadowOf(withdrawals).getNextStartedActivityForResult().intent,
                shadowOf(request).getResultCode(), null);

        List<String> pending = rows(withdrawals.findViewById(R.id.recyclerView), 1).get(0);
        assertTrue(pending.toString(), pending.containsAll(List.of("Amount: ₹1000", "Withdraw using: UPI", "Status: Pending")));
        // A pending request does not lower the balance; only a paid one does.
        assertEquals("₹1350", AppRun.text(withdrawals, R.id.txtbalance11));
    }

    /** RequestWithdraw's own refusals: no amount, a balance under 1000, a request already pending. */
    @Test
    public void withdrawalRefusals() throws Exception {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        Activity withdrawals = drawer(dashboard, R.id.navigation_favouritebook);
        // No sale exists yet, so the balance is 0.
        AppRun.waitUntil("the balance", () -> AppRun.text(withdrawals, R.id.txtbalance11).equals("₹0"));
        AppRun.click(withdrawals, R.id.btnwithdrawrequest);
        Activity request = AppRun.next();
        AppRun.click(request, R.id.upload_button);
        assertEquals("Please enter amount to withdraw", ShadowToast.getTextOfLatestToast());
        // 500 is below the minimum of 1000 named in the toast, and the balance is 0 anyway.
        AppRun.type(request, R.id.edt_amount_withdraw, "500");
        AppRun.click(request, R.id.upload_button);
        assertEquals("You do not have sufficient funds.Minimum ₹ 1000 is required to withdraw.",
                ShadowToast.getTextOfLatestToast());
        // Both refusals are toasts, so the request screen stays open.
        assertFalse(request.isFinishing());

        // This data is made over HTTP while the screens are open, so they are closed and opened
        // again below to load it.
        JobSupport.soldBook(AUTHOR_ID, "River Song", 1500, 10);
        JobSupport.requestWithdrawal(AUTHOR_ID, "1", "1000");
        request.finish();
        withdrawals.finish();
        Activity again = drawer(dashboard, R.id.navigation_favouritebook);
        AppRun.waitUntil("the balance", () -> AppRun.text(again, R.id.txtbalance11).equals("₹1350"));
        AppRun.click(again, R.id.btnwithdrawrequest);
        Activity second = AppRun.next();
        AppRun.type(second, R.id.edt_amount_withdraw, "200");
        AppRun.click(second, R.id.upload_button);
        // A second request is refused while one is pending, and the refusal is shown as this
        // dialog.
        expectDialog("Withdraw already request");
        // Still one request: the refused 200 was not stored.
        assertEquals(1, rows(again.findViewById(R.id.recyclerView), 1).size());
    }

    /** The backend's refusal for an author whose profile has no bank details: notadded. */
    @Test
    public void withdrawalRefusedWithoutBankDetails() throws Exception {
        // A fresh user with no bank details in its profile, unlike the seeded author.
        JsonObject writer = StoreData.newUser("writer");
        JobSupport.soldBook(writer.get("id").getAsInt(), "First Light", 1500, 0);

        // New users are made with JobSupport.PASSWORD, so that password logs the writer in.
        Activity withdrawals = drawer(AppRun.logIn(writer.get("email").getAsString(), JobSupport.PASSWORD),
                R.id.navigation_favouritebook);
        // There is no discount, so the full 1500 is the balance.
        AppRun.waitUntil("the balance", () -> AppRun.text(withdrawals, R.id.txtbalance11).equals("₹1500"));
        AppRun.click(withdrawals, R.id.btnwithdrawrequest);
        Activity request = AppRun.next();
        AppRun.type(request, R.id.edt_amount_withdraw, "1200");
        AppRun.click(request, R.id.upload_button);
        expectDialog("Please completed your profile and bank details to request withdraw.");
        assertTrue(request.isFinishing());
        String requests = AppRun.script("load_withdrawls_request.php", "user_id", writer.get("id").getAsString());
        // An empty withdrawlist in the reply confirms the refused request was not stored.
        assertTrue(requests, requests.contains("\"withdrawlist\":[]"));
    }

    @Test
    public void authorSeesPayments() throws Exception {
        JobSupport.soldBook(AUTHOR_ID, "River Song", 1500, 10);
        // Method "2" is UPI, shown below as "Paid using: UPI".
        JobSupport.requestWithdrawal(AUTHOR_ID, "2", "1000");
        // withdraw_id 1 relies on this being the first request stored.
        assertEquals("uploaded", AppRun.script("paytoauthor.php", "withdraw_id", "1", "transaction_id", "UPI-778"));

        Activity payments = drawer(AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD), R.id.navigation_mypayment);

        List<String> paid = rows(payments.findViewById(R.id.recyclerView), 1).get(0);
        assertTrue(paid.toString(), paid.containsAll(List.of("Amount: ₹1000", "Paid using: UPI", "Transaction id: UPI-778")));
        // This screen shows the totals without the rupee sign, unlike the withdrawals screen.
        assertEquals("1000", AppRun.text(payments, R.id.txtwithdrawdone11));
        assertEquals("350", AppRun.text(payments, R.id.txtbalance11));
    }

    @Test
    public void adminPaysWithdrawal() throws Exception {
        JobSupport.soldBook(AUTHOR_ID, "River Song", 1500, 10);
        JobSupport.requestWithdrawal(AUTHOR_ID, "1", "1000");
        Activity home = AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD);
        Activity authors = drawer(home, R.id.navigation_author_payment);
        View author = row(authors.findViewById(R.id.rvAuthorBook), "Asha Writer");

        // On the admin's authors list, btnviewbook opens the author's withdrawal requests and
        // btneditbook opens the author's payments.
        author.findViewById(R.id.btnviewbook).performClick();
        Activity withdrawals = AppRun.next();
        row(withdrawals.findViewById(R.id.recyclerView), "Status: Pending").performClick();
        Activity pay = AppRun.next();
        // The pay screen takes the transaction id in its amount field.
        AppRun.type(pay, R.id.edt_amount_withdraw, "UTR12345");
        AppRun.click(pay, R.id.upload_button);
        expectDialog("Successfully Paid");
        assertTrue(pay.isFinishing());

        // The old list is closed and opened again so it shows the request's new status.
        withdrawals.finish();
        author.findViewById(R.id.btnviewbook).performClick();
        List<String> request = rows(AppRun.next().findViewById(R.id.recyclerView), 1).get(0);
        assertTrue(request.toString(), request.containsAll(List.of("Amount: ₹1000", "Status: Paid")));

        author.findViewById(R.id.btneditbook).performClick();
        Activity payments = AppRun.next();
        List<String> paid = rows(payments.findViewById(R.id.recyclerView), 1).get(0);
        // Method "1" of the request is shown with this label.
        assertTrue(paid.toString(), paid.containsAll(List.of("Amount: ₹1000", "Paid using: Bank transffer", "Transaction id: UTR12345")));
        assertEquals("1000", AppRun.text(payments, R.id.txtwithdrawdone11));
        assertEquals("350", AppRun.text(payments, R.id.txtbalance11));

        // The screen is opened again from the drawer so the totals are loaded after the payment.
        Activity authorsNow = drawer(home, R.id.navigation_author_payment);
        List<String> balances = AppRun.texts(row(authorsNow.findViewById(R.id.rvAuthorBook), "Asha Writer"));
        assertTrue(balances.toString(), balances.containsAll(List.of("Total withdrawn: 1000", "Total balance: 350")));
    }

    /** PaytoAuthor's refusals: no transaction id, and a request paid already (the list is not reloaded). */
    @Test
    public void payRefusals() throws Exception {
        JobSupport.soldBook(AUTHOR_ID, "River Song", 1500, 10);
        JobSupport.requestWithdrawal(AUTHOR_ID, "1", "1000");
        Activity authors = drawer(AppRun.logIn(AppRun.ADMIN_EMAIL, AppRun.ADMIN_PASSWORD), R.id.navigation_author_payment);
        row(authors.findViewById(R.id.rvAuthorBook), "Asha Writer").findViewById(R.id.btnviewbook).performClick();
        RecyclerView requests = AppRun.next().findViewById(R.id.recyclerView);
        // The row view is kept so the second tap reaches the same stale row after the payment.
        View pending = row(requests, "Status: Pending");

        pending.performClick();
        Activity pay = AppRun.next();
        // With no transaction id, only a toast appears and the pay screen stays open.
        AppRun.click(pay, R.id.upload_button);
        assertEquals("Please enter transaction id to pay.", ShadowToast.getTextOfLatestToast());
        AppRun.type(pay, R.id.edt_amount_withdraw, "UTR-1");
        AppRun.click(pay, R.id.upload_button);
        expectDialog("Successfully Paid");

        pending.performClick();
        Activity again = AppRun.next();
        AppRun.type(again, R.id.edt_amount_withdraw, "UTR-2");
        AppRun.click(again, R.id.upload_button);
        // Paying a request that is already paid is refused, shown with the same title as a second
        // withdrawal request.
        expectDialog("Withdraw already request");
        String payments = AppRun.script("load_author_payments.php", "user_id", String.valueOf(AUTHOR_ID));
        // Only the first transaction id was stored.
        assertTrue(payments, payments.contains("UTR-1") && !payments.contains("UTR-2"));
    }
}
