/*
 * Static helpers for the app's screens. They cover popups that confirm going back, closing an
 * order or deleting an order, and they hand the confirmed choice to OrderActions or to a network
 * cancel call. Other helpers check ID numbers, phone numbers, names and typed text, mask ID
 * numbers and names, and clean up HTML by turning hex colors into rgb() and making images fit.
 * Another routes a tapped message to its detail screen after marking it read and updating the
 * stored unread count. Each popup helper builds a BasePopupWindow, attaches a lambda that passes
 * the click result to a private handler, and shows it centred. The only shared state is the
 * per-thread date formatter that getDateFormat hands to daysSince.
 */
package app.codec;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;

import app.dialog.BasePopupWindow;

import app.pay.InfoCompletionManager;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageNewItemRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.AnswerDetailAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageMailDetailAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageManagerNewAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MessageNoticeDetatilAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyCertificateAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;

import dialog.ListDialog;

import dialog.OnItemSelectedListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.NetworkCallback;

import org.litepal.LitePalApplication;

import app.course2.TimeUtils;
import app.course2.ToastUtils;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Attributes;
import org.jsoup.Jsoup;

public class AppHelper {
    /**
     * Holds one SimpleDateFormat per thread, because a SimpleDateFormat keeps mutable state while
     * parsing and must not be shared across threads; getDateFormat fills it lazily.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();

    /**
     * Click handler for the delete-order popup. The popup is dismissed in both branches. Only when
     * isBack is false is OrderActions.deleteOrder called, with the fixed "1" argument and the
     * popup's outOrderId passed through as orderSource. codeInt is not read.
     */
    private static void handleCancelChoice(BasePopupWindow popupWindow, String delType, NetworkCallback apiService, Context aty, String orderId, int position, String orderSource, int codeInt, boolean isBack) {
        if (!isBack) {
            popupWindow.dismiss();
            OrderActions.deleteOrder(delType, apiService, aty, "1", orderId, null, null, position, orderSource, null);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Backs the InputFilter from createInputFilter. The pattern must match the whole source, so
     * one disallowed character rejects the entire insertion. In that case it returns "", which
     * Android treats as inserting nothing, and shows a toast. Returning source keeps the insertion
     * as typed.
     */
    private static CharSequence filterInput(Pattern p, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Input that TimeUtils.isEmpty accepts is returned before any matching, so no toast is
        // shown for it.
        if (TimeUtils.isEmpty(source.toString()))
            return source;

        Matcher m = p.matcher(source);
        if (m.matches())
            return source;
        else {
            ToastUtils.showToast(LitePalApplication.getContext(), "非法字符，请重新输入", Toast.LENGTH_SHORT);
            return "";
        }
    }

    /**
     * Null or already recycled bitmaps are skipped, so a second call on the same bitmap does
     * nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {

            return;

        } else {

            bitmap.recycle();

        }
    }

    /**
     * Removes each listed attribute the element actually carries; a null element or a null array
     * makes this a no-op.
     */
    private static void removeAttributes(Element imgElement, String[] attrs) {
        if (imgElement != null && attrs != null) {
            for (String attr : attrs) {
                if (imgElement.hasAttr(attr)) {
                    imgElement.removeAttr(attr);
                }
            }
        }
    }

    /**
     * Trims the text first, then deletes every run of characters in the regex's surrogate-pair
     * range. Null or empty text is returned as is, without trimming.
     */
    public static String removeEmoji(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
            return text.replaceAll("[\\uD83D\\uDE00-\\uD83D\\uDE4F]+", "");
        } else {
            return text;
        }
    }

    /**
     * Decodes straight from the file descriptor of a freshly opened stream and closes the stream
     * afterwards. With bitOpt.inJustDecodeBounds set, BitmapFactory returns null and only fills
     * the size fields of bitOpt, which is what the first pass of decodeSampledBitmap uses.
     */
    public static Bitmap decodeFile(String fileName, BitmapFactory.Options bitOpt) throws IOException {
        FileInputStream input = new FileInputStream(fileName);
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(input.getFD(), null, bitOpt);
        input.close();
        return bitmap;
    }

    /**
     * Only the first value in checked is used, as the preselected index. With none given, the
     * builder is created without a selection.
     */
    public static void showChoiceDialog(Context aty, CharSequence[] items, OnItemSelectedListener listener,Integer... checked) {
        ListDialog.Builder builder;
        if (checked != null && checked.length > 0) {
            builder = new ListDialog.Builder(aty, items,listener,checked[0]);
        }else {
            builder = new ListDialog.Builder(aty, items,listener);
        }
        builder.create().show();
    }

    /**
     * Confirmation popup shown over emptyView. The click lambda hands the result to
     * finishIfConfirmed, which closes the activity only when isBack is true.
     */
    public static void showBackConfirm(BaseActivity activity, View emptyView) {
        BasePopupWindow basePopupWindow = new BasePopupWindow(activity);
        basePopupWindow.setMessage("您要返回上一步重新填写？");
        basePopupWindow.setButtons("确认", "取消");
        basePopupWindow.setClickListener((codeInt, isBack) -> finishIfConfirmed(activity, codeInt, isBack));
        basePopupWindow.setTouchInterceptEnabled(true);
        basePopupWindow.setAutoCloseOnDismiss(true);
        basePopupWindow.showAtLocation(emptyView, Gravity.CENTER, 0,0);
    }

    /**
     * Shows the HTML notice string from resources with one labelled button. No click listener is
     * set here, and touch intercept and auto-close are both off, unlike the other popups in this
     * class.
     */
    public static void showNotice(BaseActivity activity, View emptyView) {
        BasePopupWindow basePopupWindow = new BasePopupWindow(activity);
        basePopupWindow.setContent(Html.fromHtml(activity.getString(R.string.home_3_pay_notice)));
        basePopupWindow.setButtons("", "我知道了");
        basePopupWindow.setTouchInterceptEnabled(false);
        basePopupWindow.setAutoCloseOnDismiss(false);
        basePopupWindow.showAtLocation(emptyView, Gravity.CENTER, 0,0);
    }

    /**
     * aty must be an Activity, because the popup is anchored to its window's decor view through a
     * cast. The confirmed choice goes to handleOrderAction, which picks the cancel path from
     * outOrderId.
     */
    public static void showCancelOrderDialog(NetworkCallback apiService, Context aty, String orderId, String region, int position, String outTime, String outOrderId) {
        BasePopupWindow basePopupWindow = new BasePopupWindow(aty);
        basePopupWindow.setTouchInterceptEnabled(true);
        basePopupWindow.setAutoCloseOnDismiss(true);
        basePopupWindow.setMessage("确认关闭订单？");
        basePopupWindow.setButtons("取消", "确定");
        basePopupWindow.setClickListener((codeInt, isBack) -> handleOrderAction(basePopupWindow, outOrderId, aty, orderId, apiService, region, position, outTime, codeInt, isBack));
        basePopupWindow.showAtLocation(((Activity) aty).getWindow().getDecorView(), Gravity.CENTER, 0,0);
    }

    /**
     * Runs isIdCard, shows a toast only when the check fails, and returns the same result either
     * way.
     */
    public static boolean validateIdCard(String idCard, Context aty) {
        boolean isIdCard = AppHelper.isIdCard(idCard);
        if (!isIdCard) {
            ToastUtils.showToast(aty, "您的证件号有误，请联系客服400-0000-000", Toast.LENGTH_SHORT);
        }
        return isIdCard;
    }


    /**
     * Replaces the characters from index 7 up to, but not including, index 14 with four asterisks,
     * so the result is three characters shorter. For example, "123456789012345678" becomes
     * "1234567****5678". Null, empty and shorter-than-14 values come back unchanged.
     */
    public static String maskIdNumber(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return idNumber;
        }
        if (idNumber.length() >= 14) {
            String replacement = "****";
            int startIndex = 7;
            int endIndex = 14;
            StringBuilder sb = new StringBuilder(idNumber);
            sb.replace(startIndex, endIndex, replacement);
            return sb.toString();
        }
        return idNumber;
    }

    /**
     * Any parse failure, null included, gives 0, and negative counts are clamped to 0. So "-3"
     * gives 0 and "7" gives 7.
     */
    public static int parseMsgCount(String value) {
        try {
            int count = Integer.parseInt(value);
            return count < 0 ? 0 : count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An empty msgCount falls back to the stored value. An unread click stores one less, so "5"
     * becomes 4. isRead true, no value at all, or a count that is not a number stores 0.
     */
    public static void updateMsgCount(Context aty, boolean isRead, String msgCount) {
        if (TextUtils.isEmpty(msgCount)) {
            msgCount = SettingsStore.getStringOrDefault(aty, "msgCount");
        }
        int count = 0;
        if (!isRead && !TextUtils.isEmpty(msgCount)) {
            try {
                count = Integer.parseInt(msgCount) - 1;
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        // A stored "0" followed by an unread click saves -1 here; parseMsgCount reads such a value
        // back as 0. The broadcast extra carries the same count that was saved.
        SettingsStore.saveString(aty, "msgCount", String.valueOf(count));
        aty.sendBroadcast(new Intent("action_get_msg").putExtra("msgCount", "" + count));
    }

    /**
     * Puts one asterisk in front of every character after the first, so "abc" becomes "*bc". Null,
     * empty and one-character names all become "*".
     */
    public static String maskName(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 1) {
            char[] nameChars = name.toCharArray();
            StringBuilder maskedName = new StringBuilder();
            maskedName.append("*");
            for (int i = 1; i < nameChars.length; i++) {
                maskedName.append(nameChars[i]);
            }
            return maskedName.toString();
        }
        return "*";
    }

    /**
     * Same popup pattern as showCancelOrderDialog. aty must be an Activity for the decor-view
     * anchor, and the click result goes to handleCancelChoice.
     */
    public static void showDeleteOrderDialog(NetworkCallback apiService, Context aty, String orderId,int position, String delType, String outOrderId) {
        BasePopupWindow basePopupWindow = new BasePopupWindow(aty);
        basePopupWindow.setTouchInterceptEnabled(true);
        basePopupWindow.setAutoCloseOnDismiss(true);
        basePopupWindow.setMessage("确认删除订单？");
        basePopupWindow.setButtons("取消", "确定");
        basePopupWindow.setClickListener((codeInt, isBack) -> handleCancelChoice(basePopupWindow, delType, apiService, aty, orderId, position, outOrderId, codeInt, isBack));
        basePopupWindow.showAtLocation(((Activity) aty).getWindow().getDecorView(), Gravity.CENTER, 0,0);
    }

    public static InputFilter createInputFilter() {
        // 创建正则表达式模式，用于匹配允许的字符
        Pattern pattern = Pattern.compile("[0-9a-zA-Z\\u4e00-\\u9fa5\\p{P}~`$^=+|<>～￥×€£¥\\s℃]+");

        // 创建自定义输入过滤器
        return (source, start, end, dest, dstart, dend) -> filterInput(pattern, source, start, end, dest, dstart, dend);
    }


    /**
     * Hex colors are rewritten on the raw string first, so Jsoup only sees rgb() values. Every img
     * then loses its width and height attributes and gets a scaling style, and every section has
     * fixed pixel widths removed from its style. Jsoup.parse wraps fragments in html, head and
     * body, so the returned string is a whole document.
     */
    public static String normalizeHtmlContent(String text) {
        String realContent = replaceHexColors(text);
        Element html = Jsoup.parse(realContent);
        for (Element img : html.select("img")) {
            removeAttributes(img, new String[]{"width", "height"});
            fixImageStyle(img);
        }
        for (Element section : html.select("section")) {
            fixImageStyle(section);
        }

        return html.toString();
    }

    /**
     * Creates the yyyy-MM-dd formatter with Locale.CHINA the first time the current thread asks,
     * and returns that same instance on later calls.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == dateFormatHolder.get()) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatHolder.get();
    }

    /**
     * A date in the same year gives the day-of-year difference, which is negative for a later
     * date. Any date in another calendar year gives 100. Throws ParseException when dateStr cannot
     * be parsed.
     */
    public static int daysSince(String dateStr) throws ParseException {
        // Example: today on day-of-year 40 and dateStr on day 30 of the same year gives 10. Only
        // calendar days are compared, so the time of day plays no part.
        Calendar startDate = Calendar.getInstance();
        Date now = new Date(System.currentTimeMillis());
        startDate.setTime(now);
        Calendar endDate = Calendar.getInstance();
        Date date = getDateFormat().parse(dateStr);
        endDate.setTime(date);
        if (endDate.get(Calendar.YEAR) == startDate.get(Calendar.YEAR)) {
            return startDate.get(Calendar.DAY_OF_YEAR) - endDate.get(Calendar.DAY_OF_YEAR);
        } else {
            return 100;
        }
    }

    /**
     * Swaps the case of ASCII letters by moving them 32 code points, and copies every other
     * character unchanged, so "aB1" becomes "Ab1". Null or empty input returns null, not the
     * input.
     */
    public static String shiftLetters(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (ch >= 'a' && ch <= 'z') { // 小写字母
                ch = (char) (ch - 32); // 转换为大写字母
            } else if (ch >= 'A' && ch <= 'Z') { // 大写字母
                ch = (char) (ch + 32); // 转换为小写字母
            }
            result.append(ch);
        }
        return result.toString();
    }

    /**
     * 匹配内容中的html颜色代码，并将其它编码替换为Android Html支持的rgb编码
     * @param text 要过滤的字符
     * @return 过滤后的内容
     */
    public static String replaceHexColors(String text) {
        String hexColorRegex = "#([0-9a-fA-F]{6})";// 匹配 #ff0000 形式的十六进制颜色编码
        Pattern pattern = Pattern.compile(hexColorRegex);
        Matcher matcher = pattern.matcher(text);
        // The matcher keeps scanning the original string while text is rebuilt. replace swaps
        // every copy of a matched code at once, so later finds of the same code change nothing
        // further.
        while (matcher.find()) {
            String hexColor = matcher.group();
            int colorInt = Integer.parseInt(hexColor.substring(1), 16); //将颜色编码转换为 int 型
            // Example: #ff8000 parses to 16744448. Mod 256 gives b = 0, dividing by 256 and taking
            // mod 256 gives g = 128, and dividing by 65536 gives r = 255, so the code becomes
            // rgb(255,128,0).
            int b = colorInt % 256;
            int g = colorInt / 256 % 256;
            int r = colorInt / 256 / 256 % 256;
            String rgbColor = "rgb(" + r + "," + g + "," + b + ")";
            text = text.replace(matcher.group(), rgbColor);
        }
        return text;
    }

    /**
     * Only section styles are edited inside the switch. The img case is empty because the img
     * check at the end overwrites the whole style anyway. A null element is ignored.
     */
    private static void fixImageStyle(Element imgElement) {
        if (imgElement != null) {
            Attributes attributes = imgElement.attributes();
            String nodeName = imgElement.tagName();
            String style = attributes.get("style");
            if (!TextUtils.isEmpty(style)) {
                String newStyle = null;
                switch (nodeName) {
                    case "img":

                        break;
                    case "section":
                        // 去掉固定的像素宽度
                        if (!style.contains("background: url(")) {
                            // Strips declarations such as "width: 375px;" or "width:37.5px;". The
                            // pattern needs at least two digits, so "width:5px;" stays. Sections
                            // whose style holds a background url are left untouched.
                            newStyle = style.replaceAll("width:\\s*\\d+\\.*\\d+px;", "");
                        }
                        break;
                }
                // The attribute is rewritten only when the regex actually removed something.
                if (newStyle != null && !newStyle.equals(style)) {
                    imgElement.attr("style", newStyle);
                }
            }
            if (nodeName.equals("img")) {
                // Every img ends with exactly this style, replacing whatever it had, so images
                // shrink to their container width and keep their proportions.
                imgElement.attr("style", "max-width:100%; height:auto");
            }
        }
    }

    /**
     * Marks the message read on the server when it is unread ("0") or the jump is forced. It then
     * updates the stored unread count, flags the item read locally, and opens a screen chosen by
     * item type. isForceJump adds FLAG_ACTIVITY_NEW_TASK, which Android requires when context is
     * not an Activity.
     */
    public static void handleMessageClick(Context context, MessageNewItemRespModel messageNewItemRespModel, boolean isForceJump) {
        //消息已读
        if (TextUtils.equals(messageNewItemRespModel.isRead(), "0") || isForceJump) {
            InfoCompletionManager.getInstance(context).requestMessageRead(messageNewItemRespModel.getItemId());
        }
        // An item id of "-1" is passed as already read, so updateMsgCount stores 0. Any other id
        // stores the badge value minus one. This runs on every call, whether or not the item was
        // unread.
        AppHelper.updateMsgCount(context, TextUtils.equals(messageNewItemRespModel.getItemId(), "-1"), messageNewItemRespModel.getBadge());
        messageNewItemRespModel.setRead("1");
        String startType = messageNewItemRespModel.getItemType();
        // Types "2", "3" and "4" open the message manager only on a forced jump, and only type "2"
        // passes the comment id along.
        if (TextUtils.equals(startType, "2")) {
            if (isForceJump) {
                Intent intent = new Intent(context, MessageManagerNewAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(context.getString(R.string.intent_key_message_comment_id), messageNewItemRespModel.getCommentId());
                context.startActivity(intent);
            }
        } else if (TextUtils.equals(startType, "5")
                || TextUtils.equals(startType, "7")) {
            Intent intent = new Intent(context, MessageNoticeDetatilAty.class);
            if (isForceJump) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("itemType", messageNewItemRespModel.getItemType());
            //消息id
            intent.putExtra("itemId", messageNewItemRespModel.getItemId());
            intent.putExtra("title", messageNewItemRespModel.getTitle());
            intent.putExtra("time", messageNewItemRespModel.getTime());
            intent.putExtra("content", messageNewItemRespModel.getContent());
            context.startActivity(intent);
        } else if (TextUtils.equals(startType, "6")) {
            Intent intent = new Intent(context, MessageMailDetailAty.class);//公告详情
            if (isForceJump) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            //公告id
            intent.putExtra("itemId", messageNewItemRespModel.getTopicId());
            context.startActivity(intent);
        } else if (TextUtils.equals(startType, "3")
                || TextUtils.equals(startType, "4")) {
            if (isForceJump) {
                Intent intent = new Intent(context, MessageManagerNewAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (TextUtils.equals(startType, "8")) {
            Intent intent = new Intent(context, AnswerDetailAty.class);
            if (isForceJump) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("questionId", messageNewItemRespModel.getQuestionId());
            context.startActivity(intent);
        } else if (TextUtils.equals(startType, "9")) {
            // Type "9" goes through MyCertificateAty.start, so no NEW_TASK flag is added here even
            // on a forced jump. Types not listed open nothing.
            MyCertificateAty.start(context);
        }
    }

    /**
     * Cancels through BaseNetRepository with an empty third argument. On success it shows a toast
     * and broadcasts "action_cancel_order". fail takes no action, so neither a toast nor a
     * broadcast follows a failed call.
     */
    private static void cancelJinkuOrder(Context aty, String orderNo) {
        BaseNetRepository.getInstance().cancelJinkuOrder(aty, orderNo, "", new BaseCallBack<Object>() {
            @Override
            public void success(Object data, boolean isCache) {
                ToastUtils.showToast(aty, "订单已关闭", Toast.LENGTH_SHORT);
                aty.sendBroadcast(new Intent("action_cancel_order"));
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * outOrderId must be non-null. "jinku_order" takes the cancelJinkuOrder path, and any other
     * value needs outTime to parse as an int.
     */
    private static void handleOrderAction(BasePopupWindow basePopupWindow, String outOrderId, Context aty, String orderId, NetworkCallback apiService, String region, int position, String outTime, int codeInt, boolean isBack) {
        if (!isBack) {
            basePopupWindow.dismiss();
            if (outOrderId.equals("jinku_order")) {
                cancelJinkuOrder(aty, orderId);
            } else {
                OrderActions.cancelOrder(apiService, aty, orderId, region, position, Integer.parseInt(outTime));
            }
        } else {
            basePopupWindow.dismiss();
        }
    }

    /**
     * codeInt is ignored; only isBack decides whether the activity finishes.
     */
    private static void finishIfConfirmed(BaseActivity activity, int codeInt, boolean isBack) {
        if (isBack) {
            activity.finish();
        }
    }

    /**
     * 限制输入长度
     *
     * @return InputFilter
     */
    public static InputFilter lengthFilter(int lenghth) {
        // Android's LengthFilter cuts off input that would make the text longer than lenghth
        // characters.
        return new InputFilter.LengthFilter(lenghth);
    }


    /**
     * 判断是否为18位身份证号
     */
    public static boolean isIdCard(String idCard) {
        // Only the format is tested: exactly 17 digits followed by a digit, x or X. Null or empty
        // gives false.
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        return Pattern.compile("^\\d{17}[0-9xX]$").matcher(idCard).matches();
    }

    /***
     * 匹配手机号是否合法
     *
     */

    public static boolean isNotMobile(String mobileNumber) {
        // The result is inverted, so true means the number is rejected. Null or empty counts as
        // rejected. Otherwise the number must be 11 digits: one of the listed three-digit prefixes
        // followed by eight digits.
        if (TextUtils.isEmpty(mobileNumber)) {
            return true;
        }
        String regExp = "^((13[0-9])|(15[012356789])|(14[5678])|(18[0-9])|(17[013678])|(19[89])|(16[6]))\\d{8}$";
        Matcher m = Pattern.compile(regExp).matcher(mobileNumber);
        return !m.matches();
    }

    /**
     * 判断是不是合法的名字（中文,数字，大小写英文）
     *
     * @param str 用户名
     * @return 是否合法
     */
    public static boolean isValidName(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern p = Pattern.compile("^[0-9a-zA-Z\\u4e00-\\u9fa5]+$");
        Matcher m = p.matcher(str);
        return m.matches() && isLengthValid(str);
    }

    /**
     * 判断长度必须是2-20的
     *
     * @param str 用户名
     * @return 是否合法
     */
    private static boolean isLengthValid(String str) {
        int length = str.length();
        return length >= 2 && length <= 20;
    }


    /**
     * 判断通知权限是否打开
     *
     * @param context 上下文
     * @return true 为已打开
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reads the hidden OP_POST_NOTIFICATION op code and calls checkOpNoThrow through
        // reflection, comparing the result with MODE_ALLOWED. Any of the caught reflection
        // failures is printed and leaves the answer false.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        boolean flag = false;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            flag = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchFieldException
                | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return flag;
    }

}
