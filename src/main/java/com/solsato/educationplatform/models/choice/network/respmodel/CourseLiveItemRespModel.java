/*
 * Holds one live session: name, date, status, play URL, share type, lecturer name and id, and a
 * list of playback entries. The class has no setters. getVideoUrls returns the stored ArrayList
 * itself, typed as ArrayList rather than List, so callers can add or remove playback items in
 * place.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;

public final class CourseLiveItemRespModel extends ResponseModel {
    private String lecturer;
    private String lecturerId;
    private String liveDate;
    private String liveName;
    private String liveStatus;
    private String liveUrl;
    private String shareType;
    private ArrayList<LivePlaybackItemRespModel> videoUrls;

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

    public final String getShareType() {
        return this.shareType;
    }

    public final ArrayList<LivePlaybackItemRespModel> getVideoUrls() {
        return this.videoUrls;
    }
}
