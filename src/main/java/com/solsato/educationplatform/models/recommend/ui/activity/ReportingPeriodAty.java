/*
 * Shows the user's continuing-education reporting periods, but only after a certificate-holder
 * check. On create the screen requests the holder status, and onRequestFinished routes each
 * response by its request model type into a stored field and a view update. A holder who has
 * authorized gets a second request for the periods, whose response fills the list through the
 * inner adapter. A holder who has not authorized sees an authorization prompt, and a non-holder
 * sees a tip plus a button leading to certification training. The status button's click action
 * depends on both stored responses, so its handler checks them before acting.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import request.RequestBuilder2;
import request.ResponseParser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import app.course2.TimeUtils;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.recommend.network.reqmodel.CertificateHolderReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.ReportingPeriodReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.CertificateHolderRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.ReportingPeriodListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.ReportingPeriodRespModel;

import java.util.List;

/**
 * 我的继续教育界面
 */
public class ReportingPeriodAty extends BaseActivity {

    /**
     * The list and the two tip views are switched together in updateCertificateHolderView and
     * onClick, so exactly one of these three panels is visible in each state.
     */
    @BindView(R.id.reporting_period_lv)
    ListView reportingPeriodLv;
    @BindView(R.id.certificate_holder_tip_view)
    View certificateHolderTipView;
    @BindView(R.id.authorized_tip_view)
    View authorizedTipView;
    @BindView(R.id.refuse_authorize_tv)
    TextView refuseAuthorizeTv;
    /**
     * Single action button whose label and visibility change with the state; what a click does is
     * decided in onClick from the stored responses, not from the label.
     */
    @BindView(R.id.status_tv)
    TextView statusTv;
    /**
     * Created on the first periods response; later responses only swap its list.
     */
    private ReportingPeriodAdapter adapter;
    /**
     * Last accepted responses, null until the first one arrives; onClick checks them for null
     * before use.
     */
    private ReportingPeriodRespModel reportingPeriodResp;
    private CertificateHolderRespModel certificateHolderResp;
    /**
     * Built at most once, because it is only inflated while the adapter is still null.
     */
    private LinearLayout footerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_reporting_period;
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
        // Binding has to come before any response arrives, since both update methods use the bound
        // views directly.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setText("我的继续教育");
        // Only the holder check starts here; the periods are requested later, from
        // updateCertificateHolderView or onClick, once the user is a holder who has authorized.
        loadCertificateHolder();
    }

    /**
     * Sends the stored "uids" value; the reply returns through onRequestFinished via the
     * ReportingPeriodReqModel branch. It can run more than once, and the adapter-null check in
     * updateReportingPeriodView handles repeat replies.
     */
    private void loadReportingPeriods() {
        setRefreshPending(true);

        ReportingPeriodReqModel requestModel = new ReportingPeriodReqModel();
        requestModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_lifelong_education_load_reporting_period), requestModel), ResponseParser.create(ReportingPeriodRespModel.class,null));
    }

    /**
     * 判断要不要去认证
     */
    private void loadCertificateHolder(){
        // The reply returns through onRequestFinished, matched by its CertificateHolderReqModel
        // request type.
        setRefreshPending(true);

        CertificateHolderReqModel requestModel = new CertificateHolderReqModel();
        requestModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_lifelong_education_certificate_holder), requestModel), ResponseParser.create(CertificateHolderRespModel.class,null));
    }

    /**
     * Responses are told apart only by the class of their request model, so each request must be
     * sent with its own model type.
     */
    @Override
    public void onRequestFinished(long taskId,RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(taskId,requestModel, responseModel, isCache);

        if (requestModel instanceof CertificateHolderReqModel) {
            // A cached reply is taken only while nothing is stored yet, and a network reply always
            // replaces the stored one. So cache-then-network updates the view twice, while a
            // cached reply arriving after a network one is ignored.
            if(certificateHolderResp==null||!isCache) {
                certificateHolderResp = (CertificateHolderRespModel) responseModel;
                updateCertificateHolderView();
            }
        }else if(requestModel instanceof ReportingPeriodReqModel){
            if(reportingPeriodResp==null||!isCache) {
                reportingPeriodResp = (ReportingPeriodRespModel) responseModel;
                updateReportingPeriodView();
            }
        }

    }

    private void updateCertificateHolderView() {

        // Three states: holder and authorized loads the list; holder but not authorized shows the
        // agree/refuse prompt; any holder value other than "1" shows the certification tip.
        if(certificateHolderResp.getIsCerHolder().equals("1")){
            if(certificateHolderResp.getIsAuthorized().equals("1")){
                loadReportingPeriods();
                statusTv.setVisibility(View.GONE);
                authorizedTipView.setVisibility(View.GONE);
                // The label is set while the button is hidden. If updateReportingPeriodView later
                // shows the button and there is no no-buy tip, this label is what appears.
                statusTv.setText(getString(R.string.cancel_authorization));
                reportingPeriodLv.setVisibility(View.VISIBLE);
                certificateHolderTipView.setVisibility(View.GONE);
                refuseAuthorizeTv.setVisibility(View.GONE);
            }else{
                refuseAuthorizeTv.setVisibility(View.VISIBLE);
                statusTv.setText(getString(R.string.agree_authorization));
                TextView view = (TextView)authorizedTipView.findViewById(R.id.authorized_tip_tv);
                // The credit name fills both placeholders of the notice format.
                view.setText(String.format(getString(R.string.authorized_tip_notice),SettingsStore.getCreditName(this), SettingsStore.getCreditName(this)));
                authorizedTipView.setVisibility(View.VISIBLE);
                reportingPeriodLv.setVisibility(View.GONE);
                certificateHolderTipView.setVisibility(View.GONE);
            }
        }else{
            authorizedTipView.setVisibility(View.GONE);
            // The label is "去" followed by the stored pxrz_name, or the on_education string when
            // none is stored.
            statusTv.setText("去"+SettingsStore.getStringOrDefault(this, "pxrz_name", getString(R.string.on_education)));
            refuseAuthorizeTv.setVisibility(View.GONE);
            certificateHolderTipView.setVisibility(View.VISIBLE);
            authorizedTipView.setVisibility(View.GONE);
            reportingPeriodLv.setVisibility(View.GONE);
        }
    }

    private void updateReportingPeriodView() {
        statusTv.setVisibility(View.VISIBLE);
        // The button stays hidden only when showQuickBuy is "0" and the no-buy tip is empty. For
        // example, showQuickBuy "1" keeps it visible even with no tip.
        if (TextUtils.equals(reportingPeriodResp.getShowQuickBuy(), "0")&&TimeUtils.isEmpty(reportingPeriodResp.getNoBuyTip())) {
            statusTv.setVisibility(View.GONE);
        }
        if (adapter == null) {
            // The footer is built only on the first response, and only when isQuickBuy is not "1"
            // or a no-buy tip exists. For example, isQuickBuy "1" with an empty tip gets no
            // footer. Within this branch an empty tip also greys the button.
            if(!TextUtils.equals(reportingPeriodResp.getIsQuickBuy(),"1")||!TimeUtils.isEmpty(reportingPeriodResp.getNoBuyTip())) {
                if (TimeUtils.isEmpty(reportingPeriodResp.getNoBuyTip())) {
                    statusTv.setBackgroundResource(R.color.gray_button_bg);
                }
                footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lister_item_footer_tip_layout, null);
                TextView footerTipTv = (TextView) footerLayout.findViewById(R.id.footer_tv);
                footerTipTv.setVisibility(View.VISIBLE);
                // The no-buy tip takes priority over the general tip and also relabels the button
                // to buy-now. If both are empty, the footer text is left unset.
                if (!TimeUtils.isEmpty(reportingPeriodResp.getNoBuyTip())) {
                    statusTv.setText(getString(R.string.buy_now));
                    footerTipTv.setText(reportingPeriodResp.getNoBuyTip());
                } else if (!TimeUtils.isEmpty(reportingPeriodResp.getTip())) {
                    footerTipTv.setText(reportingPeriodResp.getTip());
                }
                reportingPeriodLv.addFooterView(footerLayout);
            }

            adapter = new ReportingPeriodAdapter(this, reportingPeriodResp.getList());
            reportingPeriodLv.setAdapter(adapter);
        } else {
            // Later responses reuse the adapter and footer, so the footer text and button label
            // chosen on the first response stay as they were.
            adapter.setItems(reportingPeriodResp.getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired: it starts here and ends in onPause.
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A refresh request closes the screen instead of reloading it.
     */
    @Override
    protected void refreshData(boolean isSwipeBack) {
        finish();
    }

    @OnClick({R.id.status_tv, R.id.refuse_authorize_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_tv:
                // Taps are ignored until the holder response has arrived.
                if (certificateHolderResp == null) {
                    return;
                }
                if (certificateHolderResp.getIsCerHolder().equals("1")) {
                    // A tap on the prompt counts as agreeing. It loads the periods and sets the
                    // same view state as the authorized branch of updateCertificateHolderView.
                    if(!certificateHolderResp.getIsAuthorized().equals("1")){
                        loadReportingPeriods();
                        statusTv.setVisibility(View.GONE);
                        // Flipping the stored flag sends the next tap to the authorized branch
                        // below.
                        certificateHolderResp.setIsAuthorized("1");
                        authorizedTipView.setVisibility(View.GONE);
                        refuseAuthorizeTv.setVisibility(View.GONE);
                        statusTv.setText(getString(R.string.cancel_authorization));
                        reportingPeriodLv.setVisibility(View.VISIBLE);
                        certificateHolderTipView.setVisibility(View.GONE);
                        return;
                    }else{
                        // Acts only once the periods have loaded and quick-buy is "1".
                        if(reportingPeriodResp==null|| !reportingPeriodResp.getIsQuickBuy().equals("1")){
                            return;
                        }
                        // With an empty no-buy tip the tap opens quick buy; otherwise it sends the
                        // change-course broadcast.
                        if(TimeUtils.isEmpty(reportingPeriodResp.getNoBuyTip())){
                            PageStatistics.onEvent(this,null,"click_recommend_continuingEducation_quickCourseSelection");
                            startActivity(new Intent(this, QuickBuyAty.class));
                            return;
                        }

                        PageStatistics.onEvent(this,null,"click_recommend_continuingEducation_toLearning");
                        Intent intent = new Intent("action_change_course");
                        int special_Aljy = 3;
                        intent.putExtra("module", special_Aljy);
                        sendBroadcast(intent);
                    }
                }else{
                    Intent intent = new Intent(this, CertificateTrainingAty.class);
                    // The defaults apply when settings hold no stored certification id or name.
                    intent.putExtra("special_Id", SettingsStore.getStringOrDefault(this, "pxrz_id", "4@_@pxrz"));
                    intent.putExtra(getString(R.string.tab_name_small), SettingsStore.getStringOrDefault(this, "pxrz_name", "培训认证"));
                    startActivity(intent);
                }
            case R.id.refuse_authorize_tv: // 拒绝授权

                finish();
                break;
        }
    }

    /**
     * Rows are built from the list reference it is given. setItems replaces that reference, and
     * the caller must then call notifyDataSetChanged, as updateReportingPeriodView does. A null
     * list counts as zero rows.
     */
    public class ReportingPeriodAdapter extends BaseAdapter {
        private Context context;
        private List<ReportingPeriodListRespModel> items;

        public ReportingPeriodAdapter(Context context, List<ReportingPeriodListRespModel> items) {
            this.context = context;
            this.items = items;
        }

        public void setItems(List<ReportingPeriodListRespModel> items) {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A recycled view is reused only if it carries a holder tag; otherwise the row is
            // inflated and its lookups are cached in a new holder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lister_item_reporting_period_layout, parent, false);
                holder = new ViewHolder();
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_iv);
                holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
                holder.lastTipTv = (TextView) convertView.findViewById(R.id.last_tip_tv);
                holder.progressTv = (TextView) convertView.findViewById(R.id.progress_tv);
                holder.selectiveTv = (TextView) convertView.findViewById(R.id.selective_tv);
                holder.requiredTv = (TextView) convertView.findViewById(R.id.required_tv);
                holder.noticeTv = (TextView) convertView.findViewById(R.id.notice_tv);
                holder.overdueTv = (TextView) convertView.findViewById(R.id.overdue_tv);
                holder.fullTipLayout = (LinearLayout) convertView.findViewById(R.id.full_tip_layout);
                holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progress_layout);
                holder.typeBackground = (RelativeLayout)convertView.findViewById(R.id.content_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the last row shows this tip; with four items, that is position 3.
            if (position == items.size() - 1) {
                holder.lastTipTv.setVisibility(View.VISIBLE);
            } else {
                holder.lastTipTv.setVisibility(View.GONE);
            }

            // The notice is reformatted with the current credit name on every bind.
            holder.noticeTv.setText(String.format(getString(R.string.reporting_notice_text), SettingsStore.getCreditName(context)));

            ReportingPeriodListRespModel respModel = items.get(position);

            holder.dateTv.setText(respModel.getDate().trim());

            if (TextUtils.equals(respModel.getIsOverdue(), "1")) {
                holder.overdueTv.setVisibility(View.VISIBLE);
            } else {
                holder.overdueTv.setVisibility(View.GONE);
            }

            // An empty alreadyFull shows the full-tip layout; otherwise the progress text is
            // alreadyFull followed by the credit name.
            if (TimeUtils.isEmpty(respModel.getAlreadyFull())) {
                holder.fullTipLayout.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
            } else {
                holder.fullTipLayout.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                String hourTip = respModel.getAlreadyFull()+SettingsStore.getCreditName(context);
                SpannableStringBuilder builder = new SpannableStringBuilder(hourTip);
                // 末尾两个字符标红
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.price_red));
                // The span covers the last two characters. For example, "12" plus a two-character
                // credit name gives length 4, so indices 2 to 4 turn red: exactly the credit name.
                builder.setSpan(redSpan, hourTip.length() - 2, hourTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.progressTv.setText(builder);
            }

            // The trimmed name picks the icon and background. Names outside these five cases keep
            // whatever icon and background the recycled row already had.
            switch (respModel.getName().trim()) {
                case "CPB":
                    holder.typeIcon.setImageResource(R.drawable.cpb_icon);
                    holder.typeBackground.setBackgroundResource(R.drawable.public_basics_bg);
                    break;
                case "CFP":
                    holder.typeIcon.setImageResource(R.drawable.cfp_icon);
                    holder.typeBackground.setBackgroundResource(R.drawable.public_required_bg);
                    break;
                case "AFP":
                    // If any item in the list is named CFP, the AFP row hides both progress and
                    // full-tip layouts, overriding the choice made above.
                    for (ReportingPeriodListRespModel model : items) {
                        if(TextUtils.equals(model.getName().trim(),"CFP")){
                            holder.progressLayout.setVisibility(View.GONE);
                            holder.fullTipLayout.setVisibility(View.GONE);
                        }
                    }
                    holder.typeIcon.setImageResource(R.drawable.afp_icon);
                    holder.typeBackground.setBackgroundResource(R.drawable.professional_required_bg);
                    break;
                case "EFP":
                    holder.typeIcon.setImageResource(R.drawable.efp_icon);
                    holder.typeBackground.setBackgroundResource(R.drawable.boost_enhanced_bg);
                    break;
                case "CTP":
                    holder.typeIcon.setImageResource(R.drawable.ctp_icon);
                    holder.typeBackground.setBackgroundResource(R.drawable.knowledge_development_bg);
                    break;
            }

            // The required and selective texts are set on every bind, so recycled rows never keep
            // old values here.
            holder.requiredTv.setText(respModel.getRequired());
            holder.selectiveTv.setText(respModel.getSelective());

            return convertView;
        }

        /**
         * Holds the row's view lookups so that binding a recycled row skips findViewById.
         */
        class ViewHolder {
            ImageView typeIcon;
            TextView dateTv;
            TextView lastTipTv;
            TextView progressTv;
            TextView selectiveTv;
            TextView requiredTv;
            TextView noticeTv;
            TextView overdueTv;
            LinearLayout fullTipLayout;
            LinearLayout progressLayout;
            RelativeLayout typeBackground;
        }
    }
}
