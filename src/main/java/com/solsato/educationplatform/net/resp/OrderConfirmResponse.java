/*
 * Holds what order confirmation needs: the user's balance, the goods being bought and the coupons
 * on offer. Each CouponListDTO pairs the user's coupon record with a nested CouponInfoDTO that
 * holds the coupon rules. It also adds a local isChecked flag that setChecked toggles to record
 * selection. Money values are ints, and only some fields have getters. None of these classes
 * computes totals, so applying a coupon to pay_price is left to callers.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class OrderConfirmResponse {


    /**
     * 用户余额
     */
    private int user_balance;

    /**
     * Both lists stay null until populated and are returned without copying, so callers must
     * null-check them.
     */
    private List<CouponListDTO> coupon_list;
    private List<GoodsDTO> goods;

    public final List<CouponListDTO> getCoupon_list() {
        return coupon_list;
    }

    public final List<GoodsDTO> getGoods() {
        return goods;
    }

    public final int getUser_balance() {
        return user_balance;
    }

    public static final class GoodsDTO {
        private int free_level;
        private int goods_id;
        /**
         * 金额
         */
        private int goods_price;
        /**
         * 学时
         */
        private Double goods_score;
        /**
         * 会员价价格，不是会员等于零
         */
        private int holder_price;
        private int id;
        /**
         * 是否参加考试：1 参加 0 不参加
         */
        private int is_examine;
        private String name;
        /**
         * 应支付
         */
        private int pay_price;
        private String picture;

        /**
         * Returns a boxed Double that can be null; unboxing a null into a double throws
         * NullPointerException.
         */
        public final Double getGoods_score() {
            return goods_score;
        }

        public final String getName() {
            return name;
        }

        /**
         * pay_price is returned as stored and is not recomputed from goods_price or holder_price.
         */
        public final int getPay_price() {
            return pay_price;
        }

        public final String getPicture() {
            return picture;
        }
    }

    public static final class CouponListDTO {
        /**
         * 优惠券信息
         */
        private CouponInfoDTO coupon_info;
        /**
         * 是否被checked
         */
        private boolean isChecked;
        private String order_sn;

        private int add_time;
        private int coupon_id;
        private String coupon_sn;
        /**
         * 优惠券使用状态 0=未使用 1=暂用 2=已用 3=失效
         */
        private int coupon_status;
        private int coupon_user_id;
        /**
         * start_time and end_time are plain ints with getters, and no method here checks whether a
         * coupon is currently valid.
         */
        private int end_time;
        private int last_time;
        private List<Integer> range_id_arr;
        private int start_time;
        private int user_id;

        public final CouponInfoDTO getCoupon_info() {
            return coupon_info;
        }

        public final String getCoupon_sn() {
            return coupon_sn;
        }

        public final int getEnd_time() {
            return end_time;
        }

        public final int getStart_time() {
            return start_time;
        }

        /**
         * Defaults to false and changes only through setChecked; nothing here stops several
         * coupons from being checked at the same time.
         */
        public final boolean isChecked() {
            return isChecked;
        }


        public final void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Coupon rule record; coupon_min, coupon_type and coupon_value are its only fields with
         * getters.
         */
        public static final class CouponInfoDTO {


            private int add_time;

            private int coupon_cate;
            private String coupon_desc;
            private int coupon_draw;

            private int coupon_end;
            private int coupon_id;
            /**
             * A plain int; this class does not compare it with any order amount.
             */
            private int coupon_min;
            private String coupon_name;
            private int coupon_platform;

            /**
             * 优惠券范围 1=全站可用 4=单个课程可用
             */
            private int coupon_range;

            private int coupon_start;
            private int coupon_status;

            private int coupon_total;
            /**
             * 优惠券类型 1=满减 2=代金券 3=折扣 4=赠课券
             */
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
            private int live_end;
            private int live_start;
            private int live_time;
            private String range_desc;

            public final int getCoupon_min() {
                return coupon_min;
            }

            public final int getCoupon_type() {
                return coupon_type;
            }

            public final int getCoupon_value() {
                return coupon_value;
            }
        }
    }
}
