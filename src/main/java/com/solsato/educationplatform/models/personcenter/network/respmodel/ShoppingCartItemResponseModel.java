/*
 * Describes one item in the shopping cart: titles, images, prices, credit, region, release
 * duration, teaching type and links, plus a selection flag. Unlike the order models, every field
 * here has both a getter and a setter, so the item can be built or edited field by field. The
 * setters store values as given, without validation.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class ShoppingCartItemResponseModel extends ResponseModel {
    private String credit;
    private String discountImgUrl;
    private String goodsId;
    private String imgUrl;
    /**
     * Starts false until setCheck changes it.
     */
    private boolean isCheck;
    /**
     * itemId is an int here, while goodsId and the itemId of OrderDetailsGoodsResponseModel are
     * text; code moving ids between these models must convert them.
     */
    private int itemId;
    private String orgPrice;
    private String parents;
    /**
     * price is a double that reads 0.0 when unset, while orgPrice is text; comparing them needs
     * orgPrice parsed first, with null and non-numeric text handled.
     */
    private double price;
    private String region;
    /**
     * Held as text with no fixed format enforced here.
     */
    private String releaseDuration;
    private String subTitle;
    private String teachUrl;
    private String teachingType;
    private String title;

    public final String getCredit() {
        return this.credit;
    }

    public final String getDiscountImgUrl() {
        return this.discountImgUrl;
    }

    public final String getGoodsId() {
        return this.goodsId;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final int getItemId() {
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

    public final String getRegion() {
        return this.region;
    }

    public final String getReleaseDuration() {
        return this.releaseDuration;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTeachUrl() {
        return this.teachUrl;
    }

    public final String getTeachingType() {
        return this.teachingType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isCheck() {
        return this.isCheck;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public final void setCredit(String credit) {
        this.credit = credit;
    }

    public final void setDiscountImgUrl(String discountImgUrl) {
        this.discountImgUrl = discountImgUrl;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public final void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    /**
     * Any double is accepted, including negative values and NaN.
     */
    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setReleaseDuration(String releaseDuration) {
        this.releaseDuration = releaseDuration;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }

    public final void setTeachingType(String teachingType) {
        this.teachingType = teachingType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
