/*
 * Carries purchase details: title, content, type, prices, a detail link, a single video address
 * and a list of video addresses, plus a nested recommended item. Every member has only a getter,
 * so no method here assigns a field.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;

/**
 * 购买
 */
public final class SubscribeRespModel extends ResponseModel {
    private String content;
    private String detailUrl;
    private String discountPrice;
    private String isHolder;
    private String isWHPlayer;
    private RecommendListRespModel item;
    private String originalPrice;
    private String title;
    private String type;
    private String videoUrl;
    /**
     * videoUrl and videoUrlList are separate fields; this class does not keep one in step with the
     * other, and the list is returned by reference.
     */
    private ArrayList<String> videoUrlList;

    public final String getContent() {
        return content;
    }

    public final String getDetailUrl() {
        return detailUrl;
    }

    public final String getDiscountPrice() {
        return discountPrice;
    }

    public final RecommendListRespModel getItem() {
        return item;
    }

    public final String getOriginalPrice() {
        return originalPrice;
    }

    public final String getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final ArrayList<String> getVideoUrlList() {
        return videoUrlList;
    }

    /**
     * isHolder and isWHPlayer return Strings, not booleans, and read null when unset.
     */
    public final String isHolder() {
        return isHolder;
    }

    public final String isWHPlayer() {
        return isWHPlayer;
    }
}
