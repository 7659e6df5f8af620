/*
 * Holds one order's details: order number, order type, a fee breakdown as Strings, add and end
 * times as longs, and a list of OrderDetailBean goods entries. No setters are declared, so nothing
 * in this class writes the fields; only some fields have getters, and the rest can be reached only
 * by reflection. Both the outer class and OrderDetailBean implement Serializable, so an instance,
 * including its goods list, can be written with Java serialization.
 */
package com.solsato.educationplatform.jinku.net.resp;

import java.io.Serializable;
import java.util.List;

public class GetOrderDetailResponseModel implements Serializable {

    private String id;
    /**
     * order_goods_status
     * 商品是否退款状态
     */

    private String order_goods_status;
    /**
     * order_sn
     * 订单编号
     */

    private String order_sn;
    /**
     * pay_fee
     * 订单支付总额
     */

    private String pay_fee;
    /**
     * order_type
     * 订单类型
     */
    private String order_type;

    /**
     * wallet_fee
     * 使用钱包杜币支付的金额
     */
    private String wallet_fee;
    /**
     * id_code
     * 身份证号
     */
    private String id_code;
    private String last_time;

    private String user_id;
    /**
     * order_goods_desc
     * 如果商品为子商：其子商品的信息
     */
    private Object order_goods_desc;
    /**
     * order_custom_status
     * >0订单可申请退款
     */
    private int order_custom_status;
    /**
     * ecard_fee
     * 电子卡使用的金额
     */
    private String ecard_fee;
    /**
     * refund_sn
     * 退款编号
     */
    private String refund_sn;
    /**
     * end_time
     * 由服务器计算得出的订单失效时间
     */

    private long end_time;
    /**
     * add_time
     * 订单发起时间
     */
    private long add_time;
    /**
     * discount_fee
     * 购买商品原价（减居士积分抵扣了的钱）
     */
    private String discount_fee;
    /**
     * refund_fee
     * 已经退款了的商品支付金额
     */
    private String refund_fee;
    /**
     * point_fee
     * 居士积分抵扣的金额
     */
    private String point_fee;
    /**
     * refund_goods_status
     * 商品或所属商品是否处于退款状态
     */
    private String refund_goods_status;

    /**
     * Stays null rather than empty when nothing has filled it, so callers iterating
     * getOrder_detail must check for null first.
     */
    private List<OrderDetailBean> order_detail;

    public long getAdd_time() {
        return add_time;
    }

    public String getDiscount_fee() {
        return discount_fee;
    }

    public String getEcard_fee() {
        return ecard_fee;
    }

    public long getEnd_time() {
        return end_time;
    }

    /**
     * Returns the list reference itself, so changes a caller makes to the list show up in this
     * object.
     */
    public List<OrderDetailBean> getOrder_detail() {
        return order_detail;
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
     * One goods line of the order. It must also be Serializable, because serializing the outer
     * object writes each element of order_detail as well.
     */
    public static class OrderDetailBean implements Serializable{

        private String goods_id;

        private String goods_title;

        private String goods_pic;

        private String goods_price;

        /**
         * score
         * 购买商品可累计的积分
         */
        private String score;
        /**
         * goods_detail_url
         * 商品详情
         */
        private String goods_detail_url;


        public String getGoods_detail_url() {
            return goods_detail_url;
        }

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
