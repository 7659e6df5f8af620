/*
 * Clears the login and personal-data tables in the local database when the handler extras carry
 * Type 0.
 */
package app.localdb.tasks;

import android.content.Context;
import android.os.Bundle;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;

/**
 * @description: 清空本地数据库数据
 * @className: LocalDataClearTask
 */
public class LocalDataClearTask extends DbCacheHandler {
    @Override
    protected DBAccessResult updateLocal(Context context) {
        Bundle extras = getExtras();
        if (extras.getInt("Type", -1) == 0) {
            LitePal.deleteAll(LoginResModel.class);
            LitePal.deleteAll(PersonalDataBaseModel.class);
        }
        return new DBAccessResult(10, "删除所有数据库成功！");
    }
}
