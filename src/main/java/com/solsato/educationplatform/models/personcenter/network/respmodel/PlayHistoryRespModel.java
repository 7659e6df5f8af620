/*
 * Groups play history entries under one group with its own type, number, page number and selection
 * flag, holding the entries as a list of PlayHistoryItemRespModel.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class PlayHistoryRespModel extends ResponseModel {
    private String groupType;
    /**
     * The group's isChecked, pageNum and uids are separate from the fields of the same names in
     * each item; setting one here leaves the items unchanged.
     */
    private boolean isChecked;
    private String lastGroupNum;
    private List<PlayHistoryItemRespModel> list;
    /**
     * pageNum and uids can be set but have no getters here.
     */
    private String pageNum;
    private String uids;

    public final String getGroupType() {
        return this.groupType;
    }

    public final String getLastGroupNum() {
        return this.lastGroupNum;
    }

    public final List<PlayHistoryItemRespModel> getList() {
        return this.list;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public final void setLastGroupNum(String lastGroupNum) {
        this.lastGroupNum = lastGroupNum;
    }

    public final void setList(List<PlayHistoryItemRespModel> list) {
        this.list = list;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
