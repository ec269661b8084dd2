/*
 * Holds one transaction's book name, date, id and whole-number amount as plain values, with no
 * JSON mapping. The constructor takes the date first and the book name second, which is not the
 * field order, so callers must pass arguments in the constructor's order.
 */
package com.selnotra.bookpub.dashboard.model;

public class TransactionModel {
    private String tBookName;
    private String tDate;
    private String tId;
    private int tAmount;

    /**
     * Date and id are kept as strings exactly as given, and the amount is an int with no unit or
     * currency attached.
     */
    public TransactionModel(String tDate, String tBookName, String tId, int tAmount) {
        this.tAmount = tAmount;
        this.tDate = tDate;
        this.tBookName = tBookName;
        this.tId = tId;
    }

    public int getAmount() {
        return tAmount;
    }

    public void setAmount(int tAmount) {
        this.tAmount = tAmount;
    }

    public String getId() {
        return tId;
    }

    public void setId(String tId) {
        this.tId = tId;
    }

    public String getBookName() {
        return tBookName;
    }

    public void setBookName(String tBookName) {
        this.tBookName = tBookName;
    }

    public String getDate() {
        return tDate;
    }

    public void setDate(String tDate) {
        this.tDate = tDate;
    }
}
