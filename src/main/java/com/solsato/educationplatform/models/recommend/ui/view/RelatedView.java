/*
 * Shows a titled list of related courses. setData clears the container and, for a non-empty list,
 * sets the count text and adds one row per item built by RecommendListAdapter. onClick sends a
 * message with what 1 to the Handler given to setData.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import app.ui.adapter2.RecommendListAdapter;

/**
 * 相关布局
 */
public class RelatedView extends FrameLayout implements View.OnClickListener {
    TextView countView;
    LinearLayout listContainer;
    TextView titleView;
    private Context context;
    private Handler handler;
    private RecommendListAdapter adapter;

    public RelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Each row is requested with no recycled view and added in list order; the adapter must
     * already hold this same list, which setData arranges.
     */
    private void addItems(List<RecommendListRespModel> data) {
        for (int i = 0; i < data.size(); i++) {
            View view = adapter.getView(i, null, listContainer);
            listContainer.addView(view);
        }
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = View.inflate(context, R.layout.common_title_and_grid, this);
        //标题
        titleView = rootView.findViewById(R.id.title_textview);
        titleView.setText("相关");
        countView = rootView.findViewById(R.id.count_textView);
        //布局
        listContainer = rootView.findViewById(R.id.font_container);
    }

    @SuppressLint("SetTextI18n")
    public void setData(List<RecommendListRespModel> relatedList, Handler handler, String relationCourseCount) {
        // The Context is cast to Activity; once that activity is finishing or destroyed, nothing
        // is changed.
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        this.handler = handler;
        // The container is cleared before the empty check, so a null or empty list leaves no rows
        // while the count text keeps its last value.
        listContainer.removeAllViews();
        //如果为空，则跳过布局
        if (relatedList == null || relatedList.isEmpty()) {
            return;
        }
        countView.setText(relationCourseCount + "条");
        adapter = new RecommendListAdapter(context);
        adapter.setItems(relatedList);
        addItems(relatedList);
    }

    @Override
    public void onClick(View v) {
        //更多
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }
}
