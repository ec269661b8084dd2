/*
 * Drives a checkout payment through two server round trips that both use this object as their
 * callback. payAmount stores the mode and order, then prepareOrder asks the server for an order
 * with a checksum. onSuccess receives it and either launches the Paytm SDK (online mode) or, in
 * PayPal mode, builds a transaction record from the id and status it was given. Each outcome goes
 * to saveTransaction with a numeric status, and the save response returns to onSuccess, which
 * passes isSuccess and orderId to the checkout activity. The fields orderId, isSuccess and status
 * carry state between these callbacks.
 */
package com.selnotra.bookpub.utils;

import android.os.Bundle;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.BookCheckOutNewActivity;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.request.OrderDetails;
import com.selnotra.bookpub.models.request.TransactionDetails;
import com.selnotra.bookpub.models.response.LoginData;
import com.selnotra.bookpub.models.response.OrderChecksum;
import com.selnotra.bookpub.models.response.PaytmBookOrder;
import com.selnotra.bookpub.models.response.PaytmOrderResponce;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.google.gson.Gson;
import com.paytm.pgsdk.Log;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Registered as the callback for both the checksum request and the save request, so onSuccess
 * tells them apart by the response type rather than by the request code.
 */
public class PaymentUtil implements RestApiCallback<Object, ApiError<Object>> {
    /**
     * Currency written into cancelled and PayPal records; Paytm success and failure records take
     * their currency from the SDK response instead.
     */
    public static String CURRENCY_CODE = "USD";
    /**
     * Handed to the checkout activity once the save request answers: the Paytm response sets it,
     * PayPal mode takes it from the checksum order, and a cancel leaves it as it was.
     */
    String orderId = "";
    boolean isSuccess = false;
    private BaseActivity activity;
    /**
     * Id of the chosen radio button; onSuccess compares it with R.id.rb_online_pay and
     * R.id.rb_paypal, and with any other value a checksum response does nothing beyond hiding the
     * loader.
     */
    private int paymentMode;
    private OrderDetails mOrderDetails;
    private String mPayPalTransactionId, mStatus;
    /**
     * Outcome code sent with saveTransaction: -1 until set, 1 for a Paytm success or any PayPal
     * record, 2 for a Paytm response with any other RESPCODE, and 3 for a cancel.
     */
    private int status = -1;

    public PaymentUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the flow without PayPal details; the PayPal id and status fields keep whatever an
     * earlier call on this instance stored.
     */
    public void payAmount(OrderDetails mOrderDetails, int paymentMode) {
        this.paymentMode = paymentMode;
        this.mOrderDetails = mOrderDetails;
        prepareOrder(mOrderDetails.getTotalAmount());
    }

    /**
     * Used when a PayPal payment already produced an id and status; both go into the record built
     * in onSuccess, and a null id is saved as an empty string.
     */
    public void payAmount(OrderDetails mOrderDetails, int paymentMode, String mPayPalTransactionId, String mStatus) {
        this.paymentMode = paymentMode;
        this.mPayPalTransactionId = mPayPalTransactionId;
        this.mStatus = mStatus;
        this.mOrderDetails = mOrderDetails;
        prepareOrder(mOrderDetails.getTotalAmount());
    }

    /**
     * Requires a logged-in user, because its email and contact number are read without a null
     * check. Without a connection only the internet error is shown and the flow stops.
     */
    private void prepareOrder(String totalAmount) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showProgressDialog();
            LoginData data = GranthApp.loginUser();
            GranthApp.getAppInstance().getRestApis().getOrderWithCheckSum(totalAmount, data.getEmail(), data.getContactNumber(), this);
        } else {
            activity.showInternetError();
        }
    }

    /**
     * Builds the Paytm parameter map from the server's order and checksum, then starts the
     * production transaction screen. Each order field and the checksum hash must be non-null,
     * because trim is called on them directly. If either part of the response is missing, the
     * method returns without starting a payment or saving a record.
     */
    private void initializePaytmPayment(final PaytmOrderResponce.PaymentOrder responce) {
        HashMap<String, String> paramMap = new HashMap<>();
        PaytmBookOrder paytmBookOrder = responce.getPaytmBookOrder();
        OrderChecksum orderChecksum = responce.getOrderChecksum();
        if (paytmBookOrder != null && orderChecksum != null) {

            paramMap.put("MID", paytmBookOrder.getmId().trim());
            paramMap.put("CUST_ID", paytmBookOrder.getCustId().trim());
            paramMap.put("CHANNEL_ID", paytmBookOrder.getChannelId().trim());
            paramMap.put("TXN_AMOUNT", paytmBookOrder.getTxnAmount().trim());
            paramMap.put("ORDER_ID", paytmBookOrder.getOrderId().trim());
            paramMap.put("MOBILE_NO", paytmBookOrder.getMobileNo().trim());
            paramMap.put("EMAIL", paytmBookOrder.getEmail().trim());
            paramMap.put("WEBSITE", paytmBookOrder.getWebsite().trim());

            paramMap.put("CALLBACK_URL", paytmBookOrder.getCallBackUrl().trim());
            paramMap.put("CHECKSUMHASH", orderChecksum.getChecksumHash().trim());
            paramMap.put("INDUSTRY_TYPE_ID", paytmBookOrder.getIndustryTypeId().trim().trim());

            PaytmOrder order = new PaytmOrder(paramMap);

            PaytmPGService service = PaytmPGService.getProductionService();

            service.initialize(order, null);

            // The anonymous callback holds on to responce so that both cancel paths can rebuild a
            // record from the server order; the four error callbacks only show the failure screen
            // and save nothing.
            service.startPaymentTransaction(activity, true, true, new PaytmPaymentTransactionCallback() {

                @Override
                public void someUIErrorOccurred(String inErrorMessage) {
                    activity.showTransactionFailed(activity);
                }

                @Override
                public void onTransactionResponse(Bundle inResponse) {
                    Log.e("reponse", inResponse.toString());

                    // A RESPCODE of "01" counts as success and takes the order id from the
                    // response; any other code, including a missing one, clears orderId and sets
                    // status 2, so RESPCODE "141" gives isSuccess false and status 2.
                    if (inResponse.getString("RESPCODE") != null && Objects.equals(inResponse.getString("RESPCODE"), "01")) {
                        orderId = inResponse.getString("ORDERID");
                        isSuccess = true;
                        status = 1;
                    } else {
                        orderId = "";
                        isSuccess = false;
                        status = 2;
                    }

                    // The record is saved on both branches, so failed payments are stored too;
                    // keys absent from the bundle leave null fields, except TXNID, which defaults
                    // to an empty string.
                    TransactionDetails transactionDetails = new TransactionDetails();
                    transactionDetails.setbANKNAME(inResponse.getString("BANKNAME"));
                    transactionDetails.setoRDERID(inResponse.getString("ORDERID"));
                    transactionDetails.setcHECKSUMHASH(inResponse.getString("ORDERID"));
                    transactionDetails.settXNAMOUNT(inResponse.getString("TXNAMOUNT"));
                    transactionDetails.settXNDATE(inResponse.getString("TXNDATE"));
                    transactionDetails.setmID(inResponse.getString("MID"));
                    transactionDetails.settXNID(inResponse.getString("TXNID", ""));
                    transactionDetails.setpAYMENTMODE("PaYtm");
                    transactionDetails.setcURRENCY(inResponse.getString("CURRENCY"));
                    transactionDetails.setbANKTXNID(inResponse.getString("BANKTXNID"));
                    transactionDetails.setgATEWAYNAME(inResponse.getString("GATEWAYNAME"));
                    transactionDetails.setrESPMSG(inResponse.getString("RESPMSG"));
                    transactionDetails.setsTATUS(inResponse.getString("STATUS"));

                    saveTransaction(transactionDetails);
                }

                @Override
                public void networkNotAvailable() {
                    activity.showTransactionFailed(activity);
                }

                @Override
                public void clientAuthenticationFailed(String inErrorMessage) {
                    activity.showTransactionFailed(activity);
                }

                @Override
                public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                    activity.showTransactionFailed(activity);
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    onTransactionCanceled(responce);
                }

                @Override
                public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                    onTransactionCanceled(responce);
                }

            });
        }
    }

    /**
     * Builds a failure record from the server order because no SDK response is used on cancel;
     * fixed placeholders fill the gateway fields, and the date is the device's current time in the
     * server format.
     */
    private void onTransactionCanceled(PaytmOrderResponce.PaymentOrder responce) {
        TransactionDetails transactionDetails = new TransactionDetails();
        transactionDetails.setbANKNAME("N/A");
        transactionDetails.setoRDERID(responce.getPaytmBookOrder().getOrderId());
        transactionDetails.setcHECKSUMHASH(responce.getOrderChecksum().getChecksumHash());
        transactionDetails.settXNAMOUNT(responce.getPaytmBookOrder().getTxnAmount());
        transactionDetails.settXNDATE(Constants.DateFormat.SERVER_DATE_FORMATTER.format(new Date()));
        transactionDetails.setmID("N/A");
        transactionDetails.settXNID("");
        transactionDetails.setpAYMENTMODE("N/A");
        transactionDetails.setcURRENCY(CURRENCY_CODE);
        transactionDetails.setbANKTXNID("N/A");
        transactionDetails.setgATEWAYNAME("N/A");
        transactionDetails.setrESPMSG("TXN_FAILURE");
        transactionDetails.setsTATUS("TXN_FAILURE");

        // Status 3 marks a cancel. The failure screen appears right away while the save request
        // runs, and that request's response still reaches onSuccess.
        status = 3;
        saveTransaction(transactionDetails);
        activity.showTransactionFailed(activity);
    }

    @Override
    public void onSuccess(int requestCode, Object responce) {
        // Hidden before any branch runs, so a checksum response in an unknown mode still clears
        // the loader.
        activity.hideProgressDialog();
        // A PaytmOrderResponce answers prepareOrder; any other response type is treated as the
        // answer to saveTransaction.
        if (responce instanceof PaytmOrderResponce) {
            PaytmOrderResponce responce1 = (PaytmOrderResponce) responce;
            if (paymentMode == R.id.rb_online_pay) {
                if (responce1.getOrder() != null) {
                    initializePaytmPayment(responce1.getOrder());
                }
            } else if (paymentMode == R.id.rb_paypal) {
                // In PayPal mode the order id comes from the checksum part and the amount from the
                // local order, not the server order; the transaction id and status are those given
                // to payAmount, while status is always set to 1.
                orderId = responce1.getOrder().getOrderChecksum().getOrderId();
                TransactionDetails transactionDetails = new TransactionDetails();
                transactionDetails.setbANKNAME("N/A");
                transactionDetails.setoRDERID(orderId);
                transactionDetails.setcHECKSUMHASH(responce1.getOrder().getOrderChecksum().getChecksumHash());
                transactionDetails.settXNAMOUNT(mOrderDetails.getTotalAmount());
                transactionDetails.settXNDATE(Constants.DateFormat.SERVER_DATE_FORMATTER.format(new Date()));
                transactionDetails.setmID("N/A");
                transactionDetails.settXNID(mPayPalTransactionId == null ? "" : mPayPalTransactionId);
                transactionDetails.setpAYMENTMODE("PayPal");
                transactionDetails.setcURRENCY(CURRENCY_CODE);
                transactionDetails.setbANKTXNID("N/A");
                transactionDetails.setgATEWAYNAME("N/A");
                transactionDetails.setrESPMSG(mStatus);
                transactionDetails.setsTATUS(mStatus);
                status = 1;

                Log.e("transaction_detail", new Gson().toJson(transactionDetails) + "/**");
                Log.e("order_detail", new Gson().toJson(mOrderDetails) + "/**");
                Log.e("mode", transactionDetails.getPaymentMode() + "/**");
                Log.e("status", String.valueOf(status) + "/**");
                saveTransaction(transactionDetails);
            }
        } else {
            // Only PayPal mode reads the save response's boolean status; in Paytm mode isSuccess
            // keeps the value set from the SDK response, so the server's answer does not change
            // the reported outcome. The cast requires the activity to be a
            // BookCheckOutNewActivity.
            if (paymentMode == R.id.rb_paypal) {
                isSuccess = ((BaseResponse) responce).getStatus();
            }
            ((BookCheckOutNewActivity) activity).transactionPayment(isSuccess, orderId);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> errorMessage) {
        // Request code 113 reports a failed payment with the current orderId to the checkout
        // activity, which must be a BookCheckOutNewActivity; any other error hides the loader and
        // shows the error, which must be a String, as a toast.
        if (requestCode == 113) {
            ((BookCheckOutNewActivity) activity).transactionPayment(false, orderId);
        } else {
            activity.hideProgressDialog();
            activity.showToast((String) errorMessage.getError());
        }
    }

    /**
     * Sends the record together with the stored order and current status, with this object as
     * callback; the loader stays up until onSuccess or onApiError runs. When offline, only the
     * internet error is shown and nothing is retried.
     */
    private void saveTransaction(TransactionDetails transactionDetails) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showProgressDialog();
            GranthApp.getAppInstance().getRestApis().saveTransaction(transactionDetails, mOrderDetails, status, this);
        } else {
            activity.showInternetError();
        }
    }
}
