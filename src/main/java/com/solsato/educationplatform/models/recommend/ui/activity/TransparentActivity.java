/*
 * Hosts a record-audio permission request and then opens customer service. The first time it is
 * attached to a window it asks SessionManager to show the rationale for RECORD_AUDIO under request
 * code 131. Permission results passed to onRequestPermissionsResult go to EasyPermissions, which
 * calls onPermissionsGranted to open customer service and finish, or onPermissionsDenied to show a
 * settings dialog. A broadcast with action action_close_transparent, or any refreshData call, also
 * closes the screen.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.cachedb.DbCacheHandler;
import app.images.NavigationUtils;
import app.images.SessionManager;
import app.popup.PermissionDialog;
import mode.UserType;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TransparentActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Keeps a second window attach of the same instance from asking again; it is not saved, so a
     * recreated activity asks once more.
     */
    private boolean permissionRequested = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this instance
     * exists.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void showPermissionSettingsDialog(List<String> perms) {
        PermissionDialog permissionDialog = new PermissionDialog(this, perms);
        permissionDialog.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 131 is the request code that onPermissionsGranted checks; a grant reported under any
        // other code does nothing.
        if (!permissionRequested) {
            SessionManager.getInstance(this).showPermissionRationale(131,
                    Manifest.permission.RECORD_AUDIO);
            permissionRequested = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // extra base-activity flags, set before the base onCreate runs
        uiMode |= hideStatusBarFlag | lightStatusBarFlag;
        super.onCreate(savedInstanceState);
        registerReceiver(closeReceiver, new IntentFilter("action_close_transparent"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
        // Shows the raw content of the database result as text; String.valueOf turns null content
        // into the text "null".
        Toast.makeText(this, String.valueOf(dbAccessResult.getContent()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
        Toast.makeText(this, String.valueOf(dbAccessResult.getContent()), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("dev", "onPermissionsDenied:" + requestCode);
        // Posting to a new main-thread Handler shows the dialog after the current callback returns
        // rather than during it.
        new Handler().post(() -> showPermissionSettingsDialog(perms));

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("dev", "onPermissionsGranted:" + requestCode);
        if (requestCode == 131) {
            NavigationUtils.openCustomerService(this);
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the platform result into granted and denied lists and calls the
        // matching callback on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void refreshData(boolean useCache) {
        // Any refresh request from the base class simply closes this screen.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transparent_activity;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }


}
