/*
 * Describes one entry of the list in CourseOfflineReqModel using sixteen string fields: homework,
 * image, PDF and share URLs, PDF length and digest, play date, progress, finish state, media and
 * related product types, video name, and the item id and type, parents and region. It extends
 * RequestModel directly, not BaseRequestModel. Every accessor reads or writes only its own field
 * with no checks, so values are exactly those last set and unset ones are null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public final class CourseOfflineItemReqModel extends RequestModel {
    private String homeworkUrl;
    private String imgUrl;
    /**
     * Kept as text and independent of progress; setting progress does not update it, and nothing
     * here keeps the two consistent.
     */
    private String isFinish;
    private String itemId;
    private String itemType;
    private String mediaType;
    private String parents;
    /**
     * A length kept as text, so a value such as "1048576" is not parsed and could disagree with
     * the PDF at pdfUrl without this class noticing.
     */
    private String pdfLength;
    /**
     * Stored as given; no digest is computed here or compared against the PDF.
     */
    private String pdfMD5Digest;
    private String pdfUrl;
    /**
     * A date carried as a plain string, so its format is whatever the caller wrote; no parsing or
     * time zone handling takes place.
     */
    private String playDate;
    /**
     * Progress as text, so "50" and "0.5" are both accepted; no range or unit is enforced.
     */
    private String progress;
    private String region;
    private String relateProductType;
    private String shareUrl;
    private String videoName;

    public final void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public final String getHomeworkUrl() {
        return this.homeworkUrl;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getIsFinish() {
        return this.isFinish;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getPdfLength() {
        return this.pdfLength;
    }

    public final String getPdfMD5Digest() {
        return this.pdfMD5Digest;
    }

    public final String getPdfUrl() {
        return this.pdfUrl;
    }

    public final String getPlayDate() {
        return this.playDate;
    }

    public final String getProgress() {
        return this.progress;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getRelateProductType() {
        return this.relateProductType;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final String getVideoName() {
        return this.videoName;
    }

    public final void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setPdfLength(String pdfLength) {
        this.pdfLength = pdfLength;
    }

    public final void setPdfMD5Digest(String pdfMD5Digest) {
        this.pdfMD5Digest = pdfMD5Digest;
    }

    public final void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public final void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public final void setProgress(String progress) {
        this.progress = progress;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
