/*
 * Wraps a list of order entries, each holding an add time, fee fields, an order number, an order
 * type and a nested list of goods items. Only getters are declared at every level, so the lists
 * stay null until something outside these methods fills them.
 */
package com.solsato.educationplatform.jinku.net.resp;

import java.io.Serializable;
import java.util.List;

public class UnpayResponseModel implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order row. Its point_fee, total_fee and discount_fee fields are declared but have no
     * getter, so they cannot be read through this class's methods.
     */
    public static class ListBean {
        private long add_time;
        private String ecard_fee;
        private String coupon_fee;
        private String discount_fee;
        private List<GoodsArrBean> goods_arr;
        private String order_sn;
        private String order_type;
        private String pay_fee;
        private String point_fee;
        private String total_fee;
        private String wallet_fee;

        public long getAdd_time() {
            return add_time;
        }

        public String getCoupon_fee() {
            return coupon_fee;
        }

        public String getEcard_fee() {
            return ecard_fee;
        }

        public List<GoodsArrBean> getGoods_arr() {
            return goods_arr;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getPay_fee() {
            return pay_fee;
        }

        public String getWallet_fee() {
            return wallet_fee;
        }

        /**
         * One goods item. It repeats the order_sn of its order, and score and goods_price are
         * Strings, so any arithmetic on them needs parsing by the caller.
         */
        public static class GoodsArrBean {
            private String goods_id;
            private String goods_pic;
            private String goods_price;
            private String goods_title;
            private String order_sn;
            private String score;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
