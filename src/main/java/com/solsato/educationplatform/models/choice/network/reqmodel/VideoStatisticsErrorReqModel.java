/*
 * Describes one playback error for video statistics: device type, error code and text, network
 * state, system version and a time mark. It extends the framework RequestModel rather than the
 * app's BaseRequestModel. Instances are collected in the list of a statistics item.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 视频播放错误统计请求bean
 */
public final class VideoStatisticsErrorReqModel extends RequestModel {

    /**设备类型*/
    private String deviceType;

    /**错误码(m3u8、http=0)*/
    private String errorCode;

    /**错误描述*/
    private String errorDesc;

    /**网络状态(1-WiFi    2-非WiFi)*/
    private String netStatus;

    /**系统版本*/
    private String systemVersion;

    /**打点时间*/
    private String timestamp;

    public final String getDeviceType() {
        return deviceType;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorDesc() {
        return errorDesc;
    }

    public final String getNetStatus() {
        return netStatus;
    }

    public final String getSystemVersion() {
        return systemVersion;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * Network state is text, so Wi-Fi is sent as "1" and any other network as "2". Other strings
     * are kept unchanged.
     */
    public final void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public final void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * The time mark is a string, so the caller formats it before setting it.
     */
    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
