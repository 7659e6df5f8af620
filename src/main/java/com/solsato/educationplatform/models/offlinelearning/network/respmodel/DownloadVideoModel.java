/*
 * Holds the data for one downloadable course video: its identity, course details, video and PDF
 * links, and the state of its download task, along with a selection flag. Accessors only store and
 * return fields, with no checks, so any value, including null for the reference fields, is kept as
 * given. Only two members derive anything: getVideoSizeText builds a size label from videoSize,
 * and toString prints a fixed subset of fields. Primitive fields start at 0 or false until a
 * setter runs.
 */
package com.solsato.educationplatform.models.offlinelearning.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import app.download2.FileSizeFormatter;

import org.litepal.annotation.Column;

public final class DownloadVideoModel extends ResponseModel {
   /**
    * 选中标识
    */
   private boolean isChecked;
   /**
    * id
    */
   @Column(nullable = true)
   private String itemId;

   /**
    * Kept as free text; nothing here limits its values.
    */
   @Column(nullable = true)
   private String itemType;
   /**
    * 课件（课程）标题
    */
   @Column(nullable = true)
   private String title;

   @Column(nullable = true)
   private String parents;

   /**
    * pdf 地址
    */
   private String pdfUrl;

   /**
    * pdf 32位的唯一标识
    */
   private String pdfMd5;

   /**
    * 下载状态
    */
   @Column(nullable = true)
   private int downloadStatus;

   /**
    * 进度
    */
   @Column(nullable = true)
   private int progress;

   private String progressText;

   /**
    * 课程图片
    */
   @Column(nullable = true)
   private String courseImageUrl;

   /**
    * Because this is a primitive int, an unset course id reads as 0, not null.
    */
   @Column(nullable = true)
   private int courseId;

   /**
    * 课程名
    */
   @Column(nullable = true)
   private String courseTitle;
   /**
    * 视频id
    */
   @Column(nullable = true)
   private String videoId;

   /**
    * 视频唯一识别符
    */
   @Column(nullable = true)
   private String videoUniqueIdentification;

   /**
    * 视频地址
    */
   @Column(nullable = true)
   private String videoUrl;
   /**
    * 视频大小
    */
   @Column(nullable = true)
   private long videoSize;
   /**
    * 视频平均分
    */
   @Column(nullable = true)
   private int avgScore;
   /**
    * 文件下载路径
    */
   @Column(nullable = true)
   private String filePath;
   /**
    * 下载所需的媒体类型
    */
   @Column(nullable = true)
   private String mediaType;

   /**
    * 分享的 url
    */
   private String shareUrl;

   private String serialTag;

   /**
    * 视频所属的标题
    */
   @Column(nullable = true)
   private String belongsTitle;

   private String uids;

   /**
    * A boxed Integer, so it can be null, which is distinct from 0. Unboxing a null result of
    * getCoursewareFrom into an int throws NullPointerException.
    */
   @Column(nullable = true)
   private Integer coursewareFrom;

   private String relateProductType;

   private String region;

   private String detailUrlKey;

   /**
    * Reads as 0 until setTaskId is called.
    */
   @Column(nullable = true)
   private long taskId;
   @Column(nullable = true)
   private long downloadBytes;

   /**
    * Builds one line from ten fields in a fixed order; null fields print as the text null. For
    * example, with itemId "7", title "Intro" and taskId 3, it contains "id=7, " then later
    * "title=Intro,taskId=3, ". PDF, progress, status and file path are left out.
    */
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("DownloadVideoModel [");
      sb.append("id=").append(getItemId()).append(", ");
      sb.append("itemType=").append(getItemType()).append(", ");
      sb.append("title=").append(getTitle()).append(",");
      sb.append("taskId=").append(getTaskId()).append(", ");
      sb.append("parents=").append(getParents()).append(", ");
      sb.append("videoUrl=").append(getVideoUrl()).append(", ");
      sb.append("videoSize = ").append(getVideoSize()).append(", ");
      sb.append("mediaType = ").append(getMediaType()).append(", ");
      sb.append("belongsTitle = ").append(getBelongsTitle()).append(", ");
      sb.append("videoUniqueIdentification = ").append(getVideoUniqueIdentification()).append("]");
      return sb.toString();
   }

   public final int getAvgScore() {
      return avgScore;
   }

   public final String getBelongsTitle() {
      return belongsTitle;
   }

   public final int getCourseId() {
      return courseId;
   }

   public final String getCourseImageUrl() {
      return courseImageUrl;
   }

   public final String getCourseTitle() {
      return courseTitle;
   }

   public final Integer getCoursewareFrom() {
      return coursewareFrom;
   }

   public final String getDetailUrlKey() {
      return detailUrlKey;
   }

   /**
    * Returned exactly as stored; this class never compares it with videoSize.
    */
   public final long getDownloadBytes() {
      return downloadBytes;
   }

   /**
    * Any int is returned as stored; nothing here maps it to named states.
    */
   public final int getDownloadStatus() {
      return downloadStatus;
   }

   public final String getFilePath() {
      return filePath;
   }

   public final String getItemId() {
      return itemId;
   }

   public final String getItemType() {
      return itemType;
   }

   public final String getMediaType() {
      return mediaType;
   }

   public final String getParents() {
      return parents;
   }

   public final String getPdfMd5() {
      return pdfMd5;
   }

   public final String getPdfUrl() {
      return pdfUrl;
   }

   public final int getProgress() {
      return progress;
   }

   public final String getProgressText() {
      return progressText;
   }

   public final String getRegion() {
      return region;
   }

   public final String getRelateProductType() {
      return relateProductType;
   }

   public final String getSerialTag() {
      return serialTag;
   }

   public final String getShareUrl() {
      return shareUrl;
   }

   public final long getTaskId() {
      return taskId;
   }

   public final String getTitle() {
      return title;
   }

   public final String getUids() {
      return uids;
   }

   public final String getVideoId() {
      return videoId;
   }

   public final long getVideoSize() {
      return videoSize;
   }

   /**
    * Built again on every call from the current videoSize. It passes the raw long to
    * FileSizeFormatter.formatMegabytes and appends " M ", with a space on each side, so callers
    * get a display string rather than a number.
    */
   public final String getVideoSizeText() {
      String videoSizeText = FileSizeFormatter.formatMegabytes(getVideoSize()) + " M ";
      return videoSizeText;
   }

   public final String getVideoUniqueIdentification() {
      return videoUniqueIdentification;
   }

   public final String getVideoUrl() {
      return videoUrl;
   }

   /**
    * Reads the selection flag, which defaults to false.
    */
   public final boolean isChecked() {
      return isChecked;
   }

   public final void setAvgScore(int avgScore) {
      this.avgScore = avgScore;
   }

   public final void setBelongsTitle(String belongsTitle) {
      this.belongsTitle = belongsTitle;
   }

   /**
    * Only flips the selection flag; it does not affect any download field.
    */
   public final void setChecked(boolean isChecked) {
      this.isChecked = isChecked;
   }

   public final void setCourseId(int courseId) {
      this.courseId = courseId;
   }

   public final void setCourseImageUrl(String courseImageUrl) {
      this.courseImageUrl = courseImageUrl;
   }

   public final void setCourseTitle(String courseTitle) {
      this.courseTitle = courseTitle;
   }

   public final void setCoursewareFrom(Integer coursewareFrom) {
      this.coursewareFrom = coursewareFrom;
   }

   public final void setDetailUrlKey(String detailUrlKey) {
      this.detailUrlKey = detailUrlKey;
   }

   /**
    * No check against videoSize or for negative values.
    */
   public final void setDownloadBytes(long downloadBytes) {
      this.downloadBytes = downloadBytes;
   }

   /**
    * Stores any int unchanged.
    */
   public final void setDownloadStatus(int downloadStatus) {
      this.downloadStatus = downloadStatus;
   }

   public final void setFilePath(String filePath) {
      this.filePath = filePath;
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

   public final void setPdfMd5(String pdfMd5) {
      this.pdfMd5 = pdfMd5;
   }

   public final void setPdfUrl(String pdfUrl) {
      this.pdfUrl = pdfUrl;
   }

   /**
    * No range check, so values outside 0 to 100 are kept as given.
    */
   public final void setProgress(int progress) {
      this.progress = progress;
   }

   public final void setProgressText(String progressText) {
      this.progressText = progressText;
   }

   public final void setRegion(String region) {
      this.region = region;
   }

   public final void setRelateProductType(String relateProductType) {
      this.relateProductType = relateProductType;
   }

   public final void setSerialTag(String serialTag) {
      this.serialTag = serialTag;
   }

   public final void setShareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
   }

   /**
    * Overwrites the stored task id with no check for 0 or duplicates.
    */
   public final void setTaskId(long taskId) {
      this.taskId = taskId;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setUids(String uids) {
      this.uids = uids;
   }

   public final void setVideoId(String videoId) {
      this.videoId = videoId;
   }

   /**
    * The value set here feeds both getVideoSizeText and toString.
    */
   public final void setVideoSize(long videoSize) {
      this.videoSize = videoSize;
   }

   public final void setVideoUniqueIdentification(String videoUniqueIdentification) {
      this.videoUniqueIdentification = videoUniqueIdentification;
   }

   public final void setVideoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
   }
}
