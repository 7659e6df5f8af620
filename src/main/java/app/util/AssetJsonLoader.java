/*
 * Reads a JSON file from the app's assets into a string and turns it into a ResponseModel subclass
 * through JsonUtils.fromJson. Any failure in opening, reading, parsing or casting is logged and
 * yields null, so callers must handle a null result.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.common.BaseUtil;
import app.network.JsonUtils;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 工具类, 用于将本地assets文件夹下的JSON文件直接生成Java实体类{@link ResponseModel}
 */
public class AssetJsonLoader extends BaseUtil {

    /**
     * 请传入Context，如果你想创建相应模型必须继承{@link ResponseModel}
     *
     * @param context  上下文
     * @param fileName 文件名称, 仅匹配assets文件夹下的文件名称
     * @param model    对应实体类
     * @return 解析后的实体, 失败时返回null
     */
    public static ResponseModel loadModel(Context context, String fileName, Class model) {
        String jsonString = "";
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            // Copies in 8 KB chunks until read returns -1, then decodes the whole buffer as UTF-8
            // in one step, so a multi-byte character split across two chunks stays intact.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            jsonString = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
            // If the parsed object is not a ResponseModel, the cast throws ClassCastException,
            // which the catch logs before null is returned.
            return (ResponseModel) JsonUtils.fromJson(jsonString, model);
        } catch (Exception e) {
            LogUtil.logError(AssetJsonLoader.class.getSimpleName(), Log.getStackTraceString(e));
        } finally {
            // The finally block runs even after the return above, so the asset stream is closed on
            // both success and failure.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (Exception e) {
                LogUtil.logError(AssetJsonLoader.class.getSimpleName(), Log.getStackTraceString(e));
            }
        }
        return null;
    }
}
