package com.solsato.educationplatform.models.personcenter.network.respmodel;

import android.graphics.Bitmap;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One picked or taken photo: the media-store id and file path, the file name given to a camera
 * shot, and the decoded bitmap once loaded. Lists of these are compared with contains, so two
 * models are equal only when they are the same object.
 */
public class PhotoRespModel extends ResponseModel {

    private String imageId;     // 媒体库中的图片id
    private String imagePath;   // 图片路径
    private String fileName;    // 拍照时生成的文件名
    /**
     * Not serialized: a Bitmap is not Serializable and is decoded again from imagePath.
     */
    private transient Bitmap bitmap;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
