/*
 * Request model holding the uids value, a type string and a page number string, stored through
 * plain getters and setters on BaseRequestModel. It has the same three fields as
 * MessageTypeReqModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class ShopCartListReqModel extends BaseRequestModel {

    private String uids;
    private String type;
    private String pageNum;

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
