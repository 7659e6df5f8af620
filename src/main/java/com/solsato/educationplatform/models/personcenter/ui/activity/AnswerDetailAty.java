/*
 * Shows the replies to one question, 10 rows per page, and keeps the answer button and the
 * question's reply state in step with each response. loadPage sends a detail request for the
 * current pageNum; results come back through onRequestFinished, possibly once flagged as cached
 * and once from the network, and showItems merges them into the items list the adapter displays.
 * Scrolling to the bottom raises pageNum and loads the next page, while pull-to-refresh and the
 * "action_refresh" broadcast restart from page 1 with an empty pageCache. A reply state of "1"
 * triggers a modify-state request, and a tap on the answer button sends the AnswerDateReqModel
 * request whose result opens AnswerDetailReplyAty.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import app.adapter.AnswerDetailAdapter;
import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.localdb.tasks.AnswerCacheTask;
import app.localdb.tasks.AnswerDetailCacheTask;
import app.course2.ToastUtils;
import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerDateReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerDetailReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerModifyStateReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerDetailItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerDetailRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerDetailAty extends BaseActivity {
    @BindView(R.id.refresh_listview)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.answer_question)
    @SuppressLint("NonConstantResourceId")
    TextView answerQuestion;
    @BindView(R.id.review_tv)
    @SuppressLint("NonConstantResourceId")
    TextView reviewTv;

    /**
     * netLoaded and dbLoaded are reset by each loadPage. After both a network and a database
     * access result have arrived for a page, pageNum steps back.
     */
    private boolean netLoaded;
    private boolean dbLoaded;
    /**
     * Read from the "questionId" intent extra in initView and sent with every request and
     * broadcast from this screen.
     */
    private String questionId;
    /**
     * Reply state from the latest detail response: "0" hides the answer button, and "1" shows it
     * and starts the modify-state request.
     */
    private String replyState;
    /**
     * Created on the first showItems call, which also makes the refresh layout visible; later
     * calls only hand it the updated items.
     */
    private AnswerDetailAdapter adapter;
    /**
     * Rows of every loaded page in page order, the list given to the adapter; showItems places
     * page p at indexes (p - 1) * 10 onward.
     */
    private final List<AnswerDetailItemRespModel> items = new ArrayList<>();

    private int pageNum = 1;//加载页数
    /**
     * Detail responses keyed by the page number string; a cached result for a page already in here
     * is ignored, while network results always replace the entry.
     */
    private final Map<String, AnswerDetailRespModel> pageCache = new HashMap<>();
    /**
     * Set when the adapter holds fewer than pageNum * 10 rows, or when a page after the first
     * comes back empty; while true, scrolling loads nothing more.
     */
    private boolean lastPage = false;
    /**
     * True while a next-page request from scrolling has not yet had its network result.
     */
    private boolean loadingMore = false;
    /**
     * Fires on "action_refresh", which AnswerDetailReplyAty sends after submitting; it resets
     * replyState to "0" and reloads from page 1 with the page cache cleared.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageNum = 1;
            replyState = "0";
            pageCache.clear();
            loadPage();
        }
    };

    /**
     * Builds an AnswerCacheTask with Type 1 and the question id and passes it with the given
     * callback to BaseApplication.sendLocalModifyCache; called after a state change succeeds.
     */
    public static void openDetail(NetworkCallback store, String questionId) {
        DbCacheHandler task = new AnswerCacheTask();
        task.getExtras().putInt("Type", 1);
        task.getExtras().putString("key_item_questionId", questionId);
        BaseApplication.sendLocalModifyCache(store, task);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_answer_detail;
    }

    /**
     * A refresh request closes the screen instead of reloading it.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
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
        // initView has to run before loadPage because it reads questionId, which the first request
        // carries.
        initView();
        loadPage();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; onDestroy
        // unregisters it.
        registerReceiver(refreshReceiver, new IntentFilter("action_refresh"), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Merges one page into items, and page 1 clears them first. The position comes from the
     * request's page. For example, with page 2 and 10 rows, begin is 10 and end is 20. If items
     * has 10 entries the rows are appended; if it already has 20, indexes 10..19 are replaced.
     */
    private void showItems(AnswerDetailReqModel reqModel, List<AnswerDetailItemRespModel> list) {
        int page = Integer.parseInt(reqModel.getPageNum());
        if (page == 1) {
            items.clear();
        }
        int begin = (page - 1) * 10;
        int end = begin + list.size();
        if (items.size() < end) {
            // Appends when the page reaches past the current end: anything from begin onward is
            // dropped first. For example, with 15 items, page 2 and 10 rows, indexes 10..14 are
            // removed and the 10 rows appended, giving 20; Math.min keeps the range valid when
            // items is shorter than begin.
            items.subList(Math.min(begin, items.size()), items.size()).clear();
            items.addAll(list);
        } else {
            for (int m = 0, n = begin; n < end; m++, n++) {
                items.set(n, list.get(m));
            }
        }
        if (adapter == null) {
            refreshListView.setVisibility(View.VISIBLE);
            adapter = new AnswerDetailAdapter(this, items, questionId);
            lv_list.setAdapter(adapter);
        } else {
            adapter.updateData(items, questionId);
            adapter.notifyDataSetChanged();
        }
        // Uses the pageNum field, not the request's page. For example, with pageNum 2 and 17 rows
        // shown, 17 < 20, so lastPage becomes true.
        lastPage = !(adapter.getCount() >= pageNum * 10);
    }

    private void reloadFirstPage() {
        pageNum = 1;
        pageCache.clear();
        loadPage();
    }

    //修改提问状态
    private void requestModifyState() {
        AnswerModifyStateReqModel modifyStateReqModel = new AnswerModifyStateReqModel();
        modifyStateReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        modifyStateReqModel.setQuestionId(questionId);
        String url = MainApplication.baseUrl + getString(R.string.answer_modify_state_url);
        trackRequest(RequestBuilder2.create(url, modifyStateReqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * Clears both access flags so onAccessResult judges only this request, then sends the detail
     * request with an AnswerDetailCacheTask, which lets a cached result arrive as well as the
     * network one.
     */
    private void loadPage() {
        setRefreshPending(true);
        netLoaded = false;
        dbLoaded = false;
        AnswerDetailReqModel answerReqModel = new AnswerDetailReqModel();
        answerReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        answerReqModel.setPageNum("" + pageNum);
        answerReqModel.setQuestionId(questionId);
        String url = MainApplication.baseUrl + getString(R.string.answer_detail_url);
        trackRequest(RequestBuilder2.create(url, answerReqModel),
                ResponseParser.create(AnswerDetailRespModel.class, new AnswerDetailCacheTask()));

    }

    private void initView() {
        titleView.setText("答疑详情");
        refreshListView.setOnRefreshListener(this::reloadFirstPage);
        questionId = getIntent().getStringExtra("questionId");
        reviewTv.setVisibility(View.INVISIBLE);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Loads the next page only when the last row is visible, the list is non-empty,
                // more pages may exist and no scroll load is pending; loadingMore stops the
                // repeated onScroll calls from raising pageNum more than once.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0 &&
                        !lastPage && !loadingMore) {
                    loadingMore = true;
                    pageNum++;
                    loadPage();
                }
            }
        });
    }

    @Override
    public void onRequestFinished(long id, RequestModel requestModel, ResponseModel dataModel,
                                  boolean cache) {
        super.onRequestFinished(id, requestModel, dataModel, cache);
        refreshListView.setRefreshing(false);
        if (requestModel instanceof AnswerDetailReqModel) {
            AnswerDetailReqModel reqModel = (AnswerDetailReqModel) requestModel;
            // Only a network result ends the scroll load, so a cached result cannot let another
            // page start while the network one is still due.
            if (!cache) {
                loadingMore = false;
            }
            AnswerDetailRespModel cacheRespModel = pageCache.get(reqModel.getPageNum());
            // A cached result is used only when this page has nothing in pageCache yet; a network
            // result is always applied over it.
            if (cacheRespModel == null || !cache) {
                AnswerDetailRespModel respModel = (AnswerDetailRespModel) dataModel;
                List<AnswerDetailItemRespModel> list = respModel.getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                replyState = respModel.getReplyState();
                // An empty page after page 1 ends paging: it shows a toast, sets lastPage and
                // returns before caching the page or updating the answer button.
                if ((list == null || list.isEmpty()) && pageNum != 1) {
                    //已全部加载，不再执行任何操作
                    ToastUtils.showToast(this, getString(R.string.load_all_data), false);
                    lastPage = true;
                    return;
                }
                pageCache.put(reqModel.getPageNum(), respModel);
                showItems(reqModel, list);
            }
            if (TextUtils.equals(replyState, "0")) {
                answerQuestion.setVisibility(View.GONE);
            } else {
                answerQuestion.setVisibility(View.VISIBLE);
                if (TextUtils.equals(replyState, "1")) {
                    // Marks the state "2" locally and asks the server to change it; the next
                    // detail response assigns replyState from the server again.
                    replyState = "2";
                    requestModifyState();
                }
            }

        } else if (requestModel instanceof AnswerModifyStateReqModel) {
            // The modify-state result broadcasts "action_change_state" with the question id, then
            // updates the local answer cache through openDetail.
            Intent intent = new Intent("action_change_state");
            intent.putExtra("questionId", questionId);
            sendBroadcast(intent);
            openDetail(this, questionId);
        } else if (requestModel instanceof AnswerDateReqModel) {
            // The AnswerDateReqModel result opens the reply screen for this question.
            Intent intent = new Intent(this, AnswerDetailReplyAty.class);
            intent.putExtra("questionId", questionId);
            startActivity(intent);

        }
    }


    //回复答疑校验
    public void requestAnswerDate() {
        AnswerDateReqModel answerDateReqModel = new AnswerDateReqModel();
        answerDateReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        answerDateReqModel.setQuestionId(questionId);
        String url = MainApplication.baseUrl + getString(R.string.answer_date_url);
        trackRequest(RequestBuilder2.create(url, answerDateReqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }


    /**
     * Besides the existing pageNum rule, a network result for a detail request clears loadingMore.
     * Because pageNum steps back once both results are in, the next scroll to the bottom asks for
     * the same page again.
     */
    @Override
    public void onAccessResult(long id, RequestModel requestModel, AccessResult rst) {
        super.onAccessResult(id, requestModel, rst);
        refreshListView.setRefreshing(false);
        if (requestModel instanceof AnswerDetailReqModel && rst instanceof NetAccessResult) {
            loadingMore = false;
        }
        if (rst instanceof NetAccessResult) {
            netLoaded = true;
        }
        if (rst instanceof DBAccessResult) {
            dbLoaded = true;
        }
        if (netLoaded && dbLoaded) {
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @OnClick({R.id.answer_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.answer_question:
                requestAnswerDate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, pairing with the registration in onCreate.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
