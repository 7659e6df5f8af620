/*
 * A data holder for one recommended article, with six String fields set and read through plain
 * accessors and no logic of its own.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One recommended article under a news detail (NewsDetailRespModel.zxList).
 */
public class NewsDetailRecommItemModel extends ResponseModel {
    private String itemId;
    private String title;
    private String imgUrl;
    /**
     * mediaType is kept as an unparsed string; this class gives its values no meaning.
     */
    private String mediaType;
    /**
     * browseNum and likeCount stay strings as received, so any arithmetic or comparison needs the
     * caller to parse them first.
     */
    private String browseNum;
    private String likeCount;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
