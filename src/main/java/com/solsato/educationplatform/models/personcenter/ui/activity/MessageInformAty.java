/*
 * Shows a paged list of notice messages in a pull-to-refresh list. requestMessages sends the
 * current pageNum, the stored uids and the intent's type, and results come back through
 * onRequestFinished or onAccessResult. onRequestFinished stores each page in pageCache and merges
 * it into the shared messages list through showMessages, which also decides whether pull-up paging
 * stays on. onCreate, pull-down and the reload button start at page 1 with pageCache emptied,
 * while pull-up bumps pageNum before requesting. When opened with hasNew "1", each applied page
 * also asks NoticeDispatcher to mark notices read, and a finished MessageModifyStateReqModel
 * request updates the local message cache.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import request.RequestBuilder2;
import request.ResponseParser;
import app.course2.ToastUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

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
import app.util.LogUtil;

public class MessageInformAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.msg_empty_ilyt)
    View msgEmptyILyt;

    /**
     * Intent extra "hasNew"; only the exact string "1" makes onRequestFinished send the
     * mark-as-read call.
     */
    private String hasNew;
    /**
     * Intent extra "type", copied into every page request; it is null when the extra is absent.
     */
    private String messageType;
    /**
     * One list instance shared with the adapter; showMessages edits it in place so page N occupies
     * indices from (N-1)*PAGE_SIZE onward.
     */
    private List<MessageTypeItemRespModel> messages = new ArrayList<>();
    private MessageNoticeAdapter adapter;
    /**
     * 1-based page of the latest request; pull-up raises it before requesting and the
     * both-reported branch of onAccessResult lowers it, never below 1.
     */
    private int pageNum = 1;
    /**
     * Set by onAccessResult for network and database results and cleared at the start of each
     * request, so the error view appears only when both kinds have been reported for the current
     * request.
     */
    private boolean netFailed;
    private boolean dbFailed;
    /**
     * Responses keyed by the page-number string sent in the request.
     */
    private Map<String, MessageTypeRespModel> pageCache = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.inform_mail_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        requestMessages();
    }

    private void requestMessages() {
        setRefreshPending(true);
        netFailed = false;
        dbFailed = false;
        MessageTypeReqModel messageTypeReqModel = new MessageTypeReqModel();
        messageTypeReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // The page number travels as a string; the same string later keys pageCache and is parsed
        // back by showMessages.
        messageTypeReqModel.setPageNum(pageNum + "");
        messageTypeReqModel.setType(messageType);
        // The reply arrives asynchronously in onRequestFinished with this MessageTypeReqModel as
        // its requestModel, parsed with MessageTypeParser.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.message_table_url), messageTypeReqModel),
                ResponseParser.create(MessageTypeRespModel.class, new MessageTypeParser()));
    }

    private void initView() {
        titleView.setText("通知消息");
        AppUtils.setRefreshLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // Extras are read here, before onCreate calls requestMessages, so the first request
        // already carries the type.
        messageType = getIntent().getStringExtra("type");
        hasNew = getIntent().getStringExtra("hasNew");
        msgEmptyILyt.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload acts like pull-down: page 1 again, with pageCache emptied so every page
                // counts as new.
                pageNum = 1;
                pageCache.clear();
                requestMessages();
            }
        });
    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(requestId, requestModel, accessResult);
        // The refresh indicator stops for every result, even when the error view is not shown yet.
        refreshListView.onRefreshComplete();
        if (accessResult instanceof NetAccessResult) {
            netFailed = true;
        }
        if (accessResult instanceof DBAccessResult) {
            dbFailed = true;
        }
        // The failed state needs both a network and a database result; stepping pageNum back lets
        // pull-up ask for the same page again, e.g. a failed page 3 leaves pageNum at 2, so the
        // next pull-up requests 3.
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
            // A cache-sourced response is applied only when its page is not stored yet; a
            // non-cache response is always applied, so it overwrites a cached page already shown.
            if (pageCache.get(reqModel.getPageNum()) == null || !isFromCache) {
                MessageTypeRespModel respModel = (MessageTypeRespModel) responseModel;
                List<MessageTypeItemRespModel> list = respModel.getMessageList();
                //判断如果对应页数的数据为空，提示没有多余的数据
                if ((list == null || list.isEmpty()) && pageNum != 1) {
                    ToastUtils.showToast(this, getString(R.string.give_empty_text), false);
                    // Returning here skips pageCache and showMessages, so the list keeps its
                    // current rows.
                    return;
                }
                // An empty page 1 still goes through showMessages so the list is cleared and the
                // no-data view is set.
                if (list == null) {
                    list = new ArrayList<>();
                }
                pageCache.put(reqModel.getPageNum(), respModel);
                showMessages(reqModel, list);
                //有新通知时，将所有通知标记为已读
                if (TextUtils.equals(hasNew, "1")) {
                    // Runs for every page applied while hasNew is "1", not only the first.
                    setRequestEnabled(true);
                    NoticeDispatcher.modifyState(this, this, "1", "");
                }
            }
        } else if (requestModel instanceof MessageModifyStateReqModel) {
            // The finished mark-read request is mirrored into the local database; onDbUpdateDone
            // only logs the result.
            updateLocalMessageState("1", "0");
        }
    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler requestParser, DBAccessResult result) {
        super.onDbUpdateDone(requestId, requestParser, result);
        LogUtil.logInfo("lld", "全部标记已读");
    }

    /**
     * Builds a MessageParser cache task whose extras hold the fixed Type 1, status as key_hasnew
     * and type as key_item_typeid; the call above passes ("1", "0"), so key_item_typeid is "1" and
     * key_hasnew is "0".
     */
    private void updateLocalMessageState(String type, String status) {
        DbCacheHandler cacheTask = new MessageParser();
        cacheTask.getExtras().putInt("Type", 1);
        cacheTask.getExtras().putString("key_hasnew", status);
        cacheTask.getExtras().putString("key_item_typeid", type);
        sendLocalModifyCache(cacheTask);
    }

    /**
     * 展示数据
     */
    private void showMessages(MessageTypeReqModel messageTypeReqModel, List<MessageTypeItemRespModel> list) {
        // The page is taken from the request rather than pageNum, so each reply lands at its own
        // offset.
        int currentPageNum = Integer.valueOf(messageTypeReqModel.getPageNum()); //当前页数
        if (currentPageNum == 1) {
            messages.clear();
        }
        // Example with a page size of 10: page 2 with 10 items gives startPo 10 and endPo 20; a
        // list of 10 rows is below 20, so rows from index 10 on are cleared and the page appended,
        // giving 20. If page 2 arrives again while 20 rows are held, the else branch overwrites
        // indices 10 to 19.
        int startPo = (currentPageNum - 1) * AppUtils.PAGE_SIZE;
        int endPo = startPo + list.size();
        if (messages.size() < endPo) {
            // Math.min keeps subList in range when the list is shorter than startPo.
            messages.subList(Math.min(startPo, messages.size()), messages.size()).clear();
            messages.addAll(list);
        } else {
            for (int j = 0; startPo < endPo; startPo++, j++) {
                messages.set(startPo, list.get(j));
            }
        }

        // The adapter is created on the first rendered page and reused afterwards with the same
        // list.
        if (adapter == null) {
            refreshListView.setVisibility(View.VISIBLE);
            adapter = new MessageNoticeAdapter(this, messages);
            refreshListView.setAdapter(adapter);
        } else {
            adapter.setList(messages);
            adapter.notifyDataSetChanged();
        }
        NavigationUtils.setEmptyState(msgEmptyILyt, "no_date");
        refreshListView.setEmptyView(msgEmptyILyt);
        // Compares against the field pageNum: with page size 10 and pageNum 2, 17 rows means the
        // last page was short and only pull-down remains, while 20 rows keeps pull-up on for page
        // 3.
        if (messages.size() < AppUtils.PAGE_SIZE * pageNum) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            AppUtils.setRefreshLabels(this, refreshListView);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Dropping stored pages makes the fresh page-1 response count as new.
        pageNum = 1;
        pageCache.clear();
        requestMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // If both result kinds then report, onAccessResult steps this back.
        pageNum++;
        requestMessages();
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // forceUpdate is ignored.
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
}
