/*
 * Caches teacher one-to-one detail responses in LitePal, keyed by tchparents, tchId, pageNum and
 * uids. saveModel replaces any row with that key and saves the response with its items.
 * queryLatest returns the first matching row with its items attached through the
 * onetoonedetailrespmodel_id column.
 */
package app.course.db;

import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.OneToOneDetailReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneDetailItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneDetailRespModel;

import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

public class OneToOneDetailDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel requestModel, Class<? extends ResponseModel> responseClass) {
        OneToOneDetailReqModel reqModel = (OneToOneDetailReqModel) requestModel;
        // Both tchparents and tchId must be non-null, otherwise the method returns code 103.
        // pageNum and uids are bound as they are.
        if (reqModel != null && reqModel.getTchparents() != null && reqModel.getTchId() != null) {
            List<OneToOneDetailRespModel> oneToOneDetailRespModels = LitePal.where("tchparents=? and tchid=? and pagenum=? and uids=?", reqModel.getTchparents(), reqModel.getTchId(), reqModel.getPageNum(),reqModel.getUids()).find(OneToOneDetailRespModel.class);
            if (oneToOneDetailRespModels != null && !oneToOneDetailRespModels.isEmpty()) {
                OneToOneDetailRespModel oneToOneDetailRespModel = oneToOneDetailRespModels.get(0);
                // The child items are fetched separately by the parent's generated id and set on
                // the model, even when that list is empty.
                List<OneToOneDetailItemRespModel> oneToOneDetailItemRespModels = LitePal.where("onetoonedetailrespmodel_id=?", String.valueOf(oneToOneDetailRespModel.getId())).find(OneToOneDetailItemRespModel.class);
                oneToOneDetailRespModel.setList(oneToOneDetailItemRespModels);
                return new DBAccessResult(1,oneToOneDetailRespModel);
            } else {
                return new DBAccessResult(101, context.getString(R.string.nodata));
            }
        } else {
            return new DBAccessResult(103, "请求参数为null");
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        OneToOneDetailReqModel reqModel = (OneToOneDetailReqModel) requestModel;
        if (responseModel != null) {
            OneToOneDetailRespModel respModel = (OneToOneDetailRespModel) responseModel;
            // The delete uses the same four fields as queryLatest, so a later read finds only the
            // row saved below.
            LitePal.deleteAll(OneToOneDetailRespModel.class, "tchparents=? and tchid=? and pagenum=? and uids=?",reqModel.getTchparents(),reqModel.getTchId(),reqModel.getPageNum(),reqModel.getUids());
            respModel.setUids(reqModel.getUids());
            respModel.setPageNum(reqModel.getPageNum());
            respModel.setTchparents(reqModel.getTchparents());
            respModel.setTchId(reqModel.getTchId());
            // classId and serviceId are copied from the request as they are, nulls included. They
            // are not part of the lookup key.
            respModel.setClassId(reqModel.getClassId());
            respModel.setServiceId(reqModel.getServiceId());
            respModel.save();
            List<OneToOneDetailItemRespModel> list = respModel.getList();
            // A null item list makes requireNonNull throw after the parent row has already been
            // saved.
            for (OneToOneDetailItemRespModel item : Objects.requireNonNull(list)) {
                item.save();
            }
            return new DBAccessResult(1, respModel);
        }
        return new DBAccessResult(0, context.getString(R.string.upload_data_abnormal));
    }
}
