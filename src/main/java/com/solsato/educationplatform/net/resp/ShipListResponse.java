/*
 * Holds a page of shipping and invoice records: a list of ListDTO entries plus a PageDTO. Each
 * ListDTO and its three nested record types implement Serializable, so an entry can be written
 * through Java serialization together with its address, invoice content and title info. Only
 * getters exist, so the fields are filled from outside the class and read back as stored.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;
import java.util.List;

public final class ShipListResponse {
    private List<ListDTO> list;
    private PageDTO page;

    public final List<ListDTO> getList() {
        return this.list;
    }

    public final PageDTO getPage() {
        return this.page;
    }

    /**
     * Serializing an entry also serializes its field objects. AddressInfoDTO, InvoiceContentDTO,
     * TitleInfoDTO and the runtime List in invoice_content must therefore all be serializable, or
     * writing fails with NotSerializableException. No serialVersionUID is declared, so the runtime
     * derives one from the class shape; adding or removing fields makes previously written
     * instances unreadable.
     */
    public static final class ListDTO implements Serializable {
        private int add_time;
        private AddressInfoDTO address_info;
        private String email;
        private List<InvoiceContentDTO> invoice_content;
        private int invoice_id;
        private String invoice_sn;
        private int invoice_title_type;
        private int invoice_type;
        private int is_send;
        private int last_time;
        private int make_out_time;
        /**
         * money, like the other amount fields in this file, is an int with no unit or range
         * defined here.
         */
        private int money;
        private String receive_mobile;
        private String receive_name;
        private int ref_id;
        private String remark;
        private String ship_name;
        private String ship_sn;
        private int ship_status;
        private int status;
        private String status_reason;
        private int step;
        private TitleInfoDTO title_info;
        private String url;
        private int user_id;

        /**
         * Returns the nested address object or null; callers reading its Strings must check for
         * null first.
         */
        public final AddressInfoDTO getAddress_info() {
            return this.address_info;
        }

        public final int getInvoice_id() {
            return this.invoice_id;
        }

        public final int getInvoice_type() {
            return this.invoice_type;
        }

        public final String getShip_name() {
            return this.ship_name;
        }

        public final String getShip_sn() {
            return this.ship_sn;
        }

        public final int getShip_status() {
            return this.ship_status;
        }

        public static final class AddressInfoDTO implements Serializable {
            private String address;
            private String area_name;
            private String city_name;
            private String province_name;
            private String receive_mobile;
            private String receive_name;

            public final String getAddress() {
                return this.address;
            }

            public final String getArea_name() {
                return this.area_name;
            }

            public final String getCity_name() {
                return this.city_name;
            }

            public final String getProvince_name() {
                return this.province_name;
            }

            public final String getReceive_name() {
                return this.receive_name;
            }
        }

        /**
         * pay_fee and wallet_fee are separate ints; nothing here adds them into a total.
         */
        public static final class InvoiceContentDTO implements Serializable {
            private int goods_id;
            private String goods_title;
            private String order_sn;
            private int pay_fee;
            private int user_id;
            private int wallet_fee;
        }

        public static final class TitleInfoDTO implements Serializable {
            private String bank_card_no;
            private String bank_name;
            private String company_address;
            private String company_phone;
            private String tax_no;
            private String title;
            private String title_type;
        }
    }
}
