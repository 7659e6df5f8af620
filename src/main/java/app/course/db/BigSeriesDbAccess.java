/*
 * Caches the big series list locally: groups of lessons keyed by seriesTag, stored through
 * LitePal. saveModel replaces each downloaded group by tag, first carrying over play progress from
 * seriesCache. queryLatest refills seriesCache with every stored group and its lessons, then
 * builds a window of groups around a lesson by walking PlayerService.mapTableItems, the play-order
 * ring of series tags, in either direction. updateLocal applies player events taken from the
 * extras: new group timestamps, or one lesson's position and play percentage.
 */
package app.course.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.choice.network.reqmodel.BigSeriesReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.BigSeriesRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.MapTableItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesGroupModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;

/**
 * 大系列列表的本地缓存读写
 *
 */

public class BigSeriesDbAccess extends DbCacheHandler {
    /**
     * 系列列表数据缓存
     */
    public static List<SeriesGroupModel> seriesCache;

    @Override
    protected DBAccessResult updateLocal(Context context) {
        // Type 0 copies timestamps from the map-table items onto groups with the same seriesTag
        // and then still returns the base class result. Type 1 saves one lesson's position and
        // play percentage, and any other value goes straight to the base class. Case 0 needs
        // map_table_key to hold a list.
        int playerState = getExtras().getInt("Type", -1);
        String parents = getExtras().getString("key_parents");
        String itemId = getExtras().getString("key_item_id");
        List<MapTableItemRespModel> mapTableItems = (ArrayList<MapTableItemRespModel>) getExtras().getSerializable("map_table_key");
        switch (playerState) {
            case 0:
                for (MapTableItemRespModel item : mapTableItems) {
                    ContentValues cv = new ContentValues();
                    cv.put("timestamp", item.getTimestamp());
                    LitePal.updateAll(SeriesGroupModel.class, cv, "seriesTag=?", item.getSeriesTag());
                }
                break;
            case 1:
                // The lesson is matched on parents, itemid and the uids setting, which saveModel
                // stamps on each lesson; null keys become empty strings so no null reaches the
                // query.
                SeriesItemModel courseDetailRespModel = LitePal.where("parents=? and itemid=? and uids=?",
                        parents == null ? "" : parents,
                        itemId == null ? "" : itemId,
                        SettingsStore.getStringOrDefault(context, "uids")).findFirst(SeriesItemModel.class);
                if (courseDetailRespModel == null) {
                    return new DBAccessResult(103, "更新课程进度失败！");
                }
                int startPosition = getExtras().getInt("VIDEO_PROGRESS", 0);
                // Duration arrives as a long and is narrowed to int.
                int duration = (int) getExtras().getLong("VIDEO_DURATION", 0l);
                courseDetailRespModel.setStartPosition(startPosition);

                // 用startPosition计算播放百分比
                if (courseDetailRespModel.getPlayPercent() != 100) {
                    // A lesson already at 100 keeps that value. A position of -1 marks the lesson
                    // finished, and a position of 0 leaves the percentage as it was.
                    if (startPosition == -1) {
                        courseDetailRespModel.setPlayPercent(100);
                    } else if (startPosition != 0 && duration > 0) {
                        // Example: position 30000 of duration 120000 gives 25, and fractions are
                        // truncated. A duration of 0 leaves the percentage unchanged, and a
                        // position past the duration counts as 100.
                        float percent = startPosition * 1.0f / duration * 100;
                        courseDetailRespModel.setPlayPercent((int) Math.min(percent, 100));
                    }
                }
                // update returns the number of rows changed: any row gives code 10, and none gives
                // 103.
                int update = courseDetailRespModel.update(courseDetailRespModel.getId());
                if (update > 0) {
                    return new DBAccessResult(10, "更新课程进度成功！");
                } else {
                    return new DBAccessResult(103, "更新课程进度失败！");
                }
        }
        return super.updateLocal(context);
    }

    /**
     * 按seriesTag查找系列
     */
    private SeriesGroupModel findGroupByTag(List<SeriesGroupModel> list, String seriesTag){
        // Returns the first group whose tag matches, or null; TextUtils.equals also matches two
        // null tags.
        for(SeriesGroupModel bean: list){
            if(TextUtils.equals(bean.getSeriesTag(),seriesTag)) {
                return bean;
            }
        }
        return null;
    }

    public static void restoreProgress(SeriesGroupModel group){
        // Without a cache from an earlier queryLatest there is no progress to carry over.
        if (seriesCache == null || seriesCache.isEmpty()) {
            return;
        }
        //查询缓存中是否存在,如果存在,将进度更新给下载下来的列表中的数据
        for(SeriesGroupModel item: seriesCache){
            // For each cached group with the same tag, every cached lesson copies its position and
            // percentage onto the first downloaded lesson with the same parents and itemId, so
            // refreshed data keeps local progress. The downloaded group's list must be non-null.
            if(TextUtils.equals(item.getSeriesTag(),group.getSeriesTag())){
                if(item.getList()==null||item.getList().isEmpty()) continue;
                for(SeriesItemModel itemBean: item.getList()){
                    for(SeriesItemModel youngBean: group.getList()){
                        if(TextUtils.equals(itemBean.getParents(),youngBean.getParents())
                                && TextUtils.equals(itemBean.getItemId(),youngBean.getItemId())){
                            //更新进度和进度百分比
                            youngBean.setStartPosition(itemBean.getStartPosition());
                            youngBean.setPlayPercent(itemBean.getPlayPercent());
                            break;
                        }
                    }
                }
            }
        }
    }

    private int indexOfItem(SeriesGroupModel bean, String parents,String itemId){
        // Returns the lesson's index within the group, or -1 when it is absent; the group's list
        // must be non-null.
        int count = bean.getList().size();
        for(int i=0;i<count;i++){
            //必须找到课程所在的课程列表和课程列表对应的课次
            SeriesItemModel itemBean = bean.getList().get(i);
            if(TextUtils.equals(itemBean.getParents(),parents) &&
                    TextUtils.equals(itemBean.getItemId(),itemId)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks the PlayerService map table from currentTag, wrapping at both ends, and collects
     * neighbouring groups until they hold at least offset lessons. Backward results are in play
     * order, earliest first. Returns null when the map table is empty. A neighbour missing from
     * readData, or one holding no lessons, stops the walk.
     */
    private List<SeriesGroupModel> collectNeighborGroups(int offset, String currentTag, List<SeriesGroupModel> readData, boolean isPre){
        List<SeriesGroupModel> ret = new ArrayList<>();
        List<MapTableItemRespModel> list = PlayerService.mapTableItems;
        if(list == null || list.isEmpty()) {
            return null;
        }
        // Every map-table entry with currentTag is handled, and a tag missing from the map table
        // yields an empty list rather than null.
        for(int i=0;i<list.size();i++){
            if(TextUtils.equals(list.get(i).getSeriesTag(),currentTag)){
                if(isPre){
                    // Stepping back from the first entry wraps to the last.
                    int preIndex = i-1;
                    if(preIndex<0) {
                        preIndex = list.size()-1;
                    }
                    MapTableItemRespModel preSeriesBean = list.get(preIndex);
                    SeriesGroupModel preGroup = findGroupByTag(readData,preSeriesBean.getSeriesTag());

                    if(preGroup!=null){
                        ret.add(preGroup);
                        int preCount = preGroup.getList().size();
                        // Enough lessons, or an empty group, ends the walk. Otherwise the
                        // remaining count drops by at least one each step, so the recursion ends.
                        if(preCount>=offset || preCount==0) {
                            return ret;
                        }
                        // Example: offset 7 and a previous group of 3 lessons recurse with 4 from
                        // that group, and the groups found further back are put ahead of it.
                        List<SeriesGroupModel> preRet = collectNeighborGroups(offset-preCount, preGroup.getSeriesTag(),readData,true);
                        if(preRet!=null && !preRet.isEmpty()){
                            int preRetCount = preRet.size();
                            // Inserting at 0 from the last element down keeps preRet in its own
                            // order in front of the groups already in ret.
                            for(int j=preRetCount-1;j>=0;j--){
                                ret.add(0,preRet.get(j));
                            }
                        }
                    }

                }else{
                    int nextIndex = i+1;
                    // Stepping past the last entry wraps to the first.
                    if(nextIndex>=list.size()) {
                        nextIndex = 0;
                    }
                    MapTableItemRespModel nextSeriesBean = list.get(nextIndex);
                    SeriesGroupModel nextGroup = findGroupByTag(readData,nextSeriesBean.getSeriesTag());

                    if(nextGroup!=null){
                        ret.add(nextGroup);
                        int nextCount = nextGroup.getList().size();
                        if(nextCount>=offset || nextCount==0) {
                            return ret;
                        }
                        List<SeriesGroupModel> nextRet = collectNeighborGroups(offset-nextCount, nextGroup.getSeriesTag(),readData,false);
                        if(nextRet!=null && !nextRet.isEmpty()){
                            ret.addAll(nextRet);
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel responseModel, Class<? extends ResponseModel> respClazz) {
        BigSeriesReqModel reqModel = (BigSeriesReqModel) responseModel;

        // Groups are read newest timestamp first, and each group's lessons oldest first through
        // the group foreign key.
        List<SeriesGroupModel> readData = LitePal.order("timestamp desc").find(SeriesGroupModel.class);
        if(readData==null || readData.isEmpty()){
            return new DBAccessResult(101,"SeriesGroupModel 无本地数据");
        }
        for(SeriesGroupModel item: readData){
            List<SeriesItemModel> seriesItemModels = LitePal.where("seriesgroupmodel_id=?",String.valueOf(item.getId())).order("timestamp asc").find(SeriesItemModel.class);
            item.setList(seriesItemModels);
        }


        // The full list becomes seriesCache for restoreProgress, whatever action follows.
        seriesCache = readData;

        List<SeriesGroupModel> totalGroupModels = new ArrayList<>();
        BigSeriesRespModel retSeries = new BigSeriesRespModel();
        switch (reqModel.getActionState()){
            case "0"://设置为0,查询当前课次前后各7条所在的系列
                SeriesGroupModel curGroup = findGroupByTag(readData,reqModel.getSeriesTag());
                if(curGroup==null){
                    return new DBAccessResult(101,"SeriesGroupModel 无本地数据");
                }
                int seriesCount = curGroup.getList().size();
                int curIndex = indexOfItem(curGroup,reqModel.getParents(),reqModel.getItemId());
                totalGroupModels.add(curGroup);
                // The current group is enough only when it has at least 7 lessons before and 7
                // after the current one. Example: with 20 lessons and the current one at index 3,
                // 7-3 = 4 more lessons are fetched backwards; at index 15 only 4 follow, so
                // 7-(20-1-15) = 3 are fetched forwards. A lesson that is not found gives index -1
                // and is treated as sitting before the first lesson.
                if(curIndex<7 || seriesCount-curIndex<=7){
                    if(curIndex<7){
                        List<SeriesGroupModel> preGroup = collectNeighborGroups(7-curIndex,curGroup.getSeriesTag(),readData,true);
                        if(preGroup!=null){
                            totalGroupModels.addAll(0,preGroup);
                        }
                    }
                    if(seriesCount-curIndex<=7){
                        List<SeriesGroupModel> aftGroup = collectNeighborGroups(7-(seriesCount-1-curIndex),curGroup.getSeriesTag(),readData,false);
                        if(aftGroup!=null){
                            totalGroupModels.addAll(aftGroup);
                        }
                    }
                }else{
                    // Both sides fit inside the current group, so it is returned alone.
                    retSeries.setList(totalGroupModels);
                    return new DBAccessResult(1,retSeries);
                }
                break;
            case "1": //设置为1,向前查询15条所在的系列
                // Actions 1 and 2 return only the neighbours holding 15 lessons before or after
                // the given tag, without that group itself. Any other action ends in code 101, and
                // a null action throws because it is switched on.
                List<SeriesGroupModel> preGroup = collectNeighborGroups(15,reqModel.getSeriesTag(),readData,true);
                if(preGroup!=null){
                    totalGroupModels.addAll(0,preGroup);
                }
                break;
            case "2": //设置为2,向后查询15条所在的系列
                List<SeriesGroupModel> aftGroup = collectNeighborGroups(15,reqModel.getSeriesTag(),readData,false);
                if(aftGroup!=null){
                    totalGroupModels.addAll(aftGroup);
                }
                break;
        }
        retSeries.setList(totalGroupModels);
        // An empty window, from an unknown action or a walk that found no groups, is reported as
        // nothing cached.
        if(retSeries.getList()==null || retSeries.getList().isEmpty()){
            return new DBAccessResult(101,"SeriesGroupModel 无本地数据");
        }
        return new DBAccessResult(1,retSeries);
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel responseModel, ResponseModel tResponseModel) {
        BigSeriesReqModel reqModel = (BigSeriesReqModel) responseModel;
        DBAccessResult ret;
        if(tResponseModel!=null){
            BigSeriesRespModel ret_model = (BigSeriesRespModel) tResponseModel;
            if (ret_model.getList()!=null && !ret_model.getList().isEmpty()) {
                for(SeriesGroupModel item: ret_model.getList()){
                    // Progress from seriesCache is copied in first, and then the stored group with
                    // this tag is deleted and replaced.
                    restoreProgress(item);
                    LitePal.deleteAll(SeriesGroupModel.class, "seriesTag=?",item.getSeriesTag());
                    for(SeriesItemModel itemBean: item.getList()){
                        // Each lesson is stamped with the request's uids, which updateLocal's
                        // progress query matches on, and is saved before its group.
                        itemBean.setUids(reqModel.getUids());
                        itemBean.save();
                    }
                    item.save();
                }
            }
            ret = new DBAccessResult(1,ret_model);
        }else{
            ret = new DBAccessResult(0,"BigSeriesRespModel-responseModel返回数据为空.");
        }
        return ret;
    }
}
