/*
 * Carries every field of one book that the app shows or sells from: identity and text, cover and
 * file paths, price with discount and tax rates, ratings, the user's wishlist and purchase flags,
 * and the seller status. Gson fills it from the keys in each SerializedName. Numbers and flags
 * absent from a reply stay 0, and text stays null. Only some fields have setters; the rest can be
 * filled only by Gson.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one book as the lists and the detail reply send it. Serializable, with a public
 * no-arg constructor, so BookDescriptionModel keeps these fields when it travels as an extra and
 * can be filled by hand from the seller replies.
 */
public class BookDetailModel implements Serializable {
    /**
     * A reply without book_id leaves this at 0.
     */
    @Expose
    @SerializedName("book_id")
    private int bookId;

    /**
     * Both name and title are read from the reply, but only name can be set by hand.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Cover and file paths are kept as the server sends them; this class builds no URLs.
     */
    @Expose
    @SerializedName("front_cover")
    private String frontCover;

    @Expose
    @SerializedName("back_cover")
    private String backCover;

    /**
     * Sent as "price"; 0 means the book is free.
     */
    @Expose
    @SerializedName("price")
    private double unitPrice;

    /**
     * A percentage; 0 means no discount.
     */
    @Expose
    @SerializedName("discount")
    private double discount;

    @Expose
    @SerializedName("file_sample_path")
    private String fileSamplePath;

    @Expose
    @SerializedName("file_path")
    private String filePath;

    /**
     * The three rating fields come straight from the reply; none is computed from the others here.
     */
    @Expose
    @SerializedName("total_rating")
    private double totalRating;

    @Expose
    @SerializedName("total_review")
    private int totalReview;

    @Expose
    @SerializedName("average_rating")
    private float averageRating;

    /**
     * 1 when the book is in the user's wishlist, else 0.
     */
    @Expose
    @SerializedName("is_favourite")
    private int isFavourite;

    /**
     * 1 when the user has bought the book, else 0.
     */
    @Expose
    @SerializedName("is_purchased")
    private int isPurchased;

    /**
     * Kept as a raw int flag, like is_favourite and is_purchased, so callers compare it as a
     * number.
     */
    @Expose
    @SerializedName("in_stock")
    private int inStock;

    /**
     * Shipping cost and the two tax rates are doubles as sent; any total is worked out by the code
     * that reads them, not here.
     */
    @Expose
    @SerializedName("shipping_cost")
    private double shippingCost;

    @Expose
    @SerializedName("sgst")
    private double sgst;

    @Expose
    @SerializedName("cgst")
    private double cgst;

    /**
     * An int flag mapped from "cash_on_delivery", passed on to Cart.
     */
    @Expose
    @SerializedName("cash_on_delivery")
    private int cod;

    /**
     * Plain text as sent; authorName also has a setter for hand-filled copies.
     */
    @Expose
    @SerializedName("author_name")
    private String authorName;

    @Expose
    @SerializedName("publisher")
    private String publisher;

    /**
     * The language id as text ("1" is Hindi).
     */
    @Expose
    @SerializedName("language")
    private String language;

    /**
     * Category and sub-category ids arrive with their names, so a screen can show the names
     * without another lookup.
     */
    @Expose
    @SerializedName("category_id")
    private int categoryId;

    @Expose
    @SerializedName("subcategory_id")
    private int subcategoryId;

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    @Expose
    @SerializedName("subcategory_name")
    private String subcategoryName;

    /**
     * "0" pending, "1" approved, "2" rejected; only filled from the seller replies.
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Text sent alongside status; like status, it has a setter for hand-filled copies.
     */
    @Expose
    @SerializedName("reason")
    private String reason;

    public BookDetailModel() {
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setBackCover(String backCover) {
        this.backCover = backCover;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getFileSamplePath() {
        return fileSamplePath;
    }

    public void setFileSamplePath(String fileSamplePath) {
        this.fileSamplePath = fileSamplePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public double getTotalRating() {
        return totalRating;
    }

    public int getTotalReview() {
        return totalReview;
    }

    public float getAverageRating() {
        return averageRating;
    }

    /**
     * Returns the raw 0 or 1 flag rather than a boolean.
     */
    public int getIsFavourite() {
        return isFavourite;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public int getInStock() {
        return inStock;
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

    public int getCod() {
        return cod;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getLanguage() {
        return language;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Takes the same string codes the server uses, not an int.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
