/*
 * Persists a login response to the local user store. It wraps the response in a UserInfoDbAccess
 * handler and passes it to the base application's local cache writer, which reports back through
 * the given callback.
 */
package app.codec;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;

import app.cachedb.DbCacheHandler;
import app.localdb.tasks.UserInfoDbAccess;

import app.network.NetworkCallback;

/**
 * 登录信息保存器
 */
public class LoginInfoSaver {
    /**
     * 保存登录用户信息到本地数据库
     */
    public static void saveLoginUser(NetworkCallback callback, LoginResModel loginResModel) {
        DbCacheHandler data = new UserInfoDbAccess();
        // The operation code and the payload both travel in the handler's extras, under the keys
        // "Type" and "saveUserInfo".
        data.getExtras().putInt("Type", 3);
        data.getExtras().putSerializable("saveUserInfo", loginResModel);
        BaseApplication.sendLocalModifyCache(callback, data);
    }
}
