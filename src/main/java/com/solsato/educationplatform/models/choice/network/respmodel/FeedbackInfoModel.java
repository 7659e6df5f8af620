/*
 * Collects eleven text values, each with a getter and a setter: certificate, module, chapter and
 * section names, current position, video start, video URL, duration, an encryption flag, video
 * size and download status. Because every field is writable, callers can fill an instance entirely
 * in code.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class FeedbackInfoModel extends ResponseModel {
    /**
     * Numeric-looking values such as currentPosition, duration and videoSize are Strings. A caller
     * holding a number must convert it first; a position of 1500, for example, is stored as
     * "1500".
     */
    private String certificateName, moduleName, chapterName, sectionName, currentPosition, videoStart,
            videoUrl, duration, isEncrypt, videoSize, downloadStatus;

    public String getCertificateName() {
        return certificateName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public String getVideoStart() {
        return videoStart;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns the String flag rather than a boolean. Its setter is setEncrypt, which writes this
     * same isEncrypt field.
     */
    public String isEncrypt() {
        return isEncrypt;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Takes the status as text, unlike CourseSectionItemRespModel, which keeps its download status
     * as an int.
     */
    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEncrypt(String encrypt) {
        isEncrypt = encrypt;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoStart(String videoStart) {
        this.videoStart = videoStart;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
