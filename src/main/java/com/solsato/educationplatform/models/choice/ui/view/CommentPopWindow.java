/*
 * Builds a comment-entry popup with a text box and a star rating on top of BasePopupWindow, and
 * hands the submitted text and rating to a CommentListener. The constructor stores its flags, then
 * initView inflates the layout, binds the views and styles the window differently depending on
 * whether the rating part is shown. A caller shows it with showAtLocation, which focuses the text
 * box, and then calls showKeyboardDelayed. A submit click reports through the listener, and reset
 * clears the form and closes the window.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

import app.codec.AppHelper;

import app.dialog.BasePopupWindow;

public class CommentPopWindow extends BasePopupWindow {
    private final Context hostContext;
    private final boolean showRating;
    /**
     * Set through setCommentListener; while it is null, submit clicks do nothing.
     */
    private CommentListener commentListener;
    @BindView(R.id.ratingBar)
    @SuppressLint("NonConstantResourceId")
    RatingBar mRatingBar;
    @BindView(R.id.rating_tv)
    @SuppressLint("NonConstantResourceId")
    TextView mRatingTv;
    @BindView(R.id.editText)
    @SuppressLint("NonConstantResourceId")
    EditText mEditText;
    @BindView(R.id.submitBtn)
    @SuppressLint("NonConstantResourceId")
    Button mPublishBtn;

    public CommentPopWindow(Context context, boolean showRating) {
        super(context);
        this.hostContext = context;
        this.showRating = showRating;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(hostContext).inflate(R.layout.aty_comment, contentContainer, false);
        setCustomView(contentView);
        // Binding must happen before any use of the annotated view fields below, which stay null
        // until then.
        ButterKnife.bind(this, contentView);

        // With rating shown, the window gets a title and a close button and keeps its default
        // width. Without it, the window spans the full width and the content is padded further
        // down.
        if (showRating) {
            setTitle("\u60a8\u5bf9\u8bfe\u7a0b\u6ee1\u610f\u5417\uff1f\u671f\u5f85\u60a8\u7684\u8bc4\u4ef7\uff5e", 16.0F);
            showCloseButton();
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
        setTouchInterceptEnabled(true);
        setAutoCloseOnDismiss(true);
        setButtons("", "\u53d1\u5e03");
        setAnimationStyle(-1);
        mEditText.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Only the exact whole values one to five change the label; any other value, such as 0
            // or 3.5, leaves the previous text in place.
            if (rating == 1.0) {
                mRatingTv.setText("\u975e\u5e38\u5dee");
            } else if (rating == 2.0) {
                mRatingTv.setText("\u5dee");
            } else if (rating == 3.0) {
                mRatingTv.setText("\u4e00\u822c");
            } else if (rating == 4.0) {
                mRatingTv.setText("\u597d");
            } else if (rating == 5.0) {
                mRatingTv.setText("\u975e\u5e38\u597d");
            }
        });

        // Converts density-independent sizes to pixels and truncates; at a density of 3, 10dp
        // becomes 30px and 20dp becomes 60px.
        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, hostContext.getResources().getDisplayMetrics());
        int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, hostContext.getResources().getDisplayMetrics());
        if (!showRating) {
            getContentContainer().setPadding(dp20, 0, dp20, 0);
            RelativeLayout.LayoutParams ratingBarLayoutParams = (RelativeLayout.LayoutParams) mRatingBar.getLayoutParams();
            // Pushes the rating bar 120dp from the left edge in the full-width layout.
            ratingBarLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, hostContext.getResources().getDisplayMetrics());
            mRatingBar.setLayoutParams(ratingBarLayoutParams);
        }
        ((LinearLayout) getContentContainer().getParent()).setPadding(0, 0, 0, dp10);

        LinearLayout.LayoutParams buttonBarParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        buttonBarParams.topMargin = dp10;
        buttonContainer.setLayoutParams(buttonBarParams);
        // The negative button is resized to a fixed 67 by 26 dp.
        LinearLayout.LayoutParams cancelBtnParams = (LinearLayout.LayoutParams) getNegativeButton().getLayoutParams();
        cancelBtnParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67, hostContext.getResources().getDisplayMetrics());
        cancelBtnParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, hostContext.getResources().getDisplayMetrics());
        getNegativeButton().setLayoutParams(cancelBtnParams);
    }

    /**
     * 弹出键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than forces the keyboard, so calling this while the keyboard is already
        // open hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 恢复初始状态
     */
    public void reset() {
        mEditText.setText("");
        // Setting the rating back to 5 also runs the rating listener above when the value changes,
        // so the label follows.
        mRatingBar.setRating(5f);
        if (isShowing()) {
            dismiss();
        }
    }

    public void showPublishButton() {
        mPublishBtn.setVisibility(View.VISIBLE);
        mPublishBtn.setOnClickListener(this);
        // Hides the negative button so that the publish button takes its place as the submit
        // control.
        getNegativeButton().setVisibility(View.GONE);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Submit sends the trimmed text and the rating as a float string, so four stars arrive as
        // "4.0"; all other clicks fall through to the base class.
        if (i == R.id.button2 || i == R.id.publish_btn) {
            // 提交
            if (commentListener != null) {
                commentListener.onCommentSubmit(mEditText.getText().toString().trim(), String.valueOf(mRatingBar.getRating()));
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        // Focus is requested after the window is shown so that the keyboard opened by
        // showKeyboardDelayed targets the text box.
        mEditText.requestFocus();
    }

    public void showKeyboardDelayed() {
        // 延迟弹出键盘
        new Handler().postDelayed(this::showKeyboard, 0);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public interface CommentListener {
        void onCommentSubmit(String content, String starLevel);
    }
}
