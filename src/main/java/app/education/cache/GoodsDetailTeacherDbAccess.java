/*
 * Caches teacher detail keyed by teacherid, with a list of RecommendListRespModel items linked to
 * the GoodsDetailTeacherRespModel row through the goodsdetailteacherrespmodel_id column. saveModel
 * saves the items before the main row, and queryLatest finds the main row by teacherId and then
 * loads its items by the row's database id.
 */
package app.education.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsDetailTeacherReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodsDetailTeacherRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

public class GoodsDetailTeacherDbAccess extends DbCacheHandler {
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> responseClass) {
        GoodsDetailTeacherReqModel req = (GoodsDetailTeacherReqModel) request;
        List<GoodsDetailTeacherRespModel> respModelList = null;
        // Returns 101 with the ErrorNotice_No_Cache string when no row has this teacherId, and
        // otherwise 1 with the model and its items; an empty item result is still set.
        respModelList = LitePal.where("teacherid=? ", req.getTeacherId()).find(GoodsDetailTeacherRespModel.class);
        if(respModelList == null || respModelList.isEmpty()){
            return new DBAccessResult<>(101, context.getString(R.string.ErrorNotice_No_Cache));
        }
        GoodsDetailTeacherRespModel goodsDetailTeacherRespModel = respModelList.get(0);
        // Items are filtered only by the link column; there is no listType tag, unlike the other
        // list caches.
        List<RecommendListRespModel> list = LitePal.where("goodsdetailteacherrespmodel_id=?", String.valueOf(goodsDetailTeacherRespModel.getId())).find(RecommendListRespModel.class);
        goodsDetailTeacherRespModel.setList(list);
        return new DBAccessResult<>(1, goodsDetailTeacherRespModel);
    }

    /**
     * A null response returns 0 with the ErrorNotice_No_NetData string and changes nothing.
     */
    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {

        GoodsDetailTeacherReqModel req = (GoodsDetailTeacherReqModel) request;
        //删除数据
        if(responseModel != null){
            GoodsDetailTeacherRespModel goodsDetailTeacherRespModel = (GoodsDetailTeacherRespModel) responseModel;
            List<RecommendListRespModel> limitInfoRespModelList = goodsDetailTeacherRespModel.getList();
            // The teacher id is not copied from the request onto the saved row, so the response
            // must already carry it in teacherid for queryLatest to find the row.
            LitePal.deleteAll(GoodsDetailTeacherRespModel.class, "teacherid=?", req.getTeacherId());
            //products
            if(limitInfoRespModelList != null && !limitInfoRespModelList.isEmpty()){
                for(RecommendListRespModel recommendListRespModel : limitInfoRespModelList){
                    // Items are saved first so the main row's save can link them for the query by
                    // id.
                    recommendListRespModel.save();
                }
            }
            goodsDetailTeacherRespModel.save();
            return new DBAccessResult<>(1, goodsDetailTeacherRespModel);
        }else{
            return new DBAccessResult<>(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
