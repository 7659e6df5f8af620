/*
 * Full detail of an activity or course. It holds display text, two sign-up prices, coupon count,
 * visibility flag and list, credit info and a linked goods item. Every field has a getter and none
 * has a setter. The visibility flags are text rather than booleans, so callers compare them with
 * the expected word.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CouponListItemRespModel;

import java.util.List;

public class SiteAcitivitiesDetailRespModel extends ResponseModel {

    private String imgUrl;//：顶部图片
    /**
     * The values are the words for yes and no, so compare against those strings, not "true" or
     * "false".
     */
    private String isViewCredit;//：是否可看课程学分（否：不可看 是：可看）其他课程有关（是/否）
    private String title;//：标题
    private String time;//：时间
    private String address;//：地址
    /**
     * coupon holds a count as text, while couponList holds the items. Nothing here keeps the two
     * consistent.
     */
    private String coupon;//：优惠券数量
    private String isViewCoupon;//：是否可看优惠券（否：不可看 是：可看）其他课程有关（是/否）
    private String activitiesContent;//：课程介绍
    private String credit;//：课程学分
    /**
     * Two prices are stored side by side, and this class does not choose between them.
     */
    private String holderApplyPrice;//:持证人参加价格
    private String applyPrice;//：报名参加价格
    private String applyNotice;//：课程报名须知
    private String shareUrl;//：分享链接
    /**
     * Links the activity to an item of the shared recommend list type.
     */
    private RecommendListRespModel goodsBean;
    private String speaker;//：主讲人
    /**
     * No note is given; it is read as plain text through getCreditSupport.
     */
    private String creditSupport;
    private List<CouponListItemRespModel> couponList;

    public String getActivitiesContent() {
        return activitiesContent;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyNotice() {
        return applyNotice;
    }

    public String getApplyPrice() {
        return applyPrice;
    }

    public String getCoupon() {
        return coupon;
    }

    public List<CouponListItemRespModel> getCouponList() {
        return couponList;
    }

    public String getCredit() {
        return credit;
    }

    public String getCreditSupport() {
        return creditSupport;
    }

    public RecommendListRespModel getGoodsBean() {
        return goodsBean;
    }

    public String getHolderApplyPrice() {
        return holderApplyPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsViewCoupon() {
        return isViewCoupon;
    }

    public String getIsViewCredit() {
        return isViewCredit;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
