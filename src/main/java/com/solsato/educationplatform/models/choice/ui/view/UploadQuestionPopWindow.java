/*
 * A bottom popup where the user writes a question or reply of up to 200 characters, attaches
 * photos, and posts it to the submit endpoint; it also acts as the request's network callback. The
 * constructor picks the host activity and setupView binds views, reads the host intent's extras
 * and installs listeners. A tap on send builds the request in submitReply, and canSubmit blocks
 * further sends until onRequestFinished or onAccessResult reset it. On success the popup closes,
 * clears text and the shared PhotoCache, and broadcasts a refresh after 500ms. While the popup is
 * shown, FadeHandler steps the host window's alpha toward 0.4, and restores it to 1.0 on dismiss.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.base.LoadingController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseAnswerAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerDetailReplyReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;

import app.util.ActivityStack;

import java.lang.ref.WeakReference;

import app.adapter.PhotoGridAdapter;

import request.RequestBuilder2;
import request.ResponseParser;
import app.network.NetworkCallback;

import app.photo.PhotoCache;

import app.course2.TimeUtils;
import app.course2.ToastUtils;

import app.codec.AppHelper;

import keyboard.KeyboardUtils;
import screen.ScreenUtils;
import app.network.NetworkUtils;

import app.cachedb.DbCacheHandler;

public class UploadQuestionPopWindow extends PopupWindow implements NetworkCallback {
    @BindView(R.id.reply_content_txt)
    @SuppressLint("NonConstantResourceId")
    EditText replyContentTxt;
    @BindView(R.id.reply_count_txt)
    @SuppressLint("NonConstantResourceId")
    TextView replyCountTxt;
    @BindView(R.id.myGridView)
    @SuppressLint("NonConstantResourceId")
    GridView myGridView;
    @BindView(R.id.send_question_btn)
    @SuppressLint("NonConstantResourceId")
    Button sendQuestionBtn;
    @BindView(R.id.develop_btn)
    @SuppressLint("NonConstantResourceId")
    ImageView developBtn;
    /**
     * "1" posts against parents, itemId and itemType, and "0" against questionId; onSendClicked
     * resets it before every submit.
     */
    private String askType = "1";
    private boolean expanded;
    private String parents, itemId, questionId, itemType;
    private BaseActivity host;
    /**
     * Guards against double posting: cleared after a submit, set again on a finished or
     * access-result callback.
     */
    private boolean canSubmit = true;
    /**
     * Loading indicator that onRequestStart shows and onRequestFailed hides.
     */
    private final LoadingController helper = new LoadingController();


    public UploadQuestionPopWindow(Context context) {
        super(context);

        // Only these two activity types are accepted; with any other context host stays null and
        // setupView throws on inflation.
        if (context instanceof ChoiceFragmentAty) {
            host = (ChoiceFragmentAty) context;
        } else if (context instanceof CourseAnswerAty) {
            host = (CourseAnswerAty) context;
        }

        setupView();
    }

    /**
     * 点击发表按钮
     */
    private void submitReply() {
        // Flags the host for a refresh before the request is sent.
        host.setRefreshPending(true);
        AnswerDetailReplyReqModel model = new AnswerDetailReplyReqModel();
        model.setAskType(askType);

        if (TextUtils.equals(askType, "1")) {
            model.setParents(parents);
            model.setItemId(itemId);
            model.setItemType(itemType);
        } else {
            model.setQuestionId(questionId);
        }

        // Emoji are stripped from the content before it goes into the request.
        model.setContent(AppHelper.removeEmoji(replyContentTxt.getText().toString()));
        // Photo paths come from the shared static PhotoCache that the bound grid fills.
        model.setPictures(PhotoCache.selectedPaths);
        BaseApplication.sendRequest(this,
                RequestBuilder2.create(
                        MainApplication.baseUrl + host.getString(R.string.submitQA_url),
                        model),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupView() {

        // Inflated with a null parent, because a PopupWindow supplies its own container.
        View view = LayoutInflater.from(host).inflate(R.layout.upload_question_popupwindow, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Starts collapsed at a quarter of the screen height; onClick switches between this and
        // the expanded height.
        setHeight(ScreenUtils.getScreenHeight(host) / 4);
        // A non-null background is what lets a focusable PopupWindow dismiss when touched outside.
        BitmapDrawable dw = new BitmapDrawable();
        // 点击外面可以取消popupWindow
        setBackgroundDrawable(dw);
        setFocusable(true);
        // 点击外面可以取消popupWindow
        setDismissOnOutsideTouch(true);
        //设置动画
        setAnimationStyle(R.style.BottomDialog_Animation);
        // 清除已选图片缓存
        PhotoCache.clearAll();
        // The host's presenter or adapter fills the photo grid; PhotoCache is cleared first so
        // earlier selections do not show.
        if (host instanceof ChoiceFragmentAty) {
            ((ChoiceFragmentAty) host).bottomPresenter.bindGridView(myGridView);
        } else if (host instanceof CourseAnswerAty) {
            ((CourseAnswerAty) host).adapter.bindGridView(myGridView);
        }

        // questionId decides the ask type on send: if it is empty, the item extras are posted
        // instead.
        questionId = host.getIntent().getStringExtra("questionId");
        parents = host.getIntent().getStringExtra(host.getString(R.string.parents_extra));
        itemId = host.getIntent().getStringExtra(host.getString(R.string.itemid_extra));
        itemType = host.getIntent().getStringExtra(host.getString(R.string.itemtype_extra));

        //设置回答内容限制条件
        replyContentTxt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        sendQuestionBtn.setOnClickListener(this::onSendClicked);

        replyContentTxt.setFocusable(true);
        replyContentTxt.setFocusableInTouchMode(true);
        replyContentTxt.requestFocus();

        // 对回答内容数量进行判断
        replyContentTxt.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that pushes the length past 200, such as pasting 10 characters into
                // 195, restores the text held before the edit and shows a toast; calling setText
                // re-enters this watcher with the old text, which refreshes the counter.
                if (s.length() > 200) {
                    KeyboardUtils.hideSoftInput(host);
                    replyContentTxt.setText(previousText);
                    ToastUtils.showToast(host, "字数不能超过200哦", Toast.LENGTH_SHORT);
                } else {
                    replyCountTxt.setText(s.length() + "/200");
                }
            }
        });

        // 当键盘弹出时，对图片进行动态显示
        replyContentTxt.addOnLayoutChangeListener(this::onLayoutChanged);
        // Set after the grid is bound and the cache is cleared.
        PhotoCache.count = 5;
        // Dismissing the popup starts the fade back to full opacity.
        setOnDismissListener(this::restoreBackground);
    }

    private void onSendClicked(View view) {
        if (!canSubmit) {
            return;
        }
        // Whitespace-only input counts as empty and produces a toast instead of a request.
        if (replyContentTxt.getText().toString().trim().length() > 0) {

            if (TimeUtils.isEmpty(questionId)) {
                askType = "1";
            } else {
                askType = "0";
            }
            submitReply();
            // Cleared after the request is queued, so later taps return early until a callback
            // re-enables sending.
            canSubmit = false;
        } else {
            ToastUtils.showToast(host, "提问内容不能为空", Toast.LENGTH_SHORT);
        }
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero oldBottom means the first layout pass; only a real change in height, such as the
        // keyboard opening or closing, redraws the photo grid.
        if (oldBottom != 0 && bottom != 0 && oldBottom != bottom) {
            if (myGridView.getAdapter() != null) {
                ((PhotoGridAdapter) myGridView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Focuses the input and then posts the keyboard call to the handler, so it runs after the
     * current message has been handled.
     */
    public void showKeyboardDelayed() {
        replyContentTxt.setFocusable(true);
        replyContentTxt.setFocusableInTouchMode(true);
        replyContentTxt.requestFocus();
        (new Handler()).postDelayed(this::showSoftKeyboard, 0);
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) replyContentTxt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it shows the keyboard only when it is
        // hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Event coordinates are relative to the popup, so anything negative or beyond the content's
     * measured size falls outside; returning true consumes the touch.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        return (x < 0) || (x > getContentView().getMeasuredWidth())
                || (y < 0) || (y > getContentView().getMeasuredHeight());
    }

    // 为false时拦截落在内容区域外的触摸事件
    @SuppressLint("ClickableViewAccessibility")
    public void setDismissOnOutsideTouch(boolean touchable) {
        // A null interceptor restores default handling, under which outside touches dismiss the
        // popup.
        setTouchInterceptor(touchable ? null : this::isTouchOutside);
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel respModel, boolean cached) {
        // Only the reply request is handled; any other request model is ignored.
        if (reqModel instanceof AnswerDetailReplyReqModel) {
            KeyboardUtils.hideSoftInput(host);
            // 发送成功，清除已选图片缓存
            dismiss();
            replyContentTxt.setText("");
            PhotoCache.clearAll();
            // Re-enables sending once the post has succeeded.
            canSubmit = true;


            // Sends the refresh broadcast 500ms later rather than at once.
            new Handler().postDelayed(this::sendRefreshBroadcast, 500);

        }

    }

    @Override
    public void onRequestFailed(long requestId, String tag, RequestModel reqModel, boolean canceled, boolean failed) {
        // With an unknown network type the loading view is always closed. Otherwise it is closed
        // only when the request was not canceled.
        if ("unknown".equals(NetworkUtils.getNetworkType(host))) {
            helper.dismissLoading();
        } else {
            // canSubmit is not touched here; onAccessResult is the callback that re-enables it.
            if (!canceled)
                helper.dismissLoading();
        }
    }

    @Override
    public void onRequestStart(long requestId, String modelTag, RequestModel reqModel) {
        // The loading view is attached to whichever activity is on top, and skipped if none exists
        // or it is finishing or destroyed.
        Activity topActivity = ActivityStack.getInstance().getCurrentActivity();
        if (topActivity == null || topActivity.isDestroyed() || topActivity.isFinishing()) {
            return;
        }
        helper.showLoading(topActivity, 0 , requestId);
    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler handler, DBAccessResult dbAR) {

    }

    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult resultItem) {
        // Re-enables the send button for this result, whatever it contains.
        canSubmit = true;
    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler handler, DBAccessResult dbAR) {

    }


    @OnClick(R.id.develop_btn)
    @Optional
    public void onClick(View view) {
        if (view.getId() == R.id.develop_btn) {
            if (!expanded) {
                expanded = true;
                developBtn.setImageResource(R.drawable.close_window);
                // Expanded height is 7/12 of the screen minus 20px; on a 2400px screen that is
                // 1380px, against 600px when collapsed.
                setHeight(ScreenUtils.getScreenHeight(host) * 7 / 12 - 20);
                // Expanding pauses host playback, through the detail controller or the activity's
                // onPause.
                if (host instanceof ChoiceFragmentAty) {
                    ((ChoiceFragmentAty) host).detailController.onPause();
                } else if (host instanceof CourseAnswerAty) {
                    ((CourseAnswerAty) host).onPause();
                }
            } else {
                expanded = false;
                developBtn.setImageResource(R.drawable.unfull_window);
                setHeight(ScreenUtils.getScreenHeight(host) / 4);
            }
            // The new height takes effect by dismissing and re-showing; dismiss starts a fade to
            // 1.0, then showAtLocation resets the shared fade fields toward 0.4, so the window
            // ends dimmed.
            update();
            dismiss();
            // Re-shown at the bottom of the host's decor view, and the keyboard is requested again
            // because dismissing closed it.
            showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            showKeyboardDelayed();
        }
    }

    // 每80ms逐步调整宿主窗口的透明度，直到达到目标值
    private static class FadeHandler extends Handler {
        /**
         * A weak reference, so pending delayed messages do not keep a dismissed popup alive.
         */
        private final WeakReference<UploadQuestionPopWindow> windowRef;

        private FadeHandler(UploadQuestionPopWindow windowRef) {
            this.windowRef = new WeakReference<>(windowRef);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            UploadQuestionPopWindow pw = this.windowRef.get();
            if (pw == null) {
                return;
            }
            // Adds one step and clamps any overshoot to the target, so float rounding cannot push
            // alpha past it.
            pw.currentAlpha += pw.alphaStep;
            if ((pw.alphaStep < 0 && pw.currentAlpha < pw.targetAlpha)
                    || (pw.alphaStep > 0 && pw.currentAlpha > pw.targetAlpha)) {
                pw.currentAlpha = pw.targetAlpha;
            }
            Window window = pw.host.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = pw.currentAlpha;
            window.setAttributes(lp);

            // Reschedules every 80ms until the target is reached; going from 1.0 to 0.4 with a
            // step of -0.2 takes about three ticks (0.8, 0.6, 0.4).
            if ((pw.alphaStep < 0 && pw.currentAlpha > pw.targetAlpha)
                    || (pw.alphaStep > 0 && pw.currentAlpha < pw.targetAlpha)) {
                sendEmptyMessageDelayed(0, 80L);
            }
        }
    }

    /**
     * A no-argument Handler binds to the constructing thread's looper, so the popup must be built
     * on a thread that has one, such as the UI thread.
     */
    private final FadeHandler fadeHandler = new FadeHandler(this);
    private float targetAlpha, currentAlpha, alphaStep;

    public void fadeTo(float alpha) {
        targetAlpha = alpha;
        currentAlpha = host.getWindow().getAttributes().alpha;
        // The step is a third of the distance, so each fade takes about three ticks whatever its
        // size; a zero distance applies alpha once and stops.
        alphaStep = (targetAlpha - currentAlpha) / 3;
        // A second call before the first fade ends overwrites the shared fields, and the queued
        // messages then move toward the new target.
        fadeHandler.sendEmptyMessageDelayed(0, 80L);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Showing is skipped for a finishing or destroyed host, so that no window is added to an
        // activity that is going away.
        if (host.isDestroyed() || host.isFinishing()) {
            return;
        }
        // Dimming starts before the popup is added.
        fadeTo(0.4f);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void restoreBackground() {
        fadeTo(1.0f);
    }

    private void sendRefreshBroadcast() {
        // An Intent with the "action_refresh" action, for receivers registered elsewhere.
        host.sendBroadcast(new Intent("action_refresh"));
    }
}
