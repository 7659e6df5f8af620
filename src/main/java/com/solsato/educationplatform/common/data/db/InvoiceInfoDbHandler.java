/*
 * Caches one invoice application detail per invoice id and user id in the local database through
 * LitePal. saveModel deletes any row stored under the request's pair, stamps both ids onto the
 * response and saves it, so queryLatest can find exactly that row again. Results use code 1 with
 * the model on a hit or save, and 101 on a miss.
 */
package com.solsato.educationplatform.common.data.db;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.InvoiceHistoryInfoReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoBaseRespModel;

import org.litepal.LitePal;

import java.util.List;

import app.cachedb.DbCacheHandler;

/**
 * Caches the detail of one invoice application per invoice id and user. A read answers only for
 * the same invoice and user; anything else is a cache miss (101).
 */
public class InvoiceInfoDbHandler extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context ctx, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        InvoiceHistoryInfoReqModel request = (InvoiceHistoryInfoReqModel) requestModel;
        // The two ids are bound to the placeholders, matching the columns saveModel writes from
        // the same request fields.
        List<InvoiceHistoryInfoBaseRespModel> cached = LitePal.where("invoiceid=? and uids=?", request.getInvoiceId(), request.getUids())
                .find(InvoiceHistoryInfoBaseRespModel.class);
        // A null or empty result is reported as a miss with code 101 instead of a model.
        if (cached == null || cached.isEmpty()) {
            return new DBAccessResult(101, "未在数据库中找到缓存数据!");
        }
        // saveModel deletes before saving, so one row per pair is expected; the first match is
        // returned.
        return new DBAccessResult<>(1, cached.get(0));
    }

    @Override
    protected DBAccessResult saveModel(Context ctx, RequestModel requestModel, ResponseModel responseModel) {
        InvoiceHistoryInfoReqModel request = (InvoiceHistoryInfoReqModel) requestModel;
        InvoiceHistoryInfoBaseRespModel response = (InvoiceHistoryInfoBaseRespModel) responseModel;
        // Removes earlier rows for this invoice and user first, so repeated saves do not pile up
        // matches.
        LitePal.deleteAll(InvoiceHistoryInfoBaseRespModel.class, "invoiceid=? and uids=?", request.getInvoiceId(), request.getUids());
        // The response is stamped with the request's keys so queryLatest's where clause finds it.
        response.setInvoiceId(request.getInvoiceId());
        response.setUids(request.getUids());
        response.save();
        return new DBAccessResult<>(1, response);
    }
}
