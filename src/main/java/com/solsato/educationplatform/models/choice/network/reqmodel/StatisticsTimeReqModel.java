/*
 * Collects one video-viewing record for playback statistics: what was watched (course name and id,
 * parent directory, video name), when (start time, end time, duration), how (play speed), and the
 * step at which viewing started and ended. The caller fills each field through its setter. The
 * class only stores strings and computes nothing, so duration is not derived from the start and
 * end times.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 视频播放统计请求bean
 */
public final class StatisticsTimeReqModel extends BaseRequestModel {

    /**观看时长*/
    private String duration;

    /**结束观看时间*/
    private String endPlayTime;

    /**课程名字*/
    private String goodsName;

    /**课程id,syllabus_class.item_id*/
    private String itemId;

    /**父目录id*/
    private String parents;

    /**播放速度*/
    private String playSpeed;

    /**开始观看时间*/
    private String startPlayTime;

    /**结束视频所处环节*/
    private String triggerEndAction;

    /**开始视频所处环节*/
    private String triggerStartAction;

    /**视频名字*/
    private String videoName;



    public final String getDuration() {
        return duration;
    }

    public final String getEndPlayTime() {
        return endPlayTime;
    }

    public final String getGoodsName() {
        return goodsName;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getParents() {
        return parents;
    }

    public final String getPlaySpeed() {
        return playSpeed;
    }

    public final String getStartPlayTime() {
        return startPlayTime;
    }

    public final String getTriggerEndAction() {
        return triggerEndAction;
    }

    public final String getTriggerStartAction() {
        return triggerStartAction;
    }

    public final String getVideoName() {
        return videoName;
    }

    /**
     * Duration is stored as given and never calculated here. Keeping it consistent with the start
     * and end times set on this model is the caller's job.
     */
    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setEndPlayTime(String endPlayTime) {
        this.endPlayTime = endPlayTime;
    }

    public final void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    /**
     * Play speed is also text, so a rate of 1.5 is passed as "1.5". No range is enforced.
     */
    public final void setPlaySpeed(String playSpeed) {
        this.playSpeed = playSpeed;
    }

    public final void setStartPlayTime(String startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public final void setTriggerEndAction(String triggerEndAction) {
        this.triggerEndAction = triggerEndAction;
    }

    public final void setTriggerStartAction(String triggerStartAction) {
        this.triggerStartAction = triggerStartAction;
    }

    public final void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
