/*
 * Maps the dashboard JSON reply with Gson, adding home-screen sections, pagination, payment flags
 * and a notification count to the fields of BaseResponse. Every section is a list that stays null
 * when its key is absent, so callers must null-check before iterating. There are no setters, so
 * values come only from deserialization or the field initializers.
 */
package com.selnotra.bookpub.books.model;

import com.selnotra.bookpub.author.AuthorListModel;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.dashboard.model.CategoryModel;
import com.selnotra.bookpub.dashboard.model.Configuration;
import com.selnotra.bookpub.dashboard.model.SliderModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DashboardResponse extends BaseResponse {

    @Expose
    @SerializedName(value = "pagination")
    private PaginationData pagination = null;

    /**
     * The field name differs from its JSON key: "slider" fills header. Renaming the field is
     * harmless, but changing the key string breaks the mapping.
     */
    @Expose
    @SerializedName(value = "slider")
    private List<SliderModel> header = null;

    @Expose
    @SerializedName(value = "popular_book")
    private List<BookDescriptionModel> popularBook = null;

    @Expose
    @SerializedName(value = "top_search_book")
    private List<BookDescriptionModel> topSearchBook = null;

    @Expose
    @SerializedName(value = "top_sell_book")
    private List<BookDescriptionModel> topSellBook = null;

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and getTopAuthor()
     * returns that concrete type.
     */
    @Expose
    @SerializedName(value = "top_author")
    private ArrayList<AuthorListModel> topAuthor = null;

    @Expose
    @SerializedName(value = "recommended_book")
    private List<BookDescriptionModel> recommendedBook = null;

    @Expose
    @SerializedName(value = "category_book")
    private List<CategoryModel> category_book = null;

    /**
     * Generic "data" list, kept separate from the named sections above.
     */
    @Expose
    @SerializedName(value = "data")
    private List<BookDescriptionModel> dashboardDataModels = null;

    @Expose
    @SerializedName(value = "configuration")
    private List<Configuration> configurationModels = null;

    @SerializedName(value = "is_paypal_configuration")
    private Boolean isPaypalConfiguration=false;

    /**
     * A primitive int, so an absent key reads as 0.
     */
    @Expose
    @SerializedName(value = "notification_count")
    private int notification_count;

    public PaginationData getPagination() {
        return pagination;
    }

    public List<SliderModel> getHeader() {
        return header;
    }

    public List<BookDescriptionModel> getPopularBook() {
        return popularBook;
    }

    public List<BookDescriptionModel> getTopSearchBook() {
        return topSearchBook;
    }

    public List<BookDescriptionModel> getTopSellBook() {
        return topSellBook;
    }

    public ArrayList<AuthorListModel> getTopAuthor() {
        return topAuthor;
    }

    public List<BookDescriptionModel> getRecommendedBook() {
        return recommendedBook;
    }

    public List<CategoryModel> getCategory_book() {
        return category_book;
    }

    public List<BookDescriptionModel> getDashboardDataModels() {
        return dashboardDataModels;
    }

    public List<Configuration> getConfigurationModels() {
        return configurationModels;
    }

    public Boolean getPaypalConfiguration() {
        return isPaypalConfiguration;
    }

    public Boolean getPaytmConfiguration() {
        return isPaytmConfiguration;
    }

    @SerializedName(value = "is_paytm_configuration")
    private Boolean isPaytmConfiguration=isPaypalConfiguration;


    public int getNotification_count() {
        return notification_count;
    }


}
