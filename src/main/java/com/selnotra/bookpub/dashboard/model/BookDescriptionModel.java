/*
 * Holds one book's detail record as parsed from JSON, adding course and delivery attributes plus
 * three status flags to the fields it inherits from BookDetailModel. Gson fills each field from
 * the JSON key named in its @SerializedName annotation, not from the field or getter name, so
 * renaming a field leaves the wire format unchanged. The values are stored exactly as sent and are
 * never parsed, so numbers and dates such as duration or validity stay strings. @Expose only
 * matters to a Gson instance built with excludeFieldsWithoutExposeAnnotation; a plain new Gson()
 * reads and writes every non-transient field anyway.
 */
package com.selnotra.bookpub.dashboard.model;

import com.selnotra.bookpub.models.response.BookDetailModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookDescriptionModel extends BookDetailModel implements Serializable {

    /**
     * Each String field below is null when its key is missing from the JSON or holds JSON null, so
     * callers must check before calling methods on it.
     */
    @SerializedName("topic_cover")
    @Expose
    private String topicCover;
    @SerializedName("format")
    @Expose
    private String format;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("topic_covered")
    @Expose
    private String topicCovered;
    @SerializedName("video_run")
    @Expose
    private String videoRun;
    @SerializedName("package_detail")
    @Expose
    private String packageDetail;
    @SerializedName("sold_dispatch")
    @Expose
    private String soldDispatch;
    @SerializedName("item_code")
    @Expose
    private String itemCode;
    @SerializedName("exam")
    @Expose
    private String exam;
    @SerializedName("exam_attempt")
    @Expose
    private String examAttempt;
    @SerializedName("amendments")
    @Expose
    private String amendments;
    @SerializedName("fast_forwarding")
    @Expose
    private String fastForwarding;
    @SerializedName("system_requirements")
    @Expose
    private String systemRequirements;
    @SerializedName("video_runs_on")
    @Expose
    private String videoRunsOn;
    @SerializedName("validity")
    @Expose
    private String validity;
    @SerializedName("delivery")
    @Expose
    private String delivery;
    @SerializedName("dispatch")
    @Expose
    private String dispatch;

    /**
     * The three flags are boxed Boolean, so a missing key leaves them null rather than false;
     * unboxing one, as in an if test on the getter, then throws NullPointerException.
     */
    @SerializedName("isSample")
    @Expose
    private Boolean isSample;

    @SerializedName("isDownloaded")
    @Expose
    private Boolean isDownloaded;

    @SerializedName("isPurchased")
    @Expose
    private Boolean isPurchased;

    /**
     * Getter and setter names drop the "is" prefix of the field, but Gson works on fields, so this
     * naming has no effect on parsing.
     */
    public Boolean getSample() {
        return isSample;
    }

    public void setSample(Boolean sample) {
        isSample = sample;
    }

    public Boolean getDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        isDownloaded = downloaded;
    }

    public Boolean getPurchased() {
        return isPurchased;
    }

    public void setPurchased(Boolean purchased) {
        isPurchased = purchased;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTopicCovered(String topicCovered) {
        this.topicCovered = topicCovered;
    }

    public void setVideoRun(String videoRun) {
        this.videoRun = videoRun;
    }

    public void setPackageDetail(String packageDetail) {
        this.packageDetail = packageDetail;
    }

    public void setSoldDispatch(String soldDispatch) {
        this.soldDispatch = soldDispatch;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setExamAttempt(String examAttempt) {
        this.examAttempt = examAttempt;
    }

    public void setAmendments(String amendments) {
        this.amendments = amendments;
    }

    public void setFastForwarding(String fastForwarding) {
        this.fastForwarding = fastForwarding;
    }

    public void setSystemRequirements(String systemRequirements) {
        this.systemRequirements = systemRequirements;
    }

    public void setVideoRunsOn(String videoRunsOn) {
        this.videoRunsOn = videoRunsOn;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public String getFormat() {
        return format;
    }

    public String getDuration() {
        return duration;
    }

    public String getTopicCovered() {
        return topicCovered;
    }

    public String getVideoRun() {
        return videoRun;
    }

    public String getPackageDetail() {
        return packageDetail;
    }

    public String getSoldDispatch() {
        return soldDispatch;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getExam() {
        return exam;
    }

    public String getExamAttempt() {
        return examAttempt;
    }

    public String getAmendments() {
        return amendments;
    }

    public String getFastForwarding() {
        return fastForwarding;
    }

    public String getSystemRequirements() {
        return systemRequirements;
    }

    public String getVideoRunsOn() {
        return videoRunsOn;
    }

    public String getValidity() {
        return validity;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getDispatch() {
        return dispatch;
    }
}
