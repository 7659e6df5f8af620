/*
 * Static helpers for the account screens: they check form fields, add tappable agreement links to
 * text, show a captcha popup, and read or write account settings. Each validator reads an
 * EditText, shows a toast for the first rule that fails and returns false, so a caller can stop at
 * the first false. Settings live in three stores. SettingsStore holds the token, email, mobile,
 * action code, URL schemes and auto-play flag. PreferenceStore holds user info, the real token,
 * generated ids and playback or permission flags. A SpUtils "config" file holds the hide-privacy
 * flag.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.codec.AppHelper;
import app.codec.CaptchaManager;
import app.codec.FieldStyles;
import app.codec.SettingsStore;
import app.codec.TextLinkSpan;
import app.prefs.SpUtils;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.images.NavigationUtils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.educationplatform.net.resp.GetUserInfoResponse;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePalApplication;

public class AccountHelper {

    /**
     * @return 检查用户是否已登录
     */
    public static boolean isLoggedIn() {
        // Login is judged only by the SettingsStore token from getToken, not by getRealToken; a
        // null or empty token means logged out.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 获取URI Schemes列表,使用逗号分隔
     */
    public static List<String> getUrlSchemes() {
        // The stored value is one comma-separated string, split as it is, so spaces around an
        // entry are kept; saveUrlSchemes puts a default in place of an empty value before storing.
        return Arrays.asList(SettingsStore.getStringOrDefault(LitePalApplication.getContext(), "urlschemelist").split(","));
    }

    /**
     * 获取用户是否选择隐藏隐私
     */
    public static boolean isPrivacyHidden() {
        // Reads the same "config" file and "hide_privacy" key that hidePrivacyNotice writes, and
        // gives false when the key is absent.
        return SpUtils.getInstance(LitePalApplication.getContext(), "config", Context.MODE_PRIVATE)
                .getBoolean("hide_privacy", false);
    }

    /**
     * 设置协议文字下的链接
     *
     * @param context  上下文
     * @param style    设置的协议文字
     * @param textView 需要设置的view
     */
    public static void setAgreementLinks(Context context, String style, TextView textView) {
        SpannableString spannableString = new SpannableString(style);
        TextLinkSpan userAgreementSpan = new TextLinkSpan(context, view -> openUserAgreement(context, view), R.color.color_39a9ed, 1);
        // The link positions are fixed character offsets, so the text must follow a set layout.
        // Characters 7 to 13 open the user agreement, and characters 16 up to but not including
        // the last one open the privacy agreement. For a 25-character text the second link covers
        // indices 16 to 23. Text shorter than 17 characters makes setSpan throw an
        // IndexOutOfBoundsException.
        spannableString.setSpan(userAgreementSpan, 7, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextLinkSpan privacyAgreementSpan = new TextLinkSpan(context, view -> openPrivacyAgreement(context, view), R.color.color_39a9ed, 1);
        spannableString.setSpan(privacyAgreementSpan, 16, style.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod is what makes the spans react to taps; the transparent highlight
        // stops a pressed link from being painted with a colored background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    /**
     * 关闭弹窗
     *
     * @param window          popupWindow
     * @param backgroundAlpha 是否设置背景透明度
     * @param view            传递的点击View
     */
    private static void dismissDialog(BasePopupWindow window, boolean backgroundAlpha, View view) {
        // The popup is dismissed first; then, if the caller asked for it, the window alpha is set
        // to 0.6 through BasePopupWindow.setWindowAlpha.
        window.dismiss();
        if (backgroundAlpha) {
            window.setWindowAlpha(0.6f);
        }
    }

    /**
     * 前往用户协议
     *
     * @param context 上下文
     * @param view    用户协议点击的view
     */
    private static void openUserAgreement(Context context, View view) {
        NavigationUtils.openWebview(context, "https://m.edu-platform.example/agreement/", "示例平台用户协议");
    }

    /**
     * 前往隐私协议
     *
     * @param context 上下文
     * @param view    隐私协议点击的view
     */
    private static void openPrivacyAgreement(Context context, View view) {
        NavigationUtils.openWebview(context, "https://images.edu-platform.example/mobile/app/app-privacy-agreement.html",
                "示例平台隐私保护协议");
    }

    /**
     * 设置图片
     *
     * @param focusedView 需要设置的View
     * @param focus 是否获取到了焦点状态
     */
    private static void updateToggleImage(ImageView imageView, int resId1, TextView textView, int resId2, View focusedView, boolean focus) {
        // Focus picks the pair: resId1 with the focus background when focused, resId2 with the
        // normal background otherwise. bindFocusToggle passes its own ids in the other order.
        if (focus) {
            imageView.setImageResource(resId1);
            textView.setBackgroundResource(R.color.input_view_focus);
        } else {
            imageView.setImageResource(resId2);
            textView.setBackgroundResource(R.color.input_view_normal);
        }
    }

    /**
     * 设置单个协议限制
     *
     * @param context   上下文
     * @param limitText 需要设置的文字
     * @param textView  需要设置的view
     */
    public static void setSingleLink(Context context, String limitText, TextView textView) {
        SpannableString spannableString = new SpannableString(limitText);
        // 客服页链接
        TextLinkSpan servicePageSpan = new TextLinkSpan(context, view -> openAgreementPage(context, view), R.color.skip_color);
        // Only the last four characters become the link, which opens the customer-service page
        // through openAgreementPage. limitText must have at least four characters, or the start
        // offset goes negative and setSpan throws.
        spannableString.setSpan(servicePageSpan, limitText.length() - 4, limitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    /**
     * 隐藏隐私协议
     */
    public static void hidePrivacyNotice() {
        // Sets the flag that isPrivacyHidden reads; no method in this class sets it back to false.
        SpUtils.getInstance(LitePalApplication.getContext(), "config", Context.MODE_PRIVATE)
                .putBoolean("hide_privacy", true).apply();
    }

    /**
     * 设置验证码输入
     *
     * @param editText 验证码输入view
     */
    public static void setSixDigitInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters the view already had, so the six-character cap and
        // AppHelper's filter are both set here together.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), AppHelper.createInputFilter()});
    }

    /**
     * 保存URI Schemes
     *
     * @param data URI相关信息
     */
    public static void saveUrlSchemes(String data) {
        // A null or empty value is replaced by a fixed default scheme before saving, so the stored
        // list is not left blank.
        if (TextUtils.isEmpty(data)) data = "snssdk1128://";
        SettingsStore.saveString(LitePalApplication.getContext(), "urlschemelist", data);
    }

    /**
     * 设置手机输入
     *
     * @param editText 设置手机号码的文字view
     */
    public static void setPhoneInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Same setup as setSixDigitInput with an 11-character cap, which matches the 11-character
        // minimum that validatePhone checks.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), AppHelper.createInputFilter()});
    }

    /**
     * 判断用户名是否为空
     *
     * @param context       上下文
     * @param editTexUserId 用户名输入view
     */
    public static boolean checkUsername(Context context, EditText editTexUserId) {
        boolean valid = true;
        // The text is not trimmed, so a space anywhere, leading or trailing included, fails the
        // second check; an empty field is reported before spaces are looked at.
        String text = editTexUserId.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_username), Toast.LENGTH_SHORT);
            valid = false;
        } else {
            if (text.contains(" ")) {
                ToastUtils.showToast(context, "用户名/手机号中不可输入空格", Toast.LENGTH_SHORT);
                valid = false;
            }
        }
        return valid;
    }

    /**
     * @param userInfo 保存用户信息
     */
    public static void saveUserInfo(GetUserInfoResponse userInfo) {
        PreferenceStore.getInstance().putObject("user_info_key", userInfo);
        // The holder flag is true only when is_holder() equals 1; any other value stores false.
        // The phone is also copied into SettingsStore through saveMobile, so getMobile returns it
        // afterwards.
        PreferenceStore.getInstance().putBoolean("is_holder_key", userInfo.is_holder() == 1 ? true : false);
        saveMobile(userInfo.getUser_phone());
    }

    /**
     * 检查身份证号码
     *
     * @param context 上下文
     * @param view    输入view
     */
    public static boolean validateIdCard(Context context, EditText view) {
        // The text is trimmed first. Fewer than 18 characters fails here; 18 or more is passed to
        // AppHelper.validateIdCard, whose result is returned as is.
        String idCard = view.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_idcard), Toast.LENGTH_SHORT);
            return false;
        } else if (idCard.length() < 18) {
            ToastUtils.showToast(context, "身份证号为18位", Toast.LENGTH_SHORT);
            return false;
        } else {
            return AppHelper.validateIdCard(idCard, context);
        }
    }


    /**
     * 检查真实姓名
     *
     * @param context 上下文
     * @param view    输入view
     */
    public static boolean validateRealName(Context context, EditText view) {
        String name = view.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_real_name), Toast.LENGTH_SHORT);
            return false;
        } else {
            // The length used is name.length() plus the count from FieldStyles.countChineseChars,
            // and that sum must be 2 to 20. For example, if the count is 3 for a three-character
            // name, the sum is 6.
            int length = FieldStyles.countChineseChars(name);
            length += name.length();
            if (length > 20 || length < 2) {
                ToastUtils.showToast(context, context.getString(R.string.valid_real_name_length), Toast.LENGTH_SHORT);
                return false;
            } else if (!AppHelper.isValidName(name)) {
                ToastUtils.showToast(context, context.getString(R.string.valid_real_name_special), Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    /**
     * 检查密码
     *
     * @param context 上下文
     * @param view    输入view
     */
    public static boolean validatePassword(Context context, EditText view) {
        // Trimming comes first, so only inner spaces reach the space check. The checks run in this
        // order: empty, space, under 6, over 15, Chinese text. Only the first failure is reported.
        String input = view.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_pwd), Toast.LENGTH_SHORT);
            return false;
        } else {
            if (input.contains(" ")) {
                ToastUtils.showToast(context, "密码中不可使用空格", Toast.LENGTH_SHORT);
                return false;
            }
            if (input.length() < 6) {
                ToastUtils.showToast(context, context.getString(R.string.valid_pwd_min_length), Toast.LENGTH_SHORT);
                return false;
            } else if (input.length() > 15) {
                ToastUtils.showToast(context, context.getString(R.string.valid_pwd_max_length), Toast.LENGTH_SHORT);
                return false;
            } else if (FieldStyles.containsChinese(input)) {
                ToastUtils.showToast(context, "密码中不可输入汉字", Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    /**
     * 检查手机号码
     *
     * @param context 上下文
     * @param view    输入view
     */
    public static boolean validatePhone(Context context, EditText view) {
        // String.valueOf keeps the raw text without trimming. The 11-character minimum is checked
        // before AppHelper.isNotMobile, so short input never reaches the format test.
        String phone = String.valueOf(view.getText());
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_phone), Toast.LENGTH_SHORT);
            return false;
        } else if (phone.length() < 11) {
            ToastUtils.showToast(context, context.getString(R.string.valid_phone_min_length), Toast.LENGTH_SHORT);
            return false;
        } else if (AppHelper.isNotMobile(phone)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_phone_format), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 根据区号来验证手机号码
     *
     * @param context 上下文
     * @param view    输入view
     * @return 检查手机号码格式是否符合规定
     */
    public static boolean validatePhoneWithRegion(Context context, EditText view, String code) {
        String phone = view.getText().toString().trim();
        boolean isValid = true;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_phone), Toast.LENGTH_SHORT);
            isValid = false;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "请选择区号", Toast.LENGTH_SHORT);
            isValid = false;
        } else {
            // code must be numeric text, since Integer.parseInt throws NumberFormatException for
            // anything else.
            int regionCode = Integer.parseInt(code);
            Pattern chinaCid = Pattern.compile("^(1[3-9][0-9]{9})$");
            Pattern taiwanCid = Pattern.compile("^(09[0-9]{8})$");
            Pattern hongKongCid = Pattern.compile("^([69][0-9]{7})$");
            Pattern macaoCid = Pattern.compile("^(6[68][0-9]{5})$");
            Matcher matcher;
            // The region code picks a pattern. 86 needs 11 digits starting with 1 and then 3 to 9.
            // 886 needs 10 digits starting with 09. 852 needs 8 digits starting with 6 or 9. 853
            // needs 7 digits starting with 66 or 68. For example, "13812345678" with code "86"
            // matches.
            switch (regionCode) {
                case 886:
                    matcher = taiwanCid.matcher(phone);
                    break;
                case 852:
                    matcher = hongKongCid.matcher(phone);
                    break;
                case 853:
                    matcher = macaoCid.matcher(phone);
                    break;
                case 86:
                    matcher = chinaCid.matcher(phone);
                    break;
                default:
                    matcher = null;
                    break;
            }
            // Any other region code has no pattern, so the number is accepted at once with no
            // toast.
            if (null == matcher) {
                return true;
            }
            if (!matcher.matches()) {
                ToastUtils.showToast(context, context.getString(R.string.valid_phone_format), Toast.LENGTH_SHORT);
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * 检查用户中文名称
     *
     * @param context 上下文
     * @param view    输入view
     */
    public static boolean validateChineseName(Context context, EditText view) {
        String name = view.getText().toString();
        boolean valid = true;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_name), Toast.LENGTH_SHORT);
            valid = false;
        } else {
            if (name.length() > 0) {
                for (int i = 0; i < name.length(); i++) {
                    char c = name.charAt(i);
                    // Each character must lie in U+4E00 to U+9FFF, the CJK Unified Ideographs
                    // block, so letters, digits and spaces all fail; the loop stops at the first
                    // character outside it.
                    if (c < 0x4e00 || c > 0x9fff) {
                        valid = false;
                        ToastUtils.showToast(context, context.getString(R.string.valid_length_name), Toast.LENGTH_SHORT);
                        break;
                    }
                }
            }
            if (valid) {
                // Only a name made entirely of ideographs reaches the 2-to-20 length check; both
                // kinds of failure show the same message.
                if (name.length() > 20 || name.length() < 2) {
                    valid = false;
                    ToastUtils.showToast(context, context.getString(R.string.valid_length_name), Toast.LENGTH_SHORT);
                }
            }
        }
        return valid;
    }

    /**
     * 检查用户昵称
     *
     * @param context 上下文
     * @param view    输入view
     */
    public static boolean validateNickname(Context context, EditText view) {
        String nickname = view.getText().toString();
        boolean isValid = true;
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_nickname), Toast.LENGTH_SHORT);
            return false;
        } else {
            // Uses the same sum as validateRealName, nickname.length() plus
            // FieldStyles.countChineseChars, but the allowed range here is 4 to 20.
            int length = FieldStyles.countChineseChars(nickname);
            length += nickname.length();
            if (length > 20 || length < 4) {
                ToastUtils.showToast(context, context.getString(R.string.valid_length_nickname), Toast.LENGTH_SHORT);
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * 检查密码
     *
     * @param context 上下文
     * @param view    输入view
     */
    public static boolean validateNewPassword(Context context, EditText view) {
        String pwd = view.getText().toString();
        boolean isValid = true;
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(context, context.getString(R.string.valid_empty_new_pwd), Toast.LENGTH_SHORT);
            return false;
        } else {
            // Only emptiness and a six-character minimum are checked; unlike validatePassword
            // there is no trimming, no upper limit and no space or Chinese check.
            if (pwd.length() < 6) {
                ToastUtils.showToast(context, context.getString(R.string.valid_pwd_length), Toast.LENGTH_SHORT);
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * 显示验证码弹窗
     *
     * @param context       上下文
     * @param customViewIds 非空时关闭弹窗后设置背景透明度
     */
    public static void showVerifyCodeDialog(Context context, int... customViewIds) {
        // Only whether customViewIds is non-empty matters: it decides whether the window alpha is
        // set to 0.6 after the popup closes.
        BasePopupWindow verificationWindow = new BasePopupWindow(context);
        verificationWindow.showCloseButton();
        verificationWindow.hideButtonContainer();
        View customView = LayoutInflater.from(context).inflate(R.layout.view_verification_code, null);
        ClearableEditText verificationInput = customView.findViewById(R.id.verify_code_input);
        ImageView captchaImage = customView.findViewById(R.id.verification_img);
        TextView errorText = customView.findViewById(R.id.verify_error);
        CaptchaManager manager = CaptchaManager.getInstance();
        boolean shouldSetTransparency = (customViewIds != null && customViewIds.length > 0);
        // The first captcha image is made once before the listeners are attached; tapping the
        // image calls refreshCaptcha for a new bitmap.
        captchaImage.setImageBitmap(manager.createBitmap());
        captchaImage.setOnClickListener(view -> {
            // Reloads the image from manager.createBitmap().
            refreshCaptcha(captchaImage, manager, view);
        });
        verificationWindow.getCloseButton().setOnClickListener(view -> {
            dismissDialog(verificationWindow, shouldSetTransparency, view);
        });
        verificationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs only when the text length becomes exactly 4, comparing
                // case-insensitively with manager.getCode() at that moment. A mismatch only sets
                // the error text and leaves the popup open. A match closes the popup and sends the
                // "action_CODE_SEND" broadcast.
                if (s.length() == 4) {
                    if (!manager.getCode().equalsIgnoreCase(s.toString())) {
                        errorText.setText("验证码输入错误，请重新输入");
                    } else {
                        verificationWindow.dismissPopup();
                        if (shouldSetTransparency) {
                            verificationWindow.setWindowAlpha(0.6f);
                        }
                        Intent intent = new Intent("action_CODE_SEND");
                        context.sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        verificationWindow.setCustomView(customView);
        verificationWindow.setFocusable(true);
        verificationWindow.setTouchInterceptEnabled(false);
        // The popup is centered on the activity's decor view, so context must be an Activity or
        // this cast throws ClassCastException.
        verificationWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardAndFinish(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the first hide call returns true, finish is delayed 400 ms through a Handler on the
        // current thread's looper; otherwise the activity finishes at once.
        if (imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            new Handler().postDelayed(activity::finish, 400);
        } else {
            activity.finish();
        }
    }

    /**
     * 获取是否显示密码登录
     */
    public static Boolean getPwdLoginState() {
        // Defaults to true when nothing was saved, so password login is shown until
        // savePwdLoginState(false) is called.
        return PreferenceStore.getInstance().getBoolean("showPwdLoginstate", true);
    }

    /**
     * 保存是否显示密码登录
     */
    public static void savePwdLoginState(Boolean state) {
        PreferenceStore.getInstance().putBoolean("showPwdLoginstate", state);
    }
    // 获取真正的Token
    public static String getRealToken() {
        // Kept apart from getToken: this value is read from PreferenceStore, while getToken reads
        // SettingsStore.
        return PreferenceStore.getInstance().getString("real_token_key");
    }

    // 获取AndroidId,没有则随机创建一个
    public static String getAndroidId() {
        String androidId = PreferenceStore.getInstance().getString("android_id_key");
        // The id is made once as 16 random characters from DeviceUtils and then reused from
        // PreferenceStore; it is not read from the system.
        if (androidId.isEmpty()) {
            androidId = DeviceUtils.randomString(16);
            PreferenceStore.getInstance().putString("android_id_key", androidId);
        }
        return androidId;
    }

    // 获取sessionId
    public static String getSessionId() {
        String sessionId = PreferenceStore.getInstance().getString("session_id_key");
        // Same pattern with 8 random characters; once stored, later calls return the stored value.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = DeviceUtils.randomString(8);
            PreferenceStore.getInstance().putString("session_id_key", sessionId);
        }
        return sessionId;
    }

    // 获取是否是第一次播放视频
    public static boolean isFirstVideo() {
        // Defaults to true, so it reports a first play until setFirstVideo(false) is called.
        return PreferenceStore.getInstance().getBoolean("is_first_video_key", true);
    }

    // 设置是否是第一次播放视频
    public static void setFirstVideo(boolean first) {
        PreferenceStore.getInstance().putBoolean("is_first_video_key", first);
    }

    public static void saveRealToken(String token) {
        PreferenceStore.getInstance().putString("real_token_key", token);
    }

    // 获取保存的Token信息
    public static String getToken() {
        // What comes back for a missing key is decided by SettingsStore.getStringOrDefault; the
        // email, action code and mobile getters read values the same way.
        return SettingsStore.getStringOrDefault(LitePalApplication.getContext(), "token");
    }

    // 保存Token信息
    public static void saveToken(String token) {
        SettingsStore.saveString(LitePalApplication.getContext(), "token", token);
    }

    // 获取EMAIL
    public static String getEmail() {
        return SettingsStore.getStringOrDefault(LitePalApplication.getContext(), "email");

    }

    // 保存EMAIL
    public static void saveEmail(String email) {
        SettingsStore.saveString(LitePalApplication.getContext(), "email", email);
    }

    // 获取UserAgent
    public static String getUserAgent() {
        return PreferenceStore.getInstance().getString("user_agent_key");
    }

    // 保存UserAgent
    public static void saveUserAgent(String userAgent) {
        PreferenceStore.getInstance().putString("user_agent_key", userAgent);
    }

    // 获取设置自动播放的值
    public static boolean isAutoPlay() {
        return SettingsStore.isFlagOn(LitePalApplication.getContext(), "auto_play");
    }


    // 获取Action值
    public static String getActionCode() {
        return SettingsStore.getStringOrDefault(LitePalApplication.getContext(), "ACTION_code");
    }

    // 保存Action值
    public static void saveActionCode(String code) {
        SettingsStore.saveString(LitePalApplication.getContext(), "ACTION_code", code);
    }

    // 获取保存的手机号
    public static String getMobile() {
        return SettingsStore.getStringOrDefault(LitePalApplication.getContext(), "mobile");
    }

    // 保存手机号
    public static void saveMobile(String mobile) {
        SettingsStore.saveString(LitePalApplication.getContext(), "mobile", mobile);
    }

    // 获取用户信息
    public static GetUserInfoResponse getUserInfo() {
        // Returns what PreferenceStore deserializes from the object that saveUserInfo stored under
        // this key.
        return PreferenceStore.getInstance().getObject("user_info_key", GetUserInfoResponse.class);
    }

    // 判断有无权限
    public static boolean hasStoragePermission() {
        // Defaults to false; setStoragePermissionGranted below can only set it to true.
        return PreferenceStore.getInstance().getBoolean("permission_key_storage", false);
    }

    // 设置权限
    public static void setStoragePermissionGranted() {
        PreferenceStore.getInstance().putBoolean("permission_key_storage", true);
    }

    // 判断用户是否是holder
    public static boolean isHolder() {
        // Written by saveUserInfo from is_holder(); reads false when it was never written.
        return PreferenceStore.getInstance().getBoolean("is_holder_key", false);
    }


    // 保存音频后台播放字段
    public static void setBackgroundPlay(boolean state) {
        PreferenceStore.getInstance().putBoolean("play_background_key", state);
    }

    // 获取音频后台播放字段值
    public static boolean isBackgroundPlay() {
        return PreferenceStore.getInstance().getBoolean("play_background_key", false);
    }

    private static void refreshCaptcha(ImageView imageView, CaptchaManager manager, View view) {
        // Replaces the shown bitmap with a new one from manager.createBitmap().
        imageView.setImageBitmap(manager.createBitmap());
    }

    /**
     * 前往客服页
     *
     * @param context 上下文
     * @param view    客服页点击的view
     */
    private static void openAgreementPage(Context context, View view) {
        // Opens the customer-service page; this is reached from the link that setSingleLink adds.
        NavigationUtils.openCustomerService(context);
    }

    public static void bindFocusToggle(EditText editText, ImageView view, TextView layer, int resId1, int resId2) {
        // The ids reach updateToggleImage in the other order, so the focused field shows resId2
        // and the unfocused field shows resId1. The layer's background switches between the focus
        // and normal colors.
        editText.setOnFocusChangeListener((focusedView, focus) -> {
            updateToggleImage(view, resId2, layer, resId1, focusedView, focus);
        });
    }
}
