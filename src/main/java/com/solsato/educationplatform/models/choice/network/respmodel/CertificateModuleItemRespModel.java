/*
 * Lists one course under a certificate module by id, title, type, parents, region and completion
 * flag, all as read-only strings, plus a lastStudy label that has a setter.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 合格证模块下课程列表的地址
 *
 *
 */
public final class CertificateModuleItemRespModel extends ResponseModel {

    /**
     * itemId : 2
     * title : 课程名称
     * itemType : 3
     * parents : 4
     * lastStudy : 最近学习
     * region : 101
     * isFinish : 0
     */

    private String itemId;
    private String title;
    private String itemType;
    private String parents;
    private String lastStudy;
    private String region;
    private String isFinish;

    /**
     * lastStudy is the only field that can be replaced after creation.
     */
    public void setLastStudy(String lastStudy) {
        this.lastStudy = lastStudy;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getLastStudy() {
        return lastStudy;
    }

    public String getRegion() {
        return region;
    }

    /**
     * isFinish returns the raw String flag, not a boolean, so callers must compare its text
     * themselves.
     */
    public String isFinish() {
        return isFinish;
    }

}
