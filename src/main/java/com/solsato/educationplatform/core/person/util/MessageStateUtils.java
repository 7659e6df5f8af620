package com.solsato.educationplatform.core.person.util;

import android.content.Context;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.educationplatform.modules.personcenter.database.MessageParser;

import app.cachedb.DbCacheHandler;
import app.network.NetworkCallback;

/**
 * The locally cached read state of the message centre's categories.
 */
public class MessageStateUtils {

    /**
     * Sets the cached "has new" flag of category type (null counts as "0", nothing new). The
     * context is the screen that gets onDbUpdateDone.
     */
    public static void saveState(Context context, String type, String hasNew) {
        DbCacheHandler handler = new MessageParser();
        handler.getExtras().putInt("Type", 1);
        handler.getExtras().putString("key_item_typeid", type);
        handler.getExtras().putString("key_hasnew", hasNew == null ? "0" : hasNew);
        BaseApplication.sendLocalModifyCache((NetworkCallback) context, handler);
    }
}
