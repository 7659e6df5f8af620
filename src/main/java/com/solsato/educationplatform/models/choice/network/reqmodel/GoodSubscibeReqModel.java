package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 更新订阅信息
 */

public class GoodSubscibeReqModel extends BaseRequestModel {
    /**
     * ppg的id
     */
    public String  itemId;
}
