/*
 * Mutable course summary with an id, a title, detail and image URLs, an amount and a free-label
 * string. Unlike the other response types here, the class is not final and its accessors are
 * public and overridable. It is built through its six-argument constructor, and each field can
 * then be replaced through its setter.
 */
package com.solsato.educationplatform.net.resp;

public class CourseInfoResp {

    private int id;
    private String title;
    private String detailUrl;
    private String imageUrl;
    /**
     * amount is a boxed Double, so it can be null and getAmount then returns null; unboxing that
     * into a double throws NullPointerException.
     */
    private Double amount;
    private String freeName;

    /**
     * Arguments are stored as given with no checks, so null strings or a null amount pass straight
     * through to the getters.
     */
    public CourseInfoResp(int id, String title, String detailUrl, String imageUrl, Double amount, String freeName) {
        this.id = id;
        this.title = title;
        this.detailUrl = detailUrl;
        this.imageUrl = imageUrl;
        this.amount = amount;
        this.freeName = freeName;
    }

    public Double getAmount() {
        return amount;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getFreeName() {
        return freeName;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFreeName(String freeName) {
        this.freeName = freeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
