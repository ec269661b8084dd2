/*
 * Wrapper that nests a list of OtherOrderData under data. OrderDetails carries it under
 * other_detail, so it is written as an object holding a data array.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OtherOrderDetail {
    @Expose
    @SerializedName("data")
    private ArrayList<OtherOrderData> otherOrderData;

    public ArrayList<OtherOrderData> getOtherOrderData() {
        return otherOrderData;
    }

    public void setOtherOrderData(ArrayList<OtherOrderData> otherOrderData) {
        this.otherOrderData = otherOrderData;
    }
}
