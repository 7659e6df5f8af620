package com.solsato.educationplatform.net.resp;

/**
 * Header of one home page floor: its code (the floor kind, e.g. "free_goods"), title, subtitle,
 * icon and the "more" link. Copied from the floor of GetHomeDataResponse.
 */
public class HomeNavTitleResponse {

    private String code;
    private String name;
    private String subName;
    private String icon;
    private String moreDetailUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getIcon() {
        return icon;
    }

    public String getMoreDetailUrl() {
        return moreDetailUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMoreDetailUrl(String moreDetailUrl) {
        this.moreDetailUrl = moreDetailUrl;
    }
}
