/*
 * Holds the reply to a purchase: an order id, two status strings and a list of
 * CheckAlertsRespModel alerts, all read and written through plain getters and setters.
 */
package com.solsato.educationplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class GoodsBuyRespModel extends ResponseModel {

    private String orderId;
    private String payStatus;
    private String status;

    /**
     * Null until setAlerts is called. setAlerts keeps the caller's list object and getAlerts
     * returns that same object, so changes made through either reference show up in both.
     */
    private List<CheckAlertsRespModel> alerts;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CheckAlertsRespModel> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<CheckAlertsRespModel> alerts) {
        this.alerts = alerts;
    }

}
