package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Describes one course product: titles and images, detail, download, video, PDF, homework and
 * share links, credit and required-year data, study status and method, teaching type, series and
 * serial tags, ids, parents and a delete key, plus an optional nested CourseProductRespModel.
 * Every field has both a getter and a setter, and each accessor reads or writes its field directly
 * with no conversion or checks. Apart from id, isInvisible and the nested model, every value is a
 * String, including the flag-like is and has fields and counts, so callers must interpret the
 * text; fields stay null, 0 or false until assigned.
 */
public final class CourseProductItemRespModel extends ResponseModel {
    private String bigImgUrl;
    /**
     * A CourseProductRespModel can itself list items of this type, so the two can nest; this class
     * only stores the reference and never walks or copies it.
     */
    private CourseProductRespModel courseProductRespModel;
    private String credit;
    private String deleteKey;
    private String detailUrl;
    private String downloadUrl;
    private String groupName;
    /**
     * Kept as a String like hasRegisterGrade below; no boolean conversion happens here.
     */
    private String hasFaceTeach;
    private String hasRegisterGrade;
    private String homeworkUrl;
    /**
     * Integer id, separate from the string itemId; the two are stored independently and nothing
     * here keeps them in step.
     */
    private int id;
    private String imgUrl;
    /**
     * The only boolean among the flag-like fields; it defaults to false and is read through
     * isInvisible() and written through setInvisible().
     */
    private boolean isInvisible;
    /**
     * Stored as text; isRequired() returns this String rather than a boolean.
     */
    private String isRequired;
    private String isShowAsk;
    private String itemId;
    private String itemType;
    private String mediaType;
    private String parents;
    /**
     * PDF length and MD5 digest are plain strings; this class never parses the length or computes
     * or checks the digest.
     */
    private String pdfLength;
    private String pdfMD5Digest;
    private String pdfUrl;
    /**
     * A count held as a String; callers adding or comparing counts must parse it and handle null.
     */
    private String praiseCount;
    private String region;
    private String relateProductType;
    private String requiredMsg;
    /**
     * Year held as a String, stored and returned unparsed.
     */
    private String requiredYear;
    private String serialTag;
    private String seriesCourseType;
    private String shareUrl;
    private String structure;
    private String studyMethod;
    private String studyStatus;
    private String teachingType;
    private String title;
    private String uids;
    /**
     * Validity date kept as text; no date type or parsing is involved here.
     */
    private String validDateStr;
    private String videoUrl;

    public final String getBigImgUrl() {
        return this.bigImgUrl;
    }

    /**
     * Returns the nested model itself, which may be null; reading its list can lead back to items
     * of this type.
     */
    public final CourseProductRespModel getCourseProductRespModel() {
        return this.courseProductRespModel;
    }

    public final String getCredit() {
        return this.credit;
    }

    public final String getDeleteKey() {
        return this.deleteKey;
    }

    public final String getDetailUrl() {
        return this.detailUrl;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final String getHasFaceTeach() {
        return this.hasFaceTeach;
    }

    public final String getHasRegisterGrade() {
        return this.hasRegisterGrade;
    }

    public final String getHomeworkUrl() {
        return this.homeworkUrl;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getPdfLength() {
        return this.pdfLength;
    }

    public final String getPdfMD5Digest() {
        return this.pdfMD5Digest;
    }

    public final String getPdfUrl() {
        return this.pdfUrl;
    }

    public final String getPraiseCount() {
        return this.praiseCount;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getRelateProductType() {
        return this.relateProductType;
    }

    public final String getRequiredMsg() {
        return this.requiredMsg;
    }

    public final String getRequiredYear() {
        return this.requiredYear;
    }

    public final String getSerialTag() {
        return this.serialTag;
    }

    public final String getSeriesCourseType() {
        return this.seriesCourseType;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final String getStructure() {
        return this.structure;
    }

    public final String getStudyMethod() {
        return this.studyMethod;
    }

    public final String getStudyStatus() {
        return this.studyStatus;
    }

    public final String getTeachingType() {
        return this.teachingType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUids() {
        return this.uids;
    }

    public final String getValidDateStr() {
        return this.validDateStr;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Despite the is prefix this returns the stored String, so checking it needs string
     * comparison, not a boolean test.
     */
    public final String isRequired() {
        return this.isRequired;
    }

    /**
     * Same pattern as isRequired(): a String read through an is-style getter, paired with
     * setShowAsk.
     */
    public final String isShowAsk() {
        return this.isShowAsk;
    }

    /**
     * Unlike isRequired() and isShowAsk(), this one returns a real boolean.
     */
    public final boolean isInvisible() {
        return this.isInvisible;
    }

    public final void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    /**
     * Stores the reference as given, without copying, so later changes to that model show through
     * getCourseProductRespModel.
     */
    public final void setCourseProductRespModel(CourseProductRespModel courseProductRespModel) {
        this.courseProductRespModel = courseProductRespModel;
    }

    public final void setCredit(String credit) {
        this.credit = credit;
    }

    public final void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public final void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setHasFaceTeach(String hasFaceTeach) {
        this.hasFaceTeach = hasFaceTeach;
    }

    public final void setHasRegisterGrade(String hasRegisterGrade) {
        this.hasRegisterGrade = hasRegisterGrade;
    }

    public final void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    /**
     * Overwrites the integer id only; itemId is left untouched.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Writes the boolean field read by isInvisible().
     */
    public final void setInvisible(boolean isInvisible) {
        this.isInvisible = isInvisible;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setPdfLength(String pdfLength) {
        this.pdfLength = pdfLength;
    }

    public final void setPdfMD5Digest(String pdfMD5Digest) {
        this.pdfMD5Digest = pdfMD5Digest;
    }

    public final void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public final void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    /**
     * Setter for the isRequired field; it drops the is prefix and takes a String.
     */
    public final void setRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public final void setRequiredMsg(String requiredMsg) {
        this.requiredMsg = requiredMsg;
    }

    public final void setRequiredYear(String requiredYear) {
        this.requiredYear = requiredYear;
    }

    public final void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public final void setSeriesCourseType(String seriesCourseType) {
        this.seriesCourseType = seriesCourseType;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Writes isShowAsk; like setRequired it takes text, not a boolean.
     */
    public final void setShowAsk(String isShowAsk) {
        this.isShowAsk = isShowAsk;
    }

    public final void setStructure(String structure) {
        this.structure = structure;
    }

    public final void setStudyMethod(String studyMethod) {
        this.studyMethod = studyMethod;
    }

    public final void setStudyStatus(String studyStatus) {
        this.studyStatus = studyStatus;
    }

    public final void setTeachingType(String teachingType) {
        this.teachingType = teachingType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

    public final void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
