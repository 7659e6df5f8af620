/*
 * Holds the detail of one invoice: the invoice record itself, with nested title and
 * delivery-address objects and a list of content lines. Every class here implements Serializable,
 * so the whole tree, nested DTOs included, can go through Java serialization. A nested type that
 * dropped the interface would make serializing the parent fail with NotSerializableException.
 * There are no setters and no declared constructors, so short of reflection every field keeps its
 * default value.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 发票详情
 */
public final class InvoiceDetailResponse implements Serializable {

    /**
     * Stays null unless populated; getAddress_info returns it as is, so callers must null-check it
     * before reading its parts.
     */
    private AddressInfoDTO address_info;
    private int add_time;
    private String email;
    private int invoice_id;
    private String invoice_sn;
    private int invoice_title_type;
    private int invoice_type;
    private int is_paper;
    private int is_send;
    private int last_time;
    /**
     * The amount is an int, so a fractional part cannot be held in this field.
     */
    private int money;
    /**
     * Separate from AddressInfoDTO.receive_mobile; both can be set, and this class does not
     * reconcile them.
     */
    private String receive_mobile;
    private String receive_name;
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
    private List<InvoiceContentDTO> invoice_content;

    public final AddressInfoDTO getAddress_info() {
        return address_info;
    }

    public final String getEmail() {
        return email;
    }

    public final int getInvoice_title_type() {
        return invoice_title_type;
    }

    public final int getInvoice_type() {
        return invoice_type;
    }

    public final int getMoney() {
        return money;
    }

    public final String getReceive_mobile() {
        return receive_mobile;
    }

    public final String getRemark() {
        return remark;
    }

    public final int getStatus() {
        return status;
    }

    public final TitleInfoDTO getTitle_info() {
        return title_info;
    }

    /**
     * Named like a boolean test, but it returns the raw int flag, and this class does not define
     * which values mean paper.
     */
    public final int is_paper() {
        return is_paper;
    }



    /**
     * Invoice title details; title_type is a String here, unlike the outer int invoice_title_type.
     */
    public static final class TitleInfoDTO implements Serializable {
        private String bank_card_no;
        private String bank_name;
        private String company_address;
        private String company_phone;
        private String tax_no;
        private String title;
        private String title_type;

        public final String getBank_card_no() {
            return bank_card_no;
        }

        public final String getBank_name() {
            return bank_name;
        }

        public final String getCompany_address() {
            return company_address;
        }

        public final String getCompany_phone() {
            return company_phone;
        }

        public final String getTax_no() {
            return tax_no;
        }

        public final String getTitle() {
            return title;
        }
    }

    /**
     * Delivery address split into province, city, area and street parts, plus the recipient's name
     * and phone, each with its own getter.
     */
    public static final class AddressInfoDTO implements Serializable {
        private String address;
        private String area_name;
        private String city_name;
        private String province_name;
        private String receive_mobile;
        private String receive_name;

        public final String getAddress() {
            return address;
        }

        public final String getArea_name() {
            return area_name;
        }

        public final String getCity_name() {
            return city_name;
        }

        public final String getProvince_name() {
            return province_name;
        }

        public final String getReceive_mobile() {
            return receive_mobile;
        }

        public final String getReceive_name() {
            return receive_name;
        }
    }

    /**
     * 发票内容
     */
    public static final class InvoiceContentDTO implements Serializable {
        private String goods_title;
        private String order_sn;
        private int goods_id;
        private int user_id;
        private int wallet_fee;
        private int pay_fee;
    }

}
