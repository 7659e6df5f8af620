/*
 * Fills a detail screen from an item handed over in the intent, with no network request: onCreate
 * reads the serialized item and writes its fields into fixed views, initData does nothing, and a
 * refresh closes the screen.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import mode.UserType;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.SiteActivitiesItemRespModel;

/**
 * One offline activity of SiteActivitiesAty's list, passed whole in the extra "itemId": its
 * picture, title, time, place, theme, credit and coupon.
 */
public class SiteActivitiesDetailAty extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast to the item type; a missing extra yields null, which the next check
        // handles.
        SiteActivitiesItemRespModel item = (SiteActivitiesItemRespModel) getIntent().getSerializableExtra("itemId");
        // With no item there is nothing to show, so the screen closes; the return keeps the
        // setters below from running on null.
        if (item == null) {
            finish();
            return;
        }
        titleView.setText(item.getTitle());
        // The title goes both to the inherited titleView and to activity_title; the picture is
        // loaded with the shared default request options from HomePageAty.
        Glide.with(this).load(item.getImgUrl()).apply(HomePageAty.optionsDefault).into((ImageView) findViewById(R.id.activity_img));
        ((TextView) findViewById(R.id.activity_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.activity_time)).setText(item.getTime());
        ((TextView) findViewById(R.id.activity_location)).setText(item.getLocation());
        ((TextView) findViewById(R.id.activity_theme)).setText(item.getTheme());
        ((TextView) findViewById(R.id.activity_credit)).setText(item.getCredit());
        ((TextView) findViewById(R.id.activity_coupon)).setText(item.getCoupon());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_site_activities_detail;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    /**
     * A refresh request reloads nothing; it closes the screen.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }
}
