/*
 * Shows a page of recommended content fetched in one special request and stacks it as sections
 * above a pull-to-refresh list. Each section in the response becomes, by its showType, a block
 * inside headerView that is found again on refresh by its listType tag, while a list-type section
 * at the last index fills the main HeaderListAdapter. Responses arrive in onRequestFinished, where
 * a cached copy is bound only until a network copy replaces it, and scrolling near the list end
 * requests further pages that are merged into the adapter's list by page number. A static
 * BannerHandler advances the banner every four seconds, and item taps go through openItem, which
 * records history and picks a detail screen by item type.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import screen.ScreenUtils;
import request.RequestBuilder2;
import request.ResponseParser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.TimeUtils;
import app.codec.SettingsStore;
import app.codec.TimeFormatUtils;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.logic.recommend.ui.adapter.BannerPagerAdapter;
import com.solsato.educationplatform.business.feature.ui.adapter.CardListAdapter;
import com.solsato.educationplatform.business.feature.ui.adapter.HeaderListAdapter;
import com.solsato.educationplatform.business.feature.ui.adapter.IconListAdapter;
import com.solsato.educationplatform.business.feature.ui.adapter.MyListAdapter;
import com.solsato.educationplatform.business.feature.ui.adapter.SpecialListAdapter2;
import com.solsato.educationplatform.business.feature.ui.adapter.YuanchuangGridAdapter;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SpecialReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialMoreListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.TopYuanchuangRespModel;
import com.solsato.educationplatform.models.recommend.ui.fragment.RecommendFragment;
import com.solsato.educationplatform.models.recommend.ui.view.MyGridView;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 头条新闻页
 */

public class TopInformationAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Screen density, set in onCreate from the display metrics and used to turn the 34 dp and 8 dp
     * sizes of icon items into pixels.
     */
    public static float density;
    /** 下拉刷新列表 */
    @BindView(R.id.scroll_recommend)
    PullToRefreshListView scroll_recommend;
    /**
     * Empty view of the list; set to the no-data state when the list is first bound and to the
     * network-error state when both the network and the cache fail.
     */
    @BindView(R.id.lLyt_shopcart_empty)
    View lLyt_shopcart_empty; // 无数据页面
    @BindView(R.id.headerrlyt)
    RelativeLayout headerrlyt;
    /**
     * Header row background whose alpha follows the scroll offset in onScroll: 0 near the top, 255
     * once the banner is a third scrolled away.
     */
    private BitmapDrawable headerBackground;
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn; // 返回
    @BindView(R.id.moreImgbtn)
    ImageButton moreImgbtn;
    @BindView(R.id.headerTitleTv)
    TextView headerTitleTv; // 标题
    @BindView(R.id.topAllrRlyt)
    View topAllrRlyt; // 整个页面布局
    @BindView(R.id.topImg)
    ImageView topImg;
    /**
     * Created by the first bindHeaderSection call and reused afterwards; its list is the one
     * load-more pages are merged into.
     */
    private HeaderListAdapter listAdapter; // 适配器
    /**
     * Last special response that was bound; null until the first one arrives, and the banner
     * handler does nothing while it is null.
     */
    private RecommendRespModel recommendData; // 推荐页数据
    /**
     * Ids of items already opened, loaded from "top_history" and passed to the adapters so read
     * titles can be greyed; openItem hands it to AppUtils.saveHistory with each opened id.
     */
    private List<String> historyIds;
    /**
     * firstVisibleItem + visibleItemCount from the last onScroll, counting header rows, compared
     * with the adapter count to trigger load-more.
     */
    private int lastVisibleEnd; // 列表最后一个元素
    public int itemWidth;
    /**
     * Container for all section blocks, added to the ListView as its header; each child is tagged
     * with its section's listType so a refresh can find and reuse or remove it.
     */
    LinearLayout headerView; // ListView头部布局
    public ViewPager bannerPager; // 轮播图滚动控件
    /**
     * Banner page views, one per entry of the padded banner list, shared with BannerPagerAdapter
     * and kept across refreshes.
     */
    private List<View> bannerViews; // 轮播图view列表
    private int bannerCurrentIndex; // 轮播图当前位置
    public LinearLayout indicatorLayout; // 轮播图指示器布局
    /**
     * Scrolls the list back to its start only when the broadcast carries position 0; any other or
     * missing position (default -1) is ignored.
     */
    protected BroadcastReceiver scrollUpReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(getString(R.string.key_position), -1) == 0)
                scroll_recommend.scrollTo(0, 0);
        }
    };
    /**
     * Reset by each special request; the error page is shown only after both the network and the
     * cache have failed and nothing was bound yet.
     */
    boolean netFailed = false;
    boolean dbFailed = false;
    /** 轮播图自动滚动Handler */
    private BannerHandler bannerHandler = new BannerHandler(this);
    /**
     * Cleared when the user starts dragging and set again when the pager goes idle; the handler
     * keeps ticking but advances only while it is true.
     */
    private boolean bannerAutoScroll = true; // 轮播图自动滚动标志，手动滚动时不滚动
    /**
     * Cleared when a network page of more items comes back empty, and set again by every fresh
     * special response.
     */
    private boolean hasMore = true; // 是否还有更多可加载
    /** 指示器选中位置 */
    private int indicatorIndex = 0;// 表示当前选中位置
    /** 页面数，用于判断加载更多 */
    private int pageIndex = 1;
    /**
     * Size of the banner list after padding, i.e. real banner count plus two.
     */
    private int bannerCount = 0;
    /**
     * Last page selected in the pager as a padded index; updateBannerIndicator overwrites it with
     * the matching dot index.
     */
    private int bannerPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.top_news_layout;
    }

    @Override
    protected UserType getTitleMode() {
        // No base title mode: the layout brings its own header row with back button and title.
        return UserType.NONE;
    }

    /**
     * Left empty; loading starts at the end of onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        uiMode = 0;
        super.onCreate(savedInstanceState);
        // Binding has to happen before any @BindView field below is touched.
        ButterKnife.bind(this); // 绑定控件
        titleView.setText(getIntent().getStringExtra(getString(R.string.key_title))); // 设置标题
        // 注册滑至顶部接收器
        registerReceiver(scrollUpReceiver, new IntentFilter("scroll_up_action"));
        // 注册结束页面接收器
        registerReceiver(finishReceiver, new IntentFilter("action_change_course"), Context.RECEIVER_NOT_EXPORTED);
        topAllrRlyt.setBackgroundColor(getResources().getColor(R.color.cor38));
        // Read history is loaded once here; the same field is later handed to every section
        // adapter.
        historyIds = NavigationUtils.getSearchHistoriesList(this, "top_history");
        // 无网络情况下缺省页面，点击刷新按钮回调方法
        lLyt_shopcart_empty.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty page runs the same full request as the initial load and
                // pull-down.
                requestSpecialList(999);
            }
        });
        // The density is stored in a static field, so it is shared by every instance of this
        // activity.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // Inflated without a parent; it only joins the ListView when bindHeaderSection adds it as
        // a header.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_index, null);
        headerBackground = (BitmapDrawable) getResources().getDrawable(R.drawable.top_bg2);
        // Pads the header row by the top system window inset, so the back button and title sit
        // below the status bar while the background can reach under it.
        ViewCompat.setOnApplyWindowInsetsListener(headerrlyt, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                headerrlyt.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeStableInsets();
            }
        });
        // The title stays invisible until the first special response is handled, and the more
        // button is not used on this page.
        headerrlyt.setVisibility(View.VISIBLE);
        headerTitleTv.setVisibility(View.INVISIBLE);
        moreImgbtn.setVisibility(View.INVISIBLE);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitleTv.setText(getIntent().getStringExtra(getString(R.string.key_title)));
        // Listeners are set before the first request so the list is ready to react when data
        // arrives.
        initListener();
        requestSpecialList(999);
    }

    /** 结束当前页面，接收结束页面广播 */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            TopInformationAty.this.finish();
        }
    };

    /**
     * 请求特殊推荐
     */
    private void requestSpecialList(int netType) {
        // Starts the full-page request; both failure flags are cleared so onAccessResult judges
        // only the failures of this attempt.
        netFailed = false;
        dbFailed = false;
        setRequestEnabled(false);
        // 999 is what every caller passes and marks the request as a refresh; any other value
        // leaves refresh pending off.
        if (netType == 999){
            setRefreshPending(true);
        }else {
            setRefreshPending(false);
        }
        // The body carries the special id from the launching intent and the stored "uids" setting.
        SpecialReqModel reqModel = new SpecialReqModel();
        reqModel.setSpecialId(getIntent().getStringExtra("special_Id"));
        reqModel.setUids(SettingsStore.getStringOrDefault(this,"uids"));
        // Parsed into RecommendRespModel with a DbCacheHandler, so the result may come back from
        // the cache (isCache) and from the network, both through onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_recommend), reqModel),
                ResponseParser.create(RecommendRespModel.class, new DbCacheHandler()));
    }

    /**
     * Requests one more page; its pageNum decides where the items land when onRequestFinished
     * merges them into the main list.
     */
    private void requestMoreList(String listType, int pageNum){
        RecommendMoreReqModel reqModel = new RecommendMoreReqModel();
        reqModel.listType = listType;
        reqModel.pageNum = pageNum;
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_special_more), reqModel),
                ResponseParser.create(SpecialMoreListRespModel.class, new DbCacheHandler()));
    }


    /** 绑定推荐内容栏目 */
    public void bindSections(final List<RecommendSpecialListRespModel> sections) {
        // Walks the sections in order and hands each to the binder for its showType; the loop
        // index is passed on as the insertion position inside headerView.
        if (sections == null || sections.isEmpty())
            return;
        // 是否绑定过列表类型条目，否则需要显示无数据状态
        boolean isBindListSection = false;
        for (int i = 0; i < sections.size(); i++) {
            RecommendSpecialListRespModel section = sections.get(i);
            // Sections with index 888 are skipped but still count in the loop index, so later
            // sections keep their original positions.
            if (section.getIndex() == 888){
                continue;
            }
            // showType is trimmed and matched against "0" to "5"; a section with any other value
            // is not bound.
            if (section.getShowType().trim().equals("0")) {
                bindBannerSection(section, i);
            } else if (section.getShowType().trim().equals("1")) {
                bindMyListSection(section, i);
            } else if (section.getShowType().trim().equals("2")) {
                bindListSection(section, i);
                isBindListSection = true;
            } else if (section.getShowType().trim().equals("3")) {
                bindGridSection(section, i);
            } else if (section.getShowType().trim().equals("4")) {
                bindSpecialListSection(section, i);
            } else if (section.getShowType().trim().equals("5")) {
                bindIconSection(section, i);
            }
        }
        // Without a list-type section the main list is still set up with an empty model, so the
        // header, adapter and no-data view exist. For showTypes [0, 1] the banner and the list
        // block are bound, then this call runs.
        if (!isBindListSection)
            bindHeaderSection(new RecommendSpecialListRespModel());
    }

    /** 绑定特殊推荐列表 */
    private void bindSpecialListSection(final RecommendSpecialListRespModel section, int position) {
        // Binds a list block that uses SpecialListAdapter2; an existing block is found through its
        // listType tag.
        String listType = section.getListType();
        View addedHeaderView = headerView.findViewWithTag(listType);
        // 需要绑定的列表数据没有值，且该headerView存在，要移出该headerView
        if (section.getSpecial_list() == null || section.getSpecial_list().isEmpty()) {
            if (addedHeaderView != null)
                headerView.removeView(addedHeaderView);
            return;
        }
        // 该headerView存在，不用再动态布局创建
        if (addedHeaderView != null) {
            // An existing block with an adapter only gets its data swapped; this keeps the
            // ListView and its click listener.
            View listViewLayout = addedHeaderView.findViewById(R.id.listview);
            if (listViewLayout != null) {
                ListView listView = (ListView) listViewLayout;
                SpecialListAdapter2 listAdapter = (SpecialListAdapter2) listView.getAdapter();
                if (listAdapter != null) {
                    listAdapter.clear();
                    listAdapter.setItems(section.getSpecial_list());
                    listAdapter.setDataList(section.getSpecial_list());
                    listAdapter.notifyDataSetChanged();
                    return;
                }
                // A block whose list has no adapter is removed and built again below.
                headerView.removeView(addedHeaderView);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout specialListSection = (LinearLayout) inflater.inflate(R.layout.special_list_recommend_layout, null); // 装饰条目视图
        TextView topTv = (TextView) specialListSection.findViewById(R.id.topTv);
        TextView moreTv = (TextView) specialListSection.findViewById(R.id.moreTv);
        // The more link appears only when isShowMore is "1" and opens TopMoreAty with the section
        // name and list type.
        if (section.isShowMore().equals("1")) {
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopInformationAty.this, TopMoreAty.class);
                    intent.putExtra(getString(R.string.key_title), section.getName());
                    intent.putExtra(getString(R.string.key_list_type), section.getListType());
                    startActivity(intent);
                }
            });
        }
        if (!TimeUtils.isEmpty(section.getName()))
            topTv.setText(section.getName());
        final ListView listView = (ListView) specialListSection.findViewById(R.id.listview);
        // The section list is given both as items and as data list; the click handler reads the
        // data list.
        SpecialListAdapter2 listSectionAdapter = new SpecialListAdapter2(this, section.getSpecial_list());
        listSectionAdapter.setDataList(section.getSpecial_list());
        listSectionAdapter.setHistoryIds(historyIds);
        listView.setAdapter(listSectionAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the adapter's data list; an empty or missing list
                // ignores the tap.
                final SpecialListAdapter2 adapter = (SpecialListAdapter2) parent.getAdapter();
                final List<RecommendListRespModel> list = adapter.getDataList();
                if (list == null || list.isEmpty())
                    return;
                final RecommendListRespModel listData = list.get(position);
                openItem(listData);
                String num = listData.getBrowseNum();
                try {
                    // The count shown is bumped one second after the detail screen opens, by
                    // writing the parsed count plus one back into the model and refreshing the
                    // adapter; a count that is not a number is only logged.
                    final int value = Integer.parseInt(num);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            listData.setBrowseNum((value + 1) + "");
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // The tag lets the next refresh find this block again.
        specialListSection.setTag(listType);
        // The block goes to its section index when headerView already has more children than that,
        // otherwise to the end; with 2 children and position 4 it is appended.
        if (headerView.getChildCount() > position)
            headerView.addView(specialListSection, position);
        else
            headerView.addView(specialListSection);
    }

    /** 绑定轮播图内容 */
    private void bindBannerSection(RecommendSpecialListRespModel section, int position) {
        // 得到该item的数据
        List<RecommendListRespModel> list = section.getSpecial_list();
        // Binds the banner carousel; an empty banner list removes an existing banner block and
        // stops.
        String listType = section.getListType();
        View addedHeaderView = headerView.findViewWithTag(listType);
        if (list == null || list.isEmpty()) {
            if (addedHeaderView != null)
                headerView.removeView(addedHeaderView);
            return;
        }
        // The page view list is created once and kept for later refreshes.
        if (bannerViews == null) {
            bannerViews = new ArrayList<>();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // 首尾各补一张，用于循环滚动
        RecommendListRespModel bannerTemp = list.get(list.size() - 1);
        list.add(0, bannerTemp);
        RecommendListRespModel bannerTemp2 = list.get(1);
        list.add(bannerTemp2);
        // For the example above bannerCount is 5, two more than the real banner count.
        bannerCount = list.size();
        // Page views and indicator are touched only when the number of page views differs from
        // bannerCount.
        if (bannerViews.size() != bannerCount) {
            if(indicatorLayout != null){
                updateBannerIndicator(list);
            }
            for(int i=bannerCount-1; i<bannerViews.size();i++){
                bannerViews.remove(i);
            }
            for (int i = bannerViews.size()-1; i < bannerCount; i++) {
                View pageView = inflater.inflate(R.layout.banner_view, null);
                pageView.setTag(i);
                bannerViews.add(pageView);
            }
        }
        // 能取到之前创建过的轮播图控件，刷新数据即可
        if (addedHeaderView != null) {
            // An existing banner keeps its pager and adapter; only the views and data are
            // replaced.
            View beterBannerLayout = addedHeaderView.findViewById(R.id.bannerPager);
            if (beterBannerLayout != null) {
                ViewPager betterBannerPager = (ViewPager) beterBannerLayout;
                BannerPagerAdapter adapter = (BannerPagerAdapter) betterBannerPager.getAdapter();
                if (adapter != null) {
                    adapter.setData(bannerViews, list);
                    adapter.notifyDataSetChanged();
                    // Moves the reused pager forward by one page after the data change.
                    betterBannerPager.setCurrentItem(betterBannerPager.getCurrentItem() + 1);
                    return;
                }
                headerView.removeView(beterBannerLayout);
            }
        }
        // 无法取到则创建轮播图控件
        View bannerLayout = inflater.inflate(R.layout.course_banner_layout, null); // 装饰条目视图
        // Tagged with the listType so a refresh can find and reuse this banner.
        bannerLayout.setTag(listType);
        bannerPager = (ViewPager) bannerLayout.findViewById(R.id.bannerPager);
        indicatorLayout = (LinearLayout) bannerLayout.findViewById(R.id.indicatorLayout);
        // 设置轮播图长宽参数
        int width = ScreenUtils.getScreenWidth(this);
        // The pager keeps a 750:398 ratio of the screen width plus 5 dp; on a 1080 px screen at
        // density 3 that is 1080 * 398 / 750 = 573 (integer division) + 15 = 588 px.
        int height = ScreenUtils.getScreenWidth(this) * 398 / 750 + NavigationUtils.dpToPx(this, 5F);
        // Existing layout params are edited in place; new ones are made only when the inflated
        // pager has none.
        ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        bannerPager.setLayoutParams(layoutParams);
        // The adapter gets the padded list, so its count includes both copies.
        BannerPagerAdapter adapter = new BannerPagerAdapter(this, bannerViews, list);
        bannerPager.setAdapter(adapter);
        // Handles wrap-around and the auto-scroll flag; the dot highlight is moved in
        // onPageSelected.
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                        // 手动停止自动滚动
                        bannerAutoScroll = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                        // When the pager settles on a copy it jumps without animation to the
                        // matching real page: from the last page to page 1, from page 0 to count -
                        // 2; for count 5 that is page 4 to 1 and page 0 to 3.
                        if (bannerPosition == bannerPager.getAdapter().getCount() - 1) {
                            bannerPager.setCurrentItem(1, false);
                        } else if (bannerPosition == 0) {
                            bannerPager.setCurrentItem(bannerPager.getAdapter().getCount() - 2, false);
                        }
                        // 手动重新创建自动滚动
                        bannerAutoScroll = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (list.isEmpty() || list.size() == 0)
                    return;
                // The padded index is kept for the idle check in onPageScrollStateChanged.
                bannerPosition = position;
                // 如果选择的是最后一张则更改当前位置
                if (position == list.size() - 1) {
                    // The padded index is mapped to a dot index: the last page shows dot 0 and a
                    // middle page shows dot position - 1, so with 5 pages page 2 lights dot 1.
                    position = 0;
                } else if (position == 0) {
                    position = list.size() - 1;
                } else {
                    position = position - 1;
                }
                // 新选中项
                View oldSelectPoint = indicatorLayout.getChildAt(position);
                // 原选中还原项
                final View oldSelectChild = indicatorLayout.getChildAt(indicatorIndex);
                // Only when both dots exist does the old dot go back to normal, the new one become
                // pressed and indicatorIndex move.
                if (oldSelectPoint != null && oldSelectChild != null) {
                    ImageView newImageView = (ImageView) oldSelectPoint;
                    ((ImageView) oldSelectChild).setBackgroundResource(R.drawable.shape_dot_normal);
                    newImageView.setBackgroundResource(R.drawable.shape_dot_pressed);
                    indicatorIndex = position;
                }
            }
        });
        // Builds the dots for the new banner now that indicatorLayout points at this banner's
        // layout.
        updateBannerIndicator(list);

        // Runs once after the first layout: it keeps two pages on each side alive and removes
        // itself.
        bannerPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerPager.setOffscreenPageLimit(2);
                bannerPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Starts the banner loop only if no message 1 is pending; arg1 = 1 tells the
                // handler to show page 1, the first real banner.
                if (!bannerHandler.hasMessages(1)) {
                    Message message = Message.obtain(bannerHandler);
                    message.what = 1;
                    message.arg1 = 1;
                    bannerHandler.sendMessage(message);
                }
            }
        });
        // Same insertion rule as the other sections: at the section index if it exists, else at
        // the end.
        if (headerView.getChildCount() > position)
            headerView.addView(bannerLayout, position);
        else
            headerView.addView(bannerLayout);
    }

    /** 绑定图标横向列表内容 */
    private void bindIconSection(final RecommendSpecialListRespModel section, int position) {
        // Binds a horizontal row of icon items; unlike the other sections it never reuses an
        // existing block.
        String listType = section.getListType();
        View addedHeaderView = headerView.findViewWithTag(listType);
        List<RecommendListRespModel> list = section.getSpecial_list();
        // Any existing block with this tag is removed first, and the block below is added even
        // when the section has no items.
        if (addedHeaderView != null)
            headerView.removeView(addedHeaderView);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout iconListLayout = (LinearLayout) inflater.inflate(R.layout.icon_list_section_layout, null); // 装饰条目视图
        TextView topTv = (TextView) iconListLayout.findViewById(R.id.topTv);
        TextView moreTv = (TextView) iconListLayout.findViewById(R.id.moreTv);
        ImageView iconView = (ImageView) iconListLayout.findViewById(R.id.iconImg);
        // The header icon is shown only when the section has an image; on load error Glide falls
        // back to a local path derived from the same image name.
        if (!TimeUtils.isEmpty(section.getImg())) { // 顶部图标
            iconView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(section.getImg())
                    .apply(HomePageAty.optionsNoCrop)
                    .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, section.getImg()))).into(iconView);
        }
        final LinearLayout iconListContainer = (LinearLayout) iconListLayout.findViewById(R.id.container);
        // The more link logs a statistics event chosen by the section name, then opens TopMoreAty
        // with the name and list type.
        if (section.isShowMore().equals("1")) {
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String title = section.getName();
                    if (title.contains("看天下听八方")) {
                        PageStatistics.onEvent(TopInformationAty.this, null,
                                "");
                    } else if (title.contains("")) {
                        PageStatistics.onEvent(TopInformationAty.this, null,
                                "");
                    } else if (title.contains("")) {
                        PageStatistics.onEvent(TopInformationAty.this, null,
                                "");
                    } else if (title.contains("")) {
                        PageStatistics.onEvent(TopInformationAty.this, null,
                                "");
                    }
                    Intent intent = new Intent(TopInformationAty.this, TopMoreAty.class);
                    intent.putExtra(getString(R.string.key_title), section.getName());
                    intent.putExtra(getString(R.string.key_list_type), section.getListType());
                    startActivity(intent);
                }
            });
        }
        if (!TimeUtils.isEmpty(section.getName()))
            topTv.setText(section.getName());
        // Items are built only for a non-empty list, after the container is emptied.
        if (list != null && !list.isEmpty()) {
            if (iconListContainer != null) {
                iconListContainer.removeAllViews();
            }
            int count = 0;
            for (final RecommendListRespModel data : list) {
                LinearLayout iconListSectionItem = (LinearLayout) LayoutInflater.from(this).inflate(
                        R.layout.icon_section_item, null);
                ImageView bannerImgView = (ImageView) iconListSectionItem.findViewById(R.id.bannerImgView);
                Glide.with(this)
                        .load(data.getImgUrl())
                        .apply(HomePageAty.optionsNoCrop)
                        .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, data.getImgUrl())))
                        .into(bannerImgView);
                TextView iconTitleTv = (TextView) iconListSectionItem.findViewById(R.id.iconTitleTv);
                TextView iconTimeTv = (TextView) iconListSectionItem.findViewById(R.id.iconTimeTv);
                TextView iconBrowseTv = (TextView) iconListSectionItem.findViewById(R.id.iconBrowseTv);
                TextView videoIconTv = (TextView) iconListSectionItem.findViewById(R.id.videoIconTv);
                iconTitleTv.setText(data.getTitle());

                // Titles of items already in the read history use the read colour coa0, all others
                // the highlight colour.
                if (historyIds != null && !historyIds.isEmpty() && historyIds.contains(data.getItemId())) {
                    iconTitleTv.setTextColor(getResources().getColor(R.color.coa0));
                } else {
                    iconTitleTv.setTextColor(getResources().getColor(R.color.TextColorHightLight));
                }
                iconTimeTv.setText(TimeFormatUtils.formatTimeAgo(data.getTime()));
                iconBrowseTv.setText(TimeUtils.isEmpty(data.getBrowseNum()) ? "0" : data.getBrowseNum());
                // Each item gets its own BrowseClickListener holding its model and its count and
                // title views, so a tap updates just this item.
                iconListSectionItem.setOnClickListener(new BrowseClickListener(this, data, iconBrowseTv, iconTitleTv));
                // The video marker is shown only for mediaType "1".
                if (!TimeUtils.isEmpty(data.getMediaType())
                        && TextUtils.equals(data.getMediaType(), "1")) {
                    videoIconTv.setVisibility(View.VISIBLE);
                } else {
                    videoIconTv.setVisibility(View.GONE);
                }
                // Each item is the screen width minus 34 dp divided by 2.5, so about two and a
                // half items fit; at 1080 px and density 3: (1080 - 102) / 2.5 = 391 px.
                itemWidth = (int) ((ScreenUtils.getScreenWidth(this) - (int) (34 * density)) / 2.5);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every item but the last gets an 8 dp right margin.
                if (count != list.size() - 1) {
                    params.rightMargin = (int) (8 * density);
                }
                iconListContainer.addView(iconListSectionItem, params);
                count++;
            }
        }
        // Tagged so the next refresh finds and removes this block.
        iconListLayout.setTag(listType);
        if (headerView.getChildCount() > position)
            headerView.addView(iconListLayout, position);
        else
            headerView.addView(iconListLayout);
    }

    /**
     * 拼列表内容
     */
    private void bindListSection(final RecommendSpecialListRespModel section, int position) {
        // Binds a list block that uses IconListAdapter, unless the section is the last one of the
        // response.
        String listType = section.getListType();
        // 绑定头部列表
        if (position == recommendData.getLists().size() - 1) {
            // A list section at the last index of the response feeds the main list instead of a
            // header block; with four sections and the list type at index 3 it goes to
            // bindHeaderSection.
            bindHeaderSection(section);
            return;
        }
        // The remaining steps follow bindSpecialListSection, but with IconListAdapter and a header
        // icon.
        View addedHeaderView = headerView.findViewWithTag(listType);
        // 需要绑定的列表数据没有值，且该headerView存在，要移出该headerView
        if (section.getSpecial_list() == null || section.getSpecial_list().isEmpty()) {
            if (addedHeaderView != null)
                headerView.removeView(addedHeaderView);
            return;
        }
        // 该headerView存在，不用再动态布局创建
        if (addedHeaderView != null) {
            View listViewLayout = addedHeaderView.findViewById(R.id.listview);
            if (listViewLayout != null) {
                ListView listView = (ListView) listViewLayout;
                // An existing block with an adapter only gets its data swapped and is not rebuilt.
                IconListAdapter listAdapter = (IconListAdapter) listView.getAdapter();
                if (listAdapter != null) {
                    listAdapter.clear();
                    listAdapter.setItems(section.getSpecial_list());
                    listAdapter.setDataList(section.getSpecial_list());
                    listAdapter.notifyDataSetChanged();
                    return;
                }
                headerView.removeView(addedHeaderView);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout specialListSection = (LinearLayout) inflater.inflate(R.layout.special_list_recommend_layout, null); // 装饰条目视图
        // The header icon is shown only when the section has an image, with the same local
        // fallback as the icon section.
        ImageView iconView = (ImageView) specialListSection.findViewById(R.id.iconImg);
        if (!TimeUtils.isEmpty(section.getImg())) { // 顶部图标
            iconView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(section.getImg())
                    .apply(HomePageAty.optionsNoCrop)
                    .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this,section.getImg()))).into(iconView);
        }
        TextView topTv = (TextView) specialListSection.findViewById(R.id.topTv);
        TextView moreTv = (TextView) specialListSection.findViewById(R.id.moreTv);
        // The more link logs a statistics event chosen by the section name, then opens TopMoreAty
        // with the name and list type.
        if (section.isShowMore().equals("1")) {
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String title = section.getName();
                    if (title.contains("看天下听八方")) {
                        PageStatistics.onEvent(TopInformationAty.this, null,
                                "");
                    } else if (title.contains("")) {
                        PageStatistics.onEvent(TopInformationAty.this, null,
                                "");
                    } else if (title.contains("")) {
                        PageStatistics.onEvent(TopInformationAty.this, null,
                                "");
                    } else if (title.contains("")) {
                        PageStatistics.onEvent(TopInformationAty.this, null,
                                "");
                    }
                    Intent intent = new Intent(TopInformationAty.this, TopMoreAty.class);
                    intent.putExtra(getString(R.string.key_title), section.getName());
                    intent.putExtra(getString(R.string.key_list_type), section.getListType());
                    startActivity(intent);
                }
            });
        }
        if (!TimeUtils.isEmpty(section.getName()))
            topTv.setText(section.getName());
        final ListView listView = (ListView) specialListSection.findViewById(R.id.listview);
        // The section list is set as items and as data list; clicks read the data list.
        IconListAdapter listSectionAdapter = new IconListAdapter(this, section.getSpecial_list());
        listSectionAdapter.setDataList(section.getSpecial_list());
        listSectionAdapter.setHistoryIds(historyIds);
        listView.setAdapter(listSectionAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same tap handling as the other list blocks: open the item, then bump its count
                // one second later.
                final IconListAdapter adapter = (IconListAdapter) parent.getAdapter();
                final List<RecommendListRespModel> list = adapter.getDataList();
                if (list == null || list.isEmpty())
                    return;
                final RecommendListRespModel listData = list.get(position);
                openItem(listData);
                String num = listData.getBrowseNum();
                try {
                    final int value = Integer.parseInt(num);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            listData.setBrowseNum((value + 1) + "");
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // Tagged and inserted under the same rule as the other sections.
        specialListSection.setTag(listType);
        if (headerView.getChildCount() > position)
            headerView.addView(specialListSection, position);
        else
            headerView.addView(specialListSection);
    }

    /** 初始化推荐列表内容 */
    private void bindHeaderSection(RecommendSpecialListRespModel section) {
        // The first call sets up the main list; later calls only swap the data and section details
        // and refresh.
        if (listAdapter == null) {
            listAdapter = new HeaderListAdapter(this, section.getSpecial_list());
            // 绑定首个列表数据
            listAdapter.setList(section.getSpecial_list());
            // 绑定首个列表名称
            listAdapter.setName(section.getName());
            listAdapter.setImg(section.getImg());
            listAdapter.setListType(section.getListType());
            listAdapter.setHistoryIds(historyIds);
            // The header is added before the adapter is set, which older ListView versions
            // require.
            scroll_recommend.getRefreshableView().addHeaderView(headerView);
            scroll_recommend.setAdapter(listAdapter);
            // The no-data state is set up once with the list; onAccessResult can switch the same
            // view to the network-error state.
            NavigationUtils.setEmptyState(lLyt_shopcart_empty, "no_date",
                    R.drawable.ic_empty_nodata_s);
            scroll_recommend.setEmptyView(lLyt_shopcart_empty);
        } else {
            // 绑定首个列表数据
            listAdapter.setList(section.getSpecial_list());
            // 绑定首个列表名称
            listAdapter.setName(section.getName());
            listAdapter.setImg(section.getImg());
            // 绑定首个列表类型
            listAdapter.setListType(section.getListType());
            // Only the list, name, image and type change here; the history ids were given at
            // creation.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定列表栏目
     */
    private void bindMyListSection(final RecommendSpecialListRespModel section, int position) {
        // Binds a hot-list block that uses MyListAdapter; an empty list removes any existing block
        // and stops.
        View addedHeaderView = headerView.findViewWithTag(section.getListType());
        // 需要绑定的列表数据
        List<RecommendListRespModel> myList = section.getSpecial_list();
        // 需要绑定的列表数据没有值，且该headerView存在，要移出该headerView
        if (myList == null || myList.isEmpty()) {
            if (addedHeaderView != null)
                headerView.removeView(addedHeaderView);
            return;
        }
        // 该headerView存在，不用再动态布局创建，更新myListView即可
        if (addedHeaderView != null) {
            // An existing block keeps its inner list view; only the adapter's list is replaced.
            View listViewLayout = addedHeaderView.findViewById(R.id.inner_listview);
            if (listViewLayout != null) {
                MyListView innerlistView = (MyListView) listViewLayout;
                MyListAdapter listAdapter = (MyListAdapter) innerlistView.getAdapter();
                if (listAdapter != null) {
                    listAdapter.setList(myList);
                    listAdapter.notifyDataSetChanged();
                    return;
                }
                headerView.removeView(addedHeaderView);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        String listType = section.getListType();
        LinearLayout courseSectionLayout = (LinearLayout) inflater.inflate(R.layout.my_list_recommend_layout, null); // 装饰条目视图
        courseSectionLayout.setTag(listType);
        TextView sectionTitle = (TextView) courseSectionLayout.findViewById(R.id.topTv);
        TextView sectionAllTv = (TextView) courseSectionLayout.findViewById(R.id.moreTv);
        ((TextView) courseSectionLayout.findViewById(R.id.hot_tag_tv)).setVisibility(View.VISIBLE);
        // The more link is hidden when isShowMore is empty or not "1".
        if (TimeUtils.isEmpty(section.isShowMore()) || !section.isShowMore().equals("1")) {
            sectionAllTv.setVisibility(View.GONE);
        } else {
            sectionAllTv.setVisibility(View.VISIBLE);
        }
        if (!TimeUtils.isEmpty(section.getName()))
            sectionTitle.setText(section.getName());
        final MyListView innerlistView = (MyListView) courseSectionLayout.findViewById(R.id.inner_listview);
        // The adapter is set before the history ids are given to it.
        final MyListAdapter listAdapter = new MyListAdapter(this, myList);
        innerlistView.setAdapter(listAdapter);
        listAdapter.setHistoryIds(historyIds);
        innerlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MyListAdapter adapter = (MyListAdapter) parent.getAdapter();
                final List<RecommendListRespModel> list = adapter.getList();
                // The tapped item is taken straight from the adapter's list by position, then
                // opened and its count bumped one second later.
                final RecommendListRespModel listData = list.get(position);
                openItem(listData);
                String num = listData.getBrowseNum();
                try {
                    final int value = Integer.parseInt(num);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            listData.setBrowseNum((value + 1) + "");
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        sectionAllTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The more link logs a fixed statistics event before opening TopMoreAty with the
                // section name and list type.
                PageStatistics.onEvent(TopInformationAty.this, null,
                        "click_jinkuNews_hotNews_more");
                Intent intent = new Intent(TopInformationAty.this, TopMoreAty.class);
                intent.putExtra(getString(R.string.key_title), section.getName());
                intent.putExtra(getString(R.string.key_list_type), section.getListType());
                startActivity(intent);
            }
        });

        if (headerView.getChildCount() > position)
            headerView.addView(courseSectionLayout, position);
        else
            headerView.addView(courseSectionLayout);
    }

    /** 绑定列表与网格栏目 */
    private void bindGridSection(final RecommendSpecialListRespModel section, int position) {
        // Binds a block with a card list and an optional grid fed by the section's jkyc list.
        String listType = section.getListType();
        // 得到可能存在的可复用headerView
        View addedHeaderView = headerView.findViewWithTag(listType);
        // 需要绑定的列表数据
        final List<RecommendListRespModel> cardList = section.getSpecial_list();
        // 需要绑定的列表数据没有值，且该headerView存在，要移出该headerView
        if (cardList == null || cardList.isEmpty()) {
            if (addedHeaderView != null)
                headerView.removeView(addedHeaderView);
            return;
        }
        // 该headerView存在，不用再动态布局创建，更新cardListView即可
        if (addedHeaderView != null) {
            // Reuse is tried first through the card list's adapter; if that works the grid is left
            // as it is.
            View listViewLayout = addedHeaderView.findViewById(R.id.listview);
            View gridViewLayout = addedHeaderView.findViewById(R.id.gridview);
            if (listViewLayout != null) {
                MyListView innerlistView = (MyListView) listViewLayout;
                CardListAdapter cardAdapter = (CardListAdapter) innerlistView.getAdapter();
                if (cardAdapter != null) {
                    cardAdapter.setList(cardList);
                    cardAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // When the card list can't be refreshed in place the old block is removed.
            headerView.removeView(addedHeaderView);
            if (gridViewLayout != null) {
                List<TopYuanchuangRespModel> yuanChuangList = section.getJkycList();
                MyGridView gridView = (MyGridView) gridViewLayout;
                YuanchuangGridAdapter gridAdapter = (YuanchuangGridAdapter) gridView.getAdapter();
                if (gridAdapter != null) {
                    if (yuanChuangList != null && !yuanChuangList.isEmpty()) {
                        gridAdapter.setList(yuanChuangList);
                        gridAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        headerView.removeView(addedHeaderView);
                        return;
                    }
                }
            }
            headerView.removeView(addedHeaderView);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout courseSectionLayout = (LinearLayout) inflater.inflate(R.layout.special_list_recommend_layout, null); // 装饰条目视图
        TextView sectionTitle = (TextView) courseSectionLayout.findViewById(R.id.topTv);
        TextView sectionSubTitle = (TextView) courseSectionLayout.findViewById(R.id.sub_topTv);
        TextView sectionAllTv = (TextView) courseSectionLayout.findViewById(R.id.moreTv);
        if (listType.equals(""))
            sectionSubTitle.setBackgroundColor(getResources().getColor(R.color.coe2));
        // The more link opens TopYuanchaungMoreAty with the name and the whole jkyc list in a
        // bundle.
        if (section.isShowMore().equals("1")) {
            sectionAllTv.setVisibility(View.VISIBLE);
            sectionAllTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopInformationAty.this, TopYuanchaungMoreAty.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.key_title), section.getName());
                    // The cast needs the list to be Serializable, otherwise it throws
                    // ClassCastException.
                    bundle.putSerializable("list", (Serializable) section.getJkycList());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
        }
        if (!TimeUtils.isEmpty(section.getName()))
            sectionTitle.setText(section.getName());
        final MyListView innerlistView = (MyListView) courseSectionLayout.findViewById(R.id.listview);
        MyGridView gridView = (MyGridView) courseSectionLayout.findViewById(R.id.gridview);
        // The grid is shown only when the jkyc list has entries, otherwise it is gone.
        if (section.getJkycList() != null && !section.getJkycList().isEmpty()) {
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new YuanchuangGridAdapter(this, section.getJkycList()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    YuanchuangGridAdapter adapter = (YuanchuangGridAdapter) parent.getAdapter();
                    List<TopYuanchuangRespModel> data = adapter.getList();
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    if (data.get(position) == null) {
                        return;
                    }

                    Intent intent = new Intent(TopInformationAty.this, TopYuanchaungMoreAty.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.key_title), section.getName());
                    // A grid tap passes the tapped entry's list type besides the name and the
                    // whole list.
                    bundle.putString(getString(R.string.key_list_type), data.get(position).getListType());
                    bundle.putSerializable("list", (Serializable) section.getJkycList());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
        // Card taps don't go through openItem: they open the detail URL in a web view with the
        // title as the third argument, without history or count update.
        CardListAdapter cardAdapter = new CardListAdapter(this, cardList);
        innerlistView.setAdapter(cardAdapter);
        innerlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CardListAdapter adapter = (CardListAdapter) parent.getAdapter();
                final List<RecommendListRespModel> list = adapter.getList();
                if (list == null || list.isEmpty())
                    return;
                final RecommendListRespModel listData = list.get(position);
                if (listData == null)
                    return;
                // A null or empty list and a null entry are ignored before this point.
                String detailUrl = listData.getDetailUrl();
                String shareUrl = listData.getTitle().concat("");
                NavigationUtils.openWebview(TopInformationAty.this, detailUrl, shareUrl, "1");
            }
        });
        courseSectionLayout.setTag(listType);
        if (headerView.getChildCount() > position)
            headerView.addView(courseSectionLayout, position);
        else
            headerView.addView(courseSectionLayout);
    }

    /** 跳转item详情，并记录浏览历史 */
    final void openItem(RecommendListRespModel listData) {
        // Items with no type are ignored and not added to the history.
        if (listData == null || TimeUtils.isEmpty(listData.getType()))
            return;
        // History is saved before navigating, so a returning list can show the item as read.
        AppUtils.saveHistory(this, historyIds, listData.getItemId(), "top_history");// 存入历史记录ID
        // Type "1" opens the detail screen, "2" opens NewsDetailsAty with the item id, any other
        // type opens a web view with the detail URL, title and share type.
        if (listData.getType().equals("1")) {
            NavigationUtils.jumpToDetail(TopInformationAty.this, listData);
        } else if (listData.getType().equals("2")) {
            // The current page name is stored as the previous page before the news screen opens.
            PageStatistics.lastPageName = PageStatistics.getPageName(this);
            startActivity(new Intent(this, NewsDetailsAty.class).putExtra(getString(R.string.key_news_id),
                    listData.getItemId()));
        } else {
            NavigationUtils.openWebview(this, listData.getDetailUrl(), listData.getTitle(), listData.getShareType());
        }
    }

    /* 更新轮播图指示器，在数据更新时调用 */
    private void updateBannerIndicator(List<RecommendListRespModel> bannerUrlList) {
        // 先判断是否需要更新指示器
        if (bannerUrlList.size() == indicatorLayout.getChildCount() + 2)
            return;
        // Nothing happens when there is already one dot per real banner (list size minus two).
        // Otherwise bannerPosition is mapped from a padded index to a dot index, the same way as
        // onPageSelected; a saved position of 2 becomes dot 1.
        if (bannerPosition == bannerUrlList.size() - 1) {
            bannerPosition = 0;
        } else if (bannerPosition == 0) {
            bannerPosition = bannerUrlList.size() - 1;
        } else {
            bannerPosition = bannerPosition - 1;
        }
        // The dots are rebuilt from scratch, one per real banner, with the one at bannerPosition
        // pressed.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < bannerUrlList.size()-2; i++) {
            ImageView pointView = new ImageView(this);
            if (i == bannerPosition) {
                pointView.setBackgroundResource(R.drawable.shape_dot_pressed);
            } else {
                pointView.setBackgroundResource(R.drawable.shape_dot_normal);
            }
            indicatorLayout.addView(pointView);
            // Each dot is 6 dp square with 5 dp on each side.
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(NavigationUtils.dpToPx(this, 6F),
                    NavigationUtils.dpToPx(this, 6F));
            pointParams.setMargins(NavigationUtils.dpToPx(this, 5F), 0, NavigationUtils.dpToPx(this, 5F), 0);
            pointView.setLayoutParams(pointParams);
        }
    }

    /** 初始化各项监听 */
    private void initListener() {
        // Sets different pull labels for the start and end of the list and one release and
        // refreshing label for both.
        scroll_recommend.getLoadingLayoutProxy(true, false).setPullLabel(
                getString(R.string.pull_to_refresh_pull_label2));
        scroll_recommend.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_to_refresh_pull_label3));
        scroll_recommend.getLoadingLayoutProxy(true, true).setReleaseLabel(
                getString(R.string.pull_to_refresh_release_label2));
        scroll_recommend.getLoadingLayoutProxy(true, true).setRefreshingLabel(
                getString(R.string.pull_to_refresh_refreshing_label2));
        scroll_recommend.setOnRefreshListener(this);
        // The float-up button jumps the list back to its first row.
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_recommend.getRefreshableView().setSelection(0);
            }
        });
        scroll_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are header rows, so 2 is subtracted; taps on them
                // give a negative index and are ignored.
                int offsite = 2;
                position = position - offsite;
                if (position < 0)
                    return;
                if (listAdapter == null)
                    return;
                final List<RecommendListRespModel> list = listAdapter.getList();
                if (list == null || list.isEmpty())
                    return;
                // The same tap handling as in the section blocks: open the item, then bump its
                // count after one second.
                final RecommendListRespModel listData = list.get(position);
                openItem(listData);// 跳转到详情
                String num = listData.getBrowseNum();
                try {
                    final int value = Integer.parseInt(num);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            listData.setBrowseNum((value + 1) + "");
                            listAdapter.notifyDataSetChanged();
                        }
                    }, 1000L);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        scroll_recommend.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The float-up button is hidden while the first or second row is at the top.
                if (firstVisibleItem == 1 || firstVisibleItem == 0) {
                    topImg.setVisibility(View.GONE);
                } else {
                    topImg.setVisibility(View.VISIBLE);
                }
                View firstItemView = view.getChildAt(0);
                if (firstItemView != null) {
                    // scrolledY is how far the first visible child has moved above the top; when
                    // no banner exists a height of 1 is used.
                    int scrolledY = -firstItemView.getTop();
                    int height = bannerPager != null ? bannerPager.getHeight() : 1;
                    int alpha = 0;
                    // Below a third of the banner height the header stays transparent with the
                    // light back button, otherwise it turns opaque with the dark one. With a 588
                    // px banner, 100 px scrolled (300 < 588) stays clear and 200 px (600 >= 588)
                    // turns solid.
                    if (scrolledY >= 0
                            && scrolledY * 3 < height) {
                        backImgBtn.setImageResource(R.drawable.back_button);
                        // The title's alpha before it is updated shows the previous state, so the
                        // status bar mode is switched only when the header actually changes
                        // between clear and solid.
                        if (headerTitleTv.getAlpha() == 255.0f) {
                            RecommendFragment.setStatusBarMode(getWindow().getDecorView(), false);
                        }
                    } else if (scrolledY > 0
                            && scrolledY * 3 >= height) {
                        alpha = 255;
                        backImgBtn.setImageResource(R.drawable.back_button2);
                        if (headerTitleTv.getAlpha() != 255.0f) {
                            RecommendFragment.setStatusBarMode(getWindow().getDecorView(), true);
                        }
                    }

                    // mutate keeps the alpha change from affecting other drawables loaded from the
                    // same resource.
                    headerBackground.mutate().setAlpha(alpha);
                    headerrlyt.setBackground(headerBackground);
                    headerTitleTv.setAlpha(alpha);
                }
                lastVisibleEnd = firstVisibleItem + visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More is loaded when the visible end is in the window from count - 9 to count +
                // 3, there may be more, and the list holds at least pageIndex full pages. With 30
                // items, an end of 25 is in the window (25 > 20 and 25 < 34). A short page leaves
                // fewer items than that, which stops further requests.
                if (lastVisibleEnd > listAdapter.getCount() - 10 && lastVisibleEnd < listAdapter.getCount() + 4
                        && hasMore && listAdapter.getCount() >= pageIndex * AppUtils.PAGE_SIZE) {// 执行加载更多数据,当加载的条目小于每页条目时则表示没有更多数据
                    // pageIndex moves before the request, so it names the page in flight.
                    pageIndex++;
                    requestMoreList("", pageIndex);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down logs an event and reloads the whole page; pageIndex and hasMore are reset only
        // when the response is bound.
        PageStatistics.onEvent(this, null,
                "recommend");
        setRefreshPending(true);
        requestSpecialList(999);
    }

    /**
     * Pull-up does nothing; further pages are loaded by onScrollStateChanged.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onDestroy() {
        // Removing the pending message stops the banner loop, which would otherwise keep reposting
        // itself.
        if (bannerHandler != null)
            bannerHandler.removeMessages(1);
        // Unregisters both receivers registered in onCreate.
        unregisterReceiver(finishReceiver);
        unregisterReceiver(scrollUpReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing pairs onPageEnd here with onPageStart in onResume.
        PageStatistics.onPageEnd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void refreshData(boolean ani) {
        // A refresh request from the base class closes the page instead of reloading it.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAccessResult(long reqId, RequestModel request, AccessResult result) {
        // Any failure stops the refresh spinner. For the special request it notes whether the
        // network or the cache failed, and once both have failed with nothing bound the empty view
        // shows the network error.
        super.onAccessResult(reqId, request, result);
        scroll_recommend.onRefreshComplete();
        if (request instanceof SpecialReqModel) {
            if (result instanceof NetAccessResult)
                netFailed = true;
            if (result instanceof DBAccessResult)
                dbFailed = true;
            if (netFailed && dbFailed && recommendData == null) {
                NavigationUtils.setEmptyState(lLyt_shopcart_empty, "network_error");
                scroll_recommend.setEmptyView(lLyt_shopcart_empty);
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinished(long reqId, RequestModel request, ResponseModel response, boolean isCache) {
        super.onRequestFinished(reqId, request, response, isCache);
        if (request instanceof SpecialReqModel) {
            // The title becomes visible once the special request first answers.
            headerTitleTv.setVisibility(View.VISIBLE);
            if (scroll_recommend != null)
                scroll_recommend.onRefreshComplete();
            // A cached response is bound only while nothing is bound yet, and a network response
            // always replaces the current data.
            if (recommendData == null || !isCache) {
                recommendData = (RecommendRespModel) response;
                if (recommendData == null) {
                    PageStatistics.onEvent(this, null,
                            "recommend");
                }
                // A fresh special response restarts paging from page 1.
                hasMore = true;
                pageIndex = 1;
                bindSections(recommendData.getLists());
            }
        } else if (request instanceof RecommendMoreReqModel) {
            // Pages of more items are merged into the main adapter's list, cached copies included.
            final SpecialMoreListRespModel moreData = (SpecialMoreListRespModel) response;
            final List<RecommendListRespModel> list = moreData.getList();
            if (list.isEmpty()) {// 没有更多（缓存副本为空不算：它可能是别页的或已被清空）
                if (!isCache)
                    hasMore = false;
                return;
            }
            // 需要添加的第一个元素下标
            int needAddFirstIndex = (((RecommendMoreReqModel) request).pageNum - 1) * AppUtils.PAGE_SIZE;
            // 需要添加的最后一个元素下标
            int needAddLastIndex = needAddFirstIndex + list.size();
            // 列表中已有的元素
            List<RecommendListRespModel> curList = listAdapter.getList();
            // 新数据较多，增加条目（先去掉本页旧副本的条目）
            if (curList.size() < needAddLastIndex) {
                // The page covers index (pageNum - 1) * PAGE_SIZE up to that plus its size. When
                // the list is shorter than the page's end, everything from the page start on is
                // cut and the page appended: with 45 items, a start of 40 and 8 new items, items
                // 40 to 44 go and the list ends with 48.
                curList.subList(Math.min(needAddFirstIndex, curList.size()), curList.size()).clear();
                curList.addAll(list);
            }
            // 新数据较少，按需改变其中元素（最后一页旧副本多出的条目去掉）
            else {
                // Otherwise the page's slots are overwritten in place: with 50 items, a start of
                // 40 and 8 new items, indexes 40 to 47 are replaced.
                for (int i = 0, j = needAddFirstIndex; j < needAddLastIndex; i++, j++) {
                    curList.set(j, list.get(i));
                }
                // Only for the latest requested page, items past its end are dropped, e.g. 48 and
                // 49 above, leaving 48.
                if (((RecommendMoreReqModel) request).pageNum == pageIndex) curList.subList(needAddLastIndex, curList.size()).clear();
            }
            // The merged list is set back on the adapter and the list is redrawn.
            listAdapter.setList(curList);
            listAdapter.notifyDataSetChanged();
        }
    }

    /** 轮播Handler */
    private static class BannerHandler extends Handler {
        /**
         * The handler holds the activity weakly, so pending messages don't keep a closed page in
         * memory.
         */
        private WeakReference<TopInformationAty> activityRef;

        public BannerHandler(TopInformationAty activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected activity or one with no data ends the loop, because no new message is
            // posted.
            TopInformationAty activity = activityRef.get();
            if (activity == null)
                return;
            if (activity.recommendData == null)
                return;
            // 切换轮播图
            activity.bannerCurrentIndex = activity.bannerPager.getCurrentItem();
            // A message with a non-zero arg1, like the first one, jumps straight to that page.
            if (msg.arg1 != 0) {
                activity.bannerPager.setCurrentItem(msg.arg1);
            } else if (activity.bannerAutoScroll) {
                // Auto-scroll goes from the last copy to page 1, from page 0 to count - 2,
                // otherwise one page on; with 5 pages, page 3 goes to 4, which the idle listener
                // then swaps to 1.
                if (activity.bannerCurrentIndex == activity.bannerPager.getAdapter().getCount() - 1) {
                    activity.bannerCurrentIndex = 1;
                }else {
                    activity.bannerCurrentIndex = activity.bannerCurrentIndex == 0 ? activity.bannerPager.getAdapter().getCount() - 2 : activity.bannerCurrentIndex + 1;
                }
                activity.bannerPager.setCurrentItem(activity.bannerCurrentIndex);
            }
            // The next tick is posted 4 seconds later even when auto-scroll is off, so a drag only
            // skips ticks.
            sendEmptyMessageDelayed(1, 4000L);
        }
    }


}
