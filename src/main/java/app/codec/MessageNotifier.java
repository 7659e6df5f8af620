/*
 * Polls the server for new push messages and for the unread-message count, saves the results in
 * SettingsStore and rebroadcasts them as intents. The single instance is its own NetworkCallback.
 * Both request methods send through MainApplication with this object as callback, and
 * onRequestFinished dispatches on the response class. The last push item id is stored and then
 * sent back as the itemId of the next push request.
 */
package app.codec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageCountReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PushMessageReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageCountRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PushMessageRespModel;

import app.cachedb.DbCacheHandler;
import app.util.AccountHelper;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 消息推送通知管理器,负责处理推送消息和未读消息数量的查询
 */
public class MessageNotifier implements NetworkCallback {

    /**
     * Only the application context is held, so the static reference doesn't keep an activity
     * alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static MessageNotifier instance;
    private final Context context;

    private MessageNotifier(Context context) {
        this.context = context;
    }

    public static MessageNotifier getInstance(Context context) {
        // Created on the first call; later calls ignore their context argument.
        if (instance == null) {
            instance = new MessageNotifier(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The start, DB and access callbacks do nothing here.
     */
    @Override
    public void onRequestStart(long requestId, String tag, RequestModel requestModel) {

    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler handler, DBAccessResult result) {

    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult result) {

    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler handler, DBAccessResult result) {

    }

    @Override
    public void onRequestFinished(final long requestId, final RequestModel requestModel, ResponseModel response, final boolean isCache) {
        // Dispatch is by response class, because both requests share this one callback.
        if (response instanceof PushMessageRespModel){
            PushMessageRespModel pushMessageRespModel = (PushMessageRespModel) response;
            // A response without an item id is dropped, and nothing is stored or broadcast.
            if (!TextUtils.isEmpty(pushMessageRespModel.getItemId())) {
                // The id is saved before the broadcast, so the next requestPushMessage sends this
                // id.
                SettingsStore.saveString(context, context.getString(R.string.messagePushNodeTag), pushMessageRespModel.getItemId());
                Intent intent = new Intent("action_push_message");
                intent.putExtra("respModel", pushMessageRespModel);
                context.sendBroadcast(intent);
            }
        }else if (response instanceof MessageCountRespModel){
            // The count is stored exactly as received and broadcast under "msgCount".
            String msgCount = ((MessageCountRespModel) response).getCount();
            SettingsStore.saveString(context, "msgCount", msgCount);
            Intent intent = new Intent("action_get_msg");
            intent.putExtra("msgCount",msgCount);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Failures are ignored, so a failed poll leaves the stored id and count unchanged.
     */
    @Override
    public void onRequestFailed(long requestId, String tag, RequestModel requestModel, boolean canceled, boolean failed) {

    }

    public void requestPushMessage(){
        PushMessageReqModel reqModel = new PushMessageReqModel();
        // Before any id has been saved this lookup returns "", so the first push request goes out
        // with an empty item id.
        reqModel.setItemId(SettingsStore.getStringOrDefault(context, context.getString(R.string.messagePushNodeTag)));
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.messagePushNode), reqModel), ResponseParser.create(PushMessageRespModel.class, null));
    }

    public void requestMessageCount(){
        MessageCountReqModel messageCountReqModel = new MessageCountReqModel();
        // The topic id comes from the setting named by the dpt_id_key resource.
        messageCountReqModel.setTopicId(SettingsStore.getStringOrDefault(context,context.getString(R.string.dpt_id_key)));
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.messageCountNode),messageCountReqModel), ResponseParser.create(MessageCountRespModel.class, null));
    }

    public void refreshMessages() {
        // Push polling needs both the "push" flag, which defaults to off, and a logged-in account.
        // The count request is sent regardless.
        if (SettingsStore.isFlagOn(context, "push") && AccountHelper.isLoggedIn()) {
            requestPushMessage();
        }
        requestMessageCount();
    }
}
