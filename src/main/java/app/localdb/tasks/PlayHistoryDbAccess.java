/*
 * Caches a user's paged play history in the local LitePal database and rewrites it when the list
 * changes. queryLatest and saveModel work on one page at a time, keyed by the pagenum and uids
 * columns that saveModel writes onto the page header and onto every item, so a read finds only
 * what a save stored under the same request values. updateLocal takes its operation from the Type
 * extra and reads its other inputs from the same extras bundle. It can read or clear all of a
 * user's items, delete entries and repage the list, or fill in play progress from the course and
 * series tables. Each result carries a status code and either a model or a message.
 */
package app.localdb.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PlayHistoryReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ShopCartDeleteGoodReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PlayHistoryRespModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;
import app.course2.TimeUtils;

public class PlayHistoryDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel requestModel, Class<? extends ResponseModel> clazz) {
        PlayHistoryReqModel model = (PlayHistoryReqModel) requestModel;
        // Only the first matching header is used; its items are then fetched separately by the
        // same pagenum and uids keys and attached to it.
        List<PlayHistoryRespModel> shopCartRespModels = LitePal.where("pagenum=? and uids=?", model.getPageNum(), model.getUids()).find(PlayHistoryRespModel.class);
        if (shopCartRespModels == null || shopCartRespModels.isEmpty()) {
            // When this user has no cached page with this page number, the result is status 101
            // with a message instead of a model.
            return new DBAccessResult<>(101, context.getString(R.string.nopagemoreinfo));
        } else {
            PlayHistoryRespModel playHistoryRespModel = shopCartRespModels.get(0);
            List<PlayHistoryItemRespModel> list = LitePal.where("pagenum=? and uids=?", model.getPageNum(), model.getUids()).find(PlayHistoryItemRespModel.class);
            playHistoryRespModel.setList(list);
            return new DBAccessResult<>(1, playHistoryRespModel);
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        PlayHistoryReqModel model = (PlayHistoryReqModel) requestModel;
        if (responseModel != null) {
            PlayHistoryRespModel playHistoryRespModel = (PlayHistoryRespModel) responseModel;
            List<PlayHistoryItemRespModel> list = playHistoryRespModel.getList();
            if (list != null && !list.isEmpty()) {
                // The old header and items of this page are deleted only when the new page has
                // items, so a null or empty list leaves the cached page in place while still
                // reporting status 1.
                LitePal.deleteAll(PlayHistoryRespModel.class, "pagenum=? and uids=?", model.getPageNum(), model.getUids());
                LitePal.deleteAll(PlayHistoryItemRespModel.class, "pagenum=? and uids=?", model.getPageNum(), model.getUids());
                for (PlayHistoryItemRespModel respModel : list) {
                    // Each item is stamped with the request's page and user before saving, which
                    // lets queryLatest find it by the same keys.
                    respModel.setPageNum(model.getPageNum());
                    respModel.setUids(model.getUids());
                    respModel.save();
                }
                playHistoryRespModel.setPageNum(model.getPageNum());
                playHistoryRespModel.setUids(model.getUids());
                playHistoryRespModel.save();
            }
            return new DBAccessResult<>(1, playHistoryRespModel);
        } else {
            return new DBAccessResult<>(0, context.getString(R.string.saveinfocaheviolate));
        }
    }

    @Override
    protected DBAccessResult updateLocal(Context context) {
        //获取操作类型
        int typeOpera = getExtras().getInt("Type", -1);
        switch (typeOpera) {
            case 0:
                // Returns every cached item of the user across all pages with status 10, or status
                // 10000 when there are none.
                List<PlayHistoryItemRespModel> items = LitePal.where("uids=?", getExtras().getString("uids")).find(PlayHistoryItemRespModel.class);
                if (items == null || items.isEmpty()) {
                    return new DBAccessResult<>(10000, "没有缓存！");
                } else {
                    return new DBAccessResult<>(10, (ArrayList<PlayHistoryItemRespModel>) items);
                }
            case 3:
                // Clears the user's whole history, both headers and items, whatever the page.
                LitePal.deleteAll(PlayHistoryRespModel.class, "uids=?", getExtras().getString("uids"));
                LitePal.deleteAll(PlayHistoryItemRespModel.class, "uids=?", getExtras().getString("uids"));
                return new DBAccessResult<>(10, "清除删除播放成功！");
            case 1:
                List<ShopCartDeleteGoodReqModel> deleteItems = (List<ShopCartDeleteGoodReqModel>) getExtras().getSerializable("deleteItems");
                List<PlayHistoryItemRespModel> listItems = (List<PlayHistoryItemRespModel>) getExtras().getSerializable("ListItems");
                List<PlayHistoryItemRespModel> resList = new ArrayList<>();
                if (deleteItems != null && !deleteItems.isEmpty()) {
                    for (ShopCartDeleteGoodReqModel respModel : deleteItems) {
                        // Each entry to delete is matched by itemId and parents only, not by uids,
                        // so a match is removed from any user's cached history.
                        LitePal.deleteAll(PlayHistoryItemRespModel.class, "itemId=? and parents=?", respModel.getItemId(), respModel.getParents());
                    }
                }
                // Reloads what remains after the deletions, sorted by the stored pageNum text.
                List<PlayHistoryItemRespModel> lists = LitePal.where("uids=?", getExtras().getString("uids")).order("pageNum asc").find(PlayHistoryItemRespModel.class);
                if (lists == null || lists.isEmpty()) {
                    if (listItems != null && !listItems.isEmpty()) {
                        //没有缓存
                        for (int i = 0; i < listItems.size(); i++) {
                            PlayHistoryItemRespModel item = listItems.get(i);
                            // Page numbers are reassigned ten to a page from the list position:
                            // indexes 0 to 9 get "1", and indexes 10 to 19 get "2".
                            item.setPageNum("" + (i / 10 + 1));
                            item.setUids(getExtras().getString("uids"));
                            // update returns the number of changed rows; when no row has this id,
                            // the item is inserted instead.
                            if (item.update(item.getId()) <= 0) {
                                item.save();
                            }
                            resList.add(item);
                        }
                    }
                } else {
                    if (listItems != null && !listItems.isEmpty()) {
                        // When the passed list is at least as long as the cache, it alone becomes
                        // the new history and is repaged as above.
                        if (lists.size() <= listItems.size()) {
                            //刚好直接赋值
                            for (int i = 0; i < listItems.size(); i++) {
                                PlayHistoryItemRespModel item = listItems.get(i);
                                item.setPageNum("" + (i / 10 + 1));
                                item.setUids(getExtras().getString("uids"));
                                if (item.update(item.getId()) <= 0) {
                                    item.save();
                                }
                                resList.add(item);
                            }
                        } else {
                            //赋值
                            for (int i = 0; i < lists.size(); i++) {
                                // The cache is longer than the passed list, so the cached rows are
                                // repaged in their query order and saved back.
                                PlayHistoryItemRespModel item = lists.get(i);
                                item.setPageNum("" + (i / 10 + 1));
                                item.setUids(getExtras().getString("uids"));
                                if (item.update(item.getId()) <= 0) {
                                    item.save();
                                }
                            }
                            resList.addAll(listItems);
                            // The result is the passed list, topped up with cached rows up to the
                            // next multiple of ten above its size. With 25 cached and 12 passed,
                            // min(25, (12/10+1)*10) = 20, so cached indexes 12 to 19 are appended.
                            // With 10 passed the bound is also 20, which adds a full page.
                            int min = Math.min(lists.size(), (listItems.size() / 10 + 1) * 10);
                            //剩下的加到后边
                            for (int i = listItems.size(); i < min; i++) {
                                resList.add(lists.get(i));
                            }
                        }
                    }
                }
                // When nothing was collected, the passed list is returned as it came, which may be
                // null or empty.
                if (!resList.isEmpty()) {
                    return new DBAccessResult<>(10, (ArrayList<PlayHistoryItemRespModel>) resList);
                } else {
                    //无缓存且没有拉新数据
                    return new DBAccessResult<>(10, (ArrayList<PlayHistoryItemRespModel>) listItems);
                }
            case 4:
                PlayHistoryRespModel serializable = (PlayHistoryRespModel) getExtras().getSerializable("Item");
                // The Item extra is annotated in place, and the same object is returned whether or
                // not its list has entries.
                List<PlayHistoryItemRespModel> list = serializable.getList();
                if (list == null || list.isEmpty()) {
                    return new DBAccessResult<>(10, serializable);
                } else {
                    // Every item gets its page number from key_pagenum, or "1" when that extra is
                    // absent.
                    String pageNum = getExtras().getString("key_pagenum", "1");
                    for (PlayHistoryItemRespModel respModel : list) {
                        respModel.setPageNum(pageNum);
                        String allPercent = respModel.getPlayProgress();
                        // Items whose progress is exactly "100" keep their progress and are not
                        // written back; all others have progress refreshed where possible and are
                        // persisted.
                        if (!TimeUtils.isEmpty(allPercent) && allPercent.equals("100")) {
                        } else {
                            String parents = respModel.getParents();
                            String itemId = respModel.getItemId();
                            String mediaType = respModel.getMediaType();
                            // Media type "2" takes its progress from the course section table and
                            // "1" from the series table; any other type keeps its progress but is
                            // still saved.
                            if (TextUtils.equals(mediaType, "2")) {
                                // Null parents or itemId become empty strings because they are
                                // bound as selection arguments. When no row matches this user, the
                                // progress is set to "0".
                                String[] s = new String[]{"parents=? and itemid=? and uids=?", parents == null ? "" : parents, itemId == null ? "" : itemId, getExtras().getString("uids")};
                                CourseSectionItemRespModel first = LitePal.where(s).findFirst(CourseSectionItemRespModel.class);
                                if (first == null) {
                                    respModel.setPlayProgress("" + 0);
                                } else {
                                    respModel.setPlayProgress("" + first.getPlayPercent());
                                }
                            } else if (TextUtils.equals(mediaType, "1")) {
                                String[] s = new String[]{"parents=? and itemid=? and uids=?", parents == null ? "" : parents, itemId == null ? "" : itemId, getExtras().getString("uids")};
                                SeriesItemModel first = LitePal.where(s).findFirst(SeriesItemModel.class);
                                if (first == null) {
                                    respModel.setPlayProgress("" + 0);
                                } else {
                                    respModel.setPlayProgress("" + first.getPlayPercent());
                                }
                            }
                            if (respModel.update(respModel.getId()) <= 0) {
                                respModel.save();
                            }
                        }
                    }
                    return new DBAccessResult<>(10, serializable);
                }
            default:
                // Any other Type value is rejected with status 103.
                return new DBAccessResult<>(103, "非法操作类型！");
        }
    }
}
