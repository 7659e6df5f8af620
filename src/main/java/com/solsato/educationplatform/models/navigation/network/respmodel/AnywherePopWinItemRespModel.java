/*
 * Holds one item of a response, with the same fields as the request item plus an int position.
 * Only count, eventId, msg and position have setters, so the other fields can only be read through
 * this class.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class AnywherePopWinItemRespModel extends ResponseModel {
    private String count;
    private String countOrg;
    private String endTime;
    private String eventId;
    private String extraType;
    private int id;
    private String msg;
    /**
     * Like id, position is 0 until set.
     */
    private int position;
    private String startTime;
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

    public final int getPosition() {
        return this.position;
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

    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The only setter with no counterpart in the request item, since the request item has no
     * position.
     */
    public final void setPosition(int position) {
        this.position = position;
    }

}
