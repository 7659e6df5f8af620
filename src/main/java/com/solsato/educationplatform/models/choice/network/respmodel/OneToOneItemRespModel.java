/*
 * Holds one teacher entry with apply state, territory, teacher name, id, parents, head image and
 * an enter-ticket URL, all as read-only Strings.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class OneToOneItemRespModel extends ResponseModel {

    private String applyState, territory, tchName, tchId, enterTicketUrl, tchParents,
            tchHeadImg;

    /**
     * applyState is text, so callers compare strings rather than numbers or booleans.
     */
    public String getApplyState() {
        return applyState;
    }

    public String getEnterTicketUrl() {
        return enterTicketUrl;
    }

    public String getTchHeadImg() {
        return tchHeadImg;
    }

    public String getTchId() {
        return tchId;
    }

    public String getTchName() {
        return tchName;
    }

    public String getTchParents() {
        return tchParents;
    }

    public String getTerritory() {
        return territory;
    }
}
