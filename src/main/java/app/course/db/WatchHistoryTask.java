/*
 * Stores and reads watch records in LitePal, with every query scoped by the uids value from
 * SettingsStore. updateLocal dispatches on the integer Type extra. Type 0 lists the records and 1
 * saves a record after deleting older records with the same parents and itemId. Type 2 does the
 * same, but when no such record existed it also deletes the first stored record, so the total
 * stays the same. Type 3 deletes all records for the uids and 4 returns the last one.
 */
package app.course.db;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;

public class WatchHistoryTask extends DbCacheHandler{

    @Override
    protected DBAccessResult updateLocal(Context context) {
        int type = getExtras().getInt("Type",-1);
        switch (type){
            case 0:// 查询全部
                // The cast requires find to return an ArrayList instance.
                List<WatchRecordRespModel> list = LitePal.where("uids=?", SettingsStore.getStringOrDefault(context,"uids")).find(WatchRecordRespModel.class);
                if (list != null && !list.isEmpty()){
                    return new DBAccessResult<>(10,(ArrayList<WatchRecordRespModel>) list);
                }else{
                    // An empty result gives status 10000, which differs from the 103 used for an
                    // invalid type.
                    return new DBAccessResult<>(10000,"没有观看历史！");
                }

            case 1:// 保存观看记录，先删除相同的旧记录
                WatchRecordRespModel record = (WatchRecordRespModel) getExtras().getSerializable("keyRecord");
                List<WatchRecordRespModel> storedRecords = LitePal.where("uids=?", SettingsStore.getStringOrDefault(context,"uids")).find(WatchRecordRespModel.class);
                // All matching records are deleted, not just the first, so duplicates with the
                // same parents and itemId are removed together.
                for (WatchRecordRespModel model : storedRecords){
                    if (TextUtils.equals(record.getParents(),model.getParents()) && TextUtils.equals(record.getItemId(),model.getItemId())){
                        model.delete();
                    }
                }
                if (record != null){
                    record.save();
                    return new DBAccessResult<>(10,record);
                }else{
                    return new DBAccessResult<>(103,"添加观看历史失败！");
                }

            case 2:// 保存观看记录(先删除相同的旧记录；若不存在，则删除最早的一条)
                WatchRecordRespModel newRecord = (WatchRecordRespModel) getExtras().getSerializable("keyRecord");
                boolean replaced = false;
                List<WatchRecordRespModel> existingRecords = LitePal.where("uids=?", SettingsStore.getStringOrDefault(context,"uids")).find(WatchRecordRespModel.class);
                for (WatchRecordRespModel model : existingRecords){
                    if (TextUtils.equals(newRecord.getParents(),model.getParents()) && TextUtils.equals(newRecord.getItemId(),model.getItemId())){
                        model.delete();
                        replaced = true;
                    }
                }
                if (type == 2 && !replaced){
                    // findFirst returns the lowest-id record for this uids, so when nothing was
                    // replaced the oldest record is removed. With no records at all, nothing is
                    // deleted.
                    WatchRecordRespModel firstModel = LitePal.where("uids=?", SettingsStore.getStringOrDefault(context,"uids")).findFirst(WatchRecordRespModel.class);
                    if (firstModel != null){
                        firstModel.delete();
                    }
                }
                if (newRecord != null){
                    newRecord.save();
                    return new DBAccessResult<>(10,newRecord);
                }else{
                    return new DBAccessResult<>(103,"添加观看历史失败！");
                }

            case 3:// 清除观看历史
                // This deletes only the records of the current uids.
                LitePal.deleteAll(WatchRecordRespModel.class, "uids=?", SettingsStore.getStringOrDefault(context,"uids"));
                return new DBAccessResult<>(10,"清除观看历史成功！");
            case 4:// 获取最后一条观看记录
                // findLast returns the highest-id record for this uids. Cases 1 and 2 delete and
                // re-save a record on every save, so this is the most recently saved one.
                WatchRecordRespModel lastModel = LitePal.where("uids=?", SettingsStore.getStringOrDefault(context,"uids")).findLast(WatchRecordRespModel.class);
                if (lastModel != null){
                    return new DBAccessResult<>(10,lastModel);
                }else{
                    return new DBAccessResult<>(10000,"没有任何观看记录！");
                }
            default:
                return new DBAccessResult<>(103,"非法操作类型！");
        }
    }
}
