/*
 * Collects the inputs for an invoice application. These are company and taxpayer details, an int
 * type, a double amount, contact and bank fields, lists of goods and order ids, and an invoice id
 * and remark. Every field has a plain getter and setter with no checks. A caller fills the fields
 * it needs, and the rest stay null, 0 or 0.0.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.ArrayList;

public final class ApplicationInvoicerReqModel extends BaseRequestModel {
    private String uids;
    private String businessName;
    private String taxpayerID;
    /**
     * A primitive int, so an unset type reads as 0. No range is enforced here.
     */
    private int type;
    private String paperData;
    private String header;
    /**
     * A double that reads 0.0 when never set. This class does no rounding or range check.
     */
    private double money;
    private String registAddress;
    private String phone;
    private String bank;
    private String acount;
    private String adress;
    /**
     * setGoodIds stores the caller's ArrayList itself and getGoodIds hands back that same object.
     * Later changes to the list by either side are therefore seen by both.
     */
    private ArrayList<String> goodIds;
    /**
     * Holds a list shared by reference in the same way as goodIds. It stays null until setOrderID
     * is called.
     */
    private ArrayList<String> orderID;
    private String businessID;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    private String invoiceId;

    private String invoiceRemark;//发票备注

    public String getInvoiceRemark() {
        return invoiceRemark;
    }

    public void setInvoiceRemark(String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getTaxpayerID() {
        return taxpayerID;
    }

    public void setTaxpayerID(String taxpayerID) {
        this.taxpayerID = taxpayerID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPaperData() {
        return paperData;
    }

    public void setPaperData(String paperData) {
        this.paperData = paperData;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getRegistAddress() {
        return registAddress;
    }

    public void setRegistAddress(String registAddress) {
        this.registAddress = registAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAcount() {
        return acount;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public ArrayList<String> getGoodIds() {
        return goodIds;
    }

    public void setGoodIds(ArrayList<String> goodIds) {
        this.goodIds = goodIds;
    }

    public ArrayList<String> getOrderID() {
        return orderID;
    }

    public void setOrderID(ArrayList<String> orderID) {
        this.orderID = orderID;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }
}
