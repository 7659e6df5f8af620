package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One coded item of the user's profile (LoginResModel): location, organization, certificate,
 * sex, country, nation, school, degrees. name and code hold "_"-joined levels, e.g.
 * location {code: "110000_110100_", name: "北京市_北京市市辖区"}; type is the item's kind (e.g.
 * certificate type "3" = 身份证) and num a certificate number. Cached by UserInfoDbAccess, one row
 * per listType ("location", "organization", "certificate").
 */
public class PersonalDataBaseModel extends ResponseModel {
    private String name;
    private String code;
    private String type;
    private String num;
    private String listType;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public String getListType() {
        return listType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }
}
