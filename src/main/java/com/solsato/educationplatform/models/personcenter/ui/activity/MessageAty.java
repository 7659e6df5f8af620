/*
 * Lists the user's message categories (site letters, mail and notices) and opens the matching
 * detail screen on tap. requestMessages loads the list and runs on every onResume and pull-down,
 * so the first load and each return from a detail screen both reload it. onRequestFinished renders
 * the list response through refreshMessages and reloads after a MessageModifyStateReqModel
 * completes. A failure of the list request from both network and local store shows the network
 * error view.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.modules.personcenter.database.MessageParser;
import com.solsato.educationplatform.core.person.util.MessageStateUtils;
import app.codec.SettingsStore;
import com.solsato.educationplatform.core.person.view.adapter.MessageAdapter;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageModifyStateReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.OnlyUidsReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import request.RequestBuilder2;
import request.ResponseParser;
import app.util.LogUtil;

import java.util.List;

public class MessageAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	@BindView(R.id.refreshListView)
	PullToRefreshListView refreshListView;
	@BindView(R.id.view_empty)
	View msgEmptyILyt;
	@BindView(R.id.tv_empty)
	TextView emptyTv;

	private MessageAdapter adapter;
	/**
	 * Replaced by each non-empty response list; null until the first one.
	 */
	private List<MessageItemRespModel> messageList;
	/**
	 * Last applied response. While it is null a cached response is accepted; after that only
	 * network responses replace it.
	 */
	private MessageRespModel messageResp;
	private boolean netFailed;
	private boolean dbFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				// Positions are one higher than messageList indexes, so row 1 reads
				// messageList[0]. Each position is tied to a fixed screen, and positions other
				// than 1 to 3 do nothing.
				String s = String.valueOf(position);
				switch (s) {
				case "1":
					// 站内信
					intent = new Intent(MessageAty.this, MessageInformAty.class);
					intent.putExtra("type", messageList.get(position - 1).getType());
					intent.putExtra("hasNew", messageList.get(position - 1).getHasNew());
					startActivity(intent);
					break;
				case "2":
					// 邮寄信
					MessageItemRespModel model = messageList.get(position - 1);
					// The mail screen gets only the type, not hasNew.
					startActivity(new Intent(MessageAty.this, MessageMailAty.class)
					.putExtra("type", model.getType()));
					break;
				case "3":
					// 通知
					intent = new Intent(MessageAty.this, MessageNoticeAty.class);
					intent.putExtra("type", messageList.get(position - 1).getType());
					intent.putExtra("hasNew", messageList.get(position - 1).getHasNew());
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
	}
	
	private void initView() {
		titleView.setText("消息中心");
		AppUtils.setRefreshLabels(this, refreshListView);
		refreshListView.setOnRefreshListener(this);
		// Only pull-down is enabled, so onPullUpToRefresh has nothing to do.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		msgEmptyILyt.findViewById(R.id.rl_noNet_refresh).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retry reuses the normal request, which also resets the failure flags.
						requestMessages();
					}
				});
	}
	
	/**
	 * 刷新数据
	 *  
	 * @param response
	 */
	private void refreshMessages(MessageRespModel response) {
		List<MessageItemRespModel> newList = response.getList();
		// A null or empty list leaves the rows already on screen unchanged.
		if (newList == null || newList.isEmpty()) {
			return;
		}
		if (messageList != null) {
			messageList.clear();
		}
		messageList = newList;
		if (messageList != null && !messageList.isEmpty()) {
			// The adapter and the "no messages" empty view are created on the first non-empty
			// response; later responses swap the list into the same adapter.
			if (adapter == null) {
				adapter = new MessageAdapter(this, messageList);
				refreshListView.setAdapter(adapter);
				NavigationUtils.setEmptyState(msgEmptyILyt,
						"no_date", R.drawable.ic_message_empty);
				refreshListView.setEmptyView(msgEmptyILyt);
				emptyTv.setText("抱歉，暂无消息内容");
			} else {
				adapter.setList(messageList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void requestMessages() {
		netFailed = false;
		dbFailed = false;
		OnlyUidsReqModel req = new OnlyUidsReqModel();
		req.setUids(SettingsStore.getStringOrDefault(MessageAty.this,
				"uids"));
		// The response is parsed into MessageRespModel with MessageParser as its local-data
		// handler.
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl
				+ getString(R.string.url_msg_index), req),
				ResponseParser.create(MessageRespModel.class,
						new MessageParser()));
	}
	
	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_message;
	}

	@Override
	protected void initData() {
	}



	@Override
	public void onRequestFinished(long taskId, RequestModel request,
			ResponseModel response, boolean responseFromCache) {
		super.onRequestFinished(taskId, request, response,
				responseFromCache);
		refreshListView.onRefreshComplete();
		if (request instanceof OnlyUidsReqModel) {
			// Cached responses apply only before anything has been shown; network responses always
			// replace the list.
			if (messageResp == null || !responseFromCache) {
				messageResp = (MessageRespModel) response;
				refreshMessages(messageResp);
			}
		} else if (request instanceof MessageModifyStateReqModel) {
			// A completed state change reloads the list so the new-message flags follow it.
			requestMessages();
			//将站内信变成已读状态
			MessageStateUtils.saveState(this, "2", null);
		}
	}

	@Override
	public void onAccessResult(long taskId, RequestModel request,
			AccessResult accessResult) {
		super.onAccessResult(taskId, request, accessResult);
		refreshListView.onRefreshComplete();
		// Only failures of the list request count. The error view appears once both network and
		// local reads of the same request have failed; requestMessages clears the flags.
		if (request instanceof OnlyUidsReqModel) {
			if (accessResult instanceof NetAccessResult) {
				netFailed = true;
			}
			if (accessResult instanceof DBAccessResult) {
				dbFailed = true;
			}
			if (netFailed && dbFailed) {
				NavigationUtils.setEmptyState(msgEmptyILyt,
						"network_error");
				refreshListView.setEmptyView(msgEmptyILyt);
			}
		}
	}
	
	@Override
	protected void refreshData(boolean forceUpdate) {
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
	
	@Override
	public void onDbUpdateDone(long taskId,
			DbCacheHandler localParser, DBAccessResult dbResult) {
		super.onDbUpdateDone(taskId, localParser, dbResult);
		// Only logs after the base handling; the list is not reloaded here.
		LogUtil.logInfo("xyz","站内信本地数据全部更新为已读状态");
	}

	@Override
	protected void onResume() {
		// Requesting before super.onResume means every entry to this screen, including the first
		// after onCreate, reloads the list.
		requestMessages();
		super.onResume();
		PageStatistics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}
}
