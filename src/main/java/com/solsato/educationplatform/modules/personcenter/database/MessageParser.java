/*
 * Supplies DbCacheHandler's database hooks for the message index. queryLatest reads the
 * MessageRespModel row stored under the request's uids and attaches its item rows, saveModel
 * replaces that row, and updateLocal rewrites hasnew on items. Results come back as DBAccessResult
 * codes: 1 with the model, 10 after an update, 101 when nothing is cached, 103 for a refused or
 * fruitless update, and 0 when there is nothing to save.
 */
package com.solsato.educationplatform.modules.personcenter.database;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.OnlyUidsReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * Local cache of the message centre index, one row per user with its categories. Type 1 sets the
 * unread flag of a cached category (extras key_item_typeid, key_hasnew).
 */
public class MessageParser extends DbCacheHandler {

    @Override
    protected DBAccessResult updateLocal(Context context) {
        // A missing Type reads as -1 and is refused like any value other than 1.
        if (getExtras().getInt("Type", -1) != 1) {
            return new DBAccessResult(103, "非法操作类型！");
        }
        String type = getExtras().getString("key_item_typeid");
        ContentValues values = new ContentValues();
        values.put("hasnew", getExtras().getString("key_hasnew"));
        // The match is on type alone, so items of that type change in every cached row. A null
        // key_item_typeid is passed as an empty string so the query still gets its argument.
        int sum = LitePal.updateAll(MessageItemRespModel.class, values, "type=?", type == null ? "" : type);
        if (sum > 0) {
            return new DBAccessResult(10, "更新成功！");
        }
        return new DBAccessResult(103, "更新失败！");
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        String uids = String.valueOf(((OnlyUidsReqModel) request).getUids());
        List<MessageRespModel> rows = LitePal.where("uids=?", uids).find(MessageRespModel.class);
        if (rows == null || rows.isEmpty()) {
            return new DBAccessResult(101, "未在数据库中找到缓存数据!");
        }
        MessageRespModel model = rows.get(0);
        // Items are found through the messagerespmodel_id column, the foreign key LitePal keeps
        // for the row's list.
        model.setList(LitePal.where("messagerespmodel_id=?", String.valueOf(model.getId())).find(MessageItemRespModel.class));
        return new DBAccessResult(1, model);
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        if (responseModel == null) {
            return new DBAccessResult(0, "没有数据需要保存！");
        }
        String uids = String.valueOf(((OnlyUidsReqModel) request).getUids());
        MessageRespModel model = (MessageRespModel) responseModel;
        LitePal.deleteAll(MessageRespModel.class, "uids=?", uids);
        if (model.getList() != null) {
            for (MessageItemRespModel item : model.getList()) {
                // Items are saved before the row so that LitePal links them when the row is saved
                // with its list.
                item.save();
            }
        }
        // The stored uids string is what the uids=? lookup in queryLatest matches.
        model.setUids(uids);
        model.save();
        return new DBAccessResult(1, model);
    }
}
