/*
 * Holds one page of the user's orders: a list of ListBean orders, each with fee fields and a list
 * of GoodsArrBean items, plus a PageDTO that describes the paging position. ListBean and
 * GoodsArrBean implement Serializable along with the outer class. Fees are kept as decimal text,
 * as the sample shows, so callers must parse them before doing arithmetic.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;
import java.util.List;

public final class OrderListResponseModel implements Serializable {
    private List<ListBean> list;
    /**
     * The only field with a setter, so a caller can replace the paging info after loading.
     */
    private PageDTO page;

    public final List<ListBean> getList() {
        return list;
    }

    public final PageDTO getPage() {
        return page;
    }

    public final void setPage(PageDTO page) {
        this.page = page;
    }

    public static final class ListBean implements Serializable {
        /**
         * add_time : 1615889657
         * company_name :
         * coupon_fee : 0.00
         * discount_fee : 0.00
         * ecard_fee : 0.00
         * order_sn : mm6044d4894676c
         * order_status : 0
         * order_status_name : 待付款
         * order_type : 1
         * pay_fee : 12800.00
         * point_fee : 0.00
         * total_fee : 16100.00
         * wallet_fee : 0.00
         */
        private long add_time;
        private String company_name;
        /**
         * Each fee is a String holding a decimal amount such as 0.00, so summing fees needs
         * parsing first, for example into BigDecimal to avoid binary rounding.
         */
        private String coupon_fee;
        private String discount_fee;
        private String ecard_fee;
        private String order_sn;
        /**
         * order_status is an int code and order_status_name holds its display text from the
         * payload; the two are not kept in step here.
         */
        private int order_status;
        private String order_status_name;
        /**
         * order_type is a String, unlike the int order_status.
         */
        private String order_type;
        private String pay_fee;
        private String point_fee;
        private String total_fee;
        private String wallet_fee;
        private List<GoodsArrBean> goods_arr;

        /**
         * add_time is a long here, unlike the int time fields in the other classes of this
         * package.
         */
        public final long getAdd_time() {
            return add_time;
        }

        public final String getCompany_name() {
            return company_name;
        }

        public final String getCoupon_fee() {
            return coupon_fee;
        }

        public final String getDiscount_fee() {
            return discount_fee;
        }

        public final String getEcard_fee() {
            return ecard_fee;
        }

        public final List<GoodsArrBean> getGoods_arr() {
            return goods_arr;
        }

        public final String getOrder_sn() {
            return order_sn;
        }

        public final int getOrder_status() {
            return order_status;
        }

        public final String getOrder_status_name() {
            return order_status_name;
        }

        public final String getOrder_type() {
            return order_type;
        }

        public final String getPay_fee() {
            return pay_fee;
        }

        public final String getPoint_fee() {
            return point_fee;
        }

        public final String getTotal_fee() {
            return total_fee;
        }

        public final String getWallet_fee() {
            return wallet_fee;
        }

        public static final class GoodsArrBean implements Serializable {
            /**
             * goods_id : 51897
             * goods_price : 12800.00
             * goods_title : 2021-2022年银行从业资格《风险管理》全程
             * score : 0.00
             */
            private int goods_id;
            /**
             * goods_pic is absent from the sample above, so nothing in that sample sets it and it
             * stays null.
             */
            private String goods_pic;
            private String goods_price;
            private String goods_title;
            /**
             * score is a double while goods_price is a String, though the sample shows both as
             * decimal text.
             */
            private double score;

            public final int getGoods_id() {
                return goods_id;
            }

            public final String getGoods_pic() {
                return goods_pic;
            }

            public final String getGoods_price() {
                return goods_price;
            }

            public final String getGoods_title() {
                return goods_title;
            }

            public final double getScore() {
                return score;
            }
        }
    }
}
