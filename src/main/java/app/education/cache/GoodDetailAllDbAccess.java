/*
 * Caches one page of a goods detail list, keyed by parents, itemId, pageNum and listtype taken
 * from a GoodsInfoReqModel. The request's listType picks the tag for the list items: "1" stores
 * and reads them as "series", and any other value as "recommend". saveModel saves the items before
 * the GoodDetailAllRespModel row, and queryLatest loads them back through the
 * gooddetailallrespmodel_id column plus that tag.
 */
package app.education.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodDetailAllRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

public class GoodDetailAllDbAccess extends DbCacheHandler {
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> responseClass) {
        // Returns 103 when parents or itemId is null, 101 when no row matches all four keys, and
        // otherwise 1 with the model.
        GoodsInfoReqModel req = (GoodsInfoReqModel) request;
        List<GoodDetailAllRespModel> data = null;
        if(req.getParents() == null || req.getItemId() == null){
            return new DBAccessResult<>(103, "请求参数为null");
        }
        // Each page number is its own entry; for example, pages 1 and 2 of one item are stored and
        // found as separate rows.
        data = LitePal.where("parents=? and itemId=? and pageNum=? and listtype=?", req.getParents(),req.getItemId(),req.getPageNum(),req.getListType()).find(GoodDetailAllRespModel.class);
        if(data == null || data.isEmpty()){
            return new DBAccessResult<>(101, "GoodDetailAllRespModel 无本地数据");
        }

        GoodDetailAllRespModel goodDetailAllRespModel = data.get(0);
        //products
        List<RecommendListRespModel> recommendList;
        // TextUtils.equals treats two nulls as equal and one null as unequal, so a null listType
        // falls through to the "recommend" branch.
        if(TextUtils.equals(req.getListType(), "1")){ // 所有系列课程
            recommendList  = LitePal.where("listType=? and gooddetailallrespmodel_id=?", "series", String.valueOf(goodDetailAllRespModel.getId())).find(RecommendListRespModel.class);
        }else{ //相关推荐
            recommendList  = LitePal.where("listType=? and gooddetailallrespmodel_id=?", "recommend", String.valueOf(goodDetailAllRespModel.getId())).find(RecommendListRespModel.class);
        }
        // When no items match, the stored model's list is left as loaded instead of being set to
        // an empty list.
        if(recommendList != null && !recommendList.isEmpty()){
            goodDetailAllRespModel.setList(recommendList);
        }

        return new DBAccessResult<>(1, goodDetailAllRespModel);
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        GoodsInfoReqModel req = (GoodsInfoReqModel) request;
        // This default result, code 0, is what comes back when the response is null.
        DBAccessResult result = new DBAccessResult<>(0, "返回数据为空.");
        if(responseModel != null) {
            //删除数据
            GoodDetailAllRespModel data = (GoodDetailAllRespModel) responseModel;
            // Only main rows with exactly this four-part key are deleted before the new row is
            // written.
            LitePal.deleteAll(GoodDetailAllRespModel.class, "parents=? and itemId=? and pageNum=? and listtype=?", req.getParents(),req.getItemId(),req.getPageNum(),req.getListType());
            List<RecommendListRespModel> recommendList = data.getList();
            // The tag chosen in this loop has to equal the one queryLatest picks for the same
            // listType value, or the items will not be found.
            for(RecommendListRespModel recommendListRespModel : recommendList){
                if(TextUtils.equals(req.getListType(), "1")){ // 所有系列课程
                    recommendListRespModel.setListType("series");
                }else{ //相关推荐
                    recommendListRespModel.setListType("recommend");
                }
                recommendListRespModel.save();
            }
            // The key fields are copied from the request so that the next queryLatest with the
            // same request finds this row.
            data.setItemType(req.getItemType());
            data.setPageNum(req.getPageNum());
            data.setItemId(req.getItemId());
            data.setListType(req.getListType());
            data.setParents(req.getParents());
            data.save();
            result = new DBAccessResult<>(1, data);
        }
        return result;
    }
}
