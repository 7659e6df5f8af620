/*
 * Reads a teacher id from the intent, wires the close button to finish, and requests the teacher's
 * goods statistics. On success, the header views are filled and one course row per goods entry is
 * inflated into goodsContainer. On failure, nothing happens and the views keep their layout
 * defaults.
 */
package com.solsato.educationplatform.models.choose.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetTeachersGoodsStatisticsResponse;
import com.bumptech.glide.Glide;

import app.util.GlideTransforms;
import app.util.UrlUtils;

import java.util.List;

import mode.UserType;

/**
 * Shows a teacher's avatar, name, buy count, goods count and course list for the given teacher id.
 */
public class TeacherActivity extends BaseActivity {
    private int teacherId;
    ImageView closeButton;
    ImageView teacherAvatar;
    TextView teacherName;
    TextView buyCount;
    TextView goodsCount;
    LinearLayout goodsContainer;

    /**
     * teacherId is passed under "goods_id_key"; onCreate reads it back with a default of 0.
     */
    public static void start(Context context, int teacherId) {
        Intent intent = new Intent(context, TeacherActivity.class);
        intent.putExtra("goods_id_key", teacherId);
        context.startActivity(intent);
    }

    /**
     * Only appends rows and never clears goodsContainer, so each call adds to whatever rows are
     * already there.
     */
    private void showGoods(List<GetTeachersGoodsStatisticsResponse.GoodsArrDTO> goodsArr) {
        for (int i = 0; i < goodsArr.size(); i++) {
            // Because a root is given, inflate attaches the row to a new LinearLayout and returns
            // that wrapper. view is therefore the wrapper, and findViewById searches inside it.
            View view = LayoutInflater.from(this).inflate(R.layout.item_course_list, new LinearLayout(this, null, 1));
            ImageView cover = view.findViewById(R.id.course_cover_image);
            TextView name = view.findViewById(R.id.tv_course_name);
            TextView price = view.findViewById(R.id.tv_course_price);
            Glide.with(this)
                    .load(UrlUtils.ensureHttps(goodsArr.get(i).getPicture()))
                    .apply(GlideTransforms.allRoundedCorners(this, 5.0F))
                    .into(cover);
            name.setText(goodsArr.get(i).getName());
            GetTeachersGoodsStatisticsResponse.GoodsArrDTO.CouponInfoDTO couponInfo = goodsArr.get(i).getCoupon_info();
            // With no coupon, the shown price is goods_price divided by 100. With a coupon,
            // coupon_value is subtracted before dividing, so 5000 and 1000 give 40 after the
            // prefix.
            if(couponInfo==null){
                price.setText(goodsArr.get(i).getGoods_price()/100+"元");
            }else {
                price.setText("券后"+(goodsArr.get(i).getGoods_price()-couponInfo.getCoupon_value())/100+"元");
            }
            goodsContainer.addView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match start.
        this.teacherId = getIntent().getIntExtra("goods_id_key", 0);
        closeButton = findViewById(R.id.associated_sc_iv_close);
        teacherAvatar = findViewById(R.id.student_avatar_image);
        teacherName = findViewById(R.id.student_name_text);
        buyCount = findViewById(R.id.tv_buy_num);
        goodsCount = findViewById(R.id.tv_lesson_count);
        goodsContainer = findViewById(R.id.school_teacher_container);
        closeButton.setOnClickListener(this::onBackClicked);
        loadTeacher();
    }

    private void loadTeacher() {
        BaseNetRepository.getInstance().getTeachersGoodsStatistics(this, teacherId, new BaseCallBack<GetTeachersGoodsStatisticsResponse>() {
            @Override
            public void success(GetTeachersGoodsStatisticsResponse data, boolean isLoadCache) {
                String avatar = data.getTeacher_headimg();
                Glide.with(TeacherActivity.this)
                        .load(UrlUtils.ensureHttps(avatar))
                        .apply(GlideTransforms.circleCrop())
                        .into(teacherAvatar);
                teacherName.setText(data.getTeacher_real());
                // Appending "" makes the value a String, so setText shows it as text; an int
                // passed directly to setText would be read as a string resource id.
                buyCount.setText(data.getGoods_buy_num() + "");
                goodsCount.setText(data.getGoods_num() + "");
                showGoods(data.getGoods_arr());
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected void refreshData(boolean isRefresh) {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }
}
