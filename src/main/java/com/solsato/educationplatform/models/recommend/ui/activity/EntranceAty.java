/*
 * Shows an entrance ticket for the item id passed in the intent. onCreate binds the views, reads
 * the id and sends one request. onRequestFinished then fills in the sign status, title, holder
 * name, entrance code, sign time and photo from the response, along with an optional credit tip
 * and a list of coupons. loadEntranceData is private and is called only from onCreate. showCoupons
 * rebuilds the coupon rows from scratch each time it is called.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.EntranceReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.CouponItemRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.EntranceRespModel;
import com.bumptech.glide.Glide;

import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 入场券
 */
public class EntranceAty extends BaseActivity {

    @BindView(R.id.sign_state)
    @SuppressLint("NonConstantResourceId")
    TextView signState;
    @BindView(R.id.show_entrance)
    @SuppressLint("NonConstantResourceId")
    TextView showEntrance;
    @BindView(R.id.entrance_title)
    @SuppressLint("NonConstantResourceId")
    TextView entranceTitle;
    @BindView(R.id.entrance_img)
    @SuppressLint("NonConstantResourceId")
    ImageView entranceImg;
    @BindView(R.id.entrance_name)
    @SuppressLint("NonConstantResourceId")
    TextView entranceName;
    @BindView(R.id.entrance_num)
    @SuppressLint("NonConstantResourceId")
    TextView entranceNum;
    @BindView(R.id.entrance_time)
    @SuppressLint("NonConstantResourceId")
    TextView entranceTime;
    @BindView(R.id.declare_tip)
    @SuppressLint("NonConstantResourceId")
    TextView declareTip;
    @BindView(R.id.declare_tip_rlyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout declareTipRlyt;
    @BindView(R.id.coupon_layout)
    @SuppressLint("NonConstantResourceId")
    LinearLayout couponLayout;

    /**
     * Read from the intent in onCreate before loadEntranceData copies it into the request.
     */
    private String itemId;

    @SuppressLint("SetTextI18n")
    private void showCoupons(List<CouponItemRespModel> coupons) {
        // Clearing first means a second response replaces the rows rather than adding to them; a
        // null or empty list hides the whole section.
        couponLayout.removeAllViews();
        if (coupons == null || coupons.isEmpty()) {
            couponLayout.setVisibility(View.GONE);
            return;
        }
        couponLayout.setVisibility(View.VISIBLE);
        for (CouponItemRespModel item : coupons) {
            // Inflated against couponLayout so the row gets that parent's layout params, but with
            // attach set to false because addView attaches it below.
            View view = LayoutInflater.from(this).inflate(R.layout.recommend_entrance_coupon_item, couponLayout, false);
            TextView couponPrice = view.findViewById(R.id.coupon_price_tv);
            // The price is shown with a yen sign in front and the value is concatenated exactly as
            // returned.
            couponPrice.setText("¥" + item.getPrice());
            TextView couponName = view.findViewById(R.id.coupon_name_tv);
            couponName.setText(item.getTitle());
            TextView limitDesc = view.findViewById(R.id.coupon_desc_tv);
            limitDesc.setText(item.getUseLimit());
            TextView limitTime = view.findViewById(R.id.coupon_time_tv);
            limitTime.setText(item.getTime());
            couponLayout.addView(view);
        }
    }

    private void loadEntranceData() {
        EntranceReqModel reqModel = new EntranceReqModel();
        reqModel.setItemId(itemId);
        // The parser gets null where the certificate screen passes a cache accessor.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.entrance), reqModel), ResponseParser.create(EntranceRespModel.class, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel resModel, boolean isCache) {
        super.onRequestFinished(requestId, requestModel, resModel, isCache);
        if (requestModel instanceof EntranceReqModel) {
            EntranceRespModel entrance = (EntranceRespModel) resModel;
            // Status 0 reads as an ended event and hides the show-entrance view; status 1 reads as
            // a successful check-in; any other value leaves the label as laid out.
            if (TextUtils.equals(entrance.getRegStatus(), "0")) {
                signState.setText("活动已结束，感谢您的参加");
                showEntrance.setVisibility(View.GONE);
            } else if (TextUtils.equals(entrance.getRegStatus(), "1")) {
                signState.setText("签到成功");
            }
            // Without a photo URL, a bundled default face image is shown instead.
            if (!TextUtils.isEmpty(entrance.getIdPhotoUrl())) {
                Glide.with(this).load(entrance.getIdPhotoUrl()).apply(HomePageAty.optionsDefault).into(entranceImg);
            } else {
                entranceImg.setImageResource(R.mipmap.student_face);
            }
            entranceTitle.setText(entrance.getTitle());
            entranceName.setText(entrance.getApplyPerson());
            entranceNum.setText("入场码   " + entrance.getAdmission());
            entranceTime.setText(entrance.getSignTime());
            // The credit tip row stays as laid out when the text is null or empty; otherwise its
            // first characters are enlarged to 23 dp and coloured.
            if (!TextUtils.isEmpty(entrance.isGetCredit())) {
                declareTipRlyt.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString(entrance.isGetCredit());
                try {
                    // Both spans cover the first two characters. For a one-character text setSpan
                    // throws, and the catch applies the same size and colour to that single
                    // character instead.
                    ss.setSpan(new AbsoluteSizeSpan(23, true), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E94335")), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ss.setSpan(new AbsoluteSizeSpan(23, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E94335")), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                declareTip.setText(ss);
            }
            showCoupons(entrance.getCouponList());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_entrance_aty;
    }

    @Override
    protected void refreshData(boolean isReload) {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The extra's key is read from a string resource, and the request goes out right after it
        // is read.
        itemId = getIntent().getStringExtra(getString(R.string.cached_item_id));
        loadEntranceData();
    }
}
