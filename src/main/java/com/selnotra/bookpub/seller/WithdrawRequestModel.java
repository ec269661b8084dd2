/*
 * Holds one withdrawal request as plain string values: the withdrawal and author ids, the
 * requested amount, the payment method, the request time, the status and the transaction id. It
 * has no logic; each getter returns exactly what its setter stored, including null.
 */
package com.selnotra.bookpub.seller;

public class WithdrawRequestModel {

    /**
     * Every value is kept as a String, including the amount and the request time. Any sum,
     * comparison or sorting needs the caller to parse them first. The fields are package-private,
     * so classes in this package can also change them without using the setters.
     */
    String col_amount_requested;
    String col_author_id;
    String col_paid_using;
    String col_requested_on;
    String col_status;
    String col_transaction_id;
    String withdraw_id;

    public String getWithdraw_id() {
        return withdraw_id;
    }

    public void setWithdraw_id(String withdraw_id) {
        this.withdraw_id = withdraw_id;
    }

    public String getCol_author_id() {
        return col_author_id;
    }

    public void setCol_author_id(String col_author_id) {
        this.col_author_id = col_author_id;
    }

    public String getCol_amount_requested() {
        return col_amount_requested;
    }

    public void setCol_amount_requested(String col_amount_requested) {
        this.col_amount_requested = col_amount_requested;
    }

    public String getCol_transaction_id() {
        return col_transaction_id;
    }

    public void setCol_transaction_id(String col_transaction_id) {
        this.col_transaction_id = col_transaction_id;
    }

    public String getCol_paid_using() {
        return col_paid_using;
    }

    public void setCol_paid_using(String col_paid_using) {
        this.col_paid_using = col_paid_using;
    }

    public String getCol_requested_on() {
        return col_requested_on;
    }

    public void setCol_requested_on(String col_requested_on) {
        this.col_requested_on = col_requested_on;
    }

    public String getCol_status() {
        return col_status;
    }

    public void setCol_status(String col_status) {
        this.col_status = col_status;
    }
}
