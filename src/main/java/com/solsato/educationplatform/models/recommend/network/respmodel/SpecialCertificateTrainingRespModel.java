/*
 * Groups two lists of recommended items, one for advertisements and one for certificates, each
 * built from the same item model as the recommendation list. The lists are stored and returned by
 * reference, so a caller that changes a returned list changes this object's list too.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 考证培训
 */
public final class SpecialCertificateTrainingRespModel extends ResponseModel {
    /**
     * Either list is null until it is set, so callers should check before iterating.
     */
    private List<RecommendListRespModel> advertisement;
    private List<RecommendListRespModel> certificate;
    private String forCache;

    public final List<RecommendListRespModel> getAdvertisement() {
        return advertisement;
    }

    public final List<RecommendListRespModel> getCertificate() {
        return certificate;
    }

    public final void setAdvertisement(List<RecommendListRespModel> advertisement) {
        this.advertisement = advertisement;
    }

    public final void setCertificate(List<RecommendListRespModel> certificate) {
        this.certificate = certificate;
    }

    public final void setForCache(String forCache) {
        this.forCache = forCache;
    }
}
