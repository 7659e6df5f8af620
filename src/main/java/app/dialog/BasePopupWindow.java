/*
 * Builds a popup dialog from a styled layout with a title, body text, message line, checkbox,
 * content area and up to two buttons, and ties its buttons and closing to the host Activity. The
 * constructor reads the size from the style named by defStyle, inflates getLayoutResId(), and
 * bindViews caches the views that the setters later fill. Showing goes through showAtLocation or
 * showAsDropDown, which drop the call unless the host passes their checks, and dims the host
 * window to 0.4. Each close ends in onPopupDismissed, which restores alpha 1.0. Button clicks
 * report to the ClickListener with actionCode, then run the preset work of dialogType.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TransparentActivity;

import java.util.List;

import screen.ScreenUtils;

import app.images.NavigationUtils;

import app.images.SessionManager;

import app.base.BaseActivity;

import app.update.AppUpdateManager;

public class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    protected final Context context;
    protected TextView titleView;
    protected RelativeLayout contentContainer;
    protected LinearLayout buttonContainer;
    protected TextView contentText;

    protected Button positiveButton;
    protected View divider;
    protected Button negativeButton;
    protected ImageView closeButton;
    /**
     * Handed back unchanged to ClickListener.onAction so one listener can tell popups apart; stays
     * -1 unless the int constructor or a caller sets it.
     */
    public int actionCode = -1;
    protected CheckBox checkBox;
    protected TextView messageView;
    private ClickListener clickListener;

    /**
     * When true, setContent leaves customer-service wording as plain text.
     */
    private boolean linkDisabled;
    /**
     * Preset stored by setDialogType; in onClick, "1" to "4" pick the extra work done by the
     * positive button, and "3" also the negative button's broadcast.
     */
    private String dialogType;
    /**
     * Only when true does dismiss() close the popup; dismissPopup closes it either way.
     */
    private boolean autoCloseOnDismiss;
    /**
     * Lets the show methods skip the BaseActivity liveness and attached checks; the constructor
     * sets it for service-message hosts.
     */
    private boolean forceShow;
    /**
     * Set through dismissPopup's optional flag and read once the popup has closed, to finish the
     * host Activity.
     */
    private boolean finishActivityOnDismiss;
    private DismissListener dismissListener;
    /**
     * When true the two action buttons leave the popup open after their work, so the caller must
     * close it, as InvoiceVerifyDialog does after a successful check.
     */
    private boolean keepOpenOnAction;
    /**
     * Controls whether closing resets the host window alpha to 1.0.
     */
    private boolean dimBackground = true;
    /**
     * When false, setWindowAlpha raises any value below 1.0 to 1.0, so showing never dims the
     * host.
     */
    private boolean keepTranslucent = true;

    /**
     * Shared by every instance and cleared on each close.
     */
    public static boolean active;

    public interface ClickListener {
        void onAction(int actionCode, boolean isYes);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface CheckChangeListener {
        void onCheckChanged(boolean checked);
    }

    /**
     * Compares the top activity class of the first running task with the given activity's class
     * and returns true when they differ; the show methods return without showing on true, so only
     * a false result lets the popup open. Expects at least one running task in the list.
     */
    private boolean isTopActivity(Activity activity) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo cinfo = runningTaskInfo.get(0);
        // 判断当前需要显示弹窗的activity不是栈顶的activity，则不显示
        return !cinfo.topActivity.getClassName().equals(activity.getClass().getName());
    }

    /**
     * Takes its size from the baseDialogStyle theme attribute and leaves actionCode at -1.
     */
    public BasePopupWindow(Context context) {
        this(context, null, R.attr.baseDialogStyle);
    }

    /**
     * Target of dismissDelayed; checks again when it runs so a popup that has already closed is
     * left alone.
     */
    private void dismissIfShowing() {
        if (this.isShowing()) {
            dismissPopup();
        }
    }

    /**
     * Runs from the PopupWindow dismiss listener after each close, whichever method closed it, so
     * finishing the Activity, restoring alpha and calling the DismissListener happen once per
     * close.
     */
    private void onPopupDismissed(Context context) {
        active = false;
        if (finishActivityOnDismiss && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
        if (dimBackground) {
            setWindowAlpha(1.0F);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Posted from setContent because getLineCount is 0 until the TextView has a layout; text of
     * two or more lines keeps the gravity from the layout file.
     */
    private void centerSingleLineText() {
        if (contentText.getLineCount() == 1) {
            contentText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Touch coordinates are relative to the popup content, so anything left of or above 0 or past
     * its measured width or height is outside; returning true swallows that touch.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x < 0 || x > getContentView().getMeasuredWidth() || y < 0 || y > getContentView().getMeasuredHeight();
    }

    /**
     * Empty or null text hides the message line instead of leaving an empty gap.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty label hides that button, and the divider shows only when both labels are non-empty;
     * e.g. ("确定", "") shows one button and hides the divider.
     */
    public void setButtons(String buttonText1, String buttonText2) {
        if (TextUtils.isEmpty(buttonText1)) {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(buttonText1);
        }
        if (TextUtils.isEmpty(buttonText2)) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(buttonText2);
        }
        if (!TextUtils.isEmpty(buttonText1) && !TextUtils.isEmpty(buttonText2)) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Types other than "1" to "4" are stored but leave the button labels as they were, and onClick
     * then runs no preset work for them.
     */
    public void setDialogType(String type) {
        dialogType = type;
        // 根据类型，更新按钮文字
        if (TextUtils.equals(type, "1")) setButtons("确定", "");
        else if (TextUtils.equals(type, "2")) setButtons("登出", "");
        else if (TextUtils.equals(type, "3")) setButtons("强制升级", "退出");
        else if (TextUtils.equals(type, "4")) setButtons("去检测", "");
    }

    /**
     * Shows the checkbox with a space put before the label and forwards each checked change; a
     * null listener is accepted and ignored.
     */
    @SuppressLint("SetTextI18n")
    public void setCheckBox(String boxText, CheckChangeListener listener) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setText(" " + boxText);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> notifyCheckChanged(listener, buttonView, isChecked));
    }

    private static void notifyCheckChanged(CheckChangeListener listener, CompoundButton b, boolean checked) {
        if (listener != null) {
            listener.onCheckChanged(checked);
        }
    }

    /**
     * Removes every child of the content container before adding the given view, so repeated calls
     * leave just the latest view.
     */
    public void setCustomView(View popupView) {
        contentContainer.removeAllViews();
        contentContainer.addView(popupView);
    }

    /**
     * Empty or null text returns at once and keeps the previous body. The optional first vararg is
     * a color resource id for the body text; later ones are ignored.
     */
    public void setContent(CharSequence message, int... colorIds) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        contentText.setText(message);
        // Linking needs links enabled, the wording "客服" present and a host that is not a
        // TransparentActivity; otherwise the text stays plain.
        if (!linkDisabled && message.toString().contains("客服") & !(context instanceof TransparentActivity)) {
            boolean matchAll = message.toString().contains("联系客服");
            // Only the first match is linked, and the four-character phrase wins over the
            // two-character one: for "请联系客服处理" indexOf finds 联系客服 at 1, so the span runs from 1 to
            // 5.
            int start = (matchAll) ? message.toString().indexOf("联系客服") : message.toString().indexOf("客服");
            int end = (matchAll) ? start + 4 : start + 2;
            SpannableString spannableString = new SpannableString(message);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NavigationUtils.openCustomerService(context);
                    dismissPopup();
                }
            };
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2C68FF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spannableString);
            // Replaces the ScrollingMovementMethod set in bindViews so the span receives clicks;
            // the span's click also closes the popup.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (colorIds != null && colorIds.length >= 1) {
            int colorId = colorIds[0];
            contentText.setTextColor(ContextCompat.getColor(context, colorId));
        }
        // Centering waits for layout; see centerSingleLineText.
        contentText.post(this::centerSingleLineText);
    }

    /**
     * An empty or null title returns at once, keeping the title view's visibility and text; an
     * optional first size is applied in dp, e.g. setTitle(t, 18f) gives 18dp.
     */
    public void setTitle(String titleText, float... sizes) {
        if (TextUtils.isEmpty(titleText)) {
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleText);
        if (sizes == null || sizes.length < 1) return;
        float textSize = sizes[0];
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Passing false installs isTouchOutside as the interceptor so touches outside the content are
     * swallowed; true removes the interceptor and outside touches get PopupWindow's own handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchInterceptEnabled(boolean enable) {
        View.OnTouchListener listener = null;
        if (!enable) {
            listener = this::isTouchOutside;
        }
        // Consume outside touches if disabled.
        setTouchInterceptor(listener);
    }

    /**
     * Each side must be MATCH_PARENT, WRAP_CONTENT or positive; if either is 0 or another negative
     * value, neither side changes.
     */
    public void setSize(int width, int height) {
        if ((width != LinearLayout.LayoutParams.MATCH_PARENT && width != LinearLayout.LayoutParams.WRAP_CONTENT && width <= 0)
                || (height != LinearLayout.LayoutParams.MATCH_PARENT && height != LinearLayout.LayoutParams.WRAP_CONTENT && height <= 0)) {
            return;
        }
        this.setWidth(width);
        this.setHeight(height);
    }

    /**
     * Plain dismiss() calls, which PopupWindow also makes itself for example on back press, do
     * nothing unless autoCloseOnDismiss is set; dismissPopup goes straight to the superclass.
     */
    @Override
    public void dismiss() {
        if (autoCloseOnDismiss) {
            dismissPopup();
        }
    }

    /**
     * The optional first flag decides whether the host Activity finishes once closed and must be
     * stored before super.dismiss(), because that call fires onPopupDismissed, which reads it.
     */
    public void dismissPopup(boolean... finishActivityOnDismissList) {
        if (finishActivityOnDismissList != null && finishActivityOnDismissList.length > 0) {
            this.finishActivityOnDismiss = finishActivityOnDismissList[0];
        }
        super.dismiss();
        if (dimBackground) {
            setWindowAlpha(1.0F);
        }
    }

    /**
     * Requires an Activity context, since the cast throws otherwise. Example: showing passes 0.4,
     * which stays 0.4 normally but becomes 1.0 when keepTranslucent is false; 1.0 always passes
     * through unchanged.
     */
    public void setWindowAlpha(float value) {
        float alpha = value;
        if (alpha < 1.0F && !keepTranslucent) {
            alpha = 1.0F;
        }
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    /**
     * Caches views from the inflated layout; every id except close_button must be present, since
     * only that one is null-checked. Both action buttons and the close button send clicks to
     * onClick.
     */
    protected void bindViews(View contentView) {
        titleView = contentView.findViewById(R.id.popupTitle);
        contentContainer = contentView.findViewById(R.id.contentContainer);
        buttonContainer = contentView.findViewById(R.id.buttonContainer);
        contentText = contentView.findViewById(R.id.popupBodyText);
        // Lets long body text scroll inside its own bounds.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        positiveButton = contentView.findViewById(R.id.button1);
        positiveButton.setOnClickListener(this);
        divider = contentView.findViewById(R.id.divider2);
        negativeButton = contentView.findViewById(R.id.button2);
        negativeButton.setOnClickListener(this);
        closeButton = contentView.findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        checkBox = contentView.findViewById(R.id.ask_checkBox);
        messageView = contentView.findViewById(R.id.popupMessage);
    }

    /**
     * Positive reports isYes true, runs the dialogType preset, then closes unless keepOpenOnAction
     * is set; negative reports false and, for type "3", sends a finish broadcast; the close button
     * only closes and never calls the ClickListener.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button1) {
            if (clickListener != null) {
                clickListener.onAction(actionCode, true);
            }
            if (!TextUtils.isEmpty(dialogType)) {
                if (TextUtils.equals(dialogType, "1")) {
                    // Type "1" closes here even when keepOpenOnAction is set; the isShowing check
                    // below then skips a second close.
                    dismissPopup();
                } else if (TextUtils.equals(dialogType, "2")) {// 用户登出
                    // Logs out through SessionManager; the popup closes afterwards unless kept
                    // open.
                    SessionManager.getInstance(context).logout(context);
                } else if (TextUtils.equals(dialogType, "3")) {// 强制升级
                    AppUpdateManager.getInstance(context).checkUpdate(true);
                } else if (TextUtils.equals(dialogType, "4")) {// 跳转设置页
                    Intent intent = new Intent(context, SetAty.class);
                    context.startActivity(intent);
                }
            }
            if (isShowing() && !keepOpenOnAction) {
                this.dismissPopup();
            }
        } else if (id == R.id.button2) {
            if (clickListener != null) {
                clickListener.onAction(actionCode, false);
            }
            if (TextUtils.equals(dialogType, "3")) {
                // Sent only for type "3" and after the ClickListener has heard of the refusal;
                // carries forceUpdate=true.
                Intent intent = new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true);
                context.sendBroadcast(intent);
            }
            if (isShowing() && !keepOpenOnAction) {
                this.dismissPopup();
            }
        } else if (id == R.id.close_button) {
            // Closes without reporting to the ClickListener.
            if (isShowing()) {
                this.dismissPopup();
            }
        }
    }

    /**
     * Replaces each link parsed from the HTML with a ClickableSpan over the same text range that
     * passes the URL to NavigationUtils.openWebview with an empty third argument. The TextView
     * showing the result needs LinkMovementMethod for these spans to receive clicks.
     */
    public CharSequence parseHtmlLinks(String bodyText) {
        Spanned htmlText = Html.fromHtml(bodyText);
        SpannableStringBuilder builder = new SpannableStringBuilder(htmlText);
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (final URLSpan span : urlSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flag = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
            if (span instanceof URLSpan) {
                URLSpan urlSpan = span;
                // The URLSpan is removed first so a click reaches only the new span and not the
                // URLSpan's own handling.
                builder.removeSpan(span);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NavigationUtils.openWebview(context, urlSpan.getURL(), "");
                    }
                };
                builder.setSpan(clickableSpan, start, end, flag);
            }
        }
        return builder;
    }

    /**
     * Shows only when the context is an Activity for which isTopActivity returns false, and then
     * only if forceShow is set or the host is a BaseActivity that is not destroyed, not finishing
     * and attached; otherwise the call is silently dropped. Dimming runs only if the popup
     * actually opened.
     */
    @Override
    public void showAsDropDown(View anchor, int x, int y, int gravity) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        if (isTopActivity(activity)) {
            return;
        }
        if (forceShow) {
            super.showAsDropDown(anchor, x, y, gravity);
        } else if (context instanceof BaseActivity && !activity.isDestroyed() && !activity.isFinishing() && ((BaseActivity) context).attached) {
            super.showAsDropDown(anchor, x, y, gravity);
        }
        if (isShowing()) {
            setWindowAlpha(0.4F);
        }
    }

    /**
     * Same checks and dimming as showAsDropDown.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        if (isTopActivity(activity)) {
            return;
        }
        if (forceShow) {
            super.showAtLocation(parent, gravity, x, y);
        } else if (context instanceof BaseActivity && !activity.isDestroyed() && !activity.isFinishing() && ((BaseActivity) context).attached) {
            super.showAtLocation(parent, gravity, x, y);
        }
        if (isShowing()) {
            setWindowAlpha(0.4F);
        }
    }

    /**
     * Like the single-argument constructor, but stores the code that button clicks report back.
     */
    public BasePopupWindow(Context context, int actionCode) {
        this(context, null, R.attr.baseDialogStyle);
        this.actionCode = actionCode;
    }

    /**
     * Order matters: size comes from the style first, the service-message case may override it,
     * and the layout is inflated and bound last so the setters have views to fill.
     */
    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // Outside touches are swallowed from the start.
        this.setTouchInterceptEnabled(false);

        // Resolves the defStyle attribute to a style resource id, then reads layout_width and
        // layout_height from that style; when the style lacks one, width falls back to
        // MATCH_PARENT and height to WRAP_CONTENT.
        TypedArray typedArray = context.obtainStyledAttributes(context.obtainStyledAttributes(new int[]{
                defStyle
        }).getResourceId(0, 0), new int[]{
                android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.toAlpha,
        });
        // getInt covers the MATCH_PARENT and WRAP_CONTENT constants; when it throws, the catch
        // reads the value as a dimension in pixels.
        try {
            this.setWidth(typedArray.getInt(0, LinearLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            this.setWidth((int) typedArray.getDimension(0, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        try {
            this.setHeight(typedArray.getInt(1, LinearLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            this.setHeight((int) typedArray.getDimension(1, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // 对服务消息的弹窗特殊处理
        if (context.getClass().getSimpleName().contains("ServiceMessageActivity")) {
            // The four-fifths-of-screen default applies only when the style sets no width: a 1080
            // px screen gives 1080 * 4 / 5 = 864 px.
            int width = ScreenUtils.getScreenWidth(context) * 4;
            try {
                this.setWidth(typedArray.getInt(0, width / 5));
            } catch (Exception e) {
                this.setWidth((int) typedArray.getDimension(0, width / 5));
            }
            // Hosts of this kind are never dimmed and skip the liveness checks when showing.
            keepTranslucent = false;
            setForceShow(true);
        }

        typedArray.recycle();

        // No parent is passed, so the inflated view stands alone as the popup content.
        @SuppressLint("InflateParams") View container = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        setContentView(container);
        setAnimationStyle(R.style.PopupAnimation);

        bindViews(container);
        // Each close, by any path, ends in onPopupDismissed with this constructor's context.
        this.setOnDismissListener(() -> onPopupDismissed(context));
    }

    /**
     * Subclasses may return another layout, but it must carry the ids bindViews looks up; this
     * runs inside the base constructor, before any subclass fields are assigned.
     */
    protected int getLayoutResId() {
        return R.layout.layout_base_dialog;
    }

    public void hideButtonContainer() {
        buttonContainer.setVisibility(View.GONE);
    }

    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public TextView getContentText() {
        return contentText;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public void setKeepOpenOnAction(boolean keepOpenOnAction) {
        this.keepOpenOnAction = keepOpenOnAction;
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    public void setAutoCloseOnDismiss(boolean autoCloseOnDismiss) {
        this.autoCloseOnDismiss = autoCloseOnDismiss;
    }

    public LinearLayout getButtonContainer() {
        return buttonContainer;
    }

    public TextView getBodyText() {
        return contentText;
    }

    public RelativeLayout getContentContainer() {
        return contentContainer;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setLinkDisabled(boolean linkDisabled) {
        this.linkDisabled = linkDisabled;
    }

    /**
     * Closes after the delay if still showing; the Handler binds to the calling thread's Looper,
     * so call it from a thread that has one, normally the main thread.
     */
    public void dismissDelayed(int dimissDelayMills) {
        new Handler().postDelayed(this::dismissIfShowing, dimissDelayMills);
    }
}
