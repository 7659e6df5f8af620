/*
 * Describes one related-course recommendation with an int id, twenty-seven string attributes and a
 * back-reference to a CourseAboutRespModel. The strings cover identity, text, prices, type,
 * region, links, media, counts, purchase and sharing details. Every field has a setter that stores
 * the value unchanged and a getter that returns it, so callers can build the object field by field
 * or fill it in bulk. None of the values are parsed or validated here.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 课程详情相关推荐item返回的实体
 *
 *
 */
public final class CourseAboutItemRespModel extends ResponseModel {
    /**
     * id : 1
     * itemId : 101
     * itemType : 5
     * parents : 5
     * title : 2018年SFA一级必会车轮复习 单品
     * price : 0.01
     * originalPrice : 1818.00
     * type : 4
     * region : 100,101
     * downloadUrl :
     * mediaType : 1
     * groupName : 免费试学
     * praiseCount : 0
     * studyNum : 0
     * isBuy : 0
     * relateProductType : 0
     * shareType : 3
     * deleteKey : false
     * discountImgUrl :
     * tabs : 精讲视频
     * homeworkUrl :
     * serialTag :
     * structure : 4
     */

    private int id;
    private String itemId;
    private String itemType;
    private String parents;
    private String title;
    private String subTitle;
    /**
     * price and originalPrice are decimal text, not numbers. Any arithmetic needs parsing first,
     * for example originalPrice 1818.00 minus price 0.01 gives 1817.99, and binary floating point
     * would not keep such values exact.
     */
    private String price;
    private String originalPrice;
    private String type;
    /**
     * region is a single unparsed string that can name several regions, so callers that need each
     * region must split it themselves.
     */
    private String region;
    private String imgUrl;
    private String detailUrl;
    private String downloadUrl;
    /**
     * mediaType, type, itemType, shareType, relateProductType and structure are codes held as
     * strings. This class never maps them to meanings, so comparisons must use the exact text.
     */
    private String mediaType;
    private String videoUrl;
    private String groupName;
    /**
     * praiseCount and studyNum are counts stored as strings, so sorting them as text would put 10
     * before 9; convert them before comparing.
     */
    private String praiseCount;
    private String studyNum;
    /**
     * isBuy is a flag kept as text. setBuy writes it and isBuy reads it, and neither method turns
     * it into a boolean.
     */
    private String isBuy;
    private String relateProductType;
    private String shareUrl;
    private String shareType;
    /**
     * deleteKey is also a string flag, not a boolean, so checking it means comparing its text.
     */
    private String deleteKey;
    private String discountImgUrl;
    private String tabs;
    private String homeworkUrl;
    private String serialTag;
    private String structure;
    /**
     * respModel lets an item point back to a CourseAboutRespModel list. Nothing here sets it
     * automatically, so it stays null until setRespModel is called. Because that list can hold
     * this item, the two objects may reference each other.
     */
    private CourseAboutRespModel respModel;

    public void setId(int id) {
        this.id = id;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public void setBuy(String buy) {
        isBuy = buy;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDiscountImgUrl(String discountImgUrl) {
        this.discountImgUrl = discountImgUrl;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    /**
     * Stores the reference without copying, so changes to the parent list object are seen through
     * getRespModel.
     */
    public void setRespModel(CourseAboutRespModel respModel) {
        this.respModel = respModel;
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

    public String getParents() {
        return parents;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getType() {
        return type;
    }

    public String getRegion() {
        return region;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String isBuy() {
        return isBuy;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getDiscountImgUrl() {
        return discountImgUrl;
    }

    public String getTabs() {
        return tabs;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public String getSerialTag() {
        return serialTag;
    }

    public String getStructure() {
        return structure;
    }

    public CourseAboutRespModel getRespModel() {
        return respModel;
    }
}
