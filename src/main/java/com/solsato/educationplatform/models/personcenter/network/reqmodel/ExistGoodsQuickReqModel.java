/*
 * Request model pairing the uids value with a list of ShoppingCartItemResponseModel items, reusing
 * the cart item response type as the element type of a request list. It adds only storage
 * accessors to BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;

import java.util.List;

public class ExistGoodsQuickReqModel extends BaseRequestModel {
    private String uids;
    private List<ShoppingCartItemResponseModel> lists;

    public List<ShoppingCartItemResponseModel> getLists() {
        return lists;
    }

    public String getUids() {
        return uids;
    }

    public void setLists(List<ShoppingCartItemResponseModel> lists) {
        this.lists = lists;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
