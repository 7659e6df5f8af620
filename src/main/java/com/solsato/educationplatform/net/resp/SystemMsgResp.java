/*
 * Mutable message record with an id, a title, a link and a date String. The constructor fills the
 * first three, while dateTime stays null until setDateTime is called.
 */
package com.solsato.educationplatform.net.resp;

public class SystemMsgResp {
    private String dateTime;
    private int id;
    private String linkUrl;
    private String msgTitle;

    /**
     * The only constructor, so every instance needs id, msgTitle and linkUrl up front; null
     * Strings are accepted unchecked.
     */
    public SystemMsgResp(int id, String msgTitle, String linkUrl) {
        this.id = id;
        this.msgTitle = msgTitle;
        this.linkUrl = linkUrl;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public int getId() {
        return this.id;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }
}
