/*
 * Holds the result of a praise action: the updated likeCount and likeCountReal, which line up with
 * the like fields of NewsDetailRespModel, plus a message in msg.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class NewsPraiseRespModel extends ResponseModel {
    private String likeCount;
    private String likeCountReal;
    private String msg;

    public String getLikeCount() {
        return this.likeCount;
    }

    public String getLikeCountReal() {
        return this.likeCountReal;
    }

    public String getMsg() {
        return this.msg;
    }
}
