/*
 * Caches certificate courses locally with LitePal, keyed by parents and itemId, each with a list
 * of CertificateCourseItemRespModel rows. saveModel drops trial items and saves the rest. It then
 * stamps the request's key onto the course and saves it after deleting any older row for that key.
 * queryLatest reads the first row for the key back with its items. Results use DBAccessResult
 * codes: 1 for data, 101 for nothing cached, 103 for a missing key and 0 for a null response.
 */
package app.course.db;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.CertificateCourseReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * 证书课程
 * 证书课程(该类提供从数据库中获取证书课程的操作)
 *
 */

public class CertificateCourseDbAccess extends DbCacheHandler {
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel responseModel, Class<? extends ResponseModel> respClazz) {
        CertificateCourseReqModel
        reqModel = (CertificateCourseReqModel) responseModel;
        // Both key parts must be non-null because they become the query's arguments; a missing one
        // returns 103 without touching the database.
        if(reqModel.getParents()==null||reqModel.getItemId()==null){
            return new DBAccessResult(103,"请求参数为null");
        }
        List<CertificateCourseRespModel> readData = LitePal.where("parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId()).find(CertificateCourseRespModel.class);
        if (readData != null && !readData.isEmpty()) {
            CertificateCourseRespModel certificateCourseRespModel = readData.get(0);
            List<CertificateCourseItemRespModel> list = LitePal.where("CertificateCourseRespModel_id=?", String.valueOf(certificateCourseRespModel.getId())).find(CertificateCourseItemRespModel.class);
            // The item list is set even when the query finds none.
            certificateCourseRespModel.setList(list);

            return new DBAccessResult(1,certificateCourseRespModel);
        }
        return new DBAccessResult(101, context.getString(R.string.no_course_label));
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel responseModel, ResponseModel tResponseModel) {
        CertificateCourseReqModel reqModel = (CertificateCourseReqModel) responseModel;
        DBAccessResult ret;
        if(tResponseModel!=null){
            CertificateCourseRespModel ret_model = (CertificateCourseRespModel) tResponseModel;
            LitePal.deleteAll(CertificateCourseRespModel.class, "parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId());
            if (ret_model.getList()!=null && !ret_model.getList().isEmpty()) {
                for(int i=0;i<ret_model.getList().size();i++){
                    CertificateCourseItemRespModel itemBean = ret_model.getList().get(i);
                    // Items whose title contains "试听" are dropped before saving, so titles must be
                    // non-null here.
                    if(itemBean.getTitle().contains("试听")){
                        ret_model.getList().remove(i);
                        // 删除后下一项移到当前位置
                        i--;
                    }
                }
                // The surviving items are saved before the course that links to them.
                List<CertificateCourseItemRespModel> list = ret_model.getList();
                for (CertificateCourseItemRespModel certificateCourseItemRespModel : list) {
                    certificateCourseItemRespModel.save();
                }
            }

            // The key comes from the request, not the response, so a later queryLatest with the
            // same request finds this row.
            ret_model.setParents(reqModel.getParents());
            ret_model.setItemId(reqModel.getItemId());
            ret_model.save();
            ret = new DBAccessResult(1,ret_model);
        }else{
            ret = new DBAccessResult(0,context.getString(R.string.no_data_label));
        }
        return ret;
    }
}
