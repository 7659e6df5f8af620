/*
 * Request model holding the uids value, a message type code and a page number as strings, stored
 * through plain accessors on BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class MessageTypeReqModel extends BaseRequestModel {
    private String uids;
    /**
     * Null until setType is called, because no default code is applied here.
     */
    private String type; //0。代表所有 1。代表课业 2.直播
    private String pageNum; //页码

    public String getPageNum() {
        return pageNum;
    }

    public String getType() {
        return type;
    }

    public String getUids() {
        return uids;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
