package framework.core.base.utils.tools.helper.asset;

import android.content.Context;

import app.network.JsonUtils;
import app.util.LogUtil;

import framework.core.base.utils.tools.helper.LoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Loads a JSON file of the app's assets into the model type the callback is declared for
 * (new LoadCallback&lt;SomeRespModel&gt;() {...}) and hands it to the callback on the caller's thread;
 * a missing or unreadable file gives null.
 */
public final class AssetDataLoader {
    private AssetDataLoader() {
    }

    public static <T> void load(Context context, String fileName, String charset, LoadCallback<T> callback) {
        T data = null;
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            data = JsonUtils.fromJson(new String(bytes.toByteArray(), charset), modelType(callback));
        } catch (Exception e) {
            LogUtil.logError(AssetDataLoader.class.getSimpleName(), "asset " + fileName + ": " + e);
        }
        callback.onLoaded(data);
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> modelType(LoadCallback<T> callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == LoadCallback.class) {
                return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalArgumentException("LoadCallback without a model type");
    }
}
