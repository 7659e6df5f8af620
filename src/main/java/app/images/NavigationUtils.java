/*
 * Static helpers for an Android app's screens. They route recommendation items, QR codes and ad
 * clicks to activities, and mostly end in openWebview, which adds an isApp=1 query parameter. They
 * build popups for ads, QR actions and phone calls, build a share sheet with ShareSDK's
 * OnekeyShare, and start the Unicorn customer-service screen. They also mask and format strings
 * for display, convert between dp and px, fill empty-state views and read stored search history.
 * The only shared state is the static phone field: showCallDialog writes it and callPhone later
 * reads it, so a call placed from that dialog uses the number it showed.
 */
package app.images;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.SignInAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.educationplatform.models.recommend.ui.activity.TransparentActivity;
import com.solsato.educationplatform.models.recommend.ui.activity.WebviewAty;
import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

import app.util.AccountHelper;

import app.naming.PayCodes;

import app.codec.AppHelper;
import app.codec.ImageFileUtils;
import app.codec.SettingsStore;

import app.course2.TimeUtils;
import app.course2.ToastUtils;

import app.dialog.BasePopupWindow;
import app.dialog.ImageSaver;

import app.ui.ViewUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import com.solsato.educationplatform.R;

import pub.devrel.easypermissions.EasyPermissions;

import app.util.LogUtil;

import app.prefs.SpUtils;

import screen.ScreenUtils;

/**
 * Every member is static, so the class is used without an instance; the static phone field is its
 * only mutable state.
 */
public class NavigationUtils {

    /**
     * 相关类型
     */
    public static String parseRelateProductType(String url) {
        String relateProductType = "";
        // Takes the text after the first "relateProductType", then the piece after its first "=",
        // then cuts at "&". For "x?relateProductType=2&y=1" the steps give "=2&y=1", then "2&y",
        // then "2". The key must be followed by "=" and a value, or the [1] index fails.
        if (!TimeUtils.isEmpty(url) && url.contains("relateProductType")) {
            relateProductType = url.split("relateProductType")[1].split("=")[1];
            if (relateProductType.contains("&")) {
                relateProductType = relateProductType.split("&")[0];
            }
        }
        return relateProductType;
    }

    /**
     * 根据不同的项目标识加载不同的界面
     */
    public static void jumpToDetail(Context context, RecommendListRespModel bean) {
        // The current page code is stored before any branch runs, so it is recorded even when no
        // screen is opened.
        SessionManager.loginFlag = SessionManager.getInstance(context).getPageCode(context);
        String type = bean.getType();
        // Types "3", "5" and "6" each return early. "5" differs from "3" only in the second
        // shareType "3", which openWebview turns into the isJiCong extra. Any other or empty type
        // falls through to the detail-screen path below.
        if (!TimeUtils.isEmpty(type)) {
            if (type.equals("3")) {
                openWebview(context, bean.getDetailUrl(), bean.getTitle(), bean.getShareType(), "");
                return;
            } else if (type.equals("5")) {
                openWebview(context, bean.getDetailUrl(), bean.getTitle(), bean.getShareType(), "3");
                return;
            } else if (TextUtils.equals(type, "6")) {
                // 判断是否需要登录
                if (TextUtils.equals(bean.getNeedLogin(), "1") && !AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(context).openLogin(context);
                } else {
                    // 按类名跳转界面
                    startActivityByName(new WeakReference<>(context), bean.getTurnClassName());
                }
                return;
            }
        }

        // 获取相关类型
        String relateType = TimeUtils.isEmpty(bean.getRelateProductType()) ? parseRelateProductType(bean.getDetailUrl()) : bean.getRelateProductType();
        // When PayCodes.validate accepts the combination, the user only sees a "coming soon" toast
        // and no screen opens.
        if (PayCodes.validate(bean.getParents(), bean.getStructure(), relateType)) {
            ToastUtils.showToast(context, "即将上线，敬请期待", Toast.LENGTH_SHORT);
        } else {
            Intent intent;
            // Type "7" opens ChoiceFragmentAty with the fixed top value "3_1" and passes the URL
            // under the detailUrl key. Every other type opens GoodsDetailActivity with the item's
            // structure as top value and the URL under the detail key.
            if (!TimeUtils.isEmpty(type) && type.equals("7")) {
                intent = new Intent(context, ChoiceFragmentAty.class);
                intent.putExtra(context.getString(R.string.top_value), "3_1");
                if ((bean.getSerialTag() != null) && (bean.getSerialTag().length() > 0)) {
                    intent.putExtra(context.getString(R.string.behind_value), bean.getSerialTag());
                }
                intent.putExtra(context.getString(R.string.detailUrl), bean.getDetailUrl());
                intent.putExtra(context.getString(R.string.needLogin), bean.getNeedLogin());
            } else {
                intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra(context.getString(R.string.top_value), bean.getStructure());
                intent.putExtra(context.getString(R.string.detail), bean.getDetailUrl());
            }
            // These extras are common to both targets. For type "7", behind_value is written a
            // second time with the same serial tag.
            intent.putExtra(context.getString(R.string.share_url), bean.getShareUrl());
            intent.putExtra(context.getString(R.string.parents), bean.getParents());
            intent.putExtra(context.getString(R.string.item_id), bean.getItemId());
            intent.putExtra(context.getString(R.string.item_type), bean.getItemType());
            if ((bean.getSerialTag() != null) && (bean.getSerialTag().length() > 0)) {
                intent.putExtra(context.getString(R.string.behind_value), bean.getSerialTag());
            }
            intent.putExtra(context.getString(R.string.image_url), bean.getImgUrl());
            // The video_url extra carries the item's image URL and is added only when isVideoSure
            // is "1" and a user is logged in.
            if(TextUtils.equals(bean.isVideoSure(),"1") && AccountHelper.isLoggedIn()) {
                intent.putExtra(context.getString(R.string.video_url), bean.getImgUrl());
            }
            intent.putExtra(context.getString(R.string.media_type_query), bean.getMediaType());
            intent.putExtra(context.getString(R.string.title), bean.getTitle());
            intent.putExtra(context.getString(R.string.sub_title), bean.getSubTitle());
            intent.putExtra(context.getString(R.string.region), bean.getRegion());
            intent.putExtra(context.getString(R.string.price), bean.getPrice());
            // The page code is read again here for the logLabel extra at launch time.
            intent.putExtra(context.getString(R.string.logLabel), SessionManager.getInstance(context).getPageCode(context));
            context.startActivity(intent);

        }
    }

    /**
     * ====================================================
     * 跳转至WebviewAty(自动在链接后加上isApp=1字段)
     * ====================================================
     */
    public static void openWebview(Context context, String targetUrl, String title, String... shareType) {
        // A null or empty URL opens nothing.
        if (TimeUtils.isEmpty(targetUrl)) return;

        // A URL containing the hideUids marker never gets isApp=1 appended; the marker itself is
        // removed further down before launch.
        if (!targetUrl.contains("hideUids=@_@_@_@")) {
            // A second shareType of "5" also skips the isApp parameter. A missing or null second
            // value keeps it.
            if (shareType == null || shareType.length <= 1 ||
                    shareType[1] == null || !TextUtils.equals(shareType[1], "5")) {
                // 若存在片段，则需要将参数添加到片段前面
                String path;
                String fragment;
                String appendSign;
                String fragmentFlag = "#";
                fragment = extractFragment(targetUrl);
                if (fragment != null) {
                    path = targetUrl.replace(fragment, "").replace(fragmentFlag, "");
                } else {
                    path = targetUrl;
                }
                appendSign = path.contains("?") || path.contains("&") ? "&" : "?";
                targetUrl = path + appendSign + "isApp=1";
                // A path ending in "?" would produce "?&isApp=1"; this collapses it to "?isApp=1".
                targetUrl = targetUrl.replace("?&", "?");
                if (fragment != null) {
                    targetUrl = targetUrl + fragmentFlag + fragment;
                }
            }
        }
        // The final URL is logged at error level on every call.
        Log.e("当前跳转地址 - ", "goToWebview: " + targetUrl);

        // The marker is stripped only after the isApp decision above, so it never reaches
        // WebviewAty.
        if (targetUrl.contains("hideUids=@_@_@_@")) {
            targetUrl = targetUrl.replace("hideUids=@_@_@_@", "");
        }

        Intent intent = new Intent(context, WebviewAty.class);
        intent.putExtra("web_key", targetUrl);
        // The title extra is omitted for a null or empty title, so the web view receives no title
        // at all.
        if (title != null && title.length() > 0) {
            intent.putExtra("title", title);
        }

        // shareType[0] becomes the shareType extra. A second value of "3" sets isJiCong and "4"
        // sets isHuoDong; other second values add nothing.
        if (shareType != null && shareType.length > 0) {
            intent.putExtra("shareType", shareType[0]);

            if (shareType.length > 1) {
                if (shareType[1] != null) {
                    if (TextUtils.equals(shareType[1], "3")) {
                        intent.putExtra("isJiCong", true);
                    } else if (TextUtils.equals(shareType[1], "4")) { //是否为活动
                        intent.putExtra("isHuoDong", true);
                    }
                }
            }
        }
        // Activity-list URLs, and "huodong" URLs without an activityid, always get isHuoDong and
        // shareType "0". This overrides whatever the varargs set above.
        if(targetUrl.contains("activityList") || (targetUrl.contains("huodong") && !targetUrl.contains("activityid"))){
            intent.putExtra("isHuoDong", true);
            intent.putExtra("shareType", "0");
        }
        context.startActivity(intent);
    }

    /**
     * ==================================================
     * 二维码
     */
    public static void showQrCodeDialog(Context context, String qrcode, String imgUrl) {
        // With no decoded QR content, only the save action is offered. With content, the dialog
        // also offers recognition, handled in onQrDialogChoice.
        if (qrcode == null) {
            // 保存二维码图片至本地
            AppHelper.showChoiceDialog(context, new CharSequence[]{"", "保存到手机", "取消"},
                    which -> onSaveQrDialogChoice(context, imgUrl, which),
                    R.color.text_black);
        } else {
            // 解析二维码信息
            AppHelper.showChoiceDialog(context, new CharSequence[]{"", "识别图中二维码", "保存到手机", "取消"},
                    which ->
                                onQrDialogChoice(context, qrcode, imgUrl, which),
                            R.color.text_black);
        }
    }
    /**
     * qrcode must be non-null, because indexOf and contains are called on it directly.
     */
    public static void handleQrCode(Context context, String qrcode, String imgUrl) {
        Pattern pattern = Pattern.compile("[a-zA-z]+://[^\\s]*");
        String activityId;
        // The activity id is taken from after the first "=" in the whole string, so the sign-in
        // URL's first "=" must be the activityid one.
        int contains = qrcode.indexOf("=");
        // For a sign-in page URL such as "...toSignin.html?activityid=42&x=1", the id is "42", the
        // text up to the first "&". Without "&" it runs to the end.
        if (qrcode.contains("m.learning.example/hd/h5/activity/toSignin.html?activityid=")) {
            if (qrcode.contains("&")) {
                activityId = qrcode.substring(contains + 1, qrcode.indexOf("&"));
            } else {
                activityId = qrcode.substring(contains + 1);
            }
            SignInAty.start(context, activityId);
        }  else if (pattern.matcher(qrcode).matches()) {
            // Links to the chat-service hosts open the save dialog for the image instead of a web
            // page. Any other URL opens in the in-app web view.
            if (qrcode.contains("weixin.qq.com") || qrcode.contains("u.wechat.com")) {
                ImageSaver.showSaveDialog(context, imgUrl);
            } else {
                openWebview(context, qrcode, "");
            }
        } else {
            // Anything that is neither the sign-in link nor a URL only shows a "cannot recognise"
            // toast.
            Toast.makeText(context, "抱歉，当前二维码无法识别", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ================================================================
     * 展示广告弹窗
     * ================================================================
     */
    public static void showAdPopup(Context context, String imageUrl, String goUrl, final String shareType) {
        // With no image URL, no popup is built.
        if (TextUtils.isEmpty(imageUrl)) return;

        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_advertisement, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.OOMyPopupWindowAnim);
        popupWindow.setFocusable(true);//设置popupwindow焦点
        popupWindow.setOutsideTouchable(false);//设置popupwindow能否被外部点击获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);


        ImageView imageAd = (ImageView) ViewUtils.getCachedView(contentView, R.id.imgAppPopup);
        ImageView imageClose = (ImageView) ViewUtils.getCachedView(contentView, R.id.img_close_popup_ad);
        // If the remote image fails, Glide falls back to the locally mapped path from
        // getLocalImagePath, which keeps only the file name.
        Glide.with(context).load(imageUrl)
                .apply(HomePageAty.optionsPoster)
                .error(Glide.with(context).load(getLocalImagePath(context, imageUrl)))
                .into(imageAd);
        ViewGroup.LayoutParams layoutParams = imageAd.getLayoutParams();
        // The ad is 75dp narrower than the screen, with height 1.23 times its width. For a 1080px
        // screen at density 3, 75dp is 225px, so the ad is 855 wide and (int)1051.65 = 1051 tall.
        int adWidth = ScreenUtils.getScreenWidth(context) - NavigationUtils.dpToPx(context, 75);
        int adHeight = (int) (adWidth * 1.23);

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(adWidth, adHeight);
        } else {
            layoutParams.width = adWidth;
            layoutParams.height = adHeight;
        }

        imageAd.setLayoutParams(layoutParams);
        popupWindow.update();
        imageAd.setOnClickListener((View view) -> onAdClick(popupWindow, goUrl, context, shareType, view));
        imageClose.setOnClickListener((View view) -> onAdCloseClick(popupWindow, view));
        // Dismissing by any route, whether the ad click or the close button, restores full window
        // alpha.
        popupWindow.setOnDismissListener(() -> onPopupDismiss(context));

        contentView.measure(0, 0);
        // Showing is delayed 200ms through a Handler on the calling thread's looper, so this must
        // be called from a looper thread. Because the activity may end during the delay,
        // showPopupWindow checks it first.
        new Handler().postDelayed(() -> showPopupWindow(context, popupWindow), 200);
    }

    /**
     * 取逗号分隔的第一项中下划线后的值，判断是否为"1"
     */
    public static boolean isFirstFlagOn(String flags) {
        // Reads the part after "_" in the first comma-separated item. For "3_1,4_0" that is "1",
        // so the result is true. The first item must contain "_" followed by text, or the [1]
        // index fails.
        if (!TimeUtils.isEmpty(flags)) {
            String flag = flags.split(",")[0].split("_")[1];
            if (!TimeUtils.isEmpty(flag)) {
                return TextUtils.equals(flag, "1");
            }
        }
        return false;
    }

    public static String maskEmail(String email) {
        String result = email;
        if (!TimeUtils.isEmpty(result) && result.contains("@")) {
            String[] segments = email.split("@");

            if (segments[0].length() > 3) {
                StringBuilder builder = new StringBuilder(segments[0]);
                builder.replace(3, segments[0].length(), "*****");
                result = builder.toString() + "@" + segments[1];
            }
        }

        return result;
    }

    public static String formatNumber(double value) {
        // Whole values lose the decimal part, so 3.0 gives "3", while 2.5 stays "2.5".
        if (value % 1d == 0) {
            return String.valueOf((long) value);
        }

        return String.valueOf(value);
    }

    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest. For example, 75dp at density 2.0 gives
        // 150.5, which becomes 150.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getScreenDensity(Activity activity) {
        // The density comes from the activity's default display metrics, not from the resources
        // used by dpToPx.
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        return metrics.density;
    }

    public static String maskName(String name) {
        if (!TimeUtils.isEmpty(name)) {
            StringBuilder builder = new StringBuilder(name);

            // Only a single CJK character matches isChinese, and it becomes "*". Any longer name,
            // including a two-character Chinese one, goes through maskPartial, so "张三" becomes
            // "**".
            if (isChinese(name)) {
                return builder.replace(builder.length() - 1, builder.length(), "*").toString();
            } else {
                name = maskPartial(name);
            }
        }

        return name;
    }

    public static SpannableStringBuilder colorText(Context context, int colorId, String source, int startIndex, int endIndex) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        // startIndex and endIndex must lie within source with start ≤ end. The exclusive-exclusive
        // flag keeps the color from spreading to text inserted at either edge.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * ================================================================
     * 分享弹窗
     * ================================================================
     */
    public static void share(Context context, String title, String text, String url) {
        // shareType "0" selects the webpage share in showShareDialog.
        showShareDialog(context, title, text, url, "0");
    }

    public static void showShareDialog(Context context, String title, String text, String url, String shareType) {
        // A null context or empty URL shows nothing. shareType must be non-null, because equals is
        // called on it.
        if (context == null || TextUtils.isEmpty(url)) return;

        final String imageCacheName = MainApplication.glideCachePath + "/share.png";
        // The one-element array lets the customize lambda and the result callback share the same
        // cache path.
        final String[] cachePath = new String[]{imageCacheName};
        // Only "1" means image share; every other value becomes a webpage share.
        if (shareType.equals("1")) {
            shareType = Platform.SHARE_IMAGE + "";
        } else {
            shareType = Platform.SHARE_WEBPAGE + "";
        }

        // 链接地址；url 此后为图片地址
        String linkUrl;
        // A compound value "link@_@_@title@_@_@image@_@_@text" is split with limit -1 so empty
        // fields are kept. It must have at least four parts. After this, url holds the image
        // address.
        if (url.contains("@_@_@")) {
            String[] strings = url.split("@_@_@", -1);
            linkUrl = strings[0];
            if (!TimeUtils.isEmpty(strings[1])) {
                title = strings[1];
            }
            text = strings[3];
            url = strings[2].trim();
        } else {
            linkUrl = url;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setSite(context.getString(R.string.app_name));
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        // Title, link, text and image are set only for webpage shares. Image shares rely on
        // customizeShareParams.
        if (!shareType.equals(Platform.SHARE_IMAGE + "")) {
            String imagePath = "";

            try {
                // With no image URL the app icon is used; otherwise the image is downloaded to the
                // cache path. A failure is only logged and leaves imagePath empty.
                if (TimeUtils.isEmpty(url)) {
                    imagePath = ImageFileUtils.getIconPath(context);
                } else {
                    ImageFileUtils.downloadImageTo(context, url, cachePath[0]);
                    imagePath = cachePath[0];
                }
            } catch (Exception e) {
                LogUtil.logError(context.getClass().getSimpleName(), Log.getStackTraceString(e));
            }

            oks.setTitle(title);
            // An empty link falls back to a fixed product page.
            if (TimeUtils.isEmpty(linkUrl)) {
                linkUrl = "http://www.learning.example/dptInterface/showProductInfoH5.action?showType=4&itemId=10200&itemType=2&parents=6_1&region=DPT&structure=3_1";
            }
            // Everything from "uids=" or "isApp=" on is cut away, so "p?a=1&isApp=1" becomes
            // "p?a=1&", with the trailing "&" kept.
            if (linkUrl.contains("uids=")) {
                linkUrl = linkUrl.substring(0, linkUrl.indexOf("uids="));
            }
            if (linkUrl.contains("isApp=")) {
                linkUrl = linkUrl.substring(0, linkUrl.indexOf("isApp="));
            }
            oks.setTitleUrl(linkUrl); // 标题的超链接
            oks.setText(TimeUtils.isEmpty(text) ? title : text);
            oks.setImagePath(imagePath);//确保SDcard下面存在此张图片

            oks.setUrl(linkUrl);
            oks.setSiteUrl(linkUrl);
        }

        final String finalUrl = url;
        // shareType now holds only a Platform constant's digits, so the parse cannot fail.
        final int localShareType = Integer.parseInt(shareType);
        oks.setShareContentCustomizeCallback((platform, paramsToShare) ->
                customizeShareParams(localShareType, finalUrl, cachePath, context, platform, paramsToShare));
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // Each outcome (complete, error, cancel) deletes the cached share image, so the
                // next share downloads a fresh one. Only success shows a toast.
                File file = new File(cachePath[0]);
                if (file.exists()) {
                    file.delete();
                }
                ToastUtils.showToast(context, "分享成功", Toast.LENGTH_SHORT);
            }
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                File file = new File(cachePath[0]);
                if (file.exists()) {
                    file.delete();
                }
            }
            @Override
            public void onCancel(Platform platform, int action) {
                File file = new File(cachePath[0]);
                if (file.exists()) {
                    file.delete();
                }
            }
        });

        // The sheet is shown with the application context, not the caller's.
        oks.show(context.getApplicationContext());
    }

    /**
     * 依次在各模块的 ui.activity 包下查找该类名并启动
     */
    public static void startActivityByName(WeakReference<Context> contextRef, String className) {
        // An empty class name returns early, but only while the context is still alive.
        if (TextUtils.isEmpty(className) && contextRef.get() != null) {
            return;
        }

        // Modules are searched in this order and the first class found wins, so the same simple
        // name in two modules always resolves to the earlier one.
        String[] modules = {"choice", "choose", "personcenter", "recommend", "topic"};
        Class<?> targetClass = null;
        for (String module : modules) {
            // For className "FooAty" the first candidate is
            // "<package>.models.choice.ui.activity.FooAty". A miss in one module is printed and
            // the next module is tried.
            String fullName = contextRef.get().getPackageName() + ".models." + module + ".ui.activity." + className;
            try {
                Class.forName(fullName);
                targetClass = Class.forName(fullName);
                break;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // When no module has the class, nothing is started and no error is shown.
        if (targetClass != null) {
            contextRef.get().startActivity(new Intent(contextRef.get(), targetClass));
        }
    }

    public static String maskIdCard(String idCard) {
        String result = idCard;
        if (!TimeUtils.isEmpty(idCard)) {
            // Strings of at least 18 characters keep the first 6 and everything from index 14 on,
            // with 8 stars between. An 18-character id therefore shows 6 digits, 8 stars and 4
            // digits. Shorter ids are returned unchanged.
            if (idCard.length() >= 18) {
                StringBuilder builder = new StringBuilder(idCard);
                result = builder.replace(6, 14, "********").toString();
            }
        }

        return result;
    }

    public static String maskEdges(String base) {
        if (TimeUtils.isEmpty(base)) return base;

        StringBuilder builder = new StringBuilder();
        int length = base.length();
        // m is the number of characters kept at each end and n is the number of stars between
        // them. For length 7, m = 2 and n = 3, so "abcdefg" becomes "ab***fg". Strings shorter
        // than 3 become all stars.
        int m, n = 0;
        if (length < 3) {
            m = 0;
            n = length;
        } else {
            m = length / 3;
            n = (length - m * 2);
        }

        if (m > 0) {
            builder.append(base.subSequence(0, m));
        }
        for (int i = 0; i < n; i++) {
            builder.append('*');
        }
        if (m > 0) {
            builder.append(base.subSequence(length - m, length));
        }

        return builder.toString();
    }

    /**
     * The root view must contain all five ids. state must be non-null for the switch. An unknown
     * state leaves the views as they are. The custom layout is only ever made visible here, never
     * hidden again.
     */
    public static View setEmptyState(View emptyRootView, String state, int... icon) {
        ImageView image = (ImageView) emptyRootView.findViewById(R.id.img_no_order);
        TextView tvEmptyHint = (TextView) emptyRootView.findViewById(R.id.tv_no_order_hint);
        TextView tvEmptySubHint = (TextView) emptyRootView.findViewById(R.id.tv_empty_sub_hint);
        Button btnReLoad = (Button) emptyRootView.findViewById(R.id.btn_refresh);
        RelativeLayout customEmptyView = (RelativeLayout) emptyRootView.findViewById(R.id.custom_empty_layout);

        switch (state) {
            case "network_error": //网络加载错误
                image.setImageResource(R.drawable.ic_network_load_error);
                tvEmptyHint.setText(R.string.loading_failed);
                tvEmptySubHint.setVisibility(View.VISIBLE);
                btnReLoad.setVisibility(View.VISIBLE);
                break;
            case "loading": //加载中
                image.setImageResource(R.drawable.ic_loading_gray_popup);
                tvEmptyHint.setText(R.string.str_loading_loading);
                tvEmptySubHint.setVisibility(View.INVISIBLE);
                btnReLoad.setVisibility(View.GONE);
                break;
            case "no_date": //暂无数据
                if (icon != null && icon.length > 0) {
                    image.setImageResource(icon[0]);
                } else {
                    image.setImageResource(R.drawable.no_order_image);
                }
                tvEmptyHint.setText(R.string.str_common_no_date_hint);
                tvEmptySubHint.setVisibility(View.INVISIBLE);
                btnReLoad.setVisibility(View.GONE);
                break;
            case "custom": //自定义视图
                if (icon != null && icon.length > 0) {
                    image.setImageResource(icon[0]);
                } else {
                    image.setImageResource(R.drawable.ic_loading_gray_popup);
                }
                customEmptyView.setVisibility(View.VISIBLE);
                tvEmptyHint.setVisibility(View.GONE);
                tvEmptySubHint.setVisibility(View.INVISIBLE);
                btnReLoad.setVisibility(View.GONE);
                break;
        }

        return emptyRootView;
    }

    public static String formatPrice(double price) {
        // Whole prices print without decimals, so 12.0 gives "12". Others get exactly two places:
        // 12.5 gives "12.50" and 0.456 gives "0.46".
        if (Math.round(price) - price == 0) {
            return String.valueOf((long) price);
        } else {
            return new DecimalFormat("##0.00").format(price);
        }
    }

    /**
     * 检查字符串是否为单个中文字符
     */
    public static boolean isChinese(String str) {
        // matches() needs the whole string to be one character in the range, so "张" is true and
        // "张三" is false.
        return Pattern.compile("[\u4E00-\u9FA5]").matcher(str).matches();
    }

    public static String maskMiddle(String phone) {
        String result = phone;
        if (!TimeUtils.isEmpty(result)) {
            StringBuilder builder = new StringBuilder(phone);
            // Longer than 7 characters: positions 3 to 6 become "****", so "12345678901" becomes
            // "123****8901". Five to seven characters: everything but the last 4 becomes "****",
            // so "123456" becomes "****3456". Four or fewer are unchanged.
            if (phone.length() > 7) {
                result = builder.replace(3, 7, "****").toString();
            } else if (phone.length() > 4) {
                result = builder.replace(0, phone.length() - 4, "****").toString();
            }
        }

        return result;
    }

    /**
     * name must be non-null. The first two-thirds are kept and the rest become stars, so "abcdef"
     * (x = 4, y = 2) becomes "abcd**" and "Tom" becomes "To*". Names shorter than 3 become all
     * stars.
     */
    public static String maskPartial(String name) {
        StringBuilder builder = new StringBuilder();
        int length = name.length(), x = 0, y = 0;
        if (length < 3) {
            y = length;
        } else {
            x = length * 2 / 3;
            y = (length - x);
        }

        if (x > 0) {
            builder.append(name.subSequence(0, x));
        }

        for (int i = 0; i < y; i++) {
            builder.append('*');
        }

        return builder.toString();
    }

    public static void setWindowAlpha(float alpha, Context context){
        // 设置背景透明度
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //设置背景半透明
        activity.getWindow().setAttributes(lp);
    }

    public static void openCustomerService(Context context) {
        //已获取权限
        if (EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            if (Unicorn.isInit()) {
                startConsult(context);
            } else {
                ToastUtils.showToast(context, "客服初始化失败", Toast.LENGTH_SHORT);
            }
        } else {
            //没有获取到权限，跳转到授权界面
            //跳转到透明Activity
            context.startActivity(new Intent(context, TransparentActivity.class));
        }
    }

    /**
     * The dialog writes the static phone field that callPhone later dials, so this must run before
     * callPhone for the number shown to be the one called.
     */
    public static void showCallDialog(Context context, String...customPhone) {
        BasePopupWindow popupWindow = new BasePopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_call_phone, null, false);
        TextView serviceTime = (TextView) contentView.findViewById(R.id.tv_service_time);
        TextView phoneNumber = (TextView) contentView.findViewById(R.id.tv_phone_number);

        // The configured service number is the default. A non-empty first custom number replaces
        // it.
        phone = SettingsStore.getContactService(context);
        if (customPhone != null && customPhone.length > 0) {
            if (!TimeUtils.isEmpty(customPhone[0])) {
                phone = customPhone[0];
            }
        }
        serviceTime.setText(SettingsStore.getServiceTime(context));
        phoneNumber.setText(phone);

        popupWindow.getContentContainer().setGravity(Gravity.CENTER);
        popupWindow.setCustomView(contentView);
        // Each button press goes to onCallDialogResult, which receives whether the pressed button
        // is the last one.
        popupWindow.setClickListener((buttonId, isLastButton) -> onCallDialogResult(context, popupWindow, buttonId, isLastButton));
        popupWindow.setButtons("取消", "拨打");
        popupWindow.setAutoCloseOnDismiss(true);
        popupWindow.setTouchInterceptEnabled(true);
        // context must be an Activity, because it is cast to get the window's decor view.
        popupWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the text after the first "#", so "a/b#sec" gives "sec". It returns null when there
     * is no "#" or when "#" is the last character.
     */
    private static String extractFragment(String url) {
        String flag = "#";
        String result = null;
        if (url != null && url.contains(flag)) {
            int pos = url.indexOf(flag);
            if (pos < url.length() - 1) {
                result = url.substring(pos + 1);
            }
        }

        return result;
    }

    private static void startConsult(Context context) {
        // Consultations start with the robot first (robotFirst) and use fixed source and group
        // values passed through to Unicorn unchanged.
        ConsultSource source = new ConsultSource(null, "tetetrte", "3333");
        source.robotFirst = true;
        source.groupId = 397621884;
        source.sessionLifeCycleOptions = new SessionLifeCycleOptions();
        Unicorn.openServiceActivity(context, "在线客服", source);
    }

    /**
     * Holds the number last set by showCallDialog; it stays null until that method runs.
     */
    public static String phone;
    /**
     * 点击拨号
     */
    public static void callPhone(Context context) {
        //已获取权限
        if (EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
            // ACTION_CALL dials at once without a confirmation screen, which is why the CALL_PHONE
            // permission is checked first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } else {
            //没有获取到权限
            SessionManager.getInstance(context).showPermissionRationale(123, Manifest.permission.CALL_PHONE);
        }
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest like dpToPx, so 150px at density 2.0 gives 75.5, which becomes 75.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 去掉<script>,<style>,及其他所有html标签
     */
    public static String stripHtml(String content) {
        if (TimeUtils.isEmpty(content)) return "";

        // Script and style blocks are removed with their contents before the general tag pass.
        // Otherwise only their tags would go and the code inside would remain, as in
        // "<p>Hi<script>x()</script></p>", which ends up as "Hi".
        Pattern scriptPattern = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE);
        content = scriptPattern.matcher(content).replaceAll("");
        Pattern stylePattern = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
        content = stylePattern.matcher(content).replaceAll("");
        Pattern htmlPattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        content = htmlPattern.matcher(content).replaceAll("");
        content = content.trim();
        return content;
    }

    /**
     * 图片本地化地址
     */
    public static String getLocalImagePath(Context context, String imagePath) {
        String localAddress = SettingsStore.getImgDefaultAddress(context);
        String url = imagePath;
        if (!TimeUtils.isEmpty(imagePath) && imagePath.contains("/")){
            String [] segments = imagePath.split("/");
            url = localAddress + segments[segments.length - 1];
        }
        return url;
    }

    private static void onCallDialogResult(Context context, BasePopupWindow popupWindow, int buttonId, boolean isLastButton) {
        // On AccountIdentificationAty, once its certified flag is set, the dim background is
        // turned off before the press is handled.
        if (context instanceof AccountIdentificationAty) { //客服弹窗
            if (AccountIdentificationAty.certified) {
                popupWindow.setDimBackground(false);
            }
        }
        // Any button other than the last one places the call; the last one only dismisses.
        if (!isLastButton) {
            callPhone(context);
        } else {
            popupWindow.dismiss();
        }
    }

    private static void onSaveQrDialogChoice(Context context, String imagePath, int option) {
        // Option 0 saves the image asynchronously; every other option does nothing.
        if (option == 0) {
            ImageSaver.getInstance(context).saveAsync(imagePath);
        }
    }

    private static void onQrDialogChoice(Context context, String qrcode, String imagePath, int option) {
        // Option 0 shows a "recognising" toast and handles the code 100ms later; option 1 saves
        // the image. Other options do nothing.
        switch (option) {
            case 0:
                ToastUtils.showToast(context, "正在识别中...", Toast.LENGTH_SHORT);
                new Handler().postDelayed(() -> {
                    recognizeQrCode(context, qrcode, imagePath);
                }, 100);
                break;
            case 1:
                ImageSaver.getInstance(context).saveAsync(imagePath);
                break;
        }
    }

    /**
     * Passes the already decoded content to handleQrCode; no image decoding happens here.
     */
    private static void recognizeQrCode(Context context, String qrcode, String imagePath) {
        handleQrCode(context, qrcode, imagePath);
    }

    private static void onAdClick(PopupWindow popupWindow, String goUrl, Context context, final String shareType, View view) {
        // The popup is dismissed first, which also restores window alpha, and only then is the
        // target opened. An empty URL just closes the ad.
        popupWindow.dismiss();
        // 点击跳转至内部网址
        if (!TextUtils.isEmpty(goUrl)) {
            openWebview(context, goUrl, "", shareType);
        }
    }

    private static void onAdCloseClick(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private static void showPopupWindow(Context context, PopupWindow popupWindow) {
        Activity activity = (Activity) context;
        // The popup is skipped when the activity was destroyed or is finishing during the 200ms
        // delay. Otherwise it is shown centered and the window is dimmed to 0.4.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            setWindowAlpha(0.4f, context);
        }
    }

    private static void onPopupDismiss(Context context) {
        setWindowAlpha(1f, context);
    }

    private static void customizeShareParams(int localShareType, String url, String[] cachePath, Context context, Platform platform, Platform.ShareParams paramsToShare) {
        // An image share to a platform whose name contains "Wechat" sends the image URL as an
        // image. For all other cases, Wechat platforms get a webpage share, and every platform
        // gets the cached file if it was downloaded, otherwise the app icon.
        if (localShareType == Platform.SHARE_IMAGE &&
                (platform.getName().contains("Wechat") //微信组件（包括好友和朋友圈）
                        || platform.getName().contains("WechatMoments"))) {
            paramsToShare.setShareType(Platform.SHARE_IMAGE);
            paramsToShare.setImageUrl(url);
        } else {
            if (platform.getName().contains("Wechat")) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                if (!TimeUtils.isEmpty(url))
                    paramsToShare.setImageUrl(url);
            }
            if (!TimeUtils.isEmpty(url) && new File(cachePath[0]).exists()) {
                paramsToShare.setImagePath(cachePath[0]);
            } else {
                paramsToShare.setImagePath(ImageFileUtils.getIconPath(context));
            }
        }
    }

    public static String getSearchHistories(Context context, String key){
        // Histories are stored as one comma-joined string in the private "home_search_shared"
        // preferences; a missing key reads as "".
        return SpUtils.getInstance(context, "home_search_shared", Context.MODE_PRIVATE).getString(key, "");
    }

    public static List<String> getSearchHistoriesList(Context context, String key){
        List<String> histories = new ArrayList<>();
        String[] strings = getSearchHistories(context, key).split(",");
        if (strings == null){
            return histories;
        }
        // Empty pieces are dropped, so a stored "a,,b" gives ["a", "b"] and an empty value gives
        // an empty list.
        for (String h : strings) {
            if (h.length() > 0){
                histories.add(h);
            }
        }
        return histories;
    }

}
