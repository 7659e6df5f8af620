/*
 * Describes one credit task: its name, image, total and earned credit, completion state, a
 * progress flag, a type code and content. All of these are read-only Strings, so any number in
 * them must be parsed by the caller.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 功能：任务列表项回参
 */
public final class CreditTaskResponseModel extends ResponseModel {

    private String title;               // 任务名称
    private String imgUrl;              // 左侧展示图片
    private String totalCredit;         // 任务获取总积分
    private String finishStatus;         // 任务完成状态
    private String finishCredit;         // 任务已获取积分
    private String isShowProgress;      // 是否需要显示具体的数值
    /**
     * type is a String, so code that branches on the listed cases must compare text, for example
     * "2" rather than 2.
     */
    private String type;                // 0--没签到 1--已签到 2--学习本节 3--在线提问 4--在线考试 5--阶段考试 6--发表笔记 7--开启个性，8--浑然天成, 9--个人信息 10--完善信息 11--开通帐户 12--绑定部门
    /**
     * content has no field comment and no setter; it is returned exactly as received.
     */
    private String content;


    public final String getContent() {
        return content;
    }

    public final String getFinishCredit() {
        return finishCredit;
    }

    public final String getFinishStatus() {
        return finishStatus;
    }

    /**
     * @return 是否显示具体的进度值
     */
    public final String isShowProgress() {
        // Returns the String as stored; callers decide which text means the progress value is
        // shown.
        return isShowProgress;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTotalCredit() {
        return totalCredit;
    }

    public final String getType() {
        return type;
    }

}
