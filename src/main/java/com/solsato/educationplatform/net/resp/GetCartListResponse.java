/*
 * Response model for a paged cart list: list holds ListDTO entries and page holds the paging data.
 * Each entry carries goods fields that are read through getters. is_checked is the only writable
 * field, and callers flip it with set_checked.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetCartListResponse {
    private List<ListDTO> list;
    private PageDTO page;

    public static final class ListDTO {

        private int add_time;

        private int cart_id;

        private int goods_id;

        private String goods_pic;

        /**
         * goods_price and goods_score are doubles, unlike the int prices in the other response
         * types, so summing them is subject to binary floating-point rounding.
         */
        private double goods_price;

        private double goods_score;

        private String goods_title;

        private String id_code;
        /**
         * is_checked starts false and changes only through set_checked, so selection state lives
         * on the entry object itself.
         */
        private boolean is_checked;

        private int last_time;

        private int user_id;

        public final int getGoods_id() {
            return goods_id;
        }

        public final String getGoods_pic() {
            return goods_pic;
        }

        public final double getGoods_price() {
            return goods_price;
        }

        public final double getGoods_score() {
            return goods_score;
        }

        public final String getGoods_title() {
            return goods_title;
        }

        public final boolean is_checked() {
            return this.is_checked;
        }

        public final void set_checked(boolean is_checked) {
            this.is_checked = is_checked;
        }
    }

    public final List<ListDTO> getList() {
        return this.list;
    }

    public final PageDTO getPage() {
        return this.page;
    }
}
