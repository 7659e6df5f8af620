/*
 * Builds a scrolling recommend screen from five separate network loads: banners, navigation tiles,
 * notices, content floors and URL schemes. Each load fills a tagged section of one vertical
 * container at its own slot. Before inflating a fresh copy, a section finds its old copy by tag
 * and removes it, so pull-to-refresh, the reload button and onResume can rerun loads without
 * stacking duplicates. The banner carousel pads its list with copies of the last and first items
 * so swiping wraps around, and a row of dots marks the real item. A broadcast receiver, registered
 * in onActivityCreated and unregistered in onDestroyView, stores an incoming message count and
 * refreshes a badge and a counter view.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import app.codec.AppHelper;

import app.home.adapter.BannerAdapter;
import app.home.adapter.FloorActivityAdapter;
import app.home.adapter.FloorCourseAdapter;
import app.home.adapter.FloorGoodsAdapter;
import app.home.adapter.NavigationAdapter;
import app.home.adapter.NoticeAdapter;
import app.base.BaseFragment;
import app.course2.TimeUtils;
import app.images.NavigationUtils;
import screen.ScreenUtils;
import app.codec.SettingsStore;
import mode.UserType;
import app.util.AccountHelper;
import app.util.BadgeHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity2;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.ui.activity.MoreActivity;
import com.solsato.educationplatform.models.recommend.ui.view.MyGridView;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.BannerListResponse;
import com.solsato.educationplatform.net.resp.FloorData;
import com.solsato.educationplatform.net.resp.GetIndexFloorItemResponse;
import com.solsato.educationplatform.net.resp.GetNavigationItemResponse;
import com.solsato.educationplatform.net.resp.GetURLSchemeListResponse;
import com.solsato.educationplatform.net.resp.GongGaoResponseModel;
import com.solsato.educationplatform.net.resp.ItemBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The container slots are banner at 0, navigation at 1, notices at 2 and floors from 3 on. A
 * section that arrives while the container has too few children is appended instead, so the final
 * order depends on which callbacks arrive first.
 */
public class RecommendFragment extends BaseFragment {
    /**
     * Pull-to-refresh wrapper. Its listener reruns every load, and only the floor load turns the
     * spinner off again.
     */
    @BindView(R.id.smart_refresh_layout)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout smart_refresh_layout;
    /**
     * Empty-state view. Its txt_reload child reruns every load, and the floor callbacks hide it on
     * success and on failure.
     */
    @BindView(R.id.lLyt_shopcart_empty)
    @SuppressLint("NonConstantResourceId")
    View lLyt_shopcart_empty;

    /**
     * Dot currently painted as selected. onPageSelected paints it gray again before highlighting
     * the next dot.
     */
    private int bannerIndex = 0;
    LinearLayout contentLayout;
    /**
     * Last selected pager position in the padded banner list. The idle-scroll check uses it to
     * jump off the padding copies, and updateBannerIndicators rewrites it as a dot index.
     */
    private long bannerPosition = 0;
    /**
     * Count from the latest broadcast. MsgCountUpdater forces it to 0 when no user is logged in.
     */
    private int msgCount;
    /**
     * Screen density, filled in initViews. showNavigation uses it to turn 8dp into pixels for the
     * gaps between strip items.
     */
    public static float density;

    public ViewPager bannerPager;
    public LinearLayout bannerIndicator;
    /**
     * Page views handed to BannerAdapter. The list is kept across refreshes and resized only when
     * the padded item count changes.
     */
    private List<View> bannerPages;

    /**
     * Posted to a Handler by the receiver so the badge update runs on a later pass of the main
     * loop.
     */
    public final Runnable msgCountUpdater = new MsgCountUpdater();

    /**
     * Shrinks banner pages as they move away from the centre, so the neighbouring pages peek in at
     * smaller size.
     */
    public static class ScalePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // The scale is 1 minus the distance from centre, clamped at 0.85. For example,
            // position 0.1 gives 0.9, while position 0.3 gives 0.7, which is clamped up to 0.85.
            float rate = 1 - Math.abs(position);
            float scale = 0.85f;
            if (rate < 0.85f)
                rate = 0.85f;
            // A page at or beyond one full width to the left is pinned to the minimum scale. Every
            // other range uses the clamped rate.
            if (position <= -1) {
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position < 0) {
                page.setScaleX(rate);
                page.setScaleY(rate);
            } else if (position >= 0 && position < 1) {
                page.setScaleX(rate);
                page.setScaleY(rate);
            } else if (position >= 1) {
                page.setScaleX(rate);
                page.setScaleY(rate);
            }
        }
    }

    /**
     * Pushes msgCount into the activity's badge using the red-point drawable. When no user is
     * logged in it zeroes the count first, so the badge clears.
     */
    public class MsgCountUpdater implements Runnable {
        @Override
        public void run() {
            if (!AccountHelper.isLoggedIn()) msgCount = 0;
            BadgeHelper.updateBadge(getActivity(), msgCount, R.drawable.icon_red_point);
        }
    }

    /**
     * Handles the action_get_msg broadcast. It parses the string extra, saves the parsed count
     * back as a string, posts the badge update and refreshes the counter view.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msgCountValue = intent.getStringExtra("msgCount");
            msgCount = AppHelper.parseMsgCount(msgCountValue);
            // updateMsgBadge reads this stored string rather than the field, so it must be saved
            // before that call. onResume shows it again later.
            SettingsStore.saveString(getActivity(), "msgCount", String.valueOf(msgCount));
            new Handler().post(msgCountUpdater);
            updateMsgBadge();
        }
    };

    /**
     * Opens the item's detail URL in a web view, using its title for both title arguments. An item
     * with an empty URL does nothing.
     */
    private void openNavigationDetail(GetNavigationItemResponse item) {
        String title = item.getTitle();
        if (!TimeUtils.isEmpty(item.getDetailUrl())) {
            NavigationUtils.openWebview(getActivity(), item.getDetailUrl(), title, title);
        }
    }

    //接口加载代码
    private void loadAllData() {
        // The five requests are independent, so callbacks can land in any order. Each show method
        // therefore places its own section by slot index.
        loadBanners();
        loadNavigation();
        loadNotice();
        loadFloors();
        loadUrlSchemes();
    }
    @SuppressLint("InflateParams")
    private void showBanner(List<ItemBean> data) {
        // Finds the existing banner section by its tag.
        View bannerView = contentLayout.findViewWithTag("advertisement");
        // A null or empty list removes the whole banner section instead of showing an empty pager.
        if (data == null || data.isEmpty()) {
            if (bannerView != null)
                contentLayout.removeView(bannerView);
            return;
        }
        if (bannerPages == null) bannerPages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // This pads the list in place, so the caller's list must be mutable. For example, [A,B,C]
        // becomes [C,A,B,C,A] with 5 entries, and only positions 1 to 3 are real.
        ItemBean startItem = data.get(data.size() - 1);//首并非真正的数据
        ItemBean endItem = data.get(0);//尾并非真正的数据
        data.add(0, startItem);//头添加
        data.add(endItem);//末添加
        int childCount = data.size();
        // When the stored page views don't match the padded size, the dots are rebuilt. The page
        // list is then trimmed and refilled with lyt_banner_page views, each tagged with its loop
        // index.
        if (bannerPages.size() != childCount) {
            // bannerIndicator is still null before the first section is built. For that first
            // build, the call after the adapter is set creates the dots.
            if (bannerIndicator != null) updateBannerIndicators(data);//更新角标
            for (int i = childCount - 1; i < bannerPages.size(); i++)
                bannerPages.remove(i);
            for (int i = bannerPages.size() - 1; i < childCount; i++) {
                View pageView = inflater.inflate(R.layout.lyt_banner_page, null);
                pageView.setTag(i);
                bannerPages.add(pageView);
            }
        }
        // A section whose pager already has an adapter is refreshed in place: pages and data are
        // swapped in, the adapter is notified and the method returns. A pager without an adapter
        // is removed, and a new section is built.
        if (bannerView != null) {
            View pager = bannerView.findViewById(R.id.view_pager);
            if (pager != null) {
                ViewPager viewPager = (ViewPager) pager;
                BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    adapter.setPages(bannerPages, data);
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);//1 re-set 位置
                    return;
                } else contentLayout.removeView(pager);
            }
        }
        // Builds a fresh banner section and tags it so the next load can find it.
        bannerView = inflater.inflate(R.layout.lyt_contentview_banner, null);
        bannerView.setTag("advertisement");
        bannerPager = bannerView.findViewById(R.id.view_pager);
        bannerIndicator = bannerView.findViewById(R.id.indicator);

        bannerPager.setPageTransformer(true, new ScalePageTransformer());

        if (getActivity() != null) {
            // The width is 75% of the screen, and the height keeps a 690:283 ratio plus 5dp. For a
            // 1080px screen: width 810, then 810*283/690 = 332 in integer math, plus 5dp (15px at
            // density 3) gives 347.
            int width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.75);
            int height = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.75) * 283 / 690 + NavigationUtils.dpToPx(getActivity(), 5);
            ViewGroup.LayoutParams layoutparams = bannerPager.getLayoutParams();
            if (layoutparams == null) {
                layoutparams = new ViewGroup.LayoutParams(width, height);
            } else {
                layoutparams.width = width;
                layoutparams.height = height;
            }
            bannerPager.setLayoutParams(layoutparams);
        }

        BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), bannerPages, data);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener((new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // When a swipe settles on a padding copy, the pager jumps without animation to the
                // matching real page. With 5 entries, position 4 (copy of the first item) jumps to
                // 1, and position 0 (copy of the last) jumps to 3.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (bannerPosition == bannerPager.getAdapter().getCount() - 1)
                        bannerPager.setCurrentItem(1, false); //head
                    else if (bannerPosition == 0)
                        bannerPager.setCurrentItem(bannerPager.getAdapter().getCount() - 2, false);  //末 re set
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This uses the data list captured when the listener was created. It maps a padded
                // position to a dot index: the last position gives 0, position 0 gives size-1, and
                // position p otherwise gives p-1 (position 2 of 5 gives dot 1).
                if (data.isEmpty()) return;
                bannerPosition = position;
                int nextIndex = position == data.size() - 1 ? 0 : (position == 0) ? data.size() - 1 : position - 1;
                View headView = bannerIndicator.getChildAt(nextIndex);
                View lyt = bannerIndicator.getChildAt(bannerIndex);
                // The colours swap only when both the new and the old dot exist. Otherwise
                // bannerIndex keeps its old value.
                if (headView != null && lyt != null) {
                    ((ImageView) lyt).setBackgroundResource(R.drawable.gray_corner);
                    ((ImageView) headView).setBackgroundResource(R.drawable.blue_cor3);
                    bannerIndex = nextIndex;
                }
            }
        }));
        // Creates one dot per real item for the new section. It returns early when the dot count
        // already equals the padded size minus 2.
        updateBannerIndicators(data);
        // Runs once after the first layout, sets the pager to keep 2 pages on each side alive,
        // then removes itself.
        bannerPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerPager.setOffscreenPageLimit(2);
                bannerPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The banner always goes to slot 0, or is appended into an empty container.
        if (contentLayout.getChildCount() > 0) contentLayout.addView(bannerView, 0);
        else contentLayout.addView(bannerView);
    }

    @SuppressLint("InflateParams")
    private void showNotice(GongGaoResponseModel data) {
        // The notice section is always rebuilt from scratch. The adapter gets a copy of the notice
        // list and the ids stored under "top_history".
        View noticeView = contentLayout.findViewWithTag("gonggao");
        List<GongGaoResponseModel.GonggaoBean> news = new ArrayList<>(data.getGonggao());
        List<String> readIds = NavigationUtils.getSearchHistoriesList(getActivity(), "top_history");
        if (noticeView != null) contentLayout.removeView(noticeView);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        noticeView = inflater.inflate(R.layout.lyt_contentview_title_list, null);
        noticeView.setTag("gonggao");
        TextView title = noticeView.findViewById(R.id.txt_title);
        TextView more = noticeView.findViewById(R.id.txt_more);
        more.setVisibility(View.VISIBLE);
        // Section heading, meaning "Important notices".
        title.setText("重要公告");
        MyListView noticeListView = noticeView.findViewById(R.id.lst_notice);
        NoticeAdapter noticeAdapter = new NoticeAdapter(getActivity(),news);
        noticeListView.setAdapter(noticeAdapter);
        noticeAdapter.setReadIds(readIds);
        noticeListView.setOnItemClickListener(this::onNoticeItemClick);
        more.setOnClickListener(this::onNoticeClick);
        // Slot 2 when at least three children exist, otherwise appended.
        if (contentLayout.getChildCount() > 2) contentLayout.addView(noticeView, 2);
        else contentLayout.addView(noticeView);
    }

    @SuppressLint("InflateParams")
    private void showNavigation(List<GetNavigationItemResponse> data) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View navView = contentLayout.findViewWithTag("navigation");
        if (navView != null) contentLayout.removeView(navView);
        navView = inflater.inflate(R.layout.lyt_contentview_navigation, null);
        navView.setTag("navigation");
        GridView navigationLayout = navView.findViewById(R.id.navigation_layout);
        HorizontalScrollView navigationScroll = navView.findViewById(R.id.navigation_horizontal_scroll);

        // A tile count that is a multiple of 3 uses the grid. Any other count uses a horizontal
        // strip whose items are each a fifth of the screen wide. For example, 6 tiles give a grid
        // and 7 give a strip.
        if (data.size() % 3 == 0) {
            navigationLayout.setVisibility(View.VISIBLE);
            navigationScroll.setVisibility(View.GONE);
            navigationLayout.setAdapter(new NavigationAdapter(getActivity(), data));
            navigationLayout.setOnItemClickListener(this::onNavigationItemClick);
        } else {
            navigationLayout.setVisibility(View.GONE);
            navigationScroll.setVisibility(View.VISIBLE);
            LinearLayout ln = navView.findViewById(R.id.navigation_linear_layout);
            int i=0;
            for (GetNavigationItemResponse item : data) {
                LinearLayout navItem = (LinearLayout) inflater.inflate(R.layout.lyt_navigation_item, null);
                ImageView imgNav = navItem.findViewById(R.id.nav_item_img);
                if(getActivity()!=null){
                    // Loads the remote icon. If that fails, Glide falls back to a local image path
                    // derived from the same URL. Nothing loads while the fragment is detached.
                    Glide.with(getActivity())
                            .load(item.getImgUrl())
                            .apply(HomePageAty.optionsBanner)
                            .error(Glide.with(getActivity()).load(NavigationUtils.getLocalImagePath(getActivity(), item.getImgUrl())))
                            .into(imgNav);
                }
                TextView titleNav = navItem.findViewById(R.id.nav_item_title);
                titleNav.setText(item.getTitle());
                // Each click lambda captures its own item, so tapping opens that tile's detail
                // URL.
                navItem.setOnClickListener((v -> onNavigationClick(data, item, v)));

                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()) / 5, LinearLayout.LayoutParams.WRAP_CONTENT);//设置layoutParam

                // Every item except the last gets an 8dp right gap, for example 24px at density 3.
                if(i != data.size()-1)
                    lps.rightMargin = (int)(density*8);
                i++;
                ln.addView(navItem,lps);
            }
        }
        // Navigation takes slot 1 when the container has at least two children.
        if (contentLayout.getChildCount() > 1) contentLayout.addView(navView, 1);
        else contentLayout.addView(navView);
    }

    /**
     * Looks up the tapped notice in the adapter's list and opens the notice page, built by
     * appending the notice id to the fixed notice address.
     */
    private void onNoticeItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoticeAdapter adapter = (NoticeAdapter) parent.getAdapter();
        List<GongGaoResponseModel.GonggaoBean> notices = adapter.getNotices();
        if (notices == null || notices.isEmpty()) return;
        GongGaoResponseModel.GonggaoBean last = notices.get(position);
        if (last != null) {
            String url = "https://m.platform.example/gonggao/" + last.getId();
            NavigationUtils.openWebview(getActivity(), url, "重要公告");
        }
    }

    /**
     * Click on a grid tile; it resolves the item through the adapter's list.
     */
    private void onNavigationItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavigationAdapter adapter = (NavigationAdapter) parent.getAdapter();
        List<GetNavigationItemResponse> navItems = adapter.getNavItems();
        if (navItems == null || navItems.isEmpty()) return;
        openNavigationDetail(navItems.get(position));
    }
    /**
     * Click on a strip item. The list check only guards against an empty list; the captured item
     * is opened directly.
     */
    private void onNavigationClick(List<GetNavigationItemResponse> data, GetNavigationItemResponse item, View v) {
        if (data.isEmpty()) return;
        openNavigationDetail(item);
    }

    /**
     * Latest-activity rows open their activity URL in a web view titled with the row name. Rows
     * with an empty URL do nothing.
     */
    private void onLatestItemClick(AdapterView<?> parent, View view, int position, long id) {
        FloorActivityAdapter adapter = (FloorActivityAdapter) parent.getAdapter();
        List<FloorData> data = adapter.getData();
        if (data == null || data.isEmpty()) return;
        if (data.get(position) != null && !TimeUtils.isEmpty(data.get(position).getActivity_url())) {
            NavigationUtils.openWebview(getActivity(), data.get(position).getActivity_url(), data.get(position).getName());
        }
    }

    /**
     * Goods types 3, 4 and 5 open GoodDetailActivity2, and every other type opens
     * GoodDetailActivity. The grid handler below uses the same rule.
     */
    private void onFloorItemClick(AdapterView<?> parent, View view, int position, long id) {
        FloorCourseAdapter adapter = (FloorCourseAdapter) parent.getAdapter();
        List<FloorData> data = adapter.getData();
        if (data == null || data.isEmpty()) return;
        if (data.get(position) != null) {
            if (data.get(position).getGoods_type() == 3 || data.get(position).getGoods_type() == 4 || data.get(position).getGoods_type() == 5) {
                GoodDetailActivity2.launch(getActivity(),data.get(position).getId(), data.get(position).getName());
            } else {
                GoodDetailActivity.openDetail(getActivity(),data.get(position).getId(), data.get(position).getName());
            }
        }
    }

    /**
     * Grid floors route taps exactly as the course list does, by goods type.
     */
    private void onFloorGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        FloorGoodsAdapter adapter = (FloorGoodsAdapter) parent.getAdapter();
        List<FloorData> data = adapter.getData();
        if (data == null || data.isEmpty()) return;
        if (data.get(position) != null) {
            if (data.get(position).getGoods_type() == 3 || data.get(position).getGoods_type() == 4 || data.get(position).getGoods_type() == 5) {
                GoodDetailActivity2.launch(getActivity(), data.get(position).getId(), data.get(position).getName());
            } else {
                GoodDetailActivity.openDetail(getActivity(), data.get(position).getId(), data.get(position).getName());
            }
        }
    }

    /**
     * Rebuilds the dots, one per real item, which is the padded size minus 2. It converts
     * bannerPosition to a dot index with the same mapping as onPageSelected. For example, size 5
     * and position 2 give dot 1 of 3 highlighted.
     */
    private void updateBannerIndicators(List<ItemBean> data) {
        if (data.size() == (bannerIndicator.getChildCount() + 2)) return;
        if (bannerPosition == data.size() - 1) bannerPosition = 0;
        else if (bannerPosition == 0) bannerPosition = data.size() - 1;
        else bannerPosition = bannerPosition - 1;
        bannerIndicator.removeAllViews();
        for (int i = 0; i < data.size() - 2; i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == bannerPosition) imageView.setBackgroundResource(R.drawable.blue_cor3);
            else imageView.setBackgroundResource(R.drawable.gray_corner);
            bannerIndicator.addView(imageView);
            if (getActivity() != null) {
                // Each dot is an 8dp square with 15dp margins on both sides. The sizing is skipped
                // while the fragment is detached.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(NavigationUtils.dpToPx(getActivity(), 8), NavigationUtils.dpToPx(getActivity(), 8));
                lp.setMargins(NavigationUtils.dpToPx(getActivity(), 15), 0, NavigationUtils.dpToPx(getActivity(), 15), 0);
                imageView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Reads the stored count string. titleView shows that raw string only when the count parses
     * above 0 and a user is logged in. Otherwise titleView is made INVISIBLE, which keeps its
     * layout space.
     */
    private void updateMsgBadge() {
        String msgCountValue = SettingsStore.getStringOrDefault(getActivity(), "msgCount");
        if (!TextUtils.isEmpty(msgCountValue) && AppHelper.parseMsgCount(msgCountValue) > 0
                && AccountHelper.isLoggedIn()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(msgCountValue);
        } else
            titleView.setVisibility(View.INVISIBLE);
    }

    /**
     * Registers the message receiver for action_get_msg; onDestroyView unregisters it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savesInstanceState) {
        super.onActivityCreated(savesInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_get_msg");
        if (getActivity() != null) getActivity().registerReceiver(msgReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(msgReceiver);
    }

    /**
     * Each resume reloads the notices, which re-reads the stored id list, and re-shows the stored
     * message count.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNotice();

        updateMsgBadge();
    }

    @SuppressLint("InflateParams")
    public void showFloors(List<GetIndexFloorItemResponse> data) {
        if (data == null || data.isEmpty()) return;
        for (int i = 0; i < data.size(); i++) {
            GetIndexFloorItemResponse item = data.get(i);
            int place = i + 3;
            String tag = item.getCode();
            View show = contentLayout.findViewWithTag(tag);
            List<FloorData> floor = item.getFloor_data();
            if (show != null) contentLayout.removeView(show);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            //根据样式创建view
            show = (1 == item.getStyle() || item.getCode().equals("latest_activity")) ? inflater.inflate(R.layout.lyt_contentview_home_list, null) :
                    inflater.inflate(R.layout.lyt_contentview_home_grid, null);
            TextView title = show.findViewById(R.id.txt_title);
            TextView more = show.findViewById(R.id.txt_all);
            title.setText(item.getName());
            // The "all" link appears only when is_more is 1, and it opens MoreActivity for this
            // floor.
            if (item.is_more() == 1) {
                more.setVisibility(View.VISIBLE);
                more.setText(getString(R.string.title_all));
            } else
                more.setVisibility(View.GONE);

            more.setOnClickListener(v -> onFloorMoreClick(item,v));
            if (item.getCode().equals("latest_activity")) {
                MyListView listView = show.findViewById(R.id.lst_content);
                listView.setAdapter(new FloorActivityAdapter(getActivity(), item.getFloor_data()));
                listView.setOnItemClickListener(this::onLatestItemClick);
            } else if (item.getStyle() == 1) {
                MyListView listView = show.findViewById(R.id.lst_content);
                listView.setAdapter(new FloorCourseAdapter(getActivity(), item.getFloor_data()));
                listView.setOnItemClickListener(this::onFloorItemClick);
            } else {
                MyGridView gridView = show.findViewById(R.id.grid_content);
                gridView.setNumColumns(item.getStyle());
                FloorGoodsAdapter goodsAdapter = new FloorGoodsAdapter(getActivity(), item.getFloor_data());
                goodsAdapter.setSpanCount(item.getStyle());
                gridView.setAdapter(goodsAdapter);
                gridView.setOnItemClickListener(this::onFloorGridItemClick);
            }
            show.setTag(tag);
            if (contentLayout.getChildCount() > place) contentLayout.addView(show, place);
            else contentLayout.addView(show);
        }
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.HOME;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null)
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;//用于计算焦点位置
        contentLayout = view.findViewById(R.id.content_layout);
        lLyt_shopcart_empty.findViewById(R.id.txt_reload).setOnClickListener(this::onEmptyCartClick);
        loadAllData();
        smart_refresh_layout.setOnRefreshListener(() -> loadAllData());
        setListener(new BaseFragment.Listener() {});
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    //网络请求
    private void loadBanners() {
        // A successful response hands its list to showBanner. Failures are ignored, so the
        // previous banner section stays.
        BaseNetRepository.getInstance().getBannerList(getActivity(),new BaseCallBack<BannerListResponse>() {
            @Override
            public void success(BannerListResponse response, boolean isCache) {
                final List<ItemBean> data = response.getList();
                showBanner(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    private void loadNotice() {
        BaseNetRepository.getInstance().getGongGao(getActivity(),4, new BaseCallBack<GongGaoResponseModel>() {
            @Override
            public void success(GongGaoResponseModel response, boolean isCache) {
                // Only a non-empty notice list replaces the section. Otherwise the old one is
                // kept.
                if (response.getGonggao() != null && response.getGonggao().size() > 0)
                    showNotice(response);
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    private void loadFloors() {
        // This is the only load that ends the refresh spinner and swaps the empty view for the
        // content. Success and failure both do this, and only success rebuilds the floors.
        BaseNetRepository.getInstance().getIndexFloor(getActivity(),new BaseCallBack<List<GetIndexFloorItemResponse>>() {
            @Override
            public void success(List<GetIndexFloorItemResponse> response, boolean isCache) {
                smart_refresh_layout.setVisibility(View.VISIBLE);
                lLyt_shopcart_empty.setVisibility(View.GONE);
                smart_refresh_layout.setRefreshing(false);
                showFloors(response);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                smart_refresh_layout.setVisibility(View.VISIBLE);
                lLyt_shopcart_empty.setVisibility(View.GONE);
                smart_refresh_layout.setRefreshing(false);
            }
        });
    }

    private void loadNavigation() {
        BaseNetRepository.getInstance().getNavigation(getActivity(),new BaseCallBack<List<GetNavigationItemResponse>>() {
            @Override
            public void success(List<GetNavigationItemResponse> response, boolean isCache) {
                showNavigation(response);
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    private void loadUrlSchemes() {
        BaseNetRepository.getInstance().getURLSchemeList(getActivity(),new BaseCallBack<GetURLSchemeListResponse>() {
            @Override
            public void success(GetURLSchemeListResponse response, boolean isCache) {
                // Stores the returned URL schemes through AccountHelper; failures are ignored.
                AccountHelper.saveUrlSchemes(response.getUrl_schemes());
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * The reload button reruns every load.
     */
    private void onEmptyCartClick(View view) {
        loadAllData();
    }
    /**
     * Opens the full notice list page with the same heading as the section.
     */
    private void onNoticeClick(View v) {
        NavigationUtils.openWebview(getActivity(), "https://m.platform.example/gonggao/", "重要公告");
    }

    /**
     * Opens the floor's full list, passing its name, code and id.
     */
    private void onFloorMoreClick(GetIndexFloorItemResponse item, View view) {
        MoreActivity.start(getActivity(), item.getName(), item.getCode(), item.getId());
    }

    /**
     * Dark status-bar icons when dark is true, light ones otherwise, for the window of decorView.
     */
    public static void setStatusBarMode(View decorView, boolean dark) {
        // This reads, changes and writes back the flags, so other system UI flags keep their
        // values.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
