/*
 * Signs the user in to an offline activity by location. onCreate asks for fine location
 * permission, and a grant leads to requestLocation, which listens for GPS fixes. Each fix stores
 * the coordinates and calls signIn, which sends the intent's activity id with latitude and
 * longitude to the server and shows the result through showStatus. Denial leads either to
 * showLocationFailed, whose button opens the permission settings, or to a permission dialog when
 * the system will no longer ask. The location listener is kept in a field so it can be removed on
 * a new request and in onDestroy.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.base.LoadingController;
import app.images.NavigationUtils;
import app.popup.PermissionDialog;
import mode.UserType;

import com.hjq.permissions.OnPermissionCallback;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.OfflineSignUpResponse;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SignInAty extends BaseActivity {

    private TextView actionButton;
    private ImageView statusIcon;
    private TextView titleText;
    private TextView descText;
    private String activityId;
    /**
     * Coordinates of the last fix, sent as strings by signIn; they stay 0.0 until a fix arrives.
     */
    private double latitude;
    private double longitude;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Puts the activity id under "ACTIVITY_ID_KEY", which onCreate reads back.
     */
    public static void start(Context context, String activityId) {
        Intent intent = new Intent(context, SignInAty.class);
        intent.putExtra("ACTIVITY_ID_KEY", activityId);
        context.startActivity(intent);
    }

    /**
     * Replaces the action button's handler with one that opens the system permission page.
     */
    private void showLocationFailed() {
        showStatus(R.mipmap.sign_close, "定位失败", "重新开启", "请关闭页面，重新扫码签到进行定位授权");
        actionButton.setOnClickListener(this::onPermissionClick);
    }

    /**
     * Any part given as 0 or as an empty string is hidden, so one call sets the whole status
     * block; for example, showStatus(0, "", "", "") hides all four views.
     */
    private void showStatus(int status, String title, String action, String desc) {
        if (status != 0) {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(status);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(action)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(action);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(desc);
        } else {
            descText.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("活动签到");
        activityId = getIntent().getStringExtra("ACTIVITY_ID_KEY");
        statusIcon = findViewById(R.id.icon);
        titleText = findViewById(R.id.text);
        actionButton = findViewById(R.id.action);
        descText = findViewById(R.id.desc);
        // Starts with all status views hidden until a location or sign-in result decides what to
        // show.
        showStatus(0, "", "", "");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        XXPermissions.with(this)
                .permission(locationPermissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> deniedList, boolean doNotAskAgain) {
                        // When the user has chosen not to be asked again, a dialog explains why
                        // location is needed instead of the failure status being shown.
                        if (doNotAskAgain) {
                            PermissionDialog permissionDialog = new PermissionDialog(SignInAty.this, deniedList);
                            permissionDialog.setMessage("签到需访问您所在地理位置");
                            permissionDialog.show();
                        } else {
                            showLocationFailed();
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> grantedList, boolean allGranted) {
                        // A partial grant counts as failure; the only permission requested is fine
                        // location.
                        if (allGranted) {
                            requestLocation();
                        } else {
                            showLocationFailed();
                        }
                    }
                });
    }

    /**
     * Shows a loading indicator, then either registers for GPS updates or, without fine location
     * permission, signs in at once with the stored coordinates.
     */
    private void requestLocation() {
        LoadingController loadingController = new LoadingController();
        loadingController.showLoading(this, 2, 1L);
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Removing the earlier listener stops repeated calls from leaving several listeners
            // registered.
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            locationListener = new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    loadingController.dismissLoading();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    signIn();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // GPS being switched off ends the wait and shows the failure status.
                    loadingController.dismissLoading();
                    showLocationFailed();
                }

                @Override
                public void onProviderEnabled(String provider) {
                    loadingController.dismissLoading();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };
            try {
                // Returns without registering only when neither fine nor coarse location is
                // granted; the outer check has already required fine location.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 1000L, 5.0F, locationListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            signIn();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops GPS updates before the activity is destroyed; any failure here is only logged.
        try {
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void onPermissionClick(View view) {
        XXPermissions.startPermissionActivity(this, locationPermissions);
    }

    private void signIn() {
        BaseNetRepository.getInstance()
                .offlineSignUp(this, activityId, latitude + "", longitude + "", new BaseCallBack<OfflineSignUpResponse>() {
                    @Override
                    public void success(OfflineSignUpResponse signUpResponse, boolean isCache) {
                        showStatus(R.mipmap.signqrcode_success, "签到成功", "进入活动现场",
                                "活动签到以您第一次签到时的时间为依据\n重复扫码签到将不再更新签到时间");
                        // The action button now opens the URL returned by the sign-in in a web
                        // view with no title.
                        actionButton.setOnClickListener(view -> {
                            NavigationUtils.openWebview(SignInAty.this, signUpResponse.getUrl(), "");
                        });

                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Only this failure code changes the screen, showing the fail icon and the
                        // description with no title or button. Other failures leave the current
                        // status unchanged.
                        if (code == 2209608) {
                            showStatus(R.mipmap.sign_fail, "", "", "您不在定位范围内，请靠近会场后重新扫码");
                        }
                    }
                });
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_sign_in;
    }

    @Override
    protected void initData() {

    }
}
