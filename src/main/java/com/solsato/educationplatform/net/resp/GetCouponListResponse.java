/*
 * Response model for a paged list of coupon records plus a PageDTO. Each ListDTO exposes a name,
 * status, type, minimum, value and start and end times. Fields are read-only through this class
 * and stay at 0 or null until filled.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetCouponListResponse {
    private List<ListDTO> list;
    private PageDTO page;

    public static final class ListDTO {

        private int add_time;

        private int coupon_id;

        private int coupon_min;

        private String coupon_name;

        private String coupon_sn;

        private int coupon_status;

        private int coupon_type;

        private int coupon_value;

        /**
         * start_time and end_time are ints, and the class does no conversion, so any date handling
         * belongs to callers.
         */
        private int end_time;

        private String order_sn;

        private int start_time;

        public final int getCoupon_min() {
            return this.coupon_min;
        }

        public final String getCoupon_name() {
            return this.coupon_name;
        }

        public final int getCoupon_status() {
            return this.coupon_status;
        }

        public final int getCoupon_type() {
            return this.coupon_type;
        }

        public final int getCoupon_value() {
            return this.coupon_value;
        }

        public final int getEnd_time() {
            return this.end_time;
        }

        public final int getStart_time() {
            return this.start_time;
        }
    }

    public final List<ListDTO> getList() {
        return this.list;
    }

    public final PageDTO getPage() {
        return this.page;
    }
}
