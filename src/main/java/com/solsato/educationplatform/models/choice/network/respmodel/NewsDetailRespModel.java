/*
 * Carries a news detail response: counters and flags stored as strings, media and share addresses,
 * and three lists of related entries (commAdvList, zxAdvList and zxList). Setters exist only for
 * the lists and for the like-related fields isBeBanned, isLike, likeCount and likeCountReal. After
 * the model is filled, those are the only values code can replace, and the two counts match the
 * likeCount and likeCountReal fields of NewsPraiseRespModel.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailItemRespModel;

import java.util.List;

public class NewsDetailRespModel extends ResponseModel {
    private String browseNum;
    /**
     * Reuses the topic module's item model, so entries in this list share that class's shape.
     */
    private List<TopicDetailItemRespModel> commAdvList;
    private String commentCount;
    private String courseDetails;
    private String goodsTime;
    /**
     * id is the only int field here, unlike zxId, which is a string.
     */
    private int id;
    private String imgUrl;
    private String isBeBanned;
    private String isLike;
    private String isPlaylist;
    /**
     * Two like counts are kept side by side, each with its own getter and setter, so updating one
     * does not change the other.
     */
    private String likeCount;
    private String likeCountReal;
    private String originalUserName;
    private String shareTitle;
    private String shareUrl;
    private String sourceVideoUrl;
    private String subTitle;
    private String time;
    private String title;
    private String videoUrl;
    /**
     * Holds entries of NewsDetailAdItemModel, whose fields are all strings.
     */
    private List<NewsDetailAdItemModel> zxAdvList;
    private String zxId;
    private List<NewsDetailRecommItemModel> zxList;
    private String zxStatus;

    public String getBrowseNum() {
        return this.browseNum;
    }

    public List<TopicDetailItemRespModel> getCommAdvList() {
        return this.commAdvList;
    }

    public String getCommentCount() {
        return this.commentCount;
    }

    public String getCourseDetails() {
        return this.courseDetails;
    }

    public String getGoodsTime() {
        return this.goodsTime;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getIsBeBanned() {
        return this.isBeBanned;
    }

    public String getIsLike() {
        return this.isLike;
    }

    public String getIsPlaylist() {
        return this.isPlaylist;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public String getLikeCountReal() {
        return this.likeCountReal;
    }

    public String getOriginalUserName() {
        return this.originalUserName;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getSourceVideoUrl() {
        return this.sourceVideoUrl;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public List<NewsDetailAdItemModel> getZxAdvList() {
        return this.zxAdvList;
    }

    public String getZxId() {
        return this.zxId;
    }

    public List<NewsDetailRecommItemModel> getZxList() {
        return this.zxList;
    }

    public String getZxStatus() {
        return this.zxStatus;
    }

    /**
     * These setters only replace references. Each list is stored as given, so a caller that later
     * changes its own list also changes what this model returns.
     */
    public void setCommAdvList(List<TopicDetailItemRespModel> commAdvList) {
        this.commAdvList = commAdvList;
    }

    public void setIsBeBanned(String isBeBanned) {
        this.isBeBanned = isBeBanned;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public void setZxAdvList(List<NewsDetailAdItemModel> zxAdvList) {
        this.zxAdvList = zxAdvList;
    }

    public void setZxList(List<NewsDetailRecommItemModel> zxList) {
        this.zxList = zxList;
    }
}
