/*
 * Carries one page of trade records: a list of ListBean rows and a PageDTO. Each row mixes order
 * values with two boolean flags, is_expand and is_checked. The order values are mostly Strings,
 * apart from the int wallet_fee, pay_fee and goods_num and the long pay_time. The two flags are
 * the only fields with setters, so toggling them changes the row object itself, and every holder
 * of that object sees the change.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetTradeListResponse {

    private List<ListBean> list;
    private PageDTO page;

    public static final class ListBean {
        private String user_id;
        private String id;
        private String last_time;
        private String coupon_fee;
        private String ecard_fee;
        private String order_status;

        private String refund_fee;      //默认传0.00，退款金额
        private long pay_time;
        private String refund_status;

        private String point_fee;
        private String order_source;
        private Object order_desc;
        private String pay_sn;
        private String order_sn;
        /**
         * An int, while coupon_fee, ecard_fee and discount_fee around it are Strings, so combining
         * these amounts needs parsing and type conversion.
         */
        private int wallet_fee;
        /**
         * A pay_fee of 1999 stands for 19.99 in the main currency unit. Divide by 100 for display.
         */
        private int pay_fee;            //实付金额，单位为分

        private String add_time;
        private String order_type;
        private int goods_num; //订单包含商品数量
        private String goods_title; //商品标题

        private String discount_fee;
        private String total_fee;
        private String discount_desc;

        /**
         * A String rather than a numeric code, so compare it with equals.
         */
        private String invoice_status; //订单开票状态
        private Object invoice_id;
        private boolean is_expand; //是否展开
        private boolean is_checked;

        public final String getGoods_title() {
            return this.goods_title;
        }

        public final String getInvoice_status() {
            return this.invoice_status;
        }

        public final String getOrder_sn() {
            return this.order_sn;
        }

        public final int getPay_fee() {
            return this.pay_fee;
        }

        public final long getPay_time() {
            return this.pay_time;
        }

        public final int getWallet_fee() {
            return this.wallet_fee;
        }

        /**
         * Named without the get prefix. It returns false until set_checked(true) is called or the
         * field is filled from outside.
         */
        public final boolean is_checked() {
            return this.is_checked;
        }

        public final boolean is_expand() {
            return this.is_expand;
        }

        public final void set_checked(boolean is_checked) {
            this.is_checked = is_checked;
        }

        /**
         * Only flips this row's flag. Nothing here updates other rows, so keeping a single row
         * expanded is left to the caller.
         */
        public final void set_expand(boolean is_expand) {
            this.is_expand = is_expand;
        }
    }

    public final List<ListBean> getList() {
        return this.list;
    }

    public final PageDTO getPage() {
        return this.page;
    }
}
