/*
 * Shows a topic page: a list of recommended series, a header with one large banner image, and a
 * row of news items. initView sets up the list, the top bar and the listeners, then calls
 * loadData, which sends one request whose response may come from the cache and from the network.
 * onRequestFinished stores the response in specialData and calls showContent, which builds or
 * refreshes the list and the header from it. onAccessResult counts network and database access
 * results so the error view appears only once both have reported. A scroll listener fades the top
 * bar in as the banner scrolls away.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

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
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SpecialReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialDeepLearnRespModel;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import request.RequestBuilder2;
import request.ResponseParser;
import app.util.LogUtil;
import screen.ScreenUtils;

/**
 * 专题推荐
 *
 */

public class DeepLearnAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.swl_container)
    PullToRefreshListView refreshListView;
    @BindView(R.id.pv_empty_layout)
    View emptyView;
    @BindView(R.id.ibtn_back)
    ImageButton backImgBtn;
    @BindView(R.id.ibtn_more)
    ImageButton moreImgbtn;
    @BindView(R.id.topBar)
    RelativeLayout headerrlyt;
    @BindView(R.id.tv_header_title)
    TextView headerTitleTv;
    /**
     * Container inside headerView that holds one inflated view per news item; it is emptied and
     * refilled on each showContent call.
     */
    private LinearLayout newsContainer;
    private ImageView bigImageView;
    private TextView bigTitleTv;
    private RelativeLayout bigImageLayout;
    /**
     * Width in pixels of one news item, worked out once in initView so three items and their
     * margins fit across the screen.
     */
    public int columnWidth;
    /**
     * Set when a network or database access result arrives for the topic request; both are reset
     * by loadData, so the error state needs both sources to report within one load.
     */
    private boolean networkFailed, dbFailed;
    private SeriesAdapter seriesAdapter;
    /**
     * Last accepted response; the click listeners read it when clicked, so they always act on the
     * newest data.
     */
    private SpecialDeepLearnRespModel specialData;
    float density;
    private View headerView;
    /**
     * Drawable used as the top bar background; its alpha is changed on every scroll event.
     */
    private BitmapDrawable headerBackground;

    @Override
    protected int getLayoutId() {
        return
                R.layout.aty_deep_learn;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }

    /**
     * Closes this screen when the app broadcasts "action_pay_success"; registered in initView and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Wires the list, the pay-success receiver, the header views and the top bar, then starts
        // the first load; it runs once from onCreate after ButterKnife has bound the fields.
        AppUtils.setRefreshLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // Leaves 64dp of screen width for padding and gaps, then splits the rest into three
        // columns; for a 1080px screen at density 3 this gives 1080 - 192 = 888, so columnWidth is
        // 296.
        int newsBlockwidth = ScreenUtils.getScreenWidth(this) - (int) (64 * density);
        columnWidth = newsBlockwidth / 3;
        // The header is inflated with no parent; it is added to the list only on the first
        // showContent call.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_special_view, null);
        newsContainer = (LinearLayout) headerView.findViewById(R.id.ll_recommend_items);
        bigImageView = (ImageView) headerView.findViewById(R.id.iv_all_background);
        bigTitleTv = (TextView) headerView.findViewById(R.id.tv_all_title);
        bigTitleTv.requestFocus();
        bigTitleTv.requestFocusFromTouch();
        bigImageLayout = (RelativeLayout) headerView.findViewById(R.id.rl_all_header);
        // The reload button in the empty view repeats the whole load, clearing both failure flags
        // first.
        View reloadBtn = emptyView.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Pads the top bar by the status bar height so its content sits below the status bar.
        headerBackground = (BitmapDrawable) getResources().getDrawable(R.drawable.transparent);
        ViewCompat.setOnApplyWindowInsetsListener(headerrlyt, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Stays hidden until the first response is accepted in onRequestFinished, so the
                // bar shows no title over the empty screen.
                headerrlyt.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeStableInsets();
            }
        });
        headerrlyt.setVisibility(View.VISIBLE);
        headerTitleTv.setVisibility(View.INVISIBLE);
        moreImgbtn.setVisibility(View.GONE);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title comes from an intent extra whose key is the text of the R.string.title
        // resource, not a fixed string.
        headerTitleTv.setText(getIntent().getStringExtra(getString(R.string.title)));
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            //滚动回调的监听事件，返回。view滚动控件 firstVisibleItem当前第一个item 的索引 visibleItemCount当前可见的item的数目 totalItemCount总共的item数
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The top offset of the first child gives how far the current first row has
                // scrolled off the screen.
                View firstChild = view.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int firstVisiblePos = firstVisibleItem;
                int top = firstChild.getTop();
                int scrolledY = -top;
                int bigImageHeight = bigImageView.getHeight();
                int ListMarkViewHeight = bigImageView.getHeight() - headerrlyt.getHeight();
                LogUtil.logInfo("", scrolledY + "" + bigImageHeight);
                // Alpha is 0 (see-through) unless one of the branches below sets it.
                int acvitityMarkViewAlpha = 0;
                // While list index 1 is on top and has moved up by less than the banner height
                // minus the bar height, alpha grows with the scroll; for example scrolledY 305 on
                // a 610px banner gives 305 * 255 / 610 = 127.
                if (scrolledY >= 0 && scrolledY < ListMarkViewHeight && firstVisiblePos == 1) {
                    acvitityMarkViewAlpha = scrolledY * 255 / bigImageHeight;
                    backImgBtn.setImageResource(R.drawable.iv_back_small);
                } else if (firstVisiblePos > 1 || (scrolledY > 0 && scrolledY >= ListMarkViewHeight)) {
                    acvitityMarkViewAlpha = 255;
                    backImgBtn.setImageResource(R.drawable.iv_back);
                }
                // mutate gives this drawable its own state, so changing its alpha does not change
                // other drawables loaded from the same resource.
                headerBackground.mutate().setAlpha(acvitityMarkViewAlpha);
                headerrlyt.setBackground(headerBackground);
                headerTitleTv.setAlpha(acvitityMarkViewAlpha);
            }
        });
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Clears the failure flags so results from an earlier load do not count toward the error
        // state.
        networkFailed = false;
        dbFailed = false;
        setRefreshPending(true);
        SpecialReqModel model = new SpecialReqModel();
        // The topic id comes from the "special_Id" intent extra, and the user ids are read from
        // stored settings.
        model.setSpecialId(getIntent().getStringExtra("special_Id"));
        model.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        String url = MainApplication.baseUrl + this.getString(R.string.special);
        RequestBuilder2 fullUrl = RequestBuilder2.create(url, model);
        // DbCacheHandler lets a cached copy be delivered as well as the network response, so
        // onRequestFinished may run twice for one request.
        ResponseParser responseParser = ResponseParser.create(SpecialDeepLearnRespModel.class,
                new DbCacheHandler());
        trackRequest(fullUrl, responseParser);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }

    @Override
    public void onAccessResult(long sequence, RequestModel requestModel,
                                 AccessResult responseResult) {
        super.onAccessResult(sequence, requestModel, responseResult);
        // Only topic requests are handled here; other requests go only to the base class.
        if (requestModel instanceof SpecialReqModel) {
            refreshListView.onRefreshComplete();

            if (responseResult instanceof NetAccessResult) {
                networkFailed = true;
            }
            if (responseResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // The error empty view is shown only after both a network and a database access result
            // have arrived since the last loadData.
            if (networkFailed && dbFailed) {
                NavigationUtils.setEmptyState(emptyView, "network_error");
                refreshListView.setEmptyView(emptyView);
                refreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRequestFinished(long sequence, RequestModel requestModel,
                                  ResponseModel responseResult, boolean isCache) {
        super.onRequestFinished(sequence, requestModel, responseResult, isCache);
        if (requestModel instanceof SpecialReqModel) {
            refreshListView.onRefreshComplete();
            // The first response is always accepted, whether cached or not; after that only
            // network responses replace it, so a cached copy arriving after network data is
            // ignored.
            if (specialData == null || specialData != null && !isCache) {
                headerTitleTv.setVisibility(View.VISIBLE);
                specialData = (SpecialDeepLearnRespModel) responseResult;
                // Passes true only for network data, which decides whether the "no data" empty
                // state is set.
                showContent(!isCache);
            }
        }
    }

    private void showContent(boolean fromNetwork) {
        // The first call adds the header, creates the adapter, sets pull-from-start mode and adds
        // the click listener; later calls only swap in the new series list.
        if (seriesAdapter == null) {
            refreshListView.getRefreshableView().addHeaderView(headerView);
            seriesAdapter = new SeriesAdapter(this, specialData.getSeriesRecommend());
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.setAdapter(seriesAdapter);
            refreshListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            int headerViewCount = refreshListView
                                    .getRefreshableView().getHeaderViewsCount();
                            // Positions count the header views, so taps on them are ignored and
                            // the rest are shifted by the header count to index the series list.
                            if (position < headerViewCount) {
                                return;
                            }
                            NavigationUtils.jumpToDetail(DeepLearnAty.this, specialData.getSeriesRecommend().get(position - headerViewCount));
                        }
                    });
        } else {
            seriesAdapter.setData(specialData.getSeriesRecommend());
            seriesAdapter.notifyDataSetChanged();
        }

        // The header is made visible when there are news items or a banner entry; nothing here
        // hides it again.
        if ((specialData.getNews() != null && !specialData.getNews().isEmpty())
                || specialData.getBigImg() != null
                && !specialData.getBigImg().isEmpty()) {
            headerView.setVisibility(View.VISIBLE);
        }

        // The "no data" empty view is set only for network data, so an empty cached list does not
        // show it before the network answers.
        if (fromNetwork) {
            NavigationUtils.setEmptyState(emptyView, "no_date");
            refreshListView.setEmptyView(emptyView);
        }
        if (specialData.getBigImg() != null
                && specialData.getBigImg().size() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bigImageView
                    .getLayoutParams();
            // Keeps a 750:424 aspect ratio across the full width; for a 1080px screen the height
            // is 424 * 1080 / 750 = 610 after integer division.
            layoutParams.height = 424 * ScreenUtils.getScreenWidth(this)
                    / 750;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            bigImageView.setLayoutParams(layoutParams);

            // Uses the first banner entry, taking its big image URL first and its plain image URL
            // if that is null; if loading fails, Glide falls back to a local image path built from
            // the same URL.
            String url = null;
            if (specialData.getBigImg().get(0).getBigImgUrl() != null) {
                url = specialData.getBigImg().get(0).getBigImgUrl();
            } else if (specialData.getBigImg().get(0).getImgUrl() != null) {
                url = specialData.getBigImg().get(0).getImgUrl();
            }
            Glide.with(DeepLearnAty.this).load(url).apply(HomePageAty.optionsPoster).error(Glide.with(DeepLearnAty.this).load(NavigationUtils.getLocalImagePath(DeepLearnAty.this, url))).into(bigImageView);
            bigTitleTv.setVisibility(View.VISIBLE);
            bigTitleTv.setText(specialData.getBigImg().get(0).getTitle());
        } else {
            bigTitleTv.setVisibility(View.GONE);
        }

        // Set again on every showContent call; it checks the banner list at click time, so a
        // refresh that removes the banner makes the tap do nothing.
        bigImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only open when a big image entry exists
                if (specialData.getBigImg() != null && !specialData.getBigImg().isEmpty()) {
                    NavigationUtils.jumpToDetail(DeepLearnAty.this, specialData.getBigImg().get(0));
                }
            }
        });

        List<RecommendListRespModel> newsData = specialData.getNews();
        if (newsData != null && !newsData.isEmpty()) {
            // Removes the old item views before adding new ones, so a refresh does not stack a
            // second set of news items.
            newsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            int i = 0;
            for (final RecommendListRespModel svm : newsData) {
                LinearLayout view = (LinearLayout) inflater.inflate(
                        R.layout.news_recommend_item, null);
                ImageView thumbImg = (ImageView) view.findViewById(R.id.iv_news_item);

                Glide.with(DeepLearnAty.this).load(svm.getImgUrl()).apply(HomePageAty.optionsThumb).error(Glide.with(DeepLearnAty.this).load(NavigationUtils.getLocalImagePath(DeepLearnAty.this, svm.getImgUrl()))).into(thumbImg);
                TextView titleTv = (TextView) view.findViewById(R.id.tv_news_title_item);
                titleTv.setText(svm.getTitle());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.jumpToDetail(DeepLearnAty.this, svm);
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each item but the last gets a 5dp right margin, matching the gaps left out of
                // columnWidth.
                if (i != newsData.size() - 1) {
                    layoutParams.rightMargin = (int) (5 * density);
                }
                newsContainer.addView(view, layoutParams);
                i++;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    protected void refreshData(boolean isSuccess) {
        finish();
    }

    /**
     * Shows the series list in the ListView; getItem and getItemId carry no data, so clicks are
     * handled through specialData in showContent.
     */
    public class SeriesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        private List<RecommendListRespModel> items;
        private Context context;

        public SeriesAdapter(Context context,
                             List<RecommendListRespModel> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces the list without notifying; showContent calls notifyDataSetChanged right after.
         */
        public void setData(List<RecommendListRespModel> items) {
            this.items = items;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row
            // is inflated and its views are looked up once.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.deep_learn_item, parent, false);
                holder = new ViewHolder();
                holder.thumbImg = (ImageView) convertView
                        .findViewById(R.id.iv_simple_srv_thumb);
                holder.serialNameTv = (TextView) convertView
                        .findViewById(R.id.serialNameTv);
                holder.subTitleTv = (TextView) convertView
                        .findViewById(R.id.tv_subTitle_DeepLearn_Item);
                holder.titleTv = (TextView) convertView
                        .findViewById(R.id.titleTv);
                holder.studyNumTv = (TextView) convertView
                        .findViewById(R.id.tv_study_num_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String serialName = items.get(position).getSerialName();
            // The serial name row is hidden when the name is empty, so rows without a serial name
            // show no blank line.
            if (!TimeUtils.isEmpty(serialName)) {
                holder.serialNameTv.setVisibility(View.VISIBLE);
                holder.serialNameTv.setText(serialName);
            } else {
                holder.serialNameTv.setVisibility(View.GONE);
            }

            holder.titleTv.setText(items.get(position)
                    .getTitle());
            holder.subTitleTv.setText(items.get(position)
                    .getSubTitle());
            holder.studyNumTv.setText(items.get(position)
                    .getStudyNum());
            // Loads the thumbnail from the item URL, falling back to a local image path built from
            // the same URL if loading fails.
            Glide.with(context).load(items.get(position).getImgUrl()).apply(HomePageAty.optionsThumb).error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, items.get(position).getImgUrl()))).into(holder.thumbImg);
            return convertView;
        }

        class ViewHolder {
            ImageView thumbImg;
            TextView titleTv, serialNameTv, subTitleTv, studyNumTv;
        }

    }
}
