/*
 * Request model for a paged task list selected by an int type, whose token is read from
 * AccountHelper when the object is created.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

import app.util.AccountHelper;

public final class TaskListRequest extends BaseRequest{
    /**
     * The token is final and has no setter, so it is fixed when the object is made; if the account
     * token changes later, an existing instance keeps the old value and a new instance is needed.
     */
    private final String token = AccountHelper.getToken();
    private int page;
    private int type;

    public final int getPage() {
        return this.page;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getType() {
        return this.type;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
