/*
 * Caches the goods detail response as a single GoodsDetailRespModel row keyed by itemId and
 * parents, with no child lists. saveModel replaces the row for that key, and queryLatest returns
 * the first row matching the same pair.
 */
package app.education.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodsDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

public class GoodsDetailDbAccess extends DbCacheHandler {
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> responseClass) {
        // Returns 103 if parents or itemId is null, 101 with the ErrorNotice_No_Cache string when
        // nothing matches, and otherwise 1 with the stored row.
        GoodsInfoReqModel req = (GoodsInfoReqModel) request;
        List<GoodsDetailRespModel> baseRespList = null;
        if(req.getParents() == null || req.getItemId() == null){
            return new DBAccessResult<>(103, "请求参数为null");
        }

        baseRespList = LitePal.where("itemId=? and parents=?", req.getItemId(), req.getParents()).find(GoodsDetailRespModel.class);
        if(baseRespList == null || baseRespList.isEmpty()){
            return new DBAccessResult<>(101, context.getString(R.string.ErrorNotice_No_Cache));
        }

        GoodsDetailRespModel goodsDetailRespModel = baseRespList.get(0);

        return new DBAccessResult<>(1, goodsDetailRespModel);
    }

    /**
     * A null response returns 0 with the ErrorNotice_No_NetData string and leaves the existing row
     * in place; this method has no null-key check like queryLatest's.
     */
    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {

        GoodsInfoReqModel req = (GoodsInfoReqModel) request;
        //删除数据
        if(responseModel != null){
            GoodsDetailRespModel goodsDetailRespModel = (GoodsDetailRespModel) responseModel;
            // Deleting before saving keeps one row per itemId and parents pair, so the first match
            // in queryLatest is the latest save.
            LitePal.deleteAll(GoodsDetailRespModel.class, "itemId=? and parents=?", req.getItemId(),req.getParents());

            //goodsDetail本身
            goodsDetailRespModel.setParents(req.getParents());
            // The keys are copied from the request so that the next lookup with the same request
            // matches.
            goodsDetailRespModel.setItemId(req.getItemId());
            goodsDetailRespModel.save();

            return new DBAccessResult<>(1, goodsDetailRespModel);
        }else{
            return new DBAccessResult<>(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
