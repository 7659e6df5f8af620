/*
 * Carries one page of invoice records: a list of ListDTO entries plus a PageDTO object. Most
 * ListDTO fields are Strings, even the flag-like is_send and is_paper. Add_time, invoice_type,
 * status, invoice_id and money are numeric, and these five are the only fields with getters.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class GetInvoiceListResponse {

    private List<ListDTO> list;
    private PageDTO page;

    public static final class ListDTO {
        private String title_info;
        private String last_time;
        private String step;
        private String address_info;
        /**
         * Stored as long while last_time beside it is a String, so the two need different parsing
         * before they can be compared.
         */
        private long add_time;
        private int invoice_type;
        private String invoice_title_type;
        private int status;
        private String invoice_content;
        private String receive_mobile;
        private String ref_id;
        private String is_send;
        private String is_paper;
        private int invoice_id;
        private String ship_name;
        private String user_id;
        private String receive_name;
        private String invoice_sn;
        private int money;
        private String status_reason;
        private String ship_sn;
        private String url;
        private String email;

        public final long getAdd_time() {
            return this.add_time;
        }

        public final int getInvoice_id() {
            return this.invoice_id;
        }

        public final int getInvoice_type() {
            return this.invoice_type;
        }

        public final int getMoney() {
            return this.money;
        }

        public final int getStatus() {
            return this.status;
        }
    }

    public final List<ListDTO> getList() {
        return this.list;
    }

    public final PageDTO getPage() {
        return this.page;
    }
}
