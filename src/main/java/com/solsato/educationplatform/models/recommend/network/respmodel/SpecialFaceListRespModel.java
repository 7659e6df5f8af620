/*
 * Describes a page of face-to-face course entries: the entry list plus an id, a buy-only flag, a
 * uids string and a forCache marker. The list is kept by reference, and id is a primitive int that
 * stays 0 because no setter here writes it.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 精品面授：
 */
public final class SpecialFaceListRespModel extends ResponseModel {
    private List<FaceListBeanRespModel> facetoface;
    private int id;
    private String isBuyOnly;
    private String uids;
    private String forCache;

    public final List<FaceListBeanRespModel> getFacetoface() {
        return facetoface;
    }

    public final String getForCache() {
        return forCache;
    }

    public final int getId() {
        return id;
    }

    public final String getUids() {
        return uids;
    }

    /**
     * Returns the String written by setBuyOnly rather than a boolean; null means it was never set.
     */
    public final String isBuyOnly() {
        return isBuyOnly;
    }

    /*========set===============*/
    public final void setBuyOnly(String buyOnly) {
        isBuyOnly = buyOnly;
    }

    public final void setFacetoface(List<FaceListBeanRespModel> facetoface) {
        this.facetoface = facetoface;
    }

    public final void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
