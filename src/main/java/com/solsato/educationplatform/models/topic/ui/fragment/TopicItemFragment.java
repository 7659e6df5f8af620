/*
 * Shows one topic category as a paged, pull-to-refresh list and puts the topics the user uploaded
 * on this device ahead of the first page. loadTopics sends a CourseListReqModel for the current
 * pageIndex through recordRequest. Results come back through onRequestFinished, which caches each
 * page by page number in responseCache and hands it to showTopicList. onAccessResult shows the
 * empty layout only after both a network failure and a database failure. A broadcast receiver
 * registered in initListeners handles upload success and progress, comment-count changes,
 * scroll-to-top, new-topic and deletion events, and deletion runs from confirmDelete through
 * deleteTopic to the DeleteReqModel branch of onRequestFinished.
 */
package com.solsato.educationplatform.models.topic.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import app.util.JsonUtils;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.codec.SettingsStore;
import com.solsato.educationplatform.core.topic.db.TopicParams;
import com.solsato.educationplatform.core.topic.ui.adapter.TopicAdapter;
import app.base.BaseFragment;
import com.solsato.educationplatform.bases.MainApplication;
import mode.UserType;
import com.solsato.educationplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import com.solsato.educationplatform.models.recommend.network.respmodel.FaceSignUpRespModel;
import com.solsato.educationplatform.models.topic.network.reqmodel.DeleteReqModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicListRespModel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's delete callback so that a row's delete button leads to confirmDelete,
 * and only when this fragment shows the personal topic type.
 */
public class TopicItemFragment extends BaseFragment implements TopicAdapter.OnItemDeleteListener {

    @BindView(R.id.refreshListView)
    SmartRefreshLayout refreshListView;
    @BindView(R.id.emptyLayout)
    View emptyLayout;//无网络的时候显示该layout
    @BindView(R.id.progressRLyt)
    RelativeLayout progressRLyt;//显示进度
    @BindView(R.id.progressTxt)
    TextView progressTxt;//进度
    @BindView(R.id.hideTxt)
    TextView hideTxt;//隐藏

    @BindView(R.id.lv_list)
    ListView lv_list;

    /**
     * The page numbers start at 1. A bottom scroll increments it, pull-to-refresh resets it to 1,
     * and onAccessResult steps it back by one when both sources fail on a later page.
     */
    public int pageIndex = 1;//请求页数
    /**
     * Set once the user taps hideTxt; after that, progress broadcasts no longer show progressRLyt,
     * but reaching 100 still hides it.
     */
    private boolean progressHidden = false;
    /**
     * Built by showActivityBanner; it is attached to the list only when the adapter is first
     * created, so a banner that arrives after that is not added.
     */
    private View headerView;
    private TopicListRespModel topicListResp;
    /**
     * 缓存数据
     * records:不同页数所对应的数据
     */
    private final Map<String, TopicListRespModel> responseCache = new HashMap<>();

    /**
     * Read from the fragment arguments; it chooses the request endpoint, whether search history is
     * passed to the adapter, and whether deletion is offered.
     */
    private String topicType;//话题类型
    public static String TYPE_HOT = "";//热点话题
    public static String TYPE_MINE= "";//本人话题
    private TopicAdapter adapter;
    /**
     * Rows shown by the adapter; page N starts at index (N-1)*PAGE_SIZE, with any uploaded topics
     * placed before page 1.
     */
    private final List<TopicItemRespModel> topicList = new ArrayList<>();
    /**
     * Saved to "uploadList" in SettingsStore as a JSON array after each change, so it outlives the
     * fragment and can be re-read when a delete_item broadcast arrives.
     */
    private final List<TopicItemRespModel> uploadedTopics = new ArrayList<>();//上传的话题（手动添加到头部）
    private String sourceType;//数据来源，为"0"时在列表头部加入已上传的话题
    /**
     * Cleared after its row has been scrolled into view, so the jump happens only once.
     */
    private String topicIdToScroll;//需要滚动到顶部的项id
    //无论是网络数据还是存储数据，最终都会添加到topicList中并显示，这里设置两个flag，是为了让网络或数据库同时报错时，才显示无数据
    public boolean hasNetError;
    private boolean hasDbError;
    public boolean hasNewTopic;//最新话题
    /**
     * Blocks further bottom-scroll loads; it is set when a page comes back empty and recomputed at
     * the end of showTopicList.
     */
    private boolean noMoreData;//没有更多数据
    /**
     * True from loadTopics until a non-cached response or a network failure, so a burst of scroll
     * events triggers only one page request.
     */
    private boolean loading;

    public static TopicItemFragment newInstance() {
        return new TopicItemFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_item;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View view) {
        // Views must be bound before initListeners, because every listener it sets uses a bound
        // view.
        ButterKnife.bind(this, view);
        // Below API level M, no listeners or receiver are set up and the saved uploaded topics are
        // not read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            initListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initListeners() {
        emptyLayout.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTopics();
            }
        });
        refreshListView.setEnableRefresh(true);
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page and clearing the cache makes the next response for page 1
                // count as new and rebuild the list.
                pageIndex = 1;
                responseCache.clear();
                loadTopics();
            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断滚动到底部
                if ((view.getLastVisiblePosition() + 1) == totalItemCount && totalItemCount > 0 && !noMoreData && !loading) {
                    pageIndex++;
                    loadTopics();
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_upload_progress");
        filter.addAction("action_refresh_commentCount");
        filter.addAction("scroll_up_action");
        filter.addAction("action_topic_succeed");//上传成功
        filter.addAction("NEW_TOPIC");//发现了最新话题
        filter.addAction("delete_item");//删除话题
        // From API level 33 the receiver is registered as not exported; broadcasts sent by this
        // app, such as those sent in this class, still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(topicReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(topicReceiver, filter);
        }

        //获取存储已上传的话题
        String uploadTopics = SettingsStore.getStringOrDefault(getActivity(), "uploadList", "");
        if (!TextUtils.isEmpty(uploadTopics)) {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(uploadTopics, type);
            for (JsonObject jsonObject : jsonObjects) {
                uploadedTopics.add(new Gson().fromJson(String.valueOf(jsonObject), TopicItemRespModel.class));
            }
        }
        hideTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHidden = true;
                PageStatistics.onEvent(getActivity(), null, "click_topic_hideTip");
                progressRLyt.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before the first load because loadTopics needs topicType to build
        // the request.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicType = bundle.getString(getString(R.string.typeValue));
            sourceType = bundle.getString(getString(R.string.input_topic_source_type));
        }
        loadTopics();
        return inflate;
    }

    @Override
    protected void initData() {

    }

    /**
     * An optional first topic id marks a row to scroll to once it is shown and forces page 1; any
     * further ids are ignored. Both error flags are reset, so the empty view needs both sources to
     * fail again for this request.
     */
    public void loadTopics(String... topicIds) {
        hasNetError = false;
        hasDbError = false;
        if(topicIds != null && topicIds.length > 0){
            topicIdToScroll = topicIds[0];
            pageIndex = 1;
        }
        setErrorSuppressed(false);
        loading = true;
        CourseListReqModel reqModel = new CourseListReqModel();
        reqModel.setPageNum(String.valueOf(pageIndex));
        reqModel.setTypeValue(topicType);
        reqModel.setUids(SettingsStore.getStringOrDefault(getActivity(), "uids"));
        // The hot and personal types use the key_topic_list_other endpoint; every other type uses
        // key_topic_list_minor.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString((topicType.equals(TYPE_MINE) || topicType.equals(TYPE_HOT)) ?
                R.string.key_topic_list_other : R.string.key_topic_list_minor), reqModel),
                ResponseParser.create(TopicListRespModel.class, new TopicParams()));
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel request, ResponseModel response, boolean cached) {
        super.onRequestFinished(requestId, request, response, cached);
        // Ends the refresh animation whether the result is a topic page or a deletion.
        refreshListView.finishRefresh();
        if (request instanceof CourseListReqModel) {
            CourseListReqModel courseListReq = (CourseListReqModel) request;
            // A cached delivery leaves loading set, so only the network result allows the next
            // page to load.
            if (!cached) loading = false;
            TopicListRespModel listRespModel = responseCache.get(courseListReq.getPageNum());
            // A cached result is shown only when this page has no entry yet, and a non-cached one
            // always replaces it. For example, after a refresh clears the cache, a cached page 1
            // is shown and the network page 1 then overwrites it.
            if (listRespModel == null || !cached) {
                topicListResp = (TopicListRespModel) response;
                List<TopicItemRespModel> more = topicListResp.getList();
                // An empty page after the first only shows a toast and stops. An empty first page
                // goes on, so the list ends up empty and the empty layout appears.
                if (more == null || more.isEmpty()) {
                    noMoreData = true;
                    if (pageIndex != 1) {
                        ToastUtils.showToast(getActivity(), getString(R.string.no_more_data), false);
                        return;
                    }
                }
                //当前类型为第一个话题类型时，记录最新话题id并通知
                if (TopicFragment.courseTypes != null && !TopicFragment.courseTypes.isEmpty() && topicType.equals(TopicFragment.courseTypes.get(0).getTypeValue()) && more != null && !more.isEmpty()) {
                    SettingsStore.saveString(getActivity(), getString(R.string.newest_topicId_echo), more.get(0).getTopicId());
                    getActivity().sendBroadcast(new Intent("NEW_TOPIC").putExtra("isNewest", "1"));
                }
                if (more == null) {
                    more = new ArrayList<>();
                }
                responseCache.put(courseListReq.getPageNum(), topicListResp);
                showActivityBanner(topicListResp.getActivityImgUrl(), topicListResp.getActivityUrl());
                showTopicList(courseListReq, more);
            }
        } else if (request instanceof DeleteReqModel) {
            // The row is removed at the position stored in the request by deleteTopic.
            FaceSignUpRespModel responseModel = (FaceSignUpRespModel) response;
            ToastUtils.showToast(getActivity(), responseModel.getMsg(), Toast.LENGTH_SHORT);
            topicList.remove(((DeleteReqModel) request).getPosition());
            adapter.setData(topicList);
            adapter.notifyDataSetChanged();
            //判断已上传中是否有该条
            Iterator<TopicItemRespModel> iterator = uploadedTopics.iterator();
            while (iterator.hasNext()) {
                TopicItemRespModel model = iterator.next();
                if (TextUtils.equals(((DeleteReqModel) request).getTopicId(), model.getTopicId())) {
                    iterator.remove();
                    getActivity().sendBroadcast(new Intent("delete_item"));
                }
            }
            SettingsStore.saveString(getActivity(), "uploadList", JsonUtils.toJson(uploadedTopics.toArray()));
            DbCacheHandler options = new TopicParams();
            // Passes Type 3 and the topic id to sendLocalModifyCache, using the same extras scheme
            // the receiver uses with Type 1 for comment counts.
            options.getExtras().putInt("Type", 3);
            options.getExtras().putString("key_item_id", ((DeleteReqModel) request).getTopicId());
            sendLocalModifyCache(options);
        }
    }


    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult result) {
        super.onAccessResult(taskId, requestModel, result);
        refreshListView.finishRefresh();
        // Only a network failure clears loading; a database failure just records its flag.
        if (result instanceof NetAccessResult) {
            hasNetError = true;
            loading = false;
        }
        if (result instanceof DBAccessResult) {
            hasDbError = true;
        }
        if (hasNetError && hasDbError) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            // Undoes the page increment so the next bottom scroll asks for the same page again;
            // for example, a failure on page 3 leaves pageIndex at 2.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * 显示列表
     */
    private void showTopicList(CourseListReqModel courseListReq, List<TopicItemRespModel> topics) {
        if (Integer.valueOf(courseListReq.getPageNum()) == 1) {
            topicList.clear();
        }
        // If the list is shorter than index plus the page size, the page is appended; otherwise
        // rows already there are overwritten in place. For example, with PAGE_SIZE 10 and 30 rows,
        // a second copy of page 2 rewrites indices 10 to 19.
        int index = (Integer.valueOf(courseListReq.getPageNum()) - 1) * AppUtils.PAGE_SIZE;
        if (topicList.size() < index + topics.size()) {
            topicList.addAll(topics);
        } else {
            for (int i = index, y = 0; i < index + topics.size(); i++, y++) {
                topicList.set(i, topics.get(y));
            }
        }
        //第一页加载已上传topic
        if (Integer.valueOf(courseListReq.getPageNum()) == 1 && TextUtils.equals("0", sourceType)) {
            Iterator<TopicItemRespModel> iterator = uploadedTopics.iterator();
            while (iterator.hasNext()) {
                TopicItemRespModel model = iterator.next();
                for (int i = 0; i < topicList.size(); i++) {
                    String topicId = topicList.get(i).getTopicId();//话题
                    String topicId1 = model.getTopicId();//已上传话题
                    if (TextUtils.equals(topicId, topicId1)) {
                        iterator.remove();
                        break;
                    } else {
                        if (i == topicList.size() - 1 && !TextUtils.isEmpty(topicId1) && !TextUtils.isEmpty(topicId)) {
                            //比列表中最后一条更早的已上传话题不再保留
                            if (Integer.parseInt(topicId1) < Integer.parseInt(topicId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            topicList.addAll(0, uploadedTopics);
            SettingsStore.saveString(getActivity(), "uploadList", JsonUtils.toJson(uploadedTopics.toArray()));
        }
        // On first use the header is added before setAdapter, and search history is passed only
        // for types other than hot and personal.
        if (adapter == null) {
            adapter = new TopicAdapter(getActivity(), topicList);
            if (!topicType.equals(TYPE_HOT) && !topicType.equals(TYPE_MINE)) {
                adapter.setHistory(NavigationUtils.getSearchHistoriesList(getActivity(), "home_history"));
            }
            adapter.setOnItemDeleteListener(this);
            adapter.setTopicType(topicType);
            if (headerView != null) {
                lv_list.addHeaderView(headerView);
            }
            lv_list.setAdapter(adapter);
        } else {
            adapter.setData(topicList);
            adapter.notifyDataSetChanged();
            // A fresh page 1 returns the list to the top.
            if (Integer.valueOf(courseListReq.getPageNum()) == 1) {
                lv_list.setSelection(0);
            }
        }
        //滚动到指定的话题
        if (!TimeUtils.isEmpty(topicIdToScroll)) {
            List<TopicItemRespModel> shownTopics = adapter.getData();
            for (int i = 0; i < shownTopics.size(); i++) {
                if(shownTopics.get(i).getTopicId().equals(topicIdToScroll)){
                    lv_list.setSelection(i);
                    topicIdToScroll = "";
                }
            }
        }
        // The list and the empty layout are shown alternately, depending on whether any rows
        // exist.
        if (topicList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
        // For example, with PAGE_SIZE 10, pageIndex 2 and 17 rows, 17 < 20, so no more pages are
        // requested. Uploaded topics at the head count toward the total.
        noMoreData = topicList.size() < AppUtils.PAGE_SIZE * pageIndex;
    }

    /**
     * 显示置顶banner
     */
    private void showActivityBanner(String imgUrl, final String url) {
        // Without an image URL the header is left as it was, whether or not one was built before.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.topic_header_layout, null);
        ImageView showImg = (ImageView) headerView.findViewById(R.id.showImg);
        // Loads the remote image; if that fails, it loads the image from the local path that
        // NavigationUtils gives for the same URL.
        Glide.with(getActivity()).load(imgUrl).apply(HomePageAty.optionsNoCrop)
                .error(Glide.with(getActivity()).load(NavigationUtils.getLocalImagePath(getActivity(), imgUrl))
                        .apply(HomePageAty.optionsNoCrop)).into(showImg);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openWebview(getActivity(), url, "");
            }
        });
    }


    /**
     * Dispatches on the intent action. The final branch handles action_upload_progress, the only
     * registered action without its own branch, and only when the intent carries a progress extra.
     */
    private BroadcastReceiver topicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_topic_succeed")) {
                if (TextUtils.equals("0", sourceType)) {
                    // A newly uploaded topic is put at the head of both the shown list and the
                    // saved upload list, but only when sourceType is "0".
                    TopicItemRespModel topicItem = (TopicItemRespModel) intent.getSerializableExtra(getString(R.string.input_topic_data));
                    topicList.add(0, topicItem);
                    uploadedTopics.add(0, topicItem);
                    SettingsStore.saveString(getActivity(), "uploadList", JsonUtils.toJson(uploadedTopics.toArray()));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("action_refresh_commentCount")) {
                String topicId = intent.getStringExtra("topicId");
                String commentN = intent.getStringExtra("commentCount");
                // Type 1 extras update the cached comment count for the topic, and the matching
                // in-memory row is then updated and redrawn.
                DbCacheHandler dbQueryOption = new TopicParams();
                dbQueryOption.getExtras().putInt("Type", 1);
                dbQueryOption.getExtras().putString("key_item_id", topicId);
                dbQueryOption.getExtras().putString("key_commentcount", commentN);
                sendLocalModifyCache(dbQueryOption);
                for (TopicItemRespModel model : topicList) {
                    if (model.getTopicId().equals(topicId)) {
                        model.setCommentNum(commentN);
                        adapter.setData(topicList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("NEW_TOPIC")) {
                if (!intent.hasExtra("isNewest")) {
                    hasNewTopic = true;
                }
            } else if (intent.getAction().equals("scroll_up_action")) {
                // Jumps to the top only when the key_jump extra is 2.
                if (intent.getIntExtra(getString(R.string.key_jump), -1) == 2) {
                    lv_list.setSelection(0);
                }
            } else if (intent.getAction().equals("delete_item")) {
                // Rebuilds the uploaded topics from settings, which the sender of delete_item has
                // already rewritten.
                uploadedTopics.clear();
                String uploadTopics = SettingsStore.getStringOrDefault(getActivity(), "uploadList", "");
                if (!TextUtils.isEmpty(uploadTopics)) {
                    Type type = new TypeToken<ArrayList<JsonObject>>() {
                    }.getType();
                    ArrayList<JsonObject> jsonObjects = new Gson().fromJson(uploadTopics, type);
                    for (JsonObject jsonObject : jsonObjects) {
                        uploadedTopics.add(new Gson().fromJson(String.valueOf(jsonObject), TopicItemRespModel.class));
                    }
                }
            } else {
                if (intent.hasExtra(getString(R.string.key_progress))) {
                    if (!progressHidden)
                        progressRLyt.setVisibility(View.VISIBLE);
                    int progress = intent.getIntExtra(getString(R.string.key_progress), 0);
                    progressTxt.setText(progress + "%");
                    // Reaching 100 hides the progress bar whether or not it was hidden by the
                    // user.
                    if (progress == 100) {
                        progressRLyt.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible and no page has been received since creation
        // or the last refresh.
        if (!hidden && responseCache.isEmpty()) {
            loadTopics();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initListeners.
        getActivity().unregisterReceiver(topicReceiver);
        super.onDestroy();
    }

    /**
     * 确认删除话题对话框
     */
    public void confirmDelete(final int position) {
        CommonDialog noticeDialog = new CommonDialog(getActivity(), null, R.drawable.btn_notice_blue_selector);
        noticeDialog.setMessage("确定要删除这条话题吗");
        noticeDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int id, boolean isClickConfirm) {
                // Only the confirm button starts the deletion; cancelling does nothing.
                if (isClickConfirm) {
                    deleteTopic(position);
                }
            }
        });
        noticeDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void deleteTopic(int position) {
        setErrorSuppressed(false);
        DeleteReqModel reqModel = new DeleteReqModel();
        // The position indexes topicList and is stored on the request so that the response removes
        // the same row.
        reqModel.setTopicId(topicList.get(position).getTopicId());
        reqModel.setPosition(position);
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.key_topic_delete), reqModel),
                ResponseParser.create(FaceSignUpRespModel.class, null));
    }

    @Override
    public void onItemDeleteClick(View view) {
        // The view's tag holds the row position; deletion is offered only for the personal topic
        // type.
        if (topicType.equals(TYPE_MINE)) {
            confirmDelete((Integer) view.getTag());
        }
    }
}
