/*
 * Caches the study home module response in LitePal, keyed by userInfoIds. saveModel deletes the
 * stored module rows for that id, then saves the response's items and the response itself.
 * queryLatest returns the first stored module for the id, with its items loaded through the
 * StudyModuleRespModel_id column.
 */
package app.course.db;

import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.reqmodel.StudyHomeReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyModuleItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyModuleRespModel;

import java.util.List;

import org.litepal.LitePal;

public class StudyHomeDbAccess extends DbCacheHandler {
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> responseClass) {
        StudyHomeReqModel reqModel = (StudyHomeReqModel) request;
        // Only userInfoIds is checked. A null request would throw on this line instead of
        // returning 103.
        if (reqModel.getUserInfoIds() == null) {
            return new DBAccessResult(103, "请求参数为null");
        }
        List<StudyModuleRespModel> studyModuleRespModels = LitePal.where("userInfoIds=?", reqModel.getUserInfoIds()).find(StudyModuleRespModel.class);
        if (studyModuleRespModels!=null && !studyModuleRespModels.isEmpty()) {
            StudyModuleRespModel studyModuleRespModel = studyModuleRespModels.get(0);
            List<StudyModuleItemRespModel> studyModuleItemRespModels = LitePal.where("StudyModuleRespModel_id=? ", String.valueOf(studyModuleRespModel.getId())).find(StudyModuleItemRespModel.class);
            // The list is set only when the query result is non-null, so a null result leaves the
            // model's own list unchanged.
            if (studyModuleItemRespModels!=null){
                studyModuleRespModel.setList(studyModuleItemRespModels);
            }
            return new DBAccessResult(1, studyModuleRespModel);
        }
        return new DBAccessResult(101, "StudyModuleRespModel无本地数据");
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel response) {
        DBAccessResult result;
        StudyHomeReqModel reqModel = (StudyHomeReqModel) request;
        if (response != null) {
            StudyModuleRespModel responseModel = (StudyModuleRespModel) response;
            // The id check comes after the null-response check, so a null response returns code 0
            // even when the id is null.
            if (reqModel.getUserInfoIds() == null) {
                return new DBAccessResult(103, "请求参数为null");
            }
            // 清除该模块下缓存数据
            LitePal.deleteAll(StudyModuleRespModel.class, "userInfoIds=?", reqModel.getUserInfoIds());
            // 缓存最新数据
            List<StudyModuleItemRespModel> list = responseModel.getList();
            if (list!=null && !list.isEmpty()){
                for (StudyModuleItemRespModel model : list) {
                    model.save();
                }
            }
            // The saved row keeps whatever userInfoIds the response carries. The request's id is
            // not copied onto it, but queryLatest matches on that column.
            responseModel.save();
            result = new DBAccessResult(1, responseModel);
        } else {
            result = new DBAccessResult(0, "StudyHomeRespModel返回数据为空.");
        }
        return result;
    }
}
