/*
 * Describes one item in a course series: identifiers, pricing, media and homework URLs, grouping,
 * purchase and login flags, and playback progress. Each field has a plain getter and setter with
 * no validation, so whatever value is stored is returned unchanged. Most flags and counts are
 * Strings rather than booleans or numbers. The three int fields (id, playPercent and
 * startPosition) read 0 until set. ZxSeriesRespModel holds lists of these items.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class SeriesItemModel extends ResponseModel {
    /**
     * A numeric id kept alongside the String itemId. The two are separate fields and nothing here
     * keeps them in step.
     */
    private int id;
    private String itemId;
    private String title;
    /**
     * goodsTime, price and originalPrice are plain Strings, so this class does no currency or
     * number parsing.
     */
    private String goodsTime;
    private String courseDetails;
    private String price;
    private String originalPrice;
    private String itemType;
    /**
     * parents is kept as an opaque String, and this class does not split or interpret it.
     */
    private String parents;
    private String region;
    private String shareUrl;
    private String imgUrl;
    private String bigImgUrl;
    /**
     * videoUrl and sourceVideoUrl are separate fields with their own accessors, and setting one
     * leaves the other unchanged.
     */
    private String videoUrl;
    private String sourceVideoUrl;
    private String downloadUrl;
    private String homeworkUrl;
    private String uids;
    private String seriesTag;
    /**
     * homeworkState is a String status, and no set of allowed values is enforced here.
     */
    private String homeworkState;
    //是否购买
    private String isBuy;
    /**
     * groupTime, needLogin and studyNum are Strings, so a count such as studyNum must be parsed by
     * whoever reads it.
     */
    private String groupTime;
    private String needLogin;
    private String studyNum;
    //时间戳
    private String timestamp;
    //删除key
    private String deleteKey;
    //分组信息
    private SeriesGroupModel groupModel;
    //分组名称
    private String groupName;
    /**
     * 播放百分比
     */
    private int playPercent;
    /** 上次播放开始时间 **/
    private int startPosition;

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getCourseDetails() {
        return courseDetails;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public SeriesGroupModel getGroupModel() {
        return groupModel;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public String getHomeworkState() {
        return homeworkState;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getParents() {
        return parents;
    }

    public int getPlayPercent() {
        return playPercent;
    }

    public String getPrice() {
        return price;
    }

    public String getRegion() {
        return region;
    }

    public String getSeriesTag() {
        return seriesTag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSourceVideoUrl() {
        return sourceVideoUrl;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    /**
     * Named like a boolean getter but returns the stored String, so callers get null rather than
     * false when it was never set.
     */
    public String isBuy() {
        return isBuy;
    }

    /**
     * setBuy writes the isBuy field, pairing with isBuy() instead of a getIsBuy/setIsBuy naming.
     */
    public void setBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setCourseDetails(String courseDetails) {
        this.courseDetails = courseDetails;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public void setGroupModel(SeriesGroupModel groupModel) {
        this.groupModel = groupModel;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public void setHomeworkState(String homeworkState) {
        this.homeworkState = homeworkState;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPlayPercent(int playPercent) {
        this.playPercent = playPercent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSeriesTag(String seriesTag) {
        this.seriesTag = seriesTag;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSourceVideoUrl(String sourceVideoUrl) {
        this.sourceVideoUrl = sourceVideoUrl;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
