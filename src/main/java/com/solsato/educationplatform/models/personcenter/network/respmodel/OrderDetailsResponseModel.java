/*
 * Holds the full detail of one order: payment amounts, dates, state, invoice data and its goods as
 * a list of OrderDetailsGoodsResponseModel items. It carries much the same data as
 * ShoppingListItemResponseModel, but the keys and types differ: orderId here versus orderID there,
 * orderState as text here versus an int there, and isCanCancle versus isCanCancel. Only invoiceId
 * has a setter; every other field is exposed through a getter alone.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class OrderDetailsResponseModel extends ResponseModel {
    /**
     * The five amounts actualPay, invoicePay, studyCard, studyPoint and totalPay are doubles that
     * read 0.0 when never assigned; no code here relates them to one another.
     */
    private double actualPay;
    private String businessID;
    private String businessName;
    private int cancelOrderId;
    private String closeDate;
    private String coupon;
    private String createDate;
    private List<OrderDetailsGoodsResponseModel> goods;
    /**
     * getInvoiceId returns this array itself and setInvoiceId stores the caller's array, so a
     * change to its elements through either reference is seen by both.
     */
    private String[] invoiceId;
    private double invoicePay;
    private String invoiceState;
    private String isCPB;
    /**
     * Kept with this spelling; the getter isCanCancle matches it and returns the flag as text.
     */
    private String isCanCancle;
    private String isMoreCerOrder;
    private String isRefund;
    private String orderAttr;
    private String orderId;
    private String orderState;
    private String payDate;
    private String region;
    private double studyCard;
    private double studyPoint;
    private double totalPay;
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

    public final String getCloseDate() {
        return this.closeDate;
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

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getOrderState() {
        return this.orderState;
    }

    public final String getPayDate() {
        return this.payDate;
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

    public final double getTotalPay() {
        return this.totalPay;
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final String isCPB() {
        return this.isCPB;
    }

    public final String isCanCancle() {
        return this.isCanCancle;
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
