/*
 * Runs a camera QR-code scanner screen and acts on each decoded result. onCreate reads the scan
 * mode, then sets up the window, the camera, beep and inactivity helpers, and the overlay
 * positions. The camera opens only once a surface exists: onResume either opens it directly or
 * waits for surfaceCreated, and hasSurface records which case applies. handleDecode receives each
 * decoded Result and branches on scanType. In mode 1 it validates and records a user-code sign-in.
 * In the other modes it opens a sign-in page, a web view for URLs, or a popup showing the text;
 * most branches end by finishing the activity.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import app.capture.CaptureHandler;
import app.capture.InactivityTimer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.base.BaseActivity;

import com.google.zxing.Result;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.activity.SignInAty;
import com.solsato.educationplatform.models.recommend.ui.view.zxing.view.ViewfinderView;

import app.util.AesUtil;
import app.util.UrlUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Pattern;

import app.dialog.BasePopupWindow;

import app.codec.SignInDao;

import mode.UserType;

import screen.ScreenUtils;

import app.images.NavigationUtils;

import app.camera.BeepManager;
import app.camera.CameraManager;

/**
 * 扫描二维码
 */
public class ScannerActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private final String TAG = "ScannerActivity";

    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    private CaptureHandler captureHandler;
    private ViewfinderView viewfinderView;
    private Pattern urlPattern;
    private SurfaceView surfaceView;
    private int scanType = 0;

    /**
     * Callers pass the mode under "type_key", and onCreate stores it in scanType: 1 selects
     * user-code sign-in handling, while any other value, including the default 0, uses general QR
     * handling.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ScannerActivity.class);
        starter.putExtra("type_key", type);
        context.startActivity(starter);
    }

    /**
     * 初始化摄像装置
     *
     * @param surfaceHolder SurfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Throws on a null holder, returns early if the camera is already open, and otherwise
        // opens the camera and creates the CaptureHandler at most once. Open failures are only
        // logged, so captureHandler can stay null.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.open(surfaceHolder);
            // 创建一个handler
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, null, null, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
        }
    }

    /**
     * hasSurface starts false so that onResume waits for surfaceCreated before opening the camera;
     * cameraManager must exist before onResume uses it.
     */
    private void initManagers(){
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        cameraManager = new CameraManager(getApplication());
    }

    private void setupWindow(){
        // 保持Activity处于唤醒状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        urlPattern = Pattern.compile("[a-zA-z]+://[^\\s]*");
    }

    private void initView(){
        surfaceView = findViewById(R.id.sfv_camera);

        findViewById(R.id.image_title_left_button).setOnClickListener(this);

        TextView hintView = findViewById(R.id.btn_light);
        hintView.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_qrcode);

        // Centers the bg_qrcode frame vertically. For example, a 1920 px screen with an 800 px
        // drawable gives top = 560, so the frame spans 560–1360.
        int top = (ScreenUtils.getScreenHeight(this) - drawable.getIntrinsicHeight())/2;

        // Places the light toggle inside the frame's bottom edge, three insets above it; the
        // description below goes one inset under the frame.
        hintView.setY(top + drawable.getIntrinsicHeight() - ViewfinderView.frameInset * 3);

        TextView descView = findViewById(R.id.txt_desc);
        descView.setY(top + drawable.getIntrinsicHeight() + ViewfinderView.frameInset);
    }

    /**
     * 展示扫描结果
     */
    private void showResult(String content) {
        // URL results open in a web view and close the scanner; all other text shows in a popup
        // whose close button also finishes the activity.
        if (urlPattern.matcher(content).matches()) {
            NavigationUtils.openWebview(this, content, "");
            finish();
        } else {
            BasePopupWindow dialog = new BasePopupWindow(this);
            dialog.setTitle("二维码结果");
            dialog.setContent(content);
            dialog.setButtons("", "关闭");
            dialog.setClickListener((actionCode, isYes) -> onResultDialogClosed(actionCode, isYes));
            dialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 处理扫描结果
     *
     * @param rawResult 识别条码返回的参数
     * @param barcode   本次拍摄构成的bitmap视图
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Resets the inactivity timer. The beep plays only when a bitmap accompanies the result.
        inactivityTimer.onActivity();
        Log.d(TAG, rawResult.getText());

        boolean fromLiveScan = (barcode != null);
        if (fromLiveScan) {
            beepManager.playBeep();
        }

        // When parseQueryParams returns null, the raw text is handed straight to showResult.
        Map<String, String> map = UrlUtils.parseQueryParams(rawResult.getText());
        if(null != map){
            if(scanType == 1) {
                // User-code mode expects the userid, username and phone query parameters; userid
                // is URL-decoded and then passed through AesUtil.decrypt.
                String userid = map.get("userid");
                String username = map.get("username");
                String phone = map.get("phone");

                String useid = null;
                // 判断用户码是否正确
                try {
                    String useId_AES = URLDecoder.decode(userid, "utf-8");
                    Log.d(TAG, "useId_AES=" + useId_AES);

                    useid = AesUtil.decrypt(useId_AES);
                    Log.d(TAG, "useid=" + useid);

                    // 记得对中文进行解码
                    username = URLDecoder.decode(username, "utf-8");
                    Log.d(TAG, "username=" + username);
                } catch (Exception e) {
                    // If decoding throws, useid is left null (or username stays as parsed), so the
                    // emptiness check below shows the error dialog instead of signing in.
                    e.printStackTrace();
                }

                // Every one of the three values must be non-empty to proceed; otherwise an error
                // popup appears and closing it finishes the scanner.
                if (TextUtils.isEmpty(useid) || TextUtils.isEmpty(username) || TextUtils.isEmpty(phone)) {
                    BasePopupWindow dialog = new BasePopupWindow(this);
                    dialog.setTitle("用户码错误");
                    dialog.setContent("请扫描正确的用户码");
                    dialog.setButtons("", "关闭");
                    dialog.setClickListener((actionCode, isYes) -> onUserCodeErrorClosed(actionCode, isYes));
                    dialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER, 0, 0);
                }
                else {

                    // 如果已经签到了就不要重复签到让了
                    if (SignInDao.hasSignedIn(useid)) {
                        BasePopupWindow dialog = new BasePopupWindow(this);
                        dialog.setTitle("用户码已签到");
                        dialog.setContent("用户已签到，无需重复操作");
                        dialog.setButtons("", "关闭");
                        dialog.setClickListener((actionCode, isYes) -> onUserCodeSignedClosed(actionCode, isYes));
                        dialog.showAtLocation(getWindow().getDecorView(),Gravity.CENTER, 0, 0);
                    }
                    else {
                        // 保存签到信息
                        SignInDao.signIn(useid, username, phone);
                        finish();
                    }
                }


            }
            else {
                // A general scan with qrcode_type "1" opens SignInAty for the given activity_id;
                // any other parseable code falls back to showResult.
                if (map.get("qrcode_type") != null && map.get("qrcode_type").equals("1")) {
                    //签到
                    SignInAty.start(this, map.get("activity_id"));
                    finish();
                } else {
                    showResult(rawResult.getText());
                }
            }
        }
        else{
            showResult(rawResult.getText());
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_title_left_button:
                // Closes the camera on exit here in addition to onPause.
                finish();

                // 释放相机资源
                cameraManager.close();
                break;

            case R.id.btn_light:
                cameraManager.toggleLight();
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.aty_scanner;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean isClickRefresh) {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mode must be read before any decode happens; setupWindow, initManagers and initView
        // then prepare the pattern, managers and views that onResume relies on.
        scanType = getIntent().getIntExtra("type_key", 0);

        setupWindow();
        initManagers();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inactivityTimer.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and closes the camera, but still returns the superclass result so the
        // default handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            // 释放相机资源
            cameraManager.close();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the decode handler and drops it, so a fresh one is created by initCamera on the
        // next resume. Closing the camera here releases it whenever the screen leaves the
        // foreground.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        cameraManager.close();
        // Without a surface the callback was registered in onResume; removing it stops a stale
        // surfaceCreated from opening the camera.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sfv_camera);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        inactivityTimer.onActivity();
        // Looked up on every resume and given the camera manager so the overlay can draw against
        // it.
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        //设置相机
        viewfinderView.setCameraManager(cameraManager);

        SurfaceHolder holder = surfaceView.getHolder();
        // Opens the camera immediately if the surface survived a pause; otherwise the callback
        // defers opening to surfaceCreated.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }

        beepManager.prepare();
        inactivityTimer.onResume();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The hasSurface guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on a
        // destroyed one.
        hasSurface = false;
    }

    public ViewfinderView createViewfinderView() {
        return new ViewfinderView(this, null);
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Returns null while paused or when camera initialization failed.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    private void onUserCodeErrorClosed(int actionCode, boolean isYes) {
        finish();
    }

    private void onUserCodeSignedClosed(int actionCode, boolean isYes) {
        finish();
    }

    /**
     * Each result popup's close action ends the scanner.
     */
    private void onResultDialogClosed(int actionCode, boolean isYes) {
        finish();
    }
}
