/*
 * Describes one lesson in a certificate course: identifiers, title, region, completion flag, links
 * for coaching, PDF and homework, a PDF digest and length, and a video count, all kept as strings.
 * Only lastStudy can be changed after the object is built, and every other field is read-only
 * through its getter.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 合格证课程的实体
 *
 *
 */
public final class CertificateCourseItemRespModel  extends ResponseModel {

    /**
     * itemId : 5a779c8acbf139b69d0b7f86
     * itemType : 4
     * parents : 7
     * serialTalk : 1
     * productId : 3
     * title : 课时名称
     * region : 100|101
     * serverId : 99
     * isFinish : 1
     * pdfMD5Digest : 1245fgcmvmgfn
     * pdfLength : 4358234
     * lastStudy : 最近学习
     * videoCount : 3
     */

    private String itemId;
    private String itemType;
    private String parents;
    private String serialTalk;
    private String productId;
    private String title;
    /**
     * region is one raw string that may hold several values joined by a separator, and it is never
     * split here.
     */
    private String region;
    private String serverId;
    private String isFinish;
    private String coachingH5Url;
    /**
     * pdfMD5Digest and pdfLength are strings. Checking a downloaded file against them means
     * hashing or measuring the file and converting the values first, and this class does neither.
     */
    private String pdfMD5Digest;
    private String pdfLength;
    private String pdfUrl;
    private String lastStudy;
    private String homeworkUrl;
    private String videoCount;
    private String newHomeworkUrl;
    private String deleteKey;


    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    /**
     * setLastStudy is the only mutator, letting callers overwrite the last-studied label locally
     * without touching the other fields.
     */
    public void setLastStudy(String lastStudy) {
        this.lastStudy = lastStudy;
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

    public String getSerialTalk() {
        return serialTalk;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getRegion() {
        return region;
    }

    public String getServerId() {
        return serverId;
    }

    public String isFinish() {
        return isFinish;
    }

    public String getCoachingH5Url() {
        return coachingH5Url;
    }

    public String getPdfMD5Digest() {
        return pdfMD5Digest;
    }

    public String getPdfLength() {
        return pdfLength;
    }

    public String getLastStudy() {
        return lastStudy;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getNewHomeworkUrl() {
        return newHomeworkUrl;
    }
}
