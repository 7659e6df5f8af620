/*
 * Describes one entry in a play history list: media and item identifiers, image and page links,
 * PDF metadata, playback date and progress, and a selection flag. Most fields only have getters;
 * pageNum, playProgress, isChecked and uids can also be set. All values except id and isChecked
 * are text, so progress, page numbers and PDF length need parsing before any arithmetic.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class PlayHistoryItemRespModel extends ResponseModel {
    private String bigImgUrl;
    private String deleteKey;
    private String detailUrl;
    private String homeworkUrl;
    private int id;
    private String imgUrl;
    /**
     * Starts false and is the one flag here held as a real boolean; isRequired beside it is text.
     */
    private boolean isChecked;
    private String isRequired;
    private String itemId;
    private String itemType;
    private String mediaType;
    private String pageNum;
    private String parents;
    /**
     * pdfLength and pdfMD5Digest are stored as text with no checks on format or length.
     */
    private String pdfLength;
    private String pdfMD5Digest;
    private String pdfUrl;
    private String playDate;
    /**
     * Held as a String and writable through setPlayProgress, so a caller can overwrite the
     * progress after the record is built.
     */
    private String playProgress;
    private String region;
    private String relateProductType;
    private String serialTag;
    private String shareUrl;
    private String structure;
    private String title;
    /**
     * Has a setter but no getter, so the class itself never exposes the stored value.
     */
    private String uids;

    public final String getBigImgUrl() {
        return this.bigImgUrl;
    }

    public final String getDeleteKey() {
        return this.deleteKey;
    }

    public final String getDetailUrl() {
        return this.detailUrl;
    }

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

    public final String getPageNum() {
        return this.pageNum;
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

    public final String getPlayProgress() {
        return this.playProgress;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getRelateProductType() {
        return this.relateProductType;
    }

    public final String getSerialTag() {
        return this.serialTag;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final String getStructure() {
        return this.structure;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    /**
     * Returns a String despite the is prefix and has no setter.
     */
    public final String isRequired() {
        return this.isRequired;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
