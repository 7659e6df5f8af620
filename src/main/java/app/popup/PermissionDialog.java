/*
 * Popup asking the user to turn on permissions in system settings. The constructor turns each
 * permission string into a short display label and joins the labels into the message. show sets
 * that message as content and opens the popup at the bottom of the activity's window. setMessage
 * can replace the text at any time before show, because show reads the field only then.
 */
package app.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import app.util.AccountHelper;

import java.util.List;

import app.dialog.BasePopupWindow;

import screen.ScreenUtils;

public class PermissionDialog extends BasePopupWindow {

    private final Context context;
    private final StringBuilder permissionNames;
    private String message;

    /**
     * Known permissions map to their own labels and anything else to a generic one. For [CAMERA,
     * RECORD_AUDIO] the builder holds two labels joined by 、, and a repeated permission is listed
     * twice.
     */
    public PermissionDialog(Context context, List<String> permissions) {
        super(context);
        this.context = context;
        permissionNames = new StringBuilder();
        String permissionName;
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i);
            if (TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionName = "存储";
            } else if (TextUtils.equals(permission, Manifest.permission.CALL_PHONE)) {
                permissionName = "电话";
            } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionName = "写入";
            } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                permissionName = "相机";
            } else if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionName = "位置信息";
            } else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                permissionName = "麦克风";
            } else {
                permissionName = "相关";
            }
            if (i == 0) {
                permissionNames.append(permissionName);
            } else {
                permissionNames.append("、").append(permissionName);
            }
        }
        initView();
    }

    private void initView() {
        // An empty permission list leaves the builder empty, which selects the generic message.
        if (!TextUtils.isEmpty(permissionNames.toString())) {
            message = "需要您手动开启" + permissionNames + "权限，以确保功能正常使用";
        } else {
            message = "需要您手动开启相关权限，以确保功能正常使用";
        }
        // The popup is the screen width minus 50 px.
        setWidth(ScreenUtils.getScreenWidth(context)-50);
        setTitle("提示");
        setButtons("禁止","去开启");
        setClickListener( (index, isLeftButton)->onDialogButton(index,isLeftButton));
    }

    /**
     * Both buttons first broadcast action_close_transparent. The right button leads to settings.
     * The left one calls AccountHelper.setStoragePermissionGranted only when the message contains
     * the storage label.
     */
    private void onDialogButton(int index, boolean isLeftButton) {
        context.sendBroadcast(new Intent("action_close_transparent"));
        if (!isLeftButton) {
            // Open this app's system settings page so the user can grant the permissions
            Intent intent = new Intent();
            // Lets startActivity work even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } else {
            if (message.contains("存储"))
                AccountHelper.setStoragePermissionGranted();
        }

    }

    public void show() {
        setContent(message);
        // The context must be an Activity, because its window's decor view anchors the popup.
        showAtLocation( ((Activity)context).getWindow().getDecorView() ,Gravity.BOTTOM,0,0);
    }

    public void setMessage(String message){
        this.message = message;
    }

}
