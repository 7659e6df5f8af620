/*
 * Shows a paged list of notice messages of the type given by the intent, fetched over the network
 * and parsed through MessageTypeParser. Pull-down or the empty-view button reloads from page 1 and
 * clears the per-page response cache, and pull-up requests the next page. Each response reaches
 * onRequestFinished, which keeps one response per page number and hands the page to showMessages
 * to merge into messageList by index range. Failures reach onAccessResult, which shows the error
 * view only after both a network and a database failure for the same request. When opened with
 * hasNew "1", each applied page also sends a state-change request, and its completion saves a
 * local message state.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import request.RequestBuilder2;
import request.ResponseParser;
import app.course2.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.modules.personcenter.database.MessageTypeParser;
import com.solsato.educationplatform.core.person.ui.adapter.MessageNoticeAdapter;
import com.solsato.educationplatform.core.person.util.MessageStateUtils;
import com.solsato.educationplatform.core.person.util.NoticeDispatcher;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageModifyStateReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageTypeReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageTypeItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageTypeRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息公告
 */
public class MessageNoticeAty extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(R.id.pull_refresh_lv)
	PullToRefreshListView refreshListView;
	/**
	 * Empty view shared by the "no data" state set after each load and the "network error" state
	 * set in onAccessResult.
	 */
	@BindView(R.id.ll_empty)
	View msgEmptyILyt;
	private MessageNoticeAdapter adapter;
	/**
	 * Read from the intent in initView, before the first request, and sent unchanged with every
	 * request.
	 */
	private String type;
	/**
	 * Both error flags are reset by requestMessages and set by onAccessResult, so they only cover
	 * failures of the current request.
	 */
	private boolean netError;
	private boolean dbError;
	/**
	 * Intent extra; when it equals "1", every list response that is applied triggers a
	 * state-change call.
	 */
	private String hasNew;

	private List<MessageTypeItemRespModel> messageList = new ArrayList<MessageTypeItemRespModel>();
	/**
	 * 1-based page last requested: pull-down resets it to 1, pull-up increments it, and a page
	 * that fails on both sources steps it back by one.
	 */
	private int pageNum = 1;
	/**
	 * Keyed by the page-number string carried in the request, so it lines up with what
	 * showMessages reads.
	 */
	private Map<String, MessageTypeRespModel> responseCache = new HashMap<String, MessageTypeRespModel>();

	/**
	 * 请求消息公告
	 */
	private void requestMessages() {
		setRefreshPending(true);
		netError = false;
		dbError = false;
		MessageTypeReqModel paramModel = new MessageTypeReqModel();
		paramModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
		// The page goes out as a string and comes back on the request model; showMessages and the
		// cache read it from there, not from pageNum.
		paramModel.setPageNum("" + pageNum);
		paramModel.setType(type);
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl
						+ getString(R.string.message_classType),
				paramModel),
				ResponseParser.create(
						MessageTypeRespModel.class,
						new MessageTypeParser()));
	}

	private void initView() {
		titleView.setText("公告消息");
		AppUtils.setRefreshLabels(this, refreshListView);
		refreshListView.setOnRefreshListener(this);
		type = getIntent().getStringExtra("type");
		hasNew = getIntent().getStringExtra("hasNew");
		msgEmptyILyt.findViewById(R.id.tv_empty_btn_refresh)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same effect as a pull-down: restart at page 1 with an empty cache.
						pageNum = 1;
						responseCache.clear();
						requestMessages();
					}
				});
	}

	/**
	 * 展示消息
	 *
	 * @param paramModel
	 * @param itemList
	 */
	private void showMessages(MessageTypeReqModel paramModel,
							  List<MessageTypeItemRespModel> itemList) {
		// A first page replaces the whole list instead of merging into it.
		if (Integer.valueOf(paramModel.getPageNum()) == 1) {
			messageList.clear();
		}
		// Slot range for this page, derived from the request's page. With a page size of 10 and
		// page 3, a 10-item page covers indices 20 to 29.
		int startIndex = (Integer.valueOf(paramModel.getPageNum()) - 1) * AppUtils.PAGE_SIZE;
		int endIndex = startIndex + itemList.size();
		// If the list does not reach this page's end, everything from startIndex (or from the list
		// end, if shorter) is cut and the page appended; e.g. 25 held, page 3 with 10 items: slots
		// 20–24 removed, 10 added, size 30. Otherwise the slots are overwritten in place; e.g. 30
		// held, page 2 reloaded with 10 items: slots 10–19 replaced, 20–29 kept.
		if (messageList.size() < endIndex) {
			messageList.subList(Math.min(startIndex, messageList.size()), messageList.size()).clear();
			messageList.addAll(itemList);
		} else {
			int j = 0;
			for (int i = startIndex; i < endIndex; i++) {
				messageList.set(i, itemList.get(j));
				j++;
			}
		}
		// The adapter is built on the first page that arrives, which is also when the list is made
		// visible; later pages only refresh it.
		if (adapter == null) {
			refreshListView.setVisibility(View.VISIBLE);
			adapter = new MessageNoticeAdapter(this, messageList);
			refreshListView.setAdapter(adapter);
		} else {
			adapter.setList(messageList);
			adapter.notifyDataSetChanged();
		}
		NavigationUtils.setEmptyState(msgEmptyILyt, "no_date");
		refreshListView.setEmptyView(msgEmptyILyt);
		// Pull-up stays enabled only when the list holds at least PAGE_SIZE × pageNum items, that
		// is, the last page was full; with a page size of 10 and page 2, 17 items allow only
		// pull-down.
		if (messageList.size() < AppUtils.PAGE_SIZE * pageNum) {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			AppUtils.setRefreshLabels(this, refreshListView);
		}
	}

	@Override
	protected void refreshData(boolean forceUpdate) {
		// A refresh request from the base class closes this screen instead of reloading.
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_personcenter_msg;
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
		initView();
		requestMessages();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(MessageNoticeAty.this,
						MessageNoticeDetatilAty.class);
				// Positions from the pull-to-refresh list are one past the data index, so position
				// 1 is messageList[0].
				MessageTypeItemRespModel item = messageList.get(position - 1);
				intent.putExtra("title", item.getTitle());
				intent.putExtra("time", item.getTime());
				intent.putExtra("content", item.getContent());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPageEnd(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing the cache lets the cached and the network response for page 1 both be applied
		// again.
		pageNum = 1;
		responseCache.clear();
		requestMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The cache is kept here, so a page already held ignores a cached response and only takes
		// a fresh one.
		pageNum++;
		requestMessages();
	}

	@Override
	public void onAccessResult(long taskId, RequestModel requestHttpModel,
								 AccessResult accessResult) {
		super.onAccessResult(taskId, requestHttpModel, accessResult);
		refreshListView.onRefreshComplete();
		// These flags accumulate across one request's responses. The error state shows only once
		// both a network and a database failure have been reported.
		if (accessResult instanceof NetAccessResult)
			netError = true;
		if (accessResult instanceof DBAccessResult)
			dbError = true;
		if (netError && dbError) {
			NavigationUtils.setEmptyState(msgEmptyILyt, "network_error");
			refreshListView.setEmptyView(msgEmptyILyt);
			// Stepping back means the next pull-up asks for the same page again; page 1 is never
			// decremented.
			if (pageNum > 1) {
				pageNum--;
			}
		}
	}

	@Override
	public void onRequestFinished(long taskId, RequestModel requestHttpModel,
								  ResponseModel responseHttpModel, boolean isCache) {
		super.onRequestFinished(taskId, requestHttpModel, responseHttpModel,
				isCache);
		refreshListView.onRefreshComplete();
		if (requestHttpModel instanceof MessageTypeReqModel) {
			MessageTypeReqModel paramModel = (MessageTypeReqModel) requestHttpModel;
			//判断是否缓存数据,多的翻页请求还可重复执行
			if (responseCache.get(paramModel.getPageNum()) == null || !isCache) {
				MessageTypeRespModel responseModel = (MessageTypeRespModel) responseHttpModel;
				List<MessageTypeItemRespModel> itemList = responseModel
						.getMessageList();
				// An empty page past the first shows a toast and returns before caching or
				// touching the list; this test uses the field pageNum, not the request's page.
				if ((itemList == null || itemList.isEmpty()) && pageNum != 1) {
					ToastUtils.showToast(this,
							getString(R.string.query_error), false);
					return;
				}
				// A null list on page 1 becomes empty, so showMessages clears the list and the "no
				// data" view appears.
				if (itemList == null) {
					itemList = new ArrayList<MessageTypeItemRespModel>();
				}
				responseCache.put(paramModel.getPageNum(), responseModel);
				showMessages(paramModel, itemList);
				// Sent after every applied page while hasNew is "1"; the completion lands in the
				// MessageModifyStateReqModel branch below.
				if (TextUtils.equals(hasNew, "1")) {
					setRequestEnabled(true);
					NoticeDispatcher.modifyState(this, this,
							"3", "");
				}
			}
		} else if (requestHttpModel instanceof MessageModifyStateReqModel) {
			// The local message state is saved only once the state-change request completes.
			MessageStateUtils.saveState(this,
					"3", "0");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onPageStart(this);
	}
}
