/*
 * Holds one entry of a face course list as text fields: place, image, item identity and type,
 * service id, status, times and title. Getters expose most fields, and setUids is the only setter,
 * so uids is the one value this class lets a caller write after creation.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class FaceListBeanRespModel extends ResponseModel {
    private String address;
    private String imgUrl;
    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    private String serviceId;
    private String signTime;
    private String status;
    private String time;
    private String title;
    private String isBuy;
    private String detailUrl;
    private String detailAddress;
    private String subTitle;
    private int id;
    private String uids;

    public String getAddress() {
        return address;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the purchase flag as stored text rather than a boolean.
     */
    public String isBuy() {
        return isBuy;
    }

    /**
     * Stores uids exactly as given, with no parsing or check.
     */
    public void setUids(String uids) {
        this.uids = uids;
    }
}
