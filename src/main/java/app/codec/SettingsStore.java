/*
 * Reads and writes app settings and login details in the private "setShared" preferences through
 * SpUtils. Every accessor accepts a null context: getters then return their default and setters do
 * nothing. Most getters carry their own default, so a key's fallback is defined where it is read,
 * not where it is written. The two login savers also update MainApplication.userIds and
 * AccountHelper, keeping the in-memory user id and account store in step with the preference file.
 */
package app.codec;

import android.content.Context;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.net.resp.LoginUserInfoResponse;

import app.util.AccountHelper;

import app.course2.TimeUtils;

import app.prefs.SpUtils;

/**
 * 共享偏好设置工具类
 */
public class SettingsStore {
    /**
     * 获取Long值
     */
    public static long getLong(Context context, String key) {
        // A missing key and a null context both yield 0.
        long value = 0L;
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            value = sp.getLong(key, 0L);
        }
        return value;
    }

    /**
     * 保存Long值
     */
    public static void saveLong(Context context, String key, long value) {
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            sp.putLong(key, value).apply();
        }
    }

    /**
     * 保存登录信息
     */
    public static void saveLoginModel(LoginResModel loginResModel, Context context) {
        String userId = loginResModel.getUids();
        // The static user id is set before the null-context check, so it changes even when nothing
        // is persisted.
        MainApplication.userIds = userId;
        if (context == null) {
            return;
        }
        SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
        sp.putString("uids", loginResModel.getUids());
        // nickName gets the model's nickname and nick_name its user name. saveLoginUserInfo stores
        // the same user name under both keys.
        sp.putString("nickName", loginResModel.getNickName());
        sp.putString("nick_name", loginResModel.getUserName());
        sp.putString("photoUrl", loginResModel.getPhotoUrl());
        sp.putString("certUrl", loginResModel.getCertUrl());
        // The edit permission is stored as a string under "ACTION_isCanEditing".
        sp.putString("ACTION_isCanEditing", loginResModel.isCanEditing());
        sp.apply();
        // Action code, email and mobile are saved through AccountHelper, not in this file, and
        // only when context is non-null.
        AccountHelper.saveActionCode(loginResModel.getCode());
        AccountHelper.saveEmail(loginResModel.getEmail());
        AccountHelper.saveMobile(loginResModel.getMobile());
    }

    /**
     * 保存登录用户信息
     */
    public static void saveLoginUserInfo(LoginUserInfoResponse response, Context context) {
        // The same early userIds update as in saveLoginModel. getUser() must be non-null, or this
        // throws before anything is saved.
        MainApplication.userIds = response.getUser().getUser_id();
        if (context == null) {
            return;
        }
        SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
        sp.putString("uids", response.getUser().getUser_id());
        sp.putString("nickName", response.getUser().getUser_name());
        sp.putString("nick_name", response.getUser().getUser_name());
        sp.putString("token", response.getToken());
        sp.putString("ssoTGC", response.getSsoTGC());
        // Marks the session as logged in. The token is kept both here and through
        // AccountHelper.saveToken.
        sp.putBoolean("isLogin", true);
        sp.apply();
        AccountHelper.saveToken(response.getToken());
    }

    /**
     * 保存Boolean值
     */
    public static void saveBoolean(Context context, String key, Boolean value) {
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            sp.putBoolean(key, value).apply();
        }
    }

    /**
     * 保存字符串值
     */
    public static void saveString(Context context, String key, String value) {
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            sp.putString(key, value).apply();
        }
    }

    /**
     * 获取带默认值的字符串
     */
    public static String getStringOrDefault(Context context, String key, String... defValue) {
        String defaultValue = "";
        // Only the first vararg counts, and only when TimeUtils.isEmpty says it isn't empty. For
        // example, getStringOrDefault(ctx, "k") returns "" for a missing key, while
        // getStringOrDefault(ctx, "k", "x") returns "x".
        if (null != defValue && defValue.length > 0) {
            String temp = defValue[0];
            if (!TimeUtils.isEmpty(temp)) {
                defaultValue = temp;
            }
        }
        String spValue = defaultValue;
        // With a null context the default is returned without reading preferences.
        if (null != context) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            spValue = sp.getString(key, defaultValue);
        }
        return spValue;
    }

    /**
     * 获取响应时间
     */
    public static String getServiceTime(Context context) {
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            // The default comes from the serviceTime string resource; a null context gives ""
            // instead.
            return sp.getString("serviceTime", context.getResources().getString(R.string.serviceTime));
        }
        return "";
    }

    /**
     * 检查是否开启了某项功能
     */
    public static boolean isFlagOn(Context context, String tag) {
        boolean result;
        // "mini_auto_play" defaults to on when its key is unset, but to off with a null context.
        // Every other tag defaults to off in both cases.
        if (tag.equals("mini_auto_play")) {
            result = false;
            if (context != null) {
                SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
                result = sp.getBoolean(tag, true);
            }
        } else {
            result = false;
            if (context != null) {
                SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
                result = sp.getBoolean(tag, result);
            }
        }
        return result;
    }

    /**
     * 获取累计播放时长
     */
    public static int getTotalPlayTime(Context context) {
        int totalPlayTime = 0;
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            // Defaults to 0 until a value is saved with saveTotalPlayTime.
            totalPlayTime = sp.getInt("totalPlayTime", totalPlayTime);
        }
        return totalPlayTime;
    }

    /**
     * 保存累计播放时长
     */
    public static void saveTotalPlayTime(Context context, int playTime) {
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            sp.putInt("totalPlayTime", playTime).apply();
        }
    }

    /**
     * 获取当前年份
     */
    public static String getCurYear(Context context) {
        // Falls back to the built-in year literal until a year is saved with saveCurYear.
        String defaultYear = "2019";
        String year = defaultYear;
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            String partYear = sp.getString("cur_year_key", defaultYear);
            year = partYear;
        }

        return year;
    }

    /**
     * 保存当前年份
     */
    public static void saveCurYear(Context context, String year) {
        if (context != null) {
            String tag = "cur_year_key";
            saveString(context, tag, year);
        }
    }

    /**
     * 获取图片缓存版本
     */
    public static String getImgCacheVersion(Context context) {
        // The image cache version defaults to "1" until saveImgCacheVersion stores another.
        String defVersion = "1";
        String version = defVersion;
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            String partVersion = sp.getString("imgCacheVersion", defVersion);
            version = partVersion;
        }
        return version;
    }

    /**
     * 保存图片缓存版本
     */
    public static void saveImgCacheVersion(Context context, String version) {
        if (context != null) {
            saveString(context, "imgCacheVersion", version);
        }
    }

    /**
     * 获取默认图片地址
     */
    public static String getImgDefaultAddress(Context context) {
        // This fixed fallback address is used until saveImgDefaultAddress stores one.
        String defAddress = "http://download.example/dpt/" +
                "/" + "goods" +
                "/";
        String address = defAddress;
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            String partAddress = sp.getString("imgDefaultAddress", defAddress);
            address = partAddress;
        }
        return address;
    }

    /**
     * 保存默认图片地址
     */
    public static void saveImgDefaultAddress(Context context, String address) {
        if (context != null) {
            saveString(context, "imgDefaultAddress", address);
        }
    }

    /**
     * 获取深度功能是否需要登录
     */
    public static String getDeepNeedLogin(Context context) {
        // The flag is kept as the string "1" or another string value, not as a boolean.
        String need = "1";
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            need = sp.getString("deep_need_login", need);
        }

        return need;
    }

    /**
     * 保存深度功能是否需要登录
     */
    public static void saveDeepNeedLogin(Context context, String need) {
        if (context != null) {
            saveString(context, "deep_need_login", need);
        }
    }

    /**
     * 获取身份证是否存在
     */
    public static String getIdcardExist(Context context) {
        // Also a string flag that defaults to "1".
        String exist = "1";
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            exist = sp.getString("idcard_exist", exist);
        }
        return exist;
    }

    /**
     * 保存身份证是否存在
     */
    public static void saveIdcardExist(Context context, String exist) {
        if (context != null) {
            saveString(context, "idcard_exist", exist);
        }
    }

    /**
     * 获取客服电话
     */
    public static String getContactService(Context context) {
        // This number is returned until the "contactService" key holds a value.
        String defaultNumber = "400-0000-000";
        String number = defaultNumber;
        if (context != null) {
            String keyNumber = "contactService";
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            number = sp.getString(keyNumber, defaultNumber);
        }

        return number;
    }

    /**
     * 获取学历学分名称
     */
    public static String getCreditName(Context context) {
        // Defaults to "学时" when the "creditName" key is unset.
        String defValue = "学时";
        String name = defValue;
        if (context != null) {
            String keyName = "creditName";
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            name = sp.getString(keyName, defValue);
        }
        return name;
    }

    public static void saveContinueExplain(Context context,String explain){
        // Stored under "continueExplain", with the same null-context guard as the other setters.
        if (context != null) {
            SpUtils sp = SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE);
            sp.putString("continueExplain", explain).apply();
        }
    }

    /**
     * 保存学分引导是否显示 - 全部显示
     */
    public static void saveCreditGuideShown(Context context){
        // Sets all five guide flags to true; with a null context each call does nothing.
        SettingsStore.saveBoolean(context, "credit_guide1", true);
        SettingsStore.saveBoolean(context, "credit_guide2", true);
        SettingsStore.saveBoolean(context, "credit_guide3", true);
        SettingsStore.saveBoolean(context, "credit_guide4", true);
        SettingsStore.saveBoolean(context, "credit_guide5", true);
    }

}
