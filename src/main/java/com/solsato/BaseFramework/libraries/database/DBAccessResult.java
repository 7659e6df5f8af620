package com.solsato.BaseFramework.libraries.database;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;

/**
 * Result of a local database access. Codes: 1 cached model found (content is the model), 10 local
 * update done, 0 no handler or save refused, 101 no cached data, 103 illegal or unimplemented
 * operation, 10000 no data.
 */
public class DBAccessResult<T> extends AccessResult {

    public DBAccessResult(int statusCode, Object content) {
        super(statusCode, content);
    }
}
