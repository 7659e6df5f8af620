/*
 * Holds one follow-up question with its rich answer text and two read-only image link lists, one
 * for the question and one for the answer.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 打答疑更多内容的解析
 *
 */
public final class CourseAnswerMoreItemRespModel extends ResponseModel {

    /**
     * question : Q1核心知识点：价格二重性、价值不变量、价值量与供求关系、价值量与劳动时间，用表格的形式区分讲解。
     * richAnswer : 问题
     * imgUrls : []
     */

    private String question;
    private String richAnswer;
    /**
     * Both lists are returned as stored, so a null list stays null for the caller.
     */
    private List<String> answerImgUrls;
    private List<String> imgUrls;

    public String getQuestion() {
        return question;
    }

    public String getRichAnswer() {
        return richAnswer;
    }

    public List<String> getAnswerImgUrls() {
        return answerImgUrls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
