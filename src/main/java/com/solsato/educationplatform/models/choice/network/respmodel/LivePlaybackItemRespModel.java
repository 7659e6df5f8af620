/*
 * Pairs a title with a videoUrl for one playback entry. Both are read-only Strings that the class
 * never assigns.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class LivePlaybackItemRespModel extends ResponseModel {
    private String title, videoUrl;

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
