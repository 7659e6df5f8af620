/*
 * Shows a paged list of in-site mail in a pull-to-refresh list and keeps read marks current from
 * broadcasts. requestMessages sends pageNum, the stored uids and the intent's type;
 * onRequestFinished stores each page in pageCache and merges it into messages through
 * showMessages, which also turns pull-up paging on or off. onCreate, pull-down and the reload
 * button start over at page 1 with pageCache cleared, while pull-up moves pageNum forward first. A
 * receiver registered in onCreate and released in onDestroy marks one shown message read when an
 * "action_change_state" broadcast names its itemId.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import request.RequestBuilder2;
import request.ResponseParser;
import app.course2.ToastUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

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
import com.solsato.educationplatform.modules.personcenter.database.MessageTypeParser;
import com.solsato.educationplatform.core.person.ui.adapter.MessageNoticeAdapter;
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
import app.util.LogUtil;

public class MessageMailAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.msg_empty_ilyt)
    View msgEmptyILyt;

    /**
     * Intent extra "type", sent with every page request; null when the extra is absent.
     */
    private String messageType;
    /**
     * Single list shared with the adapter and the receiver; showMessages edits it in place so page
     * N starts at index (N-1)*PAGE_SIZE.
     */
    private List<MessageTypeItemRespModel> messages = new ArrayList<>();
    private MessageNoticeAdapter adapter;
    /**
     * 1-based page of the latest request; pull-up raises it first and onAccessResult lowers it
     * when both result kinds report, never below 1.
     */
    private int pageNum = 1;
    /**
     * Both flags are cleared by requestMessages, so only results for the current request combine
     * into the error state.
     */
    private boolean netFailed;
    private boolean dbFailed;
    /**
     * Pages keyed by the page-number string of their request.
     */
    private Map<String, MessageTypeRespModel> pageCache = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.message_mail_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        requestMessages();

        //接收修改站内信状态广播
        registerReceiver(changeStateReceiver, new IntentFilter("action_change_state"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is assigned at construction and never reassigned, so this check passes and the
        // registration from onCreate is released.
        if(changeStateReceiver!=null){
            unregisterReceiver(changeStateReceiver);
        }
    }

    /**
     * Walks messages for the first row whose itemId equals the broadcast's itemId, sets it read
     * and refreshes the adapter; no match leaves the list untouched. adapter is non-null whenever
     * messages has rows, because only showMessages fills the list and it creates the adapter in
     * the same call.
     */
    private BroadcastReceiver changeStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String itemId = intent.getStringExtra("itemId");
            for(MessageTypeItemRespModel msg : messages){
                if(TextUtils.equals(msg.getItemId(),itemId)){
                    msg.setIsRead("1");
                    adapter.notifyDataSetChanged();
                    // Stops at the first match, so one broadcast changes at most one row.
                    break;
                }
            }
        }
    };

    private void initView() {
        titleView.setText("站内信");
        AppUtils.setRefreshLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // Read before onCreate sends the first request, so that request already carries the type.
        messageType = getIntent().getStringExtra("type");
        msgEmptyILyt.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload acts like pull-down: page 1 with pageCache emptied so every response
                // counts as new.
                pageNum = 1;
                pageCache.clear();
                requestMessages();
            }
        });
    }

    private void requestMessages() {
        setRefreshPending(true);
        netFailed = false;
        dbFailed = false;
        MessageTypeReqModel messageTypeReqModel = new MessageTypeReqModel();
        messageTypeReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // Sent as a string; the same string keys pageCache and is parsed back in showMessages.
        messageTypeReqModel.setPageNum(pageNum + "");
        messageTypeReqModel.setType(messageType);
        // The reply arrives asynchronously in onRequestFinished with this MessageTypeReqModel as
        // its requestModel, parsed by MessageTypeParser.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.message_table_url), messageTypeReqModel),
                ResponseParser.create(MessageTypeRespModel.class, new MessageTypeParser()));
    }

    /**
     * 展示数据
     */
    private void showMessages(MessageTypeReqModel messageTypeReqModel, List<MessageTypeItemRespModel> list) {
        // Taken from the request, not pageNum, so each reply is placed at its own offset.
        int currentPageNum = Integer.valueOf(messageTypeReqModel.getPageNum()); //当前页数
        if (currentPageNum == 1) {
            messages.clear();
        }
        // Example with a page size of 10: page 3 with 4 items gives startPo 20 and endPo 24; a
        // list of 20 rows is below 24, so nothing is cleared and the 4 rows are appended. If page
        // 3 arrives again with 24 rows held, indices 20 to 23 are overwritten in place.
        int startPo = (currentPageNum - 1) * AppUtils.PAGE_SIZE;
        int endPo = startPo + list.size();
        if (messages.size() < endPo) {
            // Math.min keeps the subList bounds valid when the list is shorter than startPo.
            messages.subList(Math.min(startPo, messages.size()), messages.size()).clear();
            messages.addAll(list);
        } else {
            for (int j = 0; startPo < endPo; startPo++, j++) {
                messages.set(startPo, list.get(j));
            }
        }

        // The first rendered page creates the adapter; later pages reuse it with the same list.
        if (adapter == null) {
            refreshListView.setVisibility(View.VISIBLE);
            adapter = new MessageNoticeAdapter(this, messages);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setList(messages);
            adapter.notifyDataSetChanged();
        }
        // Set after each render so an empty page 1 shows the no-data view.
        NavigationUtils.setEmptyState(msgEmptyILyt, "no_date");
        refreshListView.setEmptyView(msgEmptyILyt);
        // Uses the field pageNum: with page size 10 and pageNum 3, 24 rows is below 30 so only
        // pull-down remains, while 30 rows keeps pull-up on for page 4.
        if (messages.size() < AppUtils.PAGE_SIZE * pageNum) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            AppUtils.setRefreshLabels(this, refreshListView);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing pageCache makes the new page-1 response count as new.
        pageNum = 1;
        pageCache.clear();
        requestMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // onAccessResult undoes this step when both result kinds report.
        pageNum++;
        requestMessages();
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // forceUpdate is unused; the screen simply closes.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(requestId, requestModel, accessResult);
        // The refresh indicator stops on every result, whether or not the error view follows.
        refreshListView.onRefreshComplete();
        if (accessResult instanceof NetAccessResult) {
            netFailed = true;
        }
        if (accessResult instanceof DBAccessResult) {
            dbFailed = true;
        }
        // Only when both a network and a database result have arrived is the error view shown;
        // stepping pageNum back lets the next pull-up retry that page, e.g. a failed page 2 leaves
        // pageNum at 1, so pull-up asks for 2 again.
        if (netFailed && dbFailed) {
            NavigationUtils.setEmptyState(msgEmptyILyt, "network_error");
            refreshListView.setEmptyView(msgEmptyILyt);
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isFromCache) {
        super.onRequestFinished(requestId, requestModel, responseModel, isFromCache);
        refreshListView.onRefreshComplete();
        if (requestModel instanceof MessageTypeReqModel) {
            MessageTypeReqModel reqModel = (MessageTypeReqModel) requestModel;
            // A cache-sourced response is used only for a page not stored yet; a non-cache
            // response is always used and replaces the stored one.
            if (pageCache.get(reqModel.getPageNum()) == null || !isFromCache) {
                MessageTypeRespModel respModel = (MessageTypeRespModel) responseModel;
                List<MessageTypeItemRespModel> list = respModel.getMessageList();
                //判断如果对应页数的数据为空，提示没有多余的数据
                if ((list == null || list.isEmpty()) && pageNum != 1) {
                    ToastUtils.showToast(this, getString(R.string.give_empty_text), false);
                    // An empty later page returns before caching or rendering, so the rows shown
                    // stay as they were.
                    return;
                }
                // An empty page 1 still reaches showMessages, which clears the list and sets the
                // no-data view.
                if (list == null) {
                    list = new ArrayList<>();
                }
                pageCache.put(reqModel.getPageNum(), respModel);
                showMessages(reqModel, list);
            }
        } else if (requestModel instanceof MessageModifyStateReqModel) {
            // This class sends only MessageTypeReqModel requests itself; a finished
            // MessageModifyStateReqModel request still updates the local cache.
            updateLocalMessageState("1", "0");
        }
    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler requestParser, DBAccessResult result) {
        super.onDbUpdateDone(requestId, requestParser, result);
        LogUtil.logInfo("lld", "全部标记已读");
    }

    /**
     * Builds a MessageParser cache task with the fixed Type 1, status as key_hasnew and type as
     * key_item_typeid, then hands it to sendLocalModifyCache; the call above passes ("1", "0").
     */
    private void updateLocalMessageState(String type, String status) {
        DbCacheHandler cacheTask = new MessageParser();
        cacheTask.getExtras().putInt("Type", 1);
        cacheTask.getExtras().putString("key_hasnew", status);
        cacheTask.getExtras().putString("key_item_typeid", type);
        sendLocalModifyCache(cacheTask);
    }
}
