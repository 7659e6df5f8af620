/*
 * Keeps pending result callbacks in a concurrent map keyed by request id. completeRequest removes
 * one and then calls it, so each fires at most once and repeated completions do nothing; anything
 * it throws is logged, not propagated.
 */
package app.runtime;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.LogUtil;

public final class CallbackRegistry {
  public static final Map<String, ResultCallback> callbacks = new ConcurrentHashMap<>();
  public static long lastRequestId = -1L;

  public static void completeRequest(String requestId, int reason, String message, Bundle data) {
    ResultCallback callback = callbacks.remove(requestId);
    if (callback != null) {
      try {
        callback.onResult(reason, message, data);
      } catch (Throwable th) {
        LogUtil.logError("CallbackRegistry", android.util.Log.getStackTraceString(th));
      }
    }
  }

  public interface ResultCallback {
    void onResult(int reason, String message, Bundle data);
  }
}
