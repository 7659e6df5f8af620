/*
 * Carries one item of a request as a plain bean: ten private fields, all strings except the int
 * id, each with a final getter and setter that store or return the value unchanged. Nothing here
 * validates, parses or links the fields to each other.
 */
package com.solsato.educationplatform.models.navigation.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public final class AnywherePopWinItemReqModel extends RequestModel {
    private String count;
    private String countOrg;//原始总额
    private String endTime;//失效时间
    private String eventId;
    private String extraType;
    /**
     * Stays 0 when never set, while unset strings stay null.
     */
    private int id;
    private String msg;
    /**
     * Start and end times are held as text, so their format depends entirely on the caller, and
     * nothing here checks that start comes before end.
     */
    private String startTime; //生效时间
    private String targetObject;
    private String type;

    public final String getCount() {
        return this.count;
    }

    public final String getCountOrg() {
        return this.countOrg;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final String getExtraType() {
        return this.extraType;
    }

    public final int getId() {
        return this.id;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getTargetObject() {
        return this.targetObject;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final void setCountOrg(String countOrg) {
        this.countOrg = countOrg;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setTargetObject(String targetObject) {
        this.targetObject = targetObject;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
