/*
 * Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.ConsultSource: where a
 * chat is opened from (page uri, title, custom text) and how it is routed.
 */
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;

    /** Starts with the robot instead of a person. */
    public boolean robotFirst;

    /** The service group the chat goes to. */
    public long groupId;

    public SessionLifeCycleOptions sessionLifeCycleOptions;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
