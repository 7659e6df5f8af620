/*
 * Shows a paged, pull-to-refresh list of continuing-education courses. loadData sends the current
 * page number, the stored uids string, the intent's special id and the checked filter options.
 * onRequestFinished caches each page response by page number, rebuilds the filter popup from a
 * fresh first page, merges the page into recommendList at its offset and switches the list between
 * pull-down only and both directions. onAccessResult rolls the page counter back when a load
 * fails. A floating assistant slides aside when the list scrolls and comes back when tapped, and a
 * login broadcast repeats a pending upload click once the user has signed in.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import app.course2.ToastUtils;
import app.ui.adapter2.RecommendListAdapter;
import com.solsato.educationplatform.core.recommend.ui.adapter.FilterAdapter;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.images.SessionManager;
import com.solsato.educationplatform.bases.MainApplication;
import android.widget.AbsListView;
import android.widget.Toast;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.view.AssistantPopup;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyCertificateAty;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticeDialog;
import com.solsato.educationplatform.models.recommend.network.reqmodel.ContinuingEducationReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.ContinuingEducationRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FilterRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FiltersBeanRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import request.RequestBuilder2;
import request.ResponseParser;
import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.codec.SettingsStore;

/**
 * Acts as its own pull listener: pulling down restarts at page 1 with an empty cache, and pulling
 * up requests the next page.
 */
public class AllContinuingEducationAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.root_search_empty)
    View rLyt_search_empty;
    @BindView(R.id.refresh_listView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.layout_assistant)
    LinearLayout assistantLayout;
    View btnSearch, btnFilter, popEnsureTv;
    /**
     * Read in onCreate and used to turn the 20 dp tab margin into pixels when the filter tabs are
     * sized.
     */
    private float density;// 屏幕密度
    private PopupWindow filterPopup;
    /**
     * 1-based page counter sent as a string in each request; reset to 1 by reload, pull-down and
     * filter confirm, raised by pull-up and lowered again by onAccessResult on failed loads.
     */
    private int pageNum = 1;
    private RecommendListAdapter listAdapter;
    private FilterAdapter filterAdapter;
    private AssistantPopup assistantPopup;
    private NoticeDialog noticeDialog;
    /**
     * True while the assistant is slid aside and dimmed; setAssistantShown compares against it so
     * repeated calls do not restart the animation.
     */
    private boolean assistantShown;
    /**
     * Taken from every course response; "1" sends the upload button to ReportingPeriodAty, any
     * other value, including null before the first response, to MyCertificateAty.
     */
    private String creditJumpType;
    /**
     * netFailed and dbFailed are only ever set to true in this class; loginPending marks that the
     * upload button opened login, so loginReceiver can repeat the click.
     */
    private boolean netFailed, dbFailed, loginPending;
    /**
     * Filter groups from the latest fresh page-1 response; in each group the option at index 0
     * supplies the id prefix sent by loadData and the tab label shown in the popup.
     */
    private ArrayList<FiltersBeanRespModel> filters = new ArrayList<FiltersBeanRespModel>();// 筛选条件集合
    private List<RecommendListRespModel> recommendList = new ArrayList<RecommendListRespModel>();// 列表中的数据
    /**
     * Latest response per page-number string; it is cleared when the list restarts through
     * pull-down or filter confirm.
     */
    private Map<String, ContinuingEducationRespModel> responseCache = new HashMap<String, ContinuingEducationRespModel>();// 缓存

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered before any request so that a login finishing while this screen is open can
        // resume a pending upload click; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_complete_action");
        registerReceiver(loginReceiver, filter);
        titleView.setText(getString(R.string.continuing_education_home_available));
        rightTextView.setVisibility(View.GONE);
        // Density has to be known before the first response arrives, because building the filter
        // popup from that response sizes its tabs with it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        initView();
    }

    private void initView() {
        AppUtils.setRefreshLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        // The first page is requested while filters is still empty, so no filter ids are sent with
        // it.
        loadData();
        // 重新加载btn
        rLyt_search_empty.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's reload button restarts at page 1 but keeps responseCache, so a
                // cache-delivered page 1 is ignored while the fresh one still replaces the list.
                pageNum = 1;
                loadData();
            }
        });
        // 点击课程
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the list include header views, so taps on headers are ignored and
                // the rest are shifted back; with one header, position 3 opens recommendList item
                // 2.
                int count = refreshListView.getRefreshableView().getHeaderViewsCount();
                if (position < count) {
                    return;
                }
                NavigationUtils.jumpToDetail(AllContinuingEducationAty.this, recommendList.get(position - count));
            }
        });

        assistantPopup = new AssistantPopup(this);  // 初始化小助手
        // 初始化不再显示弹框
        noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitle("确认关闭？");
        noticeDialog.setContent("关闭后如有需要，可在设置页开启显示继续教育小助手哦~");
        noticeDialog.setCheckBox(" 不再显示小助手", null);
        noticeDialog.setButtons("取消", "确认关闭");
        noticeDialog.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int btnWitch, boolean isNeedHandle) {
                // The dialog's choice takes effect only when isNeedHandle is false: the assistant
                // is hidden and its setting turned off, and a ticked box also stores
                // never_show_assistant.
                if (!isNeedHandle) {
                    if (noticeDialog.getCheckBox().isChecked()) {
                        SettingsStore.saveBoolean(AllContinuingEducationAty.this, "never_show_assistant", true);
                    }
                    assistantLayout.setVisibility(View.GONE);
                    SettingsStore.saveBoolean(AllContinuingEducationAty.this, "assistant", false);
                }
            }
        });
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including going idle, moves the assistant aside; it
                // comes back only when it is tapped.
                setAssistantShown(true);
            }
            @Override public void onScroll(AbsListView view, int first, int visible, int total) {}
        });
    }

    // 加载课程数据
    private void loadData() {
        setRefreshPending(true);
        ContinuingEducationReqModel request = new ContinuingEducationReqModel();
        // Each checked option is sent as groupId_optionId, with the group id taken from the
        // group's first entry; e.g. a first entry with id 5 and a checked option with id 12 gives
        // 5_12. When there are no filters, an empty list is sent.
        List<FilterRespModel> filterList = new ArrayList<FilterRespModel>();
        if (filters != null && !filters.isEmpty()) {
            for (FiltersBeanRespModel group : filters) {
                for (FilterRespModel filter : group.getList()) {
                    if (filter.isCheck()) {
                        FilterRespModel model = new FilterRespModel();
                        model.setFilterId(group.getList().get(0).getFilterId()
                                + "_" + filter.getFilterId());
                        filterList.add(model);
                    }
                }
            }
        }
        // The page number travels as a string, and that same string is the key onRequestFinished
        // uses in responseCache.
        request.setPageNum("" + pageNum);
        request.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        request.setSpecialId(getIntent().getStringExtra("special_Id"));
        request.setFilterList(filterList);
        // 发送请求
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.continuing_education_url),
                request), ResponseParser.create(ContinuingEducationRespModel.class, null));
    }

    /**
     * Set on the popup content so that pressing back closes the filter popup instead of leaving
     * the screen; the key is consumed even when the popup is not showing.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics end here and start again in onResume.
        PageStatistics.onPageEnd(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the assistant popup is released before the base
        // class tears down.
        unregisterReceiver(loginReceiver);
        if (assistantPopup != null) {
            assistantPopup.release();
        }
        super.onDestroy();
    }

    @Override
    protected void refreshData(boolean transitionAnim) {
        // A refresh request from the base class closes this screen instead of reloading it.
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_continuingeducation;
    }

    @Override
    protected void initData() {

    }

    // 初始化筛选条件弹窗
    private void showFilterPopup() {
        // Runs each time a fresh page 1 brings filters, so the popup, its tabs and the adapter are
        // rebuilt and the previous popup object is replaced; it is not shown here but from the
        // confirm button in onClick.
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_filter, null, false);
        int width = ScreenUtils.getScreenWidth(this);
        filterPopup = new PopupWindow(contentView,
                width, LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体可获取焦点
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(null);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();
        // A non-null background is set after update so that outside touches can dismiss the popup.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(keyListener);
        // 获取控件
        RadioGroup filterGroup = (RadioGroup) contentView.findViewById(R.id.radio_group);
        ImageButton btnClose = (ImageButton) contentView.findViewById(R.id.btn_popupWindow_close);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        // The option list starts on the first group to match tab 0, which is checked below;
        // filters must not be empty, and onRequestFinished checks this before calling.
        filterAdapter = new FilterAdapter(this, filters.get(0)
                .getList());
        filterAdapter.notifyDataSetChanged();
        listView.setAdapter(filterAdapter);
        // At most four groups become tabs; with six groups, only the first four can be reached.
        int num = 4;
        if (filters.size() <= 4) {
            num = filters.size();
        } else {
            num = 4;
        }
        for (int i = 0; i < num; i++) {
            // Each group shown as a tab gets its index-1 option checked, so such a group needs at
            // least two entries, and loadData sends that option by default.
            filters.get(i).getList().get(1).setCheck(true);
            RadioButton rb_filter = null;
            // The first tab takes the left style, the last the right style and the rest the middle
            // style; with a single group, i == 0 applies, so it gets the left style.
            if (i == 0) {
                rb_filter = new RadioButton(new ContextThemeWrapper(this,
                        R.style.report_period_left_rb), null, 0);
            } else if (i == num - 1) {
                rb_filter = new RadioButton(new ContextThemeWrapper(this,
                        R.style.report_period_right_rb), null, 0);
            } else {
                rb_filter = new RadioButton(new ContextThemeWrapper(this,
                        R.style.report_period_middle_rb), null, 0);
            }
            rb_filter.setText(filters.get(i).getList().get(0)
                    .getFilterName());
            // The tab id is the group's index into filters, which onCheckedChanged uses to pick
            // the group.
            rb_filter.setId(i);
            // The width splits the screen minus 20 dp by the number of groups; e.g. 1080 px at
            // density 3 with 4 groups gives (1080 - 60) / 4 = 255 px.
            int rbtnWidth = (int) ((ScreenUtils.getScreenWidth(this) - 20
                    * density) / filters.size());
            filterGroup.addView(rb_filter, new LinearLayout.LayoutParams(rbtnWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (i == 0) {
                // Tab 0 is checked before the change listener is attached at the bottom, so the
                // adapter keeps the first group's list set above.
                rb_filter.setChecked(true);
            }
        }
        // 关闭筛选条件弹窗
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm restarts at page 1 and clears the cache, so the filtered first page is
                // not mixed with pages fetched under the old filters.
                filterPopup.dismiss();
                pageNum = 1;
                responseCache.clear();
                loadData();
            }
        });
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId equals the tab index set above, so it indexes filters directly.
                filterAdapter.setData(filters.get(checkedId)
                        .getList());
                filterAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was handed the group's own option list, so whatever select changes
                // on those objects is what loadData reads after confirm.
                filterAdapter.select(position);
                filterAdapter.notifyDataSetChanged();
            }
        });
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup is dismissed, the normal title buttons come back.
                switchSearchMode(false);
            }
        });
    }

    /**
     * Slides the assistant by half its image width and fades it between full and half opacity over
     * 300 ms; e.g. a 120 px image moves 60 px. The early return stops repeated scroll events from
     * restarting the animation.
     */
    private void setAssistantShown(boolean shown) {
        if (shown == assistantShown) {
            return;
        }
        int transX = getResources().getDrawable(R.drawable.img_assistant).getIntrinsicWidth() / 2;
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(assistantLayout, "translationX",
                shown ? 0.0f : transX, shown ? transX : 0.0f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(assistantLayout, "alpha",
                shown ? 1.0f : 0.5f, shown ? 0.5f : 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorTranslateX).with(animatorAlpha);
        animatorSet.setDuration(300);
        animatorSet.start();
        assistantShown = shown;
    }

    @OnClick({R.id.btn_popupWindow, R.id.btn_confirm, R.id.btn_upload, R.id.btn_download, R.id.img_assistant})
    public void onClick(View v) {
        // Four of the bound ids have their own case; any other id falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.img_assistant:
                // Tapping the assistant brings it back into place, then opens its popup centred
                // over the window and refreshes it.
                setAssistantShown(false);
                if (assistantPopup != null) {
                    assistantPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    assistantPopup.refresh(true);
                }
                break;
            case R.id.btn_download:
                NavigationUtils.openWebview(this, SettingsStore.getStringOrDefault(this, "continueExplain"), "继续教育再认证说明");
                break;
            case R.id.btn_confirm:
                // The popup exists only after a fresh page 1 has brought filters; before that,
                // this button does nothing. It drops below searchLayout, shifted up by rootView's
                // height.
                if (filterPopup != null && !filterPopup.isShowing()) {
                    filterPopup.showAsDropDown(searchLayout, 0, -rootView.getHeight());
                    switchSearchMode(true);
                }
                break;
            case R.id.btn_upload:
                PageStatistics.onEvent(this, null, "click_recommend_continuingEducation_mine");
                // A logged-in user goes straight on; otherwise login opens, and loginPending lets
                // loginReceiver click this button again when login completes.
                if (SettingsStore.isFlagOn(this, "isLogin")) {
                    Intent jumpIntent;
                    // When creditJumpType is "1", the stored special name and id are passed as
                    // extras so ReportingPeriodAty gets the same keys this screen reads.
                    if (TextUtils.equals(creditJumpType, "1")) {
                        jumpIntent = new Intent(this, ReportingPeriodAty.class);
                        jumpIntent.putExtra(getString(R.string.extra_special_name), SettingsStore.getStringOrDefault(this, "jxjy_name"));
                        jumpIntent.putExtra("special_Id", SettingsStore.getStringOrDefault(this, "jxjy_id"));
                    } else {
                        jumpIntent = new Intent(this, MyCertificateAty.class);
                    }
                    startActivity(jumpIntent);
                    break;
                }
                SessionManager.getInstance(this).openLogin(this);
                loginPending = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.CONTINUEING;
    }

    /**
     * Swaps the search and filter buttons for the popup's confirm text so that only one set is
     * visible; it is called with true when the popup opens and with false from its dismiss
     * listener.
     */
    private void switchSearchMode(boolean isSearch) {
        if (isSearch) {
            btnSearch.setVisibility(View.INVISIBLE);
            btnFilter.setVisibility(View.INVISIBLE);
            popEnsureTv.setVisibility(View.VISIBLE);
        } else {
            btnSearch.setVisibility(View.VISIBLE);
            btnFilter.setVisibility(View.VISIBLE);
            popEnsureTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
        // 检查设置是否显示继续教育小助手， 登录后才显示助手
        if (SettingsStore.isFlagOn(this, "assistant")
                && SettingsStore.isFlagOn(this, "isLogin")) {
            assistantLayout.setVisibility(View.VISIBLE);
            assistantPopup.refresh(false);
        } else {
            assistantLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        // Only results for this screen's course request are handled, and the pull view is
        // completed first so its refresh indicator ends.
        if (requestModel instanceof ContinuingEducationReqModel) {
            refreshListView.onRefreshComplete();
            if (accessResult instanceof NetAccessResult) {
                // A network failure undoes the pull-up's page increment, so the next pull-up asks
                // for the same page, and the empty view shows the network-error state; page 1 is
                // never lowered.
                netFailed = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                NavigationUtils.setEmptyState(rLyt_search_empty, "network_error");
                refreshListView.setEmptyView(rLyt_search_empty);
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // Because both flags stay set once they are true, every later result for this request
            // lowers the counter again, still never below 1.
            if (netFailed && dbFailed) {
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel,
                                  ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(taskId, requestModel, responseModel, isCache);
        // The pull view is completed for every finished request, not only for course requests.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof ContinuingEducationReqModel) {
            ContinuingEducationReqModel request = (ContinuingEducationReqModel) requestModel;
            ContinuingEducationRespModel response = (ContinuingEducationRespModel) responseModel;
            // Every course response, cached or fresh, updates the jump type and the right-hand
            // button text.
            creditJumpType = response.creditJumpType;
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(TextUtils.equals(creditJumpType, "1") ? "我的" : getString(R.string.continuing_education_upload));
            // A fresh response always replaces a page, while a cached one is used only if nothing
            // is stored for that page; e.g. a cached page 2 arriving after a fresh page 2 is
            // dropped.
            if (responseCache.get(request.getPageNum()) == null || !isCache) {// 如果没有缓存，则使用新的
                responseCache.put(request.getPageNum(), response);
                // Filters are rebuilt only from a fresh page 1, so a cached page 1 cannot reset
                // the popup or the chosen tabs.
                if (Integer.valueOf(request.getPageNum()) == 1
                        && !isCache) {
                    if (response.getFilter() != null) {
                        filters.clear();
                        filters.addAll(response.getFilter());
                        // 加载筛选条件数据
                        if (filters != null && !filters.isEmpty()) {
                            showFilterPopup();
                        }
                    }
                }
                // An empty page after the first shows an error toast but still runs the merge
                // below, which then adds nothing.
                if ((response.getList() == null || response.getList().isEmpty()) &&
                        Integer.valueOf(request.getPageNum()) != 1) {
                    ToastUtils.showToast(this, getString(R.string.all_service_error), Toast.LENGTH_SHORT);
                }
                // Page 1 clears the list, so a refresh or a new filter starts from an empty list.
                if (Integer.valueOf(request.getPageNum()) == 1) {
                    recommendList.clear();
                }
                // Each page owns the slice starting at (page - 1) * PAGE_SIZE: if the list already
                // reaches the slice's end, the slice is overwritten in place, otherwise the page
                // is appended. E.g. with PAGE_SIZE 10, a second fresh page 2 of 10 items sets
                // indexes 10 to 19 instead of adding ten more.
                int startNum = (Integer.valueOf(request.getPageNum()) - 1) * AppUtils.PAGE_SIZE;
                List<RecommendListRespModel> pageList = response.getList() == null
                        ? new ArrayList<RecommendListRespModel>() : response.getList();
                int endNum = startNum + pageList.size();
                if (recommendList.size() < endNum) {
                    recommendList.addAll(pageList);
                } else {
                    int indexNum = 0;
                    for (int i = startNum; i < endNum; i++) {
                        recommendList.set(i, pageList.get(indexNum));
                        indexNum++;
                    }
                }
                // The adapter and the "no data" empty view are set up on the first response; later
                // responses hand the same list back and redraw.
                if (listAdapter == null) {
                    listAdapter = new RecommendListAdapter(this, recommendList);
                    refreshListView.setVisibility(View.VISIBLE);
                    refreshListView.setAdapter(listAdapter);
                    NavigationUtils.setEmptyState(rLyt_search_empty, "no_date");
                    refreshListView.setEmptyView(rLyt_search_empty);
                } else {
                    listAdapter.setItems(recommendList);
                    listAdapter.notifyDataSetChanged();
                }
                // A list shorter than pageNum full pages means the last page was short, so pull-up
                // is turned off; e.g. with PAGE_SIZE 10, page 3 and 27 items, only pull-down
                // remains.
                if (recommendList.size() < pageNum * AppUtils.PAGE_SIZE) {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    AppUtils.setRefreshLabels(this, refreshListView);
                }
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1 and drops every cached page, so each page is accepted again
        // as it arrives.
        pageNum = 1;
        responseCache.clear();
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page; if that request fails over the network, onAccessResult
        // lowers pageNum again.
        pageNum++;
        loadData();
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when this screen started the login: the upload button is clicked again, so
            // it now takes the logged-in branch if isLogin is set, and then the pending flag is
            // cleared.
            if (intent.getAction().equals("login_complete_action")
                    && loginPending) {
                findViewById(R.id.btn_upload).performClick();
                loginPending = false;
            }
        }
    };
}
