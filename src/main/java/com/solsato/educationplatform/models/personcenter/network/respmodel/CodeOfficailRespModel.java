/*
 * Bundles what is needed to show a WeChat official account card: title, description, QR code image
 * URL, account id, display name and the action button setting. Unlike most models here, every
 * field has both a getter and a setter and there is an explicit no-argument constructor, so the
 * object can be built and filled field by field in code.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 分享信息列表
 */
public final class CodeOfficailRespModel extends ResponseModel {

    private String desc;                 //title描述
    private String title;                //微信号主题
    private String imgUrl;               //微信公众号二维码图片的URL地址
    private String wxNum;                //微信号
    private String name;                //微信公众号展示名称
    /**
     * Stored as given; nothing here checks for the two values named in the comment, so callers
     * must handle any other text.
     */
    private String actionName;          //是否显示微信二维码背面的功能按钮。值为alias或app，表示微信公众号名或app名称；为空时不显示功能按钮。

    /**
     * Leaves every field null; values come only from the setters or from outside this class.
     */
    public CodeOfficailRespModel() {
    }


    public final String getActionName() {
        return actionName;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getName() {
        return name;
    }

    public final String getTitle() {
        return title;
    }

    public final String getWxNum() {
        return wxNum;
    }

    public final void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }
}
