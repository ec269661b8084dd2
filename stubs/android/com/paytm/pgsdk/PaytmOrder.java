/*
 * Stand-in for the Paytm payment SDK's order, which no registry here serves: holds the order's
 * request parameters (ORDER_ID, TXN_AMOUNT, ...) for PaytmPGService.
 */
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    final HashMap<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }
}
