/*
 * Holds one answered question: ids, the question and rich answer text, the asker's name and avatar
 * link, top and valuable flags, image lists for question and answer, and a list of follow-up
 * entries. Only moreAnswerList can be replaced after creation.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 打答疑内容的解析
 *
 *
 */
public final class CourseAnswerItemRespModel extends ResponseModel {

    /**
     * id : 136
     * questionId : 15333975
     * question : 什么叫隐形通货膨胀？
     * headImgUrl : false
     * richAnswer : 隐形通货膨胀指的是企业销售的商品数量没有变，但是质量或者性能却有所减少或下降，即商品或者服务的质量有所下降。 
     * isTop : N
     * isValuable : N
     * imgUrls : []
     */

    private int id;
    private String questionId;
    private String question;
    private String username;
    private String headImgUrl;
    private String richAnswer;
    private String isTop;
    private String isValuable;
    /**
     * imgUrls and answerImgUrls are separate lists for the question and the answer. Either may be
     * null or empty, and the getters return them uncopied.
     */
    private List<String> imgUrls;
    private List<String> answerImgUrls;
    private List<CourseAnswerMoreItemRespModel> moreAnswerList;

    public int getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getRichAnswer() {
        return richAnswer;
    }

    /**
     * isTop and isValuable return the raw String flags, not booleans.
     */
    public String isTop() {
        return isTop;
    }

    public String isValuable() {
        return isValuable;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public List<String> getAnswerImgUrls() {
        return answerImgUrls;
    }

    public List<CourseAnswerMoreItemRespModel> getMoreAnswerList() {
        return moreAnswerList;
    }

    public void setMoreAnswerList(List<CourseAnswerMoreItemRespModel> moreAnswerList) {
        this.moreAnswerList = moreAnswerList;
    }
}
