/*
 * Shows the signed-in user's activities as a paged pull-to-refresh list loaded from the server.
 * loadActivities requests the page in pageIndex. onRequestFinished stores each page's response in
 * responseCache by page number and passes its items to refreshItems, which merges them into the
 * shared items list and updates the adapter, the empty view and the pull mode. Pull-down, the
 * reload button and an "action_refresh" broadcast all reset to page 1 and clear the cache before
 * loading; pull-up and scrolling near the end advance pageIndex first. onAccessResult records
 * failures and steps pageIndex back once both network and database access have failed.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.TimeUtils;
import app.config.AnywherePopManager;
import com.solsato.educationplatform.core.module.parser.ActivitiesParser;
import com.solsato.educationplatform.core.module.ui.adapter.ActivitiesAdapter;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ShopCartListReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ActivitiesListItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ActivitiesListRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.course2.ToastUtils;
import request.RequestBuilder2;
import request.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的->参与过的活动列表界面
 * 
 */
public class ActivitiesMangeAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	@BindView(R.id.lvPersonActivities)
	PullToRefreshListView refreshListView;
	@BindView(R.id.rLyt_search_empty)
	View rLyt_search_empty;//列表为空时显示
	@BindView(R.id.tvEmpty)
	TextView emptyTv;
	@BindView(R.id.tvEnter)
	TextView enterTv;
	private ActivitiesListRespModel activitiesResp;
	private ActivitiesAdapter adapter;
	/**
	 * Items of every page received so far, in page order; the adapter is built on this same list.
	 */
	private List<ActivitiesListItemRespModel> items = new ArrayList<ActivitiesListItemRespModel>();
	/**
	 * Maps a page number string to its last response; a cached result for a page already in here
	 * is ignored, so clearing it lets page 1 be applied again.
	 */
	private Map<String, ActivitiesListRespModel> responseCache = new HashMap<String, ActivitiesListRespModel>();
	/**
	 * 1-based page that loadActivities requests; callers change it before calling.
	 */
	private int pageIndex = 1;
	/**
	 * Cleared when a page after the first comes back empty; while false, scrolling does not
	 * trigger loads until a page with data arrives.
	 */
	private boolean hasMore = true;
	/**
	 * Set by onAccessResult and reset by loadActivities; both flags must be set during the same
	 * load before the error state is shown.
	 */
	private boolean netFailed;
	private boolean dbFailed;
	private String activitiesUrl;
	/**
	 * Index just past the last visible row, updated in onScroll and read when the scroll state
	 * changes.
	 */
	private int scrollBottom;
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An outside refresh restarts from page 1 with an empty cache, so the fresh page 1 is
			// not skipped as cached.
			pageIndex =1;
			responseCache.clear();
			loadActivities();
		}
	};

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		AnywherePopManager.getInstance(ActivitiesMangeAty.this).showNext(ActivitiesMangeAty.this, "15", "");
	}

	// 下拉刷新时的回调
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex =1;
		responseCache.clear();
		loadActivities();
	}

	// 上拉加载更多时的回调
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// loadActivities sends this new page number; onAccessResult undoes the increment if both
		// access paths fail.
		pageIndex++;
		loadActivities();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.abs_pulltorefresh_ics;
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		titleView.setText("我的活动");
		initView();
	}

	@OnClick({ R.id.tvEnter, R.id.btnReLoad })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvEnter:
			// With no activities URL, the enter link is hidden instead of opening anything.
			if (!TimeUtils.isEmpty(activitiesUrl)) {
				NavigationUtils.openWebview(this, activitiesUrl,"现场活动");
			} else {
				TextView enterTv = ((TextView) rLyt_search_empty.findViewById(R.id.tvEnter));
				enterTv.setVisibility(View.GONE);
			}
			break;
		case R.id.btnReLoad:
			pageIndex = 1;
			responseCache.clear();
			loadActivities();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored and list positions run one ahead of items indices: position 3
		// reads items.get(2).
		if (position < 1) {
			return;
		}
		PageStatistics.onEvent(this, null, "click_myActivity_item");
		//重新进入活动详情页面，需要根据不同的type跳转不同的详情页
		ActivitiesListItemRespModel activitiesItem=items.get(position-1);
		String type=activitiesItem.getType();
		String detailUrl= activitiesItem.getDetailUrl();
		// Type "3" items open their detail URL in a web view and do nothing if it is empty; every
		// other type opens MyActivitiesManagerAty with the item id.
		if (TextUtils.equals(type,"3")) {
			if(TextUtils.isEmpty(detailUrl)){
				return;
			}
			NavigationUtils.openWebview(this, detailUrl,"","0","4");
		}else{
			Intent itemIntent = new Intent(this, MyActivitiesManagerAty.class);
			itemIntent.putExtra(getString(R.string.intent_activityId), activitiesItem.getItemId());
			startActivity(itemIntent);
		}
	}

	/** 初始化UI */
	private void initView() {
		// Registered as not exported, so only this app's broadcasts reach the receiver; onDestroy
		// unregisters it.
		registerReceiver(refreshReceiver, new IntentFilter("action_refresh"), Context.RECEIVER_NOT_EXPORTED);// 更新
		AppUtils.setRefreshLabels(this, refreshListView);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(this);
		// The first page is requested before the scroll listener is attached.
		loadActivities();
		refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more when scrolling changes state with the last visible row from 9 rows
				// before to 3 rows after the adapter count: with 20 items, scrollBottom 11 to 23
				// qualifies.
				if (adapter != null && (scrollBottom > adapter.getCount() - 10 && scrollBottom < adapter.getCount() + 4)) {
					// Requires possible further pages and enough items to fill every page up to
					// pageIndex: with pageIndex 2 and a page size of 10, that needs at least 20
					// items.
					if (hasMore && adapter.getCount() >= pageIndex * AppUtils.PAGE_SIZE) {
						pageIndex++;
						loadActivities();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				scrollBottom = firstVisibleItem + visibleItemCount;
			}
		});
	}

	/**
	 * 请求我的活动数据
	 */
	private void loadActivities() {
		setRefreshPending(true);
		// Reset for each load, so onAccessResult judges only this request.
		netFailed = false;
		dbFailed = false;
		ShopCartListReqModel request = new ShopCartListReqModel();
		// The page number is sent as a string and later used as the responseCache key.
		request.setPageNum("" + pageIndex);
		request.setUids(SettingsStore.getStringOrDefault(ActivitiesMangeAty.this, "uids"));
		// Results are handled in onRequestFinished and onAccessResult, which both check for this
		// request type.
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.personcenter_interface_activitieslist), request), ResponseParser.create(ActivitiesListRespModel.class, new ActivitiesParser()));
	}

	/**
	 * 操作完成后刷新活动(view)和数据(model)
	 */
	@SuppressWarnings("unchecked")
	private void refreshItems(ShopCartListReqModel request, List<ActivitiesListItemRespModel> datas) {
		// Page 1 starts a fresh list, so a refresh replaces all earlier pages.
		if (Integer.valueOf(request.getPageNum()) == 1) {
			items.clear();
		}
		// oldindex is the first slot of the request's page: page 3 with pageSize 10 gives slots
		// 20 to 29. If the list already covers them, the page is overwritten in place; otherwise
		// it is appended.
		int oldindex = (Integer.valueOf(request.getPageNum()) - 1) * AppUtils.PAGE_SIZE;
		int index = 0;
		// With 15 items and a 5-item page 2 at page size 10, 15 < 10 + 5 is false, so slots 10 to
		// 14 are overwritten.
		if (items.size() < oldindex + datas.size()) {
			items.addAll(datas);
		} else {
			for (int i = oldindex; i < oldindex + datas.size(); i++, index++) {
				items.set(i, datas.get(index));
			}
		}
		if (adapter == null) {
			adapter = new ActivitiesAdapter(this, items);
			refreshListView.setAdapter(adapter);
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
		// The empty view is set up every time, but the list shows it only while it has no rows.
		rLyt_search_empty.setVisibility(View.VISIBLE);
		emptyTv.setText("您还未报名过活动");
		activitiesUrl = SettingsStore.getStringOrDefault(this, "activitiesUrl");
		if (TextUtils.isEmpty(activitiesUrl)) {
			enterTv.setVisibility(View.GONE);
		} else {
			enterTv.setVisibility(View.VISIBLE);
			enterTv.setText("去现场活动逛逛");
		}
		NavigationUtils.setEmptyState(rLyt_search_empty, "no_date", R.drawable.emptyview_tips);
		refreshListView.setEmptyView(rLyt_search_empty);
		// Fewer items than pageIndex full pages means the last page was short, so pull-up is
		// turned off; for example, page 2 with 17 items at page size 10.
		if (items.size() < pageIndex * AppUtils.PAGE_SIZE) {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			AppUtils.setRefreshLabels(this, refreshListView);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean isFromCache) {
		super.onRequestFinished(taskId, request, response, isFromCache);
		refreshListView.onRefreshComplete();
		if (request instanceof ShopCartListReqModel) {
			ShopCartListReqModel shopRequest = (ShopCartListReqModel) request;
			activitiesResp = (ActivitiesListRespModel) response;
			// A cached response for a page already stored is ignored; network responses are always
			// applied.
			if (responseCache.get(shopRequest.getPageNum()) == null||!isFromCache) {
				List<ActivitiesListItemRespModel> datas = activitiesResp.getList();
				// An empty later page ends paging: a toast is shown, pull-up is turned off and
				// nothing is merged. An empty page 1 still goes through refreshItems, so the empty
				// view appears.
				if ((datas == null || datas.isEmpty()) && pageIndex != 1) {
					hasMore = false;
					ToastUtils.showToast(this, getString(R.string.common_no_more), false);
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					refreshListView.mFooterLoadingView.setLastMode();// 更改底部刷新样式
					return;
				}
				hasMore = true;
				responseCache.put(shopRequest.getPageNum(), activitiesResp);
				// A null list is replaced by an empty one because refreshItems reads its size.
				refreshItems(shopRequest, datas != null ? datas : new ArrayList<ActivitiesListItemRespModel>());
			}
		}
	}

	@Override
	public void onAccessResult(long taskId, RequestModel request, AccessResult accessResult) {
		super.onAccessResult(taskId, request, accessResult);
		refreshListView.onRefreshComplete();
		if (request instanceof ShopCartListReqModel) {
			if (accessResult instanceof NetAccessResult) {
				netFailed = true;
			}
			if (accessResult instanceof DBAccessResult) {
				dbFailed = true;
			}
			// The error state appears only after both network and database access have failed for
			// the same load; stepping pageIndex back makes the next pull-up ask for the same page.
			if (netFailed && dbFailed) {
				if (pageIndex > 1) {
					pageIndex--;
				}
				NavigationUtils.setEmptyState(rLyt_search_empty, "network_error");
				refreshListView.setEmptyView(rLyt_search_empty);
			}
		}
	}
	protected boolean hideFloatWindow() {
		return true;
	}
	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}
	@Override
	protected void refreshData(boolean forceUpdate) {
		// A forced refresh closes the screen instead of reloading it.
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}
}
