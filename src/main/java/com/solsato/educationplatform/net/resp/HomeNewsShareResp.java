/*
 * Holds one entry of a home-page share layout: title, detail and link URLs, tag and colour,
 * subtitle, teacher name and two float scores. The two constructors fill different extras. The
 * first sets the two float indexes and tagColor. The second sets subName and teacherName. Any
 * field a constructor skips stays null, or 0.0f for the floats. Getters and setters read and
 * replace fields with no checks, so an object built with the second constructor reports a null
 * tagColor and zero indexes.
 */
package com.solsato.educationplatform.net.resp;

/**
 * 首页新闻分享布局实体类
 */
public class HomeNewsShareResp {
    private int id;// id
    private String name;// 标题
    private String detailUrl;// 跳转Url
    private String tag;// 标签
    private String tagColor;// 标签颜色
    private String subName;// 子标题
    private String teacherName;// 教师昵称
    private float interestIndex;//趣味指数
    private float professionalIndex;//知识专业度

    /**
     * detailUrl is the third argument and linkUrl the fourth; both are String, so the compiler
     * does not catch a swap. subName and teacherName stay null here.
     */
    public HomeNewsShareResp(int id, String name, String detailUrl, String linkUrl, float interestIndex, float professionalIndex, String tag, String tagColor) {
        this.id = id;
        this.name = name;
        this.detailUrl = detailUrl;
        this.linkUrl = linkUrl;
        this.interestIndex = interestIndex;
        this.professionalIndex = professionalIndex;
        this.tag = tag;
        this.tagColor = tagColor;
    }

    /**
     * The argument order here is name, subName, tag, teacherName, then detailUrl and linkUrl;
     * tagColor stays null and both indexes stay 0.0f.
     */
    public HomeNewsShareResp(int id, String name, String subName, String tag, String teacherName, String detailUrl, String linkUrl) {
        this.id = id;
        this.name = name;
        this.detailUrl = detailUrl;
        this.linkUrl = linkUrl;
        this.subName = subName;
        this.tag = tag;
        this.teacherName = teacherName;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public float getInterestIndex() {
        return interestIndex;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public float getProfessionalIndex() {
        return professionalIndex;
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

    public String getTeacherName() {
        return teacherName;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterestIndex(float interestIndex) {
        this.interestIndex = interestIndex;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfessionalIndex(float professionalIndex) {
        this.professionalIndex = professionalIndex;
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

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Declared last but assigned by both constructors.
     */
    private String linkUrl;// 链接跳转URL
}
