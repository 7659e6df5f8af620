/*
 * Activity summary that combines display strings, a nested user info object and an int array, all
 * exposed only through getters.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;

public class SiteAcitivitiesDetailInfoRespModel extends ResponseModel {
    private String city;//：城市
    private String credit;//：活动（课程）学分
    private String imgUrl;//：顶部图片
    private String price;//：价格
    private String time;//：时间
    private String title;//：标题
    /**
     * User details reuse the login response type, so their shape follows that model.
     */
    private LoginResModel info;
    /**
     * getMustfill returns this array itself, not a copy. Writing into the returned array changes
     * this object's contents.
     */
    private int[] mustfill;

    public String getCity() {
        return city;
    }

    public String getCredit() {
        return credit;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public LoginResModel getInfo() {
        return info;
    }

    public int[] getMustfill() {
        return mustfill;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

}
