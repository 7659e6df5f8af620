/*
 * Wraps a list of coupon entries. Each ListDTO holds ids, times, a status, a coupon serial, and a
 * coupon_info object whose type is declared in GetContentCouponsResponse. Each entry also has an
 * is_selected flag with a setter, the only mutable field, so selecting a coupon changes that entry
 * in place. ListDTO is Serializable, so serialization succeeds only if the coupon_info object and
 * the range_id_arr list are serializable too.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;
import java.util.List;

public final class GetUseableCouponsResponse {

    private List<ListDTO> list;

    public static final class ListDTO implements Serializable {
        private int add_time;
        private int user_id;
        private boolean is_selected;
        private GetContentCouponsResponse.CouponInfoDTO coupon_info;
        private int end_time;
        private int start_time;
        private int coupon_status;
        private int coupon_id;
        private int coupon_user_id;
        private int last_time;
        private String order_sn;
        /**
         * Range_id_arr has no getter, so the ids it holds cannot be read through this type.
         */
        private List<Integer> range_id_arr;
        private String coupon_sn;

        public final int getCoupon_id() {
            return this.coupon_id;
        }

        public final GetContentCouponsResponse.CouponInfoDTO getCoupon_info() {
            return this.coupon_info;
        }

        public final String getCoupon_sn() {
            return this.coupon_sn;
        }

        /**
         * Returns false until set_selected(true) is called or the field is filled from outside.
         */
        public final boolean is_selected() {
            return this.is_selected;
        }

        public final void set_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }
    }

    public final List<ListDTO> getList() {
        return this.list;
    }
}
