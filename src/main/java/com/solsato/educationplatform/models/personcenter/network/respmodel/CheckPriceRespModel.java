/*
 * Response model with an int item id, an original price as a String and a current price as a
 * double, all exposed by getters only.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CheckPriceRespModel extends ResponseModel {
    private int itemId;
    private String orgPrice;
    private double price;

    public int getItemId() {
        return itemId;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public double getPrice() {
        return price;
    }
}
