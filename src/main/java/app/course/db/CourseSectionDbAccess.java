/*
 * Caches course sections per parents, itemId and user id, and keeps per-item video progress across
 * network refreshes. queryLatest loads the header and its items and stores the items in a static
 * list shared by every instance. saveModel then calls restoreProgress to copy start position and
 * play percent from that list onto the fresh items before deleting and rewriting the cache.
 * updateLocal either writes a new playback position to one item row (Type 0) or reruns queryLatest
 * with a request taken from the extras (Type 1), which also refreshes the shared list.
 */
package app.course.db;

import android.content.Context;
import android.text.TextUtils;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDetailsSectionReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionRespModel;

import java.util.List;

import org.litepal.LitePal;

import app.codec.SettingsStore;

public class CourseSectionDbAccess extends DbCacheHandler {

    /**
     * Static, so it is shared across handler instances and holds the items from the most recent
     * successful queryLatest on any of them; each query replaces it rather than merging into it.
     */
    public static List<CourseSectionItemRespModel> cachedSections;

    /**
     * 恢复并设置播放进度
     *
     * @param list
     */
    public static void restoreProgress(List<CourseSectionItemRespModel> list) {
        // 如果缓存中没有数据，不需要处理
        if (cachedSections == null || cachedSections.isEmpty()) return;
        // Matching is by parents and itemId. For each cached item only the first matching new item
        // receives its progress, and new items with no cached match keep the values they arrived
        // with. With c cached and n new items this takes up to c × n comparisons.
        for (CourseSectionItemRespModel cache : cachedSections) {
            // 从缓存中查找与此一致的缓存项
            for (CourseSectionItemRespModel section : list) {
                if (TextUtils.equals(cache.getParents(), section.getParents()) &&
                        TextUtils.equals(cache.getItemId(), section.getItemId())) {
                    // 设置播放进度信息
                    section.setStartPosition(cache.getStartPosition());
                    section.setPlayPercent(cache.getPlayPercent());
                    break;
                }
            }
        }
    }

    @Override
    protected DBAccessResult updateLocal(Context context) {
        int updateType = getExtras().getInt("Type", -1);
        String parents, itemId;
        switch (updateType) {
            case 0:
                //更新课程播放进度
                itemId = getExtras().getString("key_item_id");
                parents = getExtras().getString("key_parents");
                // Null extras become "" so the where arguments are never null.
                CourseSectionItemRespModel model = LitePal
                        .where("parents=? and itemid=? and uids=?", parents == null ? "" : parents,
                                itemId == null ? "" : itemId, SettingsStore.getStringOrDefault(context, "uids"))
                        .findFirst(CourseSectionItemRespModel.class);
                if (model == null) {
                    return new DBAccessResult<>(103, "更新课程进度失败！");
                } else {
                    // Missing extras default to 0, which still overwrites the start position but
                    // leaves the percent as it was.
                    int startPos = getExtras().getInt("VIDEO_PROGRESS", 0);
                    // The duration is read as a long and narrowed to int before the percent is
                    // computed.
                    int duration = (int) getExtras().getLong("VIDEO_DURATION", 0);
                    model.setStartPosition(startPos);
                    // Once an item reaches 100 its percent is never lowered, while the start
                    // position is still overwritten; rewatching a finished video from 30000 keeps
                    // 100.
                    if (model.getPlayPercent() != 100) {
                        // A position of -1 marks the video as finished, and 0 (or a duration of 0)
                        // leaves the percent unchanged. Otherwise, position 45000 of duration
                        // 180000 gives 25, and a position past the duration gives 100.
                        if (startPos == -1) model.setPlayPercent(100);
                        else if (startPos == 0 || duration <= 0) ;
                        else model.setPlayPercent((int) Math.min((startPos * 1.0f / duration) * 100, 100));
                    }
                    // update by id returns the number of rows changed; 0 is reported as failure.
                    if (model.update(model.getId()) > 0) {
                        return new DBAccessResult<>(10, "更新视频进度成功！");
                    } else {
                        return new DBAccessResult<>(103, "更新视频进度失败！");
                    }
                }
            case 1:
                //返回缓存数据
                return queryLatest(context, (CourseDetailsSectionReqModel) getExtras().getSerializable("key_mode"), null);
            default:
                return new DBAccessResult<>(103, "非法操作类型！");
        }
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel reqModel, Class<? extends ResponseModel> aClass) {
        CourseDetailsSectionReqModel requestModel = (CourseDetailsSectionReqModel) reqModel;
        if (null == requestModel || null == requestModel.getParents() || null == requestModel.getItemId()) {
            return new DBAccessResult(103, "请求参数为null");
        } else {
            List<CourseSectionRespModel> list = LitePal.where("parents=? and itemid=? and uids=?", requestModel.getParents(),
                    requestModel.getItemId(), requestModel.getUids()).find(CourseSectionRespModel.class);
            if (null == list || list.isEmpty()) {
                return new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
            } else {
                CourseSectionRespModel respModel = list.get(0);
                List<CourseSectionItemRespModel> items = LitePal.where("coursesectionrespmodel_id=?", String.valueOf(respModel.getId())).find(CourseSectionItemRespModel.class);
                // The shared list is replaced even when items is empty, which makes the next
                // restoreProgress return early.
                cachedSections = items;
                respModel.setList(items);
                return new DBAccessResult(1, respModel);
            }
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        CourseDetailsSectionReqModel requestModel = (CourseDetailsSectionReqModel) reqModel;
        if (null == requestModel || null == requestModel.getParents() || null == requestModel.getItemId()) {
            return new DBAccessResult(103, "请求参数为null");
        } else {
            if (null != respModel) {
                CourseSectionRespModel courseSectionRespModel = (CourseSectionRespModel) respModel;
                // Runs before the delete, while cachedSections still holds the items read from the
                // old rows, so the rewritten items keep their progress.
                restoreProgress(courseSectionRespModel.getList());
                LitePal.deleteAll(CourseSectionRespModel.class, "parents=? and itemid=? and uids=?", requestModel.getParents(),
                        requestModel.getItemId(), requestModel.getUids());
                courseSectionRespModel.setParents(requestModel.getParents());
                courseSectionRespModel.setItemId(requestModel.getItemId());
                courseSectionRespModel.setUids(requestModel.getUids());
                courseSectionRespModel.save();
                // The header is saved first, then each item. Each item is stamped with the
                // request's uids, which updateLocal filters on when it writes progress.
                for (CourseSectionItemRespModel item : courseSectionRespModel.getList()) {
                    item.setUids(requestModel.getUids());
                    item.save();
                }
                return new DBAccessResult(1, courseSectionRespModel);
            } else {
                // A null response writes nothing and returns code 0.
                return new DBAccessResult(0, context.getString(R.string.ErrorNotice_No_NetData));
            }
        }
    }
}
