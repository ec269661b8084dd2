/*
 * Order payload sent as JSON. It holds one book id with its price, quantity, discount, total and
 * shipping cost, plus the shipping address, hard-copy flag, GST number, cash-on-delivery flag,
 * payment type and a nested OtherOrderDetail. Amount types are mixed: price and discount are
 * doubles, while total amount and shipping cost are Strings that callers must format themselves.
 */
package com.selnotra.bookpub.models.request;

import com.selnotra.bookpub.models.response.OtherOrderDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetails {

    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * Holds one int, written under book_id.
     */
    @Expose
    @SerializedName("book_id")
    private int bookIds;
    @Expose
    @SerializedName("price")
    private double unitPrice;
    @Expose
    @SerializedName("quantity")
    private int quantity;
    /**
     * Stored as a String, so no arithmetic or rounding happens here; the text is sent as given.
     */
    @Expose
    @SerializedName("total_amount")
    private String totalAmount;

    @Expose
    @SerializedName("discount")
    private double discount;

    @Expose
    @SerializedName("shipping_address")
    private String shippingAddress;

    @Expose
    @SerializedName("is_hard_copy")
    private String isHardCopy;

    @Expose
    @SerializedName("gstnumber")
    private String gstnumber;

    @Expose
    @SerializedName("shipping_cost")
    private String shippingCost;

    /**
     * cashOnDelivery and payment_type are ints, so either one left unset is sent as 0.
     */
    @Expose
    @SerializedName("cash_on_delivery")
    private int cashOnDelivery;

    @Expose
    @SerializedName("payment_type")
    private int payment_type;

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getCashOnDelivery() {
        return cashOnDelivery;
    }

    public void setCashOnDelivery(int cashOnDelivery) {
        this.cashOnDelivery = cashOnDelivery;
    }

    /**
     * Written as a nested object whose own list sits under data. If it is left null, Gson leaves
     * the key out under its default settings.
     */
    @Expose
    @SerializedName("other_detail")
    private OtherOrderDetail otherDetail;

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setBookIds(int bookIds) {
        this.bookIds = bookIds;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setIsHardCopy(String isHardCopy) {
        this.isHardCopy = isHardCopy;
    }

    public void setGstnumber(String gstnumber) {
        this.gstnumber = gstnumber;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    public OtherOrderDetail getOtherDetail() {
        return otherDetail;
    }

    public void setOtherDetail(OtherOrderDetail otherDetail) {
        this.otherDetail = otherDetail;
    }
}
