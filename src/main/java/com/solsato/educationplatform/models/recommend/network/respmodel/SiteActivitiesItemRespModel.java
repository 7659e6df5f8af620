/*
 * One activity-list entry whose fields, per the slash-separated notes, describe either a product
 * or an activity. All eleven fields are strings, each read through a getter, and none has a
 * setter.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SiteActivitiesItemRespModel extends ResponseModel {
    private String imgUrl;// :图片
    private String itemId;// :产品/活动Id
    private String title;// :标题
    private String credit;// :学分数/课程学分
    private String time;// :开课时间/时间
    private String theme;// :主题
    private String location;// :上课地点/地址
    private String coupon;// :活动优惠券
    /**
     * Compare as a string. For example, "0" marks a reporting-period entry.
     */
    private String type;// :0(备案期)/活动目录
    private String activityState;// :活动状态
    /**
     * goodsId is separate from itemId, so an entry can reference a goods id different from its own
     * id.
     */
    private String goodsId;// :商品ID


    public String getActivityState() {
        return activityState;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCredit() {
        return credit;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLocation() {
        return location;
    }

    public String getTheme() {
        return theme;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
