/*
 * Stand-in for the Qiyu customer-service SDK's
 * com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions: the chat session's life-cycle
 * settings, left at their defaults by the app.
 */
package com.qiyukf.unicorn.api.lifecycle;

public class SessionLifeCycleOptions {
}
