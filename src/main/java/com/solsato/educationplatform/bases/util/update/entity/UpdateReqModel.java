/*
 * Request model for the update check that adds two string flags to the fields inherited from
 * BaseRequestModel: a debug-environment flag and a popup flag. Each is a plain get/set pair with
 * no validation.
 */
package com.solsato.educationplatform.bases.util.update.entity;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 检查升级模型
 */
public class UpdateReqModel extends BaseRequestModel {
    /**
     * 是否调试环境
     */
    private String isDebug;
    /**
     * 是否需要弹窗
     */
    private String needPop;

    public String getIsDebug() {
        return isDebug;
    }

    public String getNeedPop() {
        return needPop;
    }

    public void setIsDebug(String isDebug) {
        this.isDebug = isDebug;
    }

    public void setNeedPop(String needPop) {
        this.needPop = needPop;
    }
}
