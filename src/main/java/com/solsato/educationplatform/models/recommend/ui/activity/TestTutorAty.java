/*
 * Shows a paged list of tutoring lessons fetched from the server, lets the user narrow it through
 * a tabbed filter popup, and subscribes to, unsubscribes from or opens a lesson when a row is
 * tapped. loadList and subscribe build request models and pass them to trackRequest. Both kinds of
 * reply return through onRequestFinished, which tells them apart by request model type, and
 * failures return through onAccessResult. The shared items list is filled page by page, assuming
 * ten rows per page, and is the same list object ItemAdapter draws. The filters list holds the
 * groups returned with page 1 and carries the user's checked choices into every later list
 * request.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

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
import com.solsato.educationplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.ui.view.TagTextView;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SubscribeReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.TestTutorReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FilterRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FiltersBeanRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SubscribeRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.TestTutorItemRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.TestTutorRespModel;
import com.bumptech.glide.Glide;

import app.util.AccountHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.BasePopupWindow;

import app.course2.TimeUtils;
import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.network.NetworkUtils;

import screen.ScreenUtils;

import app.images.NavigationUtils;
import app.images.SessionManager;

/**
 * 主题ATY
 */

public class TestTutorAty extends BaseActivity implements BasePopupWindow.ClickListener {

    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.refresh_listview)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.imgBtn_back)
    @SuppressLint("NonConstantResourceId")
    ImageButton imgBtnBack;
    @BindView(R.id.rLyt_search_empty)
    @SuppressLint("NonConstantResourceId")
    View rLyt_search_empty;
    /**
     * Swapped by setTabsVisible so that exactly one of the two bars is visible: the filter bar
     * while the filter popup is open, the normal title bar otherwise.
     */
    View titleBar, filterTitleBar;

    // 默认页码
    private int pageNum = 1;
    /**
     * Created on the first list reply that is applied. Later replies only refresh it, because it
     * already holds the same items list object.
     */
    private ItemAdapter itemAdapter;
    /**
     * Rebuilt each time showFilterPopup runs. onFilterTabChanged swaps in the list of whichever
     * group tab is checked.
     */
    private FilterAdapter filterAdapter;
    /**
     * Stays null until a page-1 network reply brings a non-empty filter list, so every caller that
     * shows it checks for null first.
     */
    private PopupWindow filterPopup;
    private PopupWindow sortPopup;
    /**
     * Screen density read in onCreate. showFilterPopup uses it to turn the 20dp total tab margin
     * into pixels.
     */
    private float density;
    /**
     * An item whose state is this value gets subscribed directly when tapped. A successful
     * unsubscribe sets an item back to this value.
     */
    private final String stateSubscribable = "1";
    /**
     * Tapping an item in this state first shows an unsubscribe confirmation. A successful
     * subscribe sets the item to this value.
     */
    private final String stateSubscribed = "2";
    private final int valueOff = 0;
    /**
     * Used as the string "1" when comparing the reply's isHolder flag, and as the popup type for
     * the confirmation shown after subscribing.
     */
    private final int valueOn = 1;
    /**
     * Set after each applied list reply when fewer rows than a full set of pages are held. While
     * true, onScroll stops requesting further pages.
     */
    private boolean noMoreData = false;
    /**
     * Filter groups from the latest page-1 network reply. Each group's first entry is a header
     * whose name labels the tab and whose id prefixes the ids of that group's checked entries.
     */
    private final ArrayList<FiltersBeanRespModel> filters = new ArrayList<>();
    private final List<TestTutorItemRespModel> items = new ArrayList<>();
    /**
     * Replies keyed by the page number string. A cached page stops a later database reply for the
     * same page from being applied again, while network replies always replace it.
     */
    private final Map<String, TestTutorRespModel> pageCache = new HashMap<>();
    /**
     * Filter id taken from the launching intent. It is sent with the first list request only,
     * because loadList clears it after using it.
     */
    private String filterId = "";
    private BasePopupWindow confirmPopup;
    /**
     * Row index remembered by showSubscribeConfirm. onAction subscribes this row when the user
     * confirms.
     */
    private int pendingPosition;
    /**
     * Set on any network failure, and dbFailed on any database failure. When both are true,
     * onAccessResult steps pageNum back once more.
     */
    private boolean netFailed;
    private boolean dbFailed;
    /**
     * Starts as null and is sent as-is. Every full refresh resets it to an empty string.
     */
    private String searchKey;
    /**
     * Guards onScroll so that, while one page request is outstanding, repeated scroll callbacks at
     * the bottom do not request more pages.
     */
    private boolean loadingMore;

    /**
     * Attached to both popup content views. A back key press closes the filter popup and the
     * confirmation popup if either is showing, and returning true consumes the key so it is not
     * passed on.
     */
    private final View.OnKeyListener keyListener = (v, keyCode, event) -> {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            if (confirmPopup != null && confirmPopup.isShowing()) {
                confirmPopup.dismiss();
            }
            return true;
        } else {
            return false;
        }
    };

    /**
     * Views are bound before initView, which wires listeners on them. Density is read before
     * initView because the filter tabs built later compute their widths from it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        titleBar = findViewById(R.id.title_bar);
        filterTitleBar = findViewById(R.id.filter_title_bar);
        titleBar.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_tutor;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.SEARCH_ATY;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires refresh, retry, row-click and scroll listeners, then starts loading page 1.
     */
    private void initView() {
        refreshListView.setOnRefreshListener(() -> TestTutorAty.this.refreshData());
        // Read before loadList so the first request carries the filter passed in by the caller.
        if (getIntent().hasExtra(getString(R.string.extra_filter_code))) {
            filterId = getIntent().getStringExtra(getString(R.string.extra_filter_code));
        }
        loadList();
        // Only builds the sort popup and wires its three entries. It is not displayed here.
        showSortPopup();
        titleView.setText(getIntent().getStringExtra(getString(R.string.extra_title)));
        imgBtnBack.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        // Retry reloads page 1 but keeps the cache and search key.
        rLyt_search_empty.findViewById(R.id.btn_search_retry).setOnClickListener(view -> retryLoad(view));
        lv_list.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Fires repeatedly while scrolling. The request starts only when the last row is
            // visible, the list is non-empty, more data may exist and no page load is in flight.
            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount) {
                // 滚动到底部时加载下一页
                if ((view.getLastVisiblePosition() + 1) == totalItemCount && totalItemCount > 0 && !noMoreData && !loadingMore) {
                    // Set before pageNum is advanced. It is cleared when a network reply arrives
                    // or a network failure is reported, and a failure also rolls pageNum back.
                    loadingMore = true;
                    pageNum++;
                    loadList();
                }
            }
        });
    }

    /**
     * 显示订阅/取消订阅提示框
     */
    private void showSubscribeConfirm(int type, String message, int position) {
        // A new popup is created on every call, replacing the previous reference that the back key
        // listener closes.
        confirmPopup = new BasePopupWindow(this, type);
        confirmPopup.setClickListener(this);
        pendingPosition = position;
        // Type 1 is the information popup after subscribing and gets a single yes button. Any
        // other type, such as 0 for unsubscribing, keeps the default buttons with the ask title.
        if (type == 1) {
            confirmPopup.setButtons(getString(R.string.yes), "");
            confirmPopup.setTitle(getString(R.string.prompt));
        } else {
            confirmPopup.setTitle(getString(R.string.ask));
        }
        confirmPopup.showCloseButton();
        confirmPopup.setContent(message);
        confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Builds a list request for the current pageNum from the one-off intent filter, every checked
     * entry in every group, the stored uids and searchKey. The reply is handled in
     * onRequestFinished.
     */
    private void loadList() {
        setRefreshPending(true);
        TestTutorReqModel testTutorReqModel = new TestTutorReqModel();
        List<FilterRespModel> filterRespModels = new ArrayList<>();
        // The intent filter is sent once. Clearing it right after means later pages and refreshes
        // rely only on the checked group entries.
        if (!TimeUtils.isEmpty(filterId)) {
            FilterRespModel filterRespModel = new FilterRespModel();
            filterRespModel.setFilterId(filterId);
            filterRespModels.add(filterRespModel);
            filterId = "";
        }
        if (filters != null && !filters.isEmpty()) {
            for (FiltersBeanRespModel filter : filters) {
                for (FilterRespModel filterRespModel :
                        Objects.requireNonNull(filter.getList())) {
                    if (filterRespModel.isCheck()) {
                        FilterRespModel checkoutFilterRespModel = new FilterRespModel();
                        // The checked entry is sent as header id, underscore, entry id. With
                        // header id 10 and entry id 3 the request carries 10_3.
                        checkoutFilterRespModel.setFilterId(filter.getList().get(0).getFilterId()
                                + "_" + filterRespModel.getFilterId());
                        filterRespModels.add(checkoutFilterRespModel);
                    }
                }
            }
        }
        testTutorReqModel.setFilterList(filterRespModels);
        // Sent as a string. The reply handler parses it back to an integer and uses it as the
        // pageCache key.
        testTutorReqModel.setPageNum(pageNum + "");
        testTutorReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        testTutorReqModel.setSearchKey(searchKey);
        trackRequest(RequestBuilder2.create(
                MainApplication.baseUrl + getString(R.string.list_test_tutor_url),
                testTutorReqModel), ResponseParser.create(TestTutorRespModel.class, null));
    }

    /**
     * 订阅/取消订阅讲次
     *
     * @param position 位置
     */
    private void subscribe(int position) {
        // The item's current state is sent as the request type. onRequestFinished reads it back
        // from the request to choose between the unsubscribe, subscribe and watch branches.
        TestTutorItemRespModel itemRespModel = items.get(position);
        setRefreshPending(true);
        SubscribeReqModel subscribeReqModel = new SubscribeReqModel();
        subscribeReqModel.setItemId(itemRespModel.getItemId());
        subscribeReqModel.setCheckByMyself(itemRespModel.isCheckByMyself());
        subscribeReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        subscribeReqModel.setSubTitle(itemRespModel.getSubTitle());
        subscribeReqModel.setTitle(itemRespModel.getTitle());
        // Passing the row position in the request lets the reply handler find the same row in
        // items.
        subscribeReqModel.setType(itemRespModel.getState());
        //标记当前点击的是哪个讲次
        subscribeReqModel.setPositon(position);
        //订阅/取消订阅
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.subscribe_or_unsubscribe_url), subscribeReqModel), ResponseParser.create(SubscribeRespModel.class, null));
    }

    /**
     * 初始化分类过滤弹窗
     */
    private void showFilterPopup() {
        // Runs after a page-1 network reply with at least one group, which keeps filters.get(0)
        // valid. It rebuilds the popup, one radio tab per group and the entry list for the first
        // group.
        @SuppressLint("InflateParams")
        View popupView = this.getLayoutInflater().inflate(R.layout.pop_select, null, false);
        int width = ScreenUtils.getScreenWidth(this);
        // Height is the root view height plus 50dp per entry of the first group plus 50dp. For
        // example, a 1000px root, 50dp equal to 150px and 5 entries give 1000 + 750 + 150 =
        // 1900px.
        int height = rootView.getHeight() + NavigationUtils.dpToPx(this, 50.0F) * Objects.requireNonNull(filters.get(0).getList()).size() + NavigationUtils.dpToPx(this, 50.0F);
        filterPopup = new PopupWindow(popupView, width, height, true);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(null);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        popupView.setOnKeyListener(keyListener);
        RadioGroup filterTabButtonGroup = (RadioGroup) popupView.findViewById(R.id.pop_select_tabGroup);
        ImageButton confirmButton = (ImageButton) popupView.findViewById(R.id.pop_select_confirm);
        ListView filterListView = (ListView) popupView.findViewById(R.id.pop_select_item_listview);
        TextView resetButton = (TextView) popupView.findViewById(R.id.pop_select_reset);
        resetButton.setVisibility(View.VISIBLE);
        // The list starts on the first group, matching tab 0, which the loop below checks.
        List<FilterRespModel> filterRespModelList = filters.get(0).getList();
        filterAdapter = new FilterAdapter(this, filterRespModelList);
        filterAdapter.notifyDataSetChanged();
        filterListView.setAdapter(filterAdapter);
        filterPopup.update();
        // The first and last tabs get left and right edge styles, and every tab in between gets
        // the center style.
        for (int i = 0; i < filters.size(); ++i) {
            RadioButton tabButton;
            if (i == 0) {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.pop_select_radioGroup_left);
                tabButton = new RadioButton(themedContext, null, 0);
            } else if (i == filters.size() - 1) {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.pop_select_radioGroup_right);
                tabButton = new RadioButton(themedContext, null, 0);
            } else {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.pop_select_radioGroup_center);
                tabButton = new RadioButton(themedContext, null, 0);
            }
            tabButton.setText(Objects.requireNonNull(filters.get(i).getList()).get(0).getFilterName());
            // The tab id equals its group index, so onFilterTabChanged can use checkedId directly
            // as an index into filters.
            tabButton.setId(i);
            // The screen width minus a 20dp margin is split evenly between the tabs. A 1080px
            // screen at density 3 with 3 groups gives (1080 - 60) / 3 = 340px per tab.
            int tabButtonWidth = (int) ((ScreenUtils.getScreenWidth(this) - 20 * density)
                    / filters.size());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabButtonWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            filterTabButtonGroup.addView(tabButton, layoutParams);
            // Checking tab 0 happens before the change listener is attached below, so it does not
            // trigger onFilterTabChanged.
            if (i == 0) {
                tabButton.setChecked(true);
            }
        }
        filterTabButtonGroup.setOnCheckedChangeListener((group, checkedId) -> onFilterTabChanged(group, checkedId));
        confirmButton.setOnClickListener(v -> onFilterConfirm(v));
        resetButton.setOnClickListener(v -> onFilterReset(v));
        filterListView.setOnItemClickListener((parent, view, position, id) -> onFilterItemClick(parent, view, position, id));
        filterPopup.setOnDismissListener(() -> onFilterDismiss());
    }

    /**
     * Undoes what showFilterDropdown changed: the search bar comes back and the normal title bar
     * replaces the filter bar.
     */
    private void onFilterDismiss() {
        searchLayout.setVisibility(View.VISIBLE);
        setTabsVisible(false);
    }

    /**
     * 初始化分类排序弹窗
     */
    private void showSortPopup() {
        // The popup is a quarter of the screen wide. Its three entries open the filter dropdown or
        // the AFP or CFP schedule screens.
        @SuppressLint("InflateParams") View popupView = this.getLayoutInflater().inflate(R.layout.pop_sort, null, false);
        int width = ScreenUtils.getScreenWidth(this);
        sortPopup = new PopupWindow(popupView, width / 4,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        sortPopup.setFocusable(true);
        sortPopup.setBackgroundDrawable(null);
        sortPopup.setOutsideTouchable(true);
        sortPopup.update();
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        popupView.setOnKeyListener(keyListener);
        TextView sortFilterButton = (TextView) popupView.findViewById(R.id.pop_sort_filter);
        TextView sortAfpButton = (TextView) popupView.findViewById(R.id.pop_sort_afp);
        TextView sortCfpButton = (TextView) popupView.findViewById(R.id.pop_sort_cfp);
        sortFilterButton.setOnClickListener(v -> showFilterDropdown(v));
        sortAfpButton.setOnClickListener(v -> openAfpSchedule(v));
        sortCfpButton.setOnClickListener(v -> openCfpSchedule(v));
    }

    /**
     * Marks one entry of the current group as the only checked one there. The selection is sent
     * only when a later loadList runs, for example on confirm.
     */
    private void onFilterItemClick(AdapterView<?> parent, View
            view, int position, long id) {
        filterAdapter.checkFilter(position);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * The popup height is recomputed for the newly shown group: root height plus 50dp per visible
     * entry plus 55dp. getCount excludes the header entry.
     */
    private void onFilterTabChanged(RadioGroup group, int checkedId) {
        filterAdapter.setFilters(filters.get(checkedId).getList());
        filterPopup.update(-1, rootView.getHeight() + NavigationUtils.dpToPx(this, 50.0F) * filterAdapter.getCount() + NavigationUtils.dpToPx(this, 55.0F));
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the popup and reloads page 1 with the cache and search key cleared. Entries already
     * checked are not unchecked here, so loadList still sends them.
     */
    private void onFilterReset(View view) {
        filterPopup.dismiss();
        pageNum = 1;
        pageCache.clear();
        searchKey = "";
        emptyTextView.setText("");
        favoriteButton.setVisibility(View.GONE);
        loadList();
    }

    /**
     * Reloads from page 1 so that the checked entries apply to the whole list.
     */
    private void onFilterConfirm(View view) {
        filterPopup.dismiss();
        refreshData();
    }

    /**
     * Closes the sort popup first. The filter popup opens only if it exists and is not already
     * showing.
     */
    private void showFilterDropdown(View view) {
        sortPopup.dismiss();
        if (filterPopup != null && !filterPopup.isShowing()) {
            searchLayout.setVisibility(View.INVISIBLE);
            // A negative y offset equal to the root height lifts the dropdown from below the
            // hidden search bar up over the screen.
            filterPopup.showAsDropDown(searchLayout, 0, -rootView.getHeight());
            setTabsVisible(true);
        }
    }

    /**
     * Opens the schedule screen with the project extra set to AFP. openCfpSchedule below does the
     * same with CFP.
     */
    private void openAfpSchedule(View view) {
        sortPopup.dismiss();
        Intent afpScheduleIntent = new Intent(this, TutorScheduleAty.class);
        afpScheduleIntent.putExtra("project", "AFP");
        startActivity(afpScheduleIntent);
    }

    private void openCfpSchedule(View view) {
        sortPopup.dismiss();
        Intent cfpScheduleIntent = new Intent(this, TutorScheduleAty.class);
        cfpScheduleIntent.putExtra("project", "CFP");
        startActivity(cfpScheduleIntent);
    }

    /**
     * 切换标题栏：筛选弹窗显示时显示筛选标题栏
     */
    private void setTabsVisible(boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.INVISIBLE);
            filterTitleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            filterTitleBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Overrides the base callback by closing the activity, whatever isNetSuccess holds.
     */
    @Override
    protected void refreshData(boolean isNetSuccess) {
        finish();
    }

    /**
     * Full reload: page 1, empty cache and search key, empty text cleared and favorite button
     * hidden. The imgBtn_refresh branch in onClick repeats the same steps.
     */
    private void refreshData() {
        pageNum = 1;
        pageCache.clear();
        searchKey = "";
        emptyTextView.setText("");
        favoriteButton.setVisibility(View.GONE);
        loadList();
    }

    private void retryLoad(View view) {
        pageNum = 1;
        loadList();
    }

    /**
     * Logged-out users are sent to login. Otherwise a subscribed row asks for confirmation first
     * and any other row is subscribed at once.
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header views, so they are subtracted to get an index into
        // items.
        position = position - lv_list.getHeaderViewsCount();
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(this).openLogin(this);
        } else {
            if (Objects.equals(items.get(position).getState(), stateSubscribed)) {
                showSubscribeConfirm(0, getString(R.string.confirm_unsubscribe), position);
            } else {
                subscribe(position);
            }
        }
    }

    /**
     * Only reqCode 0 together with success subscribes the row stored in pendingPosition.
     * showSubscribeConfirm opens the unsubscribe prompt with type 0.
     */
    @Override
    public void onAction(int reqCode, boolean isSuccess) {
        if (reqCode == 0 && isSuccess) {
            subscribe(pendingPosition);
        }
    }

    /**
     * The edit field and search buttons open the search screen. The filter dropdown entry behaves
     * like showFilterDropdown without closing the sort popup.
     */
    @OnClick({R.id.imgBtn_back, R.id.edt_search, R.id.imgBtn_refresh, R.id.imgBtn_search, R.id.txt_filter_dropdown})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_search:
            case R.id.imgBtn_search:
            case R.id.btn_search:
                startActivity(new Intent(this, SearchAty.class));
                break;
            case R.id.txt_filter_dropdown:
                if (filterPopup != null && !filterPopup.isShowing()) {
                    searchLayout.setVisibility(View.INVISIBLE);
                    filterPopup.showAsDropDown(searchLayout, 0, -rootView.getHeight());
                    setTabsVisible(true);
                }
                break;
            case R.id.imgBtn_back:
                finish();
                break;
            case R.id.imgBtn_refresh:
                pageNum = 1;
                pageCache.clear();
                searchKey = "";
                emptyTextView.setText("");
                favoriteButton.setVisibility(View.GONE);
                loadList();
                break;
            default:
                break;
        }
    }

    /**
     * List replies are merged page by page into items. Subscribe replies update one row's state
     * and count, or start playback.
     */
    @Override
    public void onRequestFinished(long reqId, RequestModel requestModel, ResponseModel resp, boolean isInDB) {
        super.onRequestFinished(reqId, requestModel, resp, isInDB);
        // Stopped for every reply, including cached database replies, which may arrive before the
        // network reply.
        refreshListView.setRefreshing(false);
        if (requestModel instanceof TestTutorReqModel) {
            TestTutorReqModel req = (TestTutorReqModel) requestModel;
            TestTutorRespModel respModel = (TestTutorRespModel) resp;
            // Only a network reply ends a page load. A database reply for the same page is treated
            // as an early copy.
            if (!isInDB) {
                loadingMore = false;
            }
            // A database reply is applied only when that page is not cached yet. A network reply
            // always replaces the cached page.
            if (pageCache.get(req.getPageNum()) == null || !isInDB) {
                pageCache.put(req.getPageNum(), respModel);
                // Filter groups are replaced only from a network reply for page 1, which then
                // rebuilds the filter popup.
                if (Integer.parseInt(req.getPageNum()) == 1 && !isInDB) {
                    filters.clear();
                    filters.addAll(Objects.requireNonNull(respModel.getFilter()));
                    if (!filters.isEmpty()) {
                        showFilterPopup();
                    }
                }
                // Compares against the pageNum field, not the reply's page, so an empty reply
                // triggers the toast only while a later page is current.
                if (respModel.getList() == null || respModel.getList().isEmpty()) {
                    if (pageNum != 1) {
                        ToastUtils.showToast(this, getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                    }
                }
                int reqPage = Integer.parseInt(req.getPageNum());
                if (reqPage == 1) {
                    items.clear();
                }
                // Rows of page n start at index (n - 1) * 10. For page 3 with 10 rows, skipNum is
                // 20 and allNum is 30.
                int skipNum = (reqPage - 1) * 10;
                int allNum = respModel.getList().size() + skipNum;
                int i = 0;
                // If fewer than allNum rows are held, the new rows are appended. Otherwise they
                // overwrite indices skipNum to allNum - 1, which happens when a network reply
                // follows a database copy of the same page.
                if (items.size() < allNum) {
                    items.addAll(respModel.getList());
                } else {
                    while (skipNum < allNum) {
                        items.set(skipNum, respModel.getList().get(i));
                        skipNum++;
                        i++;
                    }
                }
                // The first applied reply attaches the adapter and makes the list visible. Later
                // replies only request a redraw.
                if (itemAdapter == null) {
                    itemAdapter = new ItemAdapter(this, items);
                    refreshListView.setVisibility(View.VISIBLE);
                    lv_list.setAdapter(itemAdapter);
                } else {
                    itemAdapter.setItems(items);
                    itemAdapter.notifyDataSetChanged();
                }
                // Fewer rows than full pages up to this one means the end was reached. For
                // example, 17 rows after page 2 is less than 20, so noMoreData is set.
                if (items.size() < reqPage * 10) {
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
            }
        } else if (requestModel instanceof SubscribeReqModel) {
            // The row is found by the position carried in the request, and the branch is chosen by
            // the state the item had when the request was made.
            SubscribeReqModel subscribeReqModel = (SubscribeReqModel) requestModel;
            SubscribeRespModel subscribeRespModel = (SubscribeRespModel) resp;
            int position = subscribeReqModel.getPositon();
            String type = subscribeReqModel.getType();
            TestTutorItemRespModel itemRespModel = items.get(position);
            // Unsubscribe result: the row becomes subscribable and its study count drops by one
            // when a count is present.
            if (type.equals(stateSubscribed)) {
                itemRespModel.setState(stateSubscribable);
                if (!TextUtils.isEmpty(itemRespModel.getStudyNum())) {
                    itemRespModel.setStudyNum((Integer.parseInt(itemRespModel.getStudyNum()) - 1) + "");
                }
                if (!TimeUtils.isEmpty(subscribeRespModel.getContent())) {
                    ToastUtils.showToast(this, subscribeRespModel.getContent(), Toast.LENGTH_LONG);
                }
                itemAdapter.notifyDataSetChanged();
            } else {
                //是否需要立即观看
                if (Objects.equals(subscribeRespModel.isHolder(), valueOn + "")) {
                    // Subscribe result: a toast with the server text, then an information popup
                    // with the lesson title and play date, then the row turns subscribed and its
                    // count rises by one.
                    if (type.equals(stateSubscribable)) {
                        //订阅成功
                        if (!TimeUtils.isEmpty(subscribeRespModel.getContent())) {
                            ToastUtils.showToast(this, subscribeRespModel.getContent(), Toast.LENGTH_LONG);
                        }
                        showSubscribeConfirm(valueOn, String.format(getString(R.string.alert_add_my_schedule),
                                itemRespModel.getTitle()) + String.format(getString(R.string.subscribe_detail),
                                itemRespModel.getPlayDate()), position);
                        itemRespModel.setState(stateSubscribed);
                        if (!TextUtils.isEmpty(itemRespModel.getStudyNum())) {
                            itemRespModel.setStudyNum((Integer.parseInt(itemRespModel.getStudyNum()) + 1) + "");
                        }
                        itemAdapter.notifyDataSetChanged();
                    } else {
                        // A reply type of 4 shows a toast saying the video is disabled and stops
                        // before any playback.
                        if (Objects.equals(subscribeRespModel.getType(), "4")) {
                            ToastUtils.showToast(this, "该视频已停用，暂时不能观看",
                                    Toast.LENGTH_LONG);
                            return;
                        }
                        //立即观看
                        if (!TimeUtils.isEmpty(subscribeRespModel.getDetailUrl())) {
                            // When the isWHPlayer flag is 1, the item's own detail URL opens in a
                            // web view. Otherwise the landscape player starts with the reply's
                            // detail URL and the request title.
                            if (subscribeRespModel.isWHPlayer() != null && TextUtils.equals(subscribeRespModel.isWHPlayer(), "1")) {
                                NavigationUtils.openWebview(this,
                                        itemRespModel.getDetailUrl(), itemRespModel.getTitle());
                            } else {
                                Intent playerIntent = new Intent(this,
                                        LandscapePlayerAty.class);
                                playerIntent.putExtra(this.getString(R.string.extra_video_url),
                                        subscribeRespModel.getDetailUrl());
                                playerIntent
                                        .putExtra(this.getString(R.string.extra_title),
                                                subscribeReqModel.getTitle());
                                startActivity(playerIntent);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A network failure ends the pending page load, rolls pageNum back one page and stops the
     * refresh spinner. A database failure only sets its flag.
     */
    @Override
    public void onAccessResult(long reqId, RequestModel reqModel, AccessResult result) {
        super.onAccessResult(reqId, reqModel, result);
        if (result instanceof NetAccessResult) {
            netFailed = true;
            loadingMore = false;
            if (pageNum > 1) {
                pageNum--;
            }
            refreshListView.setRefreshing(false);
        }
        if (result instanceof DBAccessResult) {
            dbFailed = true;
        }
        // This check runs after both flags are updated. When both are set, pageNum steps back one
        // more page, which can put a page-3 request back at page 1 after a network failure.
        if (netFailed && dbFailed && pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * 查看主题适配器
     */
    public class ItemAdapter extends BaseAdapter {

        /**
         * The row views read the activity through this weak reference, while texts and colors come
         * from the outer instance directly.
         */
        private final WeakReference<TestTutorAty> activityRef;
        /**
         * After construction this is the activity's own items list object, so changes made there
         * show on the next notifyDataSetChanged.
         */
        private List<TestTutorItemRespModel> items;

        public ItemAdapter(TestTutorAty activity, List<TestTutorItemRespModel> items) {
            this.activityRef = new WeakReference<>(activity);
            this.items = items;
        }

        /**
         * 设置（当前）主题列表数据
         *
         * @param items （当前）主题列表数据
         */
        public void setItems(List<TestTutorItemRespModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a row and its holder only when there is no reusable view with a tag, then fills
         * time, title, date, study count and status from the item's state string.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            TestTutorAty activity = activityRef.get();
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_tutor_subscribe, parent, false);
                holder = new ItemViewHolder();
                holder.coverView = (ImageView) convertView.findViewById(R.id.img_list_item_cover);//封面
                holder.timeView = (TextView) convertView.findViewById(R.id.txt_list_item_time);//开课时间
                holder.titleView = (TagTextView) convertView.findViewById(R.id.tagtxt_list_item_title);//讲次内容
                holder.dateView = (TextView) convertView.findViewById(R.id.txt_list_item_date);//开课日期
                holder.studyNumView = (TextView) convertView.findViewById(R.id.txt_list_item_count);//学习人数
                holder.tagIcon = (ImageView) convertView.findViewById(R.id.img_list_item_scheduled_countlabel);//n人在学图标
                holder.statusView = (TextView) convertView.findViewById(R.id.txt_list_item_predict_reminder);//预约状态
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.timeView.setText(items.get(position).getPlayTime());
            holder.titleView.setTagWithText(items.get(position).getTitle(), items.get(position).getSubTitle());
            holder.dateView.setText(getString(R.string.openlessondate) + items.get(position).getPlayDate());
            // Recycled rows may carry settings from another state, so drawables are cleared and
            // the count view made visible again before the switch.
            holder.statusView.setCompoundDrawables(null, null, null, null);
            holder.studyNumView.setVisibility(View.VISIBLE);
            // States 0 and 1 hide the tag icon and use the red bordered status. State 2 and any
            // other value use the gray rounded status. Any other value shows a bare count with the
            // icon.
            switch (items.get(position).getState()) {
                case "0":
                    holder.tagIcon.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(items.get(position).getStudyNum())) {
                        holder.studyNumView.setText(getString(R.string.already_study) + items.get(position).getStudyNum());
                    } else {
                        holder.studyNumView.setVisibility(View.GONE);
                    }
                    holder.statusView.setText(getString(R.string.unsubscribe));
                    holder.statusView.setTextColor(ContextCompat.getColor(TestTutorAty.this, R.color.red_common));
                    holder.statusView.setBackgroundResource(R.drawable.bg_red_border_shape);
                    break;
                case "1":
                    holder.tagIcon.setVisibility(View.GONE);
                    holder.studyNumView.setText(getString(R.string.already_subscribe) + "：   " + items.get(position).getStudyNum());
                    holder.statusView.setText(getString(R.string.subscribe));
                    holder.statusView.setTextColor(ContextCompat.getColor(TestTutorAty.this, R.color.red_common));
                    holder.statusView.setBackgroundResource(R.drawable.bg_red_border_shape);
                    break;
                case "2":
                    holder.studyNumView.setText(getString(R.string.already_subscribe) + "：   " + items.get(position).getStudyNum());
                    holder.statusView.setText(getString(R.string.already_subscribe));
                    holder.statusView.setTextColor(ContextCompat.getColor(TestTutorAty.this, R.color.red_button));
                    holder.statusView.setBackgroundResource(R.drawable.bg_gray_round_shape);
                    break;
                default:
                    if (!TextUtils.isEmpty(items.get(position).getStudyNum())) {
                        holder.tagIcon.setVisibility(View.VISIBLE);
                        holder.studyNumView.setText(items.get(position).getStudyNum());
                    }
                    holder.statusView.setText(getString(R.string.studyLesson));
                    holder.statusView.setTextColor(ContextCompat.getColor(TestTutorAty.this, R.color.red_button));
                    holder.statusView.setBackgroundResource(R.drawable.bg_gray_round_shape);
                    break;
            }
            // The cover loads from its URL when the downloadImg flag is not on or the network type
            // is wifi, falling back to a local image path on error. Otherwise a default cover is
            // shown.
            if (!SettingsStore.isFlagOn(activity, "downloadImg") || NetworkUtils.getNetworkType(activity).equals("wifi")) {
                Glide.with(activity).load(items.get(position).getImgUrl())
                        .apply(HomePageAty.optionsCropRounded6)
                        .error(Glide.with(activity).load(NavigationUtils.getLocalImagePath(activity, items.get(position).getImgUrl())))
                        .into(holder.coverView);
            } else {
                holder.coverView.setImageResource(R.drawable.default_cover_svg);
            }
            return convertView;
        }

        /**
         * Caches the row's child views in the row tag so recycled rows skip findViewById.
         */
        class ItemViewHolder {
            ImageView coverView;
            TextView timeView;
            TagTextView titleView;
            TextView dateView;
            TextView studyNumView;
            ImageView tagIcon;
            TextView statusView;
        }
    }

    /**
     * 辅导计划筛选栏适配器
     */
    public static class FilterAdapter extends BaseAdapter {
        private final Context context;
        private List<FilterRespModel> filters;

        public FilterAdapter(Context context, List<FilterRespModel> filters) {
            this.context = context;
            this.filters = filters;
        }

        /**
         * Points the adapter at another group's list. Each group keeps its own checked flags, so
         * switching tabs does not lose selections.
         */
        public void setFilters(List<FilterRespModel> filters) {
            this.filters = filters;
        }

        /**
         * Allows one checked entry per group: all entries, header included, are unchecked, then
         * entry position + 1 is checked.
         */
        public void checkFilter(int position) {
            for (FilterRespModel filter : filters) {
                filter.setCheck(false);
            }
            filters.get(position + 1).setCheck(true);
        }

        @Override
        public int getCount() {
            // The header entry is excluded from the count, so a group of 6 entries shows 5 rows.
            return filters.size() - 1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_select, parent, false);
                holder = new FilterViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.pop_select_itemText);
                convertView.setTag(holder);
            } else {
                holder = (FilterViewHolder) convertView.getTag();
            }
            // 第一项为分类名称，列表从第二项开始显示
            FilterRespModel filterRespModel = filters.get(position + 1);
            // The checked entry is drawn in the theme red and all others in the default gray.
            holder.nameView.setText(filterRespModel.getFilterName());
            if (filterRespModel.isCheck()) {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.red_theme));
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.gray_default));
            }
            return convertView;
        }

        /**
         * Holds the single text view of a filter row so recycled rows reuse it.
         */
        static class FilterViewHolder {
            TextView nameView;
        }
    }

}
