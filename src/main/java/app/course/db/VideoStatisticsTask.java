/*
 * Keeps video playback statistics in a LitePal database and mirrors changes into the shared
 * in-memory list VideoStatisticsManager.pendingStatistics. The single entry point, updateLocal,
 * reads an integer Type from the extras and dispatches on it: 0 loads all stored statistics with
 * their item rows, 1 records a play outcome, 2 deletes rows named in a passed list, 3 counts item
 * rows, 4 increments a play count, and 5 increments an interruption count. Rows are matched by the
 * triple parents, itemId and videoUrl. The first matching row's stored counts are read once and
 * then used for the database update, the incoming model and the pending copy.
 */
package app.course.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsRespModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;
import app.course2.VideoStatisticsManager;

/**
 * Gets its input through getExtras(). Each DBAccessResult is built with a status code first and
 * then either data or a message.
 */
public class VideoStatisticsTask extends DbCacheHandler{
    @Override
    protected DBAccessResult updateLocal(Context context) {
        // A missing Type defaults to -1, which falls to the default branch and returns status 103.
        int type = getExtras().getInt("Type",-1);
        switch (type){
            case 0:// 全量查询
                // findAll is called without eager loading, so the item list of each parent is
                // fetched by its foreign key column videostatisticsrespmodel_id and attached with
                // setList. With N parents this runs N+1 queries.
                List<VideoStatisticsRespModel> pendingList = LitePal.findAll(VideoStatisticsRespModel.class);
                for (VideoStatisticsRespModel pending : pendingList){
                    List<VideoStatisticsItemRespModel> items = LitePal.where("videostatisticsrespmodel_id=?",String.valueOf(pending.getId())).find(VideoStatisticsItemRespModel.class);
                    pending.setList(items);
                }
                if(!pendingList.isEmpty()){
                    // The result is wrapped in a CopyOnWriteArrayList, the same type that case 2
                    // casts its key_list_items extra to.
                    return new DBAccessResult<>(10,new CopyOnWriteArrayList<>(pendingList));
                }else{
                    return new DBAccessResult<>(103,"没有统计历史！");
                }

            case 1:// 更新一条数据
                VideoStatisticsRespModel respModel = (VideoStatisticsRespModel) getExtras().getSerializable("key_model");
                // OperationType "0" counts a play outcome and "1" stores a fresh row with a zero
                // play count. Any other value saves nothing and still returns status 10 at the end
                // of this case.
                if (TextUtils.equals(respModel.getOperationType(),"0")){
                    // The three key fields must all be present because they form the lookup key.
                    // Otherwise status 103 is returned.
                    if (respModel.getParents() != null && respModel.getItemId() != null && respModel.getVideoUrl() != null){
                        List<VideoStatisticsRespModel> list = LitePal.where("parents=? and itemid=? and videoUrl=?",
                                respModel.getParents(),respModel.getItemId(),respModel.getVideoUrl()).find(VideoStatisticsRespModel.class);
                        if(list != null && !list.isEmpty()){
                            // Only the first match is used, and any further rows with the same key
                            // are left unchanged.
                            VideoStatisticsRespModel model = list.get(0);
                            List<VideoStatisticsItemRespModel> items = respModel.getList();
                            // A non-empty item list counts as a failure: failedcount grows by the
                            // number of items, so a stored 2 with 3 items becomes 5. A null or
                            // empty list counts one success. playcount grows by one either way,
                            // and respModel gets the same new values so it agrees with the stored
                            // row.
                            ContentValues values = new ContentValues();
                            values.put("playcount",model.getPlayCount()+1);
                            respModel.setPlayCount(model.getPlayCount()+1);
                            if (items != null && !items.isEmpty()){
                                values.put("failedcount",model.getFailedCount()+items.size());
                                respModel.setFailedCount(model.getFailedCount()+items.size());
                            }else{
                                values.put("successcount",model.getSuccessCount()+1);
                                respModel.setSuccessCount(model.getSuccessCount()+1);
                            }
                            // Writes only the columns in values to the row with model's id and
                            // leaves the other columns as stored.
                            LitePal.update(VideoStatisticsRespModel.class,values,model.getId());

                            if(items != null && !items.isEmpty()){
                                for (VideoStatisticsItemRespModel item : items){
                                    // Each item is linked to the stored row rather than to
                                    // respModel, so its foreign key points at the existing parent
                                    // id.
                                    item.setRespModel(model);
                                    item.save();
                                }
                            }

                            // Looks for a pending entry with the same key. On a match that entry
                            // is updated in place and the method returns early, which skips the
                            // append further down so no duplicate entry is added.
                            if (VideoStatisticsManager.pendingStatistics != null){
                                try {
                                    for (int i = 0; i<VideoStatisticsManager.pendingStatistics.size(); i++){
                                        VideoStatisticsRespModel pending = VideoStatisticsManager.pendingStatistics.get(i);
                                        if (TextUtils.equals(pending.getParents(),respModel.getParents()) &&
                                                TextUtils.equals(pending.getItemId(),respModel.getItemId()) &&
                                                TextUtils.equals(pending.getVideoUrl(),respModel.getVideoUrl())){
                                            // The new totals are computed as model's pre-update
                                            // values plus the same increments, so the pending
                                            // entry ends with the same counts as the database.
                                            pending.setPlayCount(model.getPlayCount()+1);
                                            if (items != null && !items.isEmpty()){
                                                if (pending.getList() == null){
                                                    pending.setList(new ArrayList<VideoStatisticsItemRespModel>());
                                                }
                                                pending.getList().addAll(items);
                                                pending.setFailedCount(model.getFailedCount()+items.size());
                                            }else{
                                                pending.setSuccessCount(model.getSuccessCount()+1);
                                            }
                                            return new DBAccessResult<>(10,"更新统计成功！");
                                        }
                                    }
                                }catch (Exception e){
                                    // After an exception the scan ends and control falls through
                                    // to appending respModel below.
                                    e.printStackTrace();
                                }
                            }

                        }else{
                            // With no stored row, a new row starts with failedcount set to the
                            // item count, or with successcount 1 if there are no items.
                            List<VideoStatisticsItemRespModel> items = respModel.getList();
                            if (items != null && !items.isEmpty()){
                                respModel.setFailedCount(items.size());
                                for (VideoStatisticsItemRespModel item : items){
                                    item.save();
                                }
                            }else{
                                respModel.setSuccessCount(1);
                            }

                            respModel.save();
                        }

                        // Reached when a new row was saved, when no pending entry matched, or
                        // after a scan exception. In each of these cases respModel joins the
                        // pending list.
                        if (VideoStatisticsManager.pendingStatistics != null){
                            VideoStatisticsManager.pendingStatistics.add(respModel);
                        }

                        return new DBAccessResult<>(10,"更新统计成功！");
                    }else{
                        return new DBAccessResult<>(103,"参数为null！");
                    }

                }else if(TextUtils.equals(respModel.getOperationType(),"1")){

                    // Inserts a new row every time, with no key lookup and no check on the key
                    // fields.
                    respModel.setPlayCount(0);
                    respModel.save();

                    if (VideoStatisticsManager.pendingStatistics != null){
                        VideoStatisticsManager.pendingStatistics.add(respModel);
                    }

                    return new DBAccessResult<>(10,"更新统计成功！");

                }
                return new DBAccessResult<>(10,"更新统计成功！");

            case 2:// 清除缓存数据
                // The cast requires the extra to be a CopyOnWriteArrayList. A null extra skips all
                // deletion but still reports status 10.
                CopyOnWriteArrayList<VideoStatisticsRespModel> list = (CopyOnWriteArrayList<VideoStatisticsRespModel>) getExtras().getSerializable("key_list_items");
                if (list != null){
                    try {
                        for (VideoStatisticsRespModel model : list){
                            // For type "0" the attached items are deleted first. The parent is
                            // deleted only once no item rows reference its id, so item rows that
                            // are not in this list keep their parent.
                            if (TextUtils.equals(model.getOperationType(),"0")){
                                List<VideoStatisticsItemRespModel> items = model.getList();
                                if (items != null){
                                    for (VideoStatisticsItemRespModel item : items){
                                        item.delete();
                                    }
                                }

                                int count = LitePal.where("videostatisticsrespmodel_id=?",String.valueOf(model.getId())).count(VideoStatisticsItemRespModel.class);
                                if (count == 0){
                                    model.delete();
                                }
                            }else if (TextUtils.equals(model.getOperationType(),"1")){
                                model.delete();
                            }else if (TextUtils.isEmpty(model.getOperationType())){
                                model.delete();
                            }
                        }
                    }catch (Exception e){
                        // An exception stops the loop at that entry, so later entries stay stored,
                        // and the method still returns status 10.
                        e.printStackTrace();
                    }

                }

                return new DBAccessResult<>(10,"清除视频统计成功！");
            case 3:// 查询总数
                // Counts item rows across all parents, not parent rows.
                return new DBAccessResult<>(10,LitePal.count(VideoStatisticsItemRespModel.class));

            case 4:// 取消统计
                VideoStatisticsRespModel cancelResp = (VideoStatisticsRespModel) getExtras().getSerializable("key_model");
                // The model and its three key fields must all be non-null, or status 103 is
                // returned.
                if (cancelResp != null && cancelResp.getParents() != null && cancelResp.getItemId() != null && cancelResp.getVideoUrl() != null){
                    List<VideoStatisticsRespModel> storedRows = LitePal.where("parents=? and itemid=? and videoUrl=?",
                            cancelResp.getParents(),cancelResp.getItemId(),cancelResp.getVideoUrl()).find(VideoStatisticsRespModel.class);
                    if(storedRows != null && !storedRows.isEmpty()){
                        VideoStatisticsRespModel model = storedRows.get(0);
                        ContentValues values = new ContentValues();
                        // Only playcount is incremented; the success and failure counts stay as
                        // stored, and the pending list is not touched in this case. If no row
                        // exists, the passed model is saved with whatever counts it carries.
                        values.put("playcount",model.getPlayCount()+1);
                        LitePal.update(VideoStatisticsRespModel.class,values,model.getId());
                    }else{
                        cancelResp.save();
                    }

                    return new DBAccessResult<>(10,"更新取消统计成功！");
                }else{
                    return new DBAccessResult<>(103,"参数为null！");
                }


            case 5:// 更新中断

                VideoStatisticsRespModel interruptResp = (VideoStatisticsRespModel) getExtras().getSerializable("key_model");
                if (interruptResp != null && interruptResp.getParents() != null && interruptResp.getItemId() != null && interruptResp.getVideoUrl() != null){
                    List<VideoStatisticsRespModel> storedRows = LitePal.where("parents=? and itemid=? and videoUrl=?",
                            interruptResp.getParents(),interruptResp.getItemId(),interruptResp.getVideoUrl()).find(VideoStatisticsRespModel.class);
                    if(storedRows != null && !storedRows.isEmpty()){
                        VideoStatisticsRespModel model = storedRows.get(0);
                        // The items are read from the stored row as returned by find, not from
                        // interruptResp.
                        List<VideoStatisticsItemRespModel> items = model.getList();
                        ContentValues values = new ContentValues();
                        // The interruption count grows by one, so 4 becomes 5, and the same value
                        // is copied onto interruptResp.
                        values.put("playInterruptCount",model.getPlayInterruptCount()+1);
                        LitePal.update(VideoStatisticsRespModel.class,values,model.getId());
                        interruptResp.setPlayInterruptCount(model.getPlayInterruptCount()+1);
                        if(items != null && !items.isEmpty()){
                            for (VideoStatisticsItemRespModel item : items){
                                // Each item is linked to the stored row and saved again.
                                item.setRespModel(model);
                                item.save();
                            }
                        }

                        // A pending entry with the same key gets the new interruption count and
                        // the items, and the method returns early. Without a match, interruptResp
                        // is appended after this block.
                        if (VideoStatisticsManager.pendingStatistics != null){
                            try {
                                for (int i = 0; i<VideoStatisticsManager.pendingStatistics.size(); i++){
                                    VideoStatisticsRespModel pending = VideoStatisticsManager.pendingStatistics.get(i);
                                    if (TextUtils.equals(pending.getParents(),interruptResp.getParents()) &&
                                            TextUtils.equals(pending.getItemId(),interruptResp.getItemId()) &&
                                            TextUtils.equals(pending.getVideoUrl(),interruptResp.getVideoUrl())){
                                        pending.setPlayInterruptCount(model.getPlayInterruptCount()+1);
                                        if (items != null && !items.isEmpty()){
                                            if (pending.getList() == null){
                                                pending.setList(new ArrayList<VideoStatisticsItemRespModel>());
                                            }
                                            pending.getList().addAll(items);
                                        }
                                        return new DBAccessResult<>(10,"更新视频中断次数成功！");
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }
                    // Also reached when no stored row matched. In that case nothing is written to
                    // the database, and only the pending list gains interruptResp.
                    if (VideoStatisticsManager.pendingStatistics != null){
                        VideoStatisticsManager.pendingStatistics.add(interruptResp);
                    }
                    return new DBAccessResult<>(10,"更新视频中断次数成功！");
                }else{
                    return new DBAccessResult<>(103,"参数为null！");
                }

            default:
                return new DBAccessResult<>(103,"非法操作类型！");
        }
    }
}
