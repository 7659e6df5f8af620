/*
 * Caches pages of answer details for one question and marks replies as commented. saveModel
 * replaces the page row keyed by page number, user id and question id, saving its items first and
 * the page last so the items are linked by answerdetailrespmodel_id. queryLatest finds the page by
 * those keys and reattaches its items. Unlike the answer list task, the user id here comes from
 * the request model, not from stored settings.
 */
package app.localdb.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerDetailReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerDetailItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * @description: 我的回答列表详情数据库处理器
 * @className: AnswerDetailCacheTask
 */
public class AnswerDetailCacheTask extends DbCacheHandler {
    @Override
    protected DBAccessResult updateLocal(Context context) {
        Bundle extras = getExtras();
        int type = extras.getInt("Type", -1);
        String questionId = extras.getString("key_item_questionId");
        if (type == 1) {
            ContentValues values = new ContentValues();
            values.put("commentstate", "1");
            if (LitePal.updateAll(AnswerDetailItemRespModel.class, values, "replyid=?", questionId == null ? "" : questionId) > 0) {
                return new DBAccessResult(10, "消息状态更新成功！");
            } else {
                return new DBAccessResult(103, "消息状态更新失败！");
            }
        } else {
            return new DBAccessResult(103, "非法操作类型！");
        }
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        AnswerDetailReqModel answerReqModel = (AnswerDetailReqModel) request;
        // A request without a question id is refused with 103, so pages saved under the ""
        // fallback are read back only by a request whose question id is the empty string.
        if (answerReqModel != null && answerReqModel.getQuestionId() != null) {
            List<AnswerDetailRespModel> listModel = LitePal.where("pagenum=? and uids=? and questionid=?"
                    , answerReqModel.getPageNum(), answerReqModel.getUids(), answerReqModel.getQuestionId()).find(AnswerDetailRespModel.class);
            if (listModel == null || listModel.isEmpty()) {
                return new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
            } else {
                AnswerDetailRespModel answerDetailRespModel = listModel.get(0);
                // Items belong to the page through answerdetailrespmodel_id, filled from the
                // page's id when saveModel saved it.
                List<AnswerDetailItemRespModel> itemList = LitePal.where("answerdetailrespmodel_id=?", String.valueOf(answerDetailRespModel.getId())).find(AnswerDetailItemRespModel.class);
                for (AnswerDetailItemRespModel item : itemList) {
                    item.setImgUrls(item.getImgUrls());
                }
                answerDetailRespModel.setList(itemList);
                return new DBAccessResult(1, answerDetailRespModel);
            }
        } else {
            return new DBAccessResult(103, "请求参数为null");
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        AnswerDetailReqModel answerReqModel = (AnswerDetailReqModel) request;
        if (responseModel != null) {
            AnswerDetailRespModel answerDetailRespModel = (AnswerDetailRespModel) responseModel;
            // Removes the earlier copy of this page before storing the new one; a null question id
            // is matched as "".
            LitePal.deleteAll(AnswerDetailRespModel.class, "pagenum=? and uids=? and questionid=?", answerReqModel.getPageNum(), answerReqModel.getUids(), answerReqModel.getQuestionId() == null ? "" : answerReqModel.getQuestionId());
            // Empty pages are not stored, so a later query for them gives 101, though the network
            // model is still returned with code 1.
            if (answerDetailRespModel.getList() != null && !answerDetailRespModel.getList().isEmpty()) {
                for (AnswerDetailItemRespModel answerDetailItemRespModel : answerDetailRespModel.getList()) {
                    answerDetailItemRespModel.save();
                }
                answerDetailRespModel.setPageNum(answerReqModel.getPageNum());
                answerDetailRespModel.setUids(answerReqModel.getUids());
                answerDetailRespModel.setQuestionId(answerReqModel.getQuestionId() == null ? "" : answerReqModel.getQuestionId());
                // Saved last so the items saved above get this row's id as their link.
                answerDetailRespModel.save();
            }
            return new DBAccessResult(1, answerDetailRespModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
