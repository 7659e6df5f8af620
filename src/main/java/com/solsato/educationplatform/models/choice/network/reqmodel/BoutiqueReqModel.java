/*
 * Request body for a course listing query: item, type, media type, page number, parents, region,
 * special id and uids. Every field is a String, including pageNum, so a page number must be turned
 * into text before setPageNum; for example, 2 becomes "2". The class only stores values, and
 * fields left unset stay null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 精品课程
 */

public class BoutiqueReqModel extends BaseRequestModel {

    private String itemId;
    private String itemType;
    private String mediaType;
    private String pageNum;
    private String parents;
    private String region;
    private String specialId;
    private String uids;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setUids(String uids) {
        this.uids = uids;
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

    public String getPageNum() {
        return pageNum;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getSpecialId() {
        return specialId;
    }

    public String getUids() {
        return uids;
    }
}
