/*
 * Lets the user write a reply to a message thread and send it. initView reads the itemId extra,
 * installs an input filter, turns the title bar's subtitle into the send button and keeps a live
 * character count against a 500 limit. onSendClick rejects blank text, sendReply posts the text
 * with emoji removed along with uids and itemId, and when that request finishes onRequestFinished
 * hides the keyboard, shows a toast, then broadcasts "action_refresh" and closes, which makes the
 * detail screen reload.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageMailDetailReplyReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import keyboard.KeyboardUtils;

public class MessageMailDetailReplyAty extends BaseActivity {

     @BindView(R.id.comment_content_txt)
    @SuppressLint("NonConstantResourceId")
    EditText replyContentTxt;
     @BindView(R.id.comment_count_txt)
    @SuppressLint("NonConstantResourceId")
    TextView replyCountTxt;

    /**
     * Thread id from the launching intent, sent with the reply.
     */
    private String itemId;
    @Override
    protected int getLayoutId() {
        return R.layout.message_mail_detail_reply_aty;
    }
    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
    @Override
    protected void initData() {

    }
    /**
     * trim makes text of only spaces or line breaks count as empty, so no request is sent for it.
     */
    private void onSendClick(View v) {
        //普通回复
        if (replyContentTxt.getText().toString().trim().length() > 0) {
            sendReply();
        } else {
            ToastUtils.showToast(this, "回复内容不能为空",Toast.LENGTH_SHORT);
        }
    }
    private void sendReply() {
        setRefreshPending(true);
        MessageMailDetailReplyReqModel replyReqModel = new MessageMailDetailReplyReqModel();
        replyReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // Emoji are stripped from the text before it is sent.
        replyReqModel.setContent(AppHelper.removeEmoji(replyContentTxt.getText().toString()));
        replyReqModel.setItemId(itemId);
        String url = MainApplication.baseUrl + getString(R.string.student_answer_reply);
        trackRequest(RequestBuilder2.create(url, replyReqModel), ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }
    private void initView() {
        titleView.setText("回复");
        itemId = getIntent().getStringExtra("itemId");
        replyContentTxt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        subtitleView.setText("发送");
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setOnClickListener(this::onSendClick);
        replyContentTxt.setFocusable(true);
        replyContentTxt.addTextChangedListener(new TextWatcher() {
            // Text as it stood before the current edit, restored when the edit goes over the
            // limit.
            String  lastTxt;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastTxt = s.toString();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // An edit that passes 500 characters is undone as a whole: pasting 20 characters
                // into 490 brings back the 490. setText runs this watcher again with the old text,
                // which then updates the counter.
                if (editable.length() > 500) {
                    KeyboardUtils.hideSoftInput(MessageMailDetailReplyAty.this);
                    replyContentTxt.setText(lastTxt);
                    ToastUtils.showToast(MessageMailDetailReplyAty.this, "字数不能超过500哦",Toast.LENGTH_SHORT);
                } else {
                    replyCountTxt.setText(editable.length() + "/500");
                }
            }
        });
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean cached) {
        super.onRequestFinished(taskId, request, response, cached);
        // Any finished reply request is treated as sent; the response body is not read.
        if (request instanceof MessageMailDetailReplyReqModel) {
            KeyboardUtils.hideSoftInput(this);
            ToastUtils.showToast(this, "发送成功",Toast.LENGTH_SHORT);
            // Posting runs the broadcast and finish on a later turn of the main loop, after this
            // callback returns.
            new Handler().post(this::finishAfterSend);
        }
    }
    private void finishAfterSend() {
        // The broadcast goes out before finish so the detail screen reloads with the new reply.
        sendBroadcast(new Intent("action_refresh"));
        finish();
    }
    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refreshData call closes this screen, whatever forceUpdate is.
        this.finish();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }
}
