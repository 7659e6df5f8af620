/*
 * Holds image data as a string, an int type and uids for an image upload, with plain accessors
 * only.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 图片上传
 */

public final class UploadingPicReqModel extends BaseRequestModel {
    /**
     * Kept as the exact string given; no encoding or size check happens here.
     */
    private String imgData;
    /**
     * As an int, type is 0 until setType is called.
     */
    private int type;
    private String uids;

    public final String getImgData() {
        return this.imgData;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setImgData(String imgData) {
        this.imgData = imgData;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
