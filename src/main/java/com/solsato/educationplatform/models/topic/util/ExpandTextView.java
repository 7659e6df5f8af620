/*
 * Shows text cut to a line limit, with a clickable suffix that reveals the whole text.
 * setCloseText measures the string with a StaticLayout at the width given to setLayoutWidth, so
 * that width must be set first. If the text runs past the limit, it is cut at the end of the last
 * allowed line. Characters are then dropped until the text plus "..." plus the suffix fits.
 * Clicking the suffix lifts the limit and shows the full text, and the next setCloseText call
 * restores collapsedLines.
 */
package com.solsato.educationplatform.models.topic.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.codec.TextLinkSpan;
import com.solsato.educationplatform.R;

public class ExpandTextView extends TextView {
	private String closeText;
	/**
	 * Width in pixels used for measuring, with padding subtracted. It stays 0 until setLayoutWidth
	 * is called.
	 */
	private int layoutWidth = 0;
	/**
	 * Limit restored when collapsing again, kept current by the setMaxLines override and by the
	 * click handler.
	 */
	private int collapsedLines = 3;
	private SpannableString expandSuffix = null;
	/**
	 * Set by a click on the suffix, so that setCloseText knows to reapply collapsedLines.
	 */
	private boolean expanded;

	public ExpandTextView(Context contxt, AttributeSet attrs) {
		super(contxt, attrs);
		initSuffix();
	}

	/**
	 * On API 16 and up this honours the view's own line spacing, and below that it uses the
	 * defaults 1.0 and 0, so line counts match what the view draws.
	 */
	private Layout buildLayout(String text) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return new StaticLayout(text, getPaint(), layoutWidth
					- getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
					getLineSpacingMultiplier(), getLineSpacingExtra(), false);
		}
		return new StaticLayout(text, getPaint(), layoutWidth
				- getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0f,
				0.0f, false);
	}

	private void initSuffix() {
		expandSuffix = new SpannableString(" 显示全部");
		// the last argument is the link colour resource
		TextLinkSpan listener = new TextLinkSpan(getContext(),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							// Saves the current limit before it is lifted, so setCloseText can put
							// it back.
							collapsedLines = getMaxLines();
						}
						expanded = true;
						// Calls the superclass directly so the override does not store
						// Integer.MAX_VALUE in collapsedLines.
						ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
						ExpandTextView.this.setText(Html.fromHtml(closeText));
					}
				}, R.color.color_39a9ed);
		// Range 0 to 5 covers all five characters of the suffix, including its leading space.
		expandSuffix.setSpan(listener, 0, 5,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	public void setLayoutWidth(int width) {
		layoutWidth = width;
	}

	public void setCloseText(CharSequence text) {
		if (expandSuffix == null) {
			initSuffix();
		}
		closeText = text.toString();
		if (expanded) {
			expanded = false;
			ExpandTextView.super.setMaxLines(collapsedLines);
		}
		Layout textLayout = null;
		int maxLines;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			maxLines = getMaxLines();
		} else {
			maxLines = collapsedLines;
		}
		String string = closeText;

		boolean hasSuffix;
		// A value of -1 means no line limit, so measuring is skipped; otherwise the layout built
		// here also gives the cut point.
		if (maxLines != -1
				&& (textLayout = buildLayout(string)).getLineCount() > maxLines) {
			hasSuffix = true;
			// With maxLines 3, getLineEnd(2) is the offset just past the third line.
			string = closeText.substring(0,
					textLayout.getLineEnd(maxLines - 1)).trim();
			String highlightStr = closeText.substring(0,
					textLayout.getLineEnd(maxLines - 1)).trim()
					+ "..." + expandSuffix;
			// drop characters until the text plus suffix fits in maxLines
			while ((textLayout = buildLayout(highlightStr)).getLineCount() > maxLines) {
				// Ends the loop once string is empty, before substring could get a negative end.
				if (string.length() - 1 == -1) {
					break;
				}
				string = string.substring(0, string.length() - 1);
				highlightStr = string + "..." + expandSuffix;
			}
			string = string + "...";
		} else {
			hasSuffix = false;
		}
		// The text is parsed as HTML, so tags in closeText are rendered as markup.
		setText(Html.fromHtml(string));
		if (hasSuffix) {
			append(expandSuffix);
			// Without LinkMovementMethod, taps would not reach the TextLinkSpan on the suffix.
			setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Override
	public void setMaxLines(int maxlines) {
		// Outside callers set the collapse limit through this method too.
		collapsedLines = maxlines;
		super.setMaxLines(maxlines);
	}
}
