/*
 * Holds the full detail of one recommended item: titles, images, trial playback, pricing, credit
 * text, purchase and exclusivity flags, an activity record, teacher and comment lists, and series
 * and recommendation lists of RecommendListRespModel. Nearly all values are text, including
 * counts, prices and yes/no flags, so callers parse or compare strings. Getters cover most fields.
 * Setters exist for a subset, among them the nested lists, the activity model and the identity
 * fields, so those can be replaced after the object is filled.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;

import java.util.List;

/**
 * GoodDetailBaseRespModel
 */

public final class GoodDetailBaseRespModel extends ResponseModel {
    private String itemId;
    private String itemType;
    /**
     * Primitive int, so it reads 0 if never assigned, while the String fields read null.
     */
    private int id;
    private String title;
    private String subTitle;
    /**
     * Trial play type, time and URL are plain text; nothing here checks that the time is numeric
     * or that a URL is present when a type is set.
     */
    private String tryPlayType;
    private String tryPlayTime;
    private String tryPlayUrl;
    private String smallImgUrl;
    private String bigImgUrl;
    private String videoUrl;
    private String studyNum;
    private String releaseDuration;
    private String region;
    /**
     * Price and originalPrice are both text, so any comparison or arithmetic on them needs parsing
     * first.
     */
    private String price;
    private String tryShareUrl;
    private String exclusiveExplain;
    private String alertTitle;
    private String alertContent;
    /**
     * Flags such as isBuy, isExclusive and isAudio are stored as text and returned unchanged by
     * their is-prefixed getters.
     */
    private String isBuy;
    private String cerHolder;
    private String isExclusive;
    private String shareUrl;
    private String faceApply;
    private String discountImgUrl;
    private String comprehensiveMarks;
    private String stuCommentNum;
    private String courseDetails;
    private String credit;
    private String creditDesc;
    private String creditAlertDesc;
    /**
     * Nested activity record; it stays null unless it is filled or set through setActivityModel.
     */
    private RecommendActivityRespModel activityModel;
    /**
     * Teacher and comment element types come from the choice package's response models, not from
     * this package.
     */
    private List<CourseLecturerItemRespModel> teacherList;
    private List<CourseCommentItemRespModel> commentlist;
    /**
     * seriesNum and recommendNum are separate text values; this class does not tie them to the
     * sizes of these lists.
     */
    private List<RecommendListRespModel> seriesList;
    private List<RecommendListRespModel> recommendList;
    private String recommendNum;
    private String seriesNum;
    private String isAudio;
    private String mediaType;
    private String originalPrice;
    /**
     * labels is a single text value while label is an array; getLabel reads only the array.
     */
    private String labels;
    private String[] label;
    private String structure;
    private String teachingType;
    private String homeworkUrl;
    private String teachUrl;
    private String consultUrl;
    private String parents;

    public RecommendActivityRespModel getActivityModel() {
        return activityModel;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getCerHolder() {
        return cerHolder;
    }

    public List<CourseCommentItemRespModel> getCommentlist() {
        return commentlist;
    }

    public String getComprehensiveMarks() {
        return comprehensiveMarks;
    }

    public String getCourseDetails() {
        return courseDetails;
    }

    public String getCredit() {
        return credit;
    }

    public String getCreditAlertDesc() {
        return creditAlertDesc;
    }

    public String getCreditDesc() {
        return creditDesc;
    }

    public String getDiscountImgUrl() {
        return discountImgUrl;
    }

    public String getExclusiveExplain() {
        return exclusiveExplain;
    }

    public String getFaceApply() {
        return faceApply;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Returns the stored array itself, so a caller that edits its elements changes this model too.
     */
    public String[] getLabel() {
        return this.label;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getOriginalPrice() {
        return this.originalPrice;
    }

    public String getParents() {
        return parents;
    }

    public String getPrice() {
        return price;
    }

    public List<RecommendListRespModel> getRecommendList() {
        return recommendList;
    }

    public String getRecommendNum() {
        return recommendNum;
    }

    public String getRegion() {
        return region;
    }

    public String getReleaseDuration() {
        return releaseDuration;
    }

    public List<RecommendListRespModel> getSeriesList() {
        return seriesList;
    }

    public String getSeriesNum() {
        return seriesNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getStructure() {
        return this.structure;
    }

    public String getStuCommentNum() {
        return stuCommentNum;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTeachUrl() {
        return teachUrl;
    }

    public List<CourseLecturerItemRespModel> getTeacherList() {
        return teacherList;
    }

    public String getTeachingType() {
        return this.teachingType;
    }

    public String getTitle() {
        return title;
    }

    public String getTryPlayTime() {
        return tryPlayTime;
    }

    public String getTryPlayType() {
        return tryPlayType;
    }

    public String getTryPlayUrl() {
        return tryPlayUrl;
    }

    public String getTryShareUrl() {
        return tryShareUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String isAudio() {
        return isAudio;
    }

    public String isBuy() {
        return this.isBuy;
    }

    public String isExclusive() {
        return isExclusive;
    }

    public void setActivityModel(RecommendActivityRespModel activityModel) {
        this.activityModel = activityModel;
    }

    public void setCerHolder(String cerHolder) {
        this.cerHolder = cerHolder;
    }

    public void setCommentlist(List<CourseCommentItemRespModel> commentlist) {
        this.commentlist = commentlist;
    }

    /**
     * Sets the text that isExclusive() later returns.
     */
    public void setExclusive(String exclusive) {
        isExclusive = exclusive;
    }

    public void setExclusiveExplain(String exclusiveExplain) {
        this.exclusiveExplain = exclusiveExplain;
    }

    public void setFaceApply(String faceApply) {
        this.faceApply = faceApply;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    /**
     * Replaces the list reference outright; the old list is not merged with the new one and no
     * copy is made.
     */
    public void setRecommendList(List<RecommendListRespModel> recommendList) {
        this.recommendList = recommendList;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReleaseDuration(String releaseDuration) {
        this.releaseDuration = releaseDuration;
    }

    /**
     * Replaces the series list reference outright; seriesNum is left unchanged.
     */
    public void setSeriesList(List<RecommendListRespModel> seriesList) {
        this.seriesList = seriesList;
    }

    public void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }
}
