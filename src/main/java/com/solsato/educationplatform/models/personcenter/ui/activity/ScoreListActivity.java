/*
 * Shows a certificate holder's course hours, lets the user filter them by certificate, declaration
 * status, declaration period and sort order, and lets them select courses and submit them for
 * declaration. Each filter is held in a MutableLiveData that onCreate observes. Every observer
 * updates its own label and calls loadScoreList, so a change to any filter fetches the list again.
 * At startup loadCertificates posts the first certificate and then loads the periods, which posts
 * the first period, and loadScoreList does nothing until a certificate is set. The three popups
 * use inner adapters that report a pick through small listener interfaces, and ScoreAdapter's
 * selection listener fills scoreList for submitReport.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetReportPeiodResponse;
import com.solsato.educationplatform.net.resp.MyCertificateResponse;
import com.solsato.educationplatform.net.resp.ScoreListResponse;
import com.solsato.educationplatform.net.resp.ScoreReportResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.ScoreAdapter;

import app.dialog.BasePopupWindow;

import app.course2.ToastUtils;

import mode.UserType;

/**
 * 学时申报列表页
 */
public class ScoreListActivity extends BaseActivity {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate through the generated
     * binding class, so they are null until that call.
     */
    @BindView(R.id.ll_period)
    @SuppressLint("NonConstantResourceId")
    TextView ll_period;
    @BindView(R.id.tv_cert_name)
    @SuppressLint("NonConstantResourceId")
    TextView tv_cert_name;
    @BindView(R.id.tv_status)
    @SuppressLint("NonConstantResourceId")
    TextView tv_status;
    @BindView(R.id.tv_report_period)
    @SuppressLint("NonConstantResourceId")
    TextView tv_report_period;
    @BindView(R.id.rv_container)
    @SuppressLint("NonConstantResourceId")
    RecyclerView rv_container;
    @BindView(R.id.tv_compulsory_need_score)
        //还需要的必修学时
    @SuppressLint("NonConstantResourceId")
    TextView tv_compulsory_need_score;
    @BindView(R.id.tv_elective_need_score)
        //还需要的选修学时
    @SuppressLint("NonConstantResourceId")
    TextView tv_elective_need_score;
    @BindView(R.id.tv_compulsory_can_score)
        //可以获得的必修学时
    @SuppressLint("NonConstantResourceId")
    TextView tv_compulsory_can_score;
    @BindView(R.id.tv_elective_can_score)
        //可以获得的选修学时
    @SuppressLint("NonConstantResourceId")
    TextView tv_elective_can_score;
    @BindView(R.id.tv_compulsory_select_score)
        //选中的必修学时
    @SuppressLint("NonConstantResourceId")
    TextView tv_compulsory_select_score;
    @BindView(R.id.tv_elective_select_score)
        //选中的选修学时
    @SuppressLint("NonConstantResourceId")
    TextView tv_elective_select_score;
    @BindView(R.id.rl_header)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout rl_header;
    @BindView(R.id.ll_period_date)
    @SuppressLint("NonConstantResourceId")
    LinearLayout ll_period_date;
    @BindView(R.id.tv_report_score)
    @SuppressLint("NonConstantResourceId")
    TextView tv_report_score;
    @BindView(R.id.tl_detail)
    @SuppressLint("NonConstantResourceId")
    TableLayout tl_detail;//课程信息表格
    @BindView(R.id.ll_info)
    @SuppressLint("NonConstantResourceId")
    LinearLayout ll_info;
    @BindView(R.id.tv_score_desc)
    @SuppressLint("NonConstantResourceId")
    TextView tv_score_desc;//学时描述
    //当前选中项
    private final MutableLiveData<Integer> statusData = new MutableLiveData<>(1);//1未申报 2已申报 3已过期
    /**
     * Stays null until loadReportPeriods finds at least one period, and while it is null
     * loadScoreList sends an empty start date.
     */
    private final MutableLiveData<GetReportPeiodResponse.ListDTO> periodData = new MutableLiveData<>();//选中申报时间
    /**
     * Null until the certificate list arrives; loadScoreList returns early while it is null, so
     * the observer calls made at startup request nothing.
     */
    private final MutableLiveData<MyCertificateResponse.ListDTO> certData = new MutableLiveData<>();//选中证书
    /**
     * Only "asc" and "desc" are ever set; toggleSortOrder flips between them, and the initial
     * value keeps getValue from returning null.
     */
    private final MutableLiveData<String> orderData = new MutableLiveData<>("asc");//顺序 asc/desc
    /**
     * Replaced on every successful list load; submitReport takes the identity id from this value,
     * not from certData.
     */
    private final MutableLiveData<ScoreListResponse.CertInfoDTO> certInfoData = new MutableLiveData<>();//证书要求学时
    //状态筛选
    private final String[] statusLabels = {"未申报", "已申报", "已过期"};
    //适配器
    ScoreAdapter scoreAdapter;
    /**
     * Set by loadCertificates; CertAdapter reads it by position and treats null as an empty list.
     */
    private List<MyCertificateResponse.ListDTO> certList;//证书列表
    //选中数据
    List<ScoreListResponse.ListDTO> scoreList = new ArrayList<>();
    //弹窗
    PopupWindow certPopup, statusPopup, periodPopup;
    //申报周期
    private List<GetReportPeiodResponse.ListDTO> periodList;//周期列表

    /**
     * Starts the screen with no extras, because all of its data is loaded from the network after
     * creation.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ScoreListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personcenter_activity_score_list;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after super.onCreate and before any bound view is used below.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("学时申报");
        //数据展示列表
        scoreAdapter = new ScoreAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_container.setLayoutManager(manager);
        rv_container.setAdapter(scoreAdapter);
        //数据监听
        certInfoData.observe(this, this::showNeedScores);
        // These observers follow this activity's lifecycle and run on the main thread. statusData
        // and orderData already hold values, so updateStatus and onSortChanged each run once when
        // the screen starts, while certData is still null and loadScoreList returns early.
        certData.observe(this, this::onCertNameChanged);
        statusData.observe(this, this::updateStatus);
        periodData.observe(this, this::showReportPeriod);
        orderData.observe(this, this::onSortChanged);
        //初始化数据
        loadCertificates();
        //点击选中事件
        scoreAdapter.setOnSelectionChangedListener(this::onScoreListLoaded);
        //证书弹窗
        tv_cert_name.setOnClickListener(this::showCertPopup);
        //状态弹窗
        tv_status.setOnClickListener(this::showStatusPopup);
        //正序倒序
        ll_period.setOnClickListener(this::toggleSortOrder);
        //周期弹窗
        tv_report_period.setOnClickListener(this::showPeriodPopup);
        //确认申报
        tv_report_score.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 学时申报提交
     */
    private void onSubmitClick(View view) {
        // An empty selection shows a one-button hint instead of submitting. A non-empty selection
        // goes to submitReport, which still checks the hour total.
        if (scoreList.size() > 0) {
            submitReport();
        } else {
            BasePopupWindow popupWindow = new BasePopupWindow(this);
            popupWindow.setContent("请选择要申报的课程");
            popupWindow.setButtons("确定", "");
            // Any button closes the hint; dismissHint ignores both the index and the checked flag.
            popupWindow.setClickListener((index, checked) -> dismissHint(popupWindow, index, checked));
            popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 关闭提示弹窗
     */
    private static void dismissHint(BasePopupWindow popupWindow, int index, boolean checked) {
        popupWindow.dismiss();
    }

    /**
     * 更改展示状态
     */
    private void updateStatus(Integer status) {
        // Codes 1 to 3 match the order of statusLabels. Any other value keeps the old label but is
        // still treated as not editable below.
        switch (status) {
            case 1:
                tv_status.setText("未申报");
                break;
            case 2:
                tv_status.setText("已申报");
                break;
            case 3:
                tv_status.setText("已过期");
                break;
        }
        //未申报才可编辑
        scoreAdapter.setEditable(status == 1);
        // Only status 1 (not yet declared) allows editing and shows the selection table and the
        // submit button; statuses 2 and 3 show the summary block ll_info instead.
        tl_detail.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        tv_report_score.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        ll_info.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        //重新拉取课程
        loadScoreList();
    }

    /**
     * 切换排序方式
     */
    private void toggleSortOrder(View v) {
        // Posting the new value triggers onSortChanged, which loads the list again in the flipped
        // order.
        orderData.postValue(orderData.getValue().equals("asc") ? "desc" : "asc");
    }

    /**
     * 展示申报时间
     */
    private void showReportPeriod(GetReportPeiodResponse.ListDTO period) {
        // Labels the period as "start - end" using the dates as the response gives them, then
        // fetches the list filtered by the new start date.
        tv_report_period.setText(period.getStart_auth_date() + " - " + period.getEnd_auth_date());
        //筛选条件变化重新拉取列表
        loadScoreList();
    }

    /**
     * 展示必修选修数据
     */
    private void showNeedScores(ScoreListResponse.CertInfoDTO certInfo) {
        // Remaining compulsory hours are the required hours minus the gained hours, divided by
        // 100. For example, 1200 required and 800 gained shows 4.0, while 800 required and 1000
        // gained gives -2.0, which is shown as 0.
        String needCompulsoryScore = (((double) (certInfo.getRequired_score() - certInfo.getGian_required_score())) / 100.0) + "";
        tv_compulsory_need_score.setText((double) (certInfo.getRequired_score() - certInfo.getGian_required_score()) / 100.0 < 0 ? "0" : needCompulsoryScore);
        // Elective hours follow the same rule, and a negative remainder is shown as "0".
        String needElectiveScore = (((double) (certInfo.getElective_score() - certInfo.getGian_elective_score())) / 100.0) + "";
        tv_elective_need_score.setText((double) (certInfo.getElective_score() - certInfo.getGian_elective_score()) / 100.0 < 0 ? "0" : needElectiveScore);
    }

    /**
     * 申报时间初始化
     */
    private void loadReportPeriods() {
        BaseNetRepository.getInstance().getReportPeiod(this, new BaseCallBack<GetReportPeiodResponse>() {
            @Override
            public void success(GetReportPeiodResponse response, boolean isCache) {
                // An empty period list hides the period row and leaves periodData null, so the
                // list is filtered without a start date.
                if (response.getList().size() > 0) {
                    ll_period_date.setVisibility(View.VISIBLE);
                    periodList = response.getList();
                    // periodList is kept for PeriodAdapter, and the first period becomes the
                    // default; its observer labels the row and loads the list again.
                    periodData.postValue(response.getList().get(0));
                } else {
                    ll_period_date.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * 证书列表初始化
     */
    private void loadCertificates() {
        BaseNetRepository.getInstance().myCertificate(this, new BaseCallBack<MyCertificateResponse>() {
            @Override
            public void success(MyCertificateResponse response, boolean isCache) {
                // Periods are only requested after a certificate is chosen. With no certificates,
                // neither certData nor the periods are set and the course list never loads.
                certList = response.getList();
                if (certList.size() > 0) {
                    certData.postValue(certList.get(0));
                    loadReportPeriods();
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * 展示时间弹窗
     */
    private void showPeriodPopup(View view) {
        // Each click builds a new popup and adapter, and the adapter lists periodList as it stands
        // at that moment.
        periodPopup = new PopupWindow(this, null, R.style.setting_popup_window);
        View contentView = LayoutInflater.from(this).inflate(R.layout.personcenter_layout_popup_header_container, null);
        RecyclerView container = contentView.findViewById(R.id.rv_popup_container);
        container.setLayoutManager(new LinearLayoutManager(this));
        PeriodAdapter adapter = new PeriodAdapter();
        container.setAdapter(adapter);
        periodPopup.setContentView(contentView);
        // The popup opens below the period row, and the window is dimmed to 0.6 until
        // onPeriodPopupDismiss restores it.
        periodPopup.showAsDropDown(ll_period_date, 0, 0);
        adapter.setListener(this::onPeriodPicked);
        setBackgroundAlpha((float) 0.6);
        periodPopup.setOnDismissListener(this::onPeriodPopupDismiss);
        periodPopup.setOutsideTouchable(true);
    }

    private void onPeriodPopupDismiss() {
        // Restores full opacity after the 0.6 dimming applied when the popup opened.
        setBackgroundAlpha(1f);
    }

    private void onPeriodPicked(GetReportPeiodResponse.ListDTO data) {
        // Posting the pick reaches showReportPeriod, which relabels the row and loads the list
        // again.
        periodData.postValue(data);
        periodPopup.dismiss();
    }

    /**
     * 展示证书弹窗
     */
    private void showCertPopup(View view) {
        // Follows the same pattern as showPeriodPopup, but opens under the header and lists
        // certList.
        certPopup = new PopupWindow(this, null, R.style.setting_popup_window);
        View contentView = LayoutInflater.from(this).inflate(R.layout.personcenter_layout_popup_header_container, null);
        RecyclerView container = contentView.findViewById(R.id.rv_popup_container);
        container.setLayoutManager(new LinearLayoutManager(this));
        CertAdapter adapter = new CertAdapter();
        adapter.setListener(this::onCertPicked);
        container.setAdapter(adapter);
        certPopup.setContentView(contentView);
        certPopup.showAsDropDown(rl_header, 0, 0);
        setBackgroundAlpha((float) 0.6);
        certPopup.setOnDismissListener(this::onCertPopupDismiss);
        certPopup.setOutsideTouchable(true);
    }


    private void onCertPopupDismiss() {
        setBackgroundAlpha(1f);
    }

    private void onCertPicked(MyCertificateResponse.ListDTO data) {
        // Posting the pick reaches onCertNameChanged, which loads the list for the new
        // certificate; the current status, period and order filters are kept.
        certData.postValue(data);
        certPopup.dismiss();
        certPopup.dismiss();
    }

    /**
     * 展示证书名称
     */
    private void onCertNameChanged(MyCertificateResponse.ListDTO cert) {
        // Runs for the first certificate at startup and again for every pick from the certificate
        // popup.
        tv_cert_name.setText(cert.getCert_name());
        //筛选条件变化重新拉取列表
        loadScoreList();
    }

    /**
     * 展示状态弹窗
     */
    private void showStatusPopup(View view) {
        // Lists the three fixed labels of statusLabels under the header, using the same dimming as
        // the other popups.
        statusPopup = new PopupWindow(this, null, R.style.setting_popup_window);
        View contentView = LayoutInflater.from(this).inflate(R.layout.personcenter_layout_popup_header_container, null);
        RecyclerView container = contentView.findViewById(R.id.rv_popup_container);
        container.setLayoutManager(new LinearLayoutManager(this));
        StatusAdapter adapter = new StatusAdapter();
        container.setAdapter(adapter);
        statusPopup.setContentView(contentView);
        statusPopup.showAsDropDown(rl_header, 0, 0);
        adapter.setListener(this::onStatusPicked);
        setBackgroundAlpha((float) 0.6);
        statusPopup.setOnDismissListener(this::onStatusPopupDismiss);
        statusPopup.setOutsideTouchable(true);
    }

    private void onStatusPopupDismiss() {
        setBackgroundAlpha(1f);
    }

    private void onStatusPicked(int index) {
        // Adapter positions 0 to 2 become status codes 1 to 3. For example, tapping "已过期" at index
        // 2 posts 3, which updateStatus turns into read-only mode.
        statusData.postValue(index + 1);
        statusPopup.dismiss();
    }

    /**
     * 组装课程数据请求课程列表
     */
    private void loadScoreList() {
        // Nothing is requested until a certificate is chosen, which covers the observer calls made
        // during startup.
        if (null == certData.getValue()) {
            return;
        }
        // Without a loaded period, the request sends an empty start date.
        String periodStartDate = "";
        if (periodData.getValue() != null) {
            periodStartDate = periodData.getValue().getStart_auth_date();
        }
        // Each request carries all current filters together (certificate identity id, status code,
        // period start date and sort order), so any single change fetches with the full set.
        BaseNetRepository.getInstance().scoreList(this, certData.getValue().getIdentity_id(), statusData.getValue(), periodStartDate, orderData.getValue(), new BaseCallBack<ScoreListResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(ScoreListResponse response, boolean isCache) {
                // The adapter is refilled first because the totals below are read back from it.
                // Posting the cert info then updates the remaining-hour figures through
                // showNeedScores.
                scoreAdapter.setItems(response.getList());
                certInfoData.postValue(response.getCert_info());
                // The adapter's type two total is shown as compulsory and its type one total as
                // elective, both here and in the summary text.
                tv_compulsory_can_score.setText("" + scoreAdapter.getTypeTwoScore());
                tv_elective_can_score.setText("" + scoreAdapter.getTypeOneScore());
                tv_score_desc.setText("必修" + scoreAdapter.getTypeTwoScore() + "学时，选修" + scoreAdapter.getTypeOneScore() + "学时");
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0.0 (transparent) to 1.0 (opaque) and applies to the whole
        // activity window, which is how the popups dim what lies behind them.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        window.setAttributes(lp);
    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    /**
     * 提交申报
     */
    private void submitReport() {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the selected score ids with commas and no trailing comma. For example, ids 5, 9
        // and 12 become "5,9,12", and a single id has no comma.
        for (int i = 0; i < scoreList.size(); i++) {
            stringBuilder.append(scoreList.get(i).getScore_id());
            if (i < scoreList.size() - 1) {
                stringBuilder.append(",");
            }
        }
        // The selected elective and compulsory totals are combined and turned into text. Only a
        // result ending in ".0", such as 3.0, is submitted; a result such as 2.5 shows the toast
        // instead.
        String selectScore = scoreAdapter.getSelectedTypeOneScore() + scoreAdapter.getSelectedTypeTwoScore() + "";
        if (!selectScore.endsWith(".0")) {
            ToastUtils.showToast(this, "申报的选修学时必须是整数", Toast.LENGTH_SHORT);
        } else {
            // certInfoData must already hold a list response, because requireNonNull throws if no
            // list load has succeeded yet.
            BaseNetRepository.getInstance().scoreReport(this, Objects.requireNonNull(certInfoData.getValue()).getIdentity_id(), stringBuilder.toString(), new BaseCallBack<ScoreReportResponse>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void success(ScoreReportResponse response, boolean isCache) {
                    BasePopupWindow popupWindow = new BasePopupWindow(ScoreListActivity.this);

                    View popupContent = LayoutInflater.from(ScoreListActivity.this).inflate(R.layout.prsc_collection_check_score, null);
                    TextView tv_score_total = popupContent.findViewById(R.id.tv_score_total);

                    // The response hours are summed and divided by 100. For example, 200 required
                    // plus 100 activity elective plus 50 course elective shows 3.5.
                    double total = ((double) (response.getRequire_score() +
                            response.getActivity_elective_score() +
                            response.getCourse_elective_score())) / 100.0;

                    tv_score_total.setText(total + "");

                    // The result popup uses a custom layout that has only a close button and no
                    // bottom buttons.
                    popupWindow.setCustomView(popupContent);
                    popupWindow.showCloseButton();
                    popupWindow.hideButtonContainer();
                    // The popup is centred over the whole window, after which the list is fetched
                    // again with the same filters.
                    popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
                    //重新加载
                    loadScoreList();
                }

                @Override
                public void fail(int code, String message) {

                }
            });
        }
    }

    /**
     * 选中回调
     */
    private void onScoreListLoaded(List<ScoreListResponse.ListDTO> data) {
        // ScoreAdapter calls this whenever the selection changes. The list it passes replaces
        // scoreList, which onSubmitClick checks and submitReport joins, and the selected totals
        // are read back from the adapter.
        scoreList = data;
        tv_compulsory_select_score.setText("" + scoreAdapter.getSelectedTypeTwoScore());
        tv_elective_select_score.setText("" + scoreAdapter.getSelectedTypeOneScore());
    }

    /**
     * 排序变化回调
     */
    private void onSortChanged(String order) {
        // The order argument is unused because loadScoreList reads orderData itself.
        loadScoreList();
    }

    /**
     * 状态列表适配器
     */
    public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusView> {
        /**
         * Set after the popup is built; dispatchClick skips the call while it is still null.
         */
        private StatusClickListener listener;

        @NonNull
        @Override
        public StatusView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScoreListActivity.this).inflate(R.layout.personcenter_layout_popup_item, parent, false);
            return new StatusView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StatusView holder, @SuppressLint("RecyclerView") int position) {
            // Positions map directly onto statusLabels, so the order of that array fixes which
            // status code each row posts.
            holder.textView.setText(statusLabels[position]);
            holder.itemView.setOnClickListener((v) -> {
                dispatchClick(position, v);
            });
        }

        private void dispatchClick(int position, View view) {
            //分发点击事件对外部发送
            if (null != listener) {
                listener.click(position);
            }
        }

        public void setListener(StatusClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return statusLabels.length;
        }

        public class StatusView extends RecyclerView.ViewHolder {
            TextView textView;

            public StatusView(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Receives the zero-based position of the tapped status row.
     */
    public interface StatusClickListener {
        void click(int index);
    }

    /**
     * 证书
     */
    public class CertAdapter extends RecyclerView.Adapter<CertAdapter.CertView> {
        private CertSelectListener listener;

        @NonNull
        @Override
        public CertView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScoreListActivity.this).inflate(R.layout.personcenter_layout_popup_item, parent, false);
            return new CertView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CertView holder, @SuppressLint("RecyclerView") int position) {
            // Rows read certList by position each time they are bound.
            MyCertificateResponse.ListDTO data = certList.get(position);
            holder.textView.setText(data.getCert_name());
            holder.itemView.setOnClickListener((v) -> {
                dispatchClick(position, v);
            });
        }

        private void dispatchClick(int position, View view) {
            //分发点击事件对外部发送
            if (null != listener) {
                // The certificate is looked up again by position when the row is tapped and is
                // passed whole to the listener.
                listener.onSelect(certList.get(position));
            }
        }

        public void setListener(CertSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null certList, before the certificates have loaded, gives an empty popup.
            return certList == null ? 0 : certList.size();
        }

        public class CertView extends RecyclerView.ViewHolder {
            TextView textView;

            public CertView(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Implemented by onPeriodPicked, which receives the whole period entry.
     */
    public interface PeriodSelectListener {
        void onSelect(GetReportPeiodResponse.ListDTO period);
    }

    /**
     * Implemented by onCertPicked, which receives the whole certificate entry.
     */
    public interface CertSelectListener {
        void onSelect(MyCertificateResponse.ListDTO cert);
    }

    /**
     * 申报周期
     */
    public class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.PeriodView> {
        private PeriodSelectListener listener;

        @NonNull
        @Override
        public PeriodView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScoreListActivity.this).inflate(R.layout.personcenter_layout_popup_item, parent, false);
            return new PeriodView(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull PeriodView holder, @SuppressLint("RecyclerView") int position) {
            // Each row captures its own period object, so a click passes the entry itself rather
            // than a position.
            GetReportPeiodResponse.ListDTO data = periodList.get(position);
            holder.textView.setText(data.getStart_auth_date() + " - " + data.getEnd_auth_date());
            holder.itemView.setOnClickListener((v) -> {
                dispatchClick(data, v);
            });
        }

        private void dispatchClick(GetReportPeiodResponse.ListDTO period, View view) {
            //分发点击事件对外部发送
            if (null != listener) {
                listener.onSelect(period);
            }
        }

        public void setListener(PeriodSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // Counts periodList, which loadReportPeriods sets when at least one period exists.
            return periodList.size();
        }

        public class PeriodView extends RecyclerView.ViewHolder {
            TextView textView;

            public PeriodView(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
