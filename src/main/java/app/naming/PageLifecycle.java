/*
 * Declares the callbacks a page implements: Android lifecycle steps from creation through start,
 * resume, pause, stop and destruction plus window attachment, UI events such as clicks, tab
 * changes and activity results, the results of network requests and database cache access, and
 * queries for its layout id, active state and UserType.
 */
package app.naming;

import android.content.Intent;
import android.view.View;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;

import mode.UserType;

import app.cachedb.DbCacheHandler;

public interface PageLifecycle {
   void onRequestStateChanged(RequestModel requestModel, boolean error);
   void onTabSelected(int position);
   void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel,boolean cached);
   void onAccessResult(RequestModel requestModel, AccessResult accessResult);

   void onClick(View v);
   void onDbResult(DbCacheHandler cacheHandler, DBAccessResult dbAccessResult);
    int getLayoutId();
    void onResume();
    void onRefresh();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onPageUpdate();
    void setRecord(DbCacheHandler cacheHandler);
    void onCreate();
    void onPause();
    boolean isActive();
    void onStop();
    UserType getController();

    void onAttachedToWindow();

    void onStart();
}
