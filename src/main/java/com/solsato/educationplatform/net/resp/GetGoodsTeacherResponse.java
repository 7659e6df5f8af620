/*
 * Wraps a list of teacher entries, each holding an id, goods and purchase counts, and display
 * strings. No field is assigned in this class, so getList() returns null until the list is filled
 * from outside, and unset ListDTO values stay 0 or null.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetGoodsTeacherResponse {

    private List<ListDTO> list;

    /**
     * teacher_desc and teacher_name are carried but have no getters, so they cannot be read
     * through this type.
     */
    public static final class ListDTO {
        private int goods_buy_num;
        private int goods_num;
        private String teacher_real;
        private String teacher_headimg;
        private int id;
        private String teacher_desc;
        private String teacher_name;

        public final int getGoods_buy_num() {
            return this.goods_buy_num;
        }

        public final int getGoods_num() {
            return this.goods_num;
        }

        public final int getId() {
            return this.id;
        }

        public final String getTeacher_headimg() {
            return this.teacher_headimg;
        }

        public final String getTeacher_real() {
            return this.teacher_real;
        }
    }

    public final List<ListDTO> getList() {
        return this.list;
    }
}
