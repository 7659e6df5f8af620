/*
 * Keeps one cached user profile in LitePal: a LoginResModel row plus three PersonalDataBaseModel
 * rows, told apart by a listType of location, organization or certificate. saveModel and
 * updateLocal case 3 delete all profile rows, replace each non-null detail row of its type and
 * then save the profile. queryLatest and case 2 read the first profile row and reattach the three
 * detail rows. The other cases of updateLocal change single columns in place with updateAll. Reads
 * and writes report success as 1 through the cache methods and 10 through updateLocal.
 */
package app.localdb.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;

import java.util.List;

import org.litepal.LitePal;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;

public class UserInfoDbAccess extends DbCacheHandler {

    @Override
    protected DBAccessResult queryLatest(Context context, RequestModel requestModel, Class<? extends ResponseModel> clazz) {
        // Only the first stored profile is returned. Its details are looked up by listType alone,
        // not by user, and a missing detail is attached as null.
        List<LoginResModel> loginResModels = LitePal.findAll(LoginResModel.class);
        if (loginResModels == null || loginResModels.isEmpty()) {
            return new DBAccessResult<>(101, context.getString(R.string.nopagemoreinfo));
        } else {
            LoginResModel model = loginResModels.get(0);
            PersonalDataBaseModel location = LitePal.where("listType=?", "location").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel organization = LitePal.where("listType=?", "organization").findFirst(PersonalDataBaseModel.class);
            PersonalDataBaseModel certificate = LitePal.where("listType=?", "certificate").findFirst(PersonalDataBaseModel.class);
            model.setLocation(location);
            model.setOrganization(organization);
            model.setCertificate(certificate);
            return new DBAccessResult<>(1, model);
        }
    }

    @Override
    protected DBAccessResult saveModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        if (responseModel != null) {
            LoginResModel loginResModel = (LoginResModel) responseModel;
            PersonalDataBaseModel location = loginResModel.getLocation();
            PersonalDataBaseModel organization = loginResModel.getOrganization();
            PersonalDataBaseModel certificate = loginResModel.getCertificate();
            //删除之前的所有信息
            LitePal.deleteAll(LoginResModel.class);
            saveListType(location, "location");
            saveListType(organization, "organization");
            saveListType(certificate, "certificate");

            loginResModel.save();
            return new DBAccessResult<>(1, loginResModel);
        } else {
            return new DBAccessResult<>(0, context.getString(R.string.saveinfocaheviolate));
        }

    }

    /**
     * Replaces every stored detail row of the given type with this one. A null detail leaves the
     * old rows in place, and queryLatest will still attach them.
     */
    private void saveListType(PersonalDataBaseModel personalDataBaseModel, String listType) {
        if (personalDataBaseModel != null) {
            LitePal.deleteAll(PersonalDataBaseModel.class, "listType=?", listType);
            personalDataBaseModel.setListType(listType);
            personalDataBaseModel.save();
        }
    }

    @Override
    protected DBAccessResult updateLocal(Context context) {
        //获取操作类型
        int typeOpera = getExtras().getInt("Type", -1);
        switch (typeOpera) {
            case 3:
                // Performs the same replacement as saveModel, but takes the profile from the
                // saveUserInfo extra; if that extra is absent, it returns status 10000.
                LoginResModel loginResModel = (LoginResModel) getExtras().getSerializable("saveUserInfo");
                if (loginResModel != null) {
                    PersonalDataBaseModel location = loginResModel.getLocation();
                    PersonalDataBaseModel organization = loginResModel.getOrganization();
                    PersonalDataBaseModel certificate = loginResModel.getCertificate();
                    //删除之前的所有信息
                    LitePal.deleteAll(LoginResModel.class);
                    saveListType(location, "location");
                    saveListType(organization, "organization");
                    saveListType(certificate, "certificate");

                    loginResModel.save();
                    return new DBAccessResult<>(10, loginResModel);
                } else {
                    return new DBAccessResult<>(10000, "保存本地数据失败！");
                }
            case 2:
                // Performs the same read as queryLatest, reported as status 10, or 10000 when no
                // profile is stored.
                List<LoginResModel> loginResModels = LitePal.findAll(LoginResModel.class);
                if (loginResModels == null || loginResModels.isEmpty()) {
                    return new DBAccessResult<>(10000, "没有本地数据！");
                } else {
                    LoginResModel model = loginResModels.get(0);
                    PersonalDataBaseModel location = LitePal.where("listType=?", "location").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel organization = LitePal.where("listType=?", "organization").findFirst(PersonalDataBaseModel.class);
                    PersonalDataBaseModel certificate = LitePal.where("listType=?", "certificate").findFirst(PersonalDataBaseModel.class);
                    model.setLocation(location);
                    model.setOrganization(organization);
                    model.setCertificate(certificate);
                    return new DBAccessResult<>(10, model);
                }
            case 5:
                String key = getExtras().getString("key_list_type");
                String content = getExtras().getString("key_list_type_content");
                ContentValues values = new ContentValues();
                // key_list_type_content holds a name and a code separated by ';'. For example,
                // "A;B" stores name A and code B on the detail row whose listType equals
                // key_list_type.
                values.put("name", content.split(";")[0]);
                values.put("code", content.split(";")[1]);
                int update;
                // Changing the location clears street on every profile row; any other key clears
                // positions instead.
                if (TextUtils.equals(key, "location")) {
                    ContentValues userValues = new ContentValues();
                    userValues.put("street", "");
                    update = LitePal.updateAll(LoginResModel.class, userValues);
                } else {
                    ContentValues userValues = new ContentValues();
                    userValues.put("positions", "");
                    update = LitePal.updateAll(LoginResModel.class, userValues);
                }
                int listUpdate = LitePal.updateAll(PersonalDataBaseModel.class, values, "listType=?", key);
                // Succeeds only when both the profile update and the detail update changed at
                // least one row.
                if (listUpdate > 0 && update > 0) {
                    return new DBAccessResult<>(10, "更新成功！");
                } else {
                    return new DBAccessResult<>(103, "更新失败！");
                }
            case 6:
                String name = getExtras().getString("key_list_type_content");
                String changeType = getExtras().getString("key_list_type_change");
                ContentValues changeValues = new ContentValues();
                // Change type "1" sets the nickname and sets isCanEditing to "0", "3" sets
                // userName, and any other value sets positions.
                if (TextUtils.equals(changeType, "1")) {
                    changeValues.put("nickName", name);
                    changeValues.put("isCanEditing", "0");
                } else if (TextUtils.equals(changeType, "3")) {
                    changeValues.put("userName", name);
                } else {
                    changeValues.put("positions", name);
                }
                // Only the profile whose uids equals the uids value in SettingsStore is changed.
                int changeUpdate = LitePal.updateAll(LoginResModel.class, changeValues, "uids=?", SettingsStore.getStringOrDefault(context, "uids"));
                if (changeUpdate > 0) {
                    return new DBAccessResult<>(10, "更新成功！");
                } else {
                    return new DBAccessResult<>(103, "更新失败！");
                }
            case 7: {
                String realName = getExtras().getString("key_list_type_realname");
                String idCard = getExtras().getString("key_list_type_idCard");
                ContentValues realNameValues = new ContentValues();
                realNameValues.put("realname", realName);
                // The real name is written to every profile row and its row count is ignored, so
                // the result reflects only the num update on the certificate row.
                LitePal.updateAll(LoginResModel.class, realNameValues);

                ContentValues idCardValues = new ContentValues();
                idCardValues.put("num", idCard);

                String[] array = new String[]{"listType=?", "certificate"};
                int idCardUpdate = LitePal.updateAll(PersonalDataBaseModel.class, idCardValues, array);
                if (idCardUpdate > 0) {
                    return new DBAccessResult<>(10, "更新成功！");
                } else {
                    return new DBAccessResult<>(103, "更新失败！");
                }
            }
            default:
                // Any other Type value is rejected with status 103.
                return new DBAccessResult<>(103, "非法操作类型！");
        }
    }
}
