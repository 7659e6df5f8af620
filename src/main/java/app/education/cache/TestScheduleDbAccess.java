/*
 * Caches paged evaluation schedule lists keyed by pagenum and uids. saveModel writes each
 * TestScheduleItemRespModel before the TestScheduleRespModel row. queryLatest loads the row for
 * the page and user, then its items through the testschedulerespmodel_id column.
 */
package app.education.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.reqmodel.TestScheduleReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.TestScheduleItemRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.TestScheduleRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * <p>@Title:          TestScheduleDbAccess
 * <p>@Description:    考评数据缓存
 */

public class TestScheduleDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel request, Class<? extends ResponseModel> aClass) {
        // Returns 1 with the page and its items, or 101 with the ErrorNotice_No_Cache string when
        // no row matches both pagenum and uids.
        TestScheduleReqModel testScheduleReqModel = (TestScheduleReqModel) request;
        // Each page is its own entry; for example, pages 1 and 2 for one user are two separate
        // rows.
        List<TestScheduleRespModel> respModels = LitePal.where("pagenum=? and uids=?", testScheduleReqModel.getPageNum(), testScheduleReqModel.getUids()).find(TestScheduleRespModel.class);
        if (respModels != null && !respModels.isEmpty()) {
            TestScheduleRespModel respModel = respModels.get(0);
            List<TestScheduleItemRespModel> itemRespModels = LitePal.where("testschedulerespmodel_id=?", String.valueOf(respModel.getId())).find(TestScheduleItemRespModel.class);
            respModel.setList(itemRespModels);
            return new DBAccessResult<TestScheduleRespModel>(1, respModel);
        }
        return new DBAccessResult<>(101, context.getString(R.string.ErrorNotice_No_Cache));
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel request, ResponseModel responseModel) {
        TestScheduleReqModel reqModel = (TestScheduleReqModel) request;
        // A null response returns 0 with the ErrorNotice_No_NetData string.
        if (null != responseModel) {
            TestScheduleRespModel respModel = (TestScheduleRespModel) responseModel;
            // A null or empty item list skips both the delete and the save, so the older cached
            // page stays, while the new response is still returned with code 1.
            if(respModel.getList() != null && !respModel.getList().isEmpty()){
                //先删除数据
                LitePal.deleteAll(TestScheduleRespModel.class, "pagenum=? and uids=?", reqModel.getPageNum(), reqModel.getUids());
                //保存数据
                for(TestScheduleItemRespModel itemRespModels : respModel.getList()){
                    // Items are saved before the main row so its save can link them for the query.
                    itemRespModels.save();
                }
                // The key fields come from the request, so the next query with the same page and
                // uids matches this row.
                respModel.setPageNum(reqModel.getPageNum());
                respModel.setUids(reqModel.getUids());
                respModel.save();
            }

            return new DBAccessResult<TestScheduleRespModel>(1, respModel);
        } else {
            return new DBAccessResult<>(0, context.getString(R.string.ErrorNotice_No_NetData));
        }
    }
}
