/*
 * Holds one recommended item as a flat set of values: identifiers, titles, image and media
 * addresses, prices, counts, yes/no flags and sharing data. Almost every value is kept as a
 * String, including counts, prices and flags, so nothing here parses or checks them, and callers
 * get back exactly the text that was stored. Only isViewPlay (boolean) and startPosition (int) are
 * primitives, so they read false and 0 until set. Each getter and setter touches only its own
 * field, shares no other state and can be called in any order. Some fields have a getter but no
 * setter in this class.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 推荐列表
 */
public final class RecommendListRespModel extends ResponseModel {
    /**
     * advId has a getter but no setter here; getAdvId returns null if the field was never
     * assigned.
     */
    private String advId;
    private String bigImgUrl;
    /**
     * Counts such as browseNum, commentNum, likeCount, studyNum and regcount are held as text;
     * their accessors neither parse nor validate, so a caller doing arithmetic must parse them and
     * handle null or non-digit input itself.
     */
    private String browseNum;
    private String buyType;
    private String city;
    private String commentNum;
    private String credit;
    private String detailUrl;
    private String discountImgUrl;
    private String faceApply;
    /**
     * Time values such as goodsTime, releaseDuration and time are plain strings; no format is
     * parsed or enforced here.
     */
    private String goodsTime;
    private String headImgUrl;
    /**
     * 图片url
     */
    private String imgUrl;
    /**
     * index is text and is independent of the int startPosition; nothing here links or converts
     * one to the other.
     */
    private String index;
    /**
     * 该资源是否支持音频
     */
    private String isAudio;
    /**
     * Yes/no values such as isBuy, isExclusive and isVoice are Strings, so null (unset) is a
     * separate state from any flag text.
     */
    private String isBuy;
    private String isExclusive;
    /**
     * 是否支持视频
     */
    private String isVideoSure;
    /**
     * The one boolean flag; as a primitive it reads false until setViewPlay changes it, and it can
     * never be null.
     */
    private boolean isViewPlay;
    private String isVoice;
    private String itemId;
    private String itemType;
    private String likeCount;
    private String listType;
    private String mediaType;

    private String needLogin;
    /**
     * Both prices are stored as text; this class computes no discount or difference between them.
     */
    private String originalPrice;
    private String parents;
    private String price;
    private String regStatus;
    private String regcount;
    private String region;// 地区
    //推荐商品的类型
    private String relateProductType;
    private String releaseDuration;
    private String serialName;
    private String serialTag;
    private String shareType;
    /**
     * shareUrl and shareType are set and read independently; nothing checks that a URL is present
     * when a share type is.
     */
    private String shareUrl;
    private String smallImgUrl;
    /**
     * A primitive int that reads 0 until setStartPosition is called; any value, negative included,
     * is stored unchanged.
     */
    private int startPosition;
    private String structure;
    private String studyNum;
    private String subTitle;
    private String tabs;
    private String teachUrl;
    private String teachingType;
    private String time;
    private String title;
    private String turnClassName;
    private String type;
    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * Each getter returns its field directly, with no copy, default or conversion.
     */
    public final String getAdvId() {
        return advId;
    }

    public final String getBigImgUrl() {
        return bigImgUrl;
    }

    public final String getBrowseNum() {
        return browseNum;
    }

    public final String getBuyType() {
        return buyType;
    }

    public final String getCity() {
        return city;
    }

    public final String getCommentNum() {
        return commentNum;
    }

    public final String getCredit() {
        return credit;
    }

    /**
     * detailUrl, videoUrl and the image URLs are returned as stored; no URL parsing or checking
     * happens in this class.
     */
    public final String getDetailUrl() {
        return detailUrl;
    }

    public final String getDiscountImgUrl() {
        return discountImgUrl;
    }

    public final String getFaceApply() {
        return faceApply;
    }

    public final String getGoodsTime() {
        return goodsTime;
    }

    public final String getHeadImgUrl() {
        return headImgUrl;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getIndex() {
        return index;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getItemType() {
        return itemType;
    }

    public final String getLikeCount() {
        return likeCount;
    }

    public final String getListType() {
        return listType;
    }

    public final String getMediaType() {
        return mediaType;
    }

    public final String getNeedLogin() {
        return needLogin;
    }

    public final String getOriginalPrice() {
        return originalPrice;
    }

    public final String getParents() {
        return parents;
    }

    public final String getPrice() {
        return price;
    }

    public final String getRegStatus() {
        return regStatus;
    }

    public final String getRegcount() {
        return regcount;
    }

    public final String getRegion() {
        return region;
    }

    public final String getRelateProductType() {
        return relateProductType;
    }

    public final String getReleaseDuration() {
        return releaseDuration;
    }

    public final String getSerialName() {
        return serialName;
    }

    public final String getSerialTag() {
        return serialTag;
    }

    public final String getShareType() {
        return shareType;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final String getSmallImgUrl() {
        return smallImgUrl;
    }

    public final int getStartPosition() {
        return startPosition;
    }

    public final String getStructure() {
        return structure;
    }

    public final String getStudyNum() {
        return studyNum;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final String getTeachUrl() {
        return teachUrl;
    }

    public final String getTeachingType() {
        return teachingType;
    }

    public final String getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTurnClassName() {
        return turnClassName;
    }

    public final String getType() {
        return type;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Despite the is prefix this returns the stored String, not a boolean, so callers must compare
     * the text and allow for null; the same holds for isBuy, isExclusive, isVideoSure and isVoice.
     */
    public final String isAudio() {
        return isAudio;
    }

    public final String isBuy() {
        return isBuy;
    }

    public final String isExclusive() {
        return isExclusive;
    }

    public final String isVideoSure() {
        return isVideoSure;
    }

    /**
     * The only accessor here that returns a primitive boolean.
     */
    public final boolean isViewPlay() {
        return isViewPlay;
    }

    public final String isVoice() {
        return isVoice;
    }

    /*=========set===========*/
    public final void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    /**
     * setBuy writes the isBuy field that isBuy() reads; like setExclusive, setVideoSure and
     * setViewPlay, the setter name drops the is prefix.
     */
    public final void setBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public final void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    /**
     * Setters overwrite their field with the argument as given, null included, and return nothing;
     * there is no validation or change notification.
     */
    public final void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public final void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final void setDiscountImgUrl(String discountImgUrl) {
        this.discountImgUrl = discountImgUrl;
    }

    public final void setExclusive(String isExclusive) {
        this.isExclusive = isExclusive;
    }

    public final void setFaceApply(String faceApply) {
        this.faceApply = faceApply;
    }

    public final void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public final void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public final void setListType(String listType) {
        this.listType = listType;
    }

    public final void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public final void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public final void setReleaseDuration(String releaseDuration) {
        this.releaseDuration = releaseDuration;
    }

    public final void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public final void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Pairs with getStartPosition; the int is not clamped to any range.
     */
    public final void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public final void setStructure(String structure) {
        this.structure = structure;
    }

    public final void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public final void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }

    public final void setTeachingType(String teachingType) {
        this.teachingType = teachingType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setVideoSure(String isVideoSure) {
        this.isVideoSure = isVideoSure;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Overwrites the primitive flag; passing false restores the initial state.
     */
    public final void setViewPlay(boolean isViewPlay) {
        this.isViewPlay = isViewPlay;
    }
}
