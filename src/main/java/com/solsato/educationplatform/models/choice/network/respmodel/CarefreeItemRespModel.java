/*
 * Describes one carefree-service entry as seven read-only strings, covering type, title, study
 * summary, validity range, a tip and two live-session fields.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 无忧服务的实体
 *
 *
 */
public final class CarefreeItemRespModel  extends ResponseModel {

    /**
     * type : 1
     * title : 口语课质量
     * studyInfo : 0场直播，0条回放，0份讲义
     * validDateStr : 20180101-20180501
     * tipMsg : none
     * liveUrl :
     * liveServerId :
     */

    private String type;
    private String title;
    private String studyInfo;
    private String validDateStr;
    private String tipMsg;
    private String liveUrl;
    private String liveServerId;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getStudyInfo() {
        return studyInfo;
    }

    /**
     * validDateStr is returned as one unparsed string, so splitting it into start and end dates is
     * left to the caller.
     */
    public String getValidDateStr() {
        return validDateStr;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getLiveServerId() {
        return liveServerId;
    }
}
