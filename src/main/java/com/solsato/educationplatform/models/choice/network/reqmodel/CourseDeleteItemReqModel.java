/*
 * One entry of the list in CourseDeleteReqModel, holding an item id and a parents value; it
 * extends RequestModel directly rather than BaseRequestModel, unlike the outer request.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public final class CourseDeleteItemReqModel extends RequestModel {
    private String itemId;
    private String parents;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getParents() {
        return this.parents;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }
}
