/*
 * Lists the user's certificates. onCreate starts one fetch through BaseNetRepository, and a
 * non-empty result inflates one row per certificate into ll_container. Each row shows an icon
 * chosen by certificate name, the validity range, the required and elective hours still missing,
 * and one button whose action depends on the status and those hours. Scores arrive as hundredths
 * of a class hour, so they are divided by 100 before they are shown.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.event.IndexHolder;
import mode.UserType;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.newHomePageAty;
import com.solsato.educationplatform.models.personcenter.ui.view.CertificateProgressLayout;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.MyCertificateResponse;

import app.util.TimeFormatter;
import app.util.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import app.images.NavigationUtils;

import java.util.List;

public class MyCertificateAty extends BaseActivity {
    /**
     * Entry point for other screens; it needs no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCertificateAty.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("我的证书");
        // The list is loaded only here; refreshData does nothing, so the rows are not reloaded
        // afterwards.
        loadCertificates();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_certificate;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    private void loadCertificates() {
        BaseNetRepository.getInstance().myCertificate(this, new BaseCallBack<MyCertificateResponse>() {
            @Override
            public void success(MyCertificateResponse response, boolean isCache) {
                // An empty list adds no rows, and fail ignores errors, so the container stays
                // empty in both cases.
                if (!response.getList().isEmpty()) {
                    showCertificateList(response.getList());
                }
            }
            @Override
            public void fail(int code, String msg) {
            }
        });
    }
    /**
     * Assigned by MyCertificateAty_ViewBinding when ButterKnife.bind runs in onCreate, before
     * loadCertificates uses it.
     */
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    private void showCertificateList(List<MyCertificateResponse.ListDTO> list) {
        // Rows are appended to whatever the container already holds; nothing is cleared first.
        for (int i = 0; i < list.size(); i++) {
            // Inflated with attachToRoot false so the container's layout params apply; the row is
            // added only at the end of this loop body.
            View view = LayoutInflater.from(this).inflate(R.layout.item_my_certificate, ll_container, false);
            ImageView iv_certificate_icon = view.findViewById(R.id.iv_certificate_icon);
            TextView tv_valid_since = view.findViewById(R.id.tv_valid_since);
            CertificateProgressLayout progress_layout = view.findViewById(R.id.progress_layout);
            ImageView iv_status_icon = view.findViewById(R.id.iv_status_icon);
            LinearLayout ll_classhour_container = view.findViewById(R.id.ll_classhour_container);
            TextView tv_required_classhour = view.findViewById(R.id.tv_required_classhour);
            TextView tv_elective_classhour = view.findViewById(R.id.tv_elective_classhour);
            Button btn_exam = view.findViewById(R.id.btn_exam);
            LinearLayout ll_classhour_line = view.findViewById(R.id.ll_classhour_line);
            MyCertificateResponse.ListDTO listDTO = list.get(i);
            String certName = listDTO.getCert_name();
            // Matching ignores case, so "AFP" and "afp" both match; any other name keeps the icon
            // set in the row layout.
            if (certName.equalsIgnoreCase("afp")) {
                iv_certificate_icon.setImageResource(R.mipmap.afp_big);
            } else if (certName.equalsIgnoreCase("cfp")) {
                iv_certificate_icon.setImageResource(R.mipmap.cfp_big);
            } else if (certName.equalsIgnoreCase("cpb")) {
                iv_certificate_icon.setImageResource(R.mipmap.cpb_big);
            } else if (certName.equalsIgnoreCase("efp")) {
                iv_certificate_icon.setImageResource(R.mipmap.efp_big);
            } else if (certName.equalsIgnoreCase("ctp")) {
                iv_certificate_icon.setImageResource(R.mipmap.ctp_big);
            }
            int startTime = listDTO.getStart_date();
            int endTime = listDTO.getAuthvalid_date();
            // Shown as start~end, with both values formatted by TimeFormatter.formatDateMinutes.
            String displayTime = TimeFormatter.formatDateMinutes(startTime) + "~" + TimeFormatter.formatDateMinutes(endTime);
            tv_valid_since.setText(displayTime);
            int certificate_status = listDTO.getCertificate_status();
            int elective_score = listDTO.getElective_score();//乘以100
            int required_score = listDTO.getRequired_score();
            int gian_elective_score = listDTO.getGian_elective_score();
            int gian_required_score = listDTO.getGian_required_score();
            // Missing hours equal required minus gained, divided by 100. Example: 2400 required
            // and 1850 gained gives 550, shown as 5.5. If gained exceeds required the value is
            // negative and counts as nothing missing.
            double required_classhour = Math.round(required_score - gian_required_score) / 100.0;
            double elective_classhour = Math.round(elective_score - gian_elective_score) / 100.0;
            // INVISIBLE, rather than GONE, keeps the row's space when no hours are missing.
            if (elective_classhour > 0 || required_classhour > 0) {
                ll_classhour_container.setVisibility(View.VISIBLE);
                // A missing count of 5.5 shows as 未学5.5学时; zero or less leaves only the label.
                String requiredTip=required_classhour>0?"未学"+required_classhour+"学时":"";
                tv_required_classhour.setText("必修：" + requiredTip);
                String electiveTip=elective_classhour>0?"还需"+elective_classhour+"学时":"";
                tv_elective_classhour.setText("选修：" + electiveTip);
            } else {
                ll_classhour_container.setVisibility(View.INVISIBLE);
            }
            //certificate_status 为 3、4、5 时显示复效考试
            if (certificate_status == 3 || certificate_status == 4 || certificate_status == 5) {
                // A status of 3, 4 or 5 wins over missing hours, so such a row never shows the
                // progress bar.
                progress_layout.setVisibility(View.GONE);
                iv_status_icon.setVisibility(View.VISIBLE);
                iv_status_icon.setImageResource(R.mipmap.exam_tag);
                btn_exam.setText("复效考试");
                btn_exam.setOnClickListener(v -> openRevalidationExam(v));
            } else if (elective_classhour > 0 || required_classhour > 0) {
                //还有未修的学时
                progress_layout.setVisibility(View.VISIBLE);
                // Totals add both kinds. Example: elective 1200 plus required 2400 gives 3600;
                // gained 600 plus 1850 gives 2450; 1150 is passed as not finished, together with
                // the certificate's unapply_score.
                int elective_classhour_total = elective_score + required_score;
                int elective_classhour_finished = gian_elective_score + gian_required_score;
                int elective_classhour_not_finished = elective_classhour_total-elective_classhour_finished;
                int unapply_score = listDTO.getUnapply_score();
                progress_layout.setProgress(elective_classhour_finished,elective_classhour_not_finished,unapply_score);
                iv_status_icon.setVisibility(View.GONE);
                btn_exam.setText("去修学时");
                btn_exam.setOnClickListener(v -> returnToHomePage(v));
            } else {
                // Reached when the status is not 3 to 5 and no hours are missing.
                progress_layout.setVisibility(View.GONE);
                iv_status_icon.setVisibility(View.VISIBLE);
                iv_status_icon.setImageResource(R.mipmap.time_tag);
                btn_exam.setText("修下个报告期学时");
                btn_exam.setOnClickListener(v -> openExamSite(certName,v));
            }
            // Must run after the branches above, because the divider color follows the visibility
            // they set.
            if (ll_classhour_container.getVisibility() == View.VISIBLE) {
                ll_classhour_line.setBackgroundColor(ContextCompat.getColor(this,R.color.item_drawable_bg));
            } else {
                ll_classhour_line.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
            }
            ll_container.addView(view);
        }
    }
    /**
     * The view argument is unused; the same fixed address opens for every certificate.
     */
    private void openRevalidationExam(View view){
        NavigationUtils.openWebview(this,"https://www.fpsbchina.cn/",
                "",String.valueOf(0),String.valueOf(5));
    }

    /**
     * Static, since it works only through the EventBus and ActivityStack singletons; this screen
     * is closed too, because it is not newHomePageAty.
     */
    private static void returnToHomePage(View view) {
        // Posts IndexHolder(2) on EventBus, then closes every activity except newHomePageAty.
        EventBus.getDefault().post(new IndexHolder(2));
        ActivityStack.getInstance().finishActivitiesExcept(newHomePageAty.class);
    }

    private void openExamSite(String certName,View view) {
        // Only "ctp", in any case, gets its own exam address; every other name opens the second
        // one.
        if (certName.equalsIgnoreCase("ctp")) {
            NavigationUtils.openWebview(this, "http://ctpexam.ctpchina.net/ctpexam/userExamLogin.jsp", "", String.valueOf(0), String.valueOf(5));
        } else {
            NavigationUtils.openWebview(this, "https://cfp.fpsbchina.cn/fpscc/", "", String.valueOf(0), String.valueOf(5));
        }
    }

}
