/*
 * Pops up a notice for a pushed message and routes a tap either to marking that message read or to
 * the message screen. The constructor copies the needed fields from the PushMessageRespModel,
 * inflates the layout, binds the views through ButterKnife and then fills them according to count.
 * showAtLocation shows the window only when the context's activity is the top of its task, and
 * schedules a dismiss three seconds later.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PushMessageRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageManagerNewAty;
import com.bumptech.glide.Glide;

import java.util.List;

import app.pay.InfoCompletionManager;

import app.course2.TimeUtils;

import app.images.NavigationUtils;

public class MessagePushPopWindow extends PopupWindow {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.urlImg)
    ImageView urlImg;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.titleTv)
    TextView titleTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.pushLayout)
    RelativeLayout pushLayout;
    private final Context context;
    private final String commentId;
    private final String itemId;
    private final String topicId;
    private final String title;
    private final String imgUrl;
    private final String count;

    public MessagePushPopWindow(Context context, PushMessageRespModel message) {
        this.context = context;
        this.commentId = message.getCommentId();
        this.itemId = message.getItemId();
        this.topicId = message.getTopicId();
        this.title = message.getTitle();
        this.imgUrl = message.getImgUrl();
        this.count = message.getCount();
        initView();
        bindContent();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.message_push_pop_window, null);

        this.setContentView(v);
        // Views are assigned by MessagePushPopWindow_ViewBinding into the package-visible fields
        // above, so they are usable only after this call.
        ButterKnife.bind(this, v);
        this.setFocusable(true);// 设置弹出窗口可获得焦点
        this.setOutsideTouchable(true);// 设置弹出窗口外部可点击
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());// 设置弹出窗口的背景
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        pushLayout.setOnClickListener(this::onPushClick);
    }

    private void onPushClick(View v) {
        if (isShowing()) {
            dismiss();
        }
        // Exactly "1" marks the single message read by itemId; null, "0" or any larger count opens
        // MessageManagerNewAty instead.
        if (count != null&&TextUtils.equals(count,"1")) {
            InfoCompletionManager.getInstance(context).requestMessageRead(itemId);
        } else {
            Intent intent = new Intent(context, MessageManagerNewAty.class);
            context.startActivity(intent);
        }
    }

    private void bindContent() {
        // A null or empty count binds nothing and leaves the layout defaults; a non-empty count
        // must be integer text or parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(count)) {
            // Several messages are summarised: the image is hidden and push_count, formatted with
            // the count, is rendered as HTML.
            if (Integer.parseInt(count)>1) {
                urlImg.setVisibility(View.GONE);
                String content=String.format(context.getString(R.string.push_count),this.count);
                titleTv.setText(Html.fromHtml(content));
            } else {
                urlImg.setVisibility(View.VISIBLE);
                // For one message, if TimeUtils.isEmpty reports topicId or commentId empty, the
                // image stays visible but neither the image nor the title is loaded.
                if (TimeUtils.isEmpty(topicId) || TimeUtils.isEmpty(commentId)) {
                    return;
                }
                // If imgUrl fails, Glide loads the local path NavigationUtils derives from the
                // same URL, both with the rounded options.
                Glide.with(context).load(imgUrl).apply(HomePageAty.optionsRounded100)
                        .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, imgUrl)).apply(HomePageAty.optionsRounded100)).into(urlImg);
                titleTv.setText(title);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // context must be an Activity or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                String currentActivity = context.getClass().getName();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the first running task is read; its top activity class must match the
                // context's class, else the window is not shown, though the dismiss is still
                // posted.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                //获取处于栈顶的activity的类名
                String topActivityName = taskInfo.get(0).topActivity.getClassName();
                if (topActivityName.equals(currentActivity)) {
                    super.showAtLocation(parent, gravity, x, y);
                }
                // Posted on the calling thread's Looper, so the window closes after 3000 ms
                // whether or not it was shown.
                new Handler().postDelayed(() -> dismiss(), 3000);
            }
        } else {
            String currentActivity = context.getClass().getName();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            //获取处于栈顶的activity的类名
            String topActivityName = taskInfo.get(0).topActivity.getClassName();
            if (topActivityName.equals(currentActivity)) {
                super.showAtLocation(parent, gravity, x, y);
            }
            new Handler().postDelayed(() -> dismiss(), 3000);
        }
    }
}
