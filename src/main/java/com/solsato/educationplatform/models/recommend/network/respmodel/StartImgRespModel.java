/*
 * Describes a launch-screen picture: its address, a detail link, an id and an MD5 string for the
 * download. Each field has a matching getter and setter, and no method checks or derives anything.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 启动页图片：
 */

public final class StartImgRespModel extends ResponseModel {
    private String detailUrl;
    /**
     * Stored as given; this class does not compute the checksum or compare it against any file.
     */
    private String downLoadMd5;
    private int id;
    private String startPictureUrl;

    public final String getDetailUrl() {
        return detailUrl;
    }

    public final String getDownLoadMd5() {
        return downLoadMd5;
    }

    public final int getId() {
        return id;
    }

    public final String getStartPictureUrl() {
        return startPictureUrl;
    }

    /*=========set=============*/
    public final void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final void setDownLoadMd5(String downLoadMd5) {
        this.downLoadMd5 = downLoadMd5;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setStartPictureUrl(String startPictureUrl) {
        this.startPictureUrl = startPictureUrl;
    }
}
