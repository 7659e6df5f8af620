package com.solsato.educationplatform.net.resp;

/**
 * One tool of the home page's tools floor: a grid entry (icon and name) or a treasure card (name,
 * picture and HTML content). A tap opens linkUrl in the web view. Built only through the full
 * constructor from the home data floors.
 */
public class ToolsCardResp {

    private int id;
    private String name;
    private String iconUrl;
    private String linkUrl;
    private String imageUrl;
    private String content;

    public ToolsCardResp(int id, String name, String iconUrl, String linkUrl, String imageUrl, String content) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }
}
