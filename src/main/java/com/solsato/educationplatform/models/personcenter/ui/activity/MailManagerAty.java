/*
 * Shows the user's postal items as a paged pull-to-refresh list that can be filtered by category.
 * requestMails sends the current pageNum, classifyId and stored uids, and its results arrive in
 * onRequestFinished, possibly twice per page: once from the local store and once from the network.
 * updateList merges each page into mailList at that page's offset. The category list comes from
 * the first response that carries one and becomes a drop-down popup opened from the title's right
 * text. Pull-down, the empty-view retry button and a category pick all restart at page 1 with
 * responseCache cleared.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import com.solsato.educationplatform.core.person.view.adapter.MailAdapter;
import app.config.AnywherePopManager;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MailManagerReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailManagerClassfyRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailManagerItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailManagerPropertyRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import request.RequestBuilder2;
import request.ResponseParser;
import app.images.NavigationUtils;
import app.course2.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailManagerAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(R.id.refresh_sv)
	PullToRefreshListView refreshListView;
	@BindView(R.id.view_empty)
	View emptyLayout;
	@BindView(R.id.tv_empty)
	TextView emptyTv;

	/**
	 * 1-based page index sent with each request. Pull-up increments it before requesting, and a
	 * double failure in onAccessResult steps it back.
	 */
	private int pageNum = 1;// 当前页
	/**
	 * Pages already rendered, keyed by the page-number string of their request. A cache-sourced
	 * response for a page in here is ignored, so a late local copy cannot overwrite network data;
	 * it must be cleared whenever paging restarts at 1.
	 */
	private Map<String, MailManagerPropertyRespModel> responseCache = new HashMap<String, MailManagerPropertyRespModel>();
	/**
	 * Built by showClassifyPopup right after classifyList is first filled; onClick checks
	 * classifyList first, so it never shows a popup that was not built.
	 */
	private PopupWindow classifyPopup;// 分类Popup
	/**
	 * Assigned only in onRequestFinished, from the first response while this is still empty; it
	 * becomes null if that response has no category list.
	 */
	private List<MailManagerClassfyRespModel> classifyList = new ArrayList<MailManagerClassfyRespModel>();
	private List<MailManagerItemRespModel> mailList = new ArrayList<MailManagerItemRespModel>();

	private MailAdapter adapter;// listView适配器
	/**
	 * Last response that was not skipped as a repeat from cache; only read inside
	 * onRequestFinished.
	 */
	private MailManagerPropertyRespModel lastResponse;
	/**
	 * Set by onAccessResult per failure source and cleared by requestMails; both must be true
	 * before the error view shows.
	 */
	private boolean netFailed;
	private boolean dbFailed;

	private String classifyId = "-1";// -1:全部

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		titleView.setText("邮寄管理");
		// The right title text doubles as the category button, showing the picked category name or
		// "分类" for all.
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("分类");
		Drawable drawable = getResources().getDrawable(
				R.drawable.tips_triangle_down);
		rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
				null);
		rightTextView.setCompoundDrawablePadding(8);
		initView();
		// First page request; the category popup is built only once its response arrives.
		requestMails();
		PageStatistics.onEvent(this, null, "click_mail_sortAll");
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		AnywherePopManager.getInstance(this).showNext(this, "11", "");
	}

	@Override
	protected void initData() {

	}

	private void initView() {
		AppUtils.setRefreshLabels(this, refreshListView);
		refreshListView.setOnRefreshListener(this);
		emptyLayout.findViewById(R.id.rl_noNet_refresh).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retry restarts at page 1 and clears the cache so a cached copy of page 1
						// is rendered again.
						pageNum = 1;
						responseCache.clear();
						requestMails();
					}
				});
	}

	private void updateList(MailManagerReqModel req,
			List<MailManagerItemRespModel> respList) {
		// Page 1 always starts from an empty list, so rows of a previous category or refresh are
		// dropped.
		if (Integer.valueOf(req.getPageNum()) == 1) {
			mailList.clear();
		}
		// The page's slot in mailList runs from startPosition to endPosition. With PAGE_SIZE 10
		// and page 2 returning 10 rows: start 10, end 20. If mailList holds 10 rows, the empty
		// tail sublist(10,10) is cleared and the rows appended. If the network copy of that page
		// arrives next, mailList already has 20 rows, so indices 10 to 19 are overwritten in place
		// instead of duplicated.
		int startPosition = (Integer.valueOf(req.getPageNum()) - 1) * AppUtils.PAGE_SIZE;
		int endPosition = startPosition + respList.size();
		if (mailList.size() < endPosition) {
			// Everything from the page start onward is dropped before appending, so a shorter
			// earlier copy of this page is replaced rather than extended; min keeps the index
			// valid when earlier pages are missing.
			mailList.subList(Math.min(startPosition, mailList.size()), mailList.size()).clear();
			mailList.addAll(respList);
		} else {
			for (int i = 0; startPosition < endPosition; i++, startPosition++) {
				mailList.set(startPosition, respList.get(i));
			}
		}
		// The adapter and the "no mail" empty view are set up on the first render only; later
		// renders reuse the adapter.
		if (adapter == null) {
			adapter = new MailAdapter(this, mailList);
			refreshListView.setAdapter(adapter);
			emptyLayout.setVisibility(View.VISIBLE);
			NavigationUtils.setEmptyState(emptyLayout,
					"no_date", R.drawable.ic_list_empty);
			refreshListView.setEmptyView(emptyLayout);
			emptyTv.setText("抱歉，暂无邮寄信息");
		} else {
			adapter.setList(mailList);
			adapter.notifyDataSetChanged();
		}
		// Fewer rows than pageNum full pages means the last page was short, so pull-up is turned
		// off. Example: pageNum 2, PAGE_SIZE 10 and 15 rows gives 15 < 20, leaving only pull-down.
		// This reads the field pageNum, not the response's page.
		if (mailList.size() < AppUtils.PAGE_SIZE * pageNum) {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			AppUtils.setRefreshLabels(this, refreshListView);
		}
	}

	private void requestMails() {
		netFailed = false;
		dbFailed = false;
		// "-1" asks for all categories. The page number is sent as a string, the same string later
		// used as the responseCache key.
		MailManagerReqModel req = new MailManagerReqModel();
		req.setClassifyId(classifyId);
		req.setPageNum(pageNum + "");
		req.setUids(SettingsStore.getStringOrDefault(this, "uids"));
		// The response is parsed into MailManagerPropertyRespModel with a DbCacheHandler, so
		// results can come from the local store (responseFromCache) as well as the network.
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl
				+ getString(R.string.url_maillist), req),
				ResponseParser.create(MailManagerPropertyRespModel.class,
						new DbCacheHandler()));
	}

	/**
	 * 筛选框Popup
	 * 
	 * @param selectId 当前选中的分类id
	 */
	public void showClassifyPopup(String selectId) {
		// Rebuilds the popup from classifyList; selectId decides which entry starts highlighted.
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.aty_choice_right_filter_lvy, null);
		int w = NavigationUtils.dpToPx(this, 90);
		this.classifyPopup = new PopupWindow(layout, w,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// With an empty category list the popup is still constructed but has no entries.
		if (classifyList != null && !classifyList.isEmpty()) {
			for (int i = 0; i < classifyList.size(); i++) {
				final MailManagerClassfyRespModel classify = classifyList
						.get(i);
				// position is captured per item so the click handler can recolor entries by index.
				final int position = i;
				View itemView = getLayoutInflater().inflate(
						R.layout.aty_choice_right_filter_item, null);
				final TextView classifyName = (TextView) itemView
						.findViewById(R.id.tv_filtre);
				classifyName.setText(classify.getClassifyName());
				classifyName
						.setTextColor(TextUtils.equals(classify.getClassifyId(),
								selectId) ? getResources().getColor(
								R.color.text_color_bottom_item) : getResources()
								.getColor(R.color.balck_transparent_color));
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String classifyName = classify.getClassifyName();
						// Analytics events are chosen by the displayed name; names other than
						// these five log nothing.
						if (TextUtils.equals(classifyName, "全部")) {
							PageStatistics.onEvent(MailManagerAty.this, null,
									"click_mail_sortAll");
						} else if (TextUtils.equals(classifyName, "教材")) {
							PageStatistics.onEvent(MailManagerAty.this, null,
									"click_mail_sortExtbook");
						} else if (TextUtils.equals(classifyName, "发票")) {
							PageStatistics.onEvent(MailManagerAty.this, null,
									"click_mail_sortInvoice");
						} else if (TextUtils.equals(classifyName, "证书")) {
							PageStatistics.onEvent(MailManagerAty.this, null,
									"click_mail_sortCertificate");
						} else if (TextUtils.equals(classifyName, "其它")) {
							PageStatistics.onEvent(MailManagerAty.this, null,
									"click_mail_sortOther");
						}
						classifyId = classify.getClassifyId();
						// "-1" means all categories, so the button goes back to its default label.
						if (TextUtils.equals(classifyId, "-1")) {
							rightTextView.setText("分类");
						} else {
							rightTextView.setText(classifyName);
						}
						// A category switch restarts paging: page 1, cache cleared so cached data
						// for the new category renders, and the list emptied at once.
						pageNum = 1;
						responseCache.clear();
						mailList.clear();
						requestMails();
						// Only the tapped index gets the selected color; all others get the normal
						// one.
						for (int i = 0; i < layout.getChildCount(); i++) {
							TextView filtrateTv = (TextView) layout
									.getChildAt(i).findViewById(R.id.tv_filtre);
							filtrateTv
									.setTextColor((position == i) ? getResources()
											.getColor(
													R.color.text_color_bottom_item)
											: getResources()
													.getColor(
															R.color.balck_transparent_color));
						}
						classifyPopup.update();
						classifyPopup.dismiss();
					}
				});
				layout.addView(itemView);
			}
			classifyPopup.setFocusable(true);
			classifyPopup.setBackgroundDrawable(null);
			classifyPopup.setOutsideTouchable(true);
			classifyPopup.update();
			// A non-null background lets a PopupWindow react to outside touches and Back on older
			// Android versions; setOutsideTouchable alone does not.
			classifyPopup.setBackgroundDrawable(new BitmapDrawable());
			layout.setFocusable(true);
			layout.setFocusableInTouchMode(true);
		}
	}

	@OnClick({ R.id.rl_title_edit })
	public void onClick(View v) {
		if (v.getId() == R.id.rl_title_edit) {
			PageStatistics.onEvent(this, null, "click_mail_sort");
			// Categories arrive with the first successful response; until then there is nothing to
			// show.
			if (classifyList == null || classifyList.size() == 0) {
				ToastUtils.showToast(this, "暂无分类，请刷新页面", Toast.LENGTH_SHORT);
				return;
			}
			// Anchored under the right title text, shifted 40dp left and 6dp up.
			classifyPopup.showAsDropDown(rightTextView,
					-NavigationUtils.dpToPx(this, 40),
					-NavigationUtils.dpToPx(this, 6));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNum = 1;
		responseCache.clear();
		requestMails();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Next page; responseCache is kept so pages already rendered skip their cached copies.
		pageNum++;
		requestMails();
	}

	@Override
	protected void refreshData(boolean forceUpdate) {
		// This screen's refresh hook closes it rather than reloading.
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mail_manager;
	}

	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}

	@Override
	public void onRequestFinished(long taskId, RequestModel request,
			ResponseModel response, boolean responseFromCache) {
		super.onRequestFinished(taskId, request, response,
				responseFromCache);
		refreshListView.onRefreshComplete();
		if (request instanceof MailManagerReqModel) {
			MailManagerReqModel req = (MailManagerReqModel) request;
			// A cached response for a page already rendered is dropped; network responses always
			// pass, and so do cached ones for pages not yet shown.
			if (responseCache.get(req.getPageNum()) != null && responseFromCache) {
				return;
			} else {
				lastResponse = (MailManagerPropertyRespModel) response;
				List<MailManagerItemRespModel> respList = lastResponse.getList();
				// An empty later page means no more data: toast and stop, leaving list and cache
				// untouched. An empty page 1 continues, so the empty view shows.
				if ((respList == null || respList.isEmpty()) && pageNum != 1) {
					ToastUtils
					.showToast(this, getString(R.string.no_more_data),
							false);
					return;
				}
				if (respList == null) {
					respList = new ArrayList<MailManagerItemRespModel>();
				}
				responseCache.put(req.getPageNum(), lastResponse);
				// Categories are taken from the first response that has some, and the popup is
				// built then with the current classifyId highlighted.
				if (classifyList == null || classifyList.isEmpty()) {
					classifyList = lastResponse.getClassifyList();
					showClassifyPopup(classifyId);
				}
				updateList(req, respList);
			}
		}
	}

	@Override
	public void onAccessResult(long taskId, RequestModel request,
			AccessResult accessResult) {
		super.onAccessResult(taskId, request, accessResult);
		refreshListView.onRefreshComplete();
		if (accessResult instanceof NetAccessResult) {
			netFailed = true;
		}
		if (accessResult instanceof DBAccessResult) {
			dbFailed = true;
		}
		// The error view appears only once both the network and the local read have failed; these
		// flags are reset only when a new request starts. A page beyond the first is then stepped
		// back, so the next pull-up asks for it again.
		if (netFailed && dbFailed) {
			emptyLayout.setVisibility(View.VISIBLE);
			NavigationUtils.setEmptyState(emptyLayout, "network_error");
			refreshListView.setEmptyView(emptyLayout);
			if (pageNum > 1)
				pageNum--;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
