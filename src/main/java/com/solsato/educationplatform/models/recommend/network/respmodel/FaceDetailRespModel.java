/*
 * Wraps one FaceDetailBeanRespModel plus an item id and a numeric id. setFacedetail swaps the
 * nested detail and setItemId stores the id, while getId returns 0 until the int is assigned.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 面授课程详情
 */
public final class FaceDetailRespModel extends ResponseModel {
    private String itemId;
    private FaceDetailBeanRespModel facedetail;
    private int id;
    private String forCache;

    public FaceDetailBeanRespModel getFacedetail() {
        return facedetail;
    }

    public int getId() {
        return id;
    }

    public void setFacedetail(FaceDetailBeanRespModel facedetail) {
        this.facedetail = facedetail;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
