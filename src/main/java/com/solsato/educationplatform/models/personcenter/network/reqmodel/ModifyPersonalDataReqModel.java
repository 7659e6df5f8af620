/*
 * Gathers the editable profile fields for a personal-data update request: fourteen strings plus a
 * string array of positions. Every member is a direct getter or setter with no checks, defaults or
 * cross-field rules, so a field that is never set stays null and the caller decides which fields
 * to fill. Setters are independent and can be called in any order.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 个人信息修改
 */

public final class ModifyPersonalDataReqModel extends BaseRequestModel {

    /**
     * The certificate number and type are separate fields; nothing here checks that the number
     * fits the chosen type.
     */
    private String certificateNum;//证件号码
    private String certificateType;//证件类型
    /**
     * This code, and the location, nation and organization codes below, are stored as the given
     * strings, with no lookup or format check.
     */
    private String countryCode;//国家代码
    private String email;//邮箱
    private String locationCode;//地区代码
    private String major;//专业
    /**
     * Stored as passed, without the empty-input default or "+" prefixing that
     * LoginReqModel.setCode applies.
     */
    private String mobile;//手机
    private String nationCode;//民族代码
    private String nickName;//昵称
    private String organizationCode;//工作组织代码
    /**
     * The array reference itself is kept, not a copy, so editing its elements after setPosition
     * also changes what this model holds.
     */
    private String[] position;//岗位数组
    private String realName;//真实姓名
    private String street;//街道
    /**
     * A single String with no splitting or checking applied in this class.
     */
    private String uids;
    private String userName;//用户名

    public final String getCertificateNum() {
        return this.certificateNum;
    }

    public final String getCertificateType() {
        return this.certificateType;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getLocationCode() {
        return this.locationCode;
    }

    public final String getMajor() {
        return this.major;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getNationCode() {
        return this.nationCode;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getOrganizationCode() {
        return this.organizationCode;
    }

    /**
     * Returns the held array itself, so a caller that edits it edits this model's state.
     */
    public final String[] getPosition() {
        return this.position;
    }

    public final String getRealName() {
        return this.realName;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getUids() {
        return this.uids;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public final void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public final void setMajor(String major) {
        this.major = major;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    /**
     * Both null and an empty array are accepted and stored as they are.
     */
    public final void setPosition(String[] position) {
        this.position = position;
    }

    public final void setRealName(String realName) {
        this.realName = realName;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }
}
