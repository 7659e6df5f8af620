/*
 * Caches pages of the user's answer list in the LitePal database and marks single answers as
 * replied. saveModel replaces the page row keyed by page number, user id, typeValue and type,
 * saving its answer items and answer-type items before the page row so the page's id links them.
 * queryLatest finds that page by the same four keys and reattaches both child lists through that
 * id. updateLocal reads its operation from the handler extras and changes the replystate of items
 * in the user's cached page.
 */
package app.localdb.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;

/**
 * @description: 我的回答列表数据库处理器
 * @className: AnswerCacheTask
 */
public class AnswerCacheTask extends DbCacheHandler {
    @Override
    protected DBAccessResult updateLocal(Context context) {
        Bundle extras = getExtras();
        int type = extras.getInt("Type", -1);
        String questionId = extras.getString("key_item_questionId");
        if (type == 1) {
            // Loads only the id column of the current user's cached pages; the user id comes from
            // the stored "uids" setting.
            List<AnswerRespModel> listModel = LitePal.select("id").where("uids=?  ", SettingsStore.getStringOrDefault(context, "uids")).find(AnswerRespModel.class);
            if (listModel != null && !listModel.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("replystate", "2");
                // Only items under the first page found are changed; for example questionId "q7"
                // and first page id 5 update rows where questionid is "q7" and answerrespmodel_id
                // is "5". A null questionId becomes "", matching only items with an empty
                // questionid. updateAll returns the changed row count, so zero matches give the
                // 103 failure.
                if (LitePal.updateAll(AnswerItemRespModel.class, values, "questionid=? and answerrespmodel_id=?", questionId == null ? "" : questionId, String.valueOf(listModel.get(0).getId())) > 0) {
                    return new DBAccessResult(10, "消息状态更新成功！");
                } else {
                    return new DBAccessResult(103, "消息状态更新失败！");
                }
            }
        }
        return new DBAccessResult(103, "非法操作类型！");
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> clazz) {
        AnswerReqModel answerReqModel = (AnswerReqModel) request;
        if (answerReqModel != null) {
            String typeValue = answerReqModel.getTypeValue();
            // A null typeValue is looked up as "", the same value saveModel stores for it, so such
            // pages can be found again.
            List<AnswerRespModel> listModel = LitePal.where("pagenum=? and uids=? and typeValue=? and type=?"
                    , answerReqModel.getPageNum(), SettingsStore.getStringOrDefault(context, "uids"), typeValue == null ? "" : typeValue, answerReqModel.getType()).find(AnswerRespModel.class);
            if (listModel == null || listModel.isEmpty()) {
                return new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
            } else {
                AnswerRespModel answerRespModel = listModel.get(0);
                // Both child tables are linked through answerrespmodel_id, the column LitePal
                // fills from the page's id when the page is saved.
                List<AnswerItemRespModel> itemList = LitePal.where("answerrespmodel_id=?", String.valueOf(answerRespModel.getId())).find(AnswerItemRespModel.class);
                List<CourseAnswerTypeItemRespModel> mDatas = LitePal.where("answerrespmodel_id=?", String.valueOf(answerRespModel.getId())).find(CourseAnswerTypeItemRespModel.class);
                answerRespModel.setTypeList(mDatas);
                answerRespModel.setList(itemList);
                return new DBAccessResult(1, answerRespModel);
            }
        } else {
            return new DBAccessResult(103, "请求参数为null");
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        AnswerReqModel answerReqModel = (AnswerReqModel) request;
        if (responseModel != null) {
            AnswerRespModel answerRespModel = (AnswerRespModel) responseModel;
            String typeValue = answerReqModel.getTypeValue();
            // The earlier page row for these four keys is removed first, so a later query finds
            // only the newest copy.
            LitePal.deleteAll(AnswerRespModel.class, "pagenum=? and uids=? and typeValue=? and type=?"
                    , answerReqModel.getPageNum(), SettingsStore.getStringOrDefault(context, "uids"), typeValue == null ? "" : typeValue, answerReqModel.getType());
            // A page with no items is not stored, so queryLatest will answer 101 for it, yet the
            // network model is still returned with code 1.
            if (answerRespModel.getList() != null && !answerRespModel.getList().isEmpty()) {
                for (AnswerItemRespModel answerItemRespModel : answerRespModel.getList()) {
                    answerItemRespModel.save();
                }
                if (answerRespModel.getTypeList() != null) {
                    for (CourseAnswerTypeItemRespModel item : answerRespModel.getTypeList()) {
                        item.save();
                    }
                }
                answerRespModel.setPageNum(answerReqModel.getPageNum());
                // uids is taken from MainApplication.userIds while the queries filter by the
                // stored "uids" setting; both must hold the same value for this page to be found
                // later.
                answerRespModel.setUids(MainApplication.userIds);
                answerRespModel.setTypeValue(typeValue == null ? "" : typeValue);
                answerRespModel.setType(answerReqModel.getType());
                // Saved after its children so that LitePal can write this page's id into their
                // answerrespmodel_id columns.
                answerRespModel.save();
            }
            return new DBAccessResult(1, answerRespModel);
        } else {
            // A null response means no network data: code 0 is returned and nothing is deleted.
            return new DBAccessResult(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
