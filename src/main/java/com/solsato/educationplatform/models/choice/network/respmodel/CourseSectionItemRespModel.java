/*
 * Describes one section item: text identifiers, titles and media URLs, plus numeric playback and
 * download state and a selection flag. Most String fields have only getters. audioUrl, course_id,
 * videoUrl and video_id can also be set. startPosition, playPercent, videoSize, downloadStatus and
 * isChecked are all writable, so the object mixes fixed values with state callers change after
 * construction.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CourseSectionItemRespModel extends ResponseModel {
    /**
     * Time- and flag-like values such as auditionTime, goodsTime and isAudition are held as text
     * and never parsed here.
     */
    private String course_id, itemId, itemType, title, videoCover,
            mediaType, sourceVideoUrl, video_id, videoUrl, audioUrl,
            auditionTime, isAudition, goodsTime, parents, region, downloadUrl;
    /**
     * As primitives these default to 0, so an unset id, position or percent reads as zero rather
     * than null.
     */
    private int id, startPosition, playPercent;
    private long videoSize;
    /**
     * This is a plain int with no range check; setDownloadStatus stores whatever value it is
     * given.
     */
    private int downloadStatus;
    private boolean isChecked;// 是否选中
    private String uids;
    private String deleteKey;
    private List<String> videoUrlList;


    public String getCourse_id() {
        return course_id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getSourceVideoUrl() {
        return sourceVideoUrl;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAuditionTime() {
        return auditionTime;
    }

    /**
     * Returns the raw String rather than a boolean, so callers must compare the text.
     */
    public String isAudition() {
        return isAudition;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getId() {
        return id;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getPlayPercent() {
        return playPercent;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Hands back the stored list reference itself, so edits through it change this object. No
     * method here assigns it, so it is null unless set from outside the class.
     */
    public List<String> getVideoUrlList() {
        return videoUrlList;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setPlayPercent(int playPercent) {
        this.playPercent = playPercent;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    /**
     * Stored as a long, so sizes above the int limit of 2147483647 fit; no sign or range check is
     * applied.
     */
    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
