/*
 * Caches course "about" data in LitePal, keyed by parents and itemId. Reading takes the first
 * header for the key and attaches the items linked to its database id. Writing removes the headers
 * for the key, saves every item and then the header, and reports code 1 with the response.
 */
package app.course.db;

import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAboutItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAboutRespModel;

import java.util.List;

import org.litepal.LitePal;

public class CourseAboutDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel reqModel, Class<? extends ResponseModel> aClass) {
        CourseAboutReqModel requestModel = (CourseAboutReqModel) reqModel;
        // Either key missing yields code 103 before any database access.
        if (null == requestModel.getParents() || null == requestModel.getItemId()) {
            return new DBAccessResult(103, "请求参数为null");
        } else {
            // The column is written "itemId" here and "itemid" in the delete below; SQLite column
            // names ignore case, so both refer to the same column.
            List<CourseAboutRespModel> list = LitePal.where("parents=? and itemId=? ", requestModel.getParents(),
                    requestModel.getItemId()).find(CourseAboutRespModel.class);
            if (null == list || list.isEmpty()) {
                return new DBAccessResult(101, "CourseCommentRespModel 无本地数据");
            } else {
                // Only the first header is used when several match.
                CourseAboutRespModel courseAboutRespModel = list.get(0);
                List<CourseAboutItemRespModel> itemList = LitePal.where("CourseAboutRespModel_id=? ",String.valueOf(courseAboutRespModel.getId())).find(CourseAboutItemRespModel.class);
                // With no linked items the list is not replaced, so callers see whatever list the
                // model holds by default rather than an empty one.
                if (null != itemList && !itemList.isEmpty()){
                    courseAboutRespModel.setList(itemList);
                }
                return new DBAccessResult(1, courseAboutRespModel);
            }
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        CourseAboutReqModel requestModel = (CourseAboutReqModel) reqModel;
        DBAccessResult result;
        if (null != respModel) {
            CourseAboutRespModel courseCommentRespModel = (CourseAboutRespModel) respModel;
            // The delete runs whether or not the response carries items, so even an empty response
            // clears the old cache for this key.
            LitePal.deleteAll(CourseAboutRespModel.class, "parents=? and itemid=?", requestModel.getParents(),
                    requestModel.getItemId());
            List<CourseAboutItemRespModel> aboutItemRespModels = courseCommentRespModel.getList();
            if (null != aboutItemRespModels && !aboutItemRespModels.isEmpty()) {
                // Items are saved before the header here.
                for (CourseAboutItemRespModel courseAboutItemRespModel : aboutItemRespModels) {
                    courseAboutItemRespModel.save();
                }
            }
            courseCommentRespModel.save();
            result = new DBAccessResult(1, courseCommentRespModel);
        } else {
            // A null response writes nothing and returns code 0.
            result = new DBAccessResult(0, "CourseCommentRespModel-responseModel返回数据为空.");
        }
        return result;
    }


}
