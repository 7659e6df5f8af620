/*
 * Shows a project's tutoring schedule as a paged list and lets the user act on each row according
 * to its state. initView starts page 1 and wires pull-to-refresh and scroll-to-end paging;
 * loadSchedule posts a page request whose reply can come from the local cache as well as the
 * network, and onRequestFinished merges each page into testSchedules, the list the adapter shows.
 * A row click leads to a confirm dialog, a toast or a subscribe request, whose reply changes the
 * row's state, opens a web page or video player, or shows a notice. pageNum, loading and
 * requestEnd are shared by the scroll listener, loadSchedule and the result callbacks.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
import com.solsato.educationplatform.models.recommend.network.reqmodel.SubscribeReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.TestScheduleReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SubscribeRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.TestScheduleItemRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.TestScheduleRespModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.codec.SettingsStore;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.education.cache.TestScheduleDbAccess;
import app.images.NavigationUtils;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.util.AssetJsonLoader;

public class TutorScheduleAty extends BaseActivity implements BasePopupWindow.ClickListener {
    /**
     * Row state codes, compared with the item's getState() string and sent back as the subscribe
     * request type. A state outside these five falls to the default branch of each switch:
     * handleItemClick subscribes, getView sets only the orange style.
     */
    private final String
            stateIdle = "0",
            stateBooked = "1",
            statePending = "2",
            stateVideoReady = "3",
            stateUnavailable = "4";
    /**
     * Dialog types are passed to BasePopupWindow and come back in onAction.
     */
    private final int
            typeConfirm = 0,
            typeNotice = 1;
    /**
     * Set by showDialog before the popup opens and read back by onAction. Only the most
     * recent dialog's row is remembered.
     */
    private int selectedPosition;
    @BindView(R.id.refresh_list_view)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    /**
     * Project name from the intent extra "project"; it builds the initial title and is sent with
     * every page request.
     */
    private String mProject;
    private ScheduleAdapter scheduleAdapter;
    /**
     * 1-based number of the last page asked for. The scroll listener raises it before loading,
     * refreshSchedule resets it to 1 and onAccessResult may lower it again.
     */
    private int pageNum = 1;
    /**
     * When true the scroll listener stops asking for more pages; it is recomputed after every
     * non-empty page and set by an empty one.
     */
    private boolean requestEnd = false;
    /**
     * The same list object is handed to the adapter, so it is mutated in place and the adapter is
     * then notified.
     */
    private final List<TestScheduleItemRespModel> testSchedules = new ArrayList<>();
    /**
     * Page number string to the reply already shown for it, used to ignore a cached reply once
     * that page has arrived; it is emptied only by refreshSchedule.
     */
    private final Map<String, TestScheduleRespModel> caches = new HashMap<>();
    /**
     * The two failure flags are reset when a page request starts; once both kinds have failed, the
     * access result steps pageNum back. loading holds further scroll requests until the network
     * result.
     */
    private boolean netAccessDone, dbAccessDone, loading;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_tutor_schedule;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        mProject = getIntent().getStringExtra("project");
        titleView.setText(mProject + "课表");
        refreshListView.setOnRefreshListener(this::refreshSchedule);
        loadSchedule();
        lv_list.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));
        // 设置列表滚动监听，当滚动到底时刷新，加载更多
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen: with 10 rows and last visible position 9,
                // 9 + 1 == 10 and page 2 is asked for. The loading check keeps the repeated
                // onScroll calls while a page is in flight from raising pageNum again.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0 && !requestEnd && !loading) {
                    pageNum++;
                    loadSchedule();
                }
            }
        });
    }

    /**
     * Resets the per-request access flags, shows the spinner and marks loading before sending, so
     * the scroll listener is held off from this point.
     */
    private void loadSchedule() {
        netAccessDone = false;
        dbAccessDone = false;
        setRefreshPending(true);
        loading = true;
        TestScheduleReqModel reqModel = new TestScheduleReqModel();
        reqModel.setPageNum(pageNum + "");
        reqModel.setProject(mProject);
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // The parser carries a TestScheduleDbAccess, so onRequestFinished can be called for this
        // request once with isCache true and once from the network.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.test_schedule), reqModel),
                ResponseParser.create(TestScheduleRespModel.class, new TestScheduleDbAccess()));
    }

    /**
     * Row position 2 loads test_subscribe2.txt from assets and every other row
     * test_subscribe1.txt; the parsed model goes to submitSubscribe.
     */
    private void subscribeItem(int position) {
        TestScheduleItemRespModel item = testSchedules.get(position);
        String fileName = position == 2 ? "test_subscribe2.txt" : "test_subscribe1.txt";
        submitSubscribe(item, position,
                (SubscribeRespModel) AssetJsonLoader.loadModel(this, fileName, SubscribeRespModel.class));
    }

    /**
     * The row's current state and its position are copied into the request, and the reply handler
     * reads both back from the request rather than from the row, so it acts on the state at the
     * time of the click.
     */
    private void submitSubscribe(TestScheduleItemRespModel item, int position, SubscribeRespModel model) {
        setRefreshPending(true);
        SubscribeReqModel reqModel = new SubscribeReqModel();
        reqModel.setItemId(item.getItemId());
        reqModel.setCheckByMyself(item.isCheckByMyself());
        reqModel.setSubTitle(item.getSubTitle());
        reqModel.setTitle(item.getTitle());
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        reqModel.setType(item.getState());
        reqModel.setPositon(position);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.test_subscribe), reqModel),
                ResponseParser.create(SubscribeRespModel.class, null, new NetAccessResult<>(1, model)));
    }

    /**
     * Clearing caches lets a cached page-1 reply be shown again; pageNum 1 also makes the reply
     * clear testSchedules before merging.
     */
    private void refreshSchedule() {
        pageNum = 1;
        caches.clear();
        loadSchedule();
    }

    /**
     * A pending row asks for confirmation first, an unavailable row only shows a toast, and every
     * other state subscribes at once.
     */
    private void handleItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (testSchedules.get(position).getState()) {
            case statePending:
                showDialog(typeConfirm, getString(R.string.confirm_tutor), position);
                break;
            case stateUnavailable:
                ToastUtils.showToast(TutorScheduleAty.this, getString(R.string.not_open), Toast.LENGTH_SHORT);
                break;
            default:
                subscribeItem(position);
                break;
        }
    }

    /**
     * selectedPosition is overwritten for every dialog, including notices, so onAction always acts
     * on the row of the last dialog opened.
     */
    private void showDialog(int type, String text, int position) {
        BasePopupWindow window = new BasePopupWindow(this, type);
        window.setClickListener(this);
        selectedPosition = position;
        if (type == typeNotice) {
            // A notice gets a single acknowledge button, with the second label empty; confirm
            // dialogs keep the popup's own buttons.
            window.setButtons(getString(R.string.iknow), "");
            window.setTitle(getString(R.string.notice));
        } else {
            window.setTitle(getString(R.string.notice_title));
        }
        window.showCloseButton();
        window.setContent(text);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void refreshData(boolean netAvailable) {
        finish();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel model, ResponseModel respModel, boolean isCache) {
        super.onRequestFinished(taskId, model, respModel, isCache);
        refreshListView.setRefreshing(false);
        if (model instanceof TestScheduleReqModel) {
            TestScheduleReqModel realReq = (TestScheduleReqModel) model;
            // Only the network reply releases the scroll listener; a cached reply alone keeps
            // further pages held back.
            if (!isCache) loading = false;
            TestScheduleRespModel realResp = (TestScheduleRespModel) respModel;
            // 设置课程名称
            String courseName = realResp.getCourseName();
            if (!TimeUtils.isEmpty(courseName))
                titleView.setText(courseName);
            // A cached reply for a page already shown is dropped so it cannot overwrite newer
            // rows; a network reply for the same page still goes through and replaces them.
            if (caches.get(realReq.getPageNum()) != null && isCache) {
                return;
            }
            // An empty page leaves the list unchanged and stops paging. The toast shows only beyond
            // page 1.
            if (realResp.getList() == null || realResp.getList().isEmpty()) {
                if (pageNum != 1) {
                    ToastUtils.showToast(this, getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                }
                requestEnd = true;
                return;
            }
            // The page is recorded before merging so a cached copy that arrives later is ignored.
            caches.put(realReq.getPageNum(), realResp);
            // The reply's own page places it: a pull down resets pageNum while a later page may
            // still be on its way.
            int page = Integer.parseInt(realReq.getPageNum());
            if (page == 1)
                testSchedules.clear();
            // Pages are assumed to hold 10 rows. Page 3 with 7 rows gives start 20 and end 27. A
            // list shorter than end drops its rows from start on and has the page appended;
            // otherwise those slots are overwritten, as when the network copy replaces the cached
            // copy of the same page, and the rows after end are dropped when this is the last page
            // asked for. No row of an older copy of the page stays, and a late earlier page keeps
            // the later pages' rows.
            int start = (page - 1) * 10;
            int end = start + realResp.getList().size();
            if (testSchedules.size() < end) {
                testSchedules.subList(Math.min(start, testSchedules.size()), testSchedules.size()).clear();
                testSchedules.addAll(realResp.getList());
            } else {
                for (int i = 0, j = start; j < end; i++, j++) {
                    testSchedules.set(j, realResp.getList().get(i));
                }
                if (page == pageNum) testSchedules.subList(end, testSchedules.size()).clear();
            }
            // The first non-empty page creates the adapter and makes the refresh layout visible;
            // later pages only notify it.
            if (scheduleAdapter == null) {
                scheduleAdapter = new ScheduleAdapter(this, testSchedules);
                refreshListView.setVisibility(View.VISIBLE);
                lv_list.setAdapter(scheduleAdapter);
            } else {
                scheduleAdapter.setItems(testSchedules);
                scheduleAdapter.notifyDataSetChanged();
            }
            // Any page shorter than 10 rows ends paging: with pageNum 2 and 17 rows in total, 17 <
            // 20 sets requestEnd; exactly 20 keeps it false.
            if (testSchedules.size() < pageNum * 10) {
                requestEnd = true;
            } else {
                requestEnd = false;
            }
        } else if (model instanceof SubscribeReqModel) {
            SubscribeReqModel reqModel = (SubscribeReqModel) model;
            SubscribeRespModel subscribeResp = (SubscribeRespModel) respModel;
            // Position and state come from the request as they were at click time, and the row is
            // read again by that position here.
            int position = reqModel.getPositon();
            String state = reqModel.getType();
            TestScheduleItemRespModel item = testSchedules.get(position);
            // 预约后更新状态
            if (state.equals(statePending)) {
                item.setState(stateBooked);
                scheduleAdapter.notifyDataSetChanged();
                return;
            }
            // Only a holder value of "1" acts; any other value leaves the row and screen as they
            // are.
            if (Objects.equals(subscribeResp.isHolder(), "1")) {
                if (state.equals(stateIdle)) {
                    // An idle row opens the row's detail URL in a web view titled with the row
                    // title.
                    NavigationUtils.openWebview(this, item.getDetailUrl(), item.getTitle());
                } else if (state.equals(stateVideoReady)) {
                    // A video-ready row plays the video URL from the reply, not from the row.
                    Intent intent = new Intent(this, LandscapePlayerAty.class);
                    intent.putExtra(getString(R.string.param_video_url), subscribeResp.getVideoUrl());
                    intent.putExtra(getString(R.string.param_title), item.getTitle());
                    startActivity(intent);
                } else {
                    // Booked rows and any other state get a notice built from the title and play
                    // time, and the row is then marked pending.
                    String content = String.format(getString(R.string.notice_subscribe1), item.getTitle()) + String.format(getString(R.string.notice_subscribe2), item.getPlayTime());
                    showDialog(typeNotice, content, position);
                    item.setState(statePending);
                    scheduleAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel model, AccessResult result) {
        super.onAccessResult(taskId, model, result);
        if (result instanceof NetAccessResult) {
            netAccessDone = true;
            loading = false;
        }
        if (result instanceof DBAccessResult) {
            dbAccessDone = true;
        }
        if (netAccessDone && dbAccessDone) {
            // Lowering pageNum lets the next scroll to the end ask for the same page again; page 1
            // is never lowered.
            if (pageNum > 1)
                pageNum--;
            refreshListView.setRefreshing(false);
        }
    }

    @Override
    public void onAction(int type, boolean result) {
        switch (type) {
            case typeConfirm:
                if (result) {
                    subscribeItem(selectedPosition);
                }
                break;
        }
    }

    /**
     * Renders testSchedules rows through a recycled ViewHolder; strings and colours come from the
     * outer activity, and rows are read from mItems directly.
     */
    public class ScheduleAdapter extends BaseAdapter {
        /**
         * Held weakly and read in getView only to get the inflater context.
         */
        private final WeakReference<TutorScheduleAty> mActivity;
        private List<TestScheduleItemRespModel> mItems;

        public ScheduleAdapter(TutorScheduleAty activity, List<TestScheduleItemRespModel> items) {
            this.mActivity = new WeakReference<>(activity);
            this.mItems = items;
        }

        public void setItems(List<TestScheduleItemRespModel> items) {
            this.mItems = items;
        }

        @Override
        public int getCount() {
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TutorScheduleAty activity = mActivity.get();
            ViewHolder holder;
            // A recycled view without a holder tag is inflated afresh, so only views made here are
            // reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.widget_item_schedule, parent, false);
                holder = new ViewHolder();
                holder.playTimeText = convertView.findViewById(R.id.play_time);
                holder.actionText = convertView.findViewById(R.id.action);
                holder.titleText = convertView.findViewById(R.id.tv_title);
                holder.subtitleText = convertView.findViewById(R.id.tv_sub_title);
                holder.teacherText = convertView.findViewById(R.id.teacher);
                holder.stateText = convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.playTimeText.setText(mItems.get(position).getPlayTime());
            holder.titleText.setText(mItems.get(position).getTitle());
            holder.subtitleText.setText(mItems.get(position).getSubTitle());
            holder.teacherText.setText(getString(R.string.professor) + mItems.get(position).getTeacher());
            // Unavailable rows get grey text and background; every other state uses the orange
            // style, with labels chosen by state below.
            if (Objects.equals(mItems.get(position).getState(), stateUnavailable)) {
                holder.stateText.setText(getString(R.string.not_open));
                holder.actionText.setText(getString(R.string.subscribe_hint));
                holder.stateText.setTextColor(ContextCompat.getColor(TutorScheduleAty.this, R.color.gray));
                holder.stateText.setBackgroundResource(R.drawable.state_label_bg_grey);
            } else {
                holder.stateText.setTextColor(ContextCompat.getColor(TutorScheduleAty.this, R.color.orange));
                holder.stateText.setBackgroundResource(R.drawable.state_label_bg);
                String action = mItems.get(position).getState();
                switch (action) {
                    case stateIdle:
                        holder.stateText.setText(getString(R.string.not_lecture));
                        holder.actionText.setText(getString(R.string.material_hint));
                        break;
                    case statePending:
                        holder.stateText.setText(getString(R.string.pending_for_tutor));
                        holder.actionText.setText(getString(R.string.to_view));
                        break;
                    case stateVideoReady:
                        holder.stateText.setText(getString(R.string.not_lecture));
                        holder.actionText.setText(getString(R.string.video_hint));
                        break;
                    case stateBooked:
                        holder.stateText.setText(getString(R.string.lecturing));
                        holder.actionText.setText(getString(R.string.to_view));
                        break;
                    default:
                        break;
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView playTimeText;
            TextView actionText;
            TextView titleText;
            TextView subtitleText;
            TextView teacherText;
            TextView stateText;
        }
    }
}
