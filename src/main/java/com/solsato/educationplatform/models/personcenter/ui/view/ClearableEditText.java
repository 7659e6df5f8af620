/*
 * Adds a clear icon at the right end of an EditText that shows only while the field has focus and
 * holds text, and empties the field when tapped. In init the view registers itself as its own
 * touch, focus and text listener. The public setOnTouchListener and setOnFocusChangeListener are
 * overridden to store the caller's listener, and the view's own handlers forward to it.
 * readAttributes can also swap the cursor drawable from a styled attribute.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsato.educationplatform.R;

import java.lang.reflect.Field;

public class ClearableEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusChangeListener;
    private Context context;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(context, attrs);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init(Context context) {
        this.context = context;
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right compound drawable; one set there in XML becomes the icon, otherwise
        // the default resource is used.
        clearIcon = drawables[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.input_box_close_image);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // super is called because this class's own setOnTouchListener only stores a listener and
        // would not register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
        // Index 0 of the ClearableEditText styleable; zero means no cursor drawable was given.
        int cursorDrawable = array.getResourceId(0, 0);
        if (cursorDrawable != 0) {
            Field field;
            try {
                // Writes TextView's private cursor resource field by reflection; if the field is
                // absent or inaccessible the stack trace is printed and the default cursor stays.
                field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(this, cursorDrawable);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        array.recycle();
    }

    private void setClearIconVisible(boolean visible) {
        // Swaps only the right compound drawable and keeps the other three as they are.
        clearIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Text set while unfocused, such as from code, leaves the icon hidden.
        if (isFocused()) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        // The hit area is every x right of the icon's left edge, taken from view width, right
        // padding and icon width; y is not checked.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight()
                - clearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
                Intent intent = new Intent("CLEAR_TXT");
                context.sendBroadcast(intent);
            }
            // Events in the icon area are consumed for every action, so neither the caller's
            // listener nor EditText sees them; only ACTION_UP clears and broadcasts CLEAR_TXT.
            return true;
        }
        // Outside the icon, returns the caller's listener result, or false without one, so
        // EditText handles the touch normally.
        return touchListener != null && touchListener.onTouch(view, event);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        touchListener = l;
    }
}
