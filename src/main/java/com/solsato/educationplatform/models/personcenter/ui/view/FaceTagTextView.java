/*
 * Shows a string whose last character is replaced by a picture of a small tag view. setTextWithTag
 * inflates face_tag_layout, fills its tag_text, renders the whole inflated view to a bitmap
 * through captureViewBitmap, and sets that bitmap as an ImageSpan.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solsato.educationplatform.R;

public class FaceTagTextView extends TextView {

    private final Context context;

    public FaceTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private static Bitmap captureViewBitmap(View view) {
        // UNSPECIFIED on both axes lets the detached view take its natural size, which layout then
        // applies so the drawing cache has content.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public void setTextWithTag(String text, String tag) {
        SpannableString spannableString = new SpannableString(text);
        int length = text.length();

        View tagView = LayoutInflater.from(context).inflate(R.layout.face_tag_layout, null);
        TextView tagText = tagView.findViewById(R.id.tag_text);
        tagText.setVisibility(VISIBLE);
        tagText.setText(tag);

        Bitmap bitmap = captureViewBitmap(tagView);
        Drawable drawable = new BitmapDrawable(bitmap);
        // Bounds come from tag_text's own size after the layout pass, not from the whole bitmap.
        drawable.setBounds(0, 0, tagText.getWidth(), tagText.getHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The span covers only the final character, so text must be non-empty; for "Name " the
        // trailing space is drawn as the tag.
        spannableString.setSpan(span, length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
