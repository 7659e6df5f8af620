package com.solsato.BaseFramework.libraries.common.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * Base of every response body, parsed with Gson from the reply's "content" and cached in the
 * local database through LitePal. When a request names ResponseModel itself as its response class,
 * the raw content is kept in _content.
 */
public class ResponseModel extends LitePalSupport implements Serializable {
    public String _content;

    public ResponseModel() {
    }
}
