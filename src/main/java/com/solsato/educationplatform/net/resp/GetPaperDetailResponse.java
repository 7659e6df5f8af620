/*
 * Carries one paper: its duration, a PaperInfoDTO header and a list of question entries. Each
 * ListDTO holds a question's title, analysis and ids together with two option lists. Paper_option
 * holds PaperOptionDTO items with right and selected flags per option, and question_option holds
 * QuestionOptionDTO items with only a key and text. The only setter is setOption_selected, so
 * option_selected is the one value that can change after loading, and it changes in place on the
 * loaded object.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetPaperDetailResponse {

    private int paper_duration;
    private PaperInfoDTO paper_info;
    private List<ListDTO> list;

    public static final class ListDTO {
        private String question_title;
        private List<PaperOptionDTO> paper_option;
        /**
         * Question_right and question_id have no getters, so a caller cannot read them through
         * this type.
         */
        private int question_right;
        private int question_id;
        private int paper_question_id;
        private String question_analysis;
        private List<QuestionOptionDTO> question_option;

        public final List<PaperOptionDTO> getPaper_option() {
            return this.paper_option;
        }

        public final int getPaper_question_id() {
            return this.paper_question_id;
        }

        public final String getQuestion_analysis() {
            return this.question_analysis;
        }

        public final List<QuestionOptionDTO> getQuestion_option() {
            return this.question_option;
        }

        public final String getQuestion_title() {
            return this.question_title;
        }

        public static final class PaperOptionDTO {
            private String paper_option_value;
            private int paper_option_id;
            private String paper_option_key;
            private int paper_id;
            private int paper_question_id;
            private int option_right;
            private int option_selected;

            public final int getOption_right() {
                return this.option_right;
            }

            public final int getOption_selected() {
                return this.option_selected;
            }

            public final int getPaper_option_id() {
                return this.paper_option_id;
            }

            public final String getPaper_option_key() {
                return this.paper_option_key;
            }

            public final String getPaper_option_value() {
                return this.paper_option_value;
            }

            /**
             * Overwrites the flag on this instance only. Any list that holds this same option
             * object sees the new value, because no copy is made.
             */
            public final void setOption_selected(int option_selected) {
                this.option_selected = option_selected;
            }
        }

        public static final class QuestionOptionDTO {
            private String option_key;
            private String option_text;
            private int question_id;

            public final String getOption_key() {
                return this.option_key;
            }

            public final String getOption_text() {
                return this.option_text;
            }
        }
    }

    /**
     * Only paper_start is exposed. The other twelve fields have no getter.
     */
    public static final class PaperInfoDTO {
        private int user_id;
        private int paper_id;
        private int paper_start;
        private String paper_title;
        private int type;
        private int paper_total;
        private int paper_status;
        private int course_id;
        private int paper_right;
        private int add_time;
        private int goods_id;
        private int paper_score;
        private int last_time;

        public final int getPaper_start() {
            return this.paper_start;
        }
    }

    /**
     * Paper_duration sits at the response's top level. PaperInfoDTO declares no duration field, so
     * this getter is the only place to read it for a detail response.
     */
    public final int getPaper_duration() {
        return paper_duration;
    }

    public final List<ListDTO> getList() {
        return this.list;
    }

    public final PaperInfoDTO getPaper_info() {
        return this.paper_info;
    }
}
