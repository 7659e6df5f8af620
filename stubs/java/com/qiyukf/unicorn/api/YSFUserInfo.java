/*
 * Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.YSFUserInfo: the user a
 * chat is opened for, handed to Unicorn.setUserInfo.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;

    /** The user's details as the SDK's JSON array text. */
    public String data;
}
