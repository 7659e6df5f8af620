/*
 * Caches course details per parents, itemId and user id in LitePal, with their chapters linked
 * through the header's database id. It also offers two local operations chosen by the "Type"
 * extra. Reading stores the header it finds in an instance field. A later save on the same
 * instance copies that header's current-course index into the fresh response before replacing the
 * row, so the learner's position survives a refresh. The index can also be read or changed in
 * place through the local operation, without a network response.
 */
package app.course.db;

import android.content.ContentValues;
import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDetailsRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.codec.SettingsStore;

public class CourseDetailsDbAccess extends DbCacheHandler {
    /**
     * Header from the last successful queryLatest on this instance; while it is null,
     * copyCurCourseIndex does nothing.
     */
    private CourseDetailsRespModel cachedDetails;

    @Override
    protected DBAccessResult updateLocal(Context context) {
        // A missing "Type" gives -1, which takes the default branch and defers to the base class.
        int updateType = getExtras().getInt("Type",-1);
        String parents = getExtras().getString("key_parents");
        String itemId = getExtras().getString("key_item_id");
        switch (updateType){
            case 0:
                // The user id comes from SettingsStore rather than from a request, so only rows
                // whose stored uids equals that setting match.
                List<CourseDetailsRespModel> courseDetailsRespModels = LitePal
                        .where("parents=? and itemid=? and uids=?",parents, itemId, SettingsStore.getStringOrDefault(context, "uids"))
                        .find(CourseDetailsRespModel.class);
                if (null != courseDetailsRespModels && !courseDetailsRespModels.isEmpty()){
                    // 返回查找到的结果
                    return new DBAccessResult<>(10, courseDetailsRespModels.get(0));
                } else break;
            case 1:
                // 更新当前进度的缓存定位
                ContentValues updateModel = new ContentValues();
                // Only the curcourseindex column is set; every other column of the matched rows
                // keeps its value.
                updateModel.put("curcourseindex", getExtras().getString("key_course_index"));
                int updatedRows = LitePal.updateAll(CourseDetailsRespModel.class, updateModel,
                        "parents=? and itemid=? and uids=?", parents, itemId,
                        SettingsStore.getStringOrDefault(context, "uids"));
                // updateAll returns the number of rows changed, so 0 means no cached details exist
                // for this course and user.
                if (updatedRows > 0)
                    return new DBAccessResult<>(10, "更新" + itemId + "课程进度成功！");
                else return new DBAccessResult<>(103, "更新" + itemId + "课程进度失败！");
            default:
                break;
        }
        return super.updateLocal(context);
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel reqModel, Class<? extends ResponseModel> aClass) {
        CourseDetailsReqModel requestModel = (CourseDetailsReqModel) reqModel;
        DBAccessResult result;
        // Any of the null checks failing yields code 103 without touching the database.
        if (null == requestModel || null == requestModel.getParents() || null == requestModel.getItemId()) {
            result = new DBAccessResult(103, "请求参数为null");
        } else {
            // Unlike updateLocal, the user id here comes from the request.
            List<CourseDetailsRespModel> list = LitePal.where("parents=? and itemid=? and uids=?", requestModel.getParents(),
                    requestModel.getItemId(), requestModel.getUids()).find(CourseDetailsRespModel.class);
            if (null == list || list.isEmpty()) {
                result = new DBAccessResult(101, "无本地缓存数据");
            } else {
                CourseDetailsRespModel courseDetailsRespModel = list.get(0);
                if (courseDetailsRespModel != null) {
                    // Kept so that the next saveModel on this instance can carry this header's
                    // index into the new response.
                    cachedDetails = courseDetailsRespModel;
                    //查询章数据
                    List<CourseChapterRespModel> chapterRespModelList = LitePal.where("coursedetailsrespmodel_id=?", String.valueOf(courseDetailsRespModel.getId())).find(CourseChapterRespModel.class);
                    // Chapters are attached only when some exist; otherwise the model's default
                    // list is left in place.
                    if (null != chapterRespModelList && !chapterRespModelList.isEmpty()) {
                        courseDetailsRespModel.setList(chapterRespModelList);
                    }
                    result = new DBAccessResult(1, courseDetailsRespModel);
                } else {
                    result = new DBAccessResult(101, "无本地缓存数据");
                }
            }
        }
        return result;
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        CourseDetailsReqModel requestModel = (CourseDetailsReqModel) reqModel;
        DBAccessResult result;
        if (null != respModel) {
            CourseDetailsRespModel courseDetailsRespModel = (CourseDetailsRespModel) respModel;
            // 拷贝课程进度的定位索引
            copyCurCourseIndex(courseDetailsRespModel);
            //如果存在之前的数据的，需要删除处理
            LitePal.deleteAll(CourseDetailsRespModel.class, "parents=? and itemid=? and uids=?", requestModel.getParents(),
                    requestModel.getItemId(), requestModel.getUids());
            // Stamps the full cache key onto the response so the query above can find it again.
            courseDetailsRespModel.setParents(requestModel.getParents());
            courseDetailsRespModel.setItemId(requestModel.getItemId());
            courseDetailsRespModel.setUids(requestModel.getUids());

            List<CourseChapterRespModel> chapterRespModelList = courseDetailsRespModel.getList();
            if (null != chapterRespModelList && !chapterRespModelList.isEmpty()) {
                for (CourseChapterRespModel item : chapterRespModelList) {
                    // Chapters are saved before the header.
                    item.save();
                }
            }
            courseDetailsRespModel.save();
            result = new DBAccessResult(1, courseDetailsRespModel);
        } else {
            // A null response writes nothing and returns code 0.
            result = new DBAccessResult(0, "courseDetailsRespModel返回数据为空.");
        }
        return result;
    }

    /**
     * 从缓存中copy当前课程进度
     * @param courseDetailsResp
     */
    public void copyCurCourseIndex(CourseDetailsRespModel courseDetailsResp) {
        // Without a prior successful query on this instance there is nothing to copy, and the
        // response keeps the index it arrived with. Otherwise the cached value wins: a cached
        // index of "4" replaces whatever the network sent.
        if (null == cachedDetails) return;
        courseDetailsResp.setCurCourseIndex(cachedDetails.getCurCourseIndex());
    }
}
