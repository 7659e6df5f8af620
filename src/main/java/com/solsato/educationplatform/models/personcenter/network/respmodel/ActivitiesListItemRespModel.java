/*
 * Response model for one activity entry, holding identifying, descriptive and reward fields as
 * strings. It also holds nested sign and registration status models and a recommended goods bean.
 * Most fields can only be read by callers. signMap, regMap, goodsBean and uids can also be
 * replaced through setters, so code can attach or swap nested objects after the entry is built.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

public class ActivitiesListItemRespModel extends ResponseModel {

    /**
     * Nested sign state for this entry. It stays null unless a value is supplied or setSignMap is
     * called.
     */
    private ActivitiesSignRespModel signMap;
    private ActivitiesRegRespModel regMap;
    /**
     * A primitive int, so it reads 0 when no value is supplied.
     */
    private int id;
    private String title;
    private String activityType;// 活动类型 讲座LECTURE /专场PARTICIPATION /公开课PUBLICCLASS /留言APPOINTMENT /体验ADVISORY
    private String detailUrl;
    private String time;//举办时间
    private String city;//地点
    private String imgUrl;
    private String type;// 课程类型ACTIVITY /资讯NEWS /课程COURSE /课业EXAM /专业资料DATA /直播LIVE
    private String coupon;// 赠送优惠券
    private String theme;// 课程主题
    private String credit;// 赠送积分
    private String uids;
    private String itemId;
    /**
     * Typed with the recommend package's list model, which links an activity entry to a goods
     * item.
     */
    private RecommendListRespModel goodsBean;

    public String getActivityType() {
        return activityType;
    }

    public String getCity() {
        return city;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCredit() {
        return credit;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public RecommendListRespModel getGoodsBean() {
        return goodsBean;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public ActivitiesRegRespModel getRegMap() {
        return regMap;
    }

    public ActivitiesSignRespModel getSignMap() {
        return signMap;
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

    public void setGoodsBean(RecommendListRespModel goodsBean) {
        this.goodsBean = goodsBean;
    }

    public void setRegMap(ActivitiesRegRespModel regMap) {
        this.regMap = regMap;
    }

    public void setSignMap(ActivitiesSignRespModel signMap) {
        this.signMap = signMap;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
