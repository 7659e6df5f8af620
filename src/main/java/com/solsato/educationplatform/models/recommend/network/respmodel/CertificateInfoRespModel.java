/*
 * Wraps the list of CertificateInfoItemRespModel entries; getList returns the stored reference
 * itself, which is null until something fills it.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * CertificateInfoRespModel
 */

public final class CertificateInfoRespModel extends ResponseModel {
    private List<CertificateInfoItemRespModel> list;

    public List<CertificateInfoItemRespModel> getList() {
        return list;
    }
}
