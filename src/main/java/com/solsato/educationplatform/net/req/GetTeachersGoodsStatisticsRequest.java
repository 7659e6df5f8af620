/*
 * Pairs an int teacher_id with an int type; both default to 0 and are stored unchecked, so any int
 * the caller sets is kept as is.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetTeachersGoodsStatisticsRequest extends BaseRequest {
    private int teacher_id;
    private int type;

    public final int getTeacher_id() {
        return this.teacher_id;
    }

    public final int getType() {
        return this.type;
    }

    public final void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
