/*
 * Collects eight string fields on BaseRequestModel: the comment content and a score, together with
 * item, parents, region, remark and uids fields. Every setter overwrites its field with the given
 * reference and every getter returns it unchanged, so the object mirrors whatever the caller last
 * set.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CommitCommentReqModel extends BaseRequestModel {
    private String content;
    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    /**
     * Nothing in this class requires a remark id, so it can stay null while the other fields are
     * filled.
     */
    private String remarkId;
    /**
     * The score is text, not a number; a value such as "4.5" or "five" is kept exactly as passed,
     * and no range is enforced here.
     */
    private String score;
    private String uids;

    public final String getContent() {
        return this.content;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getRemarkId() {
        return this.remarkId;
    }

    public final String getScore() {
        return this.score;
    }

    public final String getUids() {
        return this.uids;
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

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
