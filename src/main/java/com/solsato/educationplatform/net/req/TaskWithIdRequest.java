/*
 * Request model naming one task by task_id; its token starts from AccountHelper.getToken() at
 * construction.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

import app.util.AccountHelper;

public final class TaskWithIdRequest extends BaseRequest{
    /**
     * This token is not final, unlike the one in TaskListRequest, so setToken can replace the
     * value captured at construction.
     */
    private String token=AccountHelper.getToken();

    private int task_id;

    public final int getTask_id() {
        return this.task_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
