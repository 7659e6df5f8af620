/*
 * Shows one reporting period's credit records. It reads an item id, a name and a type from its
 * arguments, fetches a period report, and shows the returned records in a current list and, for
 * type 0, also in a history list. requestData sends the request. onRequestFinished resets the
 * status views and passes the parsed response to renderData, which picks views by type.
 * onAccessResult shows the failure layout only while no current adapter exists. The fields type,
 * sortIndex and periodData are shared by these methods, and pull-to-refresh, the retry button and
 * a sort choice all re-enter requestData.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ReportingPeriodReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MyReportingPeriodRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MyReportingRecordItemRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyOuttimeRecordAty;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MyReportingRecordAdapter;

import app.codec.SettingsStore;
import app.codec.TextLinkSpan;

import app.dialog.BasePopupWindow;

import app.images.NavigationUtils;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import screen.ScreenUtils;

public class MyCertificateRecordItemFragment extends BaseFragment {

    @BindView(R.id.mycer_scroll)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout mycerScroll;
    @BindView(R.id.score_rLyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout scoreRLyt;
    @BindView(R.id.score_name_txt)
    @SuppressLint("NonConstantResourceId")
    TextView scoreNameTxt;
    @BindView(R.id.help_iv)
    @SuppressLint("NonConstantResourceId")
    ImageView helpIv;
    @BindView(R.id.score_txt)
    @SuppressLint("NonConstantResourceId")
    TextView scoreTxt;
    @BindView(R.id.small_score_txt)
    @SuppressLint("NonConstantResourceId")
    TextView smallScoreTxt;
    @BindView(R.id.sort_txt)
    @SuppressLint("NonConstantResourceId")
    TextView sortTxt;
    /**
     * Holds the current period's records for type 0; for types 1 and 2 it holds every returned
     * record.
     */
    @BindView(R.id.current_lv)
    @SuppressLint("NonConstantResourceId")
    MyListView currentLv;
    @BindView(R.id.history_lv)
    @SuppressLint("NonConstantResourceId")
    MyListView historyLv;
    @BindView(R.id.history_line_view)
    @SuppressLint("NonConstantResourceId")
    View historyLineView;
    @BindView(R.id.page_failed_layout)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout failedLyt;
    @BindView(R.id.empty_rlyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout emptyRlyt;
    @BindView(R.id.time_out_rLyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout timeOutRLyt;
    @BindView(R.id.time_out_txt)
    @SuppressLint("NonConstantResourceId")
    TextView timeOutTxt;
    @BindView(R.id.no_more_txt)
    @SuppressLint("NonConstantResourceId")
    TextView noMoreTxt;
    private MyReportingRecordAdapter currentAdapter, historyAdapter;
    /**
     * Both come from the fragment arguments and are passed unchanged to the expired-record screen;
     * itemId also goes into every request.
     */
    private String itemId, itemName;
    /**
     * Read from the arguments and 0 when absent. Type 0 splits records into current and history.
     * Type 1 adds the score value, help icon, sort label and expired-record link, and sends a sort
     * type. Type 2 leaves the score block hidden.
     */
    private int type;
    /**
     * Last parsed response, read later by the link click and the help dialog, so those actions
     * rely on a response having arrived.
     */
    private MyReportingPeriodRespModel periodData;
    private PopupWindow sortPopup;
    private List<String> sortOptions;
    /**
     * Index into sortOptions that is also sent as the sortType value; it starts at 1, so the
     * second label is selected and "1" is sent until the user picks another.
     */
    private int sortIndex = 1;
    /**
     * Created in onCreateView before the first request. For type 0 the same list objects are
     * cleared and refilled on each response; for other types currentList is replaced by the
     * response's own list.
     */
    private List<MyReportingRecordItemRespModel> currentList, historyList;

    /**
     * Builds the screen from periodData and does nothing when the response has no list. Views that
     * onRequestFinished just hid, such as the score block and the empty layout, stay hidden unless
     * shown here.
     */
    @SuppressLint("SetTextI18n")
    private void renderData() {
        if (periodData.getList() != null) {
            // Only type 0 separates records; the other types show every record in the current
            // list.
            if (type == 0) {
                splitRecords(periodData.getList());
            } else {
                currentList = periodData.getList();
            }
            if (type != 2) {
                scoreRLyt.setVisibility(View.VISIBLE);
                scoreTxt.setText(periodData.getDeclaredScore());
                smallScoreTxt.setText(periodData.getRequiredScore());
                // The score value, help icon, sort label and expired-record link appear only for
                // type 1; the help icon also needs a non-empty tip, and the sort label needs at
                // least one record.
                if (type == 1) {
                    scoreTxt.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(periodData.getHelpTip())) {
                        helpIv.setVisibility(View.VISIBLE);
                    }
                    if (currentList != null && currentList.size() > 0) {
                        sortTxt.setVisibility(View.VISIBLE);
                        sortTxt.setText(sortOptions.get(sortIndex));
                    }
                    scoreNameTxt.setText("待申报" + SettingsStore.getCreditName(getActivity()));
                    // hasOutTime must be exactly "1" for the expired-record link to show; its
                    // label is built from the configured credit name.
                    if (TextUtils.equals(periodData.getHasOutTime(), "1")) {
                        timeOutRLyt.setVisibility(View.VISIBLE);
                        timeOutTxt.setText(NavigationUtils.colorText(getActivity(), R.color.kc_back_text, "查看已失效" + SettingsStore.getCreditName(getActivity()) + "纪录 ->", 10, 12));
                    }
                }
                if (type == 0) {
                    historyLv.setVisibility(View.VISIBLE);
                }
            }
            // History is shown only for type 0 with at least one historical record; otherwise its
            // list is hidden again, even if it was made visible just above.
            if (historyList == null || historyList.size() == 0 || type != 0) {
                historyLv.setVisibility(View.GONE);
            } else {
                noMoreTxt.setVisibility(View.VISIBLE);
                historyLineView.setVisibility(View.VISIBLE);
                historyLv.setVisibility(View.VISIBLE);
                // An existing adapter gets the new records and header and is refreshed; only the
                // first response builds an adapter and calls setAdapter.
                if (historyAdapter != null) {
                    historyAdapter.setRecords(historyList);
                    historyAdapter.setHeaderText(periodData.getHistoryTitle());
                    historyAdapter.notifyDataSetChanged();
                } else {
                    historyAdapter = new MyReportingRecordAdapter(getActivity());
                    historyAdapter.setRecords(historyList);
                    if (type == 0) {
                        historyAdapter.setHeaderText(periodData.getHistoryTitle());
                    }
                    historyLv.setAdapter(historyAdapter);
                }
            }
            // Same reuse pattern as history. On first creation the header is set only for type 0,
            // while refreshes set it for every type.
            if (currentList != null && currentList.size() > 0) {
                currentLv.setVisibility(View.VISIBLE);
                noMoreTxt.setVisibility(View.VISIBLE);
                if (currentAdapter != null) {
                    currentAdapter.setRecords(currentList);
                    currentAdapter.setHeaderText(periodData.getCurrentTitle());
                    currentAdapter.notifyDataSetChanged();
                } else {
                    currentAdapter = new MyReportingRecordAdapter(getActivity());
                    // Registers the failure layout as the list's empty view, so ListView toggles
                    // it when the adapter has no rows.
                    currentLv.setEmptyView(failedLyt);
                    currentAdapter.setRecords(currentList);
                    if (type == 0) {
                        currentAdapter.setHeaderText(periodData.getCurrentTitle());
                    }
                    currentLv.setAdapter(currentAdapter);
                }
            } else {
                // With no current records, the empty layout and the failure layout together act as
                // an empty-state message in place of the list.
                currentLv.setVisibility(View.GONE);
                emptyRlyt.setVisibility(View.VISIBLE);
                // Types 1 and 2 push the empty state down 70 dp; type 2 also makes the score block
                // invisible rather than gone, so it still takes its space.
                if (type != 0) {
                    if (type == 2) {
                        scoreRLyt.setVisibility(View.INVISIBLE);
                    }
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyRlyt.getLayoutParams();
                    lp.setMargins(0, (int) NavigationUtils.dpToPx(getActivity(), 70), 0, 0);
                    emptyRlyt.setLayoutParams(lp);
                }
                failedLyt.setVisibility(View.VISIBLE);
                // Type 0 with a period title repeats that title and a divider inside the empty
                // layout.
                if (!TextUtils.isEmpty(periodData.getCurrentTitle()) && type == 0) {
                    TextView textView = emptyRlyt.findViewById(R.id.tv_period_record);
                    View view = emptyRlyt.findViewById(R.id.v_line);
                    textView.setText(periodData.getCurrentTitle());
                    textView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
                // Restyles the shared failure layout as an empty-result message with fixed text,
                // size, colour and image.
                TextView failedTxt = failedLyt.findViewById(R.id.tv_faild_no);
                failedTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.5f);
                failedTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_Ccolor));
                failedTxt.setText("暂无相关记录");
                TextView noEducationTxt = failedLyt.findViewById(R.id.tv_no_education);
                // The long info message is shown only when present, and setLinkText makes its link
                // part clickable.
                if (!TextUtils.isEmpty(periodData.getInfoLongMsg())) {
                    noEducationTxt.setVisibility(View.VISIBLE);
                    noEducationTxt.setLineSpacing(5f, 1f);
                    setLinkText(noEducationTxt, periodData.getInfoLongMsg(), periodData.getLinkMsg());
                }
                ImageView failedImg = failedLyt.findViewById(R.id.iv_faildimg);
                failedImg.setImageResource(R.drawable.nctg_pic);
            }
        }
    }

    /**
     * Builds a request from itemId and type, both sent as strings, and adds the sort index only
     * for type 1. It hands the request, with a parser for MyReportingPeriodRespModel, to
     * recordRequest; the result comes back through onRequestFinished or onAccessResult.
     */
    private void requestData() {
        ReportingPeriodReqModel reqModel = new ReportingPeriodReqModel();
        reqModel.setItemId(itemId);
        reqModel.setType(type + "");
        if (type == 1) {
            reqModel.setSortType(sortIndex + "");
        }
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.period_report_url), reqModel), ResponseParser.create(MyReportingPeriodRespModel.class, null));

    }

    /**
     * Wires pull-to-refresh to requestData and fills sortOptions before initSortPopup, because the
     * popup adapter is given this list. The order of the two labels matters, since each index is
     * sent as the sortType. renderData replaces the score label for type 1.
     */
    @SuppressLint("SetTextI18n")
    private void initContent() {
        mycerScroll.setOnRefreshListener(this::requestData);
        sortOptions = new ArrayList<>();
        sortOptions.add("最新获得");
        sortOptions.add("即将过期");
        initSortPopup();
        scoreNameTxt.setText("当前报告期还差" + SettingsStore.getCreditName(getActivity()));
    }

    /**
     * sortIndex is updated before notifyDataSetChanged, so the adapter's getView moves the check
     * mark to the new row; the records are then fetched again with the new sort type. Picking the
     * row that is already selected still sends a request.
     */
    private void onSortSelected(SortOptionAdapter sortAdapter, AdapterView<?> parent, View view, int position, long id) {
        sortPopup.dismiss();
        sortTxt.setText(sortOptions.get(position));
        sortIndex = position;
        sortAdapter.notifyDataSetChanged();
        requestData();
    }

    /**
     * Tells other screens to switch content by broadcast. A turnVc of exactly "0" sends a module 2
     * change plus a second action; any other value, null included, sends a module 1 change with a
     * name extra.
     */
    private void onLinkClick(View view) {
        if (TextUtils.equals(periodData.getTurnVc(), "0")) {
            getActivity().sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
            getActivity().sendBroadcast(new Intent("action_cut_continue"));
        } else {
            getActivity().sendBroadcast(new Intent("action_change_course").putExtra("module", 1).putExtra("findName", "继续教育"));
        }
    }

    /**
     * Marks only the first occurrence of linkInfo in info; for info "abcXYZdef" and link "XYZ" the
     * span covers indices 3 to 6. Text that lacks the link is shown plain.
     */
    private void setLinkText(TextView describe, String info, String linkInfo) {
        SpannableString infoSpan = new SpannableString(info);
        // a zero-length exclusive span would throw, so only non-empty links are marked
        if (!TextUtils.isEmpty(linkInfo) && info.contains(linkInfo)) {
            infoSpan.setSpan(new TextLinkSpan(getActivity(),
                    this::onLinkClick, R.color.kc_back, 0),
                    info.indexOf(linkInfo), info.indexOf(linkInfo) + linkInfo.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The size is in scaled pixels. LinkMovementMethod routes taps to the span, and the
        // transparent highlight keeps a pressed link from being tinted.
        describe.setText(infoSpan);
        describe.setTextSize(14);
        describe.setMovementMethod(LinkMovementMethod.getInstance());
        describe.setHighlightColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
    }

    /**
     * Clears both lists and sorts each record by its isCurrentReporting value: exactly "0" goes to
     * history, and anything else, null included, goes to current. Relative order within each list
     * is kept. Both lists must already exist, which onCreateView ensures.
     */
    public void splitRecords(List<MyReportingRecordItemRespModel> recordList) {
        currentList.clear();
        historyList.clear();
        for (int index = 0; index < recordList.size(); index++) {
            MyReportingRecordItemRespModel model = recordList.get(index);
            if (TextUtils.equals(model.isCurrentReporting(), "0")) {
                historyList.add(model);
            } else {
                currentList.add(model);
            }
        }

    }

    /**
     * Builds the sort popup once, 90 dp wide with content height, focusable and closable by
     * outside taps; the background drawable set last is kept so outside touches can close it. Row
     * taps go to onSortSelected together with this adapter.
     */
    public void initSortPopup() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.period_report_sort_layout, null, false);
        sortPopup = new PopupWindow(contentView, (int) NavigationUtils.dpToPx(getActivity(), 90f), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView sortOptionLv = contentView.findViewById(R.id.course_expand_sort_lv);
        SortOptionAdapter sortOptionAdapter = new SortOptionAdapter(getActivity(), sortOptions);
        sortOptionLv.setAdapter(sortOptionAdapter);
        sortPopup.setFocusable(true);
        sortPopup.setBackgroundDrawable(null);
        sortPopup.setOutsideTouchable(true);
        sortPopup.update();
        sortPopup.setBackgroundDrawable(new BitmapDrawable());

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        sortOptionLv.setOnItemClickListener((parent, view, position, id) -> onSortSelected(sortOptionAdapter, parent, view, position, id));
    }

    /**
     * One click handler for the retry button, help icon, sort label and expired-record link; the
     * view binding wires it up.
     */
    @OnClick({R.id.tv_again, R.id.iv_help, R.id.course_expand_sort_tv, R.id.tv_outtime})
    @SuppressLint("NonConstantResourceId")
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_again:
                //重试
                requestData();
                break;
            case R.id.iv_help:
                showHelpDialog();
                break;
            case R.id.course_expand_sort_tv:
                // Won't show the popup again while it is open; otherwise it drops 6 dp below the
                // sort label.
                if (sortPopup.isShowing()) {
                    return;
                }
                sortPopup.showAsDropDown(sortTxt, 0, (int) NavigationUtils.dpToPx(getActivity(), 6f));
                break;
            case R.id.tv_outtime:
                // Opens the expired-record screen with the same item id and name, keyed by string
                // resources, and slides it in from the bottom.
                Intent intent = new Intent(getActivity(), MyOuttimeRecordAty.class);
                intent.putExtra(getActivity().getString(R.string.itemId), itemId);
                intent.putExtra(getActivity().getString(R.string.itemName), itemName);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * Shows periodData's help tip in a centred popup with a single confirm button. The text is
     * capped at half the screen height, e.g. 960 px on a 1920 px screen. periodData must be
     * non-null, which holds once the help icon is visible.
     */
    public void showHelpDialog() {
        BasePopupWindow popupWindow = new BasePopupWindow(getActivity());
        popupWindow.setTitle("待申报" + SettingsStore.getCreditName(getActivity()) + "说明");
        popupWindow.getContentContainer().setPadding((int) getResources().getDimension(R.dimen.public_Md_paddingL), 0, (int) getResources().getDimension(R.dimen.public_Md_paddingL), 0);
        TextView helpTxt = popupWindow.getContentText();
        helpTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.Ctertiary_black));
        helpTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        helpTxt.setMaxHeight((int) (ScreenUtils.getScreenHeight(getActivity()) * 0.5));
        popupWindow.setContent(periodData.getHelpTip());
        popupWindow.setButtons("", "知道了");
        popupWindow.setAutoCloseOnDismiss(true);
        popupWindow.setTouchInterceptEnabled(true);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Stops the refresh spinner for every request, then, for period reports, resets the empty
     * layout, score block, retry button and margin before rendering. A cached response is applied
     * only while nothing has been loaded, so it never overwrites a response already shown. A null
     * response clears periodData and skips rendering, leaving the reset views hidden.
     */
    @Override
    public void onRequestFinished(long taskId, RequestModel reqMsg, ResponseModel respMsg, boolean isCache) {
        super.onRequestFinished(taskId, reqMsg, respMsg, isCache);
        mycerScroll.setRefreshing(false);
        if (reqMsg instanceof ReportingPeriodReqModel) {
            emptyRlyt.setVisibility(View.GONE);
            scoreRLyt.setVisibility(View.GONE);
            failedLyt.findViewById(R.id.tv_again).setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyRlyt.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            emptyRlyt.setLayoutParams(lp);
            if (periodData == null || !isCache) {
                periodData = (MyReportingPeriodRespModel) respMsg;
                if (periodData == null) return;
                renderData();
            }
        }
    }

    /**
     * For a period request, the failure layout is shown with a 50 dp top margin only if no current
     * adapter has been created yet, so records already on screen stay.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel reqMsg, AccessResult accessResult) {
        super.onAccessResult(taskId, reqMsg, accessResult);
        if (reqMsg instanceof ReportingPeriodReqModel) {
            mycerScroll.setRefreshing(false);
            if (currentAdapter == null) {
                emptyRlyt.setVisibility(View.VISIBLE);
                failedLyt.setVisibility(View.VISIBLE);
                scoreRLyt.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyRlyt.getLayoutParams();
                lp.setMargins(0, (int) NavigationUtils.dpToPx(getActivity(), 50), 0, 0);
                emptyRlyt.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_period_report_item;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        initContent();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getString(getString(R.string.itemId));
            type = bundle.getInt(getString(R.string.report_period_type));
            itemName = bundle.getString(getString(R.string.itemName));
        }
        currentList = new ArrayList<>();
        historyList = new ArrayList<>();
        requestData();
        return view;
    }

    /**
     * Lists the sort labels. getItem and getItemId return null and 0, so clicks rely on position
     * alone. Rows are reused through a tagged holder, and the row whose position equals the
     * fragment's sortIndex is coloured and shows a check mark.
     */
    public class SortOptionAdapter extends BaseAdapter {
        private final Context context;
        private final List<String> options;

        class SortOptionViewHolder {
            TextView titleTxt;
            ImageView checkIv;
        }

        public SortOptionAdapter(Context context, List<String> options) {
            this.context = context;
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.size();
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
            SortOptionViewHolder holder;
            if (convertView != null && convertView.getTag() != null) {
                holder = (SortOptionViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.credit_period_report_sortoption_item, parent, false);
                holder = new SortOptionViewHolder();
                holder.titleTxt = convertView.findViewById(R.id.txt_sort_title);
                holder.checkIv = convertView.findViewById(R.id.iv_sort_check);
                convertView.setTag(holder);
            }
            holder.titleTxt.setText(options.get(position));
            if (sortIndex == position) {
                holder.titleTxt.setTextColor(ContextCompat.getColor(context, R.color.kc_back));
                holder.checkIv.setVisibility(View.VISIBLE);
            } else {
                holder.titleTxt.setTextColor(ContextCompat.getColor(context, R.color.c_33));
                holder.checkIv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
