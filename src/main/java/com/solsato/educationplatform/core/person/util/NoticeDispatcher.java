package com.solsato.educationplatform.core.person.util;

import android.content.Context;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageModifyStateReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;

import app.codec.SettingsStore;
import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

/**
 * Sends the read state of the message centre to the server; the answer goes to the callback as a
 * MessageModifyStateReqModel request.
 */
public class NoticeDispatcher {

    /**
     * Marks messages of category type as read: the message itemId, or all of them when itemId is
     * empty.
     */
    public static void modifyState(Context context, NetworkCallback callback, String type, String itemId) {
        MessageModifyStateReqModel reqModel = new MessageModifyStateReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(context, "uids"));
        reqModel.setType(type);
        reqModel.setItemId(itemId);
        BaseApplication.sendRequest(callback, RequestBuilder2.create(MainApplication.baseUrl
                        + context.getString(R.string.message_modify_state_url), reqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }
}
