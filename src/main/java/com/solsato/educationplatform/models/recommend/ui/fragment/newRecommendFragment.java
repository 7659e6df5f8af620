package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import app.codec.AppHelper;

import app.base.BaseFragment;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bean.CourseInfo;
import com.solsato.educationplatform.bean.LabelValue;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.BannerListResponse;
import com.solsato.educationplatform.net.resp.CourseInfoResp;
import com.solsato.educationplatform.net.resp.GetHomeDataResponse;
import com.solsato.educationplatform.net.resp.GetIndexNavResponse;
import com.solsato.educationplatform.net.resp.GetNavigationItemResponse;
import com.solsato.educationplatform.net.resp.GetURLSchemeListResponse;
import com.solsato.educationplatform.net.resp.HomeNavTitleResponse;
import com.solsato.educationplatform.net.resp.HomeNewsCardResp;
import com.solsato.educationplatform.net.resp.HomeNewsShareResp;
import com.solsato.educationplatform.net.resp.IndexNavDTO;
import com.solsato.educationplatform.net.resp.ItemBean;
import com.solsato.educationplatform.net.resp.SystemMsgResp;
import com.solsato.educationplatform.net.resp.ToolsCardResp;
import com.solsato.educationplatform.net.resp.VideoContResp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.util.AccountHelper;
import app.util.BadgeHelper;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.course2.TimeUtils;

import app.codec.SettingsStore;

import app.home.adapter.BannerAdapter;
import app.home.adapter.CourseGridAdapter;
import app.home.adapter.NavigationBackgroundAdapter;
import app.home.adapter.NavigationGridAdapter;
import app.home.adapter.NewsCardAdapter;
import app.home.adapter.ToolCardAdapter;

import screen.ScreenUtils;

import app.images.NavigationUtils;

public class newRecommendFragment extends BaseFragment {
    /**
     * Delay in ms between automatic page changes, used by both pagers.
     */
    private final static int SCROLL_DELAY_TIME = 6000;
    private List<ItemBean> adBannerItems;
    private List<VideoContResp> videoItems;
    @BindView(R.id.smart_refresh_layout)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout smart_refresh_layout;
    @BindView(R.id.lLyt_shopcart_empty)
    @SuppressLint("NonConstantResourceId")
    View lLyt_shopcart_empty;
    @BindView(R.id.navigation_header_container)
    @SuppressLint("NonConstantResourceId")
    LinearLayout navigation_header_container;
    LinearLayout contentContainer;
    TextView tvMsgDot;
    /**
     * Banner pager index including the wrap copies; refreshBannerIndicators rewrites it as a real
     * index.
     */
    private long bannerPosition = 0;
    private long newsPosition = 0;
    private int bannerIndicatorIndex = 0;
    private ViewPager newsPager;
    private List<View> bannerViews;
    private List<View> newsViews;
    public LinearLayout bannerIndicatorLayout;
    public ViewPager bannerPager;
    private List<LabelValue> navItems;
    private Handler bannerHandler = new Handler(Looper.getMainLooper());
    private Handler newsHandler = new Handler(Looper.getMainLooper());
    private Runnable bannerAutoRunnable;
    private Runnable newsAutoRunnable;
    private boolean bannerScrolling = false;
    private boolean newsScrolling = false;
    /**
     * Static, so it keeps the last captured density across instances; dpToPx reads it.
     */
    public static float displayDensity;
    private List<GetNavigationItemResponse> navFiveItems;
    private List<GetNavigationItemResponse> navFourItems;
    private List<SystemMsgResp> msgItems;
    private List<HomeNewsCardResp> hotNewsExtraCards;
    private List<HomeNewsCardResp> hotNewsCards;
    private List<HomeNewsShareResp> shareNewsExtraCards;
    private List<HomeNewsShareResp> shareNewsCards;
    private List<ToolsCardResp> treasureCards;
    private List<ToolsCardResp> toolCards;
    private CourseInfo bulletNotice;
    private List<CourseInfoResp> freeCourses;
    private List<CourseInfoResp> newCourses;
    private int msgCount;
    public final Runnable msgBadgeRunnable = new MsgBadgeRunnable();
    private void bindSectionHeader(View itemOrSection, HomeNavTitleResponse resp) {
        TextView tvTitle = itemOrSection.findViewById(R.id.tv_common_title);
        LinearLayout container = itemOrSection.findViewById(R.id.ll_common_title);
        TextView tvSubTitle = itemOrSection.findViewById(R.id.tv_common_subtitle);
        if (!TextUtils.isEmpty(resp.getSubName())) {
            tvSubTitle.setText(resp.getSubName());
            tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        ImageView ivIcon = (ImageView) itemOrSection.findViewById(R.id.iv_common_icon);
        if (!TextUtils.isEmpty(resp.getIcon())) {
            // The header background depends on whether an icon is present.
            container.setBackgroundResource(R.drawable.gradient_rounded_with_fixed_colors);
            String imageUrl = resp.getIcon();
            // A protocol-relative icon URL starting with // gets https: so Glide receives a full
            // URL.
            if (imageUrl != null && imageUrl.startsWith("//")) {
                imageUrl = "https:" + imageUrl;
            }
            Glide.with(itemOrSection.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIcon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            container.setBackgroundResource(R.drawable.rounded_step_op);
            ivIcon.setVisibility(View.GONE);
        }
        tvTitle.setText(resp.getName());
        LinearLayout llMore = itemOrSection.findViewById(R.id.ll_common_more);
        // 可根据需要设置点击事件
        llMore.setTag(resp);
        llMore.setOnClickListener(this::onSectionMoreClick);
    }

    @SuppressLint("InflateParams")
    private void refreshNavigationGrid(String navType) {
        // Each navigation type has its own tag, so refreshing one grid leaves the other in place.
        // The type strings must match the codes used in handleSection exactly.
        if(navType.equals("navi_five")){
            View prev = contentContainer.findViewWithTag("menuLineTypePage");
            contentContainer.removeView(prev);
            if (navFiveItems != null && navFiveItems.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_navigation5, null);
                view.setTag("menuLineTypePage");
                GridView gridView = view.findViewById(R.id.gridView5);
                NavigationGridAdapter adapter = new NavigationGridAdapter(getActivity(), navFiveItems);
                gridView.setSelector(android.R.color.transparent);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this::onNavFiveItemClick);
                contentContainer.addView(view);
            }
        }

        if(navType.equals("nav_four")){
            View prev = contentContainer.findViewWithTag("menuGridTypePage");
            contentContainer.removeView(prev);
            if (navFourItems != null && navFourItems.size() > 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_navigation4, null);
                view.setTag("menuGridTypePage");
                GridView gridView = view.findViewById(R.id.gridView4);
                NavigationBackgroundAdapter adapter = new NavigationBackgroundAdapter(getActivity(), navFourItems);
                gridView.setSelector(android.R.color.transparent);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this::onNavFourItemClick);
                contentContainer.addView(view);
            }

        }
    }

    private void addSearchHeader(String jifenUrl,String msgUrl,String searchUrl) {
        View prev = navigation_header_container.findViewWithTag("searchTypePage");
        navigation_header_container.removeView(prev);
        View searchView = LayoutInflater.from(getActivity()).inflate(R.layout.item_top_search, null);
        searchView.setTag("searchTypePage");
        EditText searchEditText = searchView.findViewById(R.id.et_search);
        LinearLayout ll_jifen = searchView.findViewById(R.id.ll_jifen);
        ImageView guanzhu= searchView.findViewById(R.id.guanzhu);
        ImageView msg= searchView.findViewById(R.id.msg);
        // Each header entry is hidden when its URL is empty; guanzhu opens msgUrl.
        if (TextUtils.isEmpty(jifenUrl)) {
            ll_jifen.setVisibility(View.GONE);
        }else {
            ll_jifen.setVisibility(View.VISIBLE);
            ll_jifen.setOnClickListener(v -> onPointsGiftClick(jifenUrl, v));
        }
        if (TextUtils.isEmpty(searchUrl)) {
            searchEditText.setVisibility(View.GONE);
        }else {
            searchEditText.setVisibility(View.VISIBLE);
            searchEditText.setOnClickListener(v -> onCourseSearchClick(searchUrl, v));
        }
        if (TextUtils.isEmpty(msgUrl)) {
            guanzhu.setVisibility(View.GONE);
        }else {
            guanzhu.setVisibility(View.VISIBLE);
            guanzhu.setOnClickListener(v -> onGuanzhuClick(msgUrl, v));
        }
        navigation_header_container.addView(searchView);
    }

    @SuppressLint("ResourceAsColor")
    private void showShareNews(HomeNavTitleResponse resp) {
        View prev = contentContainer.findViewWithTag("shareNewsTypePage");
        contentContainer.removeView(prev);
        // The section shows when either list has entries, but both lists are iterated below, so
        // both must be non-null.
        if (shareNewsCards != null && shareNewsCards.size() > 0 || shareNewsExtraCards != null && shareNewsExtraCards.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.item_share_news2, null);
            view.setTag("shareNewsTypePage");
            bindSectionHeader(view, resp);
            LinearLayout extraLayout = view.findViewById(R.id.mecun2);
            extraLayout.removeAllViews();
            shareNewsExtraCards.forEach(card -> addShareNewsItem(inflater, extraLayout, card));
            LinearLayout indexLayout = view.findViewById(R.id.mecun1);
            indexLayout.removeAllViews();
            shareNewsCards.forEach(card -> addShareNewsIndexItem(inflater, indexLayout, card));
            contentContainer.addView(view);
        }
    }

    private void showToolSection(HomeNavTitleResponse resp) {
        View prev = contentContainer.findViewWithTag("toolsTypePage");
        contentContainer.removeView(prev);
        View sectionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tools_section, null);
        sectionView.setTag("toolsTypePage");
        bindSectionHeader(sectionView, resp);
        GridView toolsGridView = sectionView.findViewById(R.id.treaGridView);
        LinearLayout layout = sectionView.findViewById(R.id.treaLayout);
        if (toolCards != null && toolCards.size() > 0) {
            toolsGridView.setVisibility(View.VISIBLE);
            ToolCardAdapter adapter = new ToolCardAdapter(getActivity(), toolCards);
            toolsGridView.setAdapter(adapter);
            toolsGridView.setOnItemClickListener(this::onToolItemClick);
        } else {
            toolsGridView.setVisibility(View.GONE);
        }
        if (treasureCards != null && treasureCards.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            treasureCards.forEach(card -> {
                addToolCard(layout, card);
            });
        } else {
            layout.setVisibility(View.GONE);
        }
        // The section is added only if either part has entries; the old copy is removed either
        // way.
        if ((toolCards != null && toolCards.size() > 0) || (treasureCards != null && treasureCards.size() > 0)) {
            contentContainer.addView(sectionView);
        }

    }

    private void showVideoSection(HomeNavTitleResponse resp) {
        View prev = contentContainer.findViewWithTag("videoTypePage");
        contentContainer.removeView(prev);
        if (videoItems != null && videoItems.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View sectionView = inflater.inflate(R.layout.item_video_section, null);
            sectionView.setTag("videoTypePage");
            bindSectionHeader(sectionView, resp);
            LinearLayout layout = sectionView.findViewById(R.id.mecun3);
            layout.removeAllViews();
            videoItems.forEach(card -> {
                addVideoItem(inflater, layout, card);
            });
            contentContainer.addView(sectionView);
        }
    }

    @SuppressLint({"InflateParams", "CutPasteId"})
    private void showBanner(List<ItemBean> items) {
        View prev = contentContainer.findViewWithTag("bannerTypePage");
        contentContainer.removeView(prev);
        if (items != null && items.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View bannerRoot = inflater.inflate(R.layout.item_banner, null);
            bannerRoot.setTag("bannerTypePage");
            if (bannerViews == null) {
                bannerViews = new ArrayList<>();
            }

            // 无限轮播实际条目=原始列表的首尾各加一个
            ItemBean itemStart = items.get(items.size() - 1);
            ItemBean itemEnd = items.get(0);
            // For the infinite loop the list gains a copy of its last item in front and of its
            // first item at the end, so [A, B, C] becomes [C, A, B, C, A]. That gives five pages
            // for three real ones. This edits the caller's list in place, so each call needs a
            // freshly built list; handleSection rebuilds adBannerItems before every showAdBanner.
            items.add(0, itemStart);
            items.add(itemEnd);

            int loopCount = items.size();
            // Page views are kept across refreshes and only touched when their count differs from
            // the wrapped list size. Each newly inflated page is tagged with its loop index.
            if (bannerViews.size() != loopCount) {
                // Here bannerIndicatorLayout still refers to the previous banner's dot row,
                // because the new one is looked up further down. On the first banner it is null
                // and this refresh is skipped.
                if (bannerIndicatorLayout != null) {
                    refreshBannerIndicators(items);
                }
                // 删除多余
                for (int i = loopCount - 1; i < bannerViews.size(); i++) {
                    bannerViews.remove(i);
                }
                // 补充不足
                for (int i = bannerViews.size() - 1; i < loopCount; i++) {
                    View v = inflater.inflate(R.layout.item_num, null);
                    v.setTag(i);
                    bannerViews.add(v);
                }
            }

            bannerPager = bannerRoot.findViewById(R.id.banner_pager);
            bannerIndicatorLayout = bannerRoot.findViewById(R.id.lLyt_banner_circle);
            // 动态调整banner的宽和高，以及两边的margin
            int bannerWidth = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.85);
            // The banner takes 85% of the screen width at a 641:262 aspect. On a 1080 px screen
            // that is 918 x 375 px, with 81 px of margin on each side.
            int bannerHeight = bannerWidth * 262 / 641;
            int horizontalMargin = (ScreenUtils.getScreenWidth(getActivity()) - bannerWidth) / 2;

            ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(bannerWidth, bannerHeight);
            } else {
                params.width = bannerWidth;
                params.height = bannerHeight;
            }
            bannerPager.setLayoutParams(params);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) bannerPager.getLayoutParams();
            marginParams.setMargins(horizontalMargin, marginParams.topMargin, horizontalMargin, marginParams.bottomMargin);
            bannerPager.setLayoutParams(marginParams);

            bannerPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View view, float position) {
                    // absPos is 1 for the centered page and 0 one page away, so neighbours shrink
                    // to 90% and fade to 60% alpha. Halfway, at position 0.5, scale is 0.95 and
                    // alpha 0.8. Pages within one page of center shift by only 1% of their width
                    // per page of offset.
                    float absPos = 1 - Math.abs(position);
                    view.setScaleX(0.9f + absPos * 0.1f);
                    view.setScaleY(0.9f + absPos * 0.1f);
                    view.setAlpha(0.6f + absPos * 0.4f);
                    int pagerWidth = view.getWidth();
                    if (position < -1f) {
                        view.setTranslationX(-pagerWidth);
                    } else if (position <= 1f) {
                        view.setTranslationX(-position * pagerWidth * 0.01f);
                    } else {
                        view.setTranslationX(pagerWidth);
                    }
                }
            });
            BannerAdapter adapter = new BannerAdapter(getActivity(), bannerViews, items);
            bannerPager.setAdapter(adapter);

            bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (items.isEmpty())return;
                    bannerPosition = position;
                    // Maps the pager index to a dot index. The last copy maps to 0 and inner pages
                    // shift down by one, so page 2 of [C, A, B, C, A] lights dot 1. An index with
                    // no matching dot gives a null child; the update is then skipped and
                    // bannerIndicatorIndex keeps its old value.
                    int curIndex = position == items.size() - 1 ? 0 : (position == 0 ? items.size() - 1 : position - 1);
                    ImageView selectedDot = (ImageView) bannerIndicatorLayout.getChildAt(curIndex);
                    ImageView previousDot = (ImageView) bannerIndicatorLayout.getChildAt(bannerIndicatorIndex);
                    if (selectedDot == null || previousDot == null) return;
                    previousDot.setBackgroundResource(R.drawable.indicator_normal);
                    selectedDot.setBackgroundResource(R.drawable.indicator_selected);
                    bannerIndicatorIndex = curIndex;
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    switch (i) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            if (bannerPosition == Objects.requireNonNull(bannerPager.getAdapter()).getCount() - 1) {
                                // When scrolling settles on a copy page, jump without animation to
                                // the real page it duplicates. With five pages, index 4 jumps to 1
                                // and index 0 jumps to 3. Doing this only at idle keeps the swap
                                // from showing mid-swipe.
                                bannerPager.setCurrentItem(1, false);
                            } else if (bannerPosition == 0) {
                                bannerPager.setCurrentItem(bannerPager.getAdapter().getCount() - 2, false);
                            }
                            // Auto scroll restarts on every settle and stops on drag, so a user's
                            // swipe restarts the full 6000 ms wait.
                            startBannerAutoScroll();
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopBannerAutoScroll();
                            break;
                    }
                }
            });

            // Runs after the new dot row is looked up, so the dots are built inside this banner's
            // layout.
            refreshBannerIndicators(items);

            bannerPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The offscreen limit is set once after the first layout pass. The listener
                    // then removes itself so it does not run on every later layout.
                    bannerPager.setOffscreenPageLimit(4);
                    bannerPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // The runnable reschedules itself every SCROLL_DELAY_TIME while the pager has an
            // adapter, and it never clears bannerScrolling. startBannerAutoScroll relies on that
            // flag so it does not start a second chain.
            stopBannerAutoScroll();
            bannerAutoRunnable = new Runnable() {
                @Override
                public void run() {
                    if (bannerPager != null && bannerPager.getAdapter() != null) {
                        int curr = bannerPager.getCurrentItem();
                        bannerPager.setCurrentItem(curr + 1, true);
                        bannerHandler.postDelayed(this, SCROLL_DELAY_TIME);
                    }
                }
            };
            contentContainer.addView(bannerRoot);
            startBannerAutoScroll();
        }
    }

    private void onBulletClick(View view) {
        String url = (String) view.getTag();
        NavigationUtils.openWebview(getActivity(), url, "", "");
    }

    /**
     * A link starting with // gets https: prepended. When it has a query, everything from the
     * first &uids on is cut, so page?id=5&uids=9 opens page?id=5. A link that TimeUtils.isEmpty
     * reports as empty opens nothing.
     */
    private void onFreeCourseItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseGridAdapter adapter = (CourseGridAdapter) parent.getAdapter();
        List<CourseInfoResp> menuBeans = adapter.getData();
        if (menuBeans == null || menuBeans.isEmpty()) {
            return;
        }
        CourseInfoResp place = menuBeans.get(position);
        String url = place.getDetailUrl();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (TimeUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("?")) {
            String urlWithoutUids = url.split("&uids")[0];
            NavigationUtils.openWebview(getActivity(), urlWithoutUids, "");
        } else {
            NavigationUtils.openWebview(getActivity(), url, "");
        }
    }

    /**
     * Same link handling as onFreeCourseItemClick.
     */
    private void onNewCourseItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseGridAdapter adapter = (CourseGridAdapter) parent.getAdapter();
        List<CourseInfoResp> menuBeans = adapter.getData();
        if (menuBeans == null || menuBeans.isEmpty()) {
            return;
        }
        CourseInfoResp place = menuBeans.get(position);
        String url = place.getDetailUrl();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (TimeUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("?")) {
            String urlWithoutUids = url.split("&uids")[0];
            NavigationUtils.openWebview(getActivity(), urlWithoutUids, "");
        } else {
            NavigationUtils.openWebview(getActivity(), url, "");
        }
    }

    private void onMsgItemClick(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        String url = tag.toString();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        NavigationUtils.openWebview(getActivity(), url, "");
    }

    private void addMsgItem(LayoutInflater inflater, LinearLayout layout, SystemMsgResp resp) {
        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_mes, layout, false);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        tvTitle.setText(resp.getMsgTitle());
        // The link is kept in the title's tag for onMsgItemClick.
        tvTitle.setTag(resp.getLinkUrl());
        tvTitle.setOnClickListener(this::onMsgItemClick);
        layout.addView(itemView);
    }

    private void onNavTagClick(View view) {
        String url= (String) view.getTag();
        // An entry whose value is "0" opens nothing; showNavSection draws those labels bold.
        if (!Objects.equals(url, "0"))
            NavigationUtils.openWebview(getActivity(), url, "", "");
    }

    private void onSectionMoreClick(View view) {
        HomeNavTitleResponse resp = (HomeNavTitleResponse) view.getTag();
        String url = resp.getMoreDetailUrl();
        String title = resp.getName();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        NavigationUtils.openWebview(getActivity(), url, title);
    }

    private void onNavFiveItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavigationGridAdapter adapter = (NavigationGridAdapter) parent.getAdapter();
        List<GetNavigationItemResponse> menuBeans = navFiveItems;
        if (menuBeans == null || menuBeans.isEmpty()) {
            return;
        }
        GetNavigationItemResponse place = menuBeans.get(position);
        openNavItem(place);
    }

    private void onNavFourItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavigationBackgroundAdapter adapter = (NavigationBackgroundAdapter) parent.getAdapter();
        List<GetNavigationItemResponse> menuBeans = navFourItems;
        if (menuBeans == null || menuBeans.isEmpty()) {
            return;
        }
        GetNavigationItemResponse place = menuBeans.get(position);
        openNavItem(place);
    }

    /**
     * Same link handling as onFreeCourseItemClick, reading the link from the response in the
     * view's tag.
     */
    private void onShareNewsClick(View imageView) {
        Object tag = imageView.getTag();
        HomeNewsShareResp imageSrc = (HomeNewsShareResp) tag;
        String url = imageSrc.getLinkUrl();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (TimeUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("?")) {
            String urlWithoutUids = url.split("&uids")[0];
            NavigationUtils.openWebview(getActivity(), urlWithoutUids, "");
        } else {
            NavigationUtils.openWebview(getActivity(), url, "");
        }
    }

    private void addShareNewsItem(LayoutInflater inflater, LinearLayout layout, HomeNewsShareResp resp) {
        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_share_news_item2, layout, false);
        // 绑定新闻标题
        TextView titleTextView = itemView.findViewById(R.id.tv_news_man_title);
        // 绑定日期
        TextView dateTextView = itemView.findViewById(R.id.tv_news_man_report_date);
        // 绑定人名
        TextView shareNameTextView = itemView.findViewById(R.id.tv_news_man_share_name);
        TextView shareCollaboratorTextView = itemView.findViewById(R.id.tv_news_man_share_collaborator);
        // 绑定图标
        ImageView iconImageView = itemView.findViewById(R.id.iv_news_art_icon);
        // 设置文本内容到对应的TextView
        titleTextView.setText(resp.getName());
        dateTextView.setText(resp.getSubName());
        shareNameTextView.setText(resp.getTag());
        shareCollaboratorTextView.setText(resp.getTeacherName());
        String imageUrl = resp.getDetailUrl();
        if (imageUrl != null && imageUrl.startsWith("//")) {
            imageUrl = "https:" + imageUrl;
        }
        // 绑定图片
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16));
        Glide.with(itemView.getContext()).load(imageUrl).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconImageView);
        // The response is tagged on both icon and item, but only item clicks open the link.
        iconImageView.setTag(resp);
        itemView.setTag(resp);
        itemView.setOnClickListener(this::onShareNewsClick);
        layout.addView(itemView);
    }

    /**
     * Same link handling as onShareNewsClick; the tag is set on the image in
     * addShareNewsIndexItem.
     */
    private void onShareNewsImageClick(View imageView) {
        Object tag = imageView.getTag();
        HomeNewsShareResp imageSrc = (HomeNewsShareResp) tag;
        String url = imageSrc.getLinkUrl();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (TimeUtils.isEmpty(url)) {
            return;
        }

        if (url.contains("?")) {
            String urlWithoutUids = url.split("&uids")[0];
            NavigationUtils.openWebview(getActivity(), urlWithoutUids, "");
        } else {
            NavigationUtils.openWebview(getActivity(), url, "");
        }
    }

    private void addShareNewsIndexItem(LayoutInflater inflater, LinearLayout layout, HomeNewsShareResp resp) {
        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_share_news, layout, false);
        // 绑定作者
        TextView tvAuthor = itemView.findViewById(R.id.tv_news_man_author);
        tvAuthor.setText(resp.getTag());
        // 绑定标题
        TextView tvTitle = itemView.findViewById(R.id.tv_share_news_title);
        tvTitle.setText(resp.getName());
        // 绑定有趣和专业指数
        LinearLayout interesting = itemView.findViewById(R.id.lLyt_interesting);
        interesting.removeAllViews();
        TextView tv_interesting=(TextView) inflater.inflate(R.layout.item_course_tv, layout, false);
        tv_interesting.setText("有趣指数:");
        interesting.addView(tv_interesting);
        addStarRating(interesting, resp.getInterestIndex());
        LinearLayout professional = itemView.findViewById(R.id.lLyt_Professional);
        professional.removeAllViews();
        TextView tv_professional=(TextView) inflater.inflate(R.layout.item_course_tv, layout, false);
        tv_professional.setText("专业指数:");
        professional.addView(tv_professional);
        addStarRating(professional, resp.getProfessionalIndex());
        // 绑定图片
        String imageUrl = resp.getDetailUrl();
        if (imageUrl != null && imageUrl.startsWith("//")) {
            imageUrl = "https:" + imageUrl;
        }
        ImageView ivImage = itemView.findViewById(R.id.iv_share_news_art);
        Glide.with(itemView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImage);
        // The image holds the response and is the only clickable part of this item.
        ivImage.setTag(resp);
        ivImage.setOnClickListener(this::onShareNewsImageClick);
        layout.addView(itemView);
    }

    /**
     * Same link handling as onFreeCourseItemClick, for the tool grid.
     */
    private void onToolItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToolCardAdapter adapter = (ToolCardAdapter) parent.getAdapter();
        List<ToolsCardResp> menuBeans = adapter.getData();
        if (menuBeans == null || menuBeans.isEmpty()) {
            return;
        }
        ToolsCardResp place = menuBeans.get(position);
        String url = place.getLinkUrl();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (TimeUtils.isEmpty(url)) {
            return;
        }

        if (url.contains("?")) {
            String urlWithoutUids = url.split("&uids")[0];
            NavigationUtils.openWebview(getActivity(), urlWithoutUids, "");
        } else {
            NavigationUtils.openWebview(getActivity(), url, "");
        }
    }

    /**
     * Same link handling as onFreeCourseItemClick, for treasure cards tagged in addToolCard.
     */
    private void onToolCardClick(View imageView) {
        Object tag = imageView.getTag();
        ToolsCardResp imageSrc = (ToolsCardResp) tag;
        String url = imageSrc.getLinkUrl();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (TimeUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("?")) {
            String urlWithoutUids = url.split("&uids")[0];
            NavigationUtils.openWebview(getActivity(), urlWithoutUids, "");
        } else {
            NavigationUtils.openWebview(getActivity(), url, "");
        }

    }

    private void addToolCard(LinearLayout layout, ToolsCardResp resp) {
        View cardView = LayoutInflater.from(getActivity()).inflate(R.layout.item_toolcard, layout, false);
        // 绑定图标 ..
        ImageView treaImg = cardView.findViewById(R.id.treaImg);
        TextView treaName = cardView.findViewById(R.id.treaName);
        TextView treaRemark = cardView.findViewById(R.id.treaRemark);
        // 设置文本内容
        treaName.setText(resp.getName());
        // Card content is rendered as HTML in compact mode.
        treaRemark.setText(Html.fromHtml(resp.getContent(), Html.FROM_HTML_MODE_COMPACT));
        // 加载图片
        String imageUrl = resp.getImageUrl();
        if (imageUrl != null && imageUrl.startsWith("//")) {
            imageUrl = "https:" + imageUrl;
        }
        // Glide.with(this) ties this load to the fragment's lifecycle; the other items use their
        // view's context.
        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(treaImg);
        cardView.setTag(resp);
        // 设置点击事件
        cardView.setOnClickListener(this::onToolCardClick);
        layout.addView(cardView);
    }

    /**
     * Same link handling as onFreeCourseItemClick; the video link comes from getLineUrl.
     */
    private void onVideoClick(View imageView) {
        Object tag = imageView.getTag();
        VideoContResp imageSrc = (VideoContResp) tag;
        String url = imageSrc.getLineUrl();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        if (TimeUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("?")) {
            String urlWithoutUids = url.split("&uids")[0];
            NavigationUtils.openWebview(getActivity(), urlWithoutUids, "");
        } else {
            NavigationUtils.openWebview(getActivity(), url, "");
        }
    }
    private void setNavEnabled(Boolean enabled) {
        RadioGroup rgTabs = getActivity().findViewById(R.id.rg_tabs);
        // Returns when the activity has no rg_tabs. Only RadioButton children are toggled.
        if (rgTabs == null) return;
        for (int i = 0; i < rgTabs.getChildCount(); i++) {
            View child = rgTabs.getChildAt(i);
            if (child instanceof RadioButton) {
                child.setEnabled(enabled);
                child.setClickable(enabled);
            }
        }
    }
    private void addVideoItem(LayoutInflater inflater, LinearLayout layout, VideoContResp resp) {
        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_video_sec, layout, false);
        ImageView videoImage = itemView.findViewById(R.id.video_image);
        TextView videoData = itemView.findViewById(R.id.video_data);
        TextView videoTitle = itemView.findViewById(R.id.video_title);
        TextView videoAuthor= itemView.findViewById(R.id.video_author);
        ImageView videoImageLiving = itemView.findViewById(R.id.video_image_living);
        videoData.setText(resp.getDateTime());
        videoAuthor.setText(resp.getUserName());
        videoTitle.setText(resp.getTitle());
        // Status 1 shows the live badge; any other value hides it.
        if (resp.getStatus() == 1){
            videoImageLiving.setVisibility(View.VISIBLE);
        }else videoImageLiving.setVisibility(View.GONE);
        String imageUrl = resp.getImageUrl();
        if (imageUrl != null && imageUrl.startsWith("//")) {
            imageUrl = "https:" + imageUrl;
        }
        // Lets the view's outline clip the thumbnail.
        videoImage.setClipToOutline(true);
        Glide.with(itemView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(videoImage);
        itemView.setTag(resp);
        itemView.setOnClickListener(this::onVideoClick);
        layout.addView(itemView);
    }

    private WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        navigation_header_container.setPadding(0,0,0,0);
        navigation_header_container.setPadding(0,insets.getSystemWindowInsetTop(),0,0);
        return insets.consumeStableInsets();
    }

    private void refreshBannerIndicators(List<ItemBean> items) {
        int childCount = items.size();//导航数+2
        // items carries the two wrap copies, so the dot count is items.size() - 2. When the layout
        // already holds that many dots, nothing is rebuilt.
        if (childCount == bannerIndicatorLayout.getChildCount() + 2) return;
        long pos;
        // Turns the stored pager index into a real index before marking the selected dot. With
        // five pages, 4 becomes 0 and 2 becomes 1. The converted value is written back to
        // bannerPosition.
        if (bannerPosition == items.size() - 1) {
            pos = 0;
        } else if (bannerPosition == 0) {
            pos = items.size() - 1;
        } else {
            pos = bannerPosition - 1;
        }
        bannerPosition = pos;
        bannerIndicatorLayout.removeAllViews();
        for (int i = 0; i < items.size() - 2; i++) {
            ImageView iv = new ImageView(getActivity());
            if (i == bannerPosition) {
                iv.setBackgroundResource(R.drawable.indicator_selected);
            } else {
                iv.setBackgroundResource(R.drawable.indicator_normal);
            }
            bannerIndicatorLayout.addView(iv);
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                    NavigationUtils.dpToPx(getActivity(), 8.0F),
                    NavigationUtils.dpToPx(getActivity(), 8.0F)
            );
            ivParams.setMargins(
                    NavigationUtils.dpToPx(getActivity(), 15.0F), 0,
                    NavigationUtils.dpToPx(getActivity(), 15.0F), 0
            );
            iv.setLayoutParams(ivParams);
        }
        // The dot row is always left hidden after a rebuild; onPageSelected still updates its
        // children.
        bannerIndicatorLayout.setVisibility(View.GONE);
    }

    public class MsgBadgeRunnable implements Runnable {
        @Override
        public void run() {
            // A logged-out user always gets a zero count, so the badge clears whatever the last
            // broadcast said.
            if (!AccountHelper.isLoggedIn()){
                msgCount = 0;
            }
            // 更新消息角标
            BadgeHelper.updateBadge(getActivity(), msgCount, R.drawable.url_gouwuche);
        }
    }

    /**
     * Draws whole stars, then one half star when the fraction is at least 0.5, then empty stars to
     * fill five. 3.7 gives 3 full, 1 half and 1 empty; 4.2 gives 4 full and 1 empty. A rating
     * above 5 makes emptyCount negative, so no empty stars are drawn.
     */
    private void addStarRating(LinearLayout layout, double ratingValue) {
        // 将double类型的评分转换为整数部分和小数部分
        int integerPart = (int) ratingValue;
        // 小数部分0.5及以上视为半星
        boolean hasHalfStar = ratingValue - integerPart >= 0.5;
        // 计算需要填充的空星数量
        int emptyCount = 5 - integerPart - (hasHalfStar ? 1 : 0);
        // 添加整数部分的星级
        for (int i = 0; i < integerPart; i++) {
            addStarImage(layout, R.drawable.sel_star); // 实心star
        }
        // 如果有半星，添加半星
        if (hasHalfStar) {
            addStarImage(layout, R.drawable.ic_star_half); // 半星
        }
        // 添加空星
        for (int i = 0; i < emptyCount; i++) {
            addStarImage(layout, R.drawable.sel_star_empty); // 空star
        }
    }

    private void startBannerAutoScroll() {
        // Drops any tick still queued before posting, so only one pending tick exists at a time.
        if (!bannerScrolling && bannerAutoRunnable != null) {
            bannerScrolling = true;
            bannerHandler.removeCallbacks(bannerAutoRunnable);
            bannerHandler.postDelayed(bannerAutoRunnable, SCROLL_DELAY_TIME);
        }
    }

    private void startNewsAutoScroll() {
        if (!newsScrolling && newsAutoRunnable != null) {
            newsScrolling = true;
            newsHandler.removeCallbacks(newsAutoRunnable);
            newsHandler.postDelayed(newsAutoRunnable, SCROLL_DELAY_TIME);
        }
    }

    /**
     * Clears the flag so the next idle settle can restart the chain.
     */
    private void stopBannerAutoScroll() {
        if (bannerScrolling && bannerAutoRunnable != null) {
            bannerScrolling = false;
            bannerHandler.removeCallbacks(bannerAutoRunnable);
        }
    }

    private void addStarImage(LinearLayout layout, int imageResId) {
        ImageView starImageView = new ImageView(getContext());
        starImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), imageResId)); // 设置星级图像
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(11), dpToPx(11));
        starImageView.setLayoutParams(params);
        starImageView.setContentDescription("星星图标");
        layout.addView(starImageView);
    }

    private void stopNewsAutoScroll() {
        if (newsScrolling && newsAutoRunnable != null) {
            newsScrolling = false;
            newsHandler.removeCallbacks(newsAutoRunnable);
        }
    }

    /**
     * Uses the static density captured in initViews, which stays 0 until then. Adding 0.5 rounds
     * to nearest, so 11 dp at density 2.75 is 30 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        return (int) (dp * displayDensity + 0.5f);
    }

    private void showBulletNotice() {
        View prev = contentContainer.findViewWithTag("bulletTypePage");
        contentContainer.removeView(prev);
        if (bulletNotice != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_bullet, null);
            view.setTag("bulletTypePage");
            TextView textView = view.findViewById(R.id.tv_bullet);
            textView.setText(bulletNotice.getImageUrl());
            // The URL is kept in the tag for onBulletClick.
            textView.setTag(bulletNotice.getTitle());
            textView.setOnClickListener(this::onBulletClick);
            contentContainer.addView(view);
        }
    }

    private void showNewsCards(HomeNavTitleResponse resp) {
        View prev = contentContainer.findViewWithTag("newsCardTypePage");
        contentContainer.removeView(prev);
        if (hotNewsCards != null && hotNewsCards.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.item_news_cards, null);
            view.setTag("newsCardTypePage");
            bindSectionHeader(view, resp);
            if (newsViews == null) {
                newsViews = new ArrayList<>();
            }
            newsPager = view.findViewById(R.id.news_pager);
            // The news pager has one summary page built from hotNewsCards plus one page per extra
            // card, so 3 extra cards give 4 pages. Both lists must be non-null here; the hot_point
            // branch builds both before calling.
            int realCnt = hotNewsExtraCards.size() + 1;
            if (newsViews.size() != realCnt) {
                newsViews.clear();
                if (hotNewsCards != null && hotNewsCards.size() > 0) {
                    View pageView = inflater.inflate(R.layout.item_newscard2, null);
                    // Tag 0 marks the summary page and tag 1 an extra-card page.
                    pageView.setTag(0);
                    newsViews.add(pageView);
                }
                for (int i = 0; i < hotNewsExtraCards.size(); i++) { // 添加卡片
                    View pageView = inflater.inflate(R.layout.item_newscard, newsPager, false);
                    pageView.setTag(1);
                    newsViews.add(pageView);
                }
            }
            NewsCardAdapter adapter = new NewsCardAdapter(getActivity(), newsViews, hotNewsExtraCards, hotNewsCards);
            newsPager.setAdapter(adapter);
            newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    newsPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    switch (i) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            int subarySize = Objects.requireNonNull(newsPager.getAdapter()).getCount();
                            if (newsPosition == subarySize) {
                                newsPager.setCurrentItem(0, false);
                            }
                            startNewsAutoScroll();
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopNewsAutoScroll();
                            break;
                    }
                }
            });
            stopNewsAutoScroll();
            newsAutoRunnable = new Runnable() {
                @Override
                public void run() {
                    if (newsPager != null && newsPager.getAdapter() != null) {
                        // Goes back to the first page, with animation, once past the last one.
                        // With 4 pages, page 3 moves to 0. maxItem counts the summary page only
                        // when hotNewsCards has entries.
                        int nextItem = newsPager.getCurrentItem() + 1;
                        int maxItem = hotNewsExtraCards.size();
                        if (hotNewsCards != null && hotNewsCards.size() > 0) {
                            maxItem += 1;
                        }
                        if (nextItem >= maxItem) {
                            newsPager.setCurrentItem(0, true);
                        } else {
                            newsPager.setCurrentItem(nextItem, true);
                        }
                        // Reposts itself. Like the banner chain, it relies on newsScrolling
                        // staying true so startNewsAutoScroll adds no second chain.
                        newsHandler.postDelayed(this, SCROLL_DELAY_TIME);
                    }
                }
            };
            contentContainer.addView(view);
            startNewsAutoScroll();
        }

    }

    @SuppressLint("InflateParams")
    private void showFreeCourses(HomeNavTitleResponse resp) {
        String tag = resp.getCode() + "courseTypePage";
        View prev = contentContainer.findViewWithTag(tag);
        contentContainer.removeView(prev);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_course, null);
        bindSectionHeader(view, resp);
        if (freeCourses != null && freeCourses.size() > 0) {
            GridView gridView = view.findViewById(R.id.girdView);
            CourseGridAdapter adapter = new CourseGridAdapter(getActivity(), freeCourses);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this::onFreeCourseItemClick);
            contentContainer.addView(view);
        }
    }

    @SuppressLint("InflateParams")
    private void showNewCourses(HomeNavTitleResponse resp) {
        String tag = resp.getCode() + "courseTypePage";
        View prev = contentContainer.findViewWithTag(tag);
        contentContainer.removeView(prev);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_course, null);
        bindSectionHeader(view, resp);
        if (newCourses != null && newCourses.size() > 0) {
            GridView gridView = view.findViewById(R.id.girdView);
            CourseGridAdapter adapter = new CourseGridAdapter(getActivity(), newCourses);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this::onNewCourseItemClick);
            contentContainer.addView(view);
        }
    }

    private void openNavItem(GetNavigationItemResponse resp) {
        String title = resp.getTitle();
        if (!TimeUtils.isEmpty(resp.getDetailUrl())) {
            NavigationUtils.openWebview(getActivity(), resp.getDetailUrl(), title,title);
        }
    }

    @SuppressLint({"InflateParams", "CutPasteId"})
    private void showFooter(String footerTxt) {
        View prev = contentContainer.findViewWithTag("footerTypePage");
        contentContainer.removeView(prev);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer, null);
        TextView tv = view.findViewById(R.id.tv_row_item_videocourse_footer);
        tv.setText(footerTxt);
        contentContainer.addView(view);
    }

    private void reloadHome() {
        // Clears every section, then disables the bottom tabs. handleSection enables them again,
        // as does a failed nav-menu or home-data request.
        contentContainer.removeAllViews();
        setNavEnabled(false);
        // Home data is requested from loadNavMenu's success callback. It therefore always follows
        // the nav menu and never runs if that request fails.
        loadNavMenu();
        loadBannerList();
        loadUrlSchemes();
    }

    @SuppressLint("InflateParams")
    private void showMsgSection(HomeNavTitleResponse resp) {
        View prev = contentContainer.findViewWithTag("msgTypePage");
        contentContainer.removeView(prev);
        if (msgItems != null && msgItems.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.item_mes_section, null);
            view.setTag("msgTypePage");
            bindSectionHeader(view, resp);
            LinearLayout layout = view.findViewById(R.id.mec);
            layout.removeAllViews();
            // 推送消息卡片
            msgItems.forEach(card -> {
                addMsgItem(inflater, layout, card);
            });
            contentContainer.addView(view);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showNavSection() {
        View prev = contentContainer.findViewWithTag("navTypePage");
        contentContainer.removeView(prev);
        if (navItems != null && navItems.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.item_nav_section, null);
            view.setTag("navTypePage");
            LinearLayout navLayout = view.findViewById(R.id.mecun);
            navLayout.removeAllViews();
            for (int i = 0; i < navItems.size(); i++) {
                LabelValue lv = navItems.get(i);
                LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_nav_item, navLayout, false);
                TextView label = itemView.findViewById(R.id.tv_navlist_first_label);
                label.setText(lv.getLabel());
                label.setTag(lv.getValue());
                // getValue must be non-null. "0" labels get bold text in button_color_1 and still
                // get the listener, which ignores them.
                if (lv.getValue().equals("0")){
                    label.setTypeface(label.getTypeface(), Typeface.BOLD);
                    label.setTextColor(getContext().getColor(R.color.button_color_1));
                }
                label.setOnClickListener(this::onNavTagClick);
                navLayout.addView(itemView);
                TextView vDivider = itemView.findViewById(R.id.v_item_majorlist);
                // Only the first item shows its divider.
                if (i == 0) {
                    vDivider.setVisibility(View.VISIBLE);
                } else {
                    vDivider.setVisibility(View.GONE);
                }
            }
            contentContainer.addView(view);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_new_recommend;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.HOME;
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 创建一个IntentFilter来声明感兴趣的广播Action
        IntentFilter filter = new IntentFilter();
        // Listens for the broadcast that carries "msgCount". The receiver is registered on the
        // activity, so onDestroyView must unregister it.
        filter.addAction("action_get_msg");
        // 注册广播接收器
        if (getActivity()!=null)
            getActivity().registerReceiver(msgCountReceiver, filter);
    }

    private final BroadcastReceiver msgCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //输出接收结果
            String msg = intent.getStringExtra("msgCount");
            // The broadcast carries the count as a string, and the raw string is saved first. An
            // unparsable or negative value is then treated as 0, so "abc" or "-3" gives 0.
            SettingsStore.saveString(getActivity(), "msgCount", msg);
            try {
                msgCount = Integer.parseInt(msg);
                if (msgCount<0){
                    msgCount=0;
                }
            } catch (Exception e) {
                msgCount=0;
            }
            // The launcher badge update is posted instead of run inline, while the top-bar dot is
            // refreshed from the saved string straight away.
            new Handler().post(msgBadgeRunnable);
            refreshMsgBadge();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(msgCountReceiver);
        // Both auto-scroll chains run on the main looper and would keep firing against the old
        // pagers once the view is gone, so they are stopped here. The receiver registered in
        // onActivityCreated is removed here as well, keeping register and unregister paired.
        stopNewsAutoScroll();
        stopBannerAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMsgBadge();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this,view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity()!=null)
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The density must be set before any section is built, because dpToPx reads it. If
        // getActivity() is null, the metrics keep their defaults.
        displayDensity = displayMetrics.density;
        // contentContainer must be assigned before reloadHome, since every show method adds to it.
        contentContainer = view.findViewById(R.id.lLyt_recommend_screen);
        tvMsgDot = view.findViewById(R.id.tv_msg_dot);
        navigation_header_container = view.findViewById(R.id.navigation_header_container);
        // The listener sits on contentContainer but gives the header the top system-window inset
        // as top padding, so the header clears the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(contentContainer, this::onApplyInsets);
        // The empty-state button reloads the whole page.
        lLyt_shopcart_empty.findViewById(R.id.tv_shopcart_to_service).setOnClickListener(this::onEmptyCartClick);
        reloadHome();
        // Pull-to-refresh rebuilds the whole page the same way as the first load.
        smart_refresh_layout.setOnRefreshListener(this::reloadHome);

    }

    private void loadBannerList() {
        // The banner-list result is only logged. The banner that is shown comes from the ad_banner
        // home section.
        BaseNetRepository.getInstance().getBannerList(getActivity(), new BaseCallBack<BannerListResponse>() {
            @Override
            public void success(BannerListResponse getIndexAd, boolean isCache) {
                LogUtil.logError("getBannerList2", getIndexAd.toString());
            }

            @Override
            public void fail(int Code, String errorMSG) {
                LogUtil.logError("getBannerList2", errorMSG);
            }
        });
    }

    private void loadUrlSchemes() {
        BaseNetRepository.getInstance().getURLSchemeList(getActivity(), new BaseCallBack<GetURLSchemeListResponse>() {
            @Override
            public void success(GetURLSchemeListResponse getIndexAd, boolean isCache) {
                // Saves the URL schemes; a failed request leaves the saved ones unchanged.
                AccountHelper.saveUrlSchemes(getIndexAd.getUrl_schemes());
            }

            @Override
            public void fail(int Code, String errorMSG) {

            }
        });
    }

    private void loadNavMenu() {
        BaseNetRepository.getInstance().getMenuBeanList(getActivity(), new BaseCallBack<GetIndexNavResponse>() {
            @Override
            public void success(GetIndexNavResponse getIndexNav, boolean isCache) {
                LogUtil.logInfo("getIndexNavResponse", getIndexNav.toString());
                navItems = new ArrayList<>();
                List<IndexNavDTO> nav = getIndexNav.getList();
                String jifenUrl = getIndexNav.getJifen_url();
                String msgUrl = getIndexNav.getMsg_url();
                String searchUrl = getIndexNav.getSearch_url();
                // showPwdLogin must be a numeric string; only 1 stores the password-login state as
                // true.
                AccountHelper.savePwdLoginState(Integer.parseInt(getIndexNav.getShowPwdLogin()) == 1);
                if (nav != null && nav.size() > 0) {
                    nav.forEach(this::addNavItem);
                }
                // The search header and nav section go in before home data is requested, so they
                // come ahead of the appended sections.
                addSearchHeader(jifenUrl,msgUrl,searchUrl);
                showNavSection();
                loadHomeData();
            }

            private void addNavItem(IndexNavDTO nav) {
                LabelValue lv = new LabelValue(nav.getDetailUrl(), nav.getName());
                navItems.add(lv);
            }

            @Override
            public void fail(int Code, String errorMSG) {
                LogUtil.logInfo("getIndexNavResponse_" + Code, errorMSG);
                smart_refresh_layout.setRefreshing(false);
                setNavEnabled(true);
            }
        });
    }

    private void loadHomeData() {
        BaseNetRepository.getInstance().getHomeDataList(getActivity(), new BaseCallBack<List<GetHomeDataResponse>>() {
            @Override
            public void success(List<GetHomeDataResponse> getIndexAddPromptDatas, boolean isCache) {
                if (getIndexAddPromptDatas != null && getIndexAddPromptDatas.size() > 0) {
                    getIndexAddPromptDatas.forEach(section -> handleSection(section));
                }
            }

            // Sections are appended to contentContainer in the order the server returns them. Each
            // show method first removes its previous copy by tag, so a repeated section moves to
            // the end.
            private void handleSection(GetHomeDataResponse section) {
                HomeNavTitleResponse resp = new HomeNavTitleResponse();
                resp.setCode(section.getCode());
                resp.setName(section.getName());
                resp.setSubName(section.getSubName());
                resp.setIcon(section.getIcon());
                resp.setMoreDetailUrl(section.getMoreDetailUrl());

                // 公告模块
                if (section.getCode().equals("noti_banner")) {
                    // Only the first floor is used for the bulletin.
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        GetHomeDataResponse.floorDataDto floor=section.getFloor_data().get(0);
                        bulletNotice = new CourseInfo(floor.getId(), floor.getDetailUrl(), floor.getName(),"");
                        showBulletNotice();
                    }
                }

                if (section.getCode().equals("ad_banner")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        adBannerItems = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addAdBannerFloor(floor));
                        showAdBanner();
                    }
                }

                if (section.getCode().equals("navi_five")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        navFiveItems = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addNavFiveFloor(floor));
                        refreshNavigationGrid("navi_five");
                    }
                }

                if (section.getCode().equals("nav_four")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        navFourItems = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addNavFourFloor(floor));
                        refreshNavigationGrid("nav_four");
                    }
                }

                if (section.getCode().equals("hot_point")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        hotNewsCards = new ArrayList<>();
                        hotNewsExtraCards = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addHotNewsFloor(floor));
                        showNewsCards(resp);
                    }
                }
                if (section.getCode().equals("wealth_share")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        shareNewsCards = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addShareNewsCard(floor));
                        shareNewsExtraCards = new ArrayList<>();
                        // getFloor_data_first must be non-null whenever floor data is present.
                        // Both share lists are built before showShareNews reads them.
                        section.getFloor_data_first().forEach(floor -> addShareNewsFloor(floor));
                        showShareNews(resp);
                    }
                }

                if (section.getCode().equals("treasure_chest")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        toolCards = new ArrayList<>();
                        treasureCards = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addTreasureFloor(floor));
                        showToolSection(resp);
                    }
                }

                if (section.getCode().equals("zhibo_activity")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        videoItems = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addVideoFloor(floor));
                        showVideoSection(resp);
                    }
                }

                if (section.getCode().equals("noti_list")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        msgItems = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addMsgFloor(floor));
                        showMsgSection(resp);
                    }
                }

                if (section.getCode().equals("free_goods")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        freeCourses = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addFreeCourseFloor(floor));
                        showFreeCourses(resp);
                    }
                }

                if (section.getCode().equals("new_goods")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        newCourses = new ArrayList<>();
                        section.getFloor_data().forEach(floor -> addNewCourseFloor(floor));
                        showNewCourses(resp);
                    }
                }
                if (section.getCode().equals("footer")) {
                    if (section.getFloor_data() != null && section.getFloor_data().size() > 0) {
                        // Only the first floor's name becomes the footer text.
                        String footerTxt = section.getFloor_data().get(0).getName();
                        showFooter(footerTxt);
                    }
                }
                // Every handled section, whatever its code, stops the refresh spinner and
                // re-enables the tabs.
                smart_refresh_layout.setRefreshing(false);
                setNavEnabled(true);
            }

            private void addTreasureFloor(GetHomeDataResponse.floorDataDto floor) {
                // Style 1 turns each score_arr entry into a grid tool card, and style 2 makes the
                // floor itself a treasure card. A null style adds nothing.
                if (floor.getStyle()!=null && floor.getStyle() == 1) {
                    if (floor.getScore_arr() != null && floor.getScore_arr().size() > 0) {
                        floor.getScore_arr().forEach(score -> addTreasureScore(score));
                    }
                }
                if (floor.getStyle()!=null && floor.getStyle() == 2) {
                    ToolsCardResp treasureCard = new ToolsCardResp(1, floor.getName(), floor.getPicture(), floor.getDetailUrl(), floor.getPicture(), floor.getContent());
                    treasureCards.add(treasureCard);
                }
            }

            private void addHotNewsFloor(GetHomeDataResponse.floorDataDto floor) {
                // Unlike addTreasureFloor, style must be non-null here. Style 1 fills the summary
                // page from score_arr, and style 2 adds an extra card page.
                if (floor.getStyle().equals(1)) {
                    if (floor.getScore_arr() != null && floor.getScore_arr().size() > 0) {
                        floor.getScore_arr().forEach(score -> addHotNewsScore(score));
                    }
                }
                if (floor.getStyle().equals(2)) {
                    hotNewsExtraCards.add(new HomeNewsCardResp(1,2, floor.getName(), floor.getDetailUrl(), floor.getTag(), floor.getTagColor(), floor.getTime(), "", floor.getSubName(), floor.getContent(), floor.getPicture()));
                }
            }

            private void addShareNewsFloor(GetHomeDataResponse.floorDataDto floor) {
                shareNewsExtraCards.add(new HomeNewsShareResp(1,floor.getName(), floor.getSubName(), floor.getTag(), floor.getTeacherName(), floor.getPicture(), floor.getDetailUrl()));
            }

            private void addVideoFloor(GetHomeDataResponse.floorDataDto floor) {
                // is_reg becomes the video status, and addVideoItem shows the live badge only when
                // it is 1.
                videoItems.add(new VideoContResp(1,floor.getTime(), floor.getTeacherName(), floor.getName(), floor.is_reg().intValue(), floor.getPicture(), floor.getDetailUrl()));
            }

            private void addAdBannerFloor(GetHomeDataResponse.floorDataDto floor) {
                adBannerItems.add(new ItemBean(0,floor.getName(), 0, floor.getPicture(), 0,0, floor.getDetailUrl(), 0,0,0,0,0));
            }

            private void addNavFiveFloor(GetHomeDataResponse.floorDataDto floor) {
                navFiveItems.add(new GetNavigationItemResponse(floor.getDetailUrl(), floor.getPicture(),"", floor.getName(), "navi_five"));

            }


            private void addMsgFloor(GetHomeDataResponse.floorDataDto floor) {
                msgItems.add(new SystemMsgResp(1,floor.getName(), floor.getDetailUrl()));
            }
            private void addFreeCourseFloor(GetHomeDataResponse.floorDataDto floor) {
                freeCourses.add(new CourseInfoResp(1,floor.getName(), floor.getDetailUrl(), floor.getPicture(), 0.0,""));
            }
            private void addNewCourseFloor(GetHomeDataResponse.floorDataDto floor) {
                // goods_price must be non-null for new-course floors. Free-course floors use 0.0
                // and an empty level name instead.
                newCourses.add(new CourseInfoResp(1,floor.getName(), floor.getDetailUrl(), floor.getPicture(), Double.valueOf(floor.getGoods_price().doubleValue()), floor.getFree_level_name()));
            }

            private void addNavFourFloor(GetHomeDataResponse.floorDataDto floor) {
                navFourItems.add(new GetNavigationItemResponse(floor.getDetailUrl(), floor.getPicture(),"", floor.getName(), "nav_four"));
            }

            private void addHotNewsScore(GetHomeDataResponse.scoreArrDto score) {
                hotNewsCards.add(new HomeNewsCardResp(score.getName(), score.getTag(), 1, score.getTagColor(), score.getDetailUrl()));
            }

            private void addShareNewsCard(GetHomeDataResponse.floorDataDto floor) {
                // one_star_num and two_star_num must be non-null for every wealth_share floor.
                shareNewsCards.add(new HomeNewsShareResp(1,floor.getName(), floor.getPicture(), floor.getDetailUrl(), floor.getOne_star_num().intValue(), floor.getTwo_star_num().floatValue(), floor.getSuperscript_icon_name(), floor.getSuperscript_icon_color()));
            }

            private void addTreasureScore(GetHomeDataResponse.scoreArrDto score) {
                toolCards.add(new ToolsCardResp(1,score.getName(), score.getPicture(), score.getDetailUrl(), score.getPicture(), score.getContent()));
            }

            @Override
            public void fail(int Code, String errorMSG) {
                smart_refresh_layout.setRefreshing(false);
                setNavEnabled(true);
            }
        });
    }

    private void onPointsGiftClick(String url, View view) {
        NavigationUtils.openWebview(getActivity(), url, "积分换礼");
    }

    private void onCourseSearchClick(String url,View view) {
        NavigationUtils.openWebview(getActivity(), url, "搜索课程");
    }

    private void onGuanzhuClick(String url,View view) {
        NavigationUtils.openWebview(getActivity(), url, "搜索课程");
    }

    private void onEmptyCartClick(View view) {
        reloadHome();
    }

    private void showAdBanner() {
        showBanner(adBannerItems);
    }
    private void refreshMsgBadge() {
        // Reads the raw string saved by the receiver. The dot shows only for a count above zero
        // and a logged-in user; INVISIBLE keeps its space in the top bar.
        String msg=SettingsStore.getStringOrDefault(getActivity(), "msgCount");
        int count = AppHelper.parseMsgCount(msg);
        //消息数量大于零，并且登录的状态
        if (!TextUtils.isEmpty(msg) && count > 0 && AccountHelper.isLoggedIn()) {
            tvMsgDot.setVisibility(View.VISIBLE);
            tvMsgDot.setText(msg);
        } else {
            tvMsgDot.setVisibility(View.INVISIBLE);
        }
    }
}
