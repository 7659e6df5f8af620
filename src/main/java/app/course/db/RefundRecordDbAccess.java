/*
 * Clears local data for refunded courses when updateLocal is called with Type 3. Each refunded
 * item's deleteKey goes into one OR condition. That condition first finds the section items whose
 * downloaded files are deleted, then removes cached rows from seven model tables. Finally it
 * broadcasts the refunded list. Any other Type returns code 103.
 */
package app.course.db;

import android.content.Context;
import android.content.Intent;

import app.cachedb.DbCacheHandler;
import app.download2.CourseFileUtils;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateModuleRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDeleteItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class RefundRecordDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult updateLocal(Context context) {
        int type = getExtras().getInt("Type", -1);
        if (type == 3) {
            ArrayList<CourseDeleteItemRespModel> list = getExtras().getParcelableArrayList("Refund");
            // An empty list returns success without querying, deleting or broadcasting anything. A
            // null list from the extras would throw here.
            if (list.isEmpty()) {
                return new DBAccessResult(10,"清除退费记录成功！");
            }

            // 删除视频文件
            String[] params = new String[list.size() + 1];
            // params[0] holds the condition and the rest hold the keys. For items with
            // deleteKey 7 and 8, params is {"deleteKey=? or deleteKey=?", "7", "8"}.
            for (int i=0; i<list.size(); i++) {
                params[0] = i == 0 ? "deleteKey=?" : params[0] + " or deleteKey=?";
                params[i+1] = String.valueOf(list.get(i).getDeleteKey());
            }
            // LitePal takes the whole array, with params[0] as the condition and the remaining
            // entries as its bound arguments.
            List<CourseSectionItemRespModel> allCourseSectionItem = LitePal.where(params).find(CourseSectionItemRespModel.class);
            for (CourseSectionItemRespModel model : allCourseSectionItem) {
                // The file key and media type come from each matched section item row, so the
                // files are located before any cached rows are deleted.
                String key = CourseFileUtils.buildFileKey(model.getParents(), model.getItemType(), model.getItemId());
                CourseFileUtils.deleteCourseFile(context, key, model.getMediaType());
            }

            // 清除所有缓存数据
            LitePal.deleteAll(CertificateModuleRespModel.class, params);
            // The same params array is reused for every table, so each of these model classes is
            // matched on its own deleteKey column.
            LitePal.deleteAll(CertificateCourseRespModel.class, params);
            LitePal.deleteAll(CourseDetailsRespModel.class, params);
            LitePal.deleteAll(CourseSectionRespModel.class, params);
            LitePal.deleteAll(CourseAnswerRespModel.class, params);
            LitePal.deleteAll(CourseCommentRespModel.class, params);
            LitePal.deleteAll(PlayHistoryItemRespModel.class, params);

            // 发送删除通知
            Intent inten = new Intent("com.hmy.service.ACTION_DELETE");
            // The refunded list travels under a key taken from a string resource. The broadcast is
            // sent only after all the deletions finish.
            inten.putParcelableArrayListExtra(context.getString(R.string.course_desc_bundle_course), list);
            context.sendBroadcast(inten);
            return new DBAccessResult(10,"清除退费记录成功！");
        }
        return new DBAccessResult(103,"非法操作类型！");
    }
}
