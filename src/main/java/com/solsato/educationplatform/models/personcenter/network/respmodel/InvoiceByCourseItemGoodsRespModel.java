/*
 * One goods line inside an invoiceable order. It holds its name, id, price and invoice amount as
 * strings, plus two selection flags that callers can change: a boolean check state and a string
 * select state.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceByCourseItemGoodsRespModel extends ResponseModel {
    private String goodsName;
    private String gooodsId;
    private String invoicePay;

    private boolean isCheck;
    /**
     * Starts as "1" rather than null, so isSelect() returns a non-null value before any setter
     * runs.
     */
    private String isSelect = "1";
    private String price;

    public final String getGoodsName() {
        return this.goodsName;
    }

    public final String getGooodsId() {
        return this.gooodsId;
    }

    public final String getInvoicePay() {
        return this.invoicePay;
    }

    public final String getPrice() {
        return this.price;
    }

    public final boolean isCheck() {
        return this.isCheck;
    }

    public final String isSelect() {
        return this.isSelect;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Kotlin's checkNotNullParameter throws NullPointerException on a null argument, so this
     * method can't put null into the field.
     */
    public final void setSelect(String isSelect) {
        Intrinsics.checkNotNullParameter(isSelect, "<set-?>");
        this.isSelect = isSelect;
    }
}
