/*
 * Quick-buy summary that pairs price and credit text with a list of course items, all read through
 * getters.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class QuickBuyRespModel extends ResponseModel {

    private String price;
    private String credit;
    private String creditDesc;

    public String getCredit() {
        return credit;
    }

    public String getCreditDesc() {
        return creditDesc;
    }

    public List<RecommendListRespModel> getLists() {
        return lists;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Of these last two fields, only lists has a getter. id has no accessor, so it cannot be read
     * through this class.
     */
    private List<RecommendListRespModel> lists;
    private int id;
}
