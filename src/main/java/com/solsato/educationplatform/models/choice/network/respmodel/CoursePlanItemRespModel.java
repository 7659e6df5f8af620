/*
 * Describes one entry of a live course plan: name, date, status, links, lecturer, introduction
 * text, share type and a playback list, all without setters. The only setters are for two
 * booleans, isPdfDownloaded and isUnfold, which start false and change only when their setters are
 * called.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;

public final class CoursePlanItemRespModel extends ResponseModel {
    private String classIntroduce;
    /**
     * Defaults to false; nothing in this class derives it from pdfUrl, so it holds only what a
     * caller records through setPdfDownloaded.
     */
    private boolean isPdfDownloaded;
    /**
     * Defaults to false and is changed only by setUnfold; no other field affects it.
     */
    private boolean isUnfold;
    private String itemId;
    private String lecturer;
    private String lecturerId;
    private String liveDate;
    private String liveName;
    private String liveStatus;
    private String liveUrl;
    private String pdfUrl;
    private String shareType;
    private ArrayList<LivePlaybackItemRespModel> videoUrls;

    public final String getClassIntroduce() {
        return this.classIntroduce;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getLecturer() {
        return this.lecturer;
    }

    public final String getLecturerId() {
        return this.lecturerId;
    }

    public final String getLiveDate() {
        return this.liveDate;
    }

    public final String getLiveName() {
        return this.liveName;
    }

    public final String getLiveStatus() {
        return this.liveStatus;
    }

    public final String getLiveUrl() {
        return this.liveUrl;
    }

    public final String getPdfUrl() {
        return this.pdfUrl;
    }

    public final String getShareType() {
        return this.shareType;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this entry.
     */
    public final ArrayList<LivePlaybackItemRespModel> getVideoUrls() {
        return this.videoUrls;
    }

    public final boolean isPdfDownloaded() {
        return this.isPdfDownloaded;
    }

    public final boolean isUnfold() {
        return this.isUnfold;
    }

    public final void setPdfDownloaded(boolean isPdfDownloaded) {
        this.isPdfDownloaded = isPdfDownloaded;
    }

    public final void setUnfold(boolean isUnfold) {
        this.isUnfold = isUnfold;
    }
}
