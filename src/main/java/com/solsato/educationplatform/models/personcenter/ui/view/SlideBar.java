/*
 * Draws a vertical strip of 27 index entries (a star, then A to Z) and turns touches on it into
 * letter selections. A touch maps its y position to an entry, highlights it on the next draw,
 * shows the letter in a centred popup over the activity window and reports it to the listener.
 * Dragging reports again only when the entry changes. Lifting the finger, or touching above or
 * below the strip, clears the highlight and closes the popup.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsato.educationplatform.R;

/**
 * 右侧字母栏
 */
public class SlideBar extends Button {
	/**
	 * Non-null only while a letter is showing: showLetter creates it on first touch and
	 * dismissPopup nulls it, so the next touch builds a new one.
	 */
	PopupWindow popupWindow = null;
	private static final String[] INDEX_LETTERS = new String[] { "＊", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint paint = new Paint();
	/**
	 * -1 means nothing is highlighted; otherwise an index into INDEX_LETTERS that onDraw paints in
	 * the accent colour.
	 */
	private int selectedIndex = -1;
	private OnLetterSelectedListener listener = null;
	View contentView;
	TextView contentText;
	private final Activity activity;
	public SlideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The context must be an Activity, because showLetter anchors the popup to its window's
		// decor view; any other context throws ClassCastException here.
		activity = (Activity) context;
		initView(context);
	}
	private void dismissPopup() {
		if(popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@SuppressLint("InflateParams")
	private void initView(Context ctx){
		contentView = LayoutInflater.from(ctx).inflate(R.layout.view_slide_bar,null);
		contentText = contentView.findViewById(R.id.content);
	}

	private void showLetter(String letter){
		if(popupWindow != null){
			contentText.setText(letter);
		}else{
			popupWindow = new PopupWindow(contentView, 150, 150, false);
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
		contentText.setText(letter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final float y = event.getY();
		// Scales y into one of 27 equal bands, e.g. height 540 and y 100 give 100/540*27 = 5.0, so
		// index 5, letter E; a negative y or one at or past the height goes to the else branch.
		final int idx = (int) (y / getHeight() * INDEX_LETTERS.length);
		if (idx >= 0 && idx < INDEX_LETTERS.length) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				selectedIndex = idx;
				showLetter(INDEX_LETTERS[idx]);
				if (listener != null) {
					listener.onLetterSelected(INDEX_LETTERS[selectedIndex]);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Moving inside the same band neither redraws the popup text nor notifies the
				// listener again.
				if (selectedIndex != idx) {
					selectedIndex = idx;
					showLetter(INDEX_LETTERS[idx]);
					if (listener != null) {
						listener.onLetterSelected(INDEX_LETTERS[selectedIndex]);
					}
				}
				break;
				case MotionEvent.ACTION_UP:
					dismissPopup();
					selectedIndex = -1;
					break;
			}

		} else {
			selectedIndex = -1;
			dismissPopup();
		}
		invalidate();
		// Consumes every event, so the strip keeps receiving the moves and the final up of the
		// gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int height = getHeight();
		final int width = getWidth();
		// Integer division: height 550 gives 20 px per row, leaving the last 10 px blank.
		int singleHeight = height / INDEX_LETTERS.length;
		for (int i = 0; i < INDEX_LETTERS.length; i++) {
			paint.setAntiAlias(true);
			paint.setTextSize(40);
			paint.setColor(Color.parseColor("#4A4A4A"));
			if (i == this.selectedIndex) {
				paint.setColor(Color.parseColor("#2C68FF"));
			}
			float xPos = width / 2 - paint.measureText(INDEX_LETTERS[i]) / 2;
			// Baseline sits at the bottom of row i, e.g. 20 for row 0 and 540 for row 26 when rows
			// are 20 px.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(INDEX_LETTERS[i], xPos, yPos, paint);
			// Clears the colour and size so each letter starts again from the settings above.
			paint.reset();
		}
	}

	public void setOnTouchAssortListener(OnLetterSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnLetterSelectedListener {
		void onLetterSelected(String key);
	}
}
