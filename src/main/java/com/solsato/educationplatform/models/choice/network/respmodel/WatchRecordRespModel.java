/*
 * A watch record for one learning item. It covers identifiers, links to video, image, share,
 * homework and PDF resources, playback progress and date, credit and required-course data, and the
 * section the item maps to. Every value, including progress, length and credit, is held as a
 * String, so any numeric use needs parsing by the reader. Values pass through plain accessors with
 * no validation. Unlike SeriesItemModel, playPercent here is a String rather than an int.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class WatchRecordRespModel extends ResponseModel {
    //类型
    private String itemType;
    private String itemId;
    private String title;
    private String goodsTime;
    /**
     * parents is an opaque String, and sectionParents further down is a separate field set
     * independently of it.
     */
    private String parents;
    private String region;
    private String shareUrl;
    private String imgUrl;
    private String videoUrl;
    private String uids;
    //播放百分比
    private String playPercent;
    //播放时间
    private String playDate;
    //学点
    private String credit;
    //是否是必修
    private String isRequired;
    //pdf长度
    private String pdfLength;
    //pdfUrl
    private String pdfUrl;
    //pdf md5值
    private String pdfMD5Digest;
    /**
     * structure and requiredYear have no comment of their own. Both are opaque Strings with a
     * getter and setter.
     */
    private String structure;
    private String requiredYear;
    private String homeworkUrl;
    //课程标识
    private String serialTag;
    //删除key
    private String deleteKey;
    //关联产品类型
    private String relateProductType;
    //节对应的小节
    private String sectionItemId;
    //节对应的小节母系节点
    private String sectionParents;
    //媒体类型
    private String mediaType;

    public String getCredit() {
        return credit;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getParents() {
        return parents;
    }

    public String getPdfLength() {
        return pdfLength;
    }

    public String getPdfMD5Digest() {
        return pdfMD5Digest;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getPlayPercent() {
        return playPercent;
    }

    public String getRegion() {
        return region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public String getRequiredYear() {
        return requiredYear;
    }

    public String getSectionItemId() {
        return sectionItemId;
    }

    public String getSectionParents() {
        return sectionParents;
    }

    public String getSerialTag() {
        return serialTag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStructure() {
        return structure;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns the raw String rather than a boolean, so an unset value is null, not false.
     */
    public String isRequired() {
        return isRequired;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPdfLength(String pdfLength) {
        this.pdfLength = pdfLength;
    }

    public void setPdfMD5Digest(String pdfMD5Digest) {
        this.pdfMD5Digest = pdfMD5Digest;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public void setPlayPercent(String playPercent) {
        this.playPercent = playPercent;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    /**
     * Writes isRequired. The parameter is named required, so the assignment needs no this prefix.
     */
    public void setRequired(String required) {
        isRequired = required;
    }

    public void setRequiredYear(String requiredYear) {
        this.requiredYear = requiredYear;
    }

    public void setSectionItemId(String sectionItemId) {
        this.sectionItemId = sectionItemId;
    }

    public void setSectionParents(String sectionParents) {
        this.sectionParents = sectionParents;
    }

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
