/*
 * Keeps the table of AnywherePopWinItemRespModel rows in step with the network and with local
 * display counting, keyed by eventId strings whose suffix carries state. A trailing w marks a row
 * whose count has reached countOrg, and an incoming id ending in d asks for deletion. updateLocal
 * dispatches on the Type extra: 0 returns all rows, 1 merges an incoming list into the table, 2
 * marks one row as used up, and 3 counts one more display. Results use code 10 for success, 10000
 * for an empty table and 103 for an unknown type.
 */
package app.localdb.tasks;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;
import app.config.AnywherePopManager;
import app.network.NetworkUtils;

public class PopWinCacheHandler extends DbCacheHandler {

    @Override
    protected DBAccessResult updateLocal(final Context context) {
        // A missing Type reads as -1 and falls through to the default branch with code 103.
        int type = getExtras().getInt("Type", -1);

        switch (type) {
            /*获取*/
            case 0:
                List<? extends ResponseModel> allRows = LitePal.findAll(AnywherePopWinItemRespModel.class);
                // An empty or null table gives code 10000 and a message instead of an empty list.
                if (allRows != null && !allRows.isEmpty()) {
                    return new DBAccessResult(10, (ArrayList) allRows);
                } else {
                    return new DBAccessResult(10000, "没有缓存！");
                }
            /*添加*/
            case 1:
                List<AnywherePopWinItemRespModel> resultList = null;
                List<AnywherePopWinItemRespModel> DBList = null;
                List<AnywherePopWinItemRespModel> QueryList = null;
                List<AnywherePopWinItemRespModel> dbList = null;
                // A null or empty incoming list leaves the table untouched, and the final else
                // returns the current rows.
                resultList = (List<AnywherePopWinItemRespModel>) getExtras().getSerializable("ListItems");
                DBList = LitePal.findAll(AnywherePopWinItemRespModel.class);
                if (resultList != null && !resultList.isEmpty()) {
                    if (DBList != null && !DBList.isEmpty()) {
                        for (AnywherePopWinItemRespModel netArwIC : resultList) {
                            String eventId = netArwIC.getEventId();
                            // Exact-match lookup, done once per incoming item and used by both the
                            // w branch and the plain branch.
                            QueryList = LitePal.where("eventId=? ", eventId).find(AnywherePopWinItemRespModel.class);

                            //  1:删除操作
                            if (eventId.endsWith("d")) {
                                // An id ending in d takes this branch and deletes both plain and
                                // w forms; for example, 12d removes rows 12 and 12w. The network
                                // item itself is not saved.
                                LitePal.deleteAll(AnywherePopWinItemRespModel.class, "eventId=?", eventId.substring(0, eventId.length() - 1));
                                LitePal.deleteAll(AnywherePopWinItemRespModel.class, "eventId=?", eventId.substring(0, eventId.length() - 1) + "w");
                                //  2:网络弹窗有W标识
                            } else if (eventId.contains("w")) {
                                if (QueryList != null && !QueryList.isEmpty()) {
                                    //  2.1:网络事件名有w标识，并且数据库有相同的事件名，本地保留网络传入的事件名
                                    //  eg:网络事件名6a2bw,本地也有6a2bw,此时本地的事件名还是6a2bw
                                    continue;
                                } else {
                                    //  2.2:有w标识，但是本地没有相同的事件名
                                    //  eg:网络事件名6a2bw，本地没有6a2bw,本地取出6a2b改为6a2bw后更新
                                    String substring = eventId.replace("w", "");
                                    List<AnywherePopWinItemRespModel> queryList = LitePal.where("eventId=? ", substring).find(AnywherePopWinItemRespModel.class);
                                    if (queryList != null && !queryList.isEmpty()) {
                                        AnywherePopWinItemRespModel anywherePopWinItemICModel = queryList.get(0);
                                        anywherePopWinItemICModel.setEventId(eventId);
                                        // Only the first match is renamed; other rows with the
                                        // same base id stay as they are.
                                        anywherePopWinItemICModel.update(anywherePopWinItemICModel.getId());
                                    }
                                }
                                //  3:网络事件没有w或者d标识,此时事件名不变
                            } else {
                                if (QueryList != null && !QueryList.isEmpty()) {
                                    //  3.1:本地有事件名
                                    AnywherePopWinItemRespModel anywherePopWinItemICModel = QueryList.get(0);
                                    // With a null countOrg, the incoming item overwrites the
                                    // stored row unconditionally.
                                    if (netArwIC.getCountOrg() != null) {
                                        // A non-numeric countOrg or stored count throws
                                        // NumberFormatException out of updateLocal.
                                        int countOrg = Integer.parseInt(netArwIC.getCountOrg());
                                        int count = 0;
                                        if (anywherePopWinItemICModel.getCount() == null || anywherePopWinItemICModel.getCount().isEmpty()) {
                                            count = 0;
                                        } else {
                                            count = Integer.parseInt(anywherePopWinItemICModel.getCount());
                                        }
                                        // Overwrites when countOrg is -1 or at least the stored
                                        // count. For example, with stored count 3, an incoming
                                        // countOrg of 5 overwrites, while an incoming countOrg of
                                        // 2 only renames the stored row with w and keeps its
                                        // fields.
                                        if (countOrg == -1 || countOrg >= count) {
                                            updateByEventId(netArwIC, eventId);
                                            //  覆盖更新
                                        } else {
                                            anywherePopWinItemICModel.setEventId(eventId + "w");
                                            anywherePopWinItemICModel.update(anywherePopWinItemICModel.getId());
                                            // 加w更新
                                        }
                                    } else {
                                        updateByEventId(netArwIC, eventId);
                                    }
                                } else {
                                    //  3.2:本地没有事件名,考虑到网络弹窗事件名后面如果有w标识,
                                    //  eg:网络事件名6ad2需要判断本地是否有6ad2w
                                    //  3.2.1：有6ad2w，那么本地删除6ad2w表中创建的数据
                                    List<AnywherePopWinItemRespModel> queryByName = LitePal.where("eventId=? ", eventId + "w").find(AnywherePopWinItemRespModel.class);
                                    if (queryByName != null && !queryByName.isEmpty()) {
                                        LitePal.deleteAll(AnywherePopWinItemRespModel.class, "eventId=?", eventId + "w");
                                    }
                                    //  3.3正常存入网络取回的数据
                                    netArwIC.save();
                                }
                            }
                        }
                        // The whole table is read again after the merge, so the result reflects
                        // the deletes, renames and inserts made above.
                        dbList = LitePal.findAll(AnywherePopWinItemRespModel.class);
                        return new DBAccessResult(10, (ArrayList) dbList);
                    } else {
                        // With an empty table, every incoming item is inserted as is and no suffix
                        // rules apply, so even a d id is saved.
                        for (AnywherePopWinItemRespModel item : resultList) {
                            item.save();
                        }
                        dbList = LitePal.findAll(AnywherePopWinItemRespModel.class);
                        return new DBAccessResult(10, (ArrayList) dbList);
                    }
                } else {
                    return new DBAccessResult(10, (ArrayList) DBList);
                }
            /*计数置满并加w标识*/
            case 2:
                // The eventId extra must match the stored id exactly, including any w it already
                // has.
                List<AnywherePopWinItemRespModel> item = LitePal.where("eventId=? ", getExtras().getString("eventId")).find(AnywherePopWinItemRespModel.class);
                if (item != null && !item.isEmpty()) {
                    AnywherePopWinItemRespModel anywherePopWinItemIC = item.get(0);
                    anywherePopWinItemIC.setCount(anywherePopWinItemIC.getCountOrg());
                    // Every w is stripped and exactly one is appended, so 6a2b and 6a2bw both
                    // become 6a2bw; count is set equal to countOrg.
                    anywherePopWinItemIC.setEventId(anywherePopWinItemIC.getEventId().replace("w", "") + "w");
                    anywherePopWinItemIC.update(anywherePopWinItemIC.getId());
                }
                // Returns code 10 with a message whether or not a row matched.
                return new DBAccessResult<ArrayList<? extends ResponseModel>>(10, "更新完成");
            /*更新（增1）*/
            case 3:
                List<AnywherePopWinItemRespModel> matchingRows = LitePal.where("eventId=? ", getExtras().getString("eventId")).find(AnywherePopWinItemRespModel.class);
                if (matchingRows != null && !matchingRows.isEmpty()) {
                    for (AnywherePopWinItemRespModel anywherePopWinItemIC : matchingRows) {
                        String eventId = anywherePopWinItemIC.getEventId();
                        // Rows that already carry a w are not counted again.
                        if (!eventId.contains("w")) {
                            // The empty branch skips a row that has an extraType when the caller
                            // passed no extraType extra; every other row goes on to be counted.
                            if (getExtras().getString("extraType") == null && anywherePopWinItemIC.getExtraType() != null && !anywherePopWinItemIC.getExtraType().isEmpty()) {
                            } else {
                                String netWorkType = NetworkUtils.getNetworkType(context);
                                // Counting happens only on a known network type and when
                                // AnywherePopManager says the row's start and end times include
                                // now.
                                if (!netWorkType.equals("unknown")) {
                                    if (AnywherePopManager.getInstance(context).isInDateRange(anywherePopWinItemIC.getStartTime(), anywherePopWinItemIC.getEndTime())) {
                                        if (anywherePopWinItemIC.getCountOrg() != null) {
                                            // A null or empty stored count becomes 1 without any
                                            // comparison to countOrg.
                                            if (anywherePopWinItemIC.getCount() != null && anywherePopWinItemIC.getCount().length() > 0) {
                                                int countd = Integer.parseInt(anywherePopWinItemIC.getCount());
                                                int countOrgd = Integer.parseInt(anywherePopWinItemIC.getCountOrg());
                                                // Example: with countOrg 3, a count of 2 becomes 3
                                                // and gains w, and a count of 1 becomes 2 with no
                                                // mark; a count already at or above countOrg only
                                                // gains w.
                                                if (countd < countOrgd) {
                                                    countd++;
                                                    if (countd == countOrgd) {
                                                        anywherePopWinItemIC.setCount("" + countd);
                                                        anywherePopWinItemIC.setEventId(eventId + "w");
                                                    } else {
                                                        anywherePopWinItemIC.setCount("" + countd);
                                                    }
                                                } else {
                                                    anywherePopWinItemIC.setEventId(eventId + "w");
                                                }
                                            } else {
                                                anywherePopWinItemIC.setCount("1");
                                            }
                                            // Writes back by primary id; rows with a null countOrg
                                            // are never touched.
                                            anywherePopWinItemIC.update(anywherePopWinItemIC.getId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return new DBAccessResult<ArrayList<? extends ResponseModel>>(10, "更新完成");
            default:
                return new DBAccessResult<ArrayList<? extends ResponseModel>>(103, "非法操作类型！");
        }
    }

    /**
     * Updates every row whose eventId equals the given id and writes only the incoming fields that
     * are non-null, so stored values stay wherever the network sent null; the new eventId comes
     * from the incoming item.
     */
    private void updateByEventId(AnywherePopWinItemRespModel netArwIC, String eventId) {
        ContentValues values = new ContentValues();
        values.put("eventId", netArwIC.getEventId());

        if (netArwIC.getType() != null) {
            values.put("type", netArwIC.getType());
        }
        if (netArwIC.getExtraType() != null) {
            values.put("extraType", netArwIC.getExtraType());
        }
        if (netArwIC.getCountOrg() != null) {
            values.put("countOrg", netArwIC.getCountOrg());
        }

        if (netArwIC.getCount() != null) {
            values.put("count", netArwIC.getCount());
        }
        if (netArwIC.getMsg() != null) {
            values.put("msg", netArwIC.getMsg());
        }
        if (netArwIC.getStartTime() != null) {
            values.put("startTime", netArwIC.getStartTime());
        }
        if (netArwIC.getEndTime() != null) {
            values.put("endTime", netArwIC.getEndTime());
        }
        LitePal.updateAll(AnywherePopWinItemRespModel.class, values, "eventId=?", eventId);
    }

}
