/*
 * Runs one cache operation off the main thread against the DbCacheHandler passed as the first
 * execute argument. The constructor used picks the operation: a non-null response model means
 * save, and otherwise the remove flag chooses between reading the latest cached row and the
 * handler's local update. The request model and response class are looked up by request hash in
 * their registries. Each result goes to the callback, which must be set before execute for it to
 * be called.
 */
package app.cachedb;

import android.content.Context;
import android.os.AsyncTask;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.RequestRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseClassRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;

public final class CacheTask extends AsyncTask<DbCacheHandler, Void, Void> {

    private Context ctx;
    private String json;
    private boolean remove;
    private long hashCode;
    private ResponseModel respModel;
    private CacheCallback cacheCallback;

    public void setCallback(CacheCallback cc) {
        cacheCallback = cc;
    }

    public CacheTask(Context ctx, String json, boolean remove, long requestHashCode) {
        this.ctx = ctx;
        this.json = json;
        this.remove = remove;
        this.hashCode = requestHashCode;
    }


    public CacheTask(Context ctx, String json, ResponseModel respModel, long requestHashCode) {
        this.ctx = ctx;
        this.json = json;
        this.respModel = respModel;
        this.hashCode = requestHashCode;
    }


    @Override
    protected Void doInBackground(DbCacheHandler... params) {
        // Both lookups run in every mode; the request model is passed to save and read, and the
        // response class chooses the lock and the query target.
        RequestModel requestModel = RequestRegistry.getInstance().get(hashCode);
        Class<? extends ResponseModel> responseModelClass = ResponseClassRegistry.getInstance().get(hashCode);
        DBAccessResult dbAccessResult = null;
        if (respModel != null) {//存请求参数和接口返回model
            synchronized (this.respModel.getClass()) {
                // Locking on the response model's class makes saves of the same model type from
                // different tasks run one at a time; a null handler yields code 0 with no data
                // instead.
                dbAccessResult = params[0] != null ? params[0].saveModel(ctx, requestModel, respModel) : new DBAccessResult<>(0, null);
            }
            if (cacheCallback != null)
                cacheCallback.onResult(hashCode, json, dbAccessResult, true);
        } else {//有可能是需要从数据库读取缓存，也有可能是修改数据库
            Class clz = null;
            try {
                // A registry with no class for this hash makes getName throw inside the try, so
                // the lock falls back to DbCacheHandler.class.
                clz = Class.forName(responseModelClass.getName());
            } catch (Exception e) {
                clz = DbCacheHandler.class;
            }
            if (!remove) {//读取缓存数据
                synchronized (clz) {
                    dbAccessResult = params[0] != null ? params[0].queryLatest(ctx, requestModel, responseModelClass) : new DBAccessResult<>(0, null);
                }
                if (cacheCallback != null)
                    cacheCallback.onResult(hashCode, json, dbAccessResult, false);
            } else {//需要更新数据库数据
                synchronized (clz) {
                    // Remove mode calls only updateLocal, and its result goes to onDeleteResult
                    // rather than onResult.
                    dbAccessResult = params[0] != null ? params[0].updateLocal(ctx) : new DBAccessResult<>(0, null);
                }
                if (cacheCallback != null)
                    cacheCallback.onDeleteResult(hashCode, dbAccessResult);
            }
        }
        return null;
    }


}
