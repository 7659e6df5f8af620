/*
 * Read-only holder for a list of title entries, each carrying bank, company, tax and title
 * Strings. There are no setters, so values reach the fields only from outside the class, and
 * getList returns null when nothing was filled.
 */
package com.solsato.educationplatform.net.resp;

import java.util.List;

public final class SearchTitleResponse {
    private List<ListDTO> list;

    public final List<ListDTO> getList() {
        return this.list;
    }

    /**
     * Each getter returns its String as stored, with no trimming or format check on values such as
     * tax_no or bank_card_no.
     */
    public static final class ListDTO {
        private String bank_card_no;
        private String bank_name;
        private String company_address;
        private String company_phone;
        private String tax_no;
        private String title;
        private Integer title_id;

        public final String getBank_card_no() {
            return this.bank_card_no;
        }

        public final String getBank_name() {
            return this.bank_name;
        }

        public final String getCompany_address() {
            return this.company_address;
        }

        public final String getCompany_phone() {
            return this.company_phone;
        }

        public final String getTax_no() {
            return this.tax_no;
        }

        public final String getTitle() {
            return this.title;
        }
    }
}
