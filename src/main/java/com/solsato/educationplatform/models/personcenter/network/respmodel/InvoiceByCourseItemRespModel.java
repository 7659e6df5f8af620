/*
 * One invoiceable order: its id, its actual and invoice amounts as doubles, and its goods lines as
 * InvoiceByCourseItemGoodsRespModel objects. Callers can change two selection states, a boolean
 * check flag and a string order-check flag. The string isSelect field has a getter but no setter.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InvoiceByCourseItemRespModel extends ResponseModel {
    /**
     * The amounts here are doubles, unlike the string price and invoicePay fields of the goods
     * lines.
     */
    private double actualPay;

    private boolean isCheck;
    private String isSelect;
    private List<InvoiceByCourseItemGoodsRespModel> goodsList;
    /**
     * Defaults to "0", so isOrderCheck() is non-null before setOrderCheck is called. That setter
     * rejects null with a NullPointerException.
     */
    private String isOrderCheck = "0";
    private double invoicePay;
    private String orderID;

    public final double getActualPay() {
        return this.actualPay;
    }

    public final List<InvoiceByCourseItemGoodsRespModel> getGoodsList() {
        return this.goodsList;
    }

    public final double getInvoicePay() {
        return this.invoicePay;
    }

    public final String getOrderID() {
        return this.orderID;
    }

    public final boolean isCheck() {
        return this.isCheck;
    }

    public final String isOrderCheck() {
        return this.isOrderCheck;
    }

    public final String isSelect() {
        return this.isSelect;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public final void setOrderCheck(String isOrderCheck) {
        Intrinsics.checkNotNullParameter(isOrderCheck, "<set-?>");
        this.isOrderCheck = isOrderCheck;
    }
}
