/*
 * Holds every field of an invoice edit request: the invoice id and three int codes for invoice
 * type, title type and the paper flag, the title and tax details, bank and company details, the
 * receiver's contact and address parts, an email, remarks and the login token. Setters store
 * values as given and getters return them unchanged. There is no validation, defaulting or
 * cross-field rule, so the caller decides which fields to fill for a given invoice kind. Unset
 * strings stay null and unset ints stay 0.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ChangeInvoiceInfoRequestModel extends BaseRequest {
    private String address;
    private String area_name;
    /**
     * Bank, company and tax fields are free text with no format check here.
     */
    private String bank_card_no;
    private String bank_name;
    private String city_name;
    private String company_address;
    private String company_phone;
    private String email;
    /**
     * Identifies the invoice being changed; it stays 0 if setInvoice_id is never called.
     */
    private int invoice_id;
    /**
     * invoice_type, is_paper and title_type are plain ints; their allowed codes are neither
     * defined nor checked in this class.
     */
    private int invoice_type;
    private int is_paper;
    /**
     * Receiver name and mobile plus the province, city, area and address strings are kept as
     * separate values; nothing here joins or checks them.
     */
    private String province_name;
    private String receive_mobile;
    private String receive_name;
    private String remarks;
    private String tax_no;
    private String title;
    private int title_type;
    private String token;

    public final String getAddress() {
        return this.address;
    }

    public final String getArea_name() {
        return this.area_name;
    }

    public final String getBank_card_no() {
        return this.bank_card_no;
    }

    public final String getBank_name() {
        return this.bank_name;
    }

    public final String getCity_name() {
        return this.city_name;
    }

    public final String getCompany_address() {
        return this.company_address;
    }

    public final String getCompany_phone() {
        return this.company_phone;
    }

    public final String getEmail() {
        return this.email;
    }

    public final int getInvoice_id() {
        return this.invoice_id;
    }

    public final int getInvoice_type() {
        return this.invoice_type;
    }

    public final String getProvince_name() {
        return this.province_name;
    }

    public final String getReceive_mobile() {
        return this.receive_mobile;
    }

    public final String getReceive_name() {
        return this.receive_name;
    }

    public final String getRemarks() {
        return this.remarks;
    }

    public final String getTax_no() {
        return this.tax_no;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getTitle_type() {
        return this.title_type;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * Read through is_paper() instead of a get-prefixed name, so callers must use this exact name.
     */
    public final int is_paper() {
        return this.is_paper;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public final void setBank_card_no(String bank_card_no) {
        this.bank_card_no = bank_card_no;
    }

    public final void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public final void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public final void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public final void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    public final void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public final void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public final void setReceive_mobile(String receive_mobile) {
        this.receive_mobile = receive_mobile;
    }

    public final void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public final void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public final void setTax_no(String tax_no) {
        this.tax_no = tax_no;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes is_paper under the name set_paper, which pairs with is_paper() above.
     */
    public final void set_paper(int is_paper) {
        this.is_paper = is_paper;
    }
}
