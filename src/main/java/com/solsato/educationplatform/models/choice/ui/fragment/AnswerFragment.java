/*
 * Shows a paged, expandable list of course questions with their answers and follow-up answers,
 * filtered by question type. onActivityCreated copies the filter values from the host activity and
 * calls loadPage. loadPage sends the page number and the id of the last shown question. Each page
 * can come back twice, from the database and from the network: onRequestFinished caches it by page
 * and passes it to updateAnswers, which writes it into AnswerListAdapter through appendPage, while
 * onAccessResult tracks when both sources are done. A bottom scroll asks for the next page. Swipe
 * refresh, the "action_refresh" broadcast, the reload click and a type choice each start again
 * from page 1.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseAnswerReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerMoreItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseAnswerAty;
import com.solsato.educationplatform.models.choice.ui.view.UploadQuestionPopWindow;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ImageUrlsListRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.GalleryActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.base.BaseFragment;
import app.course.db.CourseAnswerDbAccess;
import app.dialog.BasePopupWindow;
import app.images.NavigationUtils;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;
import app.ui.ViewUtils;
import app.course2.TimeUtils;
import app.course2.ToastUtils;

/**
 * 问答列表页
 */
public class AnswerFragment extends BaseFragment {
    /**
     * Shows the name of the chosen question type; onTypeSelected sets it.
     */
    @BindView(R.id.tv_type)
    @SuppressLint("NonConstantResourceId")
    public TextView questionsTypeTv;
    @BindView(R.id.rlyt_type)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout questionsTypeRLyt;
    /**
     * Swipe-refresh container around the list. Its refresh listener reloads page 1, and both
     * onAccessResult (network result) and updateAnswers stop its spinner.
     */
    @BindView(R.id.swipe_layout)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout expandableListView;
    /**
     * Each group row is one question; its single child row holds the question's follow-up answers.
     */
    @BindView(R.id.expandableListview)
    @SuppressLint("NonConstantResourceId")
    ExpandableListView lv_list;
    /**
     * Empty-state layout, shown when no answers exist and hidden by updateAnswers once the adapter
     * holds data.
     */
    @BindView(R.id.failed_lyt)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;
    /**
     * updateAnswers writes the empty text here, while onAccessResult looks up the same id inside
     * failedLyt and sets its own text.
     */
    @BindView(R.id.tv_retry)
    @SuppressLint("NonConstantResourceId")
    TextView emptyTv;
    /**
     * Filter values sent with every request. The first four come from the host activity in
     * onActivityCreated; typeValue stays null until onTypeSelected sets it.
     */
    private String parents,
            itemId,
            itemType,
            region,
            typeValue;//问题类型筛选
    /**
     * Page number starting at 1. The bottom-scroll listener raises it, onAccessResult lowers it,
     * and every reload path sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Question texts of groups currently expanded. getGroupView keeps it up to date, and
     * updateAnswers uses it to re-expand matching groups after a page is added.
     */
    private final List<String> expandedQuestions = new ArrayList<>();
    /**
     * Key is the request's page number as a string. While a page has an entry, later database
     * results for that page are ignored. Reload paths clear it; onTypeSelected does not.
     */
    private final Map<String,CourseAnswerRespModel> responseCache = new HashMap<>();
    /**
     * Filled once, from the first network page-1 response that carries types. Because it is then
     * non-empty, the type popup is built only once.
     */
    private final List<CourseAnswerTypeItemRespModel> typeList = new ArrayList<>();
    /**
     * Latest response from either source; initTypePopup and the type-filter click read its type
     * list.
     */
    private CourseAnswerRespModel answerResp;
    private AnswerListAdapter answerAdapter;
    private PopupWindow typePopup;
    /**
     * Both flags are cleared at the start of each loadPage. The network flag is set by a non-cache
     * response or a NetAccessResult, the database flag by a DBAccessResult. Bottom-scroll paging
     * waits for netLoaded.
     */
    private boolean netLoaded, dbLoaded;
    /**
     * Loading popup that refreshReceiver shows for up to 3 seconds.
     */
    private BasePopupWindow loadingPopup;
    /**
     * Set in initViews, so initTypePopup, which attaches it to the popup root, relies on initViews
     * having run first.
     */
    private View.OnKeyListener keyListener;
    @Override protected int getLayoutId() {
        return R.layout.frag_choice_answer;
    }
    @Override protected UserType getTopBarStyle() {
        return UserType.NONE;
    }
    /**
     * Binds views, registers the refresh receiver (onDestroy unregisters it), and wires swipe
     * refresh, group clicks and bottom-scroll paging. No data is loaded here.
     */
    @Override protected void initViews(View rootView) {
        ButterKnife.bind(this,rootView);
        getActivity().registerReceiver(refreshReceiver,new IntentFilter("action_refresh"));
        expandableListView.setOnRefreshListener(this::reloadFirstPage);
        lv_list.setOnGroupClickListener(this::onGroupClick);
        keyListener = this::onPopupKey;
        //添加滚动监听
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,int scrollState) {         }
            @Override
            public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
                //滚动到底部
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    //分页
                    if (!reachedEnd && netLoaded) {
                        pageNum += 1;
                        loadPage();
                    }
                }
            }
        });
    }
    /**
     * Loading starts in onActivityCreated, once the host activity's filter values can be read.
     */
    @Override protected void initData() { }
    /**
     * 加载第一页
     * */
    private void reloadFirstPage() {
        // Clearing the cache lets a database result for page 1 update the list again.
        pageNum = 1;
        responseCache.clear();
        loadPage();
    }
    /**
     * 加载分页数据
     */
    private void loadPage() {
        //清除标记
        netLoaded = false;
        dbLoaded = false;
        //第一页不提示失败
        setToastEnabled(pageNum != 1);
        CourseAnswerReqModel courseAnswerReqModel = new CourseAnswerReqModel();
        courseAnswerReqModel.setParents(parents);
        courseAnswerReqModel.setItemType(itemType);
        courseAnswerReqModel.setItemId(itemId);
        courseAnswerReqModel.setRegion(region);
        courseAnswerReqModel.setType(typeValue);
        courseAnswerReqModel.setPageNum(String.valueOf(pageNum));
        courseAnswerReqModel.setUids(MainApplication.userIds);
        //问题列表最后一条的id
        if (answerAdapter != null) {
            List<CourseAnswerItemRespModel> answers = answerAdapter.getGroups();
            if (pageNum != 1 && answers != null && !answers.isEmpty()) {
                CourseAnswerItemRespModel lastAnswer = answers.get(answers.size() - 1);
                courseAnswerReqModel.setQuestionId(lastAnswer.getQuestionId());
            }
        }
        // The parser also takes a CourseAnswerDbAccess. Results come back through
        // onRequestFinished, where isCache marks the database copy, and through onAccessResult as
        // NetAccessResult or DBAccessResult.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.course_answer),courseAnswerReqModel),ResponseParser.create(CourseAnswerRespModel.class,new CourseAnswerDbAccess()));
    }
    /**
     * Copies four filter values from whichever host activity is attached; any other host leaves
     * them null. For CourseAnswerAty the mapping is courseId, lessonId, chapterId and sourceId to
     * parents, itemId, itemType and region. Then it loads page 1.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ChoiceFragmentAty) {
            parents = ((ChoiceFragmentAty) getActivity()).parents;
            itemId = ((ChoiceFragmentAty) getActivity()).itemId;
            itemType = ((ChoiceFragmentAty) getActivity()).courseCategory;
            region = ((ChoiceFragmentAty) getActivity()).courseParam;
        } else if (getActivity() instanceof CourseAnswerAty) {
            parents = ((CourseAnswerAty) getActivity()).courseId;
            itemId = ((CourseAnswerAty) getActivity()).lessonId;
            itemType = ((CourseAnswerAty) getActivity()).chapterId;
            region = ((CourseAnswerAty) getActivity()).sourceId;
        }
        loadPage();
    }
    /**
     * Handles each answer page from the database or the network. Type entries are taken only from
     * network page 1. Every accepted page is cached and shown.
     */
    @Override public void onRequestFinished(long requestId,RequestModel requestModel,ResponseModel responseModel,boolean isCache) {
        super.onRequestFinished(requestId,requestModel,responseModel,isCache);
        if (requestModel instanceof CourseAnswerReqModel) {
            CourseAnswerReqModel courseAnswerReqModel = (CourseAnswerReqModel) requestModel;
            //已有该页数据时不再用数据库数据更新列表
            if (responseCache.get(courseAnswerReqModel.getPageNum()) != null && isCache) {
                return;
            }
            // Lets bottom-scroll paging go on as soon as network data is in, even before
            // onAccessResult runs.
            if (!isCache) netLoaded = true;
            this.answerResp = (CourseAnswerRespModel) responseModel;
            // Type entries come only from a network page-1 response, and only while typeList is
            // empty, so the popup is built once per fragment.
            if (Integer.parseInt((courseAnswerReqModel.getPageNum())) == 1 && !isCache && answerResp.getTypeList() != null && !answerResp.getTypeList().isEmpty()) {
                if (typeList.isEmpty()) {
                    typeList.addAll(answerResp.getTypeList());
                    initTypePopup();
                }
            }
            // The loading popup is created lazily on the first answer response, or by the refresh
            // receiver when its broadcast comes first.
            if (loadingPopup == null) initLoadingPopup();
            // Stored whatever the source, so a network result also blocks later database results
            // for the same page.
            responseCache.put(courseAnswerReqModel.getPageNum(),answerResp);
            updateAnswers(courseAnswerReqModel,answerResp);
        }
    }
    /**
     * Set by updateAnswers and checked before bottom-scroll paging. It stays true until a
     * non-empty page is processed.
     */
    private boolean reachedEnd = false;
    /**
     * Records which source finished for an answer request. Once both network and database are
     * done, it shows the empty message or steps pageNum back.
     */
    @SuppressLint("SetTextI18n") @Override public void onAccessResult(long requestId,RequestModel requestModel,AccessResult accessResult) {
        super.onAccessResult(requestId,requestModel,accessResult);
        if (requestModel instanceof CourseAnswerReqModel) {
            if (accessResult instanceof NetAccessResult) {
                netLoaded = true;
                expandableListView.setRefreshing(false);
            }
            if (accessResult instanceof DBAccessResult) {
                dbLoaded = true;
            }
            //所有数据加载完成之后
            if (netLoaded && dbLoaded) {
                if (answerAdapter == null || answerAdapter.getGroupCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    // Hides the retry icon and joins two string resources with a comma into the
                    // message.
                    failedLyt.findViewById(R.id.iv_retry).setVisibility(View.GONE);
                    ((TextView) failedLyt.findViewById(R.id.tv_retry)).setText(getString(R.string.no_answer) + "," + getString(R.string.you_question));
                } else {
                    //翻回上一页
                    pageNum--;
                }
            }
        }
    }
    /**
     * 更新问答列表
     *
     * @param request  分页请求
     * @param response 问答列表数据
     */
    private void updateAnswers(CourseAnswerReqModel request,CourseAnswerRespModel response) {
        List<CourseAnswerItemRespModel> answers = response.getList();
        expandableListView.setRefreshing(false);
        // Also covers a null list.
        if (answers == null || answers.isEmpty()) {
            // The field pageNum is checked here, not the request's page. An empty result for a
            // later page changes nothing but stops paging.
            if (pageNum == 1) {
                if (answerAdapter != null) {
                    answerAdapter.clear();
                }
                failedLyt.setVisibility(View.VISIBLE);
                emptyTv.setText(getString(R.string.none_answer));
            }
            // Any empty page stops bottom-scroll paging.
            reachedEnd = true;
            return;
        }
        // The first non-empty response creates the adapter. The page is written in before
        // setAdapter, so the list's first layout already has data.
        if (answerAdapter == null) {
            answerAdapter = new AnswerListAdapter();
            answerAdapter.appendPage(request,answers);
            lv_list.setAdapter(answerAdapter);
        } else {
            // 第一页数据时，清空集合
            if (Integer.parseInt((request.getPageNum())) == 1) {
                answerAdapter.clear();
            }
            //向列表中分页添加元素
            answerAdapter.appendPage(request,answers);
            // Groups are collapsed first, then re-expanded when their question text is in
            // expandedQuestions and they have follow-ups. Matching is by text, so groups with the
            // same question text expand together.
            for (int i = 0; i < answerAdapter.getGroupCount(); i++) {
                //先折叠已展开的组
                if (lv_list.isGroupExpanded(i)) {
                    lv_list.collapseGroup(i);
                }
                //记录上次点击过展开的组，翻页切换后再次展开
                CourseAnswerItemRespModel answer = (CourseAnswerItemRespModel) answerAdapter.getGroup(i);
                for (String question : expandedQuestions) {
                    if (TextUtils.equals(answer.getQuestion(),question)) {
                        if (answer.getMoreAnswerList() != null && !answer.getMoreAnswerList().isEmpty()) {
                            lv_list.expandGroup(i);
                        }
                    }
                }
            }
            // Redraws after the collapse and expand calls and the new data.
            answerAdapter.notifyDataSetChanged();
        }
        if (answerAdapter != null) {
            failedLyt.setVisibility(View.GONE);
            // Pages are taken to hold 10 items. Example: 20 groups gives false and paging goes on;
            // 23 gives true. A final page of exactly 10 leaves it false, and the next, empty page
            // sets it.
            reachedEnd = ((answerAdapter.getGroupCount() % 10) != 0);
        } else {
            failedLyt.setVisibility(View.VISIBLE);
            emptyTv.setText(getString(R.string.none_answer));
        }
    }
    /**
     * 初始化问答类型列表弹窗
     */
    private void initTypePopup() {
        View root = getActivity().getLayoutInflater().inflate(R.layout.pwd_course_study,null,false);
        typePopup = new PopupWindow(root,questionsTypeRLyt.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT,true);
        typePopup.setFocusable(true);
        typePopup.setBackgroundDrawable(null);
        typePopup.setOutsideTouchable(true);//设置允许在外点击消失
        typePopup.update();
        //监听返回键
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(keyListener);
        ListView typeList = (ListView) root.findViewById(R.id.lv_testlist);
        // Reads answerResp's type list rather than the typeList field. It is only called right
        // after typeList was copied from that same list.
        typeList.setAdapter(new TypeAdapter(getActivity(),answerResp.getTypeList()));
        typeList.setOnItemClickListener(this::onTypeSelected);
        // Measures the root with unspecified size limits.
        root.measure(0,0);
    }
    /**
     * Both button labels are empty and the button area is hidden, so only the loading view shows.
     */
    private void initLoadingPopup() {
        View p = getActivity().getLayoutInflater().inflate(R.layout.pop_view_loading,null,false);
        loadingPopup = new BasePopupWindow(getActivity());
        loadingPopup.setButtons("","");
        loadingPopup.setContentView(p);
        loadingPopup.hideButtonContainer();
    }
    /**
     * @param parent  父组件
     * @param v       被点击的item
     * @param groupPo 点击的下标
     * @param id      点击itemid
     * */
    private boolean onGroupClick(ExpandableListView parent,View v,int groupPo,long id) {
        CourseAnswerItemRespModel courseAnswerItemRespModel = (CourseAnswerItemRespModel) answerAdapter.getGroup(groupPo);
        boolean noAnswer = (TimeUtils.isEmpty(courseAnswerItemRespModel.getRichAnswer()));
        if (noAnswer) {
            ToastUtils.showToast(getActivity(), "暂时没有答案，请耐心等待老师回答",Toast.LENGTH_SHORT);
            return true;
        }
        return courseAnswerItemRespModel.getMoreAnswerList() == null || courseAnswerItemRespModel.getMoreAnswerList().isEmpty();
    }
    /**
     * 键盘监听，点击返回键时，退出相应popupwindow
     * */
    private boolean onPopupKey(View v,int keyCode,KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingPopup != null && loadingPopup.isShowing()) {
                loadingPopup.dismiss();
            }
            if (typePopup != null && typePopup.isShowing()) {
                typePopup.dismiss();
            }
            return true;
        }
        return false;
    }
    /**
     * popupwindow点击事件
     */
    private void onTypeSelected(AdapterView<?> parent,View view,int position,long id) {
        List<CourseAnswerTypeItemRespModel> typeItemRespModels = ((TypeAdapter) parent.getAdapter()).getTypeList();
        if (typeItemRespModels != null && !typeItemRespModels.isEmpty()) {
            //改变问题类型内容
            questionsTypeTv.setText(typeItemRespModels.get(position).getTypeName());
            typeValue = typeItemRespModels.get(position).getTypeValue();
            //重新加载数据
            pageNum = 1;
            loadPage();
        }
        // The popup is closed whether or not a type was applied.
        typePopup.setFocusable(true);
        typePopup.dismiss();
    }
    @OnClick({R.id.btn_quiz, R.id.iv_retry_new, R.id.rlyt_type})
    @SuppressLint("NonConstantResourceId")
    public void OnClick(View v) {
        switch (v.getId()) {
            // The upload popup lives on the host activity and is created there on first use, so
            // later taps reuse it. It opens at the bottom of the window, followed by a delayed
            // keyboard.
            case R.id.questionsTypeIv://提问
                if (getActivity() instanceof ChoiceFragmentAty) {
                    ChoiceFragmentAty choiceFragmentAty = (ChoiceFragmentAty) getActivity();
                    if (null == choiceFragmentAty.uploadPopWindow) {
                        choiceFragmentAty.uploadPopWindow = new UploadQuestionPopWindow(getActivity());
                    }
                    choiceFragmentAty.uploadPopWindow.showAtLocation(getActivity().getWindow().getDecorView(),Gravity.BOTTOM,0,0);
                    choiceFragmentAty.uploadPopWindow.showKeyboardDelayed();
                } else if (getActivity() instanceof CourseAnswerAty) {
                    CourseAnswerAty courseAnswerAty = (CourseAnswerAty) getActivity();
                    if (null == courseAnswerAty.uploadPopWindow) {
                        courseAnswerAty.uploadPopWindow = new UploadQuestionPopWindow(getActivity());
                    }
                    courseAnswerAty.uploadPopWindow.showAtLocation(getActivity().getWindow().getDecorView(),Gravity.BOTTOM,0,0);
                    courseAnswerAty.uploadPopWindow.showKeyboardDelayed();
                }
                break;
            // Does the same as reloadFirstPage.
            case R.id.reload_tv://刷新页面布局(列表没有问题数据)，刷新列表数据
                pageNum = 1;
                //清空缓存
                responseCache.clear();
                loadPage();
                break;
            // Opens the type list only when the latest response has types, the popup exists and it
            // is not already showing.
            case R.id.questionsTypeRLyt://问题类型筛选
                if (null == answerResp || answerResp.getTypeList() == null || answerResp.getTypeList().isEmpty())
                    return;
                if (typePopup == null || typePopup.isShowing()) return;
                typePopup.showAsDropDown(questionsTypeRLyt);
                break;
        }
    }
    /**
     * 打开大图浏览
     *
     * @param index  点击的图片下标
     * @param imgean 所需图片对象
     */
    public void openGallery(int index,List<String> imgean) {
        // GalleryActivity receives the start index under "ID", "3" under "type", and the URL list
        // wrapped in an ImageUrlsListRespModel inside a bundle.
        Intent intent = new Intent(getActivity(),GalleryActivity.class);
        Bundle b = new Bundle();
        ImageUrlsListRespModel imgUrlsResp = new ImageUrlsListRespModel();
        imgUrlsResp.setList(imgean);
        intent.putExtra("ID",index);
        intent.putExtra("type","3");
        b.putSerializable("imgUrlsResp",imgUrlsResp);
        intent.putExtra("bundle",b);
        getActivity().startActivity(intent);
    }
    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        getActivity().unregisterReceiver(refreshReceiver);
    }
    /**
     * A broadcast reloads from page 1, clearing the cache first, and shows the loading popup
     * centred, creating it if no response has done so yet. A delayed task closes it after 3000 ms.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context,Intent intent) {
            pageNum = 1;
            responseCache.clear();
            loadPage();
            if (loadingPopup == null) initLoadingPopup();
            loadingPopup.showAtLocation(getActivity().getWindow().getDecorView(),Gravity.CENTER,0,0);
            handler.postDelayed(this::dismissLoading,3000L);
        }
        // Checks that the popup still shows, since it may already be closed when the delay ends.
        private void dismissLoading() {
            if (loadingPopup != null && loadingPopup.isShowing()) {
                loadingPopup.dismiss();
            }
        }
    };
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    final Handler handler = new Handler();
    /**
     * 展开的列表适配器
     */
    public class AnswerListAdapter extends BaseExpandableListAdapter {
        private final List<CourseAnswerItemRespModel> groups = new ArrayList<>();
        @Override public int getGroupCount() {
            return groups.size();
        }
        @Override public int getChildrenCount(int groupPosition) {
            // Always 1, even when a question has no follow-ups; onGroupClick stops such groups
            // from expanding.
            return 1;
        }
        @Override public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }
        @Override public Object getChild(int groupPosition,int childPosition) {
            CourseAnswerItemRespModel group = (CourseAnswerItemRespModel) getGroup(groupPosition);
            // Returns the whole follow-up list, because the single child row shows all of them.
            return group.getMoreAnswerList();
        }
        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, so they change when clear or appendPage moves groups.
            return groupPosition;
        }
        @Override public long getChildId(int groupPosition,int childPosition) {
            return childPosition;
        }
        @Override public boolean hasStableIds() {
            return true;
        }
        /**
         * Fills the question row: avatar, name, text, images, answer, top and valuable badges, and
         * the expand arrow. It also records in expandedQuestions whether this group is expanded.
         */
        @Override public View getGroupView(int groupPosition,boolean isExpanded,View convertView,ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_question,parent,false);
            }
            //问题发布者
            ImageView iv_face = (ImageView) ViewUtils.getCachedView(convertView,R.id.circle_image);
            CourseAnswerItemRespModel courseAnswerItemRespModel = groups.get(groupPosition);
            if (!TextUtils.isEmpty(courseAnswerItemRespModel.getHeadImgUrl())) {
                // Loads the avatar with circle-crop options. If that fails, Glide loads a local
                // path that NavigationUtils derives from the same URL.
                Glide.with(getActivity()).load(courseAnswerItemRespModel.getHeadImgUrl()).apply(HomePageAty.optionsCircle).error(Glide.with(getActivity()).load(NavigationUtils.getLocalImagePath(getActivity(),courseAnswerItemRespModel.getHeadImgUrl()))).into(iv_face);
            } else {
                iv_face.setImageResource(R.drawable.ic_default_face);
            }
            TextView tv_name = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_name);
            TextView tv_question = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_answer_question);
            TextView tv_answer = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_answer);
            TextView tv_valuable = (TextView) ViewUtils.getCachedView(convertView,R.id.iv_precious);
            TextView tv_top = (TextView) ViewUtils.getCachedView(convertView,R.id.iv_top);
            tv_name.setText(courseAnswerItemRespModel.getUsername());
            GridView gv_question_img = (GridView) ViewUtils.getCachedView(convertView,R.id.grid_icon);
            GridView gv_answer_img = (GridView) ViewUtils.getCachedView(convertView,R.id.grid_icon_answer);
            List<String> questionImgUrls = courseAnswerItemRespModel.getImgUrls();
            List<String> answerImgUrls = courseAnswerItemRespModel.getAnswerImgUrls();
            if (questionImgUrls != null && !questionImgUrls.isEmpty()) {
                gv_question_img.setVisibility(View.VISIBLE);
                gv_question_img.setAdapter(new ImageAdapter(questionImgUrls));
                // A tapped thumbnail opens the gallery at that index over this row's question
                // images.
                gv_question_img.setOnItemClickListener((adapterView,itemView,position,id) -> onGroupImageClick(questionImgUrls,adapterView,itemView,position,id));
            } else {
                gv_question_img.setVisibility(View.GONE);
            }
            if (answerImgUrls != null && !answerImgUrls.isEmpty()) {
                gv_answer_img.setVisibility(View.VISIBLE);
                gv_answer_img.setAdapter(new ImageAdapter(answerImgUrls));
                gv_answer_img.setOnItemClickListener((adapterView,itemView,position,id) -> onGroupAnswerImageClick(answerImgUrls,adapterView,itemView,position,id));
            } else {
                gv_answer_img.setVisibility(View.GONE);
            }
            RelativeLayout rl_answer = (RelativeLayout) ViewUtils.getCachedView(convertView,R.id.rl_answer);
            ImageView iv_expand = (ImageView) ViewUtils.getCachedView(convertView,R.id.iv_excellent);
            String question = courseAnswerItemRespModel.getQuestion();
            // The badge shows only when the flag is non-empty and equals "1"; any other value
            // hides it.
            if (!(TimeUtils.isEmpty(courseAnswerItemRespModel.isTop())) && Objects.equals(courseAnswerItemRespModel.isTop(), "1")) {
                tv_top.setVisibility(View.VISIBLE);
            } else {
                tv_top.setVisibility(View.GONE);
            }
            if (!(TimeUtils.isEmpty(courseAnswerItemRespModel.isValuable())) && Objects.equals(courseAnswerItemRespModel.isValuable(), "1")) {
                tv_valuable.setVisibility(View.VISIBLE);
            } else {
                tv_valuable.setVisibility(View.GONE);
            }
            // Shows the question as plain text, with HTML stripped.
            tv_question.setText(NavigationUtils.stripHtml(question));
            // The answer block is hidden when the rich answer is empty; otherwise its HTML is
            // rendered.
            if (TimeUtils.isEmpty(courseAnswerItemRespModel.getRichAnswer())) {
                rl_answer.setVisibility(View.GONE);
            } else {
                rl_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(Html.fromHtml(courseAnswerItemRespModel.getRichAnswer()));
            }
            //展开的组中有多问答
            if (courseAnswerItemRespModel.getMoreAnswerList() != null && !courseAnswerItemRespModel.getMoreAnswerList().isEmpty()) {
                iv_expand.setVisibility(View.VISIBLE);
            } else {
                iv_expand.setVisibility(View.GONE);
            }
            //展开组
            if (isExpanded) {
                // Each redraw syncs the record: expanded rows add their question once, and
                // collapsed rows remove it.
                if (!expandedQuestions.contains(question)) {
                    expandedQuestions.add(question);
                }
                iv_expand.setImageResource((R.drawable.ic_open_gray));
            } else {
                expandedQuestions.remove(question);
                iv_expand.setImageResource((R.drawable.ic_close_gray));
            }
            return convertView;
        }
        /**
         * 问题图片点击
         * */
        private void onGroupImageClick(List<String> imageUrls,AdapterView<?> parent,View view,int position,long id) {
            openGallery(position,imageUrls);
        }
        /**
         * 答案图片点击
         * */
        private void onGroupAnswerImageClick(List<String> imageUrls,AdapterView<?> parent,View view,int position,long id) {
            openGallery(position,imageUrls);
        }
        /**
         * 获取组列表数据
         * */
        public List<CourseAnswerItemRespModel> getGroups() {
            return groups;
        }
        /**
         * 添加组数据
         * */
        public void addGroups(List<CourseAnswerItemRespModel> answersFeed) {
            groups.addAll(answersFeed);
        }
        @Override public boolean isChildSelectable(int groupPosition,int childPosition) {
            return true;
        }
        /**
         * The follow-up adapter is set only for a non-empty list, so a recycled view with an empty
         * list keeps its earlier adapter.
         */
        @Override public View getChildView(int groupPosition,int childPosition,boolean isLastChild,View convertView,ViewGroup parent) {
            CourseAnswerItemRespModel courseAnswerItemRespModel = (CourseAnswerItemRespModel) getGroup(groupPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.group_answer,parent,false);
            }
            ListView lv_more_answer = (ListView) ViewUtils.getCachedView(convertView,R.id.lv_more);
            List<CourseAnswerMoreItemRespModel> moreAnswerList = courseAnswerItemRespModel.getMoreAnswerList();
            if (moreAnswerList != null && !moreAnswerList.isEmpty()) {
                lv_more_answer.setAdapter(new MoreAnswerAdapter(moreAnswerList));
            }
            return convertView;
        }
        /**
         * 按页码把数据写入列表（每页10条）
         *
         * @param data 该页数据
         * @param req     分页请求
         * */
        public void appendPage(CourseAnswerReqModel req,List<CourseAnswerItemRespModel> data) {
            /*
             * 获取当前页
             * */
            int pageNum = Integer.parseInt(req.getPageNum());
            // Writes a page into slots starting at (pageNum - 1) * 10; an empty page changes
            // nothing. If the count is below pageNum * 10 and a multiple of 10, the data is
            // appended. Example: 10 groups plus page 2 gives 20. Otherwise slots are overwritten
            // or extended. Example: 13 groups plus 10 items of page 2 overwrites 10–12 and adds
            // 13–19.
            if (data.size() > 0) {
                // 已有数据不足该页时追加，否则按位置覆盖
                if (getGroupCount() < pageNum * 10) {
                    // Appending does not check the slot start. Example: 0 groups plus page 2 puts
                    // the data at index 0.
                    if (getGroupCount() % 10 == 0) {
                        addGroups(data);
                    } else if (getGroupCount() % 10 != 0) {
                        int datasPos = 0;
                        // Past the current end, add places an item at the tail. So if the slot
                        // start lies beyond the size, the page follows the existing groups
                        // directly.
                        for (int i = (pageNum - 1) * 10; i < (pageNum - 1) * 10 + data.size(); i++) {
                            if (i > groups.size() - 1) {
                                groups.add(data.get(datasPos++));
                            } else {
                                groups.set(i,data.get(datasPos++));
                            }
                        }
                    }
                } else {
                    // Covers a page already fully present. Example: page 2 arriving again with 20
                    // groups replaces indices 10–19.
                    int datasPos = 0;
                    for (int i = (pageNum - 1) * 10; i < (pageNum - 1) * 10 + data.size(); i++) {
                        if (i > groups.size() - 1) {
                            groups.add(data.get(datasPos++));
                        } else {
                            groups.set(i,data.get(datasPos++));
                        }
                    }
                }
            }
        }
        /**
         * 删除组数据
         * */
        public void clear() {
            // Notifies right away, so the list empties before new data is added.
            groups.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * 问题答案适配器
     * */
    public class MoreAnswerAdapter extends BaseAdapter {
        /**
         * Follow-up entries for one question, shown in the expanded child row.
         */
        private final List<CourseAnswerMoreItemRespModel> moreAnswers;
        public MoreAnswerAdapter(List<CourseAnswerMoreItemRespModel> moreAnswers) {
            this.moreAnswers = moreAnswers;
        }
        @Override public int getCount() {
            if (moreAnswers == null || moreAnswers.isEmpty()) {
                return 0;
            }
            return moreAnswers.size();
        }

        @Override public Object getItem(int i) {
            // Items are read straight from moreAnswers, so getItem and getItemId give fixed
            // values.
            return null;
        }

        @Override public long getItemId(int i) {
            return 0;
        }

        /**
         * Fills one follow-up row with its question as plain text, its question and answer images,
         * and its rich answer rendered from HTML, which is hidden when empty.
         */
        @Override public View getView(int i,View view,ViewGroup viewGroup) {
            CourseAnswerMoreItemRespModel moreAnswer = moreAnswers.get(i);
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.answer_item_view,viewGroup,false);
            }
            TextView tv_question = (TextView) ViewUtils.getCachedView(view,R.id.tv_answer_question);
            TextView tv_answer = (TextView) ViewUtils.getCachedView(view,R.id.tv_answer);
            GridView gv_question_img = (GridView) ViewUtils.getCachedView(view,R.id.grid_icon);
            GridView gv_answer_img = (GridView) ViewUtils.getCachedView(view,R.id.grid_icon_answer);
            List<String> questionImgUrls = moreAnswer.getImgUrls();
            List<String> answerImgUrls = moreAnswer.getAnswerImgUrls();
            if (questionImgUrls != null && !questionImgUrls.isEmpty()) {
                gv_question_img.setVisibility(View.VISIBLE);
                gv_question_img.setAdapter(new ImageAdapter(questionImgUrls));
                // A tapped thumbnail opens the gallery at that index over this follow-up's images.
                gv_question_img.setOnItemClickListener((adapterView,itemView,position,id) -> onMoreImageClick(questionImgUrls,adapterView,itemView,position,id));
            } else {
                gv_question_img.setVisibility(View.GONE);
            }
            if (answerImgUrls != null && !answerImgUrls.isEmpty()) {
                gv_answer_img.setVisibility(View.VISIBLE);
                gv_answer_img.setAdapter(new ImageAdapter(answerImgUrls));
                gv_answer_img.setOnItemClickListener((adapterView,itemView,position,id) -> onMoreAnswerImageClick(answerImgUrls,adapterView,itemView,position,id));
            } else {
                gv_answer_img.setVisibility(View.GONE);
            }
            tv_question.setText(NavigationUtils.stripHtml(moreAnswer.getQuestion()));
            if (TimeUtils.isEmpty(moreAnswer.getRichAnswer())) {
                tv_answer.setVisibility(View.GONE);
            } else {
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(Html.fromHtml(moreAnswer.getRichAnswer()));
            }
            return view;
        }
        /**
         * 问题图片
         * */
        private void onMoreImageClick(List<String> imageUrls,AdapterView<?> parent,View view,int position,long id) {
            openGallery(position,imageUrls);
        }
        /**
         * 答案图片
         * */
        private void onMoreAnswerImageClick(List<String> imageAnswerUrls,AdapterView<?> parent,View view,int position,long id) {
            openGallery(position,imageAnswerUrls);
        }
    }
    /**
     * 问题图片适配器
     * */
    public class ImageAdapter extends BaseAdapter {
        /**
         * Image URLs for one grid; a null or empty list gives no cells.
         */
        private final List<String> urls;
        public ImageAdapter(List<String> urls) {
            this.urls = urls;
        }
        @Override
        public int getCount() {
            if (urls == null || urls.isEmpty()) {
                return 0;
            }
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i,View convertView,ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.group_grid_view_item,parent,false);
            }
            ImageView iv = (ImageView) ViewUtils.getCachedView(convertView,R.id.grid_group_view_item);
            // Loads each URL with the poster options. If that fails, it falls back to a local path
            // that NavigationUtils derives from the same URL, with the same options.
            RequestBuilder<Drawable> loadCache = Glide.with(getActivity()).load(urls.get(i));
            RequestOptions options = HomePageAty.optionsPoster;
            loadCache.apply(options).error(Glide.with(getActivity()).load(NavigationUtils.getLocalImagePath(getActivity(),urls.get(i))).apply(options)).into(iv);
            return convertView;
        }
    }
    /**
     * 问题类型适配器
     * */
    public static class TypeAdapter extends BaseAdapter {
        private final Context context;
        private final List<CourseAnswerTypeItemRespModel> typeItems;
        public TypeAdapter(Context context,List<CourseAnswerTypeItemRespModel> typeItems) {
            this.context = context;
            this.typeItems = typeItems;
        }
        @Override public int getCount() {
            // typeItems must be non-null; its only caller passes a list already checked as
            // non-empty.
            return typeItems.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override public View getView(int position,View view,ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row only when it carries a holder; otherwise a new row is inflated
            // and tagged.
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_pop_studies,parent,false);
                holder = new ViewHolder();
                holder.nameTv = (TextView) view.findViewById(R.id.tv_colectcourname);
                view.setTag(holder);
            }
            CourseAnswerTypeItemRespModel item = typeItems.get(position);
            holder.nameTv.setText(item.getTypeName());
            //设置字体颜色
            holder.nameTv.setTextColor(ContextCompat.getColor(context,R.color.comm_font_black));
            return view;
        }
        /**
         * onTypeSelected reads the clicked entry from this list.
         */
        public List<CourseAnswerTypeItemRespModel> getTypeList() {
            return typeItems;
        }
        static class ViewHolder {
            TextView nameTv;
        }
    }
}
