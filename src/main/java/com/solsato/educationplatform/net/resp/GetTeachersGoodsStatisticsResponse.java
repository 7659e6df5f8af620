/*
 * Describes one teacher with goods and purchase counts and a goods_arr list. Each GoodsArrDTO
 * carries a price, a name, a picture and an optional CouponInfoDTO, and the coupon's coupon_value
 * is readable. Id, teacher_desc and teacher_name have no getters, and the teacher-level fields are
 * only read, never written, by this class.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetTeachersGoodsStatisticsResponse {
    private int id;
    private String teacher_real;
    private String teacher_headimg;
    private List<GoodsArrDTO> goods_arr;

    private String teacher_desc;
    private int goods_buy_num;
    private int goods_num;
    private String teacher_name;

    public final List<GoodsArrDTO> getGoods_arr() {
        return this.goods_arr;
    }

    public final int getGoods_buy_num() {
        return this.goods_buy_num;
    }

    public final int getGoods_num() {
        return this.goods_num;
    }

    public final String getTeacher_headimg() {
        return this.teacher_headimg;
    }

    public final String getTeacher_real() {
        return this.teacher_real;
    }

    public static final class GoodsArrDTO {

        private int goods_price;        //商品价格
        private String name;            //商品名
        private int id;
        private String picture;

        /**
         * Coupon_info stays null when no coupon was set, so check it before calling
         * getCoupon_value() or a NullPointerException follows.
         */
        private CouponInfoDTO coupon_info;

        public final CouponInfoDTO getCoupon_info() {
            return this.coupon_info;
        }

        public final int getGoods_price() {
            return this.goods_price;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPicture() {
            return this.picture;
        }

        public static final class CouponInfoDTO {
            /**
             * Coupon_id has no getter. Only the value is exposed.
             */
            private int coupon_id;
            private int coupon_value;

            public final int getCoupon_value() {
                return this.coupon_value;
            }
        }
    }
}
