/*
 * Holds four string fields on BaseRequestModel: item id, learn status, order type and page number,
 * with no parents, region or uids field. All values are stored and returned unchanged with no
 * parsing, so a numeric page such as "1" stays text and an unset field stays null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CourseProductListReqModel extends BaseRequestModel {
    private String itemId;
    private String learnStatus;
    private String orderType;
    private String pageNum;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getLearnStatus() {
        return this.learnStatus;
    }

    public final String getOrderType() {
        return this.orderType;
    }

    public final String getPageNum() {
        return this.pageNum;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    public final void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
