/*
 * Carries one page of paper summaries: a list of ListDTO rows and a PageDTO. Each row holds a
 * title plus ints for ids, counters and status. Seven of its fourteen fields have getters, while
 * others such as paper_start and paper_status are carried with none.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetPaperListResponse {

    private List<ListDTO> list;
    private PageDTO page;

    /**
     * Matches GetPaperDetailResponse.PaperInfoDTO field for field, plus paper_duration. Here the
     * duration is per row, while the detail response keeps it at the top level.
     */
    public static final class ListDTO {
        private String paper_title;
        private int type;
        private int last_time;
        private int paper_id;
        private int paper_right;
        private int user_id;
        private int paper_start;
        private int paper_score;
        private int paper_duration;
        private int paper_status;
        private int add_time;
        private int goods_id;
        private int course_id;
        private int paper_total;

        public final int getCourse_id() {
            return this.course_id;
        }

        public final int getGoods_id() {
            return this.goods_id;
        }

        public final int getPaper_duration() {
            return this.paper_duration;
        }

        public final int getPaper_id() {
            return this.paper_id;
        }

        public final int getPaper_score() {
            return this.paper_score;
        }

        public final String getPaper_title() {
            return this.paper_title;
        }

        public final int getPaper_total() {
            return this.paper_total;
        }
    }

    public final List<ListDTO> getList() {
        return this.list;
    }

    public final PageDTO getPage() {
        return this.page;
    }
}
