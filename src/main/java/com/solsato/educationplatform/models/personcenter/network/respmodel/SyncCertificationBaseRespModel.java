/*
 * Exposes a list of StatusInfo entries through a getter; the list is null until assigned.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class SyncCertificationBaseRespModel extends ResponseModel {
   private List<StatusInfo> statusInfo;

    public List<StatusInfo> getStatusInfo() {
        return statusInfo;
    }
}
