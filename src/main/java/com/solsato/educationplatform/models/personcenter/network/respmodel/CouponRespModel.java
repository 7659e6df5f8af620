/*
 * Response model wrapping a list of CouponListItemRespModel entries, read through its one getter.
 * The list stays null until assigned.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CouponRespModel extends ResponseModel {
    private List<CouponListItemRespModel> list;

    public List<CouponListItemRespModel> getList() {
        return list;
    }
}
