/*
 * Aggregated video playback log for one item. It holds counters for plays, successes, failures and
 * interruptions, fields identifying the user, item and video, and network and error details. It
 * also holds a list of per-event VideoStatisticsItemRespModel entries. The counters are longs with
 * plain setters, so any tally is made by reading a value, changing it and writing it back. Every
 * field has a getter, and none of the setters validate their input.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述：视频播放日志
 */
public final class VideoStatisticsRespModel extends ResponseModel {
    /**
     * Starts at 1 rather than 0, so a newly built record already counts one play before any setter
     * runs. successCount, failedCount and playInterruptCount start at 0.
     */
    private long playCount = 1;
    /**
     * No method here ties the counters together. For example, playCount 3 with successCount 1 and
     * failedCount 1 is stored exactly as given.
     */
    private long successCount;
    private long failedCount;
    private long playInterruptCount;
    private String playDate;
    private String uids;
    private String type;
    private String itemId;
    private String parents;
    private String videoUrl;
    private String uname;
    //网络结果
    private String netResult;
    private String callUrl;
    private String timestamp;
    private String operationType;
    /**
     * errorCode is a String here, unlike the int errorCode on each list entry.
     */
    private String errorCode;
    private int id;
    /**
     * Per-event entries. setList stores the given reference, and entries point back through their
     * own respModel only if that is set separately.
     */
    private List<VideoStatisticsItemRespModel> list;

    public String getCallUrl() {
        return callUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public long getFailedCount() {
        return failedCount;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public List<VideoStatisticsItemRespModel> getList() {
        return list;
    }

    public String getNetResult() {
        return netResult;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getParents() {
        return parents;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getPlayDate() {
        return playDate;
    }

    public long getPlayInterruptCount() {
        return playInterruptCount;
    }

    public long getSuccessCount() {
        return successCount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUids() {
        return uids;
    }

    public String getUname() {
        return uname;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailedCount(long failedCount) {
        this.failedCount = failedCount;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setList(List<VideoStatisticsItemRespModel> list) {
        this.list = list;
    }

    public void setNetResult(String netResult) {
        this.netResult = netResult;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public void setPlayInterruptCount(long playInterruptCount) {
        this.playInterruptCount = playInterruptCount;
    }

    public void setSuccessCount(long successCount) {
        this.successCount = successCount;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
