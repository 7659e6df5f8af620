package com.solsato.educationplatform.common.data.util;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;

import app.codec.SettingsStore;
import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

/**
 * SMS check before an invoice is applied for or changed: sends a code to the bound mobile
 * (SendMobileCodeReqModel, as CodeTextView does) and checks the code the user typed
 * (DoMobileCodeReqModel). The replies go to the given callback, which tells them apart by the
 * request model's class.
 */
public class SmsCodeHelper {

    private SmsCodeHelper() {
    }

    public static long sendCode(Context context, NetworkCallback callback, String mobile) {
        SendMobileCodeReqModel model = new SendMobileCodeReqModel();
        model.setMobile(mobile);
        model.setType(1);
        model.setCode(SettingsStore.getStringOrDefault(context, "ACTION_code"));
        return MainApplication.sendRequest(callback, RequestBuilder2.create(context.getString(R.string.invoice_send_code_url), model),
                ResponseParser.create(ResponseModel.class, null));
    }

    public static long verifyCode(Context context, NetworkCallback callback, String mobile, String vcode) {
        DoMobileCodeReqModel model = new DoMobileCodeReqModel();
        model.setMobile(mobile);
        model.setVcode(vcode);
        model.setType(1);
        model.setUids(SettingsStore.getStringOrDefault(context, "uids"));
        return MainApplication.sendRequest(callback, RequestBuilder2.create(context.getString(R.string.invoice_check_code_url), model),
                ResponseParser.create(ResponseModel.class, null));
    }
}
