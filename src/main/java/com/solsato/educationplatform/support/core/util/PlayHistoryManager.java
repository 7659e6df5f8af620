package com.solsato.educationplatform.support.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import com.solsato.educationplatform.models.topic.network.reqmodel.BannedStateReqModel;
import com.solsato.educationplatform.models.topic.network.reqmodel.CommitTopicReqModel;
import com.solsato.educationplatform.models.topic.network.respmodel.BannedStateRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.CommitTopicRespModel;

import java.util.ArrayList;
import java.util.List;

import app.cachedb.DbCacheHandler;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

/**
 * Posts the topics written in TopicEditorAty, in the background, and tells the screens how it went
 * by broadcast: "action_upload_progress" (key_progress 0 when sending starts, 100 when it ends),
 * then "action_topic_succeed" (input_topic_data the new topic, bundle_key_topic_msg the server's
 * message, bundle_key_from_editor set), "action_topic_failed" (bundle_key_topic_msg the reason) or
 * "action_topic_banned" when base_api_check_banned says the user may not post. The last topic is
 * kept so retryPublish can send it again. updateStatus records an item as viewed.
 */
public class PlayHistoryManager implements NetworkCallback {
    @SuppressLint("StaticFieldLeak")
    private static PlayHistoryManager instance;
    private final Context context;
    private CommitTopicReqModel lastTopic;

    private PlayHistoryManager(Context context) {
        this.context = context;
    }

    public static PlayHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayHistoryManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @param content the topic's HTML, pictures named picture1..n
     * @param images  the pictures, in the same order
     */
    public void publishTopic(String content, List<String> images) {
        CommitTopicReqModel reqModel = new CommitTopicReqModel();
        reqModel.setContent(content);
        reqModel.setPictures(images == null ? new ArrayList<>() : new ArrayList<>(images));
        lastTopic = reqModel;
        checkBanned();
    }

    /**
     * Sends the last topic again; nothing happens when none was published.
     */
    public void retryPublish() {
        if (lastTopic != null) {
            checkBanned();
        }
    }

    /**
     * Records that itemId (an item of the given type) was viewed, in the read list of that type.
     */
    public void updateStatus(String type, String itemId) {
        String key = "history_" + type;
        AppUtils.saveHistory(context, NavigationUtils.getSearchHistoriesList(context, key), itemId, key);
    }

    private void checkBanned() {
        BannedStateReqModel reqModel = new BannedStateReqModel();
        reqModel.setUids(MainApplication.userIds);
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl
                + context.getString(R.string.base_api_check_banned), reqModel), ResponseParser.create(BannedStateRespModel.class, null));
    }

    private void sendTopic() {
        sendProgress(0);
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl
                + context.getString(R.string.base_api_topic_publish), lastTopic), ResponseParser.create(CommitTopicRespModel.class, null));
    }

    private void sendProgress(int progress) {
        context.sendBroadcast(new Intent("action_upload_progress").putExtra(context.getString(R.string.key_progress), progress));
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        if (requestModel instanceof BannedStateReqModel) {
            if (TextUtils.equals(((BannedStateRespModel) responseModel).getUserStatus(), "1")) {
                ToastUtils.showToast(context, "您已被禁言，如有问题请联系客服", Toast.LENGTH_SHORT);
                context.sendBroadcast(new Intent("action_topic_banned"));
            } else {
                sendTopic();
            }
        } else if (requestModel instanceof CommitTopicReqModel) {
            sendProgress(100);
            CommitTopicRespModel respModel = (CommitTopicRespModel) responseModel;
            lastTopic = null;
            Intent intent = new Intent("action_topic_succeed");
            intent.putExtra(context.getString(R.string.input_topic_data), respModel.getItem());
            intent.putExtra(context.getString(R.string.bundle_key_topic_msg), respModel.getMsg());
            intent.putExtra(context.getString(R.string.bundle_key_from_editor), true);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        if (requestModel instanceof CommitTopicReqModel) {
            sendProgress(100);
        }
        Intent intent = new Intent("action_topic_failed");
        intent.putExtra(context.getString(R.string.bundle_key_topic_msg), String.valueOf(accessResult.getContent()));
        context.sendBroadcast(intent);
    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel requestModel) {
    }

    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled, boolean failed) {
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult) {
    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult) {
    }
}
