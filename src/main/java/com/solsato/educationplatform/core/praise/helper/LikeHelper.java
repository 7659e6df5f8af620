/*
 * Process-wide singleton that acts as its own NetworkCallback. Requests, broadcasts and toasts use
 * the application context. A weak reference to the screen that last called getInstance is used
 * only for the login redirect. sendLike checks the login flag, builds the request and sends it.
 * onRequestFinished broadcasts the result, onAccessResult shows the server's message, and the
 * other callbacks do nothing. Because the instance is shared, whichever screen called getInstance
 * most recently receives the redirect.
 */
package com.solsato.educationplatform.core.praise.helper;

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
import com.solsato.educationplatform.models.topic.network.reqmodel.TopicDetailLikeReqModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailLikeRespModel;

import java.lang.ref.WeakReference;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.images.SessionManager;
import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

/**
 * Likes of topics and their comments (TopicDetailAty, TopicCommentAdapter). sendLike posts
 * base_pv_topic_like (type "0" like, "1" take back; commentId empty for the topic itself) and, on
 * success, broadcasts "like_operation_action" with the request ("likeRequestModel") and the new
 * counts ("likeRespModel"). A user who isn't signed in is sent to sign in first.
 */
public class LikeHelper implements NetworkCallback {
    /**
     * Only the application context is stored in the singleton, so the static field does not hold a
     * screen.
     */
    @SuppressLint("StaticFieldLeak")
    private static LikeHelper instance;
    private final Context context;
    /**
     * Weak so the singleton does not keep the screen alive; it is replaced on every getInstance
     * call.
     */
    private WeakReference<Context> caller;

    private LikeHelper(Context context) {
        this.context = context;
    }

    public static LikeHelper getInstance(Context context) {
        if (instance == null) {
            // Every caller shares one application context, so it does not matter which call
            // creates the instance.
            instance = new LikeHelper(context.getApplicationContext());
        }
        // Updated even when the instance already exists, so the most recent caller becomes the
        // redirect target.
        instance.caller = new WeakReference<>(context);
        return instance;
    }

    public void sendLike(String topicId, String commentId, String type, String originalUserId, String likeCountReal) {
        Context screen = caller == null ? null : caller.get();
        // The redirect needs a reachable screen. When the screen is no longer reachable, this
        // check does not stop the request and it is sent as usual.
        if (!SettingsStore.isFlagOn(context, "isLogin") && screen != null) {
            SessionManager.getInstance(screen).openLogin(screen);
            return;
        }
        TopicDetailLikeReqModel reqModel = new TopicDetailLikeReqModel();
        reqModel.setTopicId(topicId);
        reqModel.setCommentId(commentId);
        reqModel.setType(type);
        reqModel.setOriginalUserId(originalUserId);
        reqModel.setLikeCountReal(likeCountReal);
        // The helper itself is the callback, so the outcome arrives in the methods below rather
        // than at the calling screen.
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl
                + context.getString(R.string.base_pv_topic_like), reqModel), ResponseParser.create(TopicDetailLikeRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        // The cached flag is not checked, so a broadcast goes out for every finished response.
        // Receivers identify which like changed from the request extra.
        Intent intent = new Intent("like_operation_action");
        intent.putExtra("likeRequestModel", requestModel);
        intent.putExtra("likeRespModel", responseModel);
        context.sendBroadcast(intent);
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        // The content is turned into text, and an empty message shows no toast.
        String msg = String.valueOf(accessResult.getContent());
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(context, msg, Toast.LENGTH_SHORT);
        }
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
