/*
 * Receives cache task outcomes keyed by request hash: reads and saves through onResult, and local
 * updates through onDeleteResult.
 */
package app.cachedb;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;

public interface CacheCallback {
    void onResult(long requestHashCode, String dataJson, DBAccessResult dbAccessResult, boolean isDbCache);

    void onDeleteResult(long requestHashCode, DBAccessResult dbAccessResult);
}
