/*
 * Caches pages of a message's detail together with its answer items. saveModel stores the items
 * and then the page row keyed by page number, user id and item id; queryLatest finds that page and
 * reattaches the items through messagemaildetailrespmodel_id. Saving page "1" clears the whole
 * detail table first, so loading a message's first page drops every earlier cached detail page.
 */
package app.localdb.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageMailDetailReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageMailDetailItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageMailDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * @description: 消息详情数据库处理器
 * @className: MessageMailDetailCacheTask
 */
public class MessageMailDetailCacheTask extends DbCacheHandler {
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        MessageMailDetailReqModel messageMailDetailReqModel = (MessageMailDetailReqModel) request;
        // A missing request or item id is refused with 103 before any lookup.
        if (messageMailDetailReqModel != null && messageMailDetailReqModel.getItemId() != null) {
            List<MessageMailDetailRespModel> listModel = LitePal.where("pagenum=? and uids=? and itemId=?"
                    , messageMailDetailReqModel.getPageNum(), messageMailDetailReqModel.getUids(), messageMailDetailReqModel.getItemId()).find(MessageMailDetailRespModel.class);
            if (listModel == null || listModel.isEmpty()) {
                return new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
            } else {
                MessageMailDetailRespModel detailRespModel = listModel.get(0);
                // Items link to the page through messagemaildetailrespmodel_id, set from the
                // page's id when saveModel saved it.
                List<MessageMailDetailItemRespModel> itemList = LitePal.where("messagemaildetailrespmodel_id=?", String.valueOf(detailRespModel.getId())).find(MessageMailDetailItemRespModel.class);
                detailRespModel.setAnswers(itemList);
                return new DBAccessResult(1, detailRespModel);
            }
        } else {
            return new DBAccessResult(103, "请求参数为null");
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        MessageMailDetailReqModel messageMailDetailReqModel = (MessageMailDetailReqModel) request;
        if (responseModel != null) {
            MessageMailDetailRespModel detailRespModel = (MessageMailDetailRespModel) responseModel;
            // For page "1" every detail row is deleted, for all users and items; for other pages
            // only the row with the same page, user and item. For example saving page "2" of item
            // "9" leaves page "1" of item "9" cached.
            if (TextUtils.equals(messageMailDetailReqModel.getPageNum(), "1")) {
                LitePal.deleteAll(MessageMailDetailRespModel.class);
            } else {
                LitePal.deleteAll(MessageMailDetailRespModel.class, "pagenum=? and uids=? and itemid=?"
                        , messageMailDetailReqModel.getPageNum(), messageMailDetailReqModel.getUids(), messageMailDetailReqModel.getItemId());
            }
            // A page without answers is not stored; the network model is still returned with code
            // 1, and later queries for that page give 101.
            if (detailRespModel.getAnswers() != null && !detailRespModel.getAnswers().isEmpty()) {
                for (MessageMailDetailItemRespModel item : detailRespModel.getAnswers()) {
                    item.save();
                }
                detailRespModel.setPageNum(messageMailDetailReqModel.getPageNum());
                detailRespModel.setUids(messageMailDetailReqModel.getUids());
                detailRespModel.setItemId(messageMailDetailReqModel.getItemId());
                // Saved after its items so they get this row's id as their link.
                detailRespModel.save();
            }
            return new DBAccessResult(1, detailRespModel);
        } else {
            // A null response deletes nothing and returns code 0 with the no-network-data message.
            return new DBAccessResult(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
