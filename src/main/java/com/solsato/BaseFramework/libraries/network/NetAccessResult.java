package com.solsato.BaseFramework.libraries.network;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;

/**
 * Result of a network access. Codes: 1 success (content is the reply's "content" text), 10
 * download finished, 101 encoding, 102 protocol, 103
 * timeout, 104 I/O, 105 parse, 106 request body not built, 108 unexpected HTTP status, 109 reply
 * not readable as a model, 112 download failed, 0 other; any other code is the server's own
 * statusCode (e.g. 999999 logged in elsewhere) with its message.
 */
public class NetAccessResult<T> extends AccessResult {

    public NetAccessResult(int statusCode, Object content) {
        super(statusCode, content);
    }
}
