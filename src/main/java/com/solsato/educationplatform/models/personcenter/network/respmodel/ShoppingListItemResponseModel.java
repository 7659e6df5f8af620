/*
 * Describes one order in the order list: payment amounts, invoice data, state, business identity
 * and the goods bought, as OrderDetailsGoodsResponseModel items. It reuses the goods type of
 * OrderDetailsResponseModel, but names the order key orderID, keeps orderState as an int and
 * spells the cancel flag isCanCancel. Only invoiceId has a setter; all other fields are read
 * through getters.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class ShoppingListItemResponseModel extends ResponseModel {
    /**
     * actualPay, invoicePay, studyCard and studyPoint are doubles reading 0.0 when unset; unlike
     * OrderDetailsResponseModel, this class has no totalPay, payDate or closeDate.
     */
    private double actualPay;
    private String businessID;
    private String businessName;
    private int cancelOrderId;
    private String coupon;
    private String createDate;
    private List<OrderDetailsGoodsResponseModel> goods;
    /**
     * getInvoiceId returns this array and setInvoiceId stores the caller's array, so both sides
     * share one set of elements.
     */
    private String[] invoiceId;
    private double invoicePay;
    private String invoiceState;
    private String isCanCancel;
    private String isMoreCerOrder;
    private String isRefund;
    private String orderAttr;
    private String orderID;
    /**
     * An int, so code that reads state from both order models must handle a number here and text
     * in OrderDetailsResponseModel.
     */
    private int orderState;
    private String region;
    private double studyCard;
    private double studyPoint;
    private String typeCode;

    public final double getActualPay() {
        return this.actualPay;
    }

    public final String getBusinessID() {
        return this.businessID;
    }

    public final String getBusinessName() {
        return this.businessName;
    }

    public final int getCancelOrderId() {
        return this.cancelOrderId;
    }

    public final String getCoupon() {
        return this.coupon;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final List<OrderDetailsGoodsResponseModel> getGoods() {
        return this.goods;
    }

    public final String[] getInvoiceId() {
        return this.invoiceId;
    }

    public final double getInvoicePay() {
        return this.invoicePay;
    }

    public final String getInvoiceState() {
        return this.invoiceState;
    }

    public final String getOrderAttr() {
        return this.orderAttr;
    }

    public final String getOrderID() {
        return this.orderID;
    }

    public final int getOrderState() {
        return this.orderState;
    }

    public final String getRegion() {
        return this.region;
    }

    public final double getStudyCard() {
        return this.studyCard;
    }

    public final double getStudyPoint() {
        return this.studyPoint;
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final String isCanCancel() {
        return this.isCanCancel;
    }

    public final String isMoreCerOrder() {
        return this.isMoreCerOrder;
    }

    public final String isRefund() {
        return this.isRefund;
    }

    public final void setInvoiceId(String[] invoiceId) {
        this.invoiceId = invoiceId;
    }
}
