/*
 * Carries the paging state of a list reply as Gson-mapped fields; Serializable lets it travel in
 * an Intent or Bundle.
 */
package com.selnotra.bookpub.books.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaginationData implements Serializable {
    @Expose
    @SerializedName(value = "next_page")
    private String nextPage = null;

    /**
     * The JSON key is camelCase "totalPages", unlike "next_page"; a missing key leaves 0.
     */
    @Expose
    @SerializedName(value = "totalPages")
    private int totalPages = 0;

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * page and nextPage are strings, not numbers, and stay null when absent.
     */
    @Expose
    @SerializedName(value = "page")
    private String page = null;

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
