package com.solsato.educationplatform.models.topic.ui.view.xrichtext;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.topic.ui.activity.TopicEditorAty;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic editor body: a scrolling column of text fields and pictures. It starts with one empty text
 * field; insertImage puts a picture at the cursor (splitting the text there) followed by a text
 * field to go on typing. Each picture has a delete mark, and deleting it tells
 * OnRtImageDeleteListener the picture's path. buildEditData returns the content in order, one
 * RichTextItem per text field or picture. When the content turns from empty to written or back,
 * it broadcasts TopicEditorAty.ACTION_EDITTEXT_CHANGE with key_topic_edit_type EXITED or UNEXIT.
 */
public class RichTextEditor extends ScrollView {

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String path);
    }

    /**
     * One block of the content: text (for a text field) or imagePath (for a picture).
     */
    public static class RichTextItem {
        public String text;
        public String imagePath;
    }

    private final LinearLayout container;
    private final List<String> imagePaths = new ArrayList<>();
    private EditText lastFocusEdit;
    private OnRtImageDeleteListener onRtImageDeleteListener;
    private final int padding;
    private boolean edited;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padding = dp(10);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(padding, padding, padding, padding);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText first = createEditText("说点什么吧...");
        container.addView(first, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = first;
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        this.onRtImageDeleteListener = listener;
    }

    /**
     * Paths of the pictures in the editor, top to bottom.
     */
    public List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Number of characters in all text fields, blanks not counted.
     */
    public int getCurWordsLength() {
        int length = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                length += ((EditText) child).getText().toString().replaceAll("\\s", "").length();
            }
        }
        return length;
    }

    /**
     * Index after the last block, where addEditTextAtIndex / addImageViewAtIndex append.
     */
    public int getLastIndex() {
        return container.getChildCount();
    }

    /**
     * Removes every block; the editor is empty until blocks are added again.
     */
    public void clearAllLayout() {
        container.removeAllViews();
        imagePaths.clear();
        lastFocusEdit = null;
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = createEditText("");
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        container.addView(editText, Math.min(Math.max(index, 0), container.getChildCount()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = editText;
        notifyEditState();
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        addImageViewAtIndex(index, imagePath, getWidth() > 0 ? getWidth() - 2 * padding : 0);
    }

    /**
     * Inserts the picture at the cursor of the focused text field: the text after the cursor moves
     * to a new field under the picture. width is the editor's width, which the picture fits.
     */
    public void insertImage(String imagePath, int width) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (lastFocusEdit == null || container.indexOfChild(lastFocusEdit) < 0) {
            addImageViewAtIndex(getLastIndex(), imagePath, width - 2 * padding);
            addEditTextAtIndex(getLastIndex(), "");
            return;
        }
        String text = lastFocusEdit.getText().toString();
        int cursor = Math.max(0, Math.min(lastFocusEdit.getSelectionStart(), text.length()));
        String before = text.substring(0, cursor);
        String after = text.substring(cursor);
        int editIndex = container.indexOfChild(lastFocusEdit);
        if (before.isEmpty() && editIndex > 0) {
            // An empty field before the picture is replaced by the picture.
            addImageViewAtIndex(editIndex, imagePath, width - 2 * padding);
            lastFocusEdit.setText(after);
        } else {
            lastFocusEdit.setText(before);
            addImageViewAtIndex(editIndex + 1, imagePath, width - 2 * padding);
            addEditTextAtIndex(editIndex + 2, after);
        }
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(0);
    }

    /**
     * The content in order: one item per non-empty text field and per picture.
     */
    public List<RichTextItem> buildEditData() {
        List<RichTextItem> items = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            RichTextItem item = new RichTextItem();
            if (child instanceof EditText) {
                item.text = ((EditText) child).getText().toString();
            } else if (child.getTag() instanceof String) {
                item.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            items.add(item);
        }
        return items;
    }

    private void addImageViewAtIndex(int index, String imagePath, int width) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setTag(imagePath);
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        Bitmap bitmap = decode(imagePath, width);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(0x88000000);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.END | Gravity.TOP);
        frame.addView(delete, deleteParams);
        delete.setOnClickListener(v -> removeImage(frame));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        params.bottomMargin = padding;
        int at = Math.min(Math.max(index, 0), container.getChildCount());
        container.addView(frame, at, params);
        // Paths are kept in display order.
        int pathIndex = 0;
        for (int i = 0; i < at; i++) {
            if (container.getChildAt(i).getTag() instanceof String) {
                pathIndex++;
            }
        }
        imagePaths.add(Math.min(pathIndex, imagePaths.size()), imagePath);
        notifyEditState();
    }

    private void removeImage(View frame) {
        String path = (String) frame.getTag();
        if (onRtImageDeleteListener != null) {
            onRtImageDeleteListener.onRtImageDelete(path);
        }
        int index = container.indexOfChild(frame);
        container.removeView(frame);
        imagePaths.remove(path);
        mergeTextAround(index);
        notifyEditState();
    }

    private void notifyEditState() {
        boolean now = getCurWordsLength() > 0 || !imagePaths.isEmpty();
        if (now != edited) {
            edited = now;
            getContext().sendBroadcast(new Intent(TopicEditorAty.ACTION_EDITTEXT_CHANGE)
                    .putExtra(getContext().getString(R.string.key_topic_edit_type), now ? TopicEditorAty.EXITED : TopicEditorAty.UNEXIT));
        }
    }

    /**
     * Joins the text fields left next to each other after a picture was removed.
     */
    private void mergeTextAround(int index) {
        View above = index - 1 >= 0 ? container.getChildAt(index - 1) : null;
        View below = index < container.getChildCount() ? container.getChildAt(index) : null;
        if (above instanceof EditText && below instanceof EditText) {
            EditText upper = (EditText) above;
            String lower = ((EditText) below).getText().toString();
            int cursor = upper.getText().length();
            if (!lower.isEmpty()) {
                upper.append(cursor > 0 ? "\n" + lower : lower);
            }
            container.removeView(below);
            upper.requestFocus();
            upper.setSelection(cursor);
            lastFocusEdit = upper;
        }
    }

    private EditText createEditText(String hint) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setHint(hint);
        editText.setPadding(0, dp(4), 0, dp(4));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyEditState();
            }
        });
        editText.setOnKeyListener((v, keyCode, event) -> {
            // Backspace at the start of a field removes the picture above it.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                EditText field = (EditText) v;
                if (field.getSelectionStart() == 0 && field.getSelectionEnd() == 0) {
                    int index = container.indexOfChild(field);
                    View above = index > 0 ? container.getChildAt(index - 1) : null;
                    if (above != null && above.getTag() instanceof String) {
                        removeImage(above);
                        return true;
                    }
                }
            }
            return false;
        });
        return editText;
    }

    private Bitmap decode(String path, int width) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            if (width > 0 && options.outWidth > width) {
                while (options.outWidth / (sample * 2) >= width) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Keeps the scroll view's single child: every block goes into the inner column.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0 && child != container) {
            container.addView(child, params);
            return;
        }
        super.addView(child, index, params);
    }
}
