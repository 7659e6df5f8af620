/*
 * Holds one series-course entry and makes it Parcelable so Android can pass it between components.
 * writeToParcel flattens every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. Only itemId, parents and itemType have getters;
 * the other fields travel through the parcel but are not exposed here.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * description:系列课程类
 */
public final class CourseSeriesItemRespModel extends ResponseModel implements Parcelable {
    private int id;
    private String mediaType, groupName, itemId, itemType, praiseCount,
            title, serialTag, isPraised, deleteKey, region,
            videoUrl, downloadUrl, detailUrl, shareUrl, parents, sourceVideoUrl,
            subTitle, price, originalPrice, dislikeCount, isBuy, commentCount, courseDetails,
            uids, imgUrl, bigImgUrl, tabs;
    private int startPosition, playPercent;

    /**
     * Reads fields strictly in writeToParcel's order: one int, fifteen Strings ending with
     * deleteKey, the ints startPosition and playPercent, then twelve Strings. That makes thirty
     * values in all. Moving or adding a read without the matching write shifts every later value
     * into the wrong field.
     */
    protected CourseSeriesItemRespModel(Parcel in) {
        id = in.readInt();
        mediaType = in.readString();
        itemType = in.readString();
        itemId = in.readString();
        parents = in.readString();
        title = in.readString();
        groupName = in.readString();
        imgUrl = in.readString();
        bigImgUrl = in.readString();
        videoUrl = in.readString();
        downloadUrl = in.readString();
        detailUrl = in.readString();
        shareUrl = in.readString();
        praiseCount = in.readString();
        serialTag = in.readString();
        deleteKey = in.readString();
        // These two ints sit mid-stream, right after deleteKey. Their position must match the two
        // writeInt calls in writeToParcel.
        startPosition = in.readInt();
        playPercent = in.readInt();
        region = in.readString();
        isPraised = in.readString();
        sourceVideoUrl = in.readString();
        price = in.readString();
        originalPrice = in.readString();
        dislikeCount = in.readString();
        isBuy = in.readString();
        tabs = in.readString();
        subTitle = in.readString();
        commentCount = in.readString();
        courseDetails = in.readString();
        uids = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR; Android calls it to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<CourseSeriesItemRespModel> CREATOR = new Creator<CourseSeriesItemRespModel>() {
        @Override
        public CourseSeriesItemRespModel createFromParcel(Parcel in) {
            return new CourseSeriesItemRespModel(in);
        }

        @Override
        public CourseSeriesItemRespModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills it.
            return new CourseSeriesItemRespModel[size];
        }
    };

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Every field is written in the order the Parcel constructor reads it, and
     * writeString carries null Strings through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(mediaType);
        dest.writeString(itemType);
        dest.writeString(itemId);
        dest.writeString(parents);
        dest.writeString(title);
        dest.writeString(groupName);
        dest.writeString(imgUrl);
        dest.writeString(bigImgUrl);
        dest.writeString(videoUrl);
        dest.writeString(downloadUrl);
        dest.writeString(detailUrl);
        dest.writeString(shareUrl);
        dest.writeString(praiseCount);
        dest.writeString(serialTag);
        dest.writeString(deleteKey);
        dest.writeInt(startPosition);
        dest.writeInt(playPercent);
        dest.writeString(region);
        dest.writeString(isPraised);
        dest.writeString(sourceVideoUrl);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeString(dislikeCount);
        dest.writeString(isBuy);
        dest.writeString(tabs);
        dest.writeString(subTitle);
        dest.writeString(commentCount);
        dest.writeString(courseDetails);
        dest.writeString(uids);
    }
}
