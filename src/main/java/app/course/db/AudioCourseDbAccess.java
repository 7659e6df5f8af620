/*
 * Caches the audio course "about" data locally with LitePal: one AudioCourseAboutRespModel row per
 * parents and itemId pair, plus its RecommendListRespModel children. saveModel deletes the old row
 * for the request's key and saves the children and then the parent. queryLatest loads the first
 * row for that key and attaches its children. Results use DBAccessResult codes: 1 for data, 101
 * when nothing is cached and 0 when the response was null.
 */
package app.course.db;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.AudioCourseAboutRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * 音频课程相关推荐的本地缓存读写
 */
public class AudioCourseDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel responseModel, Class<? extends ResponseModel> respClazz) {
        CourseAboutReqModel reqModel = (CourseAboutReqModel) responseModel;
        List<AudioCourseAboutRespModel> list = LitePal.where("parents=? and itemId=? ", reqModel.getParents(), reqModel.getItemId()).find(AudioCourseAboutRespModel.class);

        if (list != null && !list.isEmpty()) {
            // Only the first match is used if several rows share the key.
            AudioCourseAboutRespModel audioCourseAboutRespModel = list.get(0);

            // Children are found by the foreign-key column that links them to this parent row's
            // id.
            List<RecommendListRespModel> listRespModels = LitePal.where("audiocourseaboutrespmodel_id=?", String.valueOf(audioCourseAboutRespModel.getId())).find(RecommendListRespModel.class);
            if (listRespModels != null && !listRespModels.isEmpty()) {
                audioCourseAboutRespModel.setList(listRespModels);
            }
            return new DBAccessResult(1, audioCourseAboutRespModel);
        }
        return new DBAccessResult(101, context.getString(R.string.no_course_label));
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel responseModel, ResponseModel tResponseModel) {
        CourseAboutReqModel reqModel = (CourseAboutReqModel) responseModel;
        DBAccessResult result;
        if (tResponseModel != null) {
            AudioCourseAboutRespModel audioCourseAboutRespModel = (AudioCourseAboutRespModel) tResponseModel;

            // Removing the previous row first keeps a single cached row per key, and the children
            // are saved before the parent.
            LitePal.deleteAll(AudioCourseAboutRespModel.class, "parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId());
            List<RecommendListRespModel> list = audioCourseAboutRespModel.getList();
            if (list != null && !list.isEmpty()) {
                for (RecommendListRespModel respModel : list) {
                    respModel.save();
                }
            }
            audioCourseAboutRespModel.save();
            result = new DBAccessResult(1, audioCourseAboutRespModel);
        }else{
            result = new DBAccessResult(0, "CourseCommentRespModel-responseModel返回数据为空.");
        }


        return result;
    }
}
