/*
 * Shows a horizontal list of courses in the same series. For each item, setData inflates a card
 * with a cover, title, price, purchase badge and study count, sizes the card from the cover height
 * and adds it to the container. Clicking a card opens its detail screen through NavigationUtils.
 * The more button sends a message with what 2 to the Handler given to setData.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.bumptech.glide.Glide;

import java.util.List;

import app.images.NavigationUtils;

/**
 * 同系列课程布局
 */
public class SeriesView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView countView;
    private LinearLayout listContainer;
    private Handler handler;

    public SeriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = View.inflate(context, R.layout.common_title_and_items, this);
        //标题
        TextView titleView = rootView.findViewById(R.id.title_textview);
        titleView.setText("同系列课程");
        countView = rootView.findViewById(R.id.count_textView);
        View moreButton = rootView.findViewById(R.id.more_button);
        countView.setVisibility(VISIBLE);
        moreButton.setVisibility(VISIBLE);
        //布局
        listContainer = rootView.findViewById(R.id.series_container);
        //更多
        moreButton.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void setData(List<RecommendListRespModel> seriesList, Handler handler,
                        String relationCourseCount) {
        // The Context is cast to Activity; the call does nothing while that activity is finishing
        // or destroyed.
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        this.handler = handler;
        // The container is cleared before the empty check, so a null or empty list shows no cards.
        listContainer.removeAllViews();
        //如果为空，则跳过布局
        if (seriesList == null || seriesList.isEmpty()) {
            return;
        }
        countView.setText(relationCourseCount + "条");
        LayoutInflater inflater = LayoutInflater.from(context);
        int count = 0;
        for (RecommendListRespModel relatedData : seriesList) {
            LinearLayout conversionView = (LinearLayout) inflater.inflate
                    (R.layout.item_series_layout, null);
            ImageView coverImageView = conversionView.findViewById(R.id.series_item_imageview);
            // Loads the remote cover with the rounded options from HomePageAty; if that fails, the
            // error request loads a local path that NavigationUtils derives from the same URL.
            Glide.with(this).load(relatedData.getImgUrl()).apply(HomePageAty.optionsRounded10).error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, relatedData.getImgUrl())).apply(HomePageAty.optionsRounded10)).into(coverImageView);
            TextView titleTextView = conversionView.findViewById(R.id.series_item_textview);
            TextView priceTextView = conversionView.findViewById(R.id.price_textview);
            ImageView buyView = conversionView.findViewById(R.id.item_purchase_button);
            TextView studyNumView = conversionView.findViewById(R.id.study_count_textview);
            titleTextView.setText(relatedData.getTitle());
            // Items whose parents pass NavigationUtils.isFirstFlagOn show the free label in blue;
            // all others show the price with a yuan sign in red.
            if (NavigationUtils.isFirstFlagOn(relatedData.getParents())) {
                priceTextView.setText("免费");
                priceTextView.setTextColor(ContextCompat.getColor(context, R.color.blue));
            } else {
                priceTextView.setText("￥" + relatedData.getPrice());
                priceTextView.setTextColor(ContextCompat.getColor(context, R.color.assist_red));
            }
            // The badge shows only when isBuy is exactly the string "1"; null or any other value
            // hides it.
            if (TextUtils.equals(relatedData.isBuy(), "1")) {
                buyView.setVisibility(VISIBLE);
            } else {
                buyView.setVisibility(GONE);
            }
            // Only a non-empty study count changes this view; otherwise it keeps the visibility
            // set in item_series_layout.
            if (!TextUtils.isEmpty(relatedData.getStudyNum())) {
                studyNumView.setVisibility(VISIBLE);
                studyNumView.setText("|" + relatedData.getStudyNum());
            }
            conversionView.setOnClickListener(v -> onItemClick(relatedData, v));
            // 按封面高度以16:9计算条目宽度
            int width = coverImageView.getLayoutParams().height * 16 / 9;
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // count is compared before it increments, so every card except the last gets a right
            // margin of 5 times the screen density, e.g. 15px at density 3.
            if ((count++) != seriesList.size() - 1) {
                linearParam.rightMargin = (int) (NavigationUtils.getScreenDensity((Activity) context) * 5);
            }
            listContainer.addView(conversionView, linearParam);
        }
    }

    @Override
    public void onClick(View v) {
        //更多
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = 2;// 同系列课程点击时的handler message的what值
        handler.sendMessage(msg);
    }

    private void onItemClick(RecommendListRespModel data, View v) {
        // Each card passes the item it captured in setData to the detail jump.
        NavigationUtils.jumpToDetail(context, data);
    }

}
