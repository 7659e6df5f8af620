/*
 * Keeps per-video study progress as LitePal rows holding goods id, course id, video id, watched
 * duration, last position and a playing flag. saveList merges server records, updating a row
 * matched on goods, course and video id or inserting a new one. saveRecordList only updates rows
 * matched on goods and course. Both replace stored values only when the incoming last_time is
 * larger, while put overwrites its matching row outright. saveRecordList and put then leave only
 * the latest-positioned row flagged when several rows of a goods id carry isplay 1, and getCurBean
 * reads that flagged row back.
 */
package com.solsato.educationplatform.bean;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class VideoRecordBean extends LitePalSupport {
    int goods_id;
    String course_id;//章节id
    String look_duration;
    Long last_time;//上次看到哪个时间点
    /**
     * The value 1 marks the row a goods id was last playing. saveRecordList and put reduce several
     * such rows to one.
     */
    int isplay;
    String video_id;

    /*保存多学科学习进度的*/
    public VideoRecordBean(int goods_id, String course_id, String look_duration, Long last_time, int isplay, String video_id) {
        this.goods_id = goods_id;
        this.course_id = course_id;
        this.look_duration = look_duration;
        this.last_time = last_time;
        this.isplay = isplay;
        this.video_id = video_id;
    }

    /*最近在看的一条*/
    public static VideoRecordBean getCurBean(String goods_id) {
        VideoRecordBean videoRecordBean = null;
        // Query exceptions are swallowed, so null means either no flagged row or a failed query.
        try {
            // If several rows are still flagged, findFirst returns whichever row comes first.
            videoRecordBean = LitePal.where("goods_id =? and isplay =1", goods_id).findFirst(VideoRecordBean.class);
        } catch (Exception e) {
            e.toString();
        }
        return videoRecordBean;
    }

    /*用来接口数据转数据库的*/
    public static void saveList(int goods_id, List<VideoRecordBean> list) {
        VideoRecordBean videoRecordBean = null;
        // Null or empty input writes nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The int goods id is turned into a string for the query placeholder, and only the
            // first matching row is used.
            videoRecordBean = LitePal.where("goods_id=? and course_id = ? and video_id=?", goods_id + "", list.get(i).getCourse_id(), list.get(i).getVideo_id()).findFirst(VideoRecordBean.class);
            if (videoRecordBean != null) {
                // Only newer progress wins. A stored last_time of 1200 with an incoming 1500
                // copies every field, while an incoming 900 leaves the row as is. Both values must
                // be non-null to unbox.
                if (videoRecordBean.getLast_time() < list.get(i).getLast_time()) {
                    videoRecordBean.setVideo_id(list.get(i).getVideo_id());
                    videoRecordBean.setIsPlay(list.get(i).getIsPlay());
                    videoRecordBean.setCourse_id(list.get(i).getCourse_id());
                    videoRecordBean.setLast_time(list.get(i).getLast_time());
                    videoRecordBean.setGoods_id(goods_id);
                    videoRecordBean.setLook_duration(list.get(i).getLook_duration());
                }
            } else {
                // With no stored row, a new one is inserted from the item, taking goods_id from
                // the argument rather than from the item.
                videoRecordBean = new VideoRecordBean(goods_id, list.get(i).getCourse_id(), list.get(i).getLook_duration(), list.get(i).getLast_time(), list.get(i).getIsPlay(), list.get(i).getVideo_id());
            }
            // The save runs for updated, untouched and newly built rows alike.
            videoRecordBean.save();
        }
    }

    /*我的记录*/
    public static void saveRecordList(String goods_id, List<VideoRecordBean> list) {
        if (null == list || list.size() == 0) {
            return;
        }

        VideoRecordBean record;
        List<VideoRecordBean> stored;
        for (int i = 0; i < list.size(); i++) {
            record = list.get(i);
            // Rows are matched on goods and course only, so the incoming video id plays no part
            // and only the first match is compared.
            stored = LitePal.where("goods_id=? and course_id=?", goods_id, record.getCourse_id()).find(VideoRecordBean.class);
            // Unlike saveList, items with no stored row are skipped rather than inserted.
            if (stored == null || stored.size() < 1) continue;
            if (stored != null && stored.size() > 0) {
                if (stored.get(0).getLast_time() < record.getLast_time()) {
                    stored.get(0).setLook_duration(record.getLook_duration());
                    stored.get(0).setLast_time(record.getLast_time());
                    stored.get(0).setIsPlay(record.getIsPlay());
                    stored.get(0).save();
                }
            }
        }

        // Normalizes the playing flag. If several rows are flagged, all are cleared and the latest
        // is re-flagged: last_time values 300, 800 and 500 leave only the 800 row at 1.
        List<VideoRecordBean> listplay = LitePal.where("goods_id=? and isplay =1", goods_id).find(VideoRecordBean.class);
        if (listplay != null && listplay.size() > 1) {
            Long last_time = 0L;
            int k = 0;
            for (int j = 0; j < listplay.size(); j++) {
                listplay.get(j).setIsPlay(0);
                // The strict comparison keeps the earlier row on ties. If no last_time exceeds 0,
                // row 0 is re-flagged.
                if (last_time < listplay.get(j).getLast_time()) {
                    last_time = listplay.get(j).getLast_time();
                    k = j;
                }
            }

            listplay.get(k).setIsPlay(1);
            // Every flagged row is written back, whether cleared or re-flagged.
            LitePal.saveAll(listplay);
        }
    }

    public void put() {
        // Looks up the stored row with this instance's goods, course and video id. Without one,
        // put returns and saves nothing.
        VideoRecordBean video = LitePal.where("goods_id=? and course_id=? and video_id=?", goods_id + "", course_id, this.video_id).findFirst(VideoRecordBean.class);
        if (video == null) {
            return;
        }

        if (video != null) {
            // The match becomes the playing row and takes this instance's position and duration,
            // with no last_time comparison.
            video.setIsPlay(1);
            video.setLast_time(last_time);
            video.setLook_duration(this.look_duration);
            video.save();
        } else if (this.getLast_time() < last_time) {
            this.save();
        }

        // Applies the same flag normalization as saveRecordList, scoped to this instance's goods
        // id.
        List<VideoRecordBean> listplay = LitePal.where("goods_id =? and isplay =1", goods_id + "").find(VideoRecordBean.class);
        if (listplay != null && listplay.size() > 1) {
            Long last_time = 0l;
            int k = 0;
            for (int j = 0; j < listplay.size(); j++) {
                listplay.get(j).setIsPlay(0);
                if (last_time < listplay.get(j).getLast_time()) {
                    last_time = listplay.get(j).getLast_time();
                    k = j;
                }
            }

            listplay.get(k).setIsPlay(1);
            LitePal.saveAll(listplay);
        }
    }

    /**
     * Leaves video_id null. last_time is boxed from the primitive argument.
     */
    public VideoRecordBean(int goods_id, String course_id, String look_duration, long last_time, int isplay) {
        this.goods_id = goods_id;
        this.course_id = course_id;
        this.look_duration = look_duration;
        this.last_time = last_time;
        this.isplay = isplay;
    }

    public String getCourse_id() {
        return course_id;
    }

    public int getIsPlay() {
        return isplay;
    }

    public Long getLast_time() {
        return last_time;
    }

    public String getLook_duration() {
        return look_duration;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setIsPlay(int isplay) {
        this.isplay = isplay;
    }

    public void setLast_time(Long last_time) {
        this.last_time = last_time;
    }

    public void setLook_duration(String look_duration) {
        this.look_duration = look_duration;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
