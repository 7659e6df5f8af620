/*
 * Keeps the response class each request's reply is to be parsed into, using the same pattern: a
 * lazily created singleton whose synchronized methods share one map keyed by request id.
 */
package com.solsato.BaseFramework.libraries.common.model;

import java.util.HashMap;

/**
 * Expected response class of each running request, by request id; get returns null when absent.
 */
public class ResponseClassRegistry {
    private static ResponseClassRegistry instance = null;

    /**
     * An entry stays until remove is called with its id. A later put under the same id overwrites
     * the stored class.
     */
    private HashMap<Long, Class<? extends ResponseModel>> entries = new HashMap<>();

    private ResponseClassRegistry() {
    }

    public static synchronized ResponseClassRegistry getInstance() {
        if (instance == null) {
            instance = new ResponseClassRegistry();
        }
        return instance;
    }

    public synchronized void put(long requestId, Class<? extends ResponseModel> cls) {
        entries.put(requestId, cls);
    }

    public synchronized Class<? extends ResponseModel> get(long requestId) {
        return entries.get(requestId);
    }

    public synchronized void remove(long requestId) {
        entries.remove(requestId);
    }
}
