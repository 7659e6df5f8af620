/*
 * Process-wide map from request hash to the DbCacheHandler that serves that request; put, get and
 * remove lock on the single lazily created instance, and get returns null for a hash that was
 * never registered or was removed.
 */
package app.cachedb;

import java.util.HashMap;

public class CacheRegistry {
    private static CacheRegistry instance = null;

    private HashMap<Long, DbCacheHandler> entries = new HashMap<>();

    private CacheRegistry() {
    }


    public static CacheRegistry getInstance() {
        if (instance == null) {
            instance = new CacheRegistry();
        }
        return instance;
    }


    public synchronized void put(long requestHashCode, DbCacheHandler model) {
        entries.put(requestHashCode, model);
    }


    public synchronized DbCacheHandler get(long requestHashCode) {
        return entries.get(requestHashCode);
    }


    public synchronized void remove(long requestHashCode) {
        entries.remove(requestHashCode);
    }

}
