package com.selnotra.bookpub.seller;

/**
 * Plain holder for one language row of load_languages, filled by hand; every value is kept
 * as the String the reply gave.
 */
public class LanguageListModel {

    String col_id;
    String col_name;
    String col_added_on;
    String col_status;

    public String getCol_id() {
        return col_id;
    }

    public void setCol_id(String col_id) {
        this.col_id = col_id;
    }

    public String getCol_name() {
        return col_name;
    }

    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    public void setCol_added_on(String col_added_on) {
        this.col_added_on = col_added_on;
    }

    public void setCol_status(String col_status) {
        this.col_status = col_status;
    }
}
