/*
 * Shows the practice-paper panel for the host activity's current course and video, and embeds the
 * paper itself as a child fragment. refreshIfChanged compares the activity's cjkcId and the
 * current video's course id with the stored detailId and courseId, and when either differs it
 * stores the new keys and calls loadTestPaper. The response fills paperId, the score and the
 * result icon, then picks one of five mutually exclusive layouts through setViewState. The buttons
 * then place a new PaperFragment in the container, passing paperId and an analysis flag. onCreate
 * must run before refreshIfChanged or loadTestPaper, since both read the activity reference it
 * captures.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.exam.PaperFragment;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.controller.StudyVideoController;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetTestPaperResponseModel;

import java.lang.ref.WeakReference;

import mode.UserType;

/**
 * Description: 巩固练习
 */
public class StudyCjkcTestPaperFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in initViews and null before then. course_webview is the
     * FrameLayout with id fragment_container, which hosts the child PaperFragment.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.fragment_container)
    FrameLayout course_webview;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.page_failed_layout)
    View page_failed_layout;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.no_homework_tv)
    TextView no_homework_tv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rl_check_analy)
    LinearLayout rl_check_analy;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_score)
    TextView tv_score;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Held weakly and read on each use for the activity's controller and cjkcId.
     */
    private WeakReference<CjkcStudyDetailActivity> activityRef;
    FragmentManager fragmentManager;
    /**
     * A value of 0 means the course has no paper. It is overwritten by every successful response
     * and passed to PaperFragment under "paper_id_key".
     */
    private int paperId = 0;
    /**
     * courseId and detailId hold the keys of the last request and both start at 0, so the first
     * refreshIfChanged with nonzero ids always loads. For example, a cjkcId of 12 against a
     * detailId of 0 triggers a load.
     */
    private int courseId;
    private int detailId;
    /**
     * Stays null when the activity's controller is not a StudyVideoController, and
     * refreshIfChanged then does nothing.
     */
    private StudyVideoController videoController;

    /**
     * Each of the states 0 to 4 makes exactly one of the five views visible and hides the other
     * four. Any other value leaves visibility unchanged.
     */
    private void setViewState(int mark) {
        switch (mark) {
            case 0://没试卷
                rl_start.setVisibility(View.GONE);
                rl_check_analy.setVisibility(View.GONE);
                course_webview.setVisibility(View.GONE);
                page_failed_layout.setVisibility(View.GONE);
                no_homework_tv.setVisibility(View.VISIBLE);
                break;
            case 1://开始答题
                rl_start.setVisibility(View.VISIBLE);
                rl_check_analy.setVisibility(View.GONE);
                course_webview.setVisibility(View.GONE);
                page_failed_layout.setVisibility(View.GONE);
                no_homework_tv.setVisibility(View.GONE);
                break;
            case 2://显示答题列表
                rl_start.setVisibility(View.GONE);
                rl_check_analy.setVisibility(View.GONE);
                course_webview.setVisibility(View.VISIBLE);
                page_failed_layout.setVisibility(View.GONE);
                no_homework_tv.setVisibility(View.GONE);
                break;
            case 3://显示答案，检查解析
                rl_start.setVisibility(View.GONE);
                rl_check_analy.setVisibility(View.VISIBLE);
                course_webview.setVisibility(View.GONE);
                page_failed_layout.setVisibility(View.GONE);
                no_homework_tv.setVisibility(View.GONE);
                break;
            case 4://请求失败
                rl_start.setVisibility(View.GONE);
                rl_check_analy.setVisibility(View.GONE);
                course_webview.setVisibility(View.GONE);
                page_failed_layout.setVisibility(View.VISIBLE);
                no_homework_tv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Start and retake open a fresh attempt (0), while check answers opens analysis (1). Refresh
     * repeats the request. The container is shown before the fragment transaction is queued.
     */
    @OnClick({R.id.page_failed_refresh_tv, R.id.start_test, R.id.test_again_tv, R.id.check_answers_tv})
    @SuppressLint("NonConstantResourceId")
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.page_failed_refresh_tv:
                loadTestPaper();
                break;
            case R.id.start_test:
            case R.id.test_again_tv:
                setViewState(2);
                showPaperFragment(0);
                break;
            case R.id.check_answers_tv:
                setViewState(2);
                showPaperFragment(1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_test;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(View v) {
        // Runs the matching binding class, which also routes the four clickable ids to OnClick.
        ButterKnife.bind(this, v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws unless the host is a CjkcStudyDetailActivity.
        activityRef = new WeakReference<>((CjkcStudyDetailActivity) getActivity());
        // The controller is captured once, at creation. refreshIfChanged uses this copy, while
        // loadTestPaper re-reads the activity's controller.
        if (activityRef.get().controller instanceof StudyVideoController) {
            videoController = (StudyVideoController) activityRef.get().controller;
        }
        // The child manager ties the embedded PaperFragment to this fragment's lifecycle and to
        // its fragment_container.
        fragmentManager = getChildFragmentManager();
    }

    /**
     * Builds a new PaperFragment on every call, and replace drops any previous one, so a retake
     * starts from a fresh instance. commit is asynchronous, so the child appears on a later frame.
     * isAnalysis is 0 or 1, as chosen in OnClick.
     */
    private void showPaperFragment(int isAnalysis) {
        Fragment testPaperFragment = new PaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("paper_id_key", paperId);
        bundle.putInt("is_analysis_key", isAnalysis);
        testPaperFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.fragment_container, testPaperFragment).commit();
    }

    @Override
    protected void initData() {

    }

    public void loadTestPaper() {
        // The request uses the detailId and courseId values current at the time of the call, which
        // refreshIfChanged sets before calling.
        BaseNetRepository.getInstance().getTestPaper(getActivity(), detailId, courseId, new BaseCallBack<GetTestPaperResponseModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(GetTestPaperResponseModel model, boolean cacheData) {
                paperId = model.getPaper_id();
                int score = model.getScore();
                // The pass threshold is inclusive: a score of 60 gets the pass icon and 59 gets
                // the fail icon. The icon and text are set even when paperId is 0, though they
                // stay hidden then.
                if (score >= 60) {
                    iv_result.setImageResource(R.mipmap.icon_result_pass);
                } else {
                    iv_result.setImageResource(R.mipmap.icon_result_fail);
                }
                tv_score.setText(score + "");
                if (paperId == 0) {//没有试卷
                    setViewState(0);
                    return;
                }
                // Only a value of 1 shows the finished state. Any other value offers the start
                // button.
                if (model.is_finish() == 1) {//答过题了
                    if (activityRef.get().controller instanceof StudyVideoController) {
                        // The title changes only when the current controller is a
                        // StudyVideoController. Otherwise it keeps its earlier text.
                        tv_title.setText(((StudyVideoController) activityRef.get().controller).currentVideo.getName());
                    }
                    setViewState(3);
                } else {
                    setViewState(1);
                }
            }

            @Override
            public void fail(int errorCode, String msg) {
                // Every failure shows the failure layout. Its refresh button repeats this request
                // with the stored keys.
                setViewState(4);
            }
        });
    }

    /**
     * Does nothing until a video is current. The two comparisons are combined with |=, so one
     * changed key is enough. For example, with detailId 5 and courseId 3, a new video with course
     * 4 stores 4 and reloads. If both keys match, no request is sent.
     */
    public void refreshIfChanged() {
        if (videoController !=null&&videoController.currentVideo!=null) {
            boolean needReload = activityRef.get().cjkcId != detailId;
            needReload |= videoController.currentVideo.getCourse_id() != courseId;
            if (needReload) {
                detailId = activityRef.get().cjkcId;
                courseId = videoController.currentVideo.getCourse_id();
                loadTestPaper();
            }
        }
    }
}
