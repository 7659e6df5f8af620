/*
 * Represents one order's detail: its number, company name, times, a status code, a payment type
 * and several money amounts kept as Strings, plus an order_detail list of OrderDetailBean entries.
 * Getters and fields are interleaved in the source, which has no effect on behaviour. Both the
 * class and its nested bean are Serializable, so serialization succeeds only if the list assigned
 * to order_detail is a serializable implementation.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;
import java.util.List;

public final class GetOrderDetailResponseModel implements Serializable{

    private String ecard_fee;        //圆梦卡抵用金额
    private String company_name;     //公司名称
    private String order_sn;         //订单编号
    private long add_time;           //下单时间
    private int order_custom_status; //订单状态，默认为0表示未支付，1表示已支付（上课时间未到），2：上课中，3：已结课
    /**
     * Kept as a String although the values are numeric codes, so compare it with equals against
     * "1" rather than with == or as an int.
     */
    private String order_type;       //默认0 表示未支付；1表示显示支付宝付款。2表示银行卡付款
    /**
     * Pay_fee, discount_fee, ecard_fee and wallet_fee are all Strings. Any arithmetic on them
     * needs parsing first, and a null value must be handled before that.
     */
    private String pay_fee;          //实付金额
    private String discount_fee;     //优惠

    public final String getWallet_fee() {
        return this.wallet_fee;
    }

    private String wallet_fee;       //钱包抵用
    public final String getOrder_type() {
        return this.order_type;
    }

    public final List<OrderDetailBean> getOrder_detail() {
        return this.order_detail;
    }

    public final long getEnd_time() {
        return this.end_time;
    }

    private long end_time;      //课程结束时间

    private List<OrderDetailBean> order_detail;

    public final String getEcard_fee() {
        return this.ecard_fee;
    }

    public final String getCompany_name() {
        return this.company_name;
    }

    public final int getOrder_custom_status() {
        return this.order_custom_status;
    }

    public final long getAdd_time() {
        return this.add_time;
    }

    public final String getOrder_sn() {
        return this.order_sn;
    }

    public final String getDiscount_fee() {
        return this.discount_fee;
    }

    public final String getPay_fee() {
        return this.pay_fee;
    }

    /**
     * Goods_price here is a String, unlike the int amount in cents in GetGoodsDetailResponse, so
     * it must be parsed before any calculation.
     */
    public static final class OrderDetailBean implements Serializable{

        private double score;
        private int goods_id;           //商品ID
        private String goods_detail_url;
        private String goods_pic;
        private String goods_title;      //课程标题
        private String goods_price;      //课程价格
        public final double getScore() {
            return this.score;
        }

        public final String getGoods_detail_url() {
            return this.goods_detail_url;
        }

        public final int getGoods_id() {
            return this.goods_id;
        }

        public final String getGoods_pic() {
            return this.goods_pic;
        }

        public final String getGoods_title() {
            return this.goods_title;
        }

        public final String getGoods_price() {
            return this.goods_price;
        }
    }
}
