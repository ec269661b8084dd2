/*
 * Holds display data for a book or author list item: images as int values, names, a price, a
 * rating and a count string. Each constructor fills a different subset of fields and leaves the
 * rest at 0 or null. Readers must know which constructor built an instance before trusting a
 * getter.
 */
package com.selnotra.bookpub.books.model;

public class Books_AuthorsModel {

    private int book_image;
    private int author_img;
    private String book_name;
    private String author_name;



    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    private int price;

    /**
     * Fills only the h_ fields, so author_name and book_name stay null and getAuthor_name()
     * returns null for such an instance.
     */
    public Books_AuthorsModel(int h_authgorimg, String h_authorname) {
        this.h_authgorimg = h_authgorimg;
        this.h_authorname = h_authorname;
    }
    /**
     * The two overloads differ only by argument order. (String, int) fills viewbookname and
     * h_authgorimg, while (int, String) fills h_authgorimg and h_authorname. Example: passing
     * ("Poems", 5) sets viewbookname to "Poems", while (5, "Poems") sets h_authorname instead.
     */
    public Books_AuthorsModel(String viewbookname,int h_authgorimg) {
        this.h_authgorimg = h_authgorimg;
        this.viewbookname = viewbookname;
    }

    public int getAuthor_img() {
        return author_img;
    }

    public void setAuthor_img(int author_img) {
        this.author_img = author_img;
    }


    public Books_AuthorsModel() {
    }

    public Books_AuthorsModel(int book_image){
        this.book_image = book_image;
    }

    private String viewbookname;
    private String viewbookcount;

    public String getViewbookname() {
        return viewbookname;
    }

    public void setViewbookname(String viewbookname) {
        this.viewbookname = viewbookname;
    }

    public String getViewbookcount() {
        return viewbookcount;
    }

    public void setViewbookcount(String viewbookcount) {
        this.viewbookcount = viewbookcount;
    }


    /**
     * Stays 0 unless the five-argument constructor or setRating supplies it.
     */
    private int rating;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }


    public String getH_authorname() {
        return h_authorname;
    }

    public void setH_authorname(String h_authorname) {
        this.h_authorname = h_authorname;
    }

    /**
     * No constructor sets h_authorbook; only the setter does, so otherwise it is null.
     */
    public String getH_authorbook() {

        return h_authorbook;
    }

    public void setH_authorbook(String h_authorbook) {
        this.h_authorbook = h_authorbook;
    }

    public int getH_authgorimg() {
        return h_authgorimg;
    }

    public void setH_authgorimg(int h_authgorimg) {
        this.h_authgorimg = h_authgorimg;
    }

    private String h_authorname;
    private String h_authorbook;
    private int h_authgorimg;

    /**
     * Sets author_name, which is separate from h_authorname, so getH_authorname() still returns
     * null here.
     */
    public Books_AuthorsModel(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public int getBook_image() {
        return book_image;
    }

    public void setBook_image(int book_image) {
        this.book_image = book_image;
    }


    /**
     * Leaves rating at 0; the five-argument form below also sets it.
     */
    public Books_AuthorsModel(int book_image, String book_name, String author_name, int price) {
        this.book_image = book_image;
        this.book_name = book_name;
        this.author_name = author_name;
        this.price = price;
    }
    public Books_AuthorsModel(int book_image, String book_name, String author_name, int price,int rating) {
        this.book_image = book_image;
        this.book_name = book_name;
        this.author_name = author_name;
        this.price = price;
        this.rating = rating;
    }


}
