/*
 * One entry of a video playback log: timestamp, error code and description, network status, device
 * type and system version. It also holds a link to the VideoStatisticsRespModel it belongs to.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：视频播放日志信息
 */
public final class VideoStatisticsItemRespModel extends ResponseModel {
    private String timestamp;
    //错误代码
    private int errorCode;
    private String errorDesc;
    //网络状态
    private String netStatus;
    //设备类型
    private String deviceType;
    //系统版本
    private String systemVersion;

    /**
     * setRespModel only stores the parent reference; it does not add this entry to that parent's
     * list.
     */
    private VideoStatisticsRespModel respModel;

    public String getDeviceType() {
        return deviceType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public void setRespModel(VideoStatisticsRespModel respModel) {
        this.respModel = respModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
