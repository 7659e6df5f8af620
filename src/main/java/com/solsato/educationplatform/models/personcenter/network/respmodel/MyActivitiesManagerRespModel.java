/*
 * Describes one activity registration in the user's activity-management list: theme, title, times,
 * address, applicant and price, plus sign-in, refund, coupon and credit details. Most fields are
 * private Strings read through getters. Three status-text fields are public and have no accessors,
 * and the linked goods record is a RecommendListRespModel that can be both read and replaced.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

public class MyActivitiesManagerRespModel extends ResponseModel {

	private String uids;
	/**
	 * Flags such as isCancel, isNeedSign, isViewCoupon and isViewCredit are Strings rather than
	 * booleans, so checks must compare text and handle null as its own case.
	 */
	private String isCancel;
	private String signStatus;
	private String address;
	private String refundId;
	private String theme;
	private String couponPrice;
	private String coupon;
	/**
	 * A primitive int, so it reads 0 when not assigned.
	 */
	private int id;
	private String signTime;
	private String time;
	private String applyPerson;
	private String isViewCredit;
	private String activityType;
	private String detailUrl;
	private String applyTime;
	private String isViewCoupon;
	private String isNeedSign;
	/**
	 * Prices are kept as text, so parse them before any arithmetic and expect a null or
	 * non-numeric value.
	 */
	private String applyPrice;
	private String failureReasons;
	private String notice;
	private String credit;
	private String title;
	 public String couponStatusText;
	 public String creditStatusText;
	 public String creditJumpType;
	private String imgUrl;
	private String creditStatus;
	private String regStatus;
	/**
	 * A nested goods record from the recommend module. It is the one non-String object field, and
	 * apart from uids it is the only private field with a setter.
	 */
	private RecommendListRespModel goodsBean;
	
	
	public String getActivityType() {
		return this.activityType;
	}
	public String getAddress() {
		return this.address;
	}
	public String getApplyPerson() {
		return this.applyPerson;
	}
	public String getApplyPrice() {
		return this.applyPrice;
	}
	public String getApplyTime() {
		return this.applyTime;
	}
	public String getCoupon() {
		return this.coupon;
	}
	public String getCouponPrice() {
		return this.couponPrice;
	}
	public String getCredit() {
		return this.credit;
	}
	public String getCreditStatus() {
		return this.creditStatus;
	}
	public String getDetailUrl() {
		return this.detailUrl;
	}
	public String getFailureReasons() {
		return this.failureReasons;
	}
	public RecommendListRespModel getGoodsBean() {
		return goodsBean;
	}
	public int getId() {
		return this.id;
	}
	public String getImgUrl() {
		return this.imgUrl;
	}
	public String getIsCancel() {
		return this.isCancel;
	}
	public String getIsNeedSign() {
		return this.isNeedSign;
	}
	public String getIsViewCoupon() {
		return this.isViewCoupon;
	}
	public String getIsViewCredit() {
		return this.isViewCredit;
	}
	public String getNotice() {
		return this.notice;
	}
	public String getRefundId() {
		return this.refundId;
	}
	public String getRegStatus() {
		return this.regStatus;
	}
	public String getSignStatus() {
		return this.signStatus;
	}
	public String getSignTime() {
		return this.signTime;
	}
	public String getTheme() {
		return this.theme;
	}
	public String getTime() {
		return this.time;
	}
	public String getTitle() {
		return this.title;
	}
	public void setGoodsBean(RecommendListRespModel value) {
		this.goodsBean = value;
	}
	public void setUids(String value) {
		this.uids = value;
	}

}
