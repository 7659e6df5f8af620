/*
 * Caches pages of the new-message list and marks messages as read. Pages are keyed only by page
 * number and message type, not by user. saveModel stores the items and then the page row so the
 * items link through messagenewlistrespmodel_id, and queryLatest reads them back the same way.
 * updateLocal sets isRead on stored items, for one item or for all of them.
 */
package app.localdb.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageNewListReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageNewItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageNewListRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * @description: 新消息列表数据库处理器
 * @className: MessageNewCacheTask
 */
public class MessageNewCacheTask extends DbCacheHandler {
    @Override
    protected DBAccessResult updateLocal(Context context) {
        Bundle extras = getExtras();
        String itemId = extras.getString("key_item_id");
        if (extras.getInt("type", -1) == 1) {
            ContentValues values = new ContentValues();
            values.put("isRead", "1");
            int sum = 0;
            // "-1" marks all messages as read
            if (TextUtils.equals(itemId, "-1")) {
                // With no condition every stored item is marked read, across all pages and types.
                sum = LitePal.updateAll(MessageNewItemRespModel.class, values);
            } else {
                // A null item id is matched as "", which matches only items with an empty itemid.
                sum = LitePal.updateAll(MessageNewItemRespModel.class, values, "itemid=? ", itemId == null ? "" : itemId);
            }
            // updateAll returns the affected row count; zero, such as when no stored item has that
            // id, gives 103.
            if (sum > 0) {
                return new DBAccessResult(10, "更新成功！");
            } else {
                return new DBAccessResult(103, "更新失败！");
            }
        } else {
            return new DBAccessResult(103, "非法操作类型！");
        }
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        MessageNewListReqModel messageNewListReqModel = (MessageNewListReqModel) request;
        // The page number is turned into a string the same way saveModel writes currentpage, so
        // page 2 is looked up as "2" and matches.
        List<MessageNewListRespModel> listModel = LitePal.where("currentpage=?  and type=?"
                , String.valueOf(messageNewListReqModel.getPageNum()), messageNewListReqModel.getType()).find(MessageNewListRespModel.class);
        if (listModel == null || listModel.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
        } else {
            MessageNewListRespModel messageNewListRespModel = listModel.get(0);
            // Items are matched to the page through messagenewlistrespmodel_id, which LitePal set
            // from the page's id when saveModel saved it.
            List<MessageNewItemRespModel> itemList = LitePal.where("messagenewlistrespmodel_id=? ", String.valueOf(messageNewListRespModel.getId())).find(MessageNewItemRespModel.class);
            messageNewListRespModel.setList(itemList);
            return new DBAccessResult(1, messageNewListRespModel);
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        MessageNewListReqModel messageNewListReqModel = (MessageNewListReqModel) request;
        if (responseModel != null) {
            MessageNewListRespModel messageNewListRespModel = (MessageNewListRespModel) responseModel;
            List<MessageNewItemRespModel> list = messageNewListRespModel.getList();
            String type = messageNewListReqModel.getType();
            String pageNum = String.valueOf(messageNewListReqModel.getPageNum());
            // Only the earlier page row for this page number and type is deleted before saving.
            LitePal.deleteAll(MessageNewListRespModel.class, "currentpage=?  and type=?", pageNum, type);
            // Empty pages are not stored, so a later query for them gives 101, while the network
            // model is still returned with code 1.
            if (list != null && !list.isEmpty()) {
                for (MessageNewItemRespModel messageNewItemRespModel : list) {
                    messageNewItemRespModel.save();
                }
                messageNewListRespModel.setType(type);
                messageNewListRespModel.setCurrentPage(pageNum);
                // Saved after its items so LitePal can link them to this row's id.
                messageNewListRespModel.save();
            }
            return new DBAccessResult(1, messageNewListRespModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
