/*
 * Shows one tab per page of a ViewPager in a horizontally scrolling row and keeps that row, the
 * tab styling and a sliding indicator line in step with the pager. setViewPager must be called
 * first. It installs the internal page listener, and populateTabs builds the tab views from the
 * adapter: icon tabs, text tabs with finish and last-study markers, or plain text tabs, chosen by
 * the adapter's type. While the pager scrolls, the listener records currentPosition and
 * positionOffset, scrolls the strip and redraws, and onDraw blends the indicator between the
 * current and the next tab. Page selection restyles the old and new tab, and every event is then
 * passed on to delegateListener.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.home.adapter.FallbackTabAdapter;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.controller.ModuleFragmentAtyController;

import screen.ScreenUtils;

import java.util.Locale;
import app.images.NavigationUtils;

public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Set by setViewPager; populateTabs does nothing while it is null, and tab clicks call
	 * setCurrentItem on it.
	 */
	private ViewPager viewPager;

	/**
	 * Adapters implementing this get one ImageButton per page showing the returned drawable
	 * resource instead of a title; this check comes first in populateTabs.
	 */
	public static interface IconProvider {
		public int getIconResId(int index);
	}

	/**
	 * Read once in the constructor to size icon-mode tabs, so changing it afterwards does not
	 * resize tabs.
	 */
	public int visibleTabs = 5;

	// @formatter:off
	private static final int[] TEXT_ATTRS = { android.R.attr.textSize,
			android.R.attr.textColor };

	// @formatter:on

	private final PagerSlidingTabStrip.InternalPageChangeListener pageListener = new PagerSlidingTabStrip.InternalPageChangeListener();
	/**
	 * Receives each pager event after the strip has handled it; may be null.
	 */
	public ViewPager.OnPageChangeListener delegateListener;

	/**
	 * 最小标签
	 */
	private final int tabMinimum = 3;
	/**
	 * The only child of this scroll view; it holds one view per page in page order, so a child
	 * index equals a page index.
	 */
	private final LinearLayout tabsContainer;
	/**
	 * Page count captured in populateTabs; styling, scrolling and drawing loop over this value
	 * instead of asking the adapter again.
	 */
	private int tabCount;
	/**
	 * 选中标签位置
	 */
	private int selectedPosition;

	/**
	 * 当前页位置
	 */
	private int currentPosition = 0;
	/**
	 * 偏移位置（0-1）
	 */
	private float positionOffset = 0f;

	/**
	 * Shared by the indicator and the underline; onDraw sets its colour before each of the two
	 * rectangles.
	 */
	private Paint indicatorPaint;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;

	/**
	 * 是否固定标签的宽度（适合内容宽度）
	 */
	private boolean shouldExpand = false;
	private boolean textAllCaps = true;

	/**
	 * Given in dp and converted to px in the constructor. scrollToChild stops this many px short
	 * of a tab's left edge, except for tab 0 with no offset.
	 */
	private int scrollOffset = 52;
	/**
	 * 指示器高（默认8）
	 */
	private int indicatorHeight = 8;
	/**
	 * 底部线高
	 */
	private int underlineHeight = 0;

	/**
	 * Converted from dp to px in the constructor; onDraw uses it to shrink the indicator only once
	 * setTabPaddingLeftRight has set useCustomTabPadding.
	 */
	private int tabPaddingLeftRight = 3;
	/**
	 * Applied in dip units; when textAllCapsChanges is set, the selected tab gets one unit more.
	 */
	private int textSize = 14;
	/**
	 * 默认#666666
	 */
	private int textColor = 0xFF666666;
	/**
	 * 默认#666666
	 */
	private int selectedTextColor = 0xFF666666;
	/**
	 * -1 means unset; setTabSelected changes the typeface only when both styles are set.
	 */
	private int selectedTypefaceStyle = -1;
	private int typefaceStyle = -1;
	/**
	 * True when setTypefaceStyles received two different styles; setTabSelected then enlarges the
	 * selected tab's text by one unit.
	 */
	private boolean textAllCapsChanges;
	/**
	 * Last x passed to scrollTo; scrollToChild skips the call when the target is unchanged.
	 */
	private int lastScrollX = 0;

	/**
	 * 图标标签
	 */
	private boolean iconTabs;
	/**
	 * 默认后台
	 */
	private int tabBackgroundResId = R.drawable.transparent_bg;

	/**
	 * 地区
	 */
	private Locale locale;

	/**
	 * Zero width with weight 1, so tabs share the strip width equally when shouldExpand is on.
	 */
	private LinearLayout.LayoutParams expandTabParams;

	private LinearLayout.LayoutParams wrapTabParams;

	/**
	 * Switches onDraw from the indicatorInset rule to trimming tabPaddingLeftRight from both ends
	 * of the indicator.
	 */
	private boolean useCustomTabPadding;

	private final Context context;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		// Lets the tab row stretch to at least the strip's width so weighted tabs have room, and
		// enables onDraw, which a ViewGroup otherwise skips.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer
				.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// The defaults above are in dp; they are converted to px here before the XML attributes,
		// which arrive in px, may override them.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		scrollOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		indicatorInset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorInset, dm);
		underlineHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		int dividerWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm);

		// 用于获取标签的颜色文本
		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
		// Index 1 of TEXT_ATTRS is textColor; the textSize entry is not read.
		textColor = a.getColor(1, textColor);
		a.recycle();
		a = context.obtainStyledAttributes(attrs,
				R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(
				R.styleable.PagerSlidingTabStrip_pstsIndicatorColor,
				indicatorColor);
		underlineColor = a.getColor(
				R.styleable.PagerSlidingTabStrip_pstsUnderlineColor,
				underlineColor);
		indicatorHeight = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight,
				indicatorHeight);
		indicatorInset = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_pstsIndicatorInset,
				indicatorInset);
		underlineHeight = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight,
				underlineHeight);
		tabPaddingLeftRight = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight,
				tabPaddingLeftRight);
		tabBackgroundResId = a.getResourceId(
				R.styleable.PagerSlidingTabStrip_pstsTabBackground,
				tabBackgroundResId);
		shouldExpand = a.getBoolean(
				R.styleable.PagerSlidingTabStrip_pstsShouldExpand,
				shouldExpand);
		iconTabs = a.getBoolean(
				R.styleable.PagerSlidingTabStrip_pstsIconTabs,
				iconTabs);
		scrollOffset = a.getDimensionPixelSize(
				R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		textAllCaps = a.getBoolean(
				R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
		a.recycle();

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);
		Paint rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStrokeWidth(dividerWidth);

		// In icon mode each tab gets a fixed width. Example: screen 1080 px, padding 20 px: (1080
		// - 6*20)/5 = 192 (integer division), and 192 * 1.1 gives 211 px.
		int padding = (int) NavigationUtils.dpToPx(context, iconTabs?10:20);
		int width_total = ScreenUtils.getScreenWidth(context);
		int everyWidth = (int) (((width_total - (visibleTabs + 1) * padding) / visibleTabs)*1.1);
		wrapTabParams = new LinearLayout.LayoutParams(
				iconTabs?everyWidth:LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The right margin leaves a gap after each tab; onPageScrolled adds the same 10 dp gap
		// when scrolling in icon mode.
		wrapTabParams.setMargins(0, 0, padding, 0);
		expandTabParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f);

		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	private void addIconTab(final int position, int resId) {
		ImageButton tab = new ImageButton(getContext());
		tab.setImageResource(resId);
		addTab(position, tab);
	}

	/**
	 * Each tab pages the ViewPager to the position captured here, so tabs must be rebuilt through
	 * populateTabs when pages change. Layout params are picked from shouldExpand at insertion
	 * time.
	 */
	private void addTab(final int position, View tabView) {
		tabView.setFocusable(true);
		tabView.setOnClickListener(view -> {
			selectTab(position, view);
		});
		tabView.setPadding(0, 0, 0, 0);
		tabsContainer.addView(tabView, position, shouldExpand ? expandTabParams
				: wrapTabParams);
	}

	/**
	 * In icon mode the TextView is wrapped in a RelativeLayout, with a badge image at the top
	 * right when isLast and an arrow at the bottom.
	 */
	private void addTextTab(final int position, String title, boolean isFinish,
			boolean isLast) {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setMaxLines(3);
		// Line breaks depend on the laid-out width, so they are computed later rather than now.
		if (iconTabs) {
			scheduleLineBreaks(textView, title);
			ViewGroup layout = new RelativeLayout(getContext());
			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(textView, lParams);
			if (isLast) {
				ImageView newView = new ImageView(getContext());
				newView.setImageResource(R.drawable.new_tag);
				lParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layout.addView(newView, lParams);
			}
			ImageView jtView = new ImageView(getContext());
			lParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// INVISIBLE rather than GONE keeps the arrow's space, so finished and unfinished tabs
			// lay out the same.
			jtView.setVisibility(isFinish ? View.VISIBLE : View.INVISIBLE);
			jtView.setImageResource(R.drawable.down_jt);
			layout.addView(jtView, lParams);
			addTab(position, layout);
		} else {
			textView.setText(title);
			addTab(position, textView);
		}
	}

	@SuppressLint("WrongConstant")
	private void setTabSelected(int index, boolean flag) {
		if (tabsContainer == null) {
			return;
		}
		View childAt;
		if (iconTabs) {
			childAt = ((RelativeLayout) tabsContainer.getChildAt(index))
					.getChildAt(0);
		} else {
			childAt = tabsContainer.getChildAt(index);
		}
		if (childAt instanceof TextView) {
			TextView tab = (TextView) childAt;
			tab.setTextColor(flag ? selectedTextColor : textColor);
			if (typefaceStyle != -1 && selectedTypefaceStyle != -1) {
				tab.setTypeface(
						flag ? Typeface.defaultFromStyle(selectedTypefaceStyle)
								: Typeface.defaultFromStyle(typefaceStyle));
			}
			if (textAllCapsChanges) {
				if (flag) {
					tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize + 1);
				} else {
					tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
				}
			}
			if (iconTabs) {
				if (flag) {
					tab.setBackgroundResource(R.drawable.button_bg);
				} else {
					tab.setBackgroundResource(R.drawable.transparent_bg);
				}
			}
		}
	}

	/**
	 * Posts insertLineBreaks to the view's message queue, so the width is read after the tab is
	 * built instead of now, while it would still be zero.
	 */
	private void scheduleLineBreaks(final TextView textView, final String title) {
		final StringBuilder sb = new StringBuilder(title);
		textView.post(() -> {
			insertLineBreaks(textView, title, sb);
		});
	}

	/**
	 * canHaveSize estimates how many characters fit on one line. Titles of up to 9 characters that
	 * do not fit are split: a title that exactly fits breaks in the middle (6 chars: "abc\ndef"),
	 * and a length divisible by 3 breaks every 3 (9 chars: inserts at 3, then at 7 because the
	 * first newline shifted the text, giving "abc\ndef\nghi"). Other titles are left unchanged.
	 */
	private void insertLineBreaks(TextView textView, String title,
			StringBuilder sb) {
		int tabWidth = textView.getWidth();
		float textSize = textView.getTextSize();
		int canHaveSize = (int) (tabWidth / textSize);
		int titleLenght = title.length();
		if (titleLenght >= canHaveSize && titleLenght <= 9) {
			if (titleLenght == canHaveSize) {
				sb.insert(titleLenght / 2, "\n");
			} else if (titleLenght % 3 == 0) {
				for (int i = 1; i < titleLenght / 3; i++) {
					sb.insert(3 * i + (i == 1 ? 0 : 1), "\n");
				}
			}
		} else {
			textView.setGravity(Gravity.CENTER);
		}
		textView.setText(sb.toString());
	}

	/**
	 * viewPager is assigned before the adapter check, and the check throws IllegalStateException
	 * when there is no adapter.
	 */
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;

		tabBackgroundResId = R.drawable.transparent_bg;

		if (pager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		// setOnPageChangeListener keeps a single listener on the pager, so outside code should
		// register through this strip's setOnPageChangeListener instead.
		pager.setOnPageChangeListener(pageListener);

		populateTabs(pager.getCurrentItem());
	}

	/**
	 * Rebuilds every tab from the adapter and makes position both the selected and the current
	 * tab; text tabs need a non-null page title for each page.
	 */
	public void populateTabs(int position) {
		if (viewPager == null) {
			return;
		}

		this.selectedPosition = position;
		currentPosition = position;
		tabsContainer.removeAllViews();

		tabCount = viewPager.getAdapter().getCount();

		for (int i = 0; i < tabCount; i++) {
			if (viewPager.getAdapter() instanceof IconProvider) {
				addIconTab(i, ((IconProvider) viewPager.getAdapter())
						.getIconResId(i));
			} else if (viewPager.getAdapter() instanceof ModuleFragmentAtyController.ModulePagerAdapter) {
				addTextTab(
						i,
						viewPager.getAdapter().getPageTitle(i).toString(),
						((ModuleFragmentAtyController.ModulePagerAdapter) viewPager.getAdapter())
								.isFinish(i),
						((ModuleFragmentAtyController.ModulePagerAdapter) viewPager.getAdapter())
								.isLastStudy(i));
			} else if (viewPager.getAdapter() instanceof FallbackTabAdapter) {
				addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString(),
						false, false);
			} else {
				addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString(),
						false, false);
			}

		}

		// Resets every tab to the normal look and then reapplies the selected look to the chosen
		// tab.
		applyTabStyles();
		setTabSelected(currentPosition, true);

		// Tab positions are known only after layout, so the first scroll waits for the next layout
		// pass; the listener removes itself so it runs once. It clamps the position to the last
		// tab, e.g. item 5 with 3 tabs scrolls to tab 2.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						getViewTreeObserver().removeOnGlobalLayoutListener(
								this);
						if (viewPager != null) {
							currentPosition = viewPager.getCurrentItem();
						}
						currentPosition = (currentPosition >= tabCount) ? tabCount - 1
								: currentPosition;
						scrollToChild(currentPosition, 0);
					}
				});
	}

	/**
	 * Gives every tab the unselected look, then the selected tab its selected look again.
	 */
	private void applyTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (iconTabs) {
				// In icon mode the background goes on the wrapper, and the styling below goes on
				// its TextView.
				v.setBackgroundResource(tabBackgroundResId);
				v = ((RelativeLayout) v).getChildAt(0);
			}

			if (v instanceof TextView) {

				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
				tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				tab.setTextColor(textColor);

				if (textAllCaps) {
					tab.setAllCaps(true);
				}
			}
			if (i == selectedPosition) {
				setTabSelected(i, true);
			}
		}
	}

	/**
	 * offset is measured in px beyond the tab's left edge. Example: tab left 400, offset 50,
	 * scrollOffset 104 scrolls to 346. Tab 0 with offset 0 scrolls to its own left edge, and
	 * nothing happens with no tabs.
	 */
	private void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}

		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;

		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}

		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}

	}

	/**
	 * Width in px of a centred indicator; 0 keeps the indicator as wide as the tab.
	 */
	private int indicatorInset = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// No indicator or underline is drawn in icon mode, in the layout editor, or with no tabs.
		if (iconTabs || isInEditMode() || tabCount == 0) {
			return;
		}

		final int height = getHeight();

		// draw indicator line
		indicatorPaint.setColor(indicatorColor);

		// default: line below current tab
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		// if there is an offset, start interpolating left and right coordinates
		// between current and next tab
		if (positionOffset > 0f && currentPosition < tabCount - 1) {

			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();

			// Linear blend by swipe progress, e.g. offset 0.25 from left 0 toward a next tab at
			// 200 gives a left edge of 50.
			lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset)
					* lineLeft);
			lineRight = (positionOffset * nextTabRight + (1f - positionOffset)
					* lineRight);
		}
		if (!useCustomTabPadding) {
			// With an inset, both ends move in by half the spare width, e.g. a 200 px tab with
			// inset 60 yields a bar 60 px wide, 70 px in from each edge.
			canvas.drawRect(indicatorInset != 0 ? lineLeft + (currentTab.getMeasuredWidth() - indicatorInset) / 2
					: lineLeft, height - indicatorHeight, indicatorInset != 0 ? lineRight - (currentTab.getMeasuredWidth() - indicatorInset) / 2
					: lineRight, height, indicatorPaint);
		} else {
			canvas.drawRect(lineLeft + tabPaddingLeftRight, height
					- indicatorHeight, lineRight - tabPaddingLeftRight, height,
					indicatorPaint);
		}

		// draw underline

		indicatorPaint.setColor(underlineColor);
		// The underline spans the full tab row under the indicator; with the default height of 0
		// it is empty.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(),
				height, indicatorPaint);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentPage;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.currentPage = currentPosition;
		return savedState;
	}

	/**
	 * Writes the superclass state and then currentPage; the Parcel constructor must read them back
	 * in the same order.
	 */
	static class SavedState extends BaseSavedState {
		int currentPage;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			currentPage = in.readInt();
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}

	}

	/**
	 * 设置指示器高
	 * 
	 * @param indicatorLineHeightPx
	 */
	public void setIndicatorHeight(int indicatorLineHeightPx) {
		// Only triggers a redraw; the value is in px.
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/**
	 * 设置是否固定tab的宽度（适合内容宽度）
	 * 
	 * @param shouldExpand
	 */
	public void setShouldExpand(boolean shouldExpand) {
		// Layout params are picked when tabs are added, so existing tabs keep their width until
		// populateTabs rebuilds them.
		this.shouldExpand = shouldExpand;
		requestLayout();
	}

	/**
	 * 设置标签的左右缓冲区
	 * 
	 * @param paddingPx
	 */
	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPaddingLeftRight = paddingPx;
		useCustomTabPadding = true;
		applyTabStyles();
	}

	/**
	 * 设置字体大小
	 * 
	 * @param textSizePx
	 */
	public void setTextSize(int textSizePx) {
		// applyTabStyles applies the value in dip units.
		this.textSize = textSizePx;
		applyTabStyles();
	}

	/**
	 * 设置标签的文本颜色（总是与资源提供一起使用）
	 * 
	 * @param textColorResId
	 * @param selectedTextColorResId
	 */
	public void setTabTextColors(int textColorResId,
			int selectedTextColorResId) {
		// Both arguments are colour resource ids, resolved here into colour values.
		this.textColor = ContextCompat.getColor(context, textColorResId);
		this.selectedTextColor = ContextCompat.getColor(context,
				selectedTextColorResId);
		applyTabStyles();
	}

	/**
	 * 设置标签字体样式
	 * 
	 * @param typeface
	 * @param selectedTypeface
	 */
	public void setTypefaceStyles(int typeface, int selectedTypeface) {
		// Takes Typeface style constants such as Typeface.BOLD; styles take effect only once both
		// differ from -1.
		this.selectedTypefaceStyle = selectedTypeface;
		this.typefaceStyle = typeface;
		textAllCapsChanges = selectedTypefaceStyle != typefaceStyle;
		applyTabStyles();
	}

	/**
	 * 设置ViewPager 的监听
	 * 
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Events reach this listener after the strip's own handling, because the strip occupies
		// the pager's listener.
		this.delegateListener = listener;
	}

	private class InternalPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			currentPosition = position;
			PagerSlidingTabStrip.this.positionOffset = positionOffset;

			// In icon mode the 10 dp gap after each tab is added, so a full swipe advances by a
			// whole tab pitch.
			if (iconTabs) {
				scrollToChild(
						position,
						(int) ((tabsContainer.getChildAt(position)
								.getWidth() + (int) NavigationUtils.dpToPx(context, 10))
								* positionOffset));
			} else {
				scrollToChild(position, (int) (positionOffset * tabsContainer
						.getChildAt(position).getWidth()));
			}

			invalidate();

			if (delegateListener != null) {
				delegateListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling stops, the strip snaps to the pager's current item so the last
			// rounded offset is corrected.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(viewPager.getCurrentItem(), 0);
			}

			if (delegateListener != null) {
				delegateListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			int oldPosition = selectedPosition;
			selectedPosition = position;
			// Unselecting before selecting matters when old and new positions are equal: the tab
			// ends up selected.
			setTabSelected(oldPosition, false);
			setTabSelected(selectedPosition, true);
			if (delegateListener != null) {
				delegateListener.onPageSelected(position);
			}
		}

	}

	private void selectTab(final int position, View v) {
		viewPager.setCurrentItem(position);
	}

}
