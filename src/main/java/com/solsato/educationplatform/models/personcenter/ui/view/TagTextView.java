/*
 * Shows a line of text led by an inline image that is rendered from an inflated layout. Each
 * setter prefixes the text with placeholder characters, inflates the shared tag layout, makes one
 * of its views visible, turns the whole layout into a bitmap through captureBitmap, and sets an
 * ImageSpan with that bitmap over the placeholder. The result replaces the view's text and centres
 * it vertically.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.solsato.educationplatform.R;

public class TagTextView  extends TextView {
    private final Context context;
    private StringBuffer mBuffer;
    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at the
     * origin, then returns its drawing cache as a bitmap.
     */
    private static Bitmap captureBitmap(View view) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     *
     * @param content
     * 文本
     * @param resID
     * 图标使用
     */
    public void setTagWithIcon(String content, int resID) {
        mBuffer = new StringBuffer();
        // One character that the image span covers as range [0, 1), so the icon replaces it on
        // screen.
        String placeHolder = "s";
        mBuffer.append(placeHolder);
        mBuffer.append(content);
        SpannableString spannableString = new SpannableString(mBuffer);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tag_text, null);
        ImageView imageView = view.findViewById(R.id.tv_tag);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resID);
        // 将View转为Bitmap
        Bitmap bitmap = captureBitmap(view);
        Drawable drawable = new BitmapDrawable(bitmap);
        // The layout pass in captureBitmap is what gives imageView a non-zero width and height
        // here.
        drawable.setBounds(0, 0, imageView.getWidth(), imageView.getHeight());
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }
    /**
     *
     * @param content
     * 文本
     * @param tag
     * 标签使用
     */
    public void setTagWithText(String content, String tag) {
        // A null or empty tag gives plain text with no span.
        if (TextUtils.isEmpty(tag)) {
            setText(content);
            return;
        }
        mBuffer = new StringBuffer();
        // E.g. tag "VIP" gives " VIP ", five characters; textView.length() below equals that
        // length, so the span covers exactly the padded tag.
        String placeHolder = " " + tag + " ";
        mBuffer.append(placeHolder);
        mBuffer.append(content);
        SpannableString spannableString = new SpannableString(mBuffer);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tag_text, null);
        TextView textView = view.findViewById(R.id.tv_before_tag);
        textView.setVisibility(View.VISIBLE);
        textView.setText(placeHolder);
        // 将View转为Bitmap
        Bitmap bitmap = captureBitmap(view);
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, textView.getWidth(), textView.getHeight());
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span, while text typed at
        // its end does not.
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, textView.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
