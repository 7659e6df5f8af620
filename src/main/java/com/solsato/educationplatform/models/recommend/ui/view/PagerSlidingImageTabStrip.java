/*
 * A horizontally scrolling tab strip bound to a ViewPager, with one tab per page. A tab is an
 * image loaded with Glide when the adapter implements IconProvider, and a text tab from the page
 * title otherwise. Tapping a tab selects its page. While the pager scrolls, PageChangeListener
 * records the position and fraction, scrolls the strip to keep that tab in view and redraws, and
 * onDraw slides the indicator between the current and next tab. Page selection restyles the old
 * and new tabs. populateTabs and the listeners read pager, so setViewPager must be called first.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

import app.images.NavigationUtils;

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
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.bumptech.glide.Glide;

import java.util.Locale;
import screen.ScreenUtils;

public class PagerSlidingImageTabStrip extends HorizontalScrollView {
    /**
     * Read by index in the constructor: entry 0 supplies the text size and entry 1 the text
     * colour.
     */
    private static final int[] TEXT_ATTRS = {16842901, 16842904};

    /**
     * Implemented by a pager adapter that wants image tabs; it is asked for one icon URL per page
     * position.
     */
    public interface IconProvider {
        String getIconUrl(int position);
    }

    private final PageChangeListener pageListener = new PageChangeListener();//页面改变监听器
    private ViewPager pager;//管理页面对象
    private LinearLayout tabsContainer;//父布局
    private Context context;//上下文对象
    private int tabCount;//子集个数
    private int maxLines = 3;//文本所占最大行数
    private int currentPosition;//当前选中的位置
    private int prevPosition;
    /**
     * selectedPosition follows scrolling and positions the indicator, while currentPosition
     * follows onPageSelected and drives tab styling.
     */
    private int selectedPosition = 0;//选中位置
    /**
     * Fraction from 0 to 1 of the scroll from selectedPosition toward the next page.
     */
    private float positionOffset = 0;//位置偏移
    private int indicatorColor = 0xFF666666;//底部指示器颜色
    private int underlineColor = 0x1A000000;//底部下划线颜色
    private int dividerColor = 0x1a000000;//底部分隔线颜色
    private boolean shouldExpand = false;//如果能平分则让各子view均分整个父布局布局
    private boolean textAllCaps = true;//是否显示为大写格式
    /**
     * The size fields below hold dp values until the constructor converts them to pixels.
     */
    private int scrollOffset = 52;//滚动位移
    private int indicatorHeight = 8;//底部指示器高度
    private int underlineHeight = 2;//底部下划线高度
    private int tabPadding = 12;//子视图内边距
    private int strokeWidth = 1;//分隔线线宽
    private int textSize = 15;//默认文本大小
    private int textColor = 0xFF666666;//默认文本颜色
    private int selectedTextColor = 0xff666666;//选中的文本颜色
    private Typeface typeface = null;//设置文本字体
    private int typefaceStyle = Typeface.BOLD;//设置文本字体风格
    private int tabHorizontalPadding = 3;//左右分割距离
    private Paint rectPaint;//设置画笔
    private Paint dividerPaint;
    private LinearLayout.LayoutParams defaultTabLayoutParams;//子视图默认参数
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * Last scroll target, kept so repeated calls with the same position do not call scrollTo
     * again.
     */
    private int lastScrollX = 0;
    private int tabBackgroundResId = 2131034180;//子视图背景
    private Locale locale;//设置地区

    /**
     * Delegates with a default style of 0.
     */
    public PagerSlidingImageTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingImageTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Fill-viewport stretches the tab row when the tabs are narrower than the strip, and
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, where the
        // indicator is painted.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.underlineHeight, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.tabPadding, dm);
        tabHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.tabHorizontalPadding, dm);
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.strokeWidth, dm);
        // textSize is converted as dp rather than sp, so the system font scale does not affect the
        // default.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.textSize, dm);
        // XML text attributes, and then the strip's own styleable attributes, override the
        // converted defaults; getDimensionPixelSize already returns pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        a.recycle();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstscs_indicatorColor, indicatorColor);
        underlineColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstscs_underlineColor, underlineColor);
        dividerColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstscs_dividerColor, dividerColor);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstscs_indicatorHeight, indicatorHeight);
        underlineHeight = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstscs_underlineHeight, underlineHeight);
        tabPadding = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstscs_tabPaddingLeftRight, tabPadding);
        tabHorizontalPadding = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstscs_TabHorizontalPadding, tabHorizontalPadding);
        tabBackgroundResId = typedArray.getResourceId(R.styleable.PagerSlidingTabStrip_pstscs_tabBackground, tabBackgroundResId);
        shouldExpand = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pstscs_shouldExpand, shouldExpand);
        scrollOffset = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstscs_scrollOffset, scrollOffset);
        textAllCaps = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pstscs_textAllCaps, textAllCaps);
        typedArray.recycle();
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(strokeWidth);
        // Example: on a 1080 px wide screen where 1 dp is 3 px, (1080 - 3 * 6) / 5 = 212, and 212
        // * 1.1 gives 233 px per tab, plus a 1 dp right margin.
        int allMargins = NavigationUtils.dpToPx(this.context, 1.0F);
        int otherRightMargin = 6;
        // five tabs fit the screen width, each widened by 10%
        int tabWidth = (ScreenUtils.getScreenWidth(this.context) - allMargins * otherRightMargin) / 5;
        defaultTabLayoutParams = new LinearLayout.LayoutParams((int) (tabWidth * 1.1), LayoutParams.MATCH_PARENT);
        defaultTabLayoutParams.setMargins(0, 0, allMargins, 0);
        // Zero width with weight 1 shares the container equally among tabs; these params are used
        // only when shouldExpand is set.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    private void addIconTab(final int position, String imgUrl) {
        ImageView tab = new ImageView(getContext());
        int padding = NavigationUtils.dpToPx(getContext(), 1.0f);
        tab.setPadding(padding, padding, padding, padding);
        // If the URL fails to load, Glide loads the path that getLocalImagePath returns for the
        // same URL; both requests use HomePageAty.optionsNoCrop.
        Glide.with(getContext()).load(imgUrl).apply(HomePageAty.optionsNoCrop).error(Glide.with(getContext()).load(NavigationUtils.getLocalImagePath(getContext(), imgUrl)).apply(HomePageAty.optionsNoCrop)).into(tab);
        addTab(position, tab);
    }


    /**
     * Text tabs are centred and wrap to at most maxLines lines, with an ellipsis at the end.
     */
    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setMaxLines(maxLines);
        tab.setText(title);
        addTab(position, tab);
    }


    /**
     * The view is inserted at index position, so the child index equals the page index.
     * updateTabStyle, scrollToChild and onDraw rely on this. The click handler captures the same
     * position.
     */
    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabView.setPadding(tabHorizontalPadding, 0, tabHorizontalPadding, 0);
        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * Text tabs switch between the selected and normal colours; image tabs get a drawable
     * background when selected and a translucent colour otherwise. A position with no child
     * matches neither branch, so nothing changes.
     */
    @SuppressWarnings("deprecation")
    private void updateTabStyle(int position, boolean selected) {
        if (tabsContainer == null) {
            return;
        }
        View tabView = tabsContainer.getChildAt(position);
        if (tabView instanceof TextView) {
            if (selected) {
                ((TextView) tabView).setTextColor(selectedTextColor);
            } else {
                ((TextView) tabView).setTextColor(textColor);
            }
        } else if (tabView instanceof ImageView) {//只进行背景设置，不进行图片的设置
            if (selected) {
                ((ImageView) tabView).setBackground(context.getResources().getDrawable(R.drawable.bg_gray_cicle));
            } else {
                ((ImageView) tabView).setBackgroundColor(context.getResources().getColor(R.color.translucent));
            }
        }
    }

    /**
     * The target is the tab's left edge plus the drag offset, less scrollOffset except for the
     * first tab at rest, so the tab sits scrollOffset px in from the left edge. Example: left 700,
     * offset 0, scrollOffset 156 gives 544.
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
     * Resets every text tab to the base size, typeface and normal colour, leaving image tabs
     * alone; callers then restyle the selected tab, because this pass overwrites its colour.
     */
    private void updateTabStyles() {

        for (int i = 0; i < tabCount; i++) {

            View v = tabsContainer.getChildAt(i);

            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                // Text is drawn 2 px larger than textSize, so setTextSize(30) gives 32 px text.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 2);
                tab.setTypeface(typeface, typefaceStyle);
                tab.setTextColor(textColor);
                if (textAllCaps) {
                    tab.setAllCaps(true);
                }
            }
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        // 画指示器
        rectPaint.setColor(indicatorColor);
        // Nothing is drawn until selectedPosition names an existing tab.
        View currentTab = tabsContainer.getChildAt(this.selectedPosition);
        if (currentTab == null) {
            return;
        }
        // The indicator spans the selected tab, moved toward the next tab by positionOffset.
        // Example: current tab 0 to 200, next tab 200 to 400, offset 0.25 gives 50 to 250.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // The last tab has no next tab, so the indicator stays on it.
        if (positionOffset > 0f && selectedPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(this.selectedPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }

        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        // 画underline
        rectPaint.setColor(underlineColor);
        // The underline is drawn after the indicator, so where they overlap the underline colour
        // is on top.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
    }

    /**
     * Carries selectedPosition across state save and restore; writeToParcel and the Parcel
     * constructor must read and write the int in the same order after the superclass state.
     */
    static class SavedState extends BaseSavedState {
        int selectedPos;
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

        private SavedState(Parcel in) {
            super(in);
            selectedPos = in.readInt();
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPos);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState of this class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.selectedPos;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPos = selectedPosition;
        return savedState;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the pager's current item with no offset,
            // which corrects any partial scroll left by the last onPageScrolled.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // position is the page at the left of the visible area during a drag, so the indicator
            // moves from it toward position + 1.
            selectedPosition = position;
            PagerSlidingImageTabStrip.this.positionOffset = positionOffset;
            // Converts the fraction into pixels of the current tab's width. Example: 0.5 on a 233
            // px tab gives 116.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Only the previous and new tabs are restyled, so currentPosition must match the tab
            // last styled as selected.
            prevPosition = currentPosition;
            currentPosition = position;
            updateTabStyle(prevPosition, false);
            updateTabStyle(currentPosition, true);
        }
    }

    /**
     * Rebuilds every tab from the adapter, checking for IconProvider on each position. A text tab
     * calls toString on the page title, so getPageTitle must not return null. Scrolling is
     * deferred to the next layout pass, because tab edges are only known after layout.
     */
    public void populateTabs(int selectPos) {
        currentPosition = selectPos;
        selectedPosition = selectPos;
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {
            if (pager.getAdapter() instanceof IconProvider) {
                addIconTab(i, ((IconProvider) pager.getAdapter()).getIconUrl(i));
            } else {
                addTextTab(i, pager.getAdapter().getPageTitle(i).toString());
            }
        }
        updateTabStyles();
        updateTabStyle(selectedPosition, true);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so it runs once per populateTabs.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (pager != null) {
                    selectedPosition = pager.getCurrentItem();
                }
                // Clamps to the last tab. Example: 4 tabs and position 6 give 3; with no tabs this
                // gives -1, and scrollToChild returns early because tabCount is 0.
                selectedPosition = selectedPosition >= tabCount ? tabCount - 1 : selectedPosition;
                scrollToChild(selectedPosition, 0);
            }
        });

    }

    /**
     * Resolves both colours, restyles all tabs and then marks the current one as selected.
     */
    @SuppressWarnings("deprecation")
    public void setTextColorResource(int normalColorResId, int selectedColorResId) {
        textColor = getResources().getColor(normalColorResId);
        selectedTextColor = getResources().getColor(selectedColorResId);
        updateTabStyles();
        updateTabStyle(currentPosition, true);
    }

    /**
     * The value is in pixels, and updateTabStyles adds 2 px to it when applying.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
        updateTabStyle(currentPosition, true);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        tabBackgroundResId = 2131034180;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // setOnPageChangeListener keeps only one listener, so it replaces any listener set earlier
        // on this pager.
        pager.setOnPageChangeListener(pageListener);
        populateTabs(pager.getCurrentItem());
    }

    /**
     * Applied to text tabs only; the selected colour is reapplied afterwards.
     */
    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
        updateTabStyle(currentPosition, true);
    }

}
