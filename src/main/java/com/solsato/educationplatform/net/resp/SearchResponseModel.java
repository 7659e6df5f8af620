/*
 * Holds one search result in three parts: a list of items (ListBean), page information (PageDTO)
 * and a list of teachers (TeacherBean). The outer class and TeacherBean expose getters and setters
 * over plain fields. ListBean has getters only, so its values can arrive only through direct field
 * writes or its constructor defaults. No member checks, copies or derives any value; getters
 * return what is stored, or null or 0 when nothing was.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class SearchResponseModel {
    private List<ListBean> list;
    private PageDTO page_info;
    private List<TeacherBean> teacher;

    /**
     * Returns the stored list reference, or null when none was set, so callers must treat an empty
     * list and a missing one as distinct cases.
     */
    public final List<ListBean> getList() {
        return this.list;
    }

    public final PageDTO getPage_info() {
        return this.page_info;
    }

    public final List<TeacherBean> getTeacher() {
        return this.teacher;
    }

    public final void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Stores the PageDTO reference as given, with no null check.
     */
    public final void setPage_info(PageDTO pageDTO) {
        this.page_info = pageDTO;
    }

    public final void setTeacher(List<TeacherBean> teacher) {
        this.teacher = teacher;
    }

    /**
     * Teacher entry with an int id and three Strings; all four have plain setters that accept any
     * value, null included.
     */
    public static final class TeacherBean {
        private int id;
        private String teacher_desc;
        private String teacher_headimg;
        private String teacher_real;

        public final int getId() {
            return this.id;
        }

        public final String getTeacher_desc() {
            return this.teacher_desc;
        }

        public final String getTeacher_headimg() {
            return this.teacher_headimg;
        }

        public final String getTeacher_real() {
            return this.teacher_real;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        public final void setTeacher_headimg(String teacher_headimg) {
            this.teacher_headimg = teacher_headimg;
        }

        public final void setTeacher_real(String teacher_real) {
            this.teacher_real = teacher_real;
        }
    }

    /**
     * Search item whose fields mix types. The activity start and end times and news_pub are longs,
     * the two reg_ times are Strings, both prices are Strings and score is a double. There are no
     * setters, so every non-final field keeps its Java default (null, 0 or 0.0) unless written
     * from outside.
     */
    public static final class ListBean {
        /**
         * Final and assigned only in the constructor, so no method of this class can change it;
         * getActivity_way returns 1 unless a value is written into the field from outside.
         */
        private final int activity_way;
        private long activity_end_time;
        private String activity_name;
        private long activity_start_time;
        private int buy_numbers;
        private String courseware_form;
        private int free_level;
        /**
         * Prices are held as Strings, like holder_price, so any arithmetic needs parsing first,
         * and a malformed value only fails at that point.
         */
        private String goods_price;
        private int goods_type;
        private String holder_price;
        private int id;
        private int is_buy;
        private String name;
        private String news_desc;
        private String news_pic;
        private long news_pub;
        private String news_source;
        private String news_title;
        private String picture;
        private String reg_end_time;
        private int reg_num;
        private String reg_start_time;
        private double score;
        private String theme_pic;
        /**
         * Final like activity_way; its constructor default is non-null, so getTotal_duration
         * returns a non-null String unless a value is written into the field from outside.
         */
        private final String total_duration;

        // Defaults assigned here so deserialized values are still read from the fields
        public ListBean() {
            total_duration = "";
            activity_way = 1;
        }

        public final long getActivity_end_time() {
            return this.activity_end_time;
        }

        public final String getActivity_name() {
            return this.activity_name;
        }

        public final long getActivity_start_time() {
            return this.activity_start_time;
        }

        public final int getActivity_way() {
            return this.activity_way;
        }

        public final int getBuy_numbers() {
            return this.buy_numbers;
        }

        public final String getCourseware_form() {
            return this.courseware_form;
        }

        public final int getFree_level() {
            return this.free_level;
        }

        public final String getGoods_price() {
            return this.goods_price;
        }

        public final int getGoods_type() {
            return this.goods_type;
        }

        public final String getHolder_price() {
            return this.holder_price;
        }

        public final int getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final String getNews_desc() {
            return this.news_desc;
        }

        public final String getNews_pic() {
            return this.news_pic;
        }

        public final long getNews_pub() {
            return this.news_pub;
        }

        public final String getNews_source() {
            return this.news_source;
        }

        public final String getNews_title() {
            return this.news_title;
        }

        public final String getPicture() {
            return this.picture;
        }

        public final String getReg_end_time() {
            return this.reg_end_time;
        }

        public final int getReg_num() {
            return this.reg_num;
        }

        public final String getReg_start_time() {
            return this.reg_start_time;
        }

        public final double getScore() {
            return this.score;
        }

        public final String getTheme_pic() {
            return this.theme_pic;
        }

        public final String getTotal_duration() {
            return this.total_duration;
        }

        /**
         * Returns is_buy as an int rather than a boolean; what each value means is left to
         * callers.
         */
        public final int is_buy() {
            return this.is_buy;
        }
    }
}
