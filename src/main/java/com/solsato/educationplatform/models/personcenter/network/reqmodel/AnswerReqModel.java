/*
 * Holds five string parameters, itemId, pageNum, type, typeValue and uids, for a request on
 * BaseRequestModel. Each is stored and returned unchanged, and all start null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class AnswerReqModel extends BaseRequestModel {
    private String itemId;
    /**
     * pageNum is text, so an int page counter must be converted, for example with String.valueOf,
     * before setPageNum.
     */
    private String pageNum;
    /**
     * type and typeValue are set independently. Nothing here keeps them consistent with each
     * other.
     */
    private String type;
    private String typeValue;
    private String uids;

    /*Getter*/
    public final String getItemId() {
        return itemId;
    }

    public final String getPageNum() {
        return pageNum;
    }

    public final String getType() {
        return type;
    }

    public final String getTypeValue() {
        return typeValue;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
