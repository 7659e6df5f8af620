/*
 * Holds a new comment for a course: an int score, the text content, the int course id and the
 * login token. Values are stored and returned as given.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class CommentAddRequestModel extends BaseRequest {


    /**
     * Any int is accepted; no score range is enforced here.
     */
    private int comment_score;
    private String content;
    private int goods_id;//商品ID
    private String token;

    public final int getComment_score() {
        return this.comment_score;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setComment_score(int comment_score) {
        this.comment_score = comment_score;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
