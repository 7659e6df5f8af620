/*
 * Carries a single ad id String for a request, with a getter and a setter; it stays null until
 * setAdvId is called.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class SaveAdReqModel extends BaseRequestModel {

    /**
     * 广告id
     */

    private String advId;
    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }
}
