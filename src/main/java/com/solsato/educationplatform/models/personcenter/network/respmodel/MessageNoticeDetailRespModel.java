package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One notice or announcement: title, publish time (epoch milliseconds as a string) and HTML
 * content.
 */
public class MessageNoticeDetailRespModel extends ResponseModel {
    private String title;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
