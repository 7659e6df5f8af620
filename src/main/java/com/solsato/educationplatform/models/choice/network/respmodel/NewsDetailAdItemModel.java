/*
 * Describes one advertisement entry of a news detail response, entirely as strings. It covers what
 * to display (title, image, price), where to go (detail and share addresses) and how to classify
 * it (type, media, structure, tabs). Only getters exist, so this class reads its fields but never
 * assigns them.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class NewsDetailAdItemModel extends ResponseModel {
    private String advId;
    private String detailUrl;
    private String imgUrl;
    private String itemId;
    private String itemType;
    private String mediaType;
    private String parents;
    /**
     * Price is kept as a string, so any numeric formatting is left to the caller.
     */
    private String price;
    private String region;
    private String relateProductType;
    private String shareUrl;
    private String structure;
    private String tabs;
    private String title;
    private String type;

    public String getAdvId() {
        return this.advId;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemType() {
        return this.itemType;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getParents() {
        return this.parents;
    }

    public String getPrice() {
        return this.price;
    }

    public String getRegion() {
        return this.region;
    }

    public String getRelateProductType() {
        return this.relateProductType;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getStructure() {
        return this.structure;
    }

    public String getTabs() {
        return this.tabs;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }
}
