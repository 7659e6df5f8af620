/*
 * Draws a horizontally scrolling row of tabs bound to a ViewPager, with a sliding indicator bar
 * and a thin underline painted beneath them. setViewPager must run first: it installs PageListener
 * and calls populateTabs, which builds one text or icon tab per adapter page inside tabsContainer.
 * While the user swipes, PageListener feeds currentPosition and positionOffset into scrollToTab
 * and onDraw, and when a page is selected it restyles the old and new tabs. Tab clicks only move
 * the pager, so selection changes through the listener. The style setters follow one pattern:
 * store the value, reset all text tabs, then restyle the selected tab.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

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
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import screen.ScreenUtils;

import java.util.Locale;
import java.util.Objects;
import app.images.NavigationUtils;

@SuppressLint("NewApi")
public class PagerViewTabStrip extends HorizontalScrollView {
    /**
     * Page count copied from the adapter in populateTabs; it stays 0 until then, which makes
     * onDraw and scrollToTab return early.
     */
    private int tabCount;//ViewPager的item数
    private final int tabCountHint = 3;

    /**
     * Index of the page at the left of the current swipe; onDraw starts the indicator at this tab.
     */
    private int currentPosition = 0;//当前页
    /**
     * Fraction from 0 to 1 of the swipe from currentPosition toward the next page, as reported by
     * onPageScrolled.
     */
    private float positionOffset = 0;//当前页偏移量百分比
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private final LinearLayout tabsContainer;
    private final LinearLayout.LayoutParams defaultTabLayoutParams;
    private final LinearLayout.LayoutParams expandedTabLayoutParams;
    private final Paint rectPaint;
    /**
     * Unlike currentPosition, this changes only in onPageSelected or populateTabs, and marks which
     * tab carries the selected text style.
     */
    private int selectedPosition;//当前被选中的页
    private Locale currentLocale;//本地信息

    private int indicatorColor = 0xFF666666;//底部指示器颜色
    private int underlineColor = 0x1A000000;//底部灰线颜色
    /**
     * Set by setTabPaddingLeftRight; when true, onDraw shrinks the indicator by tabPadding on each
     * side.
     */
    private boolean indicatorInset;//是否插入
    private boolean shouldExpand = false;//是否允许试填充模式
    private boolean textAllCaps = true;//所有tab是否支持全部大写

    /**
     * Gap in pixels kept to the left of the target tab when scrolling, so the previous tab stays
     * partly visible.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 6;
    private int underlineHeight = 2;
    private int tabPadding = 3;
    /**
     * Kept in dip, not pixels; every setTextSize call uses COMPLEX_UNIT_DIP.
     */
    private int tabTextSize = 15;
    private int tabTextColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * Last value passed to scrollTo, so repeated scrollToTab calls with the same target skip the
     * scroll.
     */
    private int lastScrollX = 0;
    private int tabBackgroundResId = R.drawable.common_transparent;
    /**
     * Both stay 0 until setTabBackgrounds; a selected id of 0 turns off background switching in
     * updateTabStyle.
     */
    private int normalTabBackgroundResId, selectedTabBackgroundResId;
    /**
     * -1 means unset; updateTabStyle changes the typeface only when both styles are set.
     */
    private int normalTypefaceStyle = -1;
    private int selectedTypefaceStyle = -1;
    private boolean textSizeChangeEnabled;

    /**
     * The order here fixes the indexes used in the constructor: 0 is textSize and 1 is textColor.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    public PagerViewTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public PagerViewTabStrip(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);//这是ScrollView重绘视图的属性，表示它将拉伸其Child组件以适应viewport的大小。
        setWillNotDraw(false);//确保viewGroup是否需要通过draw(Canvas)来绘制内容。。

        //初始化tab容器
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container fills the scroll view, and fillViewport stretches it to at least the
        // visible width, which lets weighted tabs in expand mode share that width.
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        //设置dp aspx的值
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dp defaults become pixels before the styled attributes are read, so every attribute
        // fallback below except the text size (kept in dip) is already in pixels. For example, at
        // density 2.0 scrollOffset 52 becomes 104px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        // This local 1dp value shadows the field; only dividerPaint's stroke width reads it, while
        // the field keeps the converted 2dp default.
        int underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);

        // 设置文本属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, TEXT_ATTRS);//获取控件text相关参数
        // The layout's textSize arrives in pixels and is turned back into dip to match
        // tabTextSize, e.g. 30px at density 2.0 gives 15; without the attribute the default of 15
        // stays.
        tabTextSize = typedArray.hasValue(0) ? Math.round(typedArray.getDimensionPixelSize(0, 0) / dm.density) : tabTextSize;
        tabTextColor = typedArray.getColor(1, tabTextColor);
        typedArray.recycle();

        // 如果已经设置了自定义属性，则使用自定义属性，否则使用默认属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);

        //indicatorColor
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        //underlineColor
        this.underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, this.underlineColor);
        //indicatorHeight
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        //underlineHeight
        this.underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, this.underlineHeight);
        //tabPadding
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPadding, tabPadding);
        //tabBackgroundResId
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        //shouldExpand
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        //scrollOffset
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        //textAllCaps 是否支持全部大写
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);

        // Each styled attribute read above falls back to the current field value, so an attribute
        // left unset keeps the pixel default computed earlier.
        a.recycle();
        //初始化画笔
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        Paint dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(underlineHeight);
        // 10 dp converted to pixels by NavigationUtils; it serves both as the gap after each tab
        // and inside the fixed tab width formula.
        int paddingLeft = 10;
        paddingLeft = NavigationUtils.dpToPx(context, paddingLeft);
        // The fixed tab width is (screenWidth - 4 * gap) / 4 * 1.1, with integer division before
        // the 1.1 factor; a 1080px screen and a 30px gap give (1080 - 120) / 4 = 240, then 264px,
        // so a little under four tabs fit on screen.
        int screenWidth = ScreenUtils.getScreenWidth(context);// 获取屏幕宽度
        // 初始化固定宽度的摆放参数
        defaultTabLayoutParams = new LinearLayout.LayoutParams(
                (int) ((screenWidth - paddingLeft * 4) / 4 * 1.1),
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Right margin only, so the gap follows each tab, the last one included.
        defaultTabLayoutParams.setMargins(0, 0, paddingLeft, 0);
        // 伸展tab摆放参数
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        //初始化本地信息
        if (currentLocale == null) {
            currentLocale = getResources().getConfiguration().locale;
        }
    }

    /**
     * 添加图标ImageButton
     *
     * @param position tab下标索引
     * @param resId    资源文件id
     */
    private void addIconTab(final int position, int resId) {
        // Icon tabs are plain ImageButtons; applyTabStyles and updateTabStyle skip them because
        // they are not TextViews.
        ImageButton tab = new ImageButton(getContext());
        tab.setImageResource(resId);
        addTab(position, tab);
    }

    /**
     * 添加tab到TabStrip
     *
     * @param position 添加的索引位置，即第几个tab
     * @param tab      要添加的tab对象
     */
    private void addTab(final int position, View tab) {
        // Every tab shares one of the two LayoutParams objects, chosen by shouldExpand when the
        // tab is added; expanded tabs get width 0 and weight 1, so they split the container width
        // equally.
        tab.setFocusable(true);
        // position is captured when the tab is created, so a click always refers to the index used
        // in populateTabs.
        tab.setOnClickListener(v -> PagerViewTabStrip.this.selectTab(position, v));
        // tabPadding is read only here, so changing the field later does not alter the padding of
        // tabs that already exist.
        tab.setPadding(this.tabPadding, 0, this.tabPadding, 0);// Set padding
        // 将tab添加到tabsContainer容器中
        this.tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);// 是否填充整个屏幕的宽度来均分
    }

    /**
     * 跟新所有文字样式（textColor）
     */
    public void applyTabStyles() {
        // This resets every text tab to the unselected look, the selected one included.
        // populateTabs and the setters reapply the selected style afterward. Icon tabs are skipped.
        int tabCount = this.tabCount;
        for (int i = 0; i < tabCount; i++) {
            View view = this.tabsContainer.getChildAt(i);
            if (view instanceof TextView) {
                TextView tab = (TextView) view;
                // Size is given in dip, matching how tabTextSize is stored.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.tabTextSize);// 设置tab的字体大小
                Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                tab.setTypeface(typeface);//设置样式
                tab.setTextColor(this.tabTextColor);// 设置tab字体颜色
                if (textAllCaps) {
                    tab.setAllCaps(true);
                }
            }
        }

    }

    /**
     * 跟新文字样式（sizeColor,size）
     *
     * @param position   改变的position索引
     * @param isSelected 是否选中这个tab
     */
    @SuppressLint("WrongConstant")
    private void updateTabStyle(int position, boolean isSelected) {
        if (this.tabsContainer == null)
            return;
        // getChildAt returns null for an index outside the children, which fails the instanceof
        // check, so such a position is ignored.
        View childAt = this.tabsContainer.getChildAt(position);
        if (childAt instanceof TextView) {
            TextView view = (TextView) childAt;
            view.setTextColor(isSelected ? selectedTextColor : tabTextColor);
            if (selectedTabBackgroundResId != 0) {
                view.setBackgroundResource(isSelected ? selectedTabBackgroundResId : normalTabBackgroundResId);
            }
            if (this.selectedTypefaceStyle != -1 && this.normalTypefaceStyle != -1) {
                view.setTypeface(isSelected ?
                        Typeface.defaultFromStyle(selectedTypefaceStyle) :
                        Typeface.defaultFromStyle(normalTypefaceStyle));
            }
            // setTypefaceStyle enables this when the two styles differ; the selected tab then
            // grows by 2 dip, e.g. from 15 to 17.
            if (this.textSizeChangeEnabled) {
                if (isSelected) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.tabTextSize + 2);
                } else {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.tabTextSize);
                }
            }
        }
    }

    /**
     * 设置文字换行,避免显示隐藏的问题
     */
    private void setupTabText(TextView textView, String content) {
        // The text is set only when the posted task runs, so the tab shows no text until then.
        StringBuilder stringBuilder = new StringBuilder(content);
        // Deferred so that the TextView has been measured; before layout getWidth returns 0.
        textView.post(() -> {
            insertLineBreaks(textView, content, stringBuilder);
        });
    }

    //根据文字长度和显示区域 插入换行符,避免折行和隐藏算法的问题
    private void insertLineBreaks(TextView textView, String content, StringBuilder stringBuilder) {
        // Approximate characters per line, found by dividing the width by the text size in pixels,
        // e.g. 300px wide at 45px text gives 6; each character is treated as a square of the text
        // size.
        int contentWidth = (int) (textView.getWidth() / textView.getTextSize());
        int length = content.length();
        // Text shorter than one line, or longer than 9 characters, is left unbroken and centered;
        // maxLines 3 and the end ellipsis handle any overflow.
        if (length < contentWidth || length > 9) {
            textView.setGravity(Gravity.CENTER);
        } else if (length == contentWidth) {
            // Text of exactly one line's length gets a newline appended at its end.
            stringBuilder.insert(length, "\n");
        } else if (length % 3 == 0) {
            for (int i = 1; i < length / 3; i++) {
                int position = 3 * i;
                if (i != 1)
                    position++;
                stringBuilder.insert(position, "\n");
            }
        }
        textView.setText(stringBuilder.toString());
    }

    /**
     * 添加文本到标签。
     *
     * @param position tab下标索引
     * @param content  the title text to show
     */
    private void addTextTab(final int position, String content) {
        TextView textView = new TextView(getContext());
        //居中
        textView.setGravity(Gravity.CENTER);
        //超出省略号
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(3);
        //设置文字
        setupTabText(textView, content);
        // 把textView添加到tab
        addTab(position, textView);
    }

    /**
     * 滚动tab到指定的位置
     *
     * @param position tab下标索引
     * @param offset   偏移量
     */
    private void scrollToTab(int position, int offset) {
        int tabCount = this.tabCount;
        // With no tabs there is no child to measure, so nothing scrolls.
        if (tabCount == 0) {
            return;
        }
        // The target is the tab's left edge plus the swipe progress in pixels.
        int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab with no offset scrolls exactly to 0; otherwise scrollOffset stays visible
        // before the tab, e.g. left 600 with scrollOffset 104 gives 496.
        if (position > 0 || offset > 0) {
            newScrollX -= this.scrollOffset;// 减去偏移量
        }
        if (newScrollX != this.lastScrollX) {
            this.lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);//滚动到 
        }
    }

    /**
     * 滚动到点击的tab
     *
     * @param position 点击的tab下标
     * @param tabView  点击的tab
     */
    private void selectTab(int position, View tabView) {
        // This only moves the pager; the resulting onPageSelected updates selectedPosition and the
        // tab styles.
        pager.setCurrentItem(position);// 使用ViewPager的setCurrentItem函数,实现了滚动到制定的页
    }

    /**
     * 绘制自己和孩子,绘制底部灰线和底部指示器
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before populateTabs has set tabCount.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int tabHeight = getHeight();// 获取height
        // draw indicator line
        rectPaint.setColor(indicatorColor);
        // currentPosition must be a valid child index; populateTabs and PageListener take it from
        // the pager.
        View currentTab = this.tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft(); // tab的left
        float lineRight = currentTab.getRight(); // tab的right
        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = this.tabsContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            // Linear blend toward the next tab, e.g. offset 0.25 with lefts 0 and 300 gives 75.
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);// 更新left
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);// 更新right
        }
        // draw底部指示器line
        if (!indicatorInset) {
            // The indicator fills the bottom indicatorHeight pixels of the strip.
            canvas.drawRect(lineLeft, tabHeight - indicatorHeight, lineRight, tabHeight, rectPaint);
        } else {
            canvas.drawRect(lineLeft + tabPadding, tabHeight - indicatorHeight, lineRight - tabPadding, tabHeight,
                    rectPaint);
        }
        // 绘制底部灰线
        rectPaint.setColor(underlineColor);
        // The underline is drawn after the indicator, so where they overlap its color lies on top;
        // it spans the whole container width, not just the visible part.
        canvas.drawRect(0, tabHeight - underlineHeight, tabsContainer.getWidth(), tabHeight, rectPaint);

    }

    /**
     * 恢复保存的状态
     *
     * @param parcelable 保存view状态的parcelable对象
     */
    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Assumes the state came from onSaveInstanceState; only currentPosition is restored, while
        // selectedPosition and the styles come from populateTabs.
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.savedPosition;
        requestLayout();//父控件告诉子控件，你的大小变了，你重新测量一下吧。
    }

    /**
     * 保存现有的状态,对view进行存储
     *
     * @return 返回客户View的父SavedState对象
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // The indicator position is the only value stored besides the superclass state.
        savedState.savedPosition = currentPosition;
        return savedState;
    }

    /**
     * 设置tab是否支持扩展屏幕的宽度来均分，
     *
     * @param shouldExpand true表示扩展，fase表示不扩展
     */
    public void setShouldExpand(boolean shouldExpand) {
        // Only tabs added afterwards are affected, because addTab chooses the LayoutParams at the
        // moment each tab is added.
        this.shouldExpand = shouldExpand;
        requestLayout();//父控件告诉子控件，你的大小变了，你重新测量一下吧。
    }

    /**
     * 设置tab的左右padding值
     *
     * @param tabPadding 具体的值
     */
    public void setTabPaddingLeftRight(int tabPadding) {
        this.tabPadding = tabPadding;
        // Turns on the inset indicator, so the bar lines up with the padded text.
        indicatorInset = true;
        applyTabStyles();
        // The reset in applyTabStyles also hits the selected tab, so its selected style is
        // reapplied here.
        updateTabStyle(selectedPosition, true);
    }

    /**
     * 关联对应的viewpager的关键方法
     *
     * @param pager viewTabStrip对应的ViewPager
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        tabBackgroundResId = R.drawable.common_transparent;//为tab设置点击灰色背景
        // The adapter must be set before binding, because populateTabs reads its count and titles.
        if (pager.getAdapter() == null) {// 判断是否设置了adapter
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This uses the single-listener setter, so a listener set the same way elsewhere is
        // replaced.
        pager.setOnPageChangeListener(pageListener);// 为ViewPager设置滚动Listenr
        populateTabs(pager.getCurrentItem());// 创建tab
    }

    /**
     * 创建tab
     *
     * @param initialPosition 当前tab的position
     */
    public void populateTabs(int initialPosition) {
        // pager must already be stored by setViewPager, since its adapter is read below.
        this.selectedPosition = initialPosition;
        this.currentPosition = initialPosition;
        // Old tabs are removed, so repeated calls rebuild the row instead of appending to it.
        tabsContainer.removeAllViews();// 清空所有初始化的item
        this.tabCount = Objects.requireNonNull(pager.getAdapter()).getCount();
        // 遍历创建tab
        for (int i = 0; i < tabCount; i++) {
            // 如果设置了图标图标，则添加IconTab
            if (pager.getAdapter() instanceof PagerSlidingTabStrip.IconProvider) {
                // An adapter implementing IconProvider gets an icon tab for every page; otherwise
                // each page title becomes a text tab, and a null title makes requireNonNull throw
                // NullPointerException.
                addIconTab(i, ((PagerSlidingTabStrip.IconProvider) pager.getAdapter()).getIconResId(i));
            } else {// 添加带有文字的tab
                addTextTab(i, Objects.requireNonNull(pager.getAdapter().getPageTitle(i)).toString());
            }
        }
        this.applyTabStyles();
        updateTabStyle(currentPosition, true);
        // Tab left edges are 0 until layout, so the first scroll waits for the next global layout,
        // and the listener removes itself so it runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (pager != null)
                    currentPosition = pager.getCurrentItem();
                // Clamps to the last tab if the pager reports a position beyond the tab count;
                // with zero tabs this gives -1, but scrollToTab returns before using it.
                currentPosition = (currentPosition >= tabCount ? tabCount - 1 : currentPosition);
                scrollToTab(currentPosition, 0);
            }
        });
    }

    /**
     * @description 内部监听ViewPager页面改变的回调接口
     */
    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Both fields are read by onDraw during the redraw that invalidate triggers below.
            currentPosition = position;
            PagerViewTabStrip.this.positionOffset = positionOffset;
            // The pixel offset is the swipe fraction times the current tab's width, e.g. 0.5 of a
            // 264px tab gives 132.
            scrollToTab(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();//重新绘制tabstrip
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip snaps to the pager's final page with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                //滚动到指定位置
                scrollToTab(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The previous selection is restyled as unselected before the new tab gets the
            // selected style.
            int oldSelectedPosition = selectedPosition;
            selectedPosition = position;

            // 改变以前selected的tab的样式--没选中
            updateTabStyle(oldSelectedPosition, false);//取消显示正大
            // 改变现在selected的tab的样式--选中
            updateTabStyle(selectedPosition, true);//显示正大
        }
    }

    /**
     * @description SavedState
     */
    static class SavedState extends BaseSavedState {
        int savedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the values in the same order writeToParcel writes them: superclass state first,
         * then savedPosition.
         */
        private SavedState(Parcel in) {
            super(in);
            savedPosition = in.readInt();
        }

        /**
         * The Parcelable contract requires this creator to rebuild SavedState from a Parcel.
         */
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
            dest.writeInt(savedPosition);
        }

    }

    /**
     * 设置tab下面的指示器文字颜色
     *
     * @param normalColor   正常文字
     * @param selectedColor 选中文字
     */
    public void setTabTextColors(int normalColor, int selectedColor) {
        // The arguments are color resource ids, which are resolved to color values here.
        tabTextColor = ContextCompat.getColor(getContext(), normalColor);
        selectedTextColor = ContextCompat.getColor(getContext(), selectedColor);

        applyTabStyles();
        updateTabStyle(selectedPosition, true);
    }

    /**
     * 设置字体效果
     *
     * @param normalTypefaceStyle   未选中时的字体样式
     * @param selectedTypefaceStyle 选中时的字体样式
     */
    public void setTypefaceStyle(int normalTypefaceStyle, int selectedTypefaceStyle) {
        this.normalTypefaceStyle = normalTypefaceStyle;
        this.selectedTypefaceStyle = selectedTypefaceStyle;
        // Differing styles also turn on the 2 dip size increase for the selected tab.
        textSizeChangeEnabled = normalTypefaceStyle != selectedTypefaceStyle;
        applyTabStyles();
        updateTabStyle(selectedPosition, true);
    }

    /**
     * Tab backgrounds: selectedResId for the selected tab, normalResId for the others.
     */
    public void setTabBackgrounds(int normalResId, int selectedResId) {
        // These are only stored; they take effect the next time updateTabStyle runs, for example
        // on a page change or another style setter.
        normalTabBackgroundResId = normalResId;
        selectedTabBackgroundResId = selectedResId;
    }

    /**
     * Tab text size in dip.
     */
    public void setTextSize(int textSize) {
        // The value is in dip and is reapplied to every text tab.
        tabTextSize = textSize;
        applyTabStyles();
        updateTabStyle(selectedPosition, true);
    }
}
