/*
 * Holds one news card shown on the home page, with an id, a numeric type, a title, a detail link,
 * tag text and colour, a time, a source, a subtitle, body text and a picture. All of these are
 * plain fields with a getter and a setter, and none is checked or derived. The two constructors
 * fill different subsets of the fields. The short one sets only name, tag, id, tagColor and
 * detailUrl, so type stays 0 and the other strings stay null until a setter is called, and callers
 * must handle those nulls.
 */
package com.solsato.educationplatform.net.resp;

/**
 * 首页新闻资讯卡片实体类
 */
public class HomeNewsCardResp {
    private int id;// 消息id
    private int type;// 类型
    private String name;// 标题
    private String detailUrl;// url
    private String tag;// 标签
    private String tagColor;// 标签颜色
    private String dateTime;// 日期时间
    private String source;// 来源
    private String subName;// 子标题
    private String content;// 内容

    /**
     * The argument order (name, tag, id, tagColor, detailUrl) differs from the field order, and
     * the two trailing strings are both String, so swapping them still compiles.
     */
    public HomeNewsCardResp(String name, String tag, int id, String tagColor, String detailUrl) {
        this.name = name;
        this.tag = tag;
        this.id = id;
        this.tagColor = tagColor;
        this.detailUrl = detailUrl;
    }

    /**
     * Sets every field; picture is the eleventh argument even though its field is declared further
     * down.
     */
    public HomeNewsCardResp(int id, int type, String name, String detailUrl, String tag, String tagColor, String dateTime, String source, String subName, String content, String picture) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.detailUrl = detailUrl;
        this.tag = tag;
        this.tagColor = tagColor;
        this.dateTime = dateTime;
        this.source = source;
        this.subName = subName;
        this.content = content;
        this.picture = picture;
    }

    /**
     * Declared after the constructors but assigned by the full constructor like any other field;
     * the short constructor leaves it null.
     */
    private String picture;// 图片

    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getSource() {
        return source;
    }

    public String getSubName() {
        return subName;
    }

    public String getTag() {
        return tag;
    }

    public String getTagColor() {
        return tagColor;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setType(int type) {
        this.type = type;
    }
}
