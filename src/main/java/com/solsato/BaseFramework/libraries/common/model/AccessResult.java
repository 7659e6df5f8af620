package com.solsato.BaseFramework.libraries.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a network or database access: a status code and its content (a message, a model or
 * a list). Codes 1 and 10 are successes.
 */
public class AccessResult implements Serializable {
    private int statusCode;
    private Serializable content;

    public AccessResult(int statusCode, Object content) {
        this.statusCode = statusCode;
        // A list that is not Serializable itself is copied, so callers can cast to ArrayList.
        if (content instanceof List && !(content instanceof Serializable)) {
            content = new ArrayList<>((List<?>) content);
        }
        this.content = (Serializable) content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Serializable getContent() {
        return content;
    }

    public void setContent(Serializable content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{statusCode=" + statusCode + ", content=" + content + "}";
    }
}
