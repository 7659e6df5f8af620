package app.course.db;

import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.reqmodel.ZxSeriesReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.network.respmodel.ZxSeriesRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * Caches a series response in LitePal, keyed by zxId. saveModel deletes the rows for the request's
 * zxId, then saves the items and the response. queryLatest returns the first row for a zxId, with
 * items loaded through the ZxSeriesRespModel_id column.
 */
public class ZxSeriesDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel requestModel, Class<? extends ResponseModel> responseClass) {
        ZxSeriesReqModel reqModel = (ZxSeriesReqModel)requestModel;
        // Only zxId is checked. A missing zxId returns code 103 before any query runs.
        if (reqModel.getZxId()==null){
            return new DBAccessResult(103,"请求参数为null");
        }
        List<ZxSeriesRespModel> zxSeriesRespModels = LitePal.where("zxId=? ", reqModel.getZxId()).find(ZxSeriesRespModel.class);
        if (zxSeriesRespModels != null && !zxSeriesRespModels.isEmpty()) {
            ZxSeriesRespModel seriesRespModel = zxSeriesRespModels.get(0);
            List<SeriesItemModel> list = LitePal.where("ZxSeriesRespModel_id=? ", String.valueOf(seriesRespModel.getId())).find(SeriesItemModel.class);
            // An empty item result is not set, so the model keeps the list it came with from find.
            if (list!=null && !list.isEmpty()){
                seriesRespModel.setList(list);
            }
            return new DBAccessResult(1, seriesRespModel);
        }
        return new DBAccessResult(101, "ZxSeriesRespModel 无本地数据");
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult result;
        ZxSeriesReqModel reqModel = (ZxSeriesReqModel)requestModel;
        if (responseModel != null) {
            ZxSeriesRespModel resModel = (ZxSeriesRespModel) responseModel;
            // 清除该模块下缓存数据
            LitePal.deleteAll(ZxSeriesRespModel.class, "zxId=?", reqModel.getZxId());
            // 缓存最新数据
            List<SeriesItemModel> list = resModel.getList();
            if (list!=null && !list.isEmpty()){
                for (SeriesItemModel model : list) {
                    model.save();
                }
            }
            // The response's own zxId is what a later queryLatest matches on. The request's zxId
            // is not copied onto the response.
            resModel.save();
            result = new DBAccessResult(1, resModel);
        }else {
            result = new DBAccessResult(0, "CourseCommentRespModel-responseModel返回数据为空.");
        }
        return result;
    }

}
