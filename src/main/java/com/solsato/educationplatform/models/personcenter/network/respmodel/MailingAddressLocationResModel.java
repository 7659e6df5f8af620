package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * The region of a mailing address (MailingAddressListRespModel.location): "_"-joined levels in
 * name and code, e.g. name "北京市_北京市市辖区". Cached as its own row tagged with the user's uids.
 */
public class MailingAddressLocationResModel extends ResponseModel {
    private String name;
    private String code;
    private String uids;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getUids() {
        return uids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
