/*
 * Holds one playback statistics entry for a video or live course. It records who watched (user id
 * and name), what was played (item id, parent directory, video address), the operation type, the
 * play, success, failure and interruption counts, the last play time, the network result, a token,
 * and a nested list of error records. Several entries are wrapped in the list of
 * VideoStatisticsReqModel, which gives a request, item and error nesting. All counts and dates are
 * strings, so nothing is summed or checked here.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

import java.util.List;

/**
 * 视频播放错误统计请求bean集合
 */
public final class VideoStatisticsItemReqModel extends RequestModel {

    /**
     * 播放错误地址
     */
    private String callUrl;
    /**
     * 错误码(m3u8、http=0)
     */
    private String errorCode;
    /**
     * 失败次数
     */
    private String failedCount;
    /**
     * 视频ID/直播课ID
     */
    private String itemId;
    /**
     * 播放错误集合
     */
    private List<VideoStatisticsErrorReqModel> list;
    /**
     * 网络状态 1-WiFi 2-非WiFi
     */
    private String netResult;
    /**
     * 操作类型/自增 1.开始播放  2.结束播放  3.播放错误  4.播放中断
     */
    private String operationType;
    /**
     * 父目录id(syllabus_video_class.parents)
     */
    private String parents;
    /**
     * 播放次数
     */
    private String playCount;
    /**
     * 末次观看时间yyyy-MM-dd HH:mm:ss
     */
    private String playDate;
    /**
     * 播放中断次数
     */
    private String playInterruptCount;
    /**
     * 成功次数
     */
    private String successCount;
    /**
     * 令牌(格式：H5/phone/pad/TV/jsb-分支环节-服务-课程-媒体-视频-考试ID)
     */
    private String timestamp;
    /**
     * 类型 1-视频 2-直播课
     */
    private String type;
    /**
     * 用户id(student_info.uid)
     */
    private String uids;

    /**
     * 用户名(student_info.uname)
     */
    private String uname;

    /**
     * 视频地址
     */
    private String videoUrl;


    public final String getCallUrl() {
        return callUrl;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getFailedCount() {
        return failedCount;
    }

    public final String getItemId() {
        return itemId;
    }

    public final List<VideoStatisticsErrorReqModel> getList() {
        return list;
    }

    public final String getNetResult() {
        return netResult;
    }

    public final String getOperationType() {
        return operationType;
    }

    public final String getParents() {
        return parents;
    }

    public final String getPlayCount() {
        return playCount;
    }

    public final String getPlayDate() {
        return playDate;
    }

    public final String getPlayInterruptCount() {
        return playInterruptCount;
    }

    public final String getSuccessCount() {
        return successCount;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final String getType() {
        return type;
    }

    public final String getUids() {
        return uids;
    }

    public final String getUname() {
        return uname;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Counts are kept as text. A caller with 5 plays, 4 of them successful and 1 failed, sets "5",
     * "4" and "1", and no relation between the counts is checked here.
     */
    public final void setFailedCount(String failedCount) {
        this.failedCount = failedCount;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getList. Null leaves the entry with no error records.
     */
    public final void setList(List<VideoStatisticsErrorReqModel> list) {
        this.list = list;
    }

    public final void setNetResult(String netResult) {
        this.netResult = netResult;
    }

    /**
     * The operation type is text. Following the field note, an interrupted playback is sent as
     * "4", and no other value is rejected.
     */
    public final void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    /**
     * The last play time is stored as the caller's string. It is expected in the pattern shown on
     * the field and is not parsed here.
     */
    public final void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public final void setPlayInterruptCount(String playInterruptCount) {
        this.playInterruptCount = playInterruptCount;
    }

    public final void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    /**
     * The field note describes this value as a hyphen-joined token rather than a time. The caller
     * builds it, and it is stored unchanged.
     */
    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

    public final void setUname(String uname) {
        this.uname = uname;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
