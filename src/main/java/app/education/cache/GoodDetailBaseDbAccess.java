/*
 * Caches the base goods detail keyed by parents and itemId, together with three child lists:
 * recommended products, series products and course comments. The two product lists are told apart
 * by a listType tag that appends the itemId to a fixed prefix. All children are saved before the
 * GoodDetailBaseRespModel row, so they can be read back through the gooddetailbaserespmodel_id
 * column. queryLatest rebuilds the model by loading the main row and then each list by tag and
 * link id.
 */
package app.education.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

public class GoodDetailBaseDbAccess extends DbCacheHandler {
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> responseClass) {
        // Returns 103 for a null parents or itemId, 101 when no main row matches, and otherwise 1
        // with the model and its lists attached.
        GoodsInfoReqModel req = (GoodsInfoReqModel) request;
        List<GoodDetailBaseRespModel> baseRespList = null;
        if(req.getParents() == null || req.getItemId() == null){
            return new DBAccessResult<>(103, "请求参数为null");
        }
        // Only parents and itemId select the row; region and itemType are stored by saveModel but
        // do not split cache entries.
        baseRespList = LitePal.where("parents=? and itemId=?", req.getParents(),req.getItemId()).find(GoodDetailBaseRespModel.class);

        if(baseRespList == null || baseRespList.isEmpty()){
            return new DBAccessResult<>(101, "BoutiqueRespModel 无本地数据");
        }

        GoodDetailBaseRespModel goodDetailBaseRespModel = baseRespList.get(0);
        //products
        List<RecommendListRespModel> recommendProducts  = LitePal.where("listType=? and gooddetailbaserespmodel_id=?", "recommend_detail_recommend"+req.getItemId(), String.valueOf(goodDetailBaseRespModel.getId())).find(RecommendListRespModel.class);
        // For itemId "42" the tag read above is "recommend_detail_recommend42", and both the tag
        // and the parent id must match.
        if(recommendProducts != null && !recommendProducts.isEmpty()){
            goodDetailBaseRespModel.setRecommendList(recommendProducts);
        }
        //seriesProducts
        List<RecommendListRespModel> seriesProducts  = LitePal.where("listType=?  and gooddetailbaserespmodel_id=?", "recommend_detail_series"+req.getItemId(), String.valueOf(goodDetailBaseRespModel.getId())).find(RecommendListRespModel.class);
        // An empty product result leaves the model's list unset, while the comment list below is
        // set even when empty.
        if(seriesProducts != null && !seriesProducts.isEmpty()){
            goodDetailBaseRespModel.setSeriesList(seriesProducts);
        }
        //commentlist
        List<CourseCommentItemRespModel> commentItemRespModels  = LitePal.where("gooddetailbaserespmodel_id=? ", String.valueOf(goodDetailBaseRespModel.getId())).find(CourseCommentItemRespModel.class);
        // Comments carry no tag and are found only through the link column.
        goodDetailBaseRespModel.setCommentlist(commentItemRespModels);
        return new DBAccessResult<>(1, goodDetailBaseRespModel);
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {

        // A null response returns 0 with the ErrorNotice_No_NetData string; otherwise all three
        // getters must return lists, since they are looped without a null check.
        GoodsInfoReqModel req = (GoodsInfoReqModel) request;
        //删除数据
        if(responseModel != null){
            GoodDetailBaseRespModel baseRespModel = (GoodDetailBaseRespModel) responseModel;
            // The conditions are the same parents and itemId pair that queryLatest uses, written
            // in the other order.
            LitePal.deleteAll(GoodDetailBaseRespModel.class, "itemId=? and parents=?", req.getItemId(),req.getParents());

            List<RecommendListRespModel> recommendList = baseRespModel.getRecommendList();
            List<RecommendListRespModel> seriesList = baseRespModel.getSeriesList();
            List<CourseCommentItemRespModel> commentlist = baseRespModel.getCommentlist();

            //recommendProducts
            for(RecommendListRespModel recommendListRespModel : recommendList){
                // The tag built here must equal the one queryLatest builds from the same request's
                // itemId.
                recommendListRespModel.setListType("recommend_detail_recommend"+req.getItemId());
                recommendListRespModel.save();
            }
            //seriesProducts
            for(RecommendListRespModel recommendListRespModel : seriesList){
                recommendListRespModel.setListType("recommend_detail_series"+req.getItemId());
                recommendListRespModel.save();
            }
            //commentlist
            for(CourseCommentItemRespModel courseCommentItemRespModel : commentlist){
                courseCommentItemRespModel.save();
            }
            //parent
            baseRespModel.setItemId(req.getItemId());
            // The key fields come from the request, and the main row is saved last so the children
            // saved above are linked to it.
            baseRespModel.setParents(req.getParents());
            baseRespModel.setRegion(req.getRegion());
            baseRespModel.setItemType(req.getItemType());
            baseRespModel.save();

            return new DBAccessResult<>(1, baseRespModel);
        }else{
            return new DBAccessResult<>(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
