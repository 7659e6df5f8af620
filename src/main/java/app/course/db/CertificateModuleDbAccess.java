/*
 * Caches certificate-module responses in the local LitePal database, keyed by the request's
 * parents and itemId. The read override takes the first matching header row and then loads its
 * items through that header's database id, so items are found through the header and not through
 * the key. The write override replaces the cached header for the same key with the network
 * response and saves its items after it. A response with no items leaves the existing cache
 * untouched.
 */
package app.course.db;

import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.CertificateModuleReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateModuleRespModel;

import java.util.List;

import org.litepal.LitePal;

public class CertificateModuleDbAccess extends DbCacheHandler {
    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel reqModel, Class<? extends ResponseModel> aClass) {
        // The cast throws ClassCastException for any other request type; a null request passes the
        // cast and is caught by the check below.
        CertificateModuleReqModel requestModel = (CertificateModuleReqModel) reqModel;
        DBAccessResult result;
        if (null == requestModel || null == requestModel.getParents() || null == requestModel.getItemId()) {
            result = new DBAccessResult(103, "请求参数为null");
        } else {
            // Only the first match is used; any further rows for the same key are ignored.
            List<CertificateModuleRespModel> list = LitePal.where("parents=? and itemid=?", requestModel.getParents(),
                    requestModel.getItemId()).find(CertificateModuleRespModel.class);
            if (null == list || list.isEmpty()) {
                result = new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
            } else {
                CertificateModuleRespModel respModel = list.get(0);
                // Items are linked through the column LitePal names after the parent class plus
                // "_id", so this lookup depends on the header's database id rather than on parents
                // or itemId.
                List<CertificateModuleItemRespModel> itemRespModelList = LitePal.where("CertificateModuleRespModel_id=?", String.valueOf(respModel.getId())).find(CertificateModuleItemRespModel.class);
                respModel.setList(itemRespModelList);
                result = new DBAccessResult(1, respModel);
            }
        }
        return result;
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        CertificateModuleReqModel requestModel = (CertificateModuleReqModel) reqModel;
        DBAccessResult result;
        if (null != requestModel && null != respModel) {
            CertificateModuleRespModel certificateModuleRespModel = (CertificateModuleRespModel) respModel;
            // A null or empty item list skips both the delete and the save, yet the result below
            // still reports code 1 with the unsaved response.
            if ( null != certificateModuleRespModel.getList() && !certificateModuleRespModel.getList().isEmpty()){
                // Deleting first keeps one header per parents/itemId pair, so the query above
                // finds only the latest save.
                LitePal.deleteAll(CertificateModuleRespModel.class, "parents=? and itemid=?", requestModel.getParents(),
                        requestModel.getItemId());
                certificateModuleRespModel.setParents(requestModel.getParents());
                certificateModuleRespModel.setItemId(requestModel.getItemId());
                certificateModuleRespModel.save();
                List<CertificateModuleItemRespModel> certificateModuleItemRespModels = certificateModuleRespModel.getList();
                for (CertificateModuleItemRespModel module : certificateModuleItemRespModels) {
                    if (null != module){
                        module.save();
                    }
                }
            }
            result = new DBAccessResult(1, certificateModuleRespModel);

        } else {
            // Reached when either the request or the response is null.
            result = new DBAccessResult(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
        return result;
    }

}
