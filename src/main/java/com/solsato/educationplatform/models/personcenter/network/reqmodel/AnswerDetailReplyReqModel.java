/*
 * Holds the fields of a reply request: askType, content, itemId, itemType, parents, questionId and
 * uids as strings, plus a list of picture strings. Every value is stored exactly as given, with no
 * checks or conversion, and every field starts null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public final class AnswerDetailReplyReqModel extends BaseRequestModel {
    private String askType;
    private String content;
    private String itemId;
    private String itemType;
    /**
     * parents is a single string, not a list. A caller with several values must combine them into
     * one string before setParents.
     */
    private String parents;
    /**
     * The setter keeps the caller's list reference, so edits to that list after setPictures still
     * show up here. The field stays null, not empty, if it is never set.
     */
    private List<String> pictures;
    private String questionId;
    private String uids;

    /*Getter*/
    public final String getAskType() {
        return askType;
    }

    public final String getContent() {
        return content;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getItemType() {
        return itemType;
    }

    public final String getParents() {
        return parents;
    }

    public final List<String> getPictures() {
        return pictures;
    }

    public final String getQuestionId() {
        return questionId;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setAskType(String askType) {
        this.askType = askType;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public final void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
