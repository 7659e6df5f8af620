/*
 * Abstract activity base that acts as a NetworkCallback and hands request cancellation,
 * single-request abort and local cache changes to static calls on BaseApplication.
 */
package base;

import androidx.fragment.app.FragmentActivity;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.controllers.BaseApplication;

import app.network.NetworkCallback;

public abstract class BaseActivity extends FragmentActivity implements NetworkCallback {

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so cancellation is asked for while the activity is still
        // intact.
        BaseApplication.cancelAllRequests(this);
        super.onDestroy();
    }

    protected void setTimeout(long taskId) {
        BaseApplication.abortRequest(taskId);
    }

    /**
     * Returns the long id that BaseApplication gives back for this cache change.
     */
    protected long sendLocalModifyCache(DbCacheHandler dbCacheHandler) {
        return BaseApplication.sendLocalModifyCache(this, dbCacheHandler);
    }
}
