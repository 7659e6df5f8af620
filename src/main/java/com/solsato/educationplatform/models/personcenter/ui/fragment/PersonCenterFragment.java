/*
 * Builds the personal-center tab: a header with avatar, user name and membership state, a few
 * fixed shortcut rows, and a server-driven menu list placed in a container. Login state from
 * AccountHelper decides what onResume shows; when logged in, loadUserInfo fetches the profile and,
 * for members who hold benefits, goes on to loadMemberPower. The menu list is rebuilt by
 * loadMenuList at setup and again whenever the menu-change broadcast arrives, and each item routes
 * by its numeric type through MenuItemClickListener. Changing the avatar runs requestGallery, then
 * the picker dialog, then onActivityResult and onPhotoResult, which crops the image and then
 * uploads it. Two broadcast receivers are registered in initViews and unregistered in
 * onDestroyView, so those two methods must stay paired.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;
import com.solsato.educationplatform.models.personcenter.invoice.InvoiceCenterActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.CouponsActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.CreditManagerAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageManagerNewAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyCertificateAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyHomeWorkActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.OfflineSignInActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.PersonalInformationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.PlayHistoryAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.QueAnswerAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ScoreListActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingCartActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.TaskCenterActivity;
import com.solsato.educationplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetUserInfoResponse;
import com.solsato.educationplatform.net.resp.MemberPowerResponseModel;
import com.solsato.educationplatform.net.resp.MenuListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.AccountHelper;

import java.io.File;
import java.util.List;

import mode.UserType;

import dialog.DialogHelper;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import app.codec.CameraFileUtil;
import app.codec.ImageUtils;
import app.codec.SettingsStore;

import app.images.NavigationUtils;
import app.images.SessionManager;

import app.config.AnywherePopManager;
import app.util.TimeFormatter;

public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; the avatar click sets it to 0 before opening the
     * picker, and onPhotoResult passes it to the upload once cropping returns.
     */
    public static int uploadType;
    /**
     * Avatar view; it also carries the upload call that onPhotoResult uses for a cropped image.
     */
    @BindView(R.id.img_head_login)
    @SuppressLint("NonConstantResourceId")
    UploadingHeadPic img_head_login;
    @BindView(R.id.txt_person_name)
    @SuppressLint("NonConstantResourceId")
    TextView txt_person_name;
    @BindView(R.id.iv_member_icon)
    @SuppressLint("NonConstantResourceId")
    ImageView iv_member_icon;
    @BindView(R.id.tv_member_delay)
    @SuppressLint("NonConstantResourceId")
    TextView tv_member_delay;
    @BindView(R.id.tv_member_power)
    @SuppressLint("NonConstantResourceId")
    TextView tv_member_power;
    @BindView(R.id.person_shoppingCart_count)
    @SuppressLint("NonConstantResourceId")
    TextView person_shoppingCart_count;
    @BindView(R.id.person_shoppinglist_count)
    @SuppressLint("NonConstantResourceId")
    TextView person_shoppinglist_count;
    /**
     * Holds two fixed children first, and loadMenuList inserts the server menu rows after them.
     */
    @BindView(R.id.ll_container)
    @SuppressLint("NonConstantResourceId")
    LinearLayout ll_container;
    /**
     * Resolves to the simple class name plus ".ACTION_CHANGE"; loginReceiver listens on this
     * action.
     */
    public final static String changeAction = PersonCenterFragment.class.getSimpleName() + ".ACTION_CHANGE";

    /**
     * Picks the entry with the most earned score, where earned is total minus surplus. Example:
     * entries (1000, 400) and (800, 100) earn 600 and 700, so index 1 is returned. A tie keeps the
     * earlier index, and if no entry earns more than 0 the result is 0. The caller must pass a
     * non-empty list, since index 0 is then read.
     */
    private int findTopScoreIndex(List<MemberPowerResponseModel.Data> list) {
        int topIndex = 0;
        int topScore = 0;
        for (int index = 0; index < list.size(); index++) {
            MemberPowerResponseModel.Data data = list.get(index);
            int total_score = data.getTotal_score() - data.getSurplus_score();
            if (total_score > topScore) {
                topIndex = index;
                topScore = total_score;
            }
        }
        return topIndex;
    }

    /**
     * Pads the root view's top by the system window inset so content sits below the status bar,
     * then returns the insets with the stable part consumed.
     */
    private static WindowInsetsCompat applyTopInset(View targetView, View v, WindowInsetsCompat oldInsets) {
        int systemWindowInsetTop = oldInsets.getSystemWindowInsetTop();
        targetView.setPadding(0, systemWindowInsetTop, 0, 0);

        return oldInsets.consumeStableInsets();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_center;
    }

    /**
     * Shared login gate for menu types that open a plain activity; the request code goes to the
     * login screen, so each caller passes its own.
     */
    private void startActivityIfLoggedIn(Class targetClass, int requestCode) {
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(getActivity()).openLogin(getActivity(), requestCode);
        } else {
            startActivity(new Intent(getActivity(), targetClass));
        }
    }

    @OnClick({R.id.set_menu, R.id.img_head_login, R.id.txt_person_name, R.id.modify_image, R.id.shoppingCart_l, R.id.shoppingList_l, R.id.learning_record_l, R.id.download_record_l})
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Login-gated rows send distinct request codes (55, 56, 57) to the login screen; rows that
        // open settings or downloads skip the check.
        switch (view.getId()) {
            case R.id.shoppingList_l: {
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(getActivity()).openLogin(getActivity(), 56);
                } else {
                    startActivity(new Intent(getActivity(), ShoppingOrderAty.class));
                }
                break;
            }
            case R.id.shoppingCart_l: {
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(getActivity()).openLogin(getActivity(), 55);
                } else {
                    ShoppingCartActivity.start(getActivity());
                }
                break;
            }
            case R.id.img_head_login:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(getActivity()).openLogin(getActivity());
                } else {
                    // The avatar tap sets uploadType to 0 before asking for permissions; the
                    // upload later reads it.
                    uploadType = 0;
                    requestGallery();
                }
                break;
            case R.id.txt_person_name:
            case R.id.modify_image:
                // Personal details open only if the stored "uids" value is non-empty; with an
                // empty value a logged-in tap does nothing.
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(getActivity()).openLogin(getActivity());
                } else if (!TextUtils.isEmpty(SettingsStore.getStringOrDefault(getActivity(), "uids")))
                    startActivity(new Intent(getActivity(), PersonalInformationAty.class));
                break;
            case R.id.set_menu:
            case R.id.rl_person_set:
                startActivity(new Intent(getActivity(), SetAty.class));
                break;
            case R.id.learning_record_l:   //播放记录
            case R.id.rl_person_history:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(getActivity()).openLogin(getActivity(), 57);
                } else {
                    startActivity(new Intent(getActivity(), PlayHistoryAty.class));
                }
                break;
            case R.id.download_record_l:
            case R.id.rl_person_downloadcenter:
                startActivity(new Intent(getActivity(), DownloadingVideoListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
            getActivity().unregisterReceiver(menuChangeReceiver);
        }
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab. A logged-in user sees the cached name at once, and
        // loadUserInfo then overwrites it with fresh data. Otherwise every member widget is
        // hidden, the cart and order badges are made invisible, and the default avatar is loaded.
        if (AccountHelper.isLoggedIn()) {
            if (AccountHelper.getUserInfo() != null) {
                txt_person_name.setText(AccountHelper.getUserInfo().getUser_name());
            } else {
                txt_person_name.setText("");
            }
            loadUserInfo();
        } else {
            txt_person_name.setText("登录");
            tv_member_delay.setVisibility(View.GONE);
            tv_member_power.setVisibility(View.GONE);
            iv_member_icon.setVisibility(View.GONE);
            person_shoppingCart_count.setVisibility(View.INVISIBLE);
            person_shoppinglist_count.setVisibility(View.INVISIBLE);
            if (getActivity() != null) {
                // INVISIBLE keeps the badges' layout space, while the member views use GONE and
                // collapse.
                Glide.with(getActivity()).load(R.drawable.default_img).apply(HomePageAty.optionsCircle).into(img_head_login);
            }
        }
    }

    private final static int REQUEST_GALLERY = 124;

    @AfterPermissionGranted(REQUEST_GALLERY)
    public void requestGallery() {
        // The picker dialog needs both storage read and camera permissions; the values 1 and 2 it
        // is given are the request codes that onPhotoResult treats as a picked or captured image.
        if (getActivity() != null && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            DialogHelper.getInstance().showDialog(false, this, getActivity(), 1, 2);
        } else {
            SessionManager.getInstance(getActivity()).showPermissionRationale(REQUEST_GALLERY, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Handles two stages of the avatar change. Codes 1 and 2 are the picker results and start a
     * crop that reports back with code 3. Code 3 is the cropped image and is uploaded with the
     * current uploadType. Any other code is ignored.
     */
    protected void onPhotoResult(int requestCode, UploadingHeadPic uploadingHeadPic, Uri uri) {
        if (requestCode != 1 && requestCode != 2) {
            if (requestCode == 3) {
                uploadingHeadPic.upload(HomePageAty.optionsCircle, uri, uploadType);
            }
        } else {
            if (uri == null) {
                // When the result has no data URI, the image is read from temp.jpg in the app's
                // temp directory instead.
                uri = Uri.fromFile(new File(ImageUtils.getTempDir(getActivity()).getPath() + "/temp.jpg"));
            }
            if (uri == null) return;
            CameraFileUtil.startCrop(getActivity(), uri, 3, 0);
        }
    }

    /**
     * Reloads the menu whenever a broadcast with the menu-change action arrives; it is registered
     * in initViews with that same action.
     */
    private final BroadcastReceiver menuChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("action_change_menu")) {
                loadMenuList();
            }
        }
    };

    /**
     * Reruns onResume only when the broadcast carries select="login", so the header refreshes
     * after login without leaving the tab.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("select") && "login".equals(intent.getStringExtra("select"))) {
                onResume();
            }
        }
    };

    @Override
    protected void initViews(View view) {
        // Binding must come before loadMenuList, because its callback uses ll_container.
        ButterKnife.bind(this, view);
        loadMenuList();
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> applyTopInset(view, v, insets));
        // Asks the popup manager to show its next popup for key "4".
        AnywherePopManager.getInstance(getActivity()).showNext(getActivity(), "4", "");
        // Both receivers are registered with the activity, not the fragment, which is why
        // onDestroyView unregisters them through getActivity().
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter(changeAction);
            getActivity().registerReceiver(loginReceiver, intentFilter);

            IntentFilter filter = new IntentFilter("action_change_menu");
            getActivity().registerReceiver(menuChangeReceiver, filter);
        }
    }

    @Override
    protected void initData() {

    }

    //会员权益
    private void loadMemberPower() {
        // Called only from loadUserInfo, for users who are members and have is_holder set to 1.
        // Failures are ignored and leave tv_member_power as it was.
        BaseNetRepository.getInstance().getMemberPower(getActivity(), new BaseCallBack<MemberPowerResponseModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(MemberPowerResponseModel response, boolean isCache) {
                List<MemberPowerResponseModel.Data> list = response.getList();
                if (list == null) {
                    return;
                }
                if (list.size() > 0) {
                    // Scores are divided by 100 with integer division. Example: total 1250 and
                    // surplus 250 show 12 total and 10 earned.
                    MemberPowerResponseModel.Data top = list.get(findTopScoreIndex(list));
                    int total_score = top.getTotal_score() / 100;
                    int earned_score = (top.getTotal_score() - top.getSurplus_score()) / 100;
                    tv_member_power.setVisibility(View.VISIBLE);
                    tv_member_power.setText("会员权益含" + total_score + "学时，您已获得" + earned_score + "学时");
                    // The first highlight starts at 5, the length of the literal prefix before the
                    // total. The second starts after the prefix, the total and the text that
                    // follows it; with a total of 12 that is 5+2+2+1+4 = 14, and it covers the
                    // earned digits.
                    applyColorSpan(tv_member_power, 5, (total_score + "").length());
                    applyColorSpan(tv_member_power, (("会员权益含" + total_score + "学时，您已获得").length()), (earned_score + "").length());
                }
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /**
     * Colors the range [start, start+len) of the view's current text. It returns without change if
     * start is negative or the range runs past the end. The builder is seeded with the existing
     * text, and append copies spans from Spanned text, so a second call on the same view keeps the
     * first highlight.
     */
    private void applyColorSpan(TextView textView, int start, int len) {
        if (start < 0) return;
        if (start + len > textView.getText().length()) return;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        CharSequence oldText = textView.getText();
        builder.append(oldText);
        textView.setText(builder);
        if (getActivity() != null) {
            // SPAN_INCLUSIVE_INCLUSIVE lets the color also cover text inserted at either edge of
            // the range.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.c_12b7f5)), start, start + len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(builder);
        }
    }

    //拉取用户信息
    private void loadUserInfo() {
        // Refreshes avatar, name and membership after each logged-in onResume. Failures are
        // ignored, so the cached name set in onResume stays.
        BaseNetRepository.getInstance().getUserInfo(getActivity(), new BaseCallBack<GetUserInfoResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(GetUserInfoResponse userInfoResponse, boolean isCache) {
                //头像
                String user_headimg = userInfoResponse.getUser_headimg();
                if (!TextUtils.isEmpty(user_headimg) && getActivity() != null) {
                    // If the remote avatar fails to load, Glide falls back to the local image path
                    // resolved from the stored "photoUrl" setting, also cropped to a circle.
                    Glide.with(getActivity()).load(user_headimg).apply(HomePageAty.optionsCircle).error(Glide.with(getActivity()).load(NavigationUtils.getLocalImagePath(getActivity(), SettingsStore.getStringOrDefault(getActivity(), "photoUrl"))).apply(HomePageAty.optionsCircle)).into(img_head_login);
                }
                //用户名
                String user_name = userInfoResponse.getUser_name();
                if (!TextUtils.isEmpty(user_name)) {
                    txt_person_name.setText(user_name);
                } else {
                    txt_person_name.setText("");
                }
                //会员等级
                int user_level = userInfoResponse.getUser_level();
                // Level 0 hides all member views. Level 100 and level 200 each set their own icon
                // and expiry line. Any other non-zero level makes the views visible but leaves
                // their previous icon and text.
                if (user_level == 0) {
                    tv_member_delay.setVisibility(View.GONE);
                    tv_member_power.setVisibility(View.GONE);
                    iv_member_icon.setVisibility(View.GONE);
                } else {
                    tv_member_delay.setVisibility(View.VISIBLE);
                    iv_member_icon.setVisibility(View.VISIBLE);
                    String end_date_str = TimeFormatter.formatDate(userInfoResponse.getUser_end());
                    if (100 == user_level) {
                        iv_member_icon.setImageResource(R.drawable.icon_normal_member);
                        tv_member_delay.setText("普通会员有效期至 " + end_date_str);
                        // Offset 9 is the length of the prefix, including its trailing space, so
                        // only the formatted end date is colored.
                        applyColorSpan(tv_member_delay, 9, end_date_str.length());
                    } else if (200 == user_level) {
                        iv_member_icon.setImageResource(R.drawable.icon_vip_member);
                        tv_member_delay.setText("VIP会员有效期至 " + end_date_str);
                        // The VIP prefix is one character longer, so the date starts at offset 10.
                        applyColorSpan(tv_member_delay, 10, end_date_str.length());
                    }
                    // The benefits request is reached only on the member branch, so a level-0 user
                    // never triggers it.
                    if (userInfoResponse.is_holder() == 1) {
                        //权益
                        loadMemberPower();
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    public void loadMenuList() {
        // Called at setup and on each menu-change broadcast; each success rebuilds the dynamic
        // rows from scratch.
        BaseNetRepository.getInstance().getMenuList(getActivity(), new BaseCallBack<MenuListResponse>() {
            @Override
            public void success(MenuListResponse response, boolean isCache) {
                // the first two children are fixed; menu items are placed after them
                ll_container.removeViews(2, ll_container.getChildCount() - 2);
                // Old rows are removed before this null check, so a response without a menu still
                // clears the stale items.
                if (response.getMenu() == null) {
                    return;
                }
                for (int i = 0; i < response.getMenu().size(); i++) {
                    // Each row inflates its own item layout, and its title view is captured by the
                    // icon callback below, so icons that load late still reach the right row.
                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_menu, null);
                    TextView titleView = itemView.findViewById(R.id.item_tv);

                    MenuListResponse.Menu menu = response.getMenu().get(i);
                    String imgUrlNew = menu.getImgUrlNew();
                    if (!TextUtils.isEmpty(imgUrlNew) && getActivity() != null) {
                        Glide.with(getActivity()).load(imgUrlNew).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // The loaded resource's intrinsic size is read as the image
                                // size.
                                int width = resource.getIntrinsicWidth();
                                int height = resource.getIntrinsicHeight();
                                // Scales the icon to 50 px wide and keeps its aspect ratio.
                                // Example: a 100x60 image gets bounds 50x30. setCompoundDrawables
                                // uses these bounds, not the intrinsic size.
                                resource.setBounds(0, 0, 50, 50 * height / width);
                                titleView.setCompoundDrawables(resource, null, null, null);
                                titleView.setCompoundDrawablePadding(40);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                    }
                    String title = menu.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                    // Inserting at 2+i keeps server order after the fixed children.
                    ll_container.addView(itemView, 2 + i);

                    itemView.setOnClickListener(new MenuItemClickListener(menu));
                }
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled, boolean failed) {
        super.onRequestFailed(taskId, tag, requestModel, canceled, failed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than canceled goes on to onPhotoResult, with a null URI when the intent
        // or its data is missing.
        if (resultCode != Activity.RESULT_CANCELED) {
            onPhotoResult(requestCode, img_head_login, intent != null ? intent.getData() : null);
        }
    }

    /**
     * Routes a tapped menu row by its type, which the server sends as a string and is parsed to an
     * int. If needLogin is "1" and the user is logged out, the login screen opens with request
     * code 80 instead.
     */
    public class MenuItemClickListener implements View.OnClickListener {

        final MenuListResponse.Menu menu;

        public MenuItemClickListener(MenuListResponse.Menu menu) {
            this.menu = menu;
        }

        @Override
        public void onClick(View v) {
            // Parsed before the login check, so every tap parses the type string.
            int type = Integer.parseInt(menu.getType());

            boolean isNeedLogin = TextUtils.equals(menu.getNeedLogin(), "1");
            if (isNeedLogin && !AccountHelper.isLoggedIn()) {
                SessionManager.getInstance(getActivity()).openLogin(getActivity(), 80);
            } else {
                // Types with no case here, including 1, 3, 4, 5, 7 and 8, do nothing when tapped.
                switch (type) {
                    case 0: {
                        // Type 0 maps known URL paths to native screens and sends everything else
                        // to the in-app webview.
                        String urlStr = menu.getTurnUrl();
                        // The ship-list check must come before the general invoice check, because
                        // every ship-list URL also contains the general invoice path; swapping
                        // them would open the invoice screen without position 2.
                        if (urlStr.contains("m.learning.example/invoice/ship-list")) {
                            Intent intent = new Intent(getActivity(), InvoiceCenterActivity.class);
                            intent.putExtra("position", 2);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                        } else if (urlStr.contains("m.learning.example/invoice")) {
                            if (getActivity() != null) {
                                getActivity().startActivity(new Intent(getActivity(), InvoiceCenterActivity.class));
                            }
                        } else if (urlStr.contains("/task/available/")) {
                            if (getActivity() != null) {
                                TaskCenterActivity.start(getActivity());
                            }
                        } else if (urlStr.contains("/usercenter/zuo-ye/")) {
                            if (getActivity() != null) {
                                MyHomeWorkActivity.start(getActivity());
                            }
                        } else if (urlStr.endsWith("/score/")) {
                            if (getActivity() != null) {
                                MyCertificateAty.start(getActivity());
                            }
                        } else if (urlStr.endsWith("/score/list/")) {
                            if (getActivity() != null) {
                                ScoreListActivity.start(getActivity());
                            }
                        } else {
                            //其他情况都走内置webView就ok
                            NavigationUtils.openWebview(getActivity(), urlStr, "");
                        }
                        break;
                    }
                    case 2: {
                        // Types 2, 6 and 10 also go through the login gate with their own request
                        // codes, even when needLogin is not "1".
                        startActivityIfLoggedIn(QueAnswerAty.class, 58);
                        break;
                    }
                    case 6: {
                        startActivityIfLoggedIn(MessageManagerNewAty.class, 62);
                        break;
                    }
                    case 9: {
                        NavigationUtils.openCustomerService(getActivity());
                        break;
                    }
                    case 10: {
                        startActivityIfLoggedIn(CreditManagerAty.class, 64);
                        break;
                    }
                    case 11: {
                        if (getActivity() != null) {
                            // Type 11 opens no screen; it broadcasts a course-change action with
                            // module 2 to whatever receiver handles it.
                            Intent intent = new Intent("action_change_course").putExtra("module", 2);
                            getActivity().sendBroadcast(intent);
                        }
                        break;
                    }
                    case 12: {
                        if (getActivity() != null) {
                            getActivity().startActivity(new Intent(getActivity(), InvoiceCenterActivity.class));
                        }
                        break;
                    }
                    case 13: {
                        // Types 12 and 13 open the same native invoice screens as the matching
                        // type-0 URLs, with 13 passing position 2.
                        Intent intent = new Intent(getActivity(), InvoiceCenterActivity.class);
                        intent.putExtra("position", 2);
                        if (getActivity() != null) {
                            getActivity().startActivity(intent);
                        }
                        break;
                    }
                    case 14: {
                        if (getActivity() != null) {
                            CouponsActivity.start(getActivity());
                        }
                        break;
                    }
                    case 15:
                        if (getActivity() != null) {
                            TaskCenterActivity.start(getActivity());
                        }
                        break;
                    case 16: {
                        if (getActivity() != null) {
                            OfflineSignInActivity.launch(getActivity());
                        }
                        break;
                    }
                    case 17: {
                        if (getActivity() != null) {
                            MyHomeWorkActivity.start(getActivity());
                        }
                        break;
                    }
                    case 18: {
                        if (getActivity() != null) {
                            MyCertificateAty.start(getActivity());
                        }
                        break;
                    }
                    case 19: {
                        if (getActivity() != null) {
                            ScoreListActivity.start(getActivity());
                        }
                        break;
                    }
                }
            }
        }
    }

}
