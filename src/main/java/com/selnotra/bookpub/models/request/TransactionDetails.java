/*
 * Holds transaction fields that are exchanged as JSON under upper-case keys: MID, order id,
 * checksum hash, bank name, amount, date, transaction and bank transaction ids, payment mode,
 * currency, gateway name, response message and status. Every field is a String, so amounts and
 * dates keep exactly the text that arrives. Each field has one getter and one setter. Some getters
 * have readable names such as getChecksumHash, while the rest mirror the field spelling, as in
 * gettXNID.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionDetails {

    @Expose
    @SerializedName("MID")
    private String mID;
    @Expose
    @SerializedName("ORDERID")
    private String oRDERID;
    @Expose
    @SerializedName("CHECKSUMHASH")
    private String cHECKSUMHASH;
    @Expose
    @SerializedName("BANKNAME")
    private String bANKNAME;
    /**
     * The amount is text, so turning it into a number is left to callers.
     */
    @Expose
    @SerializedName("TXNAMOUNT")
    private String tXNAMOUNT;
    /**
     * The date string is kept unparsed, in whatever format it arrives.
     */
    @Expose
    @SerializedName("TXNDATE")
    private String tXNDATE;
    @Expose
    @SerializedName("TXNID")
    private String tXNID;
    @Expose
    @SerializedName("PAYMENTMODE")
    private String pAYMENTMODE;
    @Expose
    @SerializedName("CURRENCY")
    private String cURRENCY;
    @Expose
    @SerializedName("BANKTXNID")
    private String bANKTXNID;
    @Expose
    @SerializedName("GATEWAYNAME")
    private String gATEWAYNAME;
    @Expose
    @SerializedName("RESPMSG")
    private String rESPMSG;
    /**
     * Status is a raw String, so any comparison against expected values happens in calling code.
     */
    @Expose
    @SerializedName("STATUS")
    private String sTATUS;

    /**
     * The getters and setters are plain field access with no checks. A readable getter and an
     * oddly cased setter, such as getChecksumHash and setcHECKSUMHASH, touch the same field.
     */
    public String getChecksumHash() {
        return cHECKSUMHASH;
    }

    public String getBankName() {
        return bANKNAME;
    }

    public String getTxnAmount() {
        return tXNAMOUNT;
    }

    public String getTxnDate() {
        return tXNDATE;
    }

    public String getmID() {
        return mID;
    }

    public String gettXNID() {
        return tXNID;
    }

    public String getPaymentMode() {
        return pAYMENTMODE;
    }

    public String getcURRENCY() {
        return cURRENCY;
    }

    public String getbANKTXNID() {
        return bANKTXNID;
    }

    public String getgATEWAYNAME() {
        return gATEWAYNAME;
    }

    public String getrESPMSG() {
        return rESPMSG;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public String getOrderId() {
        return oRDERID;
    }

    /**
     * The setter names mirror the field spelling exactly, so renaming a field should also rename
     * its setter to keep them paired.
     */
    public void setcHECKSUMHASH(String cHECKSUMHASH) {
        this.cHECKSUMHASH = cHECKSUMHASH;
    }

    public void setbANKNAME(String bANKNAME) {
        this.bANKNAME = bANKNAME;
    }

    public void setoRDERID(String oRDERID) {
        this.oRDERID = oRDERID;
    }

    public void settXNAMOUNT(String tXNAMOUNT) {
        this.tXNAMOUNT = tXNAMOUNT;
    }

    public void settXNDATE(String tXNDATE) {
        this.tXNDATE = tXNDATE;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public void settXNID(String tXNID) {
        this.tXNID = tXNID;
    }

    public void setpAYMENTMODE(String pAYMENTMODE) {
        this.pAYMENTMODE = pAYMENTMODE;
    }

    public void setcURRENCY(String cURRENCY) {
        this.cURRENCY = cURRENCY;
    }

    public void setbANKTXNID(String bANKTXNID) {
        this.bANKTXNID = bANKTXNID;
    }

    public void setgATEWAYNAME(String gATEWAYNAME) {
        this.gATEWAYNAME = gATEWAYNAME;
    }

    public void setrESPMSG(String rESPMSG) {
        this.rESPMSG = rESPMSG;
    }

    public void setsTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

}
