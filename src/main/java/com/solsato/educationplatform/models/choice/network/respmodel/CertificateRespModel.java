/*
 * Holds a certificate's date, issuing organization, name, number, mail-address flag, validity date
 * and mailing flag, all as read-only strings that nothing in the class assigns.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 合格证信息的实体
 *
 *
 */
public final class CertificateRespModel  extends ResponseModel {

    /**
     * certificateDate : 20180521
     * certificateOrganization : 北京这家
     * certificateName : CFA的合格证书
     * certificateNum : 12345678
     * hasMailAddress : Y
     * certificateIndateDate : 20180521
     * needMail : Y
     */

    private String certificateDate;
    private String certificateOrganization;
    private String certificateName;
    private String certificateNum;
    /**
     * hasMailAddress and needMail are flag strings, not booleans, and the class never interprets
     * them, so callers compare their text.
     */
    private String hasMailAddress;
    private String certificateIndateDate;
    private String needMail;

    /**
     * The two date fields come back as unparsed strings, and formatting or ordering them is the
     * caller's job.
     */
    public String getCertificateDate() {
        return certificateDate;
    }

    public String getCertificateOrganization() {
        return certificateOrganization;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getHasMailAddress() {
        return hasMailAddress;
    }

    public String getCertificateIndateDate() {
        return certificateIndateDate;
    }

    public String getNeedMail() {
        return needMail;
    }
}
