/*
 * Runs the sign-in page for one event. It reads the device location from the network and GPS
 * providers and sends it, with the event id, in a status query. The reply decides which event
 * details are shown and what the sign button and tip row show and do. Location fixes, permission
 * grants, pull-to-refresh and the end of the start countdown all lead to requestSignIn. A tap on
 * the sign button or a login broadcast leads to requestSign, which on success opens the entrance
 * page, broadcasts success and closes. Both replies arrive in onRequestFinished and are told apart
 * by their request model type, and both requests read the shared latitude and longitude fields.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.LogUtil;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.images.SessionManager;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import mode.UserType;
import app.popup.PermissionDialog;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SignInReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SignReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SignInRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SignRespModel;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so that the permission request started with request code
 * 127 comes back to onPermissionsGranted or onPermissionsDenied below.
 */
public class SignInAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.scrollView)
    SmartRefreshLayout scrollView;
    @BindView(R.id.productImg)
    ImageView productImg;
    @BindView(R.id.productName)
    TextView productName;
    @BindView(R.id.signType)
    TextView signType;
    @BindView(R.id.signCredit)
    TextView signCredit;
    @BindView(R.id.signCoupon)
    TextView signCoupon;
    @BindView(R.id.signSubject)
    TextView signSubject;
    @BindView(R.id.signDate)
    TextView signDate;
    @BindView(R.id.signLocation)
    TextView signLocation;
    @BindView(R.id.signBtn)
    Button signBtn;
    @BindView(R.id.signTip)
    TextView signTip;
    @BindView(R.id.tipBtn)
    TextView tipBtn;
    @BindView(R.id.declareTip)
    TextView declareTip;
    @BindView(R.id.signDeclare)
    TextView signDeclare;

    /**
     * Taken from the launching intent. It is sent as the item id in the status query and as the
     * activity id in the sign request, and it is passed on to EntranceAty.
     */
    private String activityId;
    /**
     * Sent to the server as "1" when true and "0" when false, in both requests.
     */
    private boolean needPosition;
    /**
     * Mapped the other way round from needPosition: true is sent as signWay "0" and false as "1".
     */
    private boolean signWayFlag;

    /**
     * Written again on each listen call; it only decides whether that call registers a listener or
     * sends the query straight away.
     */
    private boolean hasLocationPermission;
    /**
     * The two provider flags are set and cleared by the listeners' enable and disable callbacks.
     * The location-off tip appears only when a disable callback finds the other flag already set.
     */
    private boolean gpsProviderDisabled;
    private boolean networkProviderDisabled;
    /**
     * After it is first used it is cleared, so only one "disabled" callback in total, from either
     * provider, sends a query.
     */
    private boolean requestOnDisabled = true;
    private LocationManager locationManager;
    private LocationListener networkListener, gpsListener;
    private CountDownTimer countDownTimer;
    private CommonDialog locationDialog;
    /**
     * These stay 0.0 until a fix or a last known location arrives, and both requests send whatever
     * they hold at that moment.
     */
    private double latitude, longitude;
    /**
     * Lets only the first fix after listenNetworkLocation resets it trigger a query. Later fixes
     * from either provider only update the coordinates.
     */
    private boolean located;
    private Drawable inZoneIcon, waitingIcon;
    private Drawable locationOffIcon, outOfZoneIcon;
    /**
     * Also read by onViewClicked: a blue background together with the sign-now label is the only
     * case where the login state is checked before signing.
     */
    private int signBtnBackgroundRes;

    /**
     * The views must be bound before anything below touches them, and the receiver registered here
     * is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // When login finishes, the broadcast sends the sign request directly, which continues a
        // sign attempt that onViewClicked interrupted to open the login page.
        registerReceiver(loginReceiver, new IntentFilter("action_login"));

        // Missing boolean extras default to false, which sends needPosition "0" and signWay "1".
        activityId = getIntent().getStringExtra(getString(R.string.key_activityId));
        needPosition = getIntent().getBooleanExtra(getString(R.string.key_needPosition), false);
        signWayFlag = getIntent().getBooleanExtra(getString(R.string.key_signWayFlag), false);
        titleView.setText("");

        // A pull restarts both listeners and re-reads the last known location. Without permission
        // it only shows the rationale, and the spinner stops in onPermissionsDenied or after the
        // query that a later grant causes.
        scrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (EasyPermissions.hasPermissions(SignInAty.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    listenNetworkLocation();
                    listenGpsLocation();
                    loadLastLocation();
                } else {
                    SessionManager.getInstance(SignInAty.this).showPermissionRationale(127, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });
        scrollView.setEnableRefresh(true);

        // The click listener ignores which button was pressed, so either dialog button opens the
        // system location settings.
        locationDialog = new CommonDialog(this);
        locationDialog.setAutoCloseOnDismiss(true);
        locationDialog.setTitle("");
        locationDialog.setContent("您的网络定位模式异常,此模式下会影响您活动签到,请在定位设置页面调整到高准确度模式。");
        locationDialog.setButtons("", "");
        locationDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int actionCode, boolean isPositiveBtnClick) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        // Bounds must be set because setCompoundDrawables draws with the drawable's bounds and not
        // its intrinsic size. The first two icons take their height from getMinimumHeight, the
        // last two from getIntrinsicHeight.
        inZoneIcon = getResources().getDrawable(R.drawable.sign_success_icon);
        if (inZoneIcon != null) {
            inZoneIcon.setBounds(0, 0, inZoneIcon.getIntrinsicWidth(), inZoneIcon.getMinimumHeight());
        }
        waitingIcon = getResources().getDrawable(R.drawable.least_two_days_icon);
        if (waitingIcon != null) {
            waitingIcon.setBounds(0, 0, waitingIcon.getIntrinsicWidth(), waitingIcon.getMinimumHeight());
        }
        locationOffIcon = getResources().getDrawable(R.drawable.location_off_icon);
        if (locationOffIcon != null) {
            locationOffIcon.setBounds(0, 0, locationOffIcon.getIntrinsicWidth(), locationOffIcon.getIntrinsicHeight());
        }
        outOfZoneIcon = getResources().getDrawable(R.drawable.sign_prompt_icon);
        if (outOfZoneIcon != null) {
            outOfZoneIcon.setBounds(0, 0, outOfZoneIcon.getIntrinsicWidth(), outOfZoneIcon.getIntrinsicHeight());
        }

        // The starting background is gray, so the sign button stays in its "not allowed" look
        // until a fresh status reply says otherwise.
        signBtnBackgroundRes = R.drawable.shape_gray_round_btn;

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the first "disabled" callback still triggers one sign-in query
        requestOnDisabled = !(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        // With permission, each of the three calls can send a status query, so several queries may
        // go out while the page opens. Without permission, the rationale is shown and one query is
        // sent at once with zero coordinates, so the page still fills in.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            listenNetworkLocation();
            listenGpsLocation();
            loadLastLocation();
        } else {
            SessionManager.getInstance(this).showPermissionRationale(127, Manifest.permission.ACCESS_FINE_LOCATION);
            requestSignIn();
        }
    }

    /**
     * Seeds the coordinates from cached fixes so that a query can go out before any listener
     * reports. If neither fine nor coarse permission is held, it returns without sending a query.
     */
    private void loadLastLocation() {
        if (locationManager != null) {
            // Coarse permission alone is enough here, although the callers only proceed after
            // checking for fine permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // Prefer the GPS fix, fall back to the network fix
            if (gpsLocation != null) {
                latitude = gpsLocation.getLatitude();
                longitude = gpsLocation.getLongitude();
            }
            // The network fix is used only if either coordinate is still exactly 0. With no GPS
            // fix and fresh fields, latitude 0 takes the network values, but a value left from an
            // earlier fix blocks it.
            if (networkLocation != null) {
                if (latitude == 0 || longitude == 0) {
                    latitude = networkLocation.getLatitude();
                    longitude = networkLocation.getLongitude();
                }
            }
            // Sent even when both cached fixes were null, in which case the previous or zero
            // coordinates go out.
            requestSignIn();
        }
    }

    /**
     * Declared final and assigned here, so it is never null when onCreate registers it or
     * onDestroy unregisters it.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestSign();
        }
    };

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    protected boolean hideFloatWindow() {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_sign_in;
    }

    @Override
    protected void refreshData(boolean hasTransition) {
    }

    /**
     * Builds the status query from the current fields. The reply is handled in the SignInReqModel
     * branch of onRequestFinished, and onAccessResult stops the refresh spinner.
     */
    private void requestSignIn() {
        SignInReqModel model = new SignInReqModel();
        model.setItemId(activityId);
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setNeedPosition(needPosition ? "1" : "0");
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.dy_isSign), model), ResponseParser.create(SignInRespModel.class, null));
    }

    /**
     * Resetting located here, and not in the GPS version, means the next fix from either provider
     * sends exactly one query after the pair of listen calls.
     */
    private void listenNetworkLocation() {
        located = false;
        hasLocationPermission = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            // The old listener is removed first so that repeated calls from refresh, calibration
            // or permission grants do not stack several registrations.
            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
            }
            networkListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LogUtil.logInfo("", "onLocationChanged " + location.getLatitude() + "--" + location.getLongitude() + "--Net");
                    // The coordinates are updated before the located check, so a later sign
                    // request always carries the newest fix even when no new query is sent.
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    if (located) {
                        return;
                    }
                    requestSignIn();
                    located = true;
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    LogUtil.logInfo("", "onStatusChanged  " + provider + "    " + status);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    LogUtil.logInfo("", "Enabled  " + provider);
                    networkProviderDisabled = false;
                    // Each time the provider comes back on, a new status query goes out so the
                    // page can leave the location-off state.
                    requestSignIn();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    LogUtil.logInfo("", "Disabled  " + provider);
                    networkProviderDisabled = true;
                    if (gpsProviderDisabled) {
                        showLocationOffTip();
                    }
                    if (requestOnDisabled) {
                        requestSignIn();
                        requestOnDisabled = false;
                    }
                }
            };
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Asks for updates at most every 1000 ms and only after a move of at least 5
                // metres. Any exception from the call is printed and otherwise ignored.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, (float) 5, networkListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without permission, the query is still sent with whatever coordinates are stored.
            requestSignIn();
        }
    }

    /**
     * Works like listenNetworkLocation for the GPS provider, but it leaves located alone, so it
     * relies on the network call made just before it to reset it.
     */
    private void listenGpsLocation() {
        hasLocationPermission = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission) {
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
            }
            gpsListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LogUtil.logInfo("", "onLocationChanged " + location.getLatitude() + "--" + location.getLongitude() + "--GPS");
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    if (located) {
                        return;
                    }
                    requestSignIn();
                    located = true;
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    LogUtil.logInfo("", "onStatusChanged  " + provider + "    " + status);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    LogUtil.logInfo("", "Enabled  " + provider);
                    gpsProviderDisabled = false;
                    requestSignIn();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    LogUtil.logInfo("", "Disabled  " + provider);
                    // Together with networkProviderDisabled this shows the location-off tip only
                    // when both providers have reported disabled.
                    gpsProviderDisabled = true;
                    if (networkProviderDisabled) {
                        showLocationOffTip();
                    }
                    if (requestOnDisabled) {
                        requestSignIn();
                        requestOnDisabled = false;
                    }
                }
            };
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, (float) 5, gpsListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            requestSignIn();
        }
    }

    /**
     * Sends the actual sign-in with the stored coordinates. Its reply is handled in the
     * SignReqModel branch of onRequestFinished.
     */
    private void requestSign() {
        SignReqModel model = new SignReqModel();
        model.setActivityId(activityId);
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setNeedPosition(needPosition ? "1" : "0");
        model.setSignWay(signWayFlag ? "0" : "1");
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.dy_studentSign), model), ResponseParser.create(SignRespModel.class, null));
    }

    /**
     * Stops the pull-to-refresh spinner for every request outcome that reaches this callback, not
     * just for status queries.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel reqModel, AccessResult result) {
        super.onAccessResult(taskId, reqModel, result);
        scrollView.finishRefresh();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel resultModel, boolean cacheUsed) {
        super.onRequestFinished(taskId, requestModel, resultModel, cacheUsed);
        if (requestModel instanceof SignInReqModel) {
            scrollView.finishRefresh();
            SignInRespModel model = (SignInRespModel) resultModel;
            // An actsStatus of "0" only shows the server's text in a toast. None of the event
            // details or the sign button are filled in.
            if (TextUtils.equals(model.getActsStatus(), "0")) {
                ToastUtils.showToast(this, model.getActText(), Toast.LENGTH_LONG);
                return;
            }
            Glide.with(this).load(model.getImgUrl()).apply(HomePageAty.optionsNoCrop).into(productImg);
            productName.setText(model.getTitle());
            // Each optional detail is made visible only when its text is non-empty. This method
            // never hides them again, so one shown by an earlier reply stays visible.
            if (!TextUtils.isEmpty(model.getActivityType())) {
                signType.setVisibility(View.VISIBLE);
                signType.setText(model.getActivityType());
            }
            if (!TextUtils.isEmpty(model.getCredit())) {
                signCredit.setVisibility(View.VISIBLE);
                signCredit.setText(model.getCredit());
            }
            if (!TextUtils.isEmpty(model.getCoupon())) {
                signCoupon.setVisibility(View.VISIBLE);
                signCoupon.setText(model.getCoupon());
            }
            if (!TextUtils.isEmpty(model.getTheme())) {
                signSubject.setVisibility(View.VISIBLE);
                signSubject.setText(model.getTheme());
            }
            if (!TextUtils.isEmpty(model.getTime())) {
                signDate.setVisibility(View.VISIBLE);
                signDate.setText(model.getTime());
            }
            if (!TextUtils.isEmpty(model.getAddress())) {
                signLocation.setVisibility(View.VISIBLE);
                signLocation.setText(model.getAddress());
            }
            if (!TextUtils.isEmpty(model.getSignDeclare())) {
                declareTip.setVisibility(View.VISIBLE);
                signDeclare.setText(model.getSignDeclare());
            }
            signBtn.setVisibility(View.VISIBLE);

            // A cached reply fills in only the static details. The status-dependent button and tip
            // wait for the fresh reply, which arrives through this same method.
            if (cacheUsed) {
                return;
            }

            if (TextUtils.equals(model.getSignStatus(), "0")) {
                // The countdown length is the sign start minus the server's timestamp, not the
                // device clock. Both values are parsed with Long.valueOf, so they must be numeric
                // strings.
                startCountDown(Long.valueOf(model.getSignStart()), Long.valueOf(model.getTimestamp()));
                signBtn.setText(getString(R.string.not_start_tip));
                signBtn.setTextColor(getResources().getColor(R.color.gray));
                signBtnBackgroundRes = R.drawable.shape_gray_round_btn;
                signTip.setCompoundDrawables(waitingIcon, null, null, null);
                signTip.setVisibility(View.VISIBLE);
                signTip.setText("" + model.getQdTime());
                signTip.setTextColor(getResources().getColor(R.color.gray));
            } else if (TextUtils.equals(model.getSignStatus(), "1")) {
                // Status "1" means signing is open. isPosition "0" means the device is outside the
                // zone, so the button stays gray and the tip row offers the calibration action.
                if (TextUtils.equals(model.isPosition(), "0")) {
                    signBtn.setText(getString(R.string.sign_now_tip));
                    signBtn.setTextColor(getResources().getColor(R.color.gray));
                    signBtnBackgroundRes = R.drawable.shape_gray_round_btn;
                    signTip.setCompoundDrawables(waitingIcon, null, null, null);
                    signTip.setVisibility(View.VISIBLE);
                    signTip.setTextColor(getResources().getColor(R.color.orange));
                    // The dialog opens when either provider is off, while the location-off tip
                    // below needs both to be off.
                    if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (!locationDialog.isShowing()) {
                            locationDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    }
                    signTip.setText("当前不在活动地点");
                    tipBtn.setText(getString(R.string.social_activity_calibration));
                    tipBtn.setCompoundDrawables(null, null, outOfZoneIcon, null);
                    tipBtn.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(model.isPosition(), "1")) {
                    signBtn.setText(getString(R.string.sign_now_tip));
                    signBtn.setTextColor(Color.WHITE);
                    signBtnBackgroundRes = R.drawable.shape_blue_round_btn;
                    signTip.setVisibility(View.VISIBLE);
                    signTip.setCompoundDrawables(inZoneIcon, null, null, null);
                    signTip.setText(" 已进入活动签到区域");
                    signTip.setTextColor(Color.BLACK);
                    tipBtn.setVisibility(View.GONE);
                }
                // With both providers off, this step runs last in the status "1" branch, so it
                // overrides the tip text, the tip button and a blue background from the branches
                // above.
                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    signBtnBackgroundRes = R.drawable.shape_gray_round_btn;
                    showLocationOffTip();
                }
            } else if (TextUtils.equals(model.getSignStatus(), "2")) {
                // Status "2" means already signed. The signed label makes the button open the
                // entrance page when tapped.
                signBtn.setText(getString(R.string.signed_tip));
                signBtn.setTextColor(Color.WHITE);
                signBtnBackgroundRes = R.drawable.shape_blue_round_btn;
                tipBtn.setVisibility(View.GONE);
                signTip.setVisibility(View.GONE);
            } else if (TextUtils.equals(model.getSignStatus(), "3")) {
                signBtn.setText(getString(R.string.sign_out_tip));
                signBtn.setTextColor(getResources().getColor(R.color.gray));
                // Status "3" disables the button, so onViewClicked never sees taps from it.
                signBtn.setEnabled(false);
                signBtnBackgroundRes = R.drawable.shape_gray_round_btn;
                signTip.setVisibility(View.GONE);
                tipBtn.setVisibility(View.GONE);
            }
            // Applied once after all branches. For a status other than "0" to "3", the background
            // from the previous reply is kept.
            signBtn.setBackgroundResource(signBtnBackgroundRes);
        } else if (requestModel instanceof SignReqModel) {
            SignRespModel model = (SignRespModel) resultModel;
            // Type "0" is a failure shown as a toast. One exact server message switches the button
            // to the signed label, so the next tap opens the entrance page and does not sign
            // again.
            if (TextUtils.equals(model.getType(), "0")) {
                if (TextUtils.equals(model.getMsg(), "您已签到，请不要重复签到")) {
                    signBtn.setText(getString(R.string.signed_tip));
                    signBtn.setTextColor(Color.WHITE);
                }
                ToastUtils.showToast(this, model.getMsg(), Toast.LENGTH_LONG);
            } else if (TextUtils.equals(model.getType(), "1")) {
                PageStatistics.onEvent(this, null, "event_signIn_success");
                Intent intent = new Intent(this, EntranceAty.class);
                intent.putExtra(getString(R.string.key_activityId), activityId);
                startActivity(intent);
                sendBroadcast(new Intent("action_sign_succeed"));
                finish();
            }
        }
    }

    /**
     * The action is chosen by the button's current label, so the labels set in onRequestFinished
     * and in showLocationOffTip decide what a tap does.
     */
    @OnClick({R.id.signBtn, R.id.tipBtn})
    public void onViewClicked(View view) {
        String btnText = ((TextView) view).getText().toString();
        Intent intent = null;
        switch (view.getId()) {
            case R.id.signBtn:
                if (TextUtils.equals(btnText, getString(R.string.sign_now_tip))) {
                    // The login check applies only with a blue background. A gray button with the
                    // sign-now label, as outside the zone, sends the request without checking
                    // login.
                    if (signBtnBackgroundRes == R.drawable.shape_blue_round_btn && !SettingsStore.isFlagOn(this, "isLogin")) {
                        SessionManager.getInstance(this).openLogin(this);
                        return;
                    }
                    requestSign();
                } else if (TextUtils.equals(btnText, getString(R.string.signed_tip))) {
                    PageStatistics.onEvent(this, null, "click_signIn_signedInAndViewTickets");
                    intent = new Intent(this, EntranceAty.class);
                    intent.putExtra(getString(R.string.key_activityId), activityId);
                }
                break;
            case R.id.tipBtn:
                if (TextUtils.equals(btnText, getString(R.string.social_activity_calibration))) {
                    // Calibration restarts both listeners without reading the last known location,
                    // so a new query waits for the next fix.
                    if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        listenNetworkLocation();
                        listenGpsLocation();
                        ToastUtils.showToast(this, "", Toast.LENGTH_LONG);
                    } else {
                        SessionManager.getInstance(this).showPermissionRationale(127, Manifest.permission.ACCESS_FINE_LOCATION);
                        // Breaks early so that no intent is started while permission is missing.
                        break;
                    }
                } else if (TextUtils.equals(btnText, getString(R.string.location_setting))) {
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                }
                break;
        }
        // Only the signed-label and location-setting cases set an intent.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Does nothing if the start time is not later than the current time. Otherwise it replaces any
     * running timer so that only one updates the button.
     */
    private void startCountDown(long endMillis, long currentMillis) {
        if (endMillis <= currentMillis) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every second. For example, signStart 1000090000 and timestamp 1000000000 give
        // 90000 ms, and the first tick shows about "(1分30秒)".
        countDownTimer = new CountDownTimer(endMillis - currentMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                signBtn.setText(getString(R.string.not_start_tip) + "(" + formatDuration(millisUntilFinished, 1000) + ")");
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // When the wait ends, the status is queried again so that the button can move to
                // the signing-open state.
                requestSignIn();
            }
        }.start();
    }

    /**
     * The timer is stopped and both listeners are removed before the base teardown, so no tick or
     * fix touches views after destruction. Errors from removing the listeners are printed and
     * ignored.
     */
    @Override
    protected void onDestroy() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        try {
            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
            }
            if (gpsListener != null) {
                locationManager.removeUpdates(gpsListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to EasyPermissions is what calls onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // 127 is the code passed to every showPermissionRationale call on this page. On a
            // grant, the same start-up steps run as in onCreate.
            case 127:
                listenNetworkLocation();
                listenGpsLocation();
                loadLastLocation();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionDialog deniedDialog = new PermissionDialog(this, perms);
        deniedDialog.setMessage("签到需访问您所在地理位置");
        deniedDialog.show();
        // No query follows a denial, so the refresh spinner is stopped here.
        scrollView.finishRefresh();
    }

    /**
     * Setting the tip button to the location-setting label is what makes onViewClicked open the
     * system location settings on the next tap.
     */
    private void showLocationOffTip() {
        signTip.setVisibility(View.VISIBLE);
        signTip.setTextColor(getResources().getColor(R.color.orange));
        signTip.setText("当前未开启定位服务");
        tipBtn.setVisibility(View.VISIBLE);
        tipBtn.setCompoundDrawables(null, null, locationOffIcon, null);
        tipBtn.setText(getString(R.string.location_setting));
    }

    // Splits the remaining time into days, hours, minutes and seconds
    public String formatDuration(long duration, long unit) {
        // With unit 1000, millisecond input becomes whole seconds and any fraction is dropped, so
        // 59999 ms shows as 59秒.
        String day, hour, minute, seconds;
        duration /= unit;
        int minuteCount = (int) (duration / 60);
        int secondCount = (int) (duration % 60);
        int hourCount = 0;
        int dayCount = 0;
        // For example, 3725000 ms gives 3725 s, which is 62 minutes and 5 seconds, then 1 hour and
        // 2 minutes, so the result is "1小时2分5秒".
        if (minuteCount >= 60) {
            hourCount = minuteCount / 60;
            minuteCount = minuteCount % 60;
        }
        // For example, 90000 s gives 1500 minutes, then 25 hours, then 1 day and 1 hour, so the
        // result is "1天1小时0分0秒".
        if (hourCount >= 24) {
            dayCount = hourCount / 24;
            hourCount = hourCount % 24;
        }
        // Leading zero parts are left out; a zero part after a shown one stays, e.g. 1小时0分5秒.
        day = dayCount == 0 ? "" : dayCount + "天";
        hour = day.isEmpty() && hourCount == 0 ? "" : hourCount + "小时";
        minute = hour.isEmpty() && minuteCount == 0 ? "" : minuteCount + "分";
        // Seconds are always shown, so a zero duration gives "0秒".
        seconds = secondCount + "秒";
        return day + hour + minute + seconds;
    }
}
