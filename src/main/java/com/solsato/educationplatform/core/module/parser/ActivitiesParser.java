/*
 * Extends the database cache handler for the activities list. saveModel stamps the response with
 * the request's page number and user ids before the base class stores it, and queryLatest compares
 * those stamps with the incoming request. The request must be a ShopCartListReqModel and the
 * cached content an ActivitiesListRespModel, since both are cast without checks.
 */
package com.solsato.educationplatform.core.module.parser;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ShopCartListReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ActivitiesListRespModel;

import app.cachedb.DbCacheHandler;

/**
 * Cache of the "my activities" list: the latest page fetched, stamped with its page number and
 * user. A read answers only for the same page and user; any other page is a cache miss (101).
 */
public class ActivitiesParser extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context ctx, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        DBAccessResult result = super.queryLatest(ctx, requestModel, cls);
        // Only status 1 carries cached content; any other status from the base class is passed
        // through unchanged.
        if (result.getStatusCode() != 1) {
            return result;
        }
        ShopCartListReqModel request = (ShopCartListReqModel) requestModel;
        ActivitiesListRespModel cached = (ActivitiesListRespModel) result.getContent();
        // TextUtils.equals treats two nulls as equal. For example, a record stamped with page "1"
        // and user "a" is returned for that same pair, but a request for page "2" gets 101.
        if (TextUtils.equals(cached.getPageNum(), request.getPageNum()) && TextUtils.equals(cached.getUids(), request.getUids())) {
            return result;
        }
        return new DBAccessResult(101, "未在数据库中找到缓存数据!");
    }

    @Override
    protected DBAccessResult saveModel(Context ctx, RequestModel requestModel, ResponseModel responseModel) {
        ShopCartListReqModel request = (ShopCartListReqModel) requestModel;
        ActivitiesListRespModel response = (ActivitiesListRespModel) responseModel;
        // The stamps are set before super.saveModel so they are stored with the record;
        // queryLatest compares against exactly these values.
        response.setPageNum(request.getPageNum());
        response.setUids(request.getUids());
        return super.saveModel(ctx, requestModel, responseModel);
    }
}
