/*
 * Response model for a paged goods list: list holds ListBean entries and pages holds the paging
 * data as a PageDTO. Each ListBean carries price, count, duration and purchase fields, plus a list
 * of ScoreInfo records. Only getters are offered, so once filled the values are read through this
 * class, not changed.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class ChooseListResponse {
    private List<ListBean> list;
    private PageDTO pages;

    public static final class ListBean {
        private int avg_score;

        private int buy_number;

        private int chapter_number;

        private int comment_number;
        private int courseware_form;
        private int free_level;

        private int goods_price;

        private int goods_type;

        private int holder_price;

        private int id;

        /**
         * int_total_duration is an int while total_duration is a String; they are kept as separate
         * fields, and neither is computed from the other.
         */
        private int int_total_duration;

        private int is_buy;

        private int job_proportion;

        /**
         * name, picture and total_duration are final with no setter, and the constructor sets them
         * to "", so a ListBean built with new reads empty strings rather than null for them.
         */
        private final String name;

        private final String picture;

        private int play_number;

        private int required_year;

        /**
         * score_info has no default and stays null unless filled, so callers must check it before
         * iterating.
         */
        private List<ScoreInfo> score_info;

        private final String total_duration;

        private int user_number;

        private int video_number;

        private int view_number;

        /**
         * Gives the three final String fields their only assignment; every other field keeps its
         * default of 0 or null.
         */
        public ListBean() {
            name = "";
            picture = "";
            total_duration = "";
        }

        public final int getAvg_score() {
            return avg_score;
        }

        public final int getBuy_number() {
            return buy_number;
        }

        public final int getChapter_number() {
            return chapter_number;
        }

        public final int getComment_number() {
            return comment_number;
        }

        public final int getCourseware_form() {
            return courseware_form;
        }

        public final int getFree_level() {
            return free_level;
        }

        public final int getGoods_price() {
            return goods_price;
        }

        public final int getGoods_type() {
            return goods_type;
        }

        public final int getHolder_price() {
            return holder_price;
        }

        public final int getId() {
            return id;
        }

        public final int getInt_total_duration() {
            return int_total_duration;
        }

        public final int getJob_proportion() {
            return job_proportion;
        }

        public final String getName() {
            return name;
        }

        public final String getPicture() {
            return picture;
        }

        public final int getPlay_number() {
            return play_number;
        }

        public final int getRequired_year() {
            return required_year;
        }

        public final List<ScoreInfo> getScore_info() {
            return score_info;
        }

        public final String getTotal_duration() {
            return total_duration;
        }

        public final int getUser_number() {
            return user_number;
        }

        public final int getVideo_number() {
            return video_number;
        }

        public final int getView_number() {
            return view_number;
        }

        /**
         * Returns the raw int rather than a boolean; the caller decides what each value means.
         */
        public final int is_buy() {
            return is_buy;
        }
    }

    /**
     * One score record tied to a goods id; add_time and last_time are plain ints, and the class
     * does no time conversion.
     */
    public static final class ScoreInfo {

        private int add_time;
        private int goods_id;
        private int id;
        private int identity_id;
        private int last_time;
        private int score;
        private int score_type;

        public final int getAdd_time() {
            return add_time;
        }

        public final int getGoods_id() {
            return goods_id;
        }

        public final int getId() {
            return id;
        }

        public final int getIdentity_id() {
            return identity_id;
        }

        public final int getLast_time() {
            return last_time;
        }

        public final int getScore() {
            return score;
        }

        public final int getScore_type() {
            return score_type;
        }
    }

    /**
     * May return null when no list was filled; getPages behaves the same way for the paging data.
     */
    public final List<ListBean> getList() {
        return list;
    }

    public final PageDTO getPages() {
        return pages;
    }
}
