/*
 * A single process-wide map from request id to request model. The map is created lazily on the
 * first getInstance call. Every accessor is synchronized on that one instance, so threads that
 * put, read and remove entries all share a consistent map.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.util.HashMap;

/**
 * Request model of each running request, by request id; get returns null when absent.
 */
public class RequestRegistry {
    private static RequestRegistry instance = null;

    /**
     * A second put under the same id replaces the model stored earlier.
     */
    private HashMap<Long, RequestModel> entries = new HashMap<>();

    private RequestRegistry() {
    }

    public static synchronized RequestRegistry getInstance() {
        if (instance == null) {
            instance = new RequestRegistry();
        }
        return instance;
    }

    public synchronized void put(long requestId, RequestModel model) {
        entries.put(requestId, model);
    }

    public synchronized RequestModel get(long requestId) {
        return entries.get(requestId);
    }

    public synchronized void remove(long requestId) {
        entries.remove(requestId);
    }
}
