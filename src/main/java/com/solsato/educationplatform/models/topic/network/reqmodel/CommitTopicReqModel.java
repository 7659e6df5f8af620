package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * A new topic: content is the editor's HTML with each picture's src replaced by picture1..n, and
 * pictures holds those pictures (Base64 JPEG) in the same order.
 */
public final class CommitTopicReqModel extends BaseRequestModel {

    private String content;
    private List<String> pictures;

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final List<String> getPictures() {
        return pictures;
    }

    public final void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
