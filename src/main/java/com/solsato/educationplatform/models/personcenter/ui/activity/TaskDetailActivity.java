/*
 * Shows one task's details and lets the user act on it according to how far the task has
 * progressed. Callers use checkAndStart, which asks the server to check the task and launches the
 * screen only on success, passing the task id and the finish flag as extras. onCreate reads them,
 * closes at once when the id is 0, and calls loadTaskDetail. Its success callback fills the header
 * from the first activity entry, draws a step indicator, and fills the status area in one of three
 * ways chosen by task_step and isFinish. The buttons lead to fetchPosterAndShare, to the
 * activity's web page, or to cancelTask, which posts TaskChangedEvent so TaskCenterActivity
 * reloads before this screen closes.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import app.event.TaskChangedEvent;

import mode.UserType;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.TaskDetailResponse;
import com.solsato.educationplatform.net.resp.TaskGetCodeResponse;
import com.bumptech.glide.Glide;

import app.util.GlideTransforms;
import app.util.TimeFormatter;
import app.util.UrlUtils;

import app.images.NavigationUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskDetailActivity extends BaseActivity {
    /**
     * Read from the launching intent; 0 means no task was given and ends the activity.
     */
    private int taskId;
    private ImageView themeImage;
    private TextView nameText;
    private TextView keywordsText;
    private TextView teacherText;
    private TextView timeText;
    private LinearLayout stepsLayout;
    private Button inviteButton;
    private Button cancelButton;
    private TextView statusText;
    private LinearLayout resultLayout;
    private TextView distanceText;
    private LinearLayout inviteUsersLayout;
    /**
     * Finish flag from the intent; 0 selects the failure message in the finished branch, whatever
     * task_step is.
     */
    private int isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("任务中心");
        themeImage = findViewById(R.id.theme_image);
        nameText = findViewById(R.id.name_text);
        keywordsText = findViewById(R.id.keywords_text);
        teacherText = findViewById(R.id.teacher_text);
        timeText = findViewById(R.id.time_text);
        stepsLayout = findViewById(R.id.steps_view);
        inviteButton = findViewById(R.id.invite_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        statusText = findViewById(R.id.status_text);
        resultLayout = findViewById(R.id.result_view);
        inviteUsersLayout = findViewById(R.id.invites_view);
        distanceText = findViewById(R.id.distance_text);

        // Both extras default to 0 when absent, which is why 0 also serves as the "missing" value
        // for the task id.
        taskId = getIntent().getIntExtra("task_id_key", 0);
        isFinish = getIntent().getIntExtra("is_finish_key", 0);
        if (taskId == 0) {
            finish();
            // Returning here skips the listener setup and the network request for a screen that is
            // already closing.
            return;
        }
        // The cancel listener is set up front; loadTaskDetail decides later whether the button is
        // visible.
        cancelButton.setOnClickListener(this::cancelTask);

        loadTaskDetail();
    }

    private void loadTaskDetail() {
        BaseNetRepository.getInstance().taskDetail(this, taskId, new BaseCallBack<TaskDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(TaskDetailResponse response, boolean isCache) {
                List<TaskDetailResponse.ActivityInfoArrDTO> activityInfoArr = response.getActivityInfoArr();
                // Only the first activity entry is used, both for the header and for the
                // go-to-class link.
                TaskDetailResponse.ActivityInfoArrDTO activityInfoArrDTO = activityInfoArr.get(0);

                // Every URL on this screen passes through UrlUtils.ensureHttps before it is loaded
                // or opened.
                String coverImg = UrlUtils.ensureHttps(activityInfoArrDTO.getTheme_pic());
                Glide.with(TaskDetailActivity.this).load(coverImg).into(themeImage);

                nameText.setText(activityInfoArrDTO.getActivity_name());
                keywordsText.setText(activityInfoArrDTO.getKeywords());
                teacherText.setText(activityInfoArrDTO.getTeacher_info().getTeacher_name());
                // The activity start time goes to the formatter unscaled.
                timeText.setText(TimeFormatter.formatDateTime(activityInfoArrDTO.getActivity_start_time()));

                List<TaskDetailResponse.StepArrDTO> stepArr = response.getStepArr();
                // task_step counts steps from 1, while the loop index below counts from 0.
                int task_step = response.getMyTaskInfo().getTask_step();

                //步骤

                stepsLayout.removeAllViews();
                for (int i = 0; i < stepArr.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(TaskDetailActivity.this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    ImageView imageView = new ImageView(TaskDetailActivity.this);
                    // Steps before the current one show as done, the current one as in progress,
                    // and later ones as disabled. With task_step 3 and five steps, indices 0 and 1
                    // are done, 2 is in progress, and 3 and 4 are disabled.
                    if (i < task_step - 1) {
                        imageView.setImageResource(R.mipmap.ic_task_step_enabled);
                    } else if (i == task_step - 1) {
                        imageView.setImageResource(R.mipmap.ic_task_step_doing);
                    } else {
                        imageView.setImageResource(R.mipmap.ic_task_step_disabled);
                    }
                    linearLayout.addView(imageView);

                    TextView textView = new TextView(TaskDetailActivity.this);
                    // Each space in a step label becomes a line break, stacking the words under
                    // the icon.
                    textView.setText(stepArr.get(i).getStep_txt().replace(" ", "\n"));
                    textView.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_main_color));
                    textView.setTextSize(12);
                    textView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
                    linearLayout.addView(textView);

                    stepsLayout.addView(linearLayout);
                    // Connectors go only between steps, so n steps get n - 1 lines.
                    if (i < stepArr.size() - 1) {
                        View line = new View(TaskDetailActivity.this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // A bar one pixel high and of fixed width serves as the connector.
                        lp.height = 1;
                        lp.width = (int) getResources().getDimension(R.dimen.dp_50);
                        lp.setMargins((int) getResources().getDimension(R.dimen.dp_15), (int) getResources().getDimension(R.dimen.dp_25), (int) getResources().getDimension(R.dimen.dp_15), (int) getResources().getDimension(R.dimen.dp_15));
                        // A connector is dark when the step to its left is done. With task_step 3,
                        // the lines after indices 0 and 1 are dark and the rest use the disabled
                        // color.
                        if (i < task_step - 1) {
                            line.setBackgroundColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_black_font));
                        } else {
                            line.setBackgroundColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_disable_color));
                        }
                        line.setLayoutParams(lp);
                        stepsLayout.addView(line);
                    }
                }

                List<TaskDetailResponse.RewardRuleArrDTO> rewardRuleArr = response.getRewardRuleArr();

                // The finished branch is tested first, so isFinish 0 shows it at any step. Inside
                // it, the sign message is reached only when isFinish is non-zero, which here means
                // task_step is 5.
                if (task_step == 5 || isFinish == 0) {
                    if (isFinish == 0) {
                        statusText.setText(response.getTaskFailMsg());
                    } else {
                        statusText.setText(response.getTaskSignMsg());
                    }
                    statusText.setTypeface(Typeface.DEFAULT_BOLD);
                    statusText.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_main_color));
                    // Both buttons are hidden once the task is over.
                    inviteButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);

                    //结果部分显示 签到结果
                    resultLayout.setVisibility(View.VISIBLE);
                    distanceText.setVisibility(View.GONE);

                    inviteUsersLayout.setVisibility(View.GONE);

                    // These result lines are appended after whatever resultLayout already holds.
                    TextView overTextView = new TextView(TaskDetailActivity.this);
                    overTextView.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_main_color));
                    overTextView.setText("观看结束");
                    overTextView.setTextSize(13);
                    overTextView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_8), 0, 0);
                    resultLayout.addView(overTextView);

                    TextView signTextView = new TextView(TaskDetailActivity.this);
                    signTextView.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_main_color));
                    int sign_num = activityInfoArrDTO.getSign_num();
                    // Ends as the condition number of the last type-2 rule found under any level-3
                    // reward rule, or 0 if there is none. A level-3 rule with entries of type 1
                    // (10) and type 2 (20) gives 20, so the text shows sign_num over 20.
                    int weikuaiTargetNum = 0;
                    for (int i = 0; i < rewardRuleArr.size(); i++) {
                        TaskDetailResponse.RewardRuleArrDTO rewardRuleArrDTO = rewardRuleArr.get(i);
                        if (rewardRuleArrDTO.getRule_level() == 3) {
                            for (int j = 0; j < rewardRuleArrDTO.getRule_arr().size(); j++) {
                                TaskDetailResponse.RewardRuleArrDTO.RuleArrDTO ruleArrDTO = rewardRuleArrDTO.getRule_arr().get(j);
                                if (ruleArrDTO.getRule_type() == 2) {
                                    weikuaiTargetNum = rewardRuleArrDTO.getRule_arr().get(j).getRule_condition_num();
                                }
                            }
                        }
                    }
                    signTextView.setTextSize(13);
                    signTextView.setText("签到完成(" + sign_num + "/" + weikuaiTargetNum + ")");
                    signTextView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_8), 0, 0);
                    resultLayout.addView(signTextView);

                    // The reward message is added only when the finish flag is non-zero.
                    if (isFinish != 0) {
                        TextView rewardTextView = new TextView(TaskDetailActivity.this);
                        rewardTextView.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_main_color));
                        rewardTextView.setText(response.getRewardMsg());
                        rewardTextView.setTextSize(13);
                        rewardTextView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_30), 0, 0);
                        resultLayout.addView(rewardTextView);
                    }

                } else if (task_step == 2) {
                    statusText.setText("为保证签到次数，请务必在开课前完成邀请哦~");
                    statusText.setTypeface(Typeface.DEFAULT);
                    statusText.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_black_font));
                    inviteButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    inviteButton.setText("去邀请");
                    // Here "this" is the anonymous callback, so the click goes to the callback's
                    // own onInviteClick.
                    inviteButton.setOnClickListener(this::onInviteClick);
                    //  邀请好友助力成功统计

                    resultLayout.setVisibility(View.VISIBLE);
                    distanceText.setVisibility(View.VISIBLE);
                    inviteUsersLayout.setVisibility(View.VISIBLE);

                    List<TaskDetailResponse.InviteUserListDTO> inviteUserList = response.getInviteUserList();
                    // The number of invited users is simply the size of the returned list.
                    int inviteUserNum = inviteUserList.size();

                    for (int i = 0; i < rewardRuleArr.size(); i++) {
                        TaskDetailResponse.RewardRuleArrDTO rewardRuleArrDTO = rewardRuleArr.get(i);
                        // Only level-1 and level-2 rules with at least one entry are checked, and
                        // only against their first entry. With 3 invites and a first condition of
                        // 2, a line is added for that rule's activity.
                        if ((rewardRuleArrDTO.getRule_level() == 1 ||
                                rewardRuleArrDTO.getRule_level() == 2) && rewardRuleArrDTO.getRule_arr().size() > 0) {
                            if (inviteUserNum >= rewardRuleArrDTO.getRule_arr().get(0).getRule_condition_num()) {
                                TextView textView = new TextView(TaskDetailActivity.this);
                                textView.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_main_color));
                                textView.setText("已经邀请" + inviteUserNum + "人,已解锁" + rewardRuleArrDTO.getActivity_info().getActivity_name() + "的直播回放哦");
                                textView.setTextSize(13);
                                textView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_8), 0, 0);
                                resultLayout.addView(textView);
                            }
                        }
                    }

                    // The result is not clamped: with a maximum of 5, 3 invites give 2, and 6
                    // invites give -1.
                    int inviteNum = response.getRuleInviteMaxNum() - inviteUserNum;
                    TextView textView = new TextView(TaskDetailActivity.this);
                    textView.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_main_color));
                    textView.setText("还需邀请" + inviteNum + "人,可获得活动报名机会哦。");
                    textView.setTextSize(13);
                    textView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_8), 0, 0);
                    resultLayout.addView(textView);

                    // distanceText repeats the same remaining count as the line above.
                    distanceText.setText("距离成功还差" + inviteNum + "个助力");

                    for (int i = 0; i < inviteUserList.size(); i++) {
                        // Inflating with a null parent means the layout root's parameters are not
                        // applied; inviteUsersLayout supplies its default parameters when the view
                        // is added.
                        View view = LayoutInflater.from(TaskDetailActivity.this).inflate(R.layout.task_center_inviter_layout, null);
                        ImageView inviterHeader = view.findViewById(R.id.inviter_image);
                        TextView inviterName = view.findViewById(R.id.name_text);
                        TextView inviteDate = view.findViewById(R.id.inviter_date);

                        TaskDetailResponse.InviteUserListDTO inviteUserListDTO = inviteUserList.get(i);
                        Glide.with(TaskDetailActivity.this).load(UrlUtils.ensureHttps(inviteUserListDTO.getReg_user_img())).apply(GlideTransforms.circleCrop()).into(inviterHeader);
                        inviterName.setText(inviteUserListDTO.getReg_user_name());
                        // Each entry shows its position, counted from 1, against the maximum: the
                        // second inviter with a maximum of 3 reads (2/3).
                        inviteDate.setText(TimeFormatter.formatDateTime(inviteUserListDTO.getAdd_time()) + "  助力成功(" + (i + 1) + "/" + response.getRuleInviteMaxNum() + ")");

                        inviteUsersLayout.addView(view);
                    }

                } else if (task_step == 3 || task_step == 4) {
                    statusText.setText("报名成功,记得听课并签到");
                    statusText.setTypeface(Typeface.DEFAULT);
                    statusText.setTextColor(ContextCompat.getColor(TaskDetailActivity.this, R.color.app_main_color));
                    inviteButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    inviteButton.setText("去听课");
                    // The lambda captures the first activity entry, so the click opens that
                    // entry's URL.
                    inviteButton.setOnClickListener(v -> onGoToClassClick(activityInfoArrDTO, v));

                    resultLayout.setVisibility(View.GONE);
                    distanceText.setVisibility(View.GONE);
                    inviteUsersLayout.setVisibility(View.GONE);
                }
            }

            // Defined on the callback so the step-2 button can use a method reference; it only
            // starts the poster request.
            private void onInviteClick(View v) {
                fetchPosterAndShare();
            }

            private void onGoToClassClick(TaskDetailResponse.ActivityInfoArrDTO activityInfoArrDTO, View v) {
                String activity_url = activityInfoArrDTO.getActivity_url();
                activity_url = UrlUtils.ensureHttps(activity_url);
                // The web view is opened with an empty title.
                NavigationUtils.openWebview(TaskDetailActivity.this, activity_url, "");
            }

            // On failure nothing is shown, and the views keep their layout defaults.
            @Override
            public void fail(int errorcode, String msg) {
            }
        });
    }

    /**
     * The screen opens only after checkUserTask succeeds; the response body is ignored, and on
     * failure nothing opens.
     */
    public static void checkAndStart(Context context, int taskId, int isFinish) {
        BaseNetRepository.getInstance().checkUserTask(context, taskId, new BaseCallBack<Object>() {
            @Override
            public void success(Object response, boolean isCache) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("task_id_key", taskId);
                intent.putExtra("is_finish_key", isFinish);
                context.startActivity(intent);
            }

            @Override
            public void fail(int errorcode, String msg) {
            }
        });
    }

    private void fetchPosterAndShare() {
        // Opens the poster URL from the response in a web view, using the same title text this
        // screen sets.
        BaseNetRepository.getInstance().taskGetCode(this, taskId, new BaseCallBack<TaskGetCodeResponse>() {
            @Override
            public void success(TaskGetCodeResponse response, boolean isCache) {
                String poster_url = response.getPoster_url();
                poster_url = UrlUtils.ensureHttps(poster_url);
                NavigationUtils.openWebview(TaskDetailActivity.this, poster_url, "任务中心");
            }

            @Override
            public void fail(int errorcode, String msg) {
            }
        });
    }

    /**
     * On success, the event is posted before finish() so TaskCenterActivity, subscribed on the
     * main thread, reloads page 1 of its list; on failure the screen stays open.
     */
    private void cancelTask(View v) {
        BaseNetRepository.getInstance().cancelTask(this, taskId, new BaseCallBack<Object>() {
            @Override
            public void success(Object response, boolean isCache) {
                EventBus.getDefault().post(new TaskChangedEvent());
                finish();
            }

            @Override
            public void fail(int errorcode, String msg) {
            }
        });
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

    @Override
    protected int getLayoutId() {
        return R.layout.task_detail_activity;
    }

}
