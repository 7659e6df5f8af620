/*
 * Describes a user's interaction with one news item. All four fields can only be written, through
 * setters, and none can be read back here.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class ReportNewsReqModel extends BaseRequestModel {

    private String zxId;//  必需  资讯id
    private String isPlay;//  必需  是否播放（是/否）
    /**
     * Browse time is kept as text, and this class does not fix its unit or format.
     */
    private String browseTime;

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }

    private String isLike;//  非必需   是否点赞（是/否）

}
