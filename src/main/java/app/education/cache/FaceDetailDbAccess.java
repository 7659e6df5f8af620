/*
 * Caches one-to-one live course detail per itemId: a FaceDetailRespModel row keyed by the
 * request's itemId and a FaceDetailBeanRespModel row linked to it through the
 * facedetailrespmodel_id column. saveModel stores the child before the parent, and queryLatest
 * finds the parent by itemId and then loads the child by the parent's database id.
 */
package app.education.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.reqmodel.FaceDetailReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FaceDetailBeanRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FaceDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * <p>@Title:          FaceDetailDbAccess
 * <p>@Description:    一对一直播详情数据缓存
 */

public class FaceDetailDbAccess extends DbCacheHandler {

    /**
     * Returns code 1 with the parent and its first linked detail row, or 101 with the
     * ErrorNotice_No_Cache string when no row has this itemId.
     */
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> aClass) {
        FaceDetailReqModel faceDetailReqModel = (FaceDetailReqModel) request;
        List<FaceDetailRespModel> faceDetailRespModels = LitePal.where("itemId=?",faceDetailReqModel.getItemId()).find(FaceDetailRespModel.class);
        if (faceDetailRespModels != null && !faceDetailRespModels.isEmpty()) {
            FaceDetailRespModel faceDetailRespModel = faceDetailRespModels.get(0);
            // The parent's database id, turned into a string for the placeholder, is the link back
            // to the detail row.
            List<FaceDetailBeanRespModel> faceDetailBeanRespModels = LitePal.where("facedetailrespmodel_id=?", String.valueOf(faceDetailRespModel.getId())).find(FaceDetailBeanRespModel.class);
            faceDetailRespModel.setFacedetail(faceDetailBeanRespModels.get(0));
            return new DBAccessResult<FaceDetailRespModel>(1, faceDetailRespModel);
        }
        return new DBAccessResult<>(101, context.getString(R.string.ErrorNotice_No_Cache));
    }

    /**
     * The request must be a FaceDetailReqModel, because its itemId is the cache key for both the
     * delete and the stored row.
     */
    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        FaceDetailReqModel faceDetailReqModel = (FaceDetailReqModel) request;
        if (null != responseModel) {
            FaceDetailRespModel faceDetailRespModel = (FaceDetailRespModel) responseModel;
            // When the detail part is null nothing is written and any older cache for this itemId
            // stays, yet the network model is still returned with code 1.
            if(faceDetailRespModel.getFacedetail() != null){
                //先删除数据
                LitePal.deleteAll(FaceDetailRespModel.class, "itemId=?", faceDetailReqModel.getItemId());
                faceDetailRespModel.setItemId(faceDetailReqModel.getItemId());
                // The child is saved first so that the parent's save can store the link that
                // queryLatest reads back.
                faceDetailRespModel.getFacedetail().save();
                faceDetailRespModel.save();
            }
            return new DBAccessResult<FaceDetailRespModel>(1, faceDetailRespModel);
        } else {
            return new DBAccessResult<>(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
