/*
 * Shows a course's comment section. The layout is inflated into this frame once, at construction.
 * bindData later fills it either with an empty-state text or with a count, an average-grade rating
 * and one row per comment built by a CommentAdapter. Clicks on the header layout go as a message
 * to the Handler from the most recent bindData call.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;

import java.util.List;

import app.home.adapter.CommentAdapter;

public class CommentView extends FrameLayout implements View.OnClickListener{
	/**
	 * This context is used both for inflation and as the Activity whose state bindData checks.
	 */
	private Context context;


	private LinearLayout itemContainer;  //添加商品评论到这个线性布局
	private RatingBar ratingBar;
	private TextView emptyText,countText,scoreLabel;         //没有商品评论，显示该控件
	private RelativeLayout scoreLayout;
	private LinearLayout headerLayout;                 //更多评论布局

	private Handler handler;

	private CommentAdapter adapter;
	public CommentView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}

	/**
	 * Asks the adapter for a fresh view per index, with no recycled view, so every comment becomes
	 * a real child of itemContainer. The adapter must already hold this same list, which bindData
	 * sets first.
	 */
	private void addItemViews(List<CourseCommentItemRespModel> commentItems) {
	    for (int i =0;i < commentItems.size();i++){
	        View view = adapter.getView(i,null,itemContainer);
            itemContainer.addView(view);
        }
	}

	//初始化控件
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.course_recommend_comment_container, this);
		((TextView) findViewById(R.id.tv_label_name)).setText("学员评价");
		countText = findViewById(R.id.tv_count);
		headerLayout = findViewById(R.id.ll_comment_header);
		countText.setVisibility(VISIBLE);
		headerLayout.setVisibility(VISIBLE);
		itemContainer = (LinearLayout) findViewById(R.id.ll_item_container);
		emptyText = (TextView) findViewById(R.id.tv_comment_empty);
		scoreLayout = findViewById(R.id.rl_score_layout);
		scoreLabel = findViewById(R.id.score_label);
		ratingBar = findViewById(R.id.detail_ratingbar);
		headerLayout.setOnClickListener(this);
	}

	/**
	 * 初始化商品评论试图
	 */
	@SuppressLint("SetTextI18n")
	public void bindData(List<CourseCommentItemRespModel> CommonGoodsCommentEntityList, Handler handler, String commentCount, String avgGrade, CommentReportPop.ReportListener listener) {
		// Throws ClassCastException unless the view was created with an Activity context; for a
		// finishing or destroyed Activity it returns early and leaves the previous content
		// untouched.
		Activity activity = (Activity) context;
		if (activity.isDestroyed() || activity.isFinishing()) {
			return;
		}
		// Cleared before either branch so repeated calls do not stack old comment rows on top of
		// new ones.
		itemContainer.removeAllViews();
		this.handler = handler;
		if (CommonGoodsCommentEntityList == null || CommonGoodsCommentEntityList.isEmpty()) {
			emptyText.setVisibility(VISIBLE);
			itemContainer.setVisibility(GONE);
			countText.setVisibility(GONE);
			headerLayout.setVisibility(GONE);
			emptyText.setVisibility(VISIBLE);
		} else {
			emptyText.setVisibility(GONE);
			itemContainer.setVisibility(VISIBLE);
			emptyText.setVisibility(GONE);
			countText.setVisibility(VISIBLE);
			headerLayout.setVisibility(VISIBLE);
			scoreLayout.setVisibility(VISIBLE);
			countText.setText(commentCount + "条");
			scoreLabel.setText("综合评分");
			// avgGrade must be a numeric string such as "4.5"; null or non-numeric text makes
			// Float.parseFloat throw.
			ratingBar.setRating(Float.parseFloat(avgGrade));
			ratingBar.setIsIndicator(true);
			// A new adapter is built on each call, and it receives the report listener before any
			// rows are created.
			adapter = new CommentAdapter(context);
			adapter.setReportListener(listener);
			adapter.setComments(CommonGoodsCommentEntityList);
			addItemViews(CommonGoodsCommentEntityList);
		}
	}

	/**
	 * Sends what = 0 to the handler stored by the last bindData call, if any.
	 */
	@Override
	public void onClick(View v) {
		if (handler == null) {
			return;
		}
		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}
}
