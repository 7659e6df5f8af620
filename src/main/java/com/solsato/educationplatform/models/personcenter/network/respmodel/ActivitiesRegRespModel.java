/*
 * Response model for a registration status entry, holding an int id, a status text and the uids
 * value. The id and uids have setters, while the status text can only be read.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ActivitiesRegRespModel extends ResponseModel {

    /**
     * id : 22
     * regStatusText : 正在报名中
     */

    private int id;
    private String regStatusText;
    private String uids;

    public int getId() {
        return id;
    }

    public String getRegStatusText() {
        return regStatusText;
    }

    public String getUids() {
        return uids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
