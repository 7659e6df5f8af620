/*
 * Certificate-holder binding rules as two strings, both readable, with only isAuthorized
 * replaceable through a setter.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CertificateHolderRespModel extends ResponseModel {

    /**
     * Compare as a string, for example "0" for strong binding. A null value matches neither code.
     */
    private String isCerHolder;//持证人限制（0 强绑 1弱绑 ）注册持证人时判断切换为绑定功能
    private String isAuthorized;//持证人既是管卡人又是授权人（0不是 1是）课程详情界面

    public String getIsAuthorized() {
        return isAuthorized;
    }

    public String getIsCerHolder() {
        return isCerHolder;
    }
    public void setIsAuthorized(String isAuthorized) {
        this.isAuthorized = isAuthorized;
    }
}
