/*
 * A study project item holding its type, parents, big image URL and share URL. Only getters are
 * declared and no code here assigns the fields, so each reads null unless set from outside these
 * methods.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class StudyProjectItemRespModel extends ResponseModel {
    //类型
    private String itemType;
    //层级关系
    private String parents;
    //大图url地址
    private String bigImgUrl;
    //分享url
    private String shareUrl;

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
