/*
 * Keeps an in-memory list of popup records, syncs it through a local DB cache and the server, and
 * picks which popups to show on a page. requestPopWinsForPage starts a Type 0 cache step. That
 * step loads cached records into allItems and sends them to the server. onRequestFinished writes
 * the reply back as Type 1, and the Type 1 callback reloads allItems. showNextPop filters, sorts
 * and shows up to two matches, and dismissOthers shows the rest. showPop and markShown retire a
 * record by appending "w" to its eventId, and the static visiblePopups list mirrors the unretired
 * type "3" records.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.BaseActivity;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.navigation.network.reqmodel.AnywherePopWinItemReqModel;
import com.solsato.educationplatform.models.navigation.network.reqmodel.AnywherePopWinReqModel;
import com.solsato.educationplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;
import com.solsato.educationplatform.models.navigation.network.respmodel.AnywherePopWinRespModel;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.course2.TimeUtils;
import app.localdb.tasks.PopWinCacheHandler;
import app.network.NetworkUtils;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

public class AnywherePopManager implements NetworkCallback {
    @SuppressLint("StaticFieldLeak")
    private static AnywherePopManager instance;
    /**
     * Holds the application context taken in getInstance, not the caller's context.
     */
    private final Context context;
    //缓存所有活动弹窗信息
    private final List<AnywherePopWinItemRespModel> allItems = new ArrayList<>();
    /**
     * Shared static list rebuilt by refreshVisiblePopups from allItems; it holds type "3" records
     * whose eventId has no "w".
     */
    public static final List<AnywherePopWinItemRespModel> visiblePopups = new ArrayList<>();
    /**
     * Up to two candidates from the last showNextPop call; dismissOthers shows and then clears
     * them.
     */
    private List<AnywherePopWinItemRespModel> pendingItems = new ArrayList<>();
    /**
     * Page tag stored by requestPopWinsForPage and read when the Type 1 cache update finishes.
     */
    private String source;

    private AnywherePopManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the single shared instance on the first call; later calls ignore their context
     * argument.
     */
    public static AnywherePopManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnywherePopManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Orders records by end date with later end dates first, because the arguments to Long.compare
     * are swapped; equal end dates fall back to ascending id. Dates are parsed as "yyyy-MM-dd", so
     * any time of day is ignored.
     */
    private static int compareByEndTime(AnywherePopWinItemRespModel o1, AnywherePopWinItemRespModel o2) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate1 = null, endDate2 = null;
        try {
            endDate1 = dateFormat.parse(o1.getEndTime());
            endDate2 = dateFormat.parse(o2.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dateCompare = Long.compare(endDate2.getTime(), endDate1.getTime());
        if (dateCompare == 0)
            return (o1.getId() - o2.getId());
        else return dateCompare;
    }

    /**
     * Sends the stored uids, and the records in list only when it is non-empty, so a null or empty
     * list sends uids alone. The reply arrives in onRequestFinished because this object is passed
     * as the callback.
     */
    public void requestPopWins(ArrayList<AnywherePopWinItemReqModel> list) {
        AnywherePopWinReqModel model = new AnywherePopWinReqModel();  // 实例化请求实体类
        model.setUids(SettingsStore.getStringOrDefault(context, "uids"));
        if (list != null && !list.isEmpty()) {
            model.setList(list);
        }
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.link_public_numberRedRpt), model), ResponseParser.create(AnywherePopWinRespModel.class, null));
    }

    /**
     * Starts the load chain with a Type 0 cache step. Its result arrives in onDbUpdateDone case 0,
     * which fills allItems and issues the server request; source is kept for the later Type 1
     * callback.
     */
    public void requestPopWinsForPage(String source) {
        this.source = source;
        DbCacheHandler popWinCacheHandler = new PopWinCacheHandler();
        Bundle bundle = popWinCacheHandler.getExtras();
        bundle.putString("uids", SettingsStore.getStringOrDefault(context, "uids"));
        bundle.putInt("Type", 0);//0 查请求前的缓存   1 根据返回结果调用修改缓存  2修改缓存UpdateNote 3修改缓存UpdateList
        BaseApplication.sendLocalModifyCache(this, popWinCacheHandler);
    }

    public String showNext(Context context, String classify, String gradeId) {
        return showNextPop(context, classify, gradeId);
    }

    /**
     * Returns the records in allItems whose extraType equals gradeId and whose type equals
     * classify. A record must also be absent from MainApplication.hiddenPopupIds and pass the
     * platform, network, date and "w" checks below. Each kept record gets its index in allItems as
     * its position.
     */
    public List<AnywherePopWinItemRespModel> getMatchingItems(String classify, String gradeId) {
        ArrayList<AnywherePopWinItemRespModel> list = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            AnywherePopWinItemRespModel item = allItems.get(i);
            boolean matchClassify = Objects.equals(item.getExtraType(), gradeId);
            boolean matchGrade = Objects.equals(item.getType(), classify);
            if (matchClassify && matchGrade) {
                if (MainApplication.hiddenPopupIds.isEmpty() || !MainApplication.hiddenPopupIds.contains(item.getEventId())) {//不在忽略列表
                    String targetObject = item.getTargetObject();
                    // 目标平台为 1、2、3 的弹窗跳过
                    if (!TimeUtils.isEmpty(targetObject) && targetObject.contains("_")) {
                        String[] split = targetObject.split("_");
                        if (split[0].equals("1") || split[0].equals("2") || split[0].equals("3"))
                            continue;
                    }
                    // 判断设备网络状态
                    if (!NetworkUtils.getNetworkType(context).equals("unknown")) {
                        // 判断弹窗是否在有效期内
                        if (AnywherePopManager.getInstance(context).isInDateRange(item.getStartTime(), item.getEndTime())) {
                            // A "w" in the eventId marks a record already retired by showPop or
                            // markShown.
                            if (!item.getEventId().contains("w")) {
                                item.setPosition(i);
                                list.add(item);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // 收集 type 为 3 且未被查看的弹窗
    public void refreshVisiblePopups() {
        // Cleared first, so repeated calls don't add the same records twice.
        visiblePopups.clear();
        if (!allItems.isEmpty()) {
            for (AnywherePopWinItemRespModel anywherePopWinItemRespModel : allItems) {
                if (Objects.equals(anywherePopWinItemRespModel.getType(), "3")) {
                    if (!anywherePopWinItemRespModel.getEventId().contains("w"))
                        visiblePopups.add(anywherePopWinItemRespModel);
                }
            }
        }
    }

    public void dismissOthers(Context context, String eventId) {
        // With zero or one pending record there is nothing else to show, so a dismiss broadcast is
        // sent instead.
        if (pendingItems == null || pendingItems.isEmpty() || pendingItems.size() <= 1) {
            context.sendBroadcast(new Intent("anywhere_pop_dismiss_action"));
        } else {
            // Shows every pending record except the one with the given eventId, then empties the
            // list so the same pair isn't shown again.
            for (AnywherePopWinItemRespModel model : pendingItems) {
                if (!Objects.equals(model.getEventId(), eventId)) {
                    showPop(context, model);
                }
            }
            pendingItems.clear();
        }
    }

    public String showNextPop(Context context, String classify, String gradeId) {
        if (!allItems.isEmpty()) {
            //清空上次缓存
            pendingItems.clear();
            // Replaces pendingItems with a freshly filtered list for this classify and gradeId.
            List<AnywherePopWinItemRespModel> matchingItems = getMatchingItems(classify, gradeId);
            pendingItems = matchingItems;
            if (pendingItems != null && !pendingItems.isEmpty()) {
                // After sorting, the record with the latest end date comes first and is the one
                // shown.
                pendingItems.sort((o1, o2) -> compareByEndTime(o1, o2));
                if (pendingItems.size() >= 2) {
                    // Keeps only the first two records, as a view of the sorted list.
                    pendingItems = pendingItems.subList(0, 2);
                    for (int i = 0; i < 2; i++) {
                        AnywherePopWinItemRespModel item = pendingItems.get(i);
                        // For each of the two records, a msg whose part before "@_@" begins with
                        // "0_" has that part replaced. For example, "0_x@_@body" becomes
                        // "2_0_1_0@_@body". Any text after a second "@_@" is dropped, and a bare
                        // "0" with no underscore is left alone.
                        if (item.getMsg().contains("@_@")) {
                            String[] split = item.getMsg().split("@_@");
                            if (split != null && split.length >= 2) {
                                if (split[0].contains("_")) {
                                    String[] split1 = split[0].split("_");
                                    if (split1 != null && TextUtils.equals(split1[0], "0")) {
                                        item.setMsg("2_0_1_0" + "@_@" + split[1]);
                                    }
                                }
                            }
                        }
                    }
                }
                // Only the first record is shown here; the second waits for dismissOthers.
                return showPop(context, pendingItems.get(0));
            }
        }
        // Returns null when allItems is empty or nothing matches.
        return null;
    }

    /**
     * Shows one record unless its eventId already has "w", sends a Type 3 cache update for it, and
     * returns its msg. The message is only displayed when the context is a BaseActivity.
     */
    public String showPop(Context context, AnywherePopWinItemRespModel item) {
        //被查看
        if (item.getEventId().contains("w")) return null;
        // 更新本地数据库
        DbCacheHandler popWinCacheHandler = new PopWinCacheHandler();
        Bundle bundle = popWinCacheHandler.getExtras();
        bundle.putString("eventId", item.getEventId());
        bundle.putInt("Type", 3);//0 查请求前的缓存   1 根据返回结果调用修改缓存  2修改缓存UpdateNote 3修改缓存UpdateList
        BaseApplication.sendLocalModifyCache(this, popWinCacheHandler);

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showMessage(item.getMsg(), item.getEventId());
        }
        // A countOrg of "-1" skips view counting, so showPop never retires such a record.
        if (!Objects.equals(item.getCountOrg(), "-1")) {
            if (item.getCount() != null && item.getCount().length() > 0) {
                // count is the number of views so far and countOrg is the limit. For example,
                // count "2" with countOrg "3" becomes count "3" and the eventId gains "w", while
                // count "1" just becomes "2". A count at or above the limit retires the record
                // without changing count.
                int count = Integer.parseInt(item.getCount());
                int countOrg = Integer.parseInt(item.getCountOrg());
                if (count < countOrg) {
                    if (count + 1 == countOrg) {
                        item.setCount("" + (count + 1));
                        item.setEventId(item.getEventId() + "w");
                    } else {
                        item.setCount("" + (count + 1));
                    }
                } else {
                    item.setEventId(item.getEventId() + "w");
                }
            } else {
                // An empty or missing count starts at "1" without checking the limit.
                item.setCount("1");
            }
        }
        int position = item.getPosition();
        if (position >= 0 && position < allItems.size() && allItems.get(position) == item) {
            allItems.set(position, item);
        }
        // A type "3" record may just have been retired, so the shared visible list is rebuilt.
        if (Objects.equals(item.getType(), "3")) {
            refreshVisiblePopups();
        }
        return item.getMsg();
    }

    @Override
    public void onRequestFinished(long requestID, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        // Only popup requests are handled. The returned list is stored with the uids as a Type 1
        // cache update, whose result reaches onDbUpdateDone case 1.
        if (requestModel instanceof AnywherePopWinReqModel) {
            List<AnywherePopWinItemRespModel> list = ((AnywherePopWinRespModel) responseModel).getList();
            // 根据返回结果修改缓存
            DbCacheHandler popWinCacheHandler = new PopWinCacheHandler();
            Bundle bundle = popWinCacheHandler.getExtras();
            bundle.putString("uids", SettingsStore.getStringOrDefault(context, "uids"));
            bundle.putSerializable("ListItems", (Serializable) list);
            bundle.putInt("Type", 1);
            BaseApplication.sendLocalModifyCache(this, popWinCacheHandler);
        }
    }

    @Override
    public void onDbUpdateDone(long requestID, DbCacheHandler handler, DBAccessResult result) {
        // Dispatches on the Type that was put into the handler extras when the cache step was
        // sent.
        int type = handler.getExtras().getInt("Type");
        switch (type) {
            case 0://0 查请求前的缓存
                // Replaces allItems with the cached records before the server request is built
                // from them.
                allItems.clear();
                allItems.addAll((ArrayList) result.getContent());
                refreshVisiblePopups();
                ArrayList<AnywherePopWinItemReqModel> newList = new ArrayList<>();
                ArrayList<AnywherePopWinItemRespModel> respModelArrayList = (ArrayList) result.getContent();
                // Copies type, countOrg, targetObject, endTime, eventId, extraType, msg and
                // startTime from each record; count and id are not sent.
                for (AnywherePopWinItemRespModel item : respModelArrayList) {
                    AnywherePopWinItemReqModel itemReqModel = new AnywherePopWinItemReqModel();
                    itemReqModel.setType(item.getType());
                    itemReqModel.setCountOrg(item.getCountOrg());
                    itemReqModel.setTargetObject(item.getTargetObject());
                    itemReqModel.setEndTime(item.getEndTime());
                    itemReqModel.setEventId(item.getEventId());
                    itemReqModel.setExtraType(item.getExtraType());
                    itemReqModel.setMsg(item.getMsg());
                    itemReqModel.setStartTime(item.getStartTime());
                    newList.add(itemReqModel);
                }
                requestPopWins(newList);
                break;
            case 1://1 根据返回结果调用修改缓存
                // Replaces allItems with the records the cache holds after it has taken in the
                // server reply.
                allItems.clear();
                allItems.addAll((ArrayList) result.getContent());
                refreshVisiblePopups();
                // For the "home" source, a broadcast carrying the extra "anywhere" is sent once
                // the fresh records are in place.
                if (source.equals("home")) {
                    context.sendBroadcast(new Intent("finish_app_action").putExtra("anywhere", "anywhere"));
                }
                break;
            case 2://2修改缓存UpdateNote
                break;
            case 3://3修改缓存UpdateList
                break;
        }
    }

    /**
     * Dates are parsed as "yyyy-MM-dd", which gives midnight at the start of each day, and both
     * comparisons are strict. A record is therefore in range from just after its start day begins
     * until its end day begins, and is already out of range on the end day itself.
     */
    public boolean isInDateRange(String startTime, String endTime) {
        Date now = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null, endDate = null;
        try {
            startDate = dateFormat.parse(startTime);
            endDate = dateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return now.getTime() - startDate.getTime() > 0 && endDate.getTime() - now.getTime() > 0;
    }

    // 标记已显示
    public void markShown(String eventId) {
        if (!allItems.isEmpty()) {
            for (AnywherePopWinItemRespModel anywherePopWinItemRespModel : allItems) {
                if (Objects.equals(anywherePopWinItemRespModel.getEventId(), eventId)) {
                    // Every "w" is removed and one is appended, so "a1" and "a1w" both become
                    // "a1w".
                    anywherePopWinItemRespModel.setEventId(eventId.replace("w", "") + "w");  // 避免重复显示
                    if (Objects.equals(anywherePopWinItemRespModel.getType(), "3")) {
                        refreshVisiblePopups();
                    }
                }
            }
        }
        // 更新本地数据库
        DbCacheHandler popWinCacheHandler = new PopWinCacheHandler();
        Bundle bundle = popWinCacheHandler.getExtras();
        // The cache update uses the eventId as passed in, before any "w" was added.
        bundle.putString("eventId", eventId);
        bundle.putInt("Type", 2);//0 查请求前的缓存   1 根据返回结果调用修改缓存  2修改缓存UpdateNote 3修改缓存UpdateList
        BaseApplication.sendLocalModifyCache(this, popWinCacheHandler);
    }

    @Override
    public void onRequestFailed(long requestID, String tag, RequestModel requestModel, boolean canceled, boolean failed) {

    }

    @Override
    public void onDbQueryDone(long requestID, DbCacheHandler handler, DBAccessResult result) {
        int type = handler.getExtras().getInt("Type");
        switch (type) {
            case 0://0 查请求前的缓存
                // A Type 0 query result sends the request with uids only, without the cached
                // records.
                requestPopWins(null);
                break;
            case 1://1 根据返回结果调用修改缓存
                break;
        }
    }

    @Override
    public void onRequestStart(long requestID, String tag, RequestModel requestModel) {

    }

    @Override
    public void onAccessResult(long requestID, RequestModel requestModel, AccessResult result) {

    }
}
