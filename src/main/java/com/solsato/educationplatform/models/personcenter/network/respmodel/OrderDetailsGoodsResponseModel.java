/*
 * Describes one purchased item in an order's goods list, the element type used by both
 * OrderDetailsResponseModel and ShoppingListItemResponseModel. All fields are read-only from here
 * except isCheck, which has the single setter.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class OrderDetailsGoodsResponseModel extends ResponseModel {
    private String credit;
    private String detailUrl;
    private String discountImgUrl;
    private String imgUrl;
    private boolean isCheck;
    private int isRefunded;
    private String itemId;
    private String orgPrice;
    private String parents;
    /**
     * Unlike orgPrice, which is text, price is a double and reads 0.0 when never assigned.
     */
    private double price;
    private String refundId;
    private String subTitle;
    private String teachingType;
    private String title;
    private String type;

    public final String getCredit() {
        return this.credit;
    }

    public final String getDetailUrl() {
        return this.detailUrl;
    }

    public final String getDiscountImgUrl() {
        return this.discountImgUrl;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getOrgPrice() {
        return this.orgPrice;
    }

    public final String getParents() {
        return this.parents;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getRefundId() {
        return this.refundId;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTeachingType() {
        return this.teachingType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isCheck() {
        return this.isCheck;
    }

    /**
     * Returns an int, not a boolean, despite the is prefix; it reads 0 until the field is
     * assigned.
     */
    public final int isRefunded() {
        return this.isRefunded;
    }

    /**
     * The only setter, so isCheck is the one value callers can change after the object is built.
     */
    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
