/*
 * Holds one seller transaction as plain strings, with a getter and a setter for each field and no
 * checks or conversion.
 */
package com.selnotra.bookpub.seller;

public class SellerTransactionModel {
    /**
     * All values are kept as the text they arrived in. The adapter shows sold_at as the amount
     * credited and sold_on as the row's date.
     */
    String sold_at;
    String sold_on;
    /**
     * txn_id and transaction_id are separate fields with separate accessors, so setting one does
     * not change the other.
     */
    String txn_id;
    String transaction_id;
    String book_name;
    /**
     * book_image is appended to the uploads/front-image/ path to form the cover URL.
     */
    String book_image;
    String mainprice;
    String discount_price;
    String gst;
    String processing_fee;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getMainprice() {
        return mainprice;
    }

    public void setMainprice(String mainprice) {
        this.mainprice = mainprice;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getSold_on() {
        return sold_on;
    }

    public void setSold_on(String sold_on) {
        this.sold_on = sold_on;
    }

    public String getSold_at() {
        return sold_at;
    }

    public void setSold_at(String sold_at) {
        this.sold_at = sold_at;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getProcessing_fee() {
        return processing_fee;
    }

    public void setProcessing_fee(String processing_fee) {
        this.processing_fee = processing_fee;
    }

    public String getBook_image() {
        return book_image;
    }

    public void setBook_image(String book_image) {
        this.book_image = book_image;
    }
}
