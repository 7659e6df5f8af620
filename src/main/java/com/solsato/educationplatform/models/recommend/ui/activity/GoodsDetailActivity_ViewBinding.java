/*
 * Connects GoodsDetailActivity to its layout and routes clicks on ten views to the activity's
 * single onClick(View) handler. The constructor stores every required view in a field of the
 * activity and fails with an exception if any of them is missing or has the wrong type. Seven of
 * the clickable views are required; the other three are looked up with plain findViewById and get
 * a listener only when present. The binding keeps its own reference to each clickable view,
 * because unbind first nulls the activity's fields and then still has to remove those listeners.
 * unbind may run only once per binding.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.recommend.ui.view.CommentView;
import com.solsato.educationplatform.models.recommend.ui.view.FlowViewGroup;
import com.solsato.educationplatform.models.recommend.ui.view.ObserveScrollView;
import com.solsato.educationplatform.models.recommend.ui.view.RelatedView;
import com.solsato.educationplatform.models.recommend.ui.view.SeriesView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind sets it to null and uses that to refuse a
	 * second call.
	 */
	private GoodsDetailActivity target;

	/**
	 * These ten fields hold the views that received click listeners so unbind can detach them;
	 * three of them (accessLyt, playStartImg, collectImg) stay null when the layout lacks those
	 * views.
	 */
	private View creditrLytView;

	private View introductionOpenTvView;

	private View backImgBtnView;

	private View moreImgBtnView;

	private View playrLytView;

	private View priceExplainImgView;

	private View suspendedImgView;

	private View accessLytView;

	private View playStartImgView;

	private View collectImgView;

	@UiThread
	public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
		this.target = target;

		// Reused for each clickable view: it is looked up untyped, cast into the activity's field,
		// remembered in this binding and then given a listener.
		View view;
		target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refreshScrollView, "field 'refreshScrollView'", ObserveScrollView.class);
		target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
		target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
		target.priceTxt = Utils.findRequiredViewAsType(source, R.id.priceTxt, "field 'priceTxt'", TextView.class);
		target.discountsImg = Utils.findRequiredViewAsType(source, R.id.discountsImg, "field 'discountsImg'", ImageView.class);
		target.orginPriceTxt = Utils.findRequiredViewAsType(source, R.id.orginPriceTxt, "field 'orginPriceTxt'", TextView.class);
		target.labelslayout = Utils.findRequiredViewAsType(source, R.id.labels_layout, "field 'labelslayout'", FlowViewGroup.class);
		target.labelsRlyt = Utils.findRequiredViewAsType(source, R.id.lables_rlyt, "field 'labelsRlyt'", RelativeLayout.class);
		target.studyCountTxt = Utils.findRequiredViewAsType(source, R.id.studyCountTxt, "field 'studyCountTxt'", TextView.class);
		target.creditTxt = Utils.findRequiredViewAsType(source, R.id.creditTxt, "field 'creditTxt'", TextView.class);
		// findRequiredView followed by castView keeps the untyped View at hand for the listener
		// and for unbind, while the activity gets the LinearLayout type it declares.
		view = Utils.findRequiredView(source, R.id.creditrLyt, "field 'creditrLyt'");
		target.creditrLyt = Utils.castView(view, R.id.creditrLyt, "field 'creditrLyt'", LinearLayout.class);
		creditrLytView = view;
		// DebouncingOnClickListener runs doClick only while its enabled flag is set, and after a
		// click it re-enables by posting to the main thread, so a second tap landing before that
		// post runs is dropped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.introductionlLyt = Utils.findRequiredViewAsType(source, R.id.introductionlLyt, "field 'introductionlLyt'", LinearLayout.class);
		target.introductionTxt = Utils.findRequiredViewAsType(source, R.id.introductionTxt, "field 'introductionTxt'", TextView.class);
		view = Utils.findRequiredView(source, R.id.introductionOpenTv, "field 'introductionOpenTv'");
		target.introductionOpenTv = Utils.castView(view, R.id.introductionOpenTv, "field 'introductionOpenTv'", TextView.class);
		introductionOpenTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", CommentView.class);
		target.seriesView = Utils.findRequiredViewAsType(source, R.id.seriesView, "field 'seriesView'", SeriesView.class);
		target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'recommendView'", RelatedView.class);
		target.isBuyTv = Utils.findRequiredViewAsType(source, R.id.isBuyTv, "field 'isBuyTv'", TextView.class);
		target.headerrlyt = Utils.findRequiredViewAsType(source, R.id.headerrlyt, "field 'headerrlyt'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.backImgBtn, "field 'backImgBtn'");
		target.backImgBtn = Utils.castView(view, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
		backImgBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.moreImgBtn, "field 'moreImgBtn'");
		target.moreImgBtn = Utils.castView(view, R.id.moreImgBtn, "field 'moreImgBtn'", ImageButton.class);
		moreImgBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.headerTitleTv, "field 'headerTitleTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.playrLyt, "field 'playrLyt'");
		target.playrLyt = Utils.castView(view, R.id.playrLyt, "field 'playrLyt'", RelativeLayout.class);
		playrLytView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.playTv = Utils.findRequiredViewAsType(source, R.id.playTv, "field 'playTv'", TextView.class);
		target.mBVideoView = Utils.findRequiredViewAsType(source, R.id.mBVideoView, "field 'mBVideoView'", BDCloudVideoView.class);
		target.mBVideorLyt = Utils.findRequiredViewAsType(source, R.id.mBVideorLyt, "field 'mBVideorLyt'", LinearLayout.class);
		target.mBVideoImg = Utils.findRequiredViewAsType(source, R.id.mBVideoImg, "field 'mBVideoImg'", ImageView.class);
		target.mBVideoImgTop = Utils.findRequiredViewAsType(source, R.id.mBVideoImgTop, "field 'mBVideoImgTop'", ImageView.class);
		target.videoTitlelLyt = Utils.findRequiredViewAsType(source, R.id.videoTitlelLyt, "field 'videoTitlelLyt'", LinearLayout.class);
		target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.videoTitleTv, "field 'videoTitleTv'", TextView.class);
		target.videoPriceTv = Utils.findRequiredViewAsType(source, R.id.videoPriceTv, "field 'videoPriceTv'", TextView.class);
		target.goodInfolLyt = Utils.findRequiredViewAsType(source, R.id.goodInfolLyt, "field 'goodInfolLyt'", LinearLayout.class);
		target.infolLyt = Utils.findRequiredViewAsType(source, R.id.infolLyt, "field 'infolLyt'", LinearLayout.class);
		// Bound without a type check, so failedLyt only needs to be some View in the layout.
		target.failedLyt = Utils.findRequiredView(source, R.id.failedLyt, "field 'failedLyt'");
		target.successlLyt = Utils.findRequiredViewAsType(source, R.id.successlLyt, "field 'successlLyt'", LinearLayout.class);
		target.playAgainrLyt = Utils.findRequiredViewAsType(source, R.id.playAgainrLyt, "field 'playAgainrLyt'", RelativeLayout.class);
		target.teacherLlyt = Utils.findRequiredViewAsType(source, R.id.teacherLlyt, "field 'teacherLlyt'", LinearLayout.class);
		target.durationTv = Utils.findRequiredViewAsType(source, R.id.durationTv, "field 'durationTv'", TextView.class);
		target.teachingTypeImg = Utils.findRequiredViewAsType(source, R.id.teachingTypeImg, "field 'teachingTypeImg'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.priceExplainImg, "field 'priceExplainImg'");
		target.priceExplainImg = Utils.castView(view, R.id.priceExplainImg, "field 'priceExplainImg'", ImageView.class);
		priceExplainImgView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.suspendedRlyt = Utils.findRequiredViewAsType(source, R.id.suspendedRlyt, "field 'suspendedRlyt'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.suspendedImg, "field 'suspendedImg'");
		target.suspendedImg = Utils.castView(view, R.id.suspendedImg, "field 'suspendedImg'", ImageView.class);
		suspendedImgView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Optional views use plain findViewById: when the layout has no such id, view is null, no
		// listener is set and binding carries on without error.
		view = source.findViewById(R.id.accessLyt);
		if (view != null) {
			accessLytView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
		}
		// These optional views also get no field in the activity; they exist in the binding only
		// so their listener can be removed later.
		view = source.findViewById(R.id.playStartImg);
		if (view != null) {
			playStartImgView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
		}
		view = source.findViewById(R.id.collectImg);
		if (view != null) {
			collectImgView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
		}
	}

	@Override
	@CallSuper
	public void unbind() {
		GoodsDetailActivity target = this.target;
		// A second call fails here rather than on a null view further down.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before any field so later calls see the binding as already released.
		this.target = null;

		// Every field the constructor assigned on the activity is set back to null, so the
		// activity no longer holds these views after unbind.
		target.refreshScrollView = null;
		target.headImg = null;
		target.titleTxt = null;
		target.priceTxt = null;
		target.discountsImg = null;
		target.orginPriceTxt = null;
		target.labelslayout = null;
		target.labelsRlyt = null;
		target.studyCountTxt = null;
		target.creditTxt = null;
		target.creditrLyt = null;
		target.introductionlLyt = null;
		target.introductionTxt = null;
		target.introductionOpenTv = null;
		target.commentView = null;
		target.seriesView = null;
		target.recommendView = null;
		target.isBuyTv = null;
		target.headerrlyt = null;
		target.backImgBtn = null;
		target.moreImgBtn = null;
		target.headerTitleTv = null;
		target.playrLyt = null;
		target.playTv = null;
		target.mBVideoView = null;
		target.mBVideorLyt = null;
		target.mBVideoImg = null;
		target.mBVideoImgTop = null;
		target.videoTitlelLyt = null;
		target.videoTitleTv = null;
		target.videoPriceTv = null;
		target.goodInfolLyt = null;
		target.infolLyt = null;
		target.failedLyt = null;
		target.successlLyt = null;
		target.playAgainrLyt = null;
		target.teacherLlyt = null;
		target.durationTv = null;
		target.teachingTypeImg = null;
		target.priceExplainImg = null;
		target.suspendedRlyt = null;
		target.suspendedImg = null;

		// The seven required clickable views are always non-null at this point, so their listeners
		// are removed without a check; the activity's own fields are already null, which is why
		// this binding's copies are used.
		creditrLytView.setOnClickListener(null);
		creditrLytView = null;
		introductionOpenTvView.setOnClickListener(null);
		introductionOpenTvView = null;
		backImgBtnView.setOnClickListener(null);
		backImgBtnView = null;
		moreImgBtnView.setOnClickListener(null);
		moreImgBtnView = null;
		playrLytView.setOnClickListener(null);
		playrLytView = null;
		priceExplainImgView.setOnClickListener(null);
		priceExplainImgView = null;
		suspendedImgView.setOnClickListener(null);
		suspendedImgView = null;
		// The three optional views are cleared only if they were found during construction,
		// matching the null checks there.
		if (accessLytView != null) {
			accessLytView.setOnClickListener(null);
			accessLytView = null;
		}
		if (playStartImgView != null) {
			playStartImgView.setOnClickListener(null);
			playStartImgView = null;
		}
		if (collectImgView != null) {
			collectImgView.setOnClickListener(null);
			collectImgView = null;
		}
	}
}
