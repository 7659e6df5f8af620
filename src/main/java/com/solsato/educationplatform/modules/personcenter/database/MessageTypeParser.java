/*
 * Supplies DbCacheHandler's database hooks for one message category's pages. Each cached
 * MessageTypeRespModel row is keyed by uids, type and pagenum, all written as strings taken from
 * the request, and its item rows hang off it through the messagetyperespmodel_id column.
 * queryLatest reads the row for the requested key and saveModel writes one. Codes are 1 with the
 * model, 101 when nothing is cached and 0 when there is nothing to save.
 */
package com.solsato.educationplatform.modules.personcenter.database;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageTypeReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageTypeItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageTypeRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * Local cache of one message category's pages, one row per user, category and page with its
 * messages. Page 1 replaces every cached page of the category.
 */
public class MessageTypeParser extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        MessageTypeReqModel reqModel = (MessageTypeReqModel) request;
        // Example: uids 7, type 2, page 3 is looked up as "7", "2", "3"; if several rows match,
        // only the first is used.
        List<MessageTypeRespModel> rows = LitePal.where("uids=? and type=? and pagenum=?",
                String.valueOf(reqModel.getUids()), String.valueOf(reqModel.getType()),
                String.valueOf(reqModel.getPageNum())).find(MessageTypeRespModel.class);
        if (rows == null || rows.isEmpty()) {
            return new DBAccessResult(101, "未在数据库中找到缓存数据!");
        }
        MessageTypeRespModel model = rows.get(0);
        model.setMessageList(LitePal.where("messagetyperespmodel_id=?", String.valueOf(model.getId())).find(MessageTypeItemRespModel.class));
        return new DBAccessResult(1, model);
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        if (responseModel == null) {
            return new DBAccessResult(0, "没有数据需要保存！");
        }
        MessageTypeReqModel reqModel = (MessageTypeReqModel) request;
        MessageTypeRespModel model = (MessageTypeRespModel) responseModel;
        String uids = String.valueOf(reqModel.getUids());
        String type = String.valueOf(reqModel.getType());
        String pageNum = String.valueOf(reqModel.getPageNum());
        // Example: saving page 1 of type 2 deletes cached pages 1, 2 and 3 of that type for the
        // user, so a refresh drops stale later pages. Saving page 3 deletes only the old page 3.
        if (TextUtils.equals(pageNum, "1")) {
            LitePal.deleteAll(MessageTypeRespModel.class, "uids=? and type=?", uids, type);
        } else {
            LitePal.deleteAll(MessageTypeRespModel.class, "uids=? and type=? and pagenum=?", uids, type, pageNum);
        }
        if (model.getMessageList() != null) {
            for (MessageTypeItemRespModel item : model.getMessageList()) {
                // Items are saved first so that the parent's save can link them.
                item.save();
            }
        }
        // The key is written from the request, not the reply, so the row matches the next
        // queryLatest made with the same request.
        model.setUids(uids);
        model.setType(type);
        model.setPageNum(pageNum);
        model.save();
        return new DBAccessResult(1, model);
    }
}
