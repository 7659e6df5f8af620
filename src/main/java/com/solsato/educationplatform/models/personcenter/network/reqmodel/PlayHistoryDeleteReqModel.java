/*
 * Describes a play-history deletion request: a list of ShopCartDeleteGoodReqModel entries plus
 * eight string fields, among them a clear-all flag, paging values and parents. Every member is a
 * plain accessor. The isClearAll field has two getters (getIsClearAll and isClearAll) and two
 * setters (setIsClearAll and setClearAll) that all use the same field, so either pair works and
 * the last write wins.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * <p>
 * 播放历史 - 删除播放历史
 */

public final class PlayHistoryDeleteReqModel extends BaseRequestModel {

    /**
     * The list reference is stored as given, so later changes the caller makes to the list show up
     * here; null and empty lists are both accepted.
     */
    private List<ShopCartDeleteGoodReqModel> clearList;
    private String groupType;
    /**
     * A String, not a boolean, so whatever text is set is kept as is; nothing here parses it.
     */
    private String isClearAll;
    private String itemId;
    /**
     * leftNum and needList are strings as well; nothing here converts them or checks their range.
     */
    private String leftNum;
    private String needList;
    private String pageNum;
    private String parents;
    private String uids;

    public final void setIsClearAll(String isClearAll) {
        this.isClearAll = isClearAll;
    }

    public final List<ShopCartDeleteGoodReqModel> getClearList() {
        return this.clearList;
    }

    public final String getGroupType() {
        return this.groupType;
    }

    public final String getIsClearAll() {
        return this.isClearAll;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getLeftNum() {
        return this.leftNum;
    }

    public final String getNeedList() {
        return this.needList;
    }

    public final String getPageNum() {
        return this.pageNum;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getUids() {
        return this.uids;
    }

    /**
     * Returns the same value as getIsClearAll, as a String despite the "is" prefix.
     */
    public final String isClearAll() {
        return this.isClearAll;
    }

    /**
     * Writes the same field as setIsClearAll.
     */
    public final void setClearAll(String isClearAll) {
        this.isClearAll = isClearAll;
    }

    public final void setClearList(List<ShopCartDeleteGoodReqModel> clearList) {
        this.clearList = clearList;
    }

    public final void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    public final void setNeedList(String needList) {
        this.needList = needList;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
