/*
 * Caches one-to-one listing responses in a LitePal database, keyed by the request's parents,
 * classId, pageNum, uids and serviceId. saveModel deletes any row with that key, writes the key
 * onto the response, and saves the response and its items. queryLatest reads the first matching
 * row back and attaches its items through the onetoonerespmodel_id column. Both methods bind a
 * null classId or serviceId as "", so a save and a later read with the same request build the same
 * key.
 */
package app.course.db;

import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.OneToOneReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneRespModel;

import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

public class OneToOneDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel requestModel, Class<? extends ResponseModel> responseClass) {
        OneToOneReqModel reqModel = (OneToOneReqModel) requestModel;
        // A null request or a null parents returns code 103 before any query runs. The other key
        // fields are not checked here.
        if (reqModel != null && reqModel.getParents() != null) {
            // Every key field is bound as a string argument. Only the first matching row is used
            // if several exist.
            List<OneToOneRespModel> oneToOneRespModels=LitePal.where("parents=? and classid=? and pagenum=?  and uids=?  and serviceId=?",reqModel.getParents(),reqModel.getClassId()==null? "":reqModel.getClassId(),reqModel.getPageNum(),reqModel.getUids(),reqModel.getServiceId()!=null?reqModel.getServiceId():"").find(OneToOneRespModel.class);
            if (oneToOneRespModels != null && !oneToOneRespModels.isEmpty()) {
                OneToOneRespModel oneToOneRespModel = oneToOneRespModels.get(0);
                // The items are loaded with a second query on the parent's generated id. An empty
                // result is still set as the list.
                List<OneToOneItemRespModel> oneToOneItemRespModels = LitePal.where("onetoonerespmodel_id=?", String.valueOf(oneToOneRespModel.getId())).find(OneToOneItemRespModel.class);
                oneToOneRespModel.setList(oneToOneItemRespModels);
                return new DBAccessResult(1,oneToOneRespModel);
            } else {
                // Code 101 means no cached row exists for this key, so the caller has nothing
                // local to show.
                return new DBAccessResult(101, context.getString(R.string.nodata));
            }
        } else {
            return new DBAccessResult(103, "请求参数为null");
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        OneToOneReqModel reqModel = (OneToOneReqModel) requestModel;
        // A null response returns code 0 without touching the table. The request is read only on
        // the non-null path.
        if (responseModel != null) {
            OneToOneRespModel respModel = (OneToOneRespModel) responseModel;
            // The delete and the stored row take classId and serviceId from the request, bound as
            // "" when null, the same way reads do.
            LitePal.deleteAll(OneToOneRespModel.class, "parents=? and classid=? and pagenum=? and uids=? and serviceid=?",reqModel.getParents(),reqModel.getClassId()==null? "":reqModel.getClassId(),reqModel.getPageNum(),reqModel.getUids(),reqModel.getServiceId()!=null?reqModel.getServiceId():"");
            // The request's key fields are copied onto the model so the next queryLatest can match
            // it; the server's classId and serviceId are put back after saving, as the caller reads
            // them.
            String classId = respModel.getClassId(), serviceId = respModel.getServiceId();
            respModel.setParents(reqModel.getParents());
            respModel.setClassId(reqModel.getClassId()==null? "":reqModel.getClassId());
            respModel.setServiceId(reqModel.getServiceId()!=null?reqModel.getServiceId():"");
            respModel.setPageNum(reqModel.getPageNum());
            respModel.setUids(reqModel.getUids());
            respModel.save();
            respModel.setClassId(classId);
            respModel.setServiceId(serviceId);
            List<OneToOneItemRespModel> list = respModel.getList();
            // requireNonNull throws a NullPointerException on a null item list, and by then the
            // parent row has already been saved.
            for (OneToOneItemRespModel item : Objects.requireNonNull(list)) {
                item.save();
            }
            return new DBAccessResult(1, respModel);
        }
        return new DBAccessResult(0, context.getString(R.string.upload_data_abnormal));
    }
}
