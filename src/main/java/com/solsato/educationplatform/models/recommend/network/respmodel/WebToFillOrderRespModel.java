/*
 * Order-filling data: original and current combined prices, the cart items and a study point
 * value, all read-only.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;

import java.util.List;

public class WebToFillOrderRespModel extends ResponseModel {

    /**
     * Both prices are strings, so they must be parsed before comparing. For example, original
     * "100" and current "80" differ by 20.
     */
    private String combinationPrice;//：组合商品原总价
    private String combinationPriceParam;//：组合商品现总价
    /**
     * Items reuse the shopping cart response type.
     */
    private List<ShoppingCartItemResponseModel> list;
    private String studyPoint;

    public String getCombinationPrice() {
        return combinationPrice;
    }

    public String getCombinationPriceParam() {
        return combinationPriceParam;
    }

    public List<ShoppingCartItemResponseModel> getList() {
        return list;
    }

    public String getStudyPoint() {
        return studyPoint;
    }
}
