/*
 * Response model for a catalogue: a list of items, each of which may hold child items of the same
 * type in son, forming a tree. Items carry media URLs, durations and progress values.
 * course_duration, downloadStatus, has_son, look_duration and is_play can be changed after loading
 * through setters.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;
import java.util.List;

public final class CatelogueResponseModel {
    private List<CatelogueItemBean> list;

    /**
     * Items are Serializable, and son holds the same type, so nested children go along when an
     * item is serialized, provided the list implementation is itself serializable.
     */
    public static final class CatelogueItemBean implements Serializable {
        private String audio_url;
        private int course_duration;
        private int course_id;
        private int courseware_form;
        /**
         * downloadStatus starts at 0 and changes only through setDownloadStatus; the class gives
         * no meaning to any value.
         */
        private int downloadStatus=0;
        private int free_hours;
        private boolean has_son;

        private int is_finish;
        private boolean is_old;
        private boolean is_play;

        private int look_duration;
        private String name;
        private String pic;
        /**
         * son may be null or empty; has_son is a separate flag with its own setter, and the class
         * does not derive either one from the other.
         */
        private List<CatelogueItemBean> son;
        private int teacher_id;
        private int video_id;
        private String video_url;


        public final String getAudio_url() {
            return this.audio_url;
        }

        public final int getCourse_duration() {
            return this.course_duration;
        }

        public final int getCourse_id() {
            return this.course_id;
        }

        public final int getCourseware_form() {
            return this.courseware_form;
        }

        public final int getDownloadStatus() {
            return this.downloadStatus;
        }

        public final int getFree_hours() {
            return this.free_hours;
        }

        public final boolean getHas_son() {
            return this.has_son;
        }

        public final int getLook_duration() {
            return this.look_duration;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPic() {
            return this.pic;
        }

        public final List<CatelogueItemBean> getSon() {
            return this.son;
        }

        public final int getTeacher_id() {
            return this.teacher_id;
        }

        public final int getVideo_id() {
            return this.video_id;
        }

        public final String getVideo_url() {
            return this.video_url;
        }

        /**
         * is_old, is_play and is_finish use the field name as the accessor name; is_finish returns
         * an int while the other two return booleans.
         */
        public final boolean is_old() {
            return this.is_old;
        }

        public final boolean is_play() {
            return this.is_play;
        }

        public final int is_finish() {
            return this.is_finish;
        }

        public final void setCourse_duration(int course_duration) {
            this.course_duration = course_duration;
        }

        public final void setDownloadStatus(int downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public final void setHas_son(boolean has_son) {
            this.has_son = has_son;
        }

        public final void setLook_duration(int look_duration) {
            this.look_duration = look_duration;
        }

        /**
         * set_play writes the is_play field.
         */
        public final void set_play(boolean is_play) {
            this.is_play = is_play;
        }
    }

    /**
     * Returns the top-level items only; children are reached through each item's getSon.
     */
    public final List<CatelogueItemBean> getList() {
        return this.list;
    }
}
