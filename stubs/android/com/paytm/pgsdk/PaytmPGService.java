/*
 * Stand-in for the Paytm payment SDK's service, which no registry here serves: there is no
 * payment gateway here, so a payment started through it never comes back as paid. Every
 * transaction is answered, on the main looper, with a failed response for the order.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaytmPGService {

    private static final PaytmPGService PRODUCTION_SERVICE = new PaytmPGService();

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return PRODUCTION_SERVICE;
    }

    /** The code passes null for the client certificate. */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader,
                                        boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.requestParamMap.get("ORDER_ID"));
        response.putString("MID", order.requestParamMap.get("MID"));
        response.putString("TXNAMOUNT", order.requestParamMap.get("TXN_AMOUNT"));
        response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'.0'", Locale.US).format(new Date()));
        response.putString("STATUS", "TXN_FAILURE");
        // Any code other than "01" (success) marks the transaction as not paid.
        response.putString("RESPCODE", "501");
        response.putString("RESPMSG", "Payments are not available here");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
