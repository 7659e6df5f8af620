/*
 * Carries six string values on top of BaseRequestModel, each read and written through a plain
 * accessor pair with no validation, parsing or default. A caller fills in the fields it needs
 * before passing the object on, and any field left unset stays null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class BigSeriesReqModel extends BaseRequestModel {
    private String actionState;
    private String itemId;
    private String parents;
    /**
     * Kept as text rather than a number, so a value such as "3" is stored and returned exactly as
     * given, and nothing checks that it is numeric.
     */
    private String roundCount;
    private String seriesTag;
    private String uids;

    public final String getActionState() {
        return this.actionState;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getRoundCount() {
        return this.roundCount;
    }

    public final String getSeriesTag() {
        return this.seriesTag;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setActionState(String actionState) {
        this.actionState = actionState;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setRoundCount(String roundCount) {
        this.roundCount = roundCount;
    }

    public final void setSeriesTag(String seriesTag) {
        this.seriesTag = seriesTag;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
