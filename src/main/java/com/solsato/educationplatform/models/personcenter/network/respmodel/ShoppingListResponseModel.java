/*
 * Holds the order list as ShoppingListItemResponseModel items plus a top-level studyPoint amount.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class ShoppingListResponseModel extends ResponseModel {
    private List<ShoppingListItemResponseModel> orders;
    /**
     * Separate from the studyPoint of each order; reads 0.0 when unset.
     */
    private double studyPoint;

    public final List<ShoppingListItemResponseModel> getOrders() {
        return this.orders;
    }

    public final double getStudyPoint() {
        return this.studyPoint;
    }
}
