/*
 * Response model for a sign status entry, holding an int id, a status code string, its display
 * text and the uids value, each with a getter and a setter.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ActivitiesSignRespModel extends ResponseModel {

    /**
     * id : 11
     * signStatus : 0
     * signStatusText : 未开始
     */

    private int id;
    /**
     * Kept as a String, so comparisons against a status code must use string equality rather than
     * numeric checks.
     */
    private String signStatus;
    private String signStatusText;
    private String uids;

    public int getId() {
        return id;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSignStatusText() {
        return signStatusText;
    }

    public String getUids() {
        return uids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignStatusText(String signStatusText) {
        this.signStatusText = signStatusText;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
