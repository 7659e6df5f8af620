/*
 * A process-wide singleton that sends one certification request per loadData call, with itself as
 * the callback, and keeps the parsed list for screens to read after the broadcast. loadData must
 * run before any callback, because it sets appContext, which onRequestFinished uses to broadcast.
 */
package com.solsato.educationplatform.models.offlinelearning.service;

import android.content.Context;
import android.content.Intent;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.OnlyUidsReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.educationplatform.models.personcenter.network.respmodel.SyncCertificationBaseRespModel;

import java.util.List;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

/**
 * Holds the logged-in user's certifications (AFP, CFP ...) that the credit-declaration screens
 * show one tab each. loadData asks the server for them; when they arrive statusList is replaced
 * and "certification_info_Action" is broadcast so open screens redraw.
 */
public class DownloadServiceClient implements NetworkCallback {

    /**
     * Created lazily in getInstance, which is synchronized so concurrent first calls get the same
     * instance.
     */
    private static DownloadServiceClient instance;

    /**
     * The user's certifications from the last answer, null before any answer.
     */
    public List<StatusInfo> statusList;

    /**
     * The application context rather than the caller's, so the singleton does not keep an Activity
     * alive; set on each loadData.
     */
    private Context appContext;

    private DownloadServiceClient() {
    }

    public static synchronized DownloadServiceClient getInstance() {
        if (instance == null) {
            instance = new DownloadServiceClient();
        }
        return instance;
    }

    public void loadData(Context context) {
        appContext = context.getApplicationContext();
        OnlyUidsReqModel reqModel = new OnlyUidsReqModel();
        // The request carries the uids string read from the stored settings.
        reqModel.setUids(SettingsStore.getStringOrDefault(appContext, "uids"));
        // The answer is parsed into SyncCertificationBaseRespModel and delivered to this object's
        // onRequestFinished.
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + appContext.getString(R.string.certification_info), reqModel),
                ResponseParser.create(SyncCertificationBaseRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        // Other response types are ignored; a matching one replaces statusList as a whole.
        if (responseModel instanceof SyncCertificationBaseRespModel) {
            statusList = ((SyncCertificationBaseRespModel) responseModel).getStatusInfo();
            // setPackage limits the broadcast to receivers in this app.
            appContext.sendBroadcast(new Intent("certification_info_Action").setPackage(appContext.getPackageName()));
        }
    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel requestModel) {
    }

    /**
     * Nothing is done on failure, so screens keep the previous statusList and get no broadcast.
     */
    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled, boolean failed) {
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler cacheHandler, DBAccessResult dbAccessResult) {
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler cacheHandler, DBAccessResult dbAccessResult) {
    }
}
