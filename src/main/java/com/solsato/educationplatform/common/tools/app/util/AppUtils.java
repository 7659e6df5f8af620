package com.solsato.educationplatform.common.tools.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsato.educationplatform.R;

import java.util.List;

import app.prefs.SpUtils;

/**
 * Helpers of the paged list screens: the page size the server pages by, the labels of their
 * pull-to-refresh lists and the ids of the items already read. Read ids are kept comma-joined in
 * the "home_search_shared" preferences, where NavigationUtils.getSearchHistoriesList reads them.
 */
public class AppUtils {

    /**
     * Items in one page of a paged list; a page with fewer items is the last one.
     */
    public static final int PAGE_SIZE = 20;

    private AppUtils() {
    }

    /**
     * Pull-down refreshes, pull-up loads the next page.
     */
    public static void setRefreshLabels(Context context, PullToRefreshBase<?> refreshView) {
        refreshView.getLoadingLayoutProxy(true, false).setPullLabel(context.getString(R.string.pull_to_refresh));
        refreshView.getLoadingLayoutProxy(false, true).setPullLabel(context.getString(R.string.pull_up_to_refresh));
        refreshView.getLoadingLayoutProxy(true, true).setReleaseLabel(context.getString(R.string.release_to_refresh));
        refreshView.getLoadingLayoutProxy(true, true).setRefreshingLabel(context.getString(R.string.loading));
    }

    /**
     * Adds itemId to ids (once) and stores the list under key.
     */
    public static void saveHistory(Context context, List<String> ids, String itemId, String key) {
        if (ids == null || TextUtils.isEmpty(itemId)) {
            return;
        }
        if (!ids.contains(itemId)) {
            ids.add(itemId);
        }
        SpUtils.getInstance(context, "home_search_shared", Context.MODE_PRIVATE)
                .putString(key, TextUtils.join(",", ids)).apply();
    }
}
