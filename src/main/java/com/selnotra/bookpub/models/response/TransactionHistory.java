/*
 * Maps one transaction record. Plain getters expose the JSON fields as read, and only
 * getTransactionDetail does extra work, by parsing a JSON string field into TransactionDetails on
 * each call. Amounts and taxes are doubles, ids, flags and counts are ints, and timestamps stay as
 * raw strings with no date parsing.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.models.request.TransactionDetails;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class TransactionHistory {

    @SerializedName("payment_status")
    private String status;

    public String getStatus() {
        return status;
    }

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    @Expose
    @SerializedName("txn_id")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Holds nested JSON text, not an object; it is decoded only when getTransactionDetail is
     * called.
     */
    @Expose
    @SerializedName("other_transaction_detail")
    private String transactionDetail;

    /**
     * Builds a new Gson and parses on every call, so each call returns a fresh object and edits to
     * it are not kept; a null string yields null and malformed text throws JsonSyntaxException.
     */
    public TransactionDetails getTransactionDetail() {
        return new Gson().fromJson(transactionDetail, new TypeToken<TransactionDetails>() {
        }.getType());
    }

    @Expose
    @SerializedName("front_cover")
    private String frontCover;

    public String getFrontCover() {
        return frontCover;
    }

    @Expose
    @SerializedName("user_id")
    private int userId;

    public int getUserId() {
        return userId;
    }

    /**
     * This field, createdAt and updatedAt are kept as unparsed strings in whatever format the
     * server sends.
     */
    @Expose
    @SerializedName("datetime")
    private String datetime;

    public String getDatetime() {
        return datetime;
    }

    /**
     * Raw int flag; an absent or JSON null value leaves 0, and callers do their own comparison.
     */
    @Expose
    @SerializedName("is_hard_copy")
    private int isHardCopy;

    public int getIsHardCopy() {
        return isHardCopy;
    }

    @Expose
    @SerializedName("quantity")
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    /**
     * The JSON key "price" lands here, so totalAmount is exactly the server's price value; no sum
     * of taxes, discount or shipping is done on the client.
     */
    @Expose
    @SerializedName("price")
    private double totalAmount;

    public double getTotalAmount() {
        return totalAmount;
    }

    @Expose
    @SerializedName("discount")
    private double discount;

    public double getDiscount() {
        return discount;
    }

    @Expose
    @SerializedName("igst")
    private double igst;

    public double getIgst() {
        return igst;
    }

    @Expose
    @SerializedName("sgst")
    private double sgst;

    public double getSgst() {
        return sgst;
    }

    @Expose
    @SerializedName("cgst")
    private double cgst;

    public double getCgst() {
        return cgst;
    }

    @Expose
    @SerializedName("shipping_cost")
    private double shippingCost;

    public double getShippingCost() {
        return shippingCost;
    }

    @Expose
    @SerializedName("shipping_address")
    private String shippingAddress;

    public String getShippingAddress() {
        return shippingAddress;
    }

    @SerializedName("book_id")
    @Expose
    private int bookId;

    public int getBookId() {
        return bookId;
    }

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getCreatedAt() {
        return createdAt;
    }

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Expose
    @SerializedName("book_name")
    private String bookName;

    public String getBookName() {
        return bookName;
    }

    @Expose
    @SerializedName("book_title")
    private String bookTitle;

    public String getBookTitle() {
        return bookTitle;
    }
}
