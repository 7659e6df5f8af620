/*
 * Holds one page of tasks: the task entries, page info, per-type counts and an overall total.
 * Values are read as stored. Nothing here derives total_num from the list length or from the
 * TaskNumDTO counts, so they can disagree.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class TaskListResponse {
    private List<ListDTO> list;
    private PageDTO page;
    private List<TaskNumDTO> task_num;
    private int total_num;

    public final List<ListDTO> getList() {
        return this.list;
    }

    public final PageDTO getPage() {
        return this.page;
    }

    public final List<TaskNumDTO> getTask_num() {
        return this.task_num;
    }

    public final int getTotal_num() {
        return this.total_num;
    }

    /**
     * Pairs a task_type with its num count; no map is built, so finding the count for a type means
     * scanning the task_num list.
     */
    public static final class TaskNumDTO {
        private int num;
        private int task_type;

        public final int getNum() {
            return this.num;
        }

        public final int getTask_type() {
            return this.task_type;
        }
    }

    /**
     * One task entry; num is the only field with a setter, so it alone can be changed after the
     * entry is filled.
     */
    public static final class ListDTO {
        private int activity_end_time;
        private int activity_id;
        private String activity_name;
        private int activity_start_time;
        private int add_time;
        private int is_finish;
        private int last_time;
        private int num;
        private int task_activity_num;
        private int task_apply_num;
        private String task_desc;
        private int task_end;
        private int task_id;
        private String task_name;
        private String task_poster;
        private int task_start;
        private int task_status;
        private int task_total;
        private int task_type;
        private String theme_pic;

        public final int getNum() {
            return this.num;
        }

        public final String getTask_desc() {
            return this.task_desc;
        }

        public final int getTask_id() {
            return this.task_id;
        }

        public final String getTask_name() {
            return this.task_name;
        }

        public final int getTask_type() {
            return this.task_type;
        }

        public final String getTheme_pic() {
            return this.theme_pic;
        }

        /**
         * Returns is_finish as an int, not a boolean; which values mean finished is left to
         * callers.
         */
        public final int is_finish() {
            return this.is_finish;
        }

        /**
         * Overwrites num with any int, unchecked; the change is seen by anyone holding this entry
         * or the list that contains it.
         */
        public final void setNum(int num) {
            this.num = num;
        }
    }
}
