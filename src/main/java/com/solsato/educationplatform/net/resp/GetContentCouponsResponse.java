/*
 * Response model holding a list of Serializable coupon records, each carrying many int coupon
 * fields. Only the id, minimum, type, value and range text have getters. isCollected is the one
 * writable field, set through setCollected.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;
import java.util.List;

public final class GetContentCouponsResponse {
    private List<CouponInfoDTO> list;

    public static final class CouponInfoDTO implements Serializable {

        private int add_time;

        private int coupon_cate;

        private String coupon_desc;

        private int coupon_draw;

        private int coupon_end;

        private int coupon_id;

        /**
         * coupon_min and coupon_value are plain ints with no stated unit, and the class does no
         * arithmetic on them.
         */
        private int coupon_min;

        private String coupon_name;

        private int coupon_platform;

        private int coupon_range;

        private int coupon_start;

        private int coupon_status;

        private int coupon_total;

        private int coupon_type;

        private int coupon_used;

        private int coupon_user_level;

        private int coupon_value;

        private int dart_id;

        private int distribution_type;

        private int effect_type;

        private int is_return;

        private int is_visible;

        private int last_time;

        private int limit_num;

        private int live_start;

        private int live_time;

        private String range_desc;
        /**
         * isCollected starts false and has both a getter and a setter, so callers can mark an
         * entry after it is loaded; it is the only camelCase field among underscore names.
         */
        private boolean isCollected;

        public final int getCoupon_id() {
            return this.coupon_id;
        }

        public final int getCoupon_min() {
            return this.coupon_min;
        }

        public final int getCoupon_type() {
            return this.coupon_type;
        }

        public final int getCoupon_value() {
            return this.coupon_value;
        }

        public final String getRange_desc() {
            return this.range_desc;
        }

        public final boolean isCollected() {
            return this.isCollected;
        }

        public final void setCollected(boolean isCollected) {
            this.isCollected = isCollected;
        }
    }

    public final List<CouponInfoDTO> getList() {
        return this.list;
    }
}
