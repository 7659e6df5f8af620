/*
 * Holds the four string values of a share request: classify, itemId, originalUserName and
 * shareType, each with a final getter and setter.
 */
package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class TopicDetailShareReqModel extends BaseRequestModel {
    private String classify;
    /**
     * itemId is a generic identifier, not named after a topic or a comment, so the class itself
     * does not fix which kind of id it holds.
     */
    private String itemId;
    private String originalUserName;
    private String shareType;

    public final String getClassify() {
        return classify;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getOriginalUserName() {
        return originalUserName;
    }

    public final String getShareType() {
        return shareType;
    }

    public final void setClassify(String classify) {
        this.classify = classify;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public final void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
