package app.network;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;

/**
 * Results of BaseApplication.sendRequest and sendLocalModifyCache, all on the main thread. A
 * request reports onRequestStart, then for its database part onRequestFinished (cached = true) or
 * onAccessResult, then for its network part onRequestFinished (cached = false) or onAccessResult,
 * and last onRequestFailed, which ends every request (canceled = aborted, failed = the network
 * part did not succeed). A local task reports onDbUpdateDone (code 10) or onDbQueryDone.
 */
public interface NetworkCallback {

    void onRequestStart(long taskId, String tag, RequestModel requestModel);

    void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled, boolean failed);

    void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached);

    void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult);

    void onDbUpdateDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult);

    void onDbQueryDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult);
}
