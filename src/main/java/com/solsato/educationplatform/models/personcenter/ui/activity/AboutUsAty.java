package com.solsato.educationplatform.models.personcenter.ui.activity;

import app.config.GestureSequenceDetector;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import app.base.BaseActivity;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.respmodel.UpdateRespModel;
import com.solsato.educationplatform.models.navigation.network.reqmodel.SwichSetReqModel;
import com.solsato.educationplatform.models.navigation.network.respmodel.SwichSetRespModel;

import app.util.AccountHelper;

import app.update.AppUpdateManager;

import app.images.NavigationUtils;

import app.codec.SettingsStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 描述:关于我们，检测更新，意见反馈，检查环境
 */
public class AboutUsAty extends BaseActivity {
    @BindView(R.id.curVersionTv)
    @SuppressLint("NonConstantResourceId")
    TextView curVersionTv;
    @BindView(R.id.versionInfoTv)
    @SuppressLint("NonConstantResourceId")
    TextView versionInfoTv;
    @BindView(R.id.checkNewBtn)
    @SuppressLint("NonConstantResourceId")
    TextView checkNewBtn;
    @BindView(R.id.copyrightTv)
    @SuppressLint("NonConstantResourceId")
    TextView copyrightTv;
    @BindView(R.id.rLyt_unregiste_account)
    RelativeLayout rLyt_unregiste_account;
    /**
     * Built on the first long click of searchButton and reused after that. onFinish sets it back
     * to null so the next hold builds a fresh timer.
     */
    private CountDownTimer longPressTimer;
    /**
     * Holds the last result delivered by updateReceiver. The checkNewBtn click passes its fields
     * on to the update manager.
     */
    private UpdateRespModel updateInfo;
    /**
     * Environment picked by the last env broadcast. It is kept in a field because the release path
     * reads it again later in onRequestFinished, after the server round trip.
     */
    private String envName;
    /**
     * 版本更新的广播
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // The update broadcast carries an UpdateRespModel under update_info, and the
            // checkNewBtn click reads this saved value later.
            updateInfo = (UpdateRespModel) intent.getSerializableExtra(getString(R.string.update_info));
            // Type "-1" means no newer version. The label is pinned to the right edge and the
            // button is hidden.
            if (TextUtils.equals(updateInfo.getType(), "-1")) {
                versionInfoTv.setText("已是最新版本");
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) versionInfoTv.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                versionInfoTv.setLayoutParams(lp);
                checkNewBtn.setVisibility(View.GONE);
            } else {
                // Cuts the last four characters off the release version, so a nine-character value
                // shows only its first five. requireNonNull throws if the version is missing.
                versionInfoTv.setText("发现新版本v" + Objects.requireNonNull(updateInfo.getReleaseVersion()).substring(0, updateInfo.getReleaseVersion().length() - 4));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) versionInfoTv.getLayoutParams();
                // Removes any right alignment left by an earlier "latest" result, so the label can
                // sit to the left of the now-visible button.
                lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.LEFT_OF, R.id.checkNewBtn);
                versionInfoTv.setLayoutParams(lp);
                checkNewBtn.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 环境切换广播接收器
     */
    private final BroadcastReceiver envReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built in onCreate lets only these two actions through, so one of the
            // branches always sets envName.
            if (intent.getAction().equals(GestureSequenceDetector.DEVELOPMENT_ACTION)) {
                envName = "development";
            } else if (intent.getAction().equals(GestureSequenceDetector.TEST_ACTION)) {
                envName = "test";
            }
            // Release builds must pass the server check in requestSwitch before DebugAty opens.
            // Other builds open it at once with the chosen environment.
            if (MainApplication.isReleaseBuild) {// 正式版本
                requestSwitch();
            } else {// 其它版本
                Intent showDialogIntent = new Intent(AboutUsAty.this, DebugAty.class);
                showDialogIntent.putExtra(getString(R.string.key_envName), envName);
                startActivity(showDialogIntent);
            }
        }
    };

    private void requestSwitch() {
        SwichSetReqModel reqModel = new SwichSetReqModel();
        // The current time in milliseconds serves as a one-off number. onRequestFinished opens
        // DebugAty only if the response sends the same value back.
        reqModel.setRandomNum(String.valueOf(new Date().getTime()));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl +
                getString(R.string.url_detail_set), reqModel), ResponseParser.create(SwichSetRespModel.class, null));
    }

    /**
     * Collects the name of every installed package and searches that list for pkgName. A null
     * package list gives false.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(pkgName);
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(requestId, requestModel, responseModel, cached);
        if (requestModel instanceof SwichSetReqModel) {
            SwichSetReqModel swichSetReqModel = (SwichSetReqModel) requestModel;
            SwichSetRespModel swichSetRespModel = (SwichSetRespModel) responseModel;
            // A different echoed number means this response does not answer the request just sent,
            // so nothing opens.
            if (swichSetReqModel.getRandomNum().equals(swichSetRespModel.getRandomNum())) {
                Intent showDialogIntent = new Intent(AboutUsAty.this, DebugAty.class);
                showDialogIntent.putExtra(getString(R.string.key_envName), envName);
                startActivity(showDialogIntent);
            }
        }
    }

    /**
     * @param apPackage 要打开详情页的应用包名，为空时不跳转
     * @param type      不跳转到指定应用商店时传""
     */
    public void openAppMarket(String apPackage, String type) {
        // Returns without action for an empty package. When type is not empty, setPackage limits
        // the market link to that store app. Any exception while starting it, such as no app
        // handling the intent, is caught and only printed.
        try {
            if (TextUtils.isEmpty(apPackage)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + apPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(type)) {
                intent.setPackage(type);
            }
            // 设置FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("关于我们");
        curVersionTv.setText("当前版本V" + MainApplication.appVersion);
        copyrightTv.setText("Copyright " + SettingsStore.getCurYear(this) + " All Rights Reserved");
        // Registered before checkUpdate runs, so a result broadcast sent during the check can
        // reach updateReceiver. Because it is not exported, only broadcasts from this app are
        // delivered.
        registerReceiver(updateReceiver, new IntentFilter("action_check_update"), Context.RECEIVER_NOT_EXPORTED);
        AppUpdateManager.getInstance(this).checkUpdate(false);
        searchButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the first long click builds the timer. Later long clicks restart the same
                // instance.
                if (longPressTimer == null) {
                    // Counts 3000 ms with 1000 ms ticks. Only onFinish acts, so a press held
                    // through the whole countdown opens DebugAty with the version-info flag set.
                    longPressTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            Intent intent = new Intent(AboutUsAty.this, DebugAty.class);
                            intent.putExtra(getString(R.string.key_version_info), true);
                            startActivity(intent);
                            // Clearing the field makes the next long click build a new timer
                            // instead of reusing this finished one.
                            longPressTimer.cancel();
                            longPressTimer = null;
                        }
                    };
                }
                longPressTimer.start();
                return true;
            }
        });
        IntentFilter intentFilter = new IntentFilter(GestureSequenceDetector.DEVELOPMENT_ACTION);
        intentFilter.addAction(GestureSequenceDetector.TEST_ACTION);
        registerReceiver(envReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        //监听AboutUsAty页面的标题栏的触摸
        GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(this, new GestureSequenceDetector());
        titleView.setLongClickable(true);
        // Every touch on the title goes to the gesture detector. Whatever onTouchEvent returns
        // decides whether the touch counts as consumed.
        titleView.setOnTouchListener((v, e) -> forwardTouchEvent(mGestureDetector, v, e));
        searchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger before three seconds pass cancels the countdown, so onFinish
                // is reached only by a held press. Returning false still lets the normal click and
                // long-click handling run.
                if (event.getAction() == MotionEvent.ACTION_UP && longPressTimer != null)
                    longPressTimer.cancel();
                //此处返回false,点击事件（click事件）将能够继续传递
                return false;
            }
        });
    }

    private static boolean forwardTouchEvent(GestureDetectorCompat detector, View v, MotionEvent e) {
        return detector.onTouchEvent(e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the two registerReceiver calls in onCreate. Android throws when asked to
        // unregister a receiver that is not registered.
        unregisterReceiver(updateReceiver);
        unregisterReceiver(envReceiver);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the deregistration row tracks the current login state rather
        // than the state at creation.
        if (AccountHelper.isLoggedIn()) {
            rLyt_unregiste_account.setVisibility(View.VISIBLE);
        } else {
            rLyt_unregiste_account.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rLyt_customer_service, R.id.checkNewBtn, R.id.rLyt_version_list,
            R.id.rLyt_feedback, R.id.rLyt_market, R.id.rLyt_recommend, R.id.rLyt_user_agreement,
            R.id.rLyt_unregiste_account, R.id.rLyt_privacy_agreement})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Starts the update check again. The result comes back through updateReceiver and
            // refreshes the label and button.
            case R.id.rLyt_customer_service:
                //重新检测更新
                AppUpdateManager.getInstance(this).checkUpdate(false);
                break;
            case R.id.checkNewBtn:
                //检查更新
                AppUpdateManager.getInstance(this).handleUpdateInfo(updateInfo.getType(), updateInfo.getReleaseVersion(), updateInfo.getReleaseInfo(), updateInfo.getReleaseUrl());
                break;
            case R.id.rLyt_version_list:
                //版本列表
                startActivity(new Intent(this, VersionListAty.class));
                break;
            case R.id.rLyt_feedback:
                //意见反馈
                startActivity(new Intent(AboutUsAty.this, FeedBackAty.class));
                break;
            case R.id.rLyt_market:
                //应用市场
                String curAppMarket = Build.BRAND;
                if (curAppMarket.equalsIgnoreCase("HUAWEI") || curAppMarket.equalsIgnoreCase("HONOR")) {// 华为安装市场
                    openAppMarket("com.solsato.educationplatform", "com.huawei.appmarket");
                } else if (curAppMarket.equalsIgnoreCase("Xiaomi")) {// 小米安装市场
                    openAppMarket("com.solsato.educationplatform", "com.xiaomi.market");
                } else if (curAppMarket.equalsIgnoreCase("OPPO")) {// OPPO安装市场
                    openAppMarket("com.solsato.educationplatform", "com.oppo.market");
                } else if (curAppMarket.equalsIgnoreCase("VIVO")) {// VIVO安装市场
                    openAppMarket("com.solsato.educationplatform", "com.bbk.appstore");
                } else {// 默认QQ安装市场
                    // QQ应用宝
                    boolean isInstalled = isAppInstalled(AboutUsAty.this, "com.tencent.android.qqdownloader");
                    if (isInstalled) {
                        openAppMarket("com.solsato.educationplatform", "com.tencent.android.qqdownloader");
                    } else {
                        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.solsato.educationplatform");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rLyt_recommend:
                // 分享APP给好友
                NavigationUtils.share(AboutUsAty.this, "推荐一个学习金融理财知识的专业应用", "考取AFP、CFP证书，学习基金、股票、保险、房产…金融理财知识，就上示例网！","http://a.app.qq.com/o/simple.jsp?pkgname=com.solsato.educationplatform");
                break;
            case R.id.rLyt_unregiste_account:
                // 注销账号
                startActivity(new Intent(AboutUsAty.this, UnRegisteAccountActivity.class));
                // Finishes this screen after starting the deregistration screen, so going back
                // does not return here.
                finish();
                break;
            case R.id.rLyt_user_agreement:
                // 用户协议
                NavigationUtils.openWebview(AboutUsAty.this, "https://m.eduplatform.example/agreement/", "示例网用户协议");
                break;
            case R.id.rLyt_privacy_agreement:
                // 隐私协议
                NavigationUtils.openWebview(AboutUsAty.this, "https://images.eduplatform.example/mobile/eduplatform/app-privacy-agreement.html","隐私协议");
                break;
        }
    }
}
