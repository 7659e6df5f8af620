/*
 * Describes one offline course item: its ids and parents, item and media type, cover image, PDF
 * link with length and MD5 digest, homework and share links, region, play date and a finish flag.
 * Every field except id can be read and set; id has a getter only. All values are stored exactly
 * as given, with no parsing, validation or defaults, so numeric-looking fields such as pdfLength
 * stay strings and any field can be null until assigned.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class CourseOfflineRespModel extends ResponseModel {
    private String homeworkUrl;
    private String imgUrl;
    private int id;
    /**
     * Kept as a String, not a boolean; read through isFinish() and written through setFinish().
     */
    private String isFinish;
    private String itemId;
    private String itemType;
    private String mediaType;
    private String parents;
    /**
     * Length held as a string; a caller using it as a number must parse it and handle null or
     * non-numeric text.
     */
    private String pdfLength;
    /**
     * Stored verbatim as text; this class never computes or compares a digest.
     */
    private String pdfMD5Digest;
    private String pdfUrl;
    private String playDate;
    private String region;
    private String relateProductType;
    private String shareUrl;
    private String videoName;

    public final String getHomeworkUrl() {
        return this.homeworkUrl;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImgUrl() {
        return this.imgUrl;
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

    /**
     * Returns the stored String rather than a boolean, despite the is prefix.
     */
    public final String isFinish() {
        return this.isFinish;
    }

    /**
     * Named without the is prefix but writes the same field that isFinish() reads.
     */
    public final void setFinish(String isFinish) {
        this.isFinish = isFinish;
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
