/*
 * A cart line item: the book with its price, discount, shipping, GST parts, stock and author, plus
 * the cart-mapping id, user, inventory id, quantity and timestamps read from JSON. An item comes
 * either from a server reply through Gson or from the constructor, which sets the book and pricing
 * fields and starts the quantity at 1. It implements Serializable, so it can be passed as a
 * serialized object. addedQty is the only field with a setter.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cart implements Serializable {

    /**
     * Stores cash_on_delivery as an int, read through isCodAvailable().
     */
    @Expose
    @SerializedName("cash_on_delivery")
    private int isCodAvailable;
    /**
     * -1 is the id of an item built with the constructor, which never sets id. Cart has no
     * no-argument constructor, so Gson creates it without running this initializer: a reply that
     * lacks cart_mapping_id leaves id at 0, not -1.
     */
    @Expose
    @SerializedName("cart_mapping_id")
    private int id = -1;
    @Expose
    @SerializedName("author_name")
    private String authorName;
    @Expose
    @SerializedName("user_id")
    private int userId;

    @Expose
    @SerializedName("book_id")
    private int bookId;

    @Expose
    @SerializedName("inventory_id")
    private int inventoryId;

    @Expose
    @SerializedName("added_qty")
    private int addedQty;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("front_cover")
    private String frontCover;

    @Expose
    @SerializedName("in_stock") //book quantity
    private int inStock;

    /**
     * price maps to unitPrice; like discount and shipping cost, it is a double with no rounding
     * applied here.
     */
    @Expose
    @SerializedName("price")
    private double unitPrice;

    @Expose
    @SerializedName("discount")
    private double discount;

    @Expose
    @SerializedName("shipping_type")
    private String shippingType;

    @Expose
    @SerializedName("shipping_cost")
    private double shippingCost;

    /**
     * sgst, cgst and igst are kept as three separate values as received; this class never combines
     * them.
     */
    @Expose
    @SerializedName("sgst")
    private double sgst;

    @Expose
    @SerializedName("cgst")
    private double cgst;

    @Expose
    @SerializedName("igst")
    private double igst;

    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Returns the raw int rather than a boolean, so callers decide which values mean available.
     */
    public int isCodAvailable() {
        return isCodAvailable;
    }

    /**
     * Builds an item locally from the book, pricing, shipping, tax and author arguments. id keeps
     * -1, and user, inventory, title, timestamps and status stay unset.
     */
    public Cart(int bookId, String name, String frontCover, int inStock, double unitPrice, double discount, String shippingType, double shippingCost, double sgst, double cgst, double igst, String authorName, int isCodAvailable) {
        this.bookId = bookId;
        // A locally built item always starts with one copy.
        this.addedQty = 1;
        this.name = name;
        this.frontCover = frontCover;
        this.inStock = inStock;
        this.unitPrice = unitPrice;
        this.discount = discount;
        this.shippingType = shippingType;
        this.shippingCost = shippingCost;
        this.sgst = sgst;
        this.cgst = cgst;
        this.igst = igst;
        this.authorName = authorName;
        this.isCodAvailable = isCodAvailable;
    }

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Stores the value as given; it is not checked against inStock here.
     */
    public void setAddedQty(int addedQty) {
        this.addedQty = addedQty;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getAddedQty() {
        return addedQty;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * name and title come from separate keys, and the constructor fills only name, so title is
     * null for a locally built item.
     */
    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public int getInventoryId() {
        return inventoryId;
    }

    public int getInStock() {
        return inStock;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public String getShippingType() {
        return shippingType;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    public double getSgst() {
        return sgst;
    }

    public double getCgst() {
        return cgst;
    }

    public double getIgst() {
        return igst;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getStatus() {
        return status;
    }
}
