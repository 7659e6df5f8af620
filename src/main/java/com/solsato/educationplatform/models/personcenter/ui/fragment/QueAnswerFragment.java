/*
 * Shows a paged list of question-and-answer items, ten per page, with pull-to-refresh, load-more
 * when scrolled to the bottom, and tap-to-open detail. Each page goes out through recordRequest
 * with a parser tied to AnswerCacheTask, so a page can be answered twice: once from the local
 * cache (isCache true) and once from the server. onRequestFinished merges each answer into items
 * through updateList and stores it in responseCache, keyed by the page string. pageNum,
 * loadingMore and reachedEnd are shared by the scroll listener and both callbacks: pageNum is
 * raised before a load-more request and lowered again when a later page comes back empty or when
 * both a net and a db access result have arrived. initViews must run first, since it binds the
 * views that every other method uses.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.annotation.SuppressLint;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.AnswerDetailAty;

import app.localdb.tasks.AnswerCacheTask;
import app.adapter.AnswerListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;
import app.course2.ToastUtils;

/**
 * 描述： 我的问答
 */
public class QueAnswerFragment extends BaseFragment {

    @BindView(R.id.refreshListView)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.view_list_empty)
    @SuppressLint("NonConstantResourceId")
    View view_list_empty;

    /**
     * type, itemId and typeValue are copied into every request. A type of "2" makes responses
     * broadcast the unread count.
     */
    private String type;
    private String itemId;
    private String typeValue;
    private final List<AnswerItemRespModel> items = new ArrayList<>();//问答列表集合
    private AnswerListAdapter adapter;//问答列表adapter
    /**
     * Pages are 1-based; page n fills positions 10*(n-1) to 10*n-1 of items.
     */
    private int pageNum = 1;
    /**
     * Both flags are reset once one net result and one db result have arrived and the page
     * rollback has run.
     */
    private boolean hasNetResult;
    private boolean hasDbResult;
    /**
     * Set by the scroll listener and cleared only by a server answer or a net access result, so
     * only one load-more request is in flight at a time.
     */
    private boolean loadingMore;
    private final Map<String, AnswerRespModel> responseCache = new HashMap<>();
    /**
     * Page-1 data from the arguments or from setInitialData; when it is present at init, no
     * request is sent.
     */
    private AnswerRespModel cachedResponse;
    /**
     * Stops load-more. It is recomputed on each list update and also set when a later page comes
     * back empty.
     */
    private boolean reachedEnd = false;

    /**
     * 将当前页数据合并到列表并刷新适配器
     */
    private void updateList(AnswerReqModel answer, List<AnswerItemRespModel> answerlists) {
        // A null list is treated as empty, so page 1 still clears the old items.
        if (answerlists == null) {
            answerlists = new ArrayList<>();
        }
        // A non-numeric page string throws NumberFormatException. The request's page is used to
        // clear the list and to place the results below.
        int reqPageNum = Integer.parseInt(answer.getPageNum());
        //第一页时先清空列表
        if (reqPageNum == 1) {
            items.clear();
        }
        // For example, reqPageNum 2 with 10 results gives start 10 and end 20. If items holds fewer
        // than 20, the results are appended. Otherwise positions 10 to 19 are overwritten.
        int start = 10 * (reqPageNum - 1),
                end = start + answerlists.size();
        if (items.size() < end) {
            items.addAll(answerlists);
        } else {
            int idx = 0;//Location
            // This branch runs only when items.size() >= end, so every index from start to end-1
            // exists.
            for (int i = start; i < end; i++, idx++) {
                items.set(i, answerlists.get(idx));
            }
        }
        // refreshListView being non-null serves as the sign that views are bound; before that,
        // data waits in items and no adapter is made.
        if (adapter == null) {
            if (refreshListView != null) {
                adapter = new AnswerListAdapter(getActivity(), items);
                lv_list.setAdapter(adapter);
            }
        } else {
            adapter.setAnswers(items);
            adapter.notifyDataSetChanged();
        }
        if (refreshListView != null) {
            // This uses the pageNum field, not the request's page. For example, pageNum 2 with 15
            // items gives 15 < 20, so reachedEnd is true.
            reachedEnd = items.size() < pageNum * 10;
        }
    }

    /**
     * 请求当前页的问答列表
     */
    private void requestAnswers(boolean useCache) {
        setToastEnabled(true);
        // Errors are suppressed only for a first-page request that skips the cache; this method
        // never clears the flag.
        if(!useCache && pageNum == 1) {
            setErrorSuppressed(true);
        }
        AnswerReqModel model = new AnswerReqModel();
        model.setItemId(itemId);
        // The page is sent as a string, and that same string is the responseCache key that
        // onRequestFinished reads back.
        model.setPageNum("" + pageNum);
        model.setType(type);
        model.setTypeValue(typeValue);
        // useCache only decides the error flag above; the request is built the same way either
        // way.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.j_cquestion),
                model), ResponseParser.create(AnswerRespModel.class, new AnswerCacheTask()));
    }


    /**
     * 重新复位页数，然后刷新数据加载新的数据
     */
    private void reload() {
        pageNum = 1;
        // The cache is cleared before page 1 is requested again.
        responseCache.clear();
        // With the cache emptied, both the local cache's answer and the server's answer for page 1
        // are applied.
        requestAnswers(true);
    }

    /**
     * 进入对问答详情界面
     */
    private void openDetail(AdapterView<?> parent, View convertView, int position, long id) {
        // position indexes straight into items, the list handed to the adapter.
        startActivity(new Intent(getActivity(), AnswerDetailAty.class)
                .putExtra("questionId", items.get(position).getQuestionId()));
    }

    /**
     * 设置数据类型并重新请求第一页
     *
     * @param type      类型
     * @param typeValue 类型值
     */
    public void setType(String type, String typeValue) {
        this.type = type;
        this.typeValue = typeValue;
        // This resets the page but keeps items and responseCache; page 1's update clears items
        // when it arrives.
        pageNum = 1;
        // type must be non-null. The response cache is kept.
        requestAnswers(type.equals("0"));
    }

    /**
     * 初始化数据
     *
     * @param ans 数据源
     */
    public void setInitialData(AnswerRespModel ans) {
        cachedResponse = ans;
        // Seeding page 1 means a later page-1 answer from the local cache is skipped. ans must be
        // non-null.
        responseCache.put("1", cachedResponse);
        AnswerReqModel answer = new AnswerReqModel();
        answer.setPageNum("1");
        // Page "1" makes updateList clear items before adding, so any earlier list is replaced.
        updateList(answer, cachedResponse.getList());
    }

    public void initFromArguments() {
        // When the fragment is not attached, this returns before any view or argument is touched.
        if (!isAdded()) {
            return;
        }
        Bundle arg = getArguments();
        if (arg != null) {
            if (arg.containsKey("list")) {
                // A "list" argument becomes page 1 without a network request.
                cachedResponse = (AnswerRespModel) arg.getSerializable("list");
            }
            itemId = arg.getString("itemId");
            type = arg.getString("type");
            typeValue = arg.getString("typeValue");
        }
        // Tapping the empty view's text requests the current page again.
        view_list_empty.findViewById(R.id.tv_empty)
                .setOnClickListener(v -> {
                    onEmptyClick(v);
                });
        //分页,每页加载10条,pageNum表示当前是第几页
        pageNum = 1;
        if(cachedResponse == null) {
            requestAnswers(false);
        } else {
            responseCache.put("1", cachedResponse);
            AnswerReqModel answer = new AnswerReqModel();
            answer.setPageNum("1");
            updateList(answer, cachedResponse.getList());
        }
    }

    /**
     * 请求网络成功返回数据
     */
    @Override
    public void onRequestFinished(long reqId, RequestModel httpReqModel, ResponseModel entity, boolean isCache) {
        super.onRequestFinished(reqId, httpReqModel, entity, isCache);
        // The spinner stops on any answer, cached or not.
        refreshListView.setRefreshing(false);
        // isCache is true for the local cache's answer; only the server's answer ends a
        // page load.
        if (!isCache) {
            loadingMore = false;
        }
        // Other request types only go through the superclass.
        if (httpReqModel instanceof AnswerReqModel) {
            AnswerReqModel curReqModel = (AnswerReqModel) httpReqModel;
            AnswerRespModel ansModel = responseCache.get(curReqModel.getPageNum());
            // If the page is already held, the local cache's answer is skipped. The server's
            // answer falls through and uses entity.
            if(ansModel != null && isCache) {
                return;
            }
            // The response is cast without a check, so entity must be an AnswerRespModel for this
            // request type.
            ansModel = (AnswerRespModel) entity;
            // The broadcast uses the action this fragment also listens on, but it carries no
            // questionId, so the receiver below ignores it.
            if (Objects.equals(curReqModel.getType(), "2")) {
                //广播
                Intent changeStateIntent = new Intent("action_change_state");
                changeStateIntent.putExtra("unreadNum", ansModel.getUnreadNum());
                getActivity().sendBroadcast(changeStateIntent);
            }
            List<AnswerItemRespModel> answerlists = ansModel.getList();
            if (answerlists != null && !answerlists.isEmpty()) {
                refreshListView.setVisibility(View.VISIBLE);
                view_list_empty.setVisibility(View.GONE);
            } else if (pageNum == 1) {
                refreshListView.setVisibility(View.GONE);
                view_list_empty.setVisibility(View.VISIBLE);
            } else {
                // An empty later page undoes the page increment and stores nothing. For example,
                // an empty page 3 sets pageNum back to 2 and shows a toast.
                reachedEnd = true;
                pageNum--;
                ToastUtils.showToast(getActivity(), getString(R.string.nonedate), false);
                return;
            }
            // Stored even when the cache answered first, so the server's later answer replaces it.
            responseCache.put(curReqModel.getPageNum(), ansModel);
            updateList(curReqModel, answerlists);
        }
    }

    /**
     * 网络或数据库访问结果回调
     */
    @Override
    public void onAccessResult(long reqId, RequestModel httpReqModel, AccessResult accResult) {
        super.onAccessResult(reqId, httpReqModel, accResult);
        refreshListView.setRefreshing(false);
        // A net access result also frees the scroll listener to request another page.
        if (accResult instanceof NetAccessResult) {
            hasNetResult = true;
            loadingMore = false;
        }
        if (accResult instanceof DBAccessResult) {
            hasDbResult = true;
        }
        // Once both results have arrived, the flags reset. For example, pageNum 3 drops to 2, so
        // the next scroll asks for page 3 again.
        if (hasNetResult && hasDbResult) {
            hasNetResult = false;
            hasDbResult = false;
            refreshListView.setRefreshing(false);
            //页数大于1时回退一页
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call at the end of initViews.
        getActivity().unregisterReceiver(changeStateReceiver);
    }

    /**
     * 修改留言状态
     */
    private final BroadcastReceiver changeStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with a questionId are handled, which skips the unread-count broadcast
            // this fragment sends.
            if (intent.hasExtra("questionId")) {
                String questionId = intent.getStringExtra("questionId");
                //根据 questionId 查找列表中对象，然后设置状态
                for (AnswerItemRespModel answer : items) {
                    if (TextUtils.equals(answer.getQuestionId(), questionId)) {
                        //修改状态
                        answer.setReplyState("2");
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_queanswer;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    /**
     * Work needing bound views is done in initFromArguments, called from initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View mainView) {
        // Binding must come before initFromArguments, which reads view_list_empty and may build
        // the adapter on lv_list.
        ButterKnife.bind(QueAnswerFragment.this, mainView);
        initFromArguments();

        //刷新加载更多监听器
        refreshListView.setOnRefreshListener(this::reload);
        lv_list.setOnItemClickListener((parent, convertView, position, id) -> {
            openDetail(parent, convertView, position, id);
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滚动到底部
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0 && !reachedEnd && !loadingMore) {
                    // This is set before the request, so the scroll callbacks that follow skip
                    // until the load finishes.
                    loadingMore = true;
                    pageNum++;
                    requestAnswers(false);
                }
            }
        });
        if (isAdded()) {
            //广播
            getActivity().registerReceiver(changeStateReceiver, new IntentFilter("action_change_state"));
        }
    }

    private void onEmptyClick(View v) {
        // This retries the current pageNum, which is 1 unless a later page was loaded.
        requestAnswers(true);
    }
}
