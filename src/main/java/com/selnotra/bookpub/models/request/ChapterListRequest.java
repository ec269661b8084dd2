/*
 * Request naming a chapter by a String id and its book by an int id, both filled through setters
 * and written under the annotated keys.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChapterListRequest {

    @Expose
    @SerializedName("chapter_id")
    private String chapterId;

    @Expose
    @SerializedName("book_id")
    private int bookId;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
