/*
 * Uploads locally stored video playback statistics and then deletes the uploaded rows. requestLoad
 * queries the statistics table as task type 0. onDbUpdateDone puts the rows into the shared
 * pendingStatistics list and passes them to uploadStatistics, which turns each row and its error
 * entries into one request. A reply whose first item's operation type is not "2" triggers
 * removeUploaded (task type 2), and when that task completes the same rows are dropped from
 * pendingStatistics. The static uploading flag blocks a second upload until the reply, an access
 * result or the removal clears it.
 */
package app.course2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.VideoStatisticsErrorReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.VideoStatisticsItemReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.VideoStatisticsReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsRespModel;

import app.course.db.VideoStatisticsTask;
import app.cachedb.DbCacheHandler;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoStatisticsManager implements NetworkCallback {
    /**
     * Keeps only the application context from getInstance, so the static instance holds no
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static VideoStatisticsManager sInstance;
    /**
     * Shared list, replaced as a whole by each load result.
     */
    public static List<VideoStatisticsRespModel> pendingStatistics = new CopyOnWriteArrayList<>();
    /**
     * Set when an upload starts and cleared by a reply without removal, an access result, or a
     * finished removal.
     */
    public static boolean uploading;

    private final Context context;
    /**
     * The exact list that was sent; the database removal and the in-memory removeAll both use it.
     */
    private CopyOnWriteArrayList<VideoStatisticsRespModel> uploadedItems;

    private VideoStatisticsManager(Context context) {
        this.context = context;
    }

    public static VideoStatisticsManager getInstance(Context context) {
        if (null == sInstance) sInstance = new VideoStatisticsManager(context.getApplicationContext());
        return sInstance;
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel reqModel, ResponseModel respModel, boolean cached) {
        if (reqModel instanceof VideoStatisticsReqModel) {
            VideoStatisticsReqModel request = (VideoStatisticsReqModel) reqModel;
            // Only the first item's operation type is checked: a non-empty list whose first type
            // is not "2" removes the rows; otherwise the flag is cleared and the rows stay stored.
            if (!((List<VideoStatisticsItemReqModel>) request.getList()).isEmpty() && !TextUtils.equals(((VideoStatisticsItemReqModel) request.getList().get(0)).getOperationType(), "2")) {
                // 上传成功
                removeUploaded();
            } else {
                uploading = false;
            }
        }
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public void uploadStatistics(List<VideoStatisticsRespModel> items) {
        // Null input, empty input or an upload already running returns without sending.
        if (items == null || items.isEmpty() || uploading) {
            return;
        }
        uploading = true;
        // items must be a CopyOnWriteArrayList because of this cast; lists loaded in
        // onDbUpdateDone pass it in as one.
        uploadedItems = (CopyOnWriteArrayList<VideoStatisticsRespModel>) items;
        List<VideoStatisticsItemReqModel> list = new ArrayList<>();
        VideoStatisticsReqModel requestModel = new VideoStatisticsReqModel();
        // 遍历播放统计表
        for (VideoStatisticsRespModel item : items) {
            // A row with no error entries still sends an empty error list.
            List<VideoStatisticsErrorReqModel> errorList = new ArrayList<>();
            VideoStatisticsItemReqModel model = new VideoStatisticsItemReqModel();
            model.setOperationType(item.getOperationType());
            model.setParents(item.getParents());
            model.setItemId(item.getItemId());
            model.setVideoUrl(item.getVideoUrl());
            // Counts are sent as strings, e.g. 3 becomes "3".
            model.setPlayCount(String.valueOf(item.getPlayCount()));
            model.setSuccessCount(String.valueOf(item.getSuccessCount()));
            model.setFailedCount(String.valueOf(item.getFailedCount()));
            model.setPlayInterruptCount(String.valueOf(item.getPlayInterruptCount()));
            model.setPlayDate(item.getPlayDate());
            model.setCallUrl(item.getCallUrl());
            model.setErrorCode(item.getErrorCode());
            model.setNetResult(item.getNetResult());
            model.setUids(item.getUids());
            model.setTimestamp(item.getTimestamp());
            model.setType(item.getType());
            model.setUname(item.getUname());
            // 遍历错误表
            if (item.getList() != null) {
                for (int j = 0; j < item.getList().size(); j++) {
                    VideoStatisticsErrorReqModel errorModel = new VideoStatisticsErrorReqModel();
                    VideoStatisticsItemRespModel errorItem = (VideoStatisticsItemRespModel) item.getList().get(j);
                    errorModel.setErrorCode(String.valueOf(errorItem.getErrorCode()));
                    errorModel.setErrorDesc(errorItem.getErrorDesc());
                    errorModel.setNetStatus(errorItem.getNetStatus());
                    errorModel.setTimestamp(errorItem.getTimestamp());
                    errorModel.setDeviceType(errorItem.getDeviceType());
                    errorModel.setSystemVersion(errorItem.getSystemVersion());
                    errorList.add(errorModel);
                }
            }
            model.setList(errorList);
            list.add(model);
        }
        requestModel.setList(list);
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.service_video_statistics), requestModel),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    public void requestLoad() {
        VideoStatisticsTask dbAccess = new VideoStatisticsTask();
        dbAccess.getExtras().putInt("Type", 0);
        BaseApplication.sendLocalModifyCache(this, dbAccess);
    }

    @Override
    public void onAccessResult(long taskId, RequestModel reqModel, AccessResult result) {
        if (reqModel instanceof VideoStatisticsReqModel) {
            // Any access result for a statistics request clears the flag, so a later load can
            // upload again.
            uploading = false;
        }
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler handler, DBAccessResult result) {
        if (handler instanceof VideoStatisticsTask) {
            // Type 0 is the load and type 2 is the removal; other types are ignored.
            int currentTaskType = handler.getExtras().getInt("Type");
            if (currentTaskType == 0) {
                // 查询成功
                pendingStatistics = (CopyOnWriteArrayList<VideoStatisticsRespModel>) result.getContent();
                uploadStatistics(pendingStatistics);
            } else if (currentTaskType == 2) {
                // 移除成功
                try {
                    // removeAll matches rows with the model's equals; an exception is printed and
                    // the flag is still cleared.
                    pendingStatistics.removeAll(uploadedItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uploading = false;
            }
        }
    }

    private void removeUploaded() {
        VideoStatisticsTask dbAccess = new VideoStatisticsTask();
        dbAccess.getExtras().putInt("Type", 2);
        // The uploaded list goes to the removal task as a Serializable under "key_list_items".
        dbAccess.getExtras().putSerializable("key_list_items", uploadedItems);
        BaseApplication.sendLocalModifyCache(this, dbAccess);
    }

    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel reqModel, boolean canceled, boolean failed) {
    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler handler, DBAccessResult result) {
    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel reqModel) {
    }
}
