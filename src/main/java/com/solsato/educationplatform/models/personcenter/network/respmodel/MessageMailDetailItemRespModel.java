/*
 * A final, mutable bean of four strings for one message in a private-letter thread, each read and
 * written by a plain accessor. Nothing is parsed or checked here: time stays a string and content
 * stays raw HTML, so formatting and rendering are left to the caller.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 私信详情中的一条消息. Cached with its MessageMailDetailRespModel, which holds the list.
 */
public final class MessageMailDetailItemRespModel extends ResponseModel {

    private String author;      // 发送人
    private String imgUrl;      // 发送人头像
    private String content;     // 消息内容(html)
    private String time;        // 发送时间

    public final String getAuthor() {
        return author;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getContent() {
        return content;
    }

    public final String getTime() {
        return time;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
