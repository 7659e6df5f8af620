/*
 * Holds the parameters of a feedback request: contact, content, suggestType and uids as strings, a
 * HashMap of extra key-value content, and a list of image data strings. Every value is stored
 * exactly as given and starts null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.HashMap;
import java.util.List;

public final class FeedbackReqModel extends BaseRequestModel {
    private String contact;
    private String content;
    /**
     * Declared as HashMap rather than Map, so callers must pass that concrete class. The setter
     * keeps the given map, not a copy.
     */
    private HashMap<String, String> extraContent;
    /**
     * Each element is one string. The list reference is stored as given and stays null if never
     * set.
     */
    private List<String> imageDataArray;
    private String suggestType;
    private String uids;

    /*Getter*/
    public final String getContact() {
        return contact;
    }

    public final String getContent() {
        return content;
    }

    public final HashMap<String, String> getExtraContent() {
        return extraContent;
    }

    public final List<String> getImageDataArray() {
        return imageDataArray;
    }

    public final String getSuggestType() {
        return suggestType;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setContact(String contact) {
        this.contact = contact;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setExtraContent(HashMap<String, String> extraContent) {
        this.extraContent = extraContent;
    }

    public final void setImageDataArray(List<String> imageDataArray) {
        this.imageDataArray = imageDataArray;
    }

    public final void setSuggestType(String suggestType) {
        this.suggestType = suggestType;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
