/*
 * Book detail response that bundles, beside the BaseResponse fields, four book lists from
 * different keys (detail, data, the author's books and recommended), author details, the user's
 * own review, a list of rating entries, a max price and pagination. Gson fills each field from its
 * key. A key missing from the reply leaves that list or object null and leaves maxPrice at 0. All
 * four book lists share the BookDescriptionModel type, so one reply can feed several sections.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.author.AuthorListModel;
import com.selnotra.bookpub.books.model.PaginationData;
import com.selnotra.bookpub.books.model.ReviewModel;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookDescriptionResponse extends BaseResponse {

    /**
     * book_detail arrives as a JSON array, so even a single book is held in a list.
     */
    @Expose
    @SerializedName("book_detail")
    private List<BookDescriptionModel> bookDetail = null;
    @Expose
    @SerializedName("user_review_data")
    private ReviewModel userReviewData;

    /**
     * Filled from the generic data key and read and written through getBooklist and setBooklist.
     */
    @Expose
    @SerializedName("data")
    private List<BookDescriptionModel> booklist = null;

    /**
     * Uses AuthorListModel, the same element type that AuthorListResponse reads under data.
     */
    @Expose
    @SerializedName("author_detail")
    private List<AuthorListModel> autherDetail = null;

    @Expose
    @SerializedName("author_book_list")
    private List<BookDescriptionModel> authorBookList = null;

    @Expose
    @SerializedName("recommended_book")
    private List<BookDescriptionModel> recommendedBook = null;


    /**
     * A whole-number price; a fractional value such as 12.5 in the reply makes Gson fail to parse
     * it as an int.
     */
    @Expose
    @SerializedName("max_price")
    private int maxPrice;

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * These accessors for book_rating_data come before the field itself, which is declared further
     * down the class; Java allows this order.
     */
    public List<ReviewModel> getBookratingdata() {
        return bookratingdata;
    }

    public void setBookratingdata(List<ReviewModel> bookratingdata) {
        this.bookratingdata = bookratingdata;
    }

    /**
     * Holds rating entries as ReviewModel, the same type as the single userReviewData.
     */
    @Expose
    @SerializedName("book_rating_data")
    private List<ReviewModel> bookratingdata=null;
    /**
     * There is no setter for pagination here; it is filled from the pagination key.
     */
    @Expose
    @SerializedName("pagination")
    private PaginationData pagination = null;

    public PaginationData getPagination() {
        return pagination;
    }

    public List<BookDescriptionModel> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<BookDescriptionModel> booklist) {
        this.booklist = booklist;
    }

    public List<BookDescriptionModel> getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(List<BookDescriptionModel> bookDetail) {
        this.bookDetail = bookDetail;
    }

    public ReviewModel getUserReviewData() {
        return userReviewData;
    }

    public void setUserReviewData(ReviewModel userReviewData) {
        this.userReviewData = userReviewData;
    }

    public List<AuthorListModel> getAutherDetail() {
        return autherDetail;
    }

    public void setAutherDetail(List<AuthorListModel> autherDetail) {
        this.autherDetail = autherDetail;
    }

    public List<BookDescriptionModel> getAuthorBookList() {
        return authorBookList;
    }

    public void setAuthorBookList(List<BookDescriptionModel> authorBookList) {
        this.authorBookList = authorBookList;
    }

    public List<BookDescriptionModel> getRecommendedBook() {
        return recommendedBook;
    }

    public void setRecommendedBook(List<BookDescriptionModel> recommendedBook) {
        this.recommendedBook = recommendedBook;
    }
}
