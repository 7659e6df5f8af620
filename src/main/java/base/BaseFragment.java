/*
 * Fragment counterpart of BaseActivity: a NetworkCallback that cancels its requests through
 * BaseApplication on destroy and forwards local cache changes.
 */
package base;

import androidx.fragment.app.Fragment;

import app.cachedb.DbCacheHandler;

import com.solsato.BaseFramework.controllers.BaseApplication;

import app.network.NetworkCallback;

public abstract class BaseFragment extends Fragment implements NetworkCallback {
    public void onDestroy() {
        BaseApplication.cancelAllRequests(this);
        super.onDestroy();
    }

    protected long sendLocalModifyCache(DbCacheHandler cacheHandler) {
        return BaseApplication.sendLocalModifyCache(this, cacheHandler);
    }
}
