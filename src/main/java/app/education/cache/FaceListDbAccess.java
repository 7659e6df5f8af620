/*
 * Caches the private live list per combination of the request's isBuyOnly flag and uids. The main
 * SpecialFaceListRespModel row and each FaceListBeanRespModel item both carry the uids value. That
 * lets saveModel clear one user's cache with two deletes, and lets queryLatest load items filtered
 * by both the main row id and uids.
 */
package app.education.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.reqmodel.FaceListReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FaceListBeanRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialFaceListRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * 名称：私播 数据缓存
 */

public class FaceListDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> responseClass) {
        // The main row is matched on both the buy-only flag and uids, but saveModel deletes by
        // uids alone, so saving one flag value removes the entry cached for the other.
        FaceListReqModel faceListReqModel = (FaceListReqModel) request;
        //从数据库获取私播主表数据
        List<SpecialFaceListRespModel> list = LitePal.where("isBuyOnly=? and uids=?", faceListReqModel.isBuyOnly(),faceListReqModel.getUids()).find(SpecialFaceListRespModel.class);
        if (list != null && !list.isEmpty()) {
            SpecialFaceListRespModel resp = list.get(0);
            //从数据库获取私播数据
            List<FaceListBeanRespModel> facetoface = LitePal.where("specialfacelistrespmodel_id=? and uids=?", String.valueOf(resp.getId()), faceListReqModel.getUids()).find(FaceListBeanRespModel.class);
            // Items were read through the specialfacelistrespmodel_id link column plus uids, so an
            // item row must match both to be attached.
            resp.setFacetoface(facetoface);
            return new DBAccessResult<>(1, resp);
        }

        return new DBAccessResult<>(101, context.getString(R.string.ErrorNotice_No_Cache));
    }

    /**
     * A null response returns code 0 with the ErrorNotice_No_NetData string and deletes nothing.
     */
    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        FaceListReqModel faceListReqModel = (FaceListReqModel) request;
        // 私播数据缓存
        if (null != responseModel) {
            // Old rows are removed before the empty-list check below, so a response with no items
            // clears this user's cache and stores nothing; queryLatest then returns 101.
            LitePal.deleteAll(SpecialFaceListRespModel.class, " uids=?", faceListReqModel.getUids());
            LitePal.deleteAll(FaceListBeanRespModel.class, "uids=?", faceListReqModel.getUids());
            SpecialFaceListRespModel resp = (SpecialFaceListRespModel) responseModel;

            resp.setForCache("forCache");
            //获取私播全部数据
            List<FaceListBeanRespModel> list = resp.getFacetoface();
            if(list != null && !list.isEmpty()){ //保存结果不为空
                //保存主表数据
                resp.setBuyOnly(faceListReqModel.isBuyOnly());
                // The key fields come from the request rather than the response, so the lookup in
                // queryLatest matches what was asked for.
                resp.setUids(faceListReqModel.getUids());
                resp.save();
                //保存私播数据
                for(FaceListBeanRespModel faceListBeanRespModel : list){
                    faceListBeanRespModel.setUids(faceListReqModel.getUids());
                    faceListBeanRespModel.save();
                }
            }
            return new DBAccessResult<SpecialFaceListRespModel>(1, resp);
        } else {
            return new DBAccessResult<>(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
