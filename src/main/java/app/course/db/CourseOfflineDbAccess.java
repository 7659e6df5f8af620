/*
 * Keeps an offline viewing history in LitePal, driven only by the "Type" extra rather than by
 * request and response models. Type 1 returns every record, type 2 deletes them all, and type 3
 * either inserts the record passed under "keyRecord" or, if one already exists for its parents and
 * itemId, updates only its finished flag. Any other value, including a missing Type (-1), returns
 * code 103.
 */
package app.course.db;

import android.content.ContentValues;
import android.content.Context;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseOfflineRespModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CourseOfflineDbAccess extends DbCacheHandler {
    @Override
    protected DBAccessResult updateLocal(Context context) {
        int type = getExtras().getInt("Type", -1);
        DBAccessResult result;
        switch (type) {
            case 1:
                List<CourseOfflineRespModel> modelList = LitePal.findAll(CourseOfflineRespModel.class);
                if (null != modelList && !modelList.isEmpty()) {
                    // An empty table yields code 10000 with a message instead of an empty list.
                    result = new DBAccessResult(10, (ArrayList<CourseOfflineRespModel>) modelList);
                } else result = new DBAccessResult(10000, "没有离线观看历史！");
                break;
            case 2:
                //清除所有离线观看历史
                LitePal.deleteAll(CourseOfflineRespModel.class);
                result = new DBAccessResult(10, "清除离线观看历史成功！");
                break;
            case 3:
                //记录离线观看历史
                CourseOfflineRespModel offlineRespModel = (CourseOfflineRespModel) getExtras().getSerializable("keyRecord");
                // Keyed by parents and itemId only, so one record is kept per course item. The
                // record must be present in the extras, since its getters are called without a
                // null check.
                List<CourseOfflineRespModel> offlineRespModels = LitePal.where("parents=? and itemid=?", offlineRespModel.getParents(),
                        offlineRespModel.getItemId()).find(CourseOfflineRespModel.class);
                if (null == offlineRespModels || offlineRespModels.isEmpty()) {
                    offlineRespModel.save();
                    result = new DBAccessResult(10, "添加离线观看历史成功！");
                } else {
                    //已存在则更新课程是否学习完成的状态。
                    ContentValues updateModel = new ContentValues();
                    // Only isFinish is written, so other fields of the stored record keep the
                    // values from its first save.
                    updateModel.put("isFinish", offlineRespModel.isFinish());
                    // Updates the first match by id; any other rows with the same key are left as
                    // they are.
                    int updatedRows = LitePal.update(CourseOfflineRespModel.class, updateModel, offlineRespModels.get(0).getId());
                    if (updatedRows > 0)
                        result = new DBAccessResult(10, "更新" + offlineRespModels.get(0).getItemId() + "学习状态成功！");
                    else
                        result = new DBAccessResult(103, "更新" + offlineRespModels.get(0).getItemId() + "学习状态失败！");
                }
                break;
            default:
                result = new DBAccessResult(103, "非法操作类型！");
        }
        return result;
    }
}
