/*
 * Immutable holder for a course's id, title, image URL and link URL. Only the title and image URL
 * can be read from outside the class.
 */
package com.solsato.educationplatform.bean;

public class CourseInfo {

    private int id;
    private String title;
    private String imageUrl;
    private String url;

    public CourseInfo(int id,String title,String imageUrl,String url){
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
