/*
 * A mutable bean of four strings filled through its setters; unlike the sibling request models, it
 * extends RequestModel directly instead of BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * The account to merge into the login (LoginReqModel.mergeAccount): the other site's account
 * (content, type, website) and its password.
 */
public final class MergeAccountReqModel extends RequestModel {
    /**
     * This class has a setter for website but no getter, so callers here can set it but not read
     * it back.
     */
    private String website;
    private String type;
    private String content;
    private String password;

    public final String getType() {
        return type;
    }

    public final String getContent() {
        return content;
    }

    public final String getPassword() {
        return password;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
