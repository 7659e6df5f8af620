/*
 * Wraps a list of playback statistics items as one request. setList stores the given list
 * reference, so later edits the caller makes to that list are seen through getList.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * 视频播放错误统计请求bean集合
 */
public final class VideoStatisticsReqModel extends BaseRequestModel {

    /**
     * 播放错误集合
     */
    private List<VideoStatisticsItemReqModel> list;

    public final List<VideoStatisticsItemReqModel> getList() {
        return list;
    }

    public final void setList(List<VideoStatisticsItemReqModel> list) {
        this.list = list;
    }
}
