/*
 * Shows a paged grid of boutique items, treating each page as 20 items and merging every page's
 * response into one list shared with the grid adapter. requestBoutique sends a request for the
 * current pageNum. Results come back through onRequestFinished, which records the response per
 * page, writes it into items at that page's offset, creates or refreshes the adapter and decides
 * whether pulling up for more is allowed. onAccessResult rolls pageNum back and shows an error
 * view only after both a NetAccessResult and a DBAccessResult for the same request. A broadcast
 * receiver, registered in onActivityCreated and removed in onDestroy, scrolls the grid to the top
 * on request.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import request.RequestBuilder2;
import request.ResponseParser;
import app.ui.ViewUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.cachedb.DbCacheHandler;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.codec.SettingsStore;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.images.RoundedCornerTransform;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseFragment;
import com.solsato.educationplatform.models.choice.network.reqmodel.BoutiqueReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.BoutiqueItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.BoutiqueRespModel;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoutiqueFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView> {

    /**
     * Created lazily on the first successful page and reset to null in initViews, so a rebuilt
     * view gets a new adapter bound to the new grid.
     */
    private BoutiqueGridAdapter adapter;
    /**
     * The single list behind the grid: page n starts at index (n-1)*pageSize, and both the adapter
     * and the item click handler read it.
     */
    private List<BoutiqueItemRespModel> items = new ArrayList<>();
    //列表控件
    @BindView(R.id.refreshListView)
    PullToRefreshGridView refreshListView;
    //无数据页面
    @BindView(R.id.rLyt_search_empty)
    View rLyt_search_empty;
    //是否网络失败
    private boolean hasNetError;
    //是否数据库失败
    private boolean hasDbError;
    /**
     * Keeps the last response for each page-number string sent in a request; it is used only to
     * tell whether a page already has a result when a cached one arrives.
     */
    private Map<String,BoutiqueRespModel> responseCache = new HashMap<String, BoutiqueRespModel>();
    //当前页
    private int pageNum = 1;
    //每页数量
    private int pageSize = 20;

    ////////////////////////////////////////////////下为生命周期相关////////////////////////////////////////////////////

    @Override
    protected int getLayoutId() {
        return R.layout.frg_boutique;
    }

    @Override
    protected UserType getTopBarStyle() {
        // The top bar style depends on the hosting activity: STUDY inside HomePageAty, NONE
        // elsewhere.
        if (getActivity() instanceof HomePageAty)
            return UserType.STUDY;
        return UserType.NONE;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);    // view 注入
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        getActivity().registerReceiver(receiver, new IntentFilter("scroll_up_action"));
        titleView.setText(getString(R.string.choice_boutique));
        // Calls the private no-argument initViews, not the initViews(View) override, which only
        // binds views; this call starts the first request.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPause(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pulling down restarts at page 1, so the success path clears items before adding.
        pageNum = 1;
        requestBoutique();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // pageNum is advanced before the request; if that request fails on both network and
        // database, onAccessResult steps it back.
        pageNum++;
        requestBoutique();
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        // Each flag records one failing source; requestBoutique clears them, so they only combine
        // failures of the current request.
        if (accessResult instanceof NetAccessResult) {
            hasNetError = true;
        }
        if (accessResult instanceof DBAccessResult) {
            hasDbError = true;
        }
        // The error is shown only once both sources have failed. For example, a failed request for
        // page 3 sets pageNum back to 2, so the next pull-up asks for page 3 again, while page 1
        // stays at 1.
        if (hasNetError && hasDbError) {
            if (pageNum > 1)
                pageNum--;
            NavigationUtils.setEmptyState(rLyt_search_empty, "network_error");
            refreshListView.setEmptyView(rLyt_search_empty);
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(taskId, requestModel, responseModel, cached);
        // The refresh indicator is stopped for every finished request, before the type check.
        refreshListView.onRefreshComplete();
        if(requestModel instanceof  BoutiqueReqModel){
            BoutiqueReqModel reqModel = (BoutiqueReqModel) requestModel;
            BoutiqueRespModel listRespModel = (BoutiqueRespModel) responseModel;
            //同一页已有数据时，忽略缓存返回的结果
            if(responseCache.get(reqModel.getPageNum()) != null && cached)
                return;
            // Stored under the page the request carried, while the merge below uses the fragment's
            // current pageNum.
            responseCache.put(reqModel.getPageNum(), listRespModel);
            if (listRespModel.getList() == null || listRespModel.getList().isEmpty()) {
                // An empty later page only shows a toast and leaves items untouched; an empty
                // first page switches the grid to the no-data empty view.
                if (pageNum != 1)
                    ToastUtils.showToast(getActivity(), getString(R.string.no_this_page), Toast.LENGTH_SHORT);
                else {
                    NavigationUtils.setEmptyState(rLyt_search_empty, "no_date");
                    refreshListView.setEmptyView(rLyt_search_empty);
                }
                return;
            }
            if (pageNum == 1)
                items.clear();
            // count is this page's start index; for page 2 with pageSize 20 it is 20.
            int count = (pageNum - 1) * pageSize;
            // When the page would extend the list, any tail past count is dropped and the new page
            // appended. With 35 items and 20 new ones on page 2, indices 20 to 34 are removed and
            // the list ends at 40.
            if (items.size() < count + listRespModel.getList().size()) {
                if (items.size() > count)
                    items.subList(count, items.size()).clear();
                items.addAll(listRespModel.getList());
            } else {
                // Otherwise the page's slots already exist and are overwritten in place; with 40
                // items and 20 new ones on page 2, indices 20 to 39 are replaced.
                int k = 0;
                for (int i = count; i < count + listRespModel.getList().size(); i++) {
                    items.set(i, listRespModel.getList().get(k));
                    k++;
                }
            }
            // The adapter is created on the first success for the current view and wraps this same
            // items list.
            if (adapter == null) {
                adapter = new BoutiqueGridAdapter(getActivity(), items);
                refreshListView.setVisibility(View.VISIBLE);
                refreshListView.setAdapter(adapter);
                NavigationUtils.setEmptyState(rLyt_search_empty, "no_date");
                refreshListView.setEmptyView(rLyt_search_empty);
            } else {
                // setItems passes the same list the adapter already wraps; notifyDataSetChanged is
                // what makes the grid redraw.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
            // Fewer items than pageNum full pages means the last page was short, so pull-up is
            // turned off. On page 2, for example, 35 items is below 40, so only pull-down remains.
            if (items.size() < pageSize * pageNum) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullLabels();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onResume(getActivity());
    }

    ////////////////////////////////////////////////这是自定义方法////////////////////////////////////////////////////

    /**
     * 下拉刷新label
     */
    private void setPullLabels() {
        // The proxies select header only, footer only, or both, so the footer gets its own pull
        // text while the release and refreshing texts are shared.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_refresh_footer_pull_label));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.list_loading_msg));
    }

    /**
     * 请求精品T馆数据
     */
    private void requestBoutique() {
        // Error state is reset before each request so that onAccessResult judges only this
        // request's failures.
        setErrorSuppressed(false);
        hasNetError = false;
        hasDbError = false;
        BoutiqueReqModel reqModel = new BoutiqueReqModel();
        reqModel.setPageNum(pageNum + "");
        // The special id and uids come from stored settings; the special id falls back to a fixed
        // default when unset.
        reqModel.setSpecialId(SettingsStore.getStringOrDefault(getActivity(), "jpgh_id", "12@_@jpgh"));
        reqModel.setUids(SettingsStore.getStringOrDefault(getActivity(), "uids"));
        // Results arrive through onRequestFinished and failures through onAccessResult; a result
        // may be flagged as cached.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl+getString(R.string.app_special_item_list),reqModel),
                ResponseParser.create(BoutiqueRespModel.class, new DbCacheHandler()));
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        // The stored title, when present, replaces the resource title set in onActivityCreated.
        String title = SettingsStore.getStringOrDefault(getActivity(),"jpgh_name",getString(R.string.choice_boutique));
        titleView.setText(title);
        setPullLabels();
        adapter = null;
        refreshListView.setOnRefreshListener(this);
        requestBoutique();
        rLyt_search_empty.findViewById(R.id.rt_search_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's retry button reloads from page 1, the same as a pull-down.
                pageNum = 1;
                requestBoutique();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Negative positions are ignored; other positions index items directly, because
                // the adapter's getItem returns null.
                if (position < 0)
                    return;
                BoutiqueItemRespModel itemRespModel = items.get(position);
                NavigationUtils.jumpToDetail(getActivity(), itemRespModel.getItem());
            }
        });
    }
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type 2 scrolls the grid back to the top; a missing extra reads as -1 and is
            // ignored.
            int type = intent.getIntExtra(getString(R.string.scroll_intent_key), -1);
            if (type == 2) {
                refreshListView.getRefreshableView().smoothScrollToPosition(0);
            }
        }
    };

    /**
     * T馆列表适配器
     */
    public class BoutiqueGridAdapter extends BaseAdapter {
        /**
         * References the fragment's list rather than a copy, so changes to items appear after
         * notifyDataSetChanged.
         */
        private List<BoutiqueItemRespModel> items;
        private Context context;
        RequestOptions options = new RequestOptions();
        public BoutiqueGridAdapter(Context c, List<BoutiqueItemRespModel> items) {
            this.items = items;
            this.context = c;
            options = options.transforms(new RoundedCornerTransform(6,
                    3));
        }
        public void setItems(List<BoutiqueItemRespModel> items) {
            this.items = items;
        }
        @Override
        public int getCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null here and 0 from getItemId for every position; callers look up entries
            // in the list themselves.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each view below is set for every position instead of relying
            // on its previous state.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pintuan, parent, false);
            }
            BoutiqueItemRespModel itemRespModel = items.get(position);
            TextView tv_title = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_title);
            TextView tv_price = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_price);
            TextView tv_originalPrice = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_originalPrice);
            TextView tv_pintuan_num = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_pintuan_num);
            TextView tv_like_count = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_like_count);
            TextView tv_study_num = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_study_num);
            TextView tv_credit = (TextView) ViewUtils.getCachedView(convertView,R.id.tv_credit);
            ImageView imgView = (ImageView) ViewUtils.getCachedView(convertView,R.id.imgView);
            ImageView iv_new = (ImageView) ViewUtils.getCachedView(convertView,R.id.iv_new);
            ImageView iv_audio = (ImageView) ViewUtils.getCachedView(convertView,R.id.iv_audio);
            View view_rank_lable = ViewUtils.getCachedView(convertView,R.id.view_rank_label);
            RecommendListRespModel itemDetail = itemRespModel.getItem();
            // The new badge is hidden first and shown again only when isNew is "1", so a recycled
            // cell never keeps a stale badge.
            iv_new.setVisibility(View.GONE);
            // The rank label marks the first two cells, positions 0 and 1.
            view_rank_lable.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);
            tv_title.setText(itemDetail.getTitle());
            // Free items show a fixed label. Otherwise a price is set when the price is non-empty
            // and cleared when it is empty.
            if (NavigationUtils.isFirstFlagOn(itemDetail.getParents()))  {
                tv_price.setText("免费");
                tv_price.setTextColor(context.getResources().getColor(R.color.red_primary));
            } else {
                if(!TimeUtils.isEmpty(itemDetail.getPrice())){
                    tv_price.setTextColor(context.getResources().getColor(R.color.sub_orange));
                    tv_price.setText("￥" +itemDetail.getPrice());
                } else {
                    tv_price.setText("");
                }
            }
            // Audio values "1" and "2" pick their own icons and any other non-empty value picks
            // the default icon; an empty value leaves the icon as it was.
            if(!TimeUtils.isEmpty(itemDetail.isAudio())) {
                switch (itemDetail.isAudio()){
                    case "1":
                        iv_audio.setImageResource(R.drawable.audio);
                        break;
                    case "2":
                        iv_audio.setImageResource(R.drawable.audio_special);
                        break;
                    default:
                        iv_audio.setImageResource(R.drawable.home_pintuan_icon);
                        break;
                }
            }
            tv_like_count.setText(itemRespModel.getLike());
            tv_study_num.setText(itemDetail.getStudyNum());
            // Credit text is the value followed by the configured credit name, and the view is
            // hidden when the value is empty.
            if (TimeUtils.isEmpty(itemDetail.getCredit())) {
                tv_credit.setVisibility(View.GONE);
            } else {
                tv_credit.setVisibility(View.VISIBLE);
                tv_credit.setText(itemDetail.getCredit() +SettingsStore.getCreditName(context));
            }
            String originalPrice = itemDetail.getOriginalPrice();
            //封面图，图片地址未变时不重复加载
            if (tv_credit.getTag() == null || !tv_credit.getTag().equals(itemDetail.getImgUrl())) {
                // The last loaded image address is kept as the tag of tv_credit. If the remote
                // load fails, Glide falls back to a local path derived from the same address.
                Glide.with(context).load(itemDetail.getImgUrl()).apply(HomePageAty.optionsDefault).
                        error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, itemDetail.getImgUrl())).apply(HomePageAty.optionsDefault)).into(imgView);
                tv_credit.setTag(itemDetail.getImgUrl());
            }
            String isNew = itemRespModel.getIsNew();
            if(!TimeUtils.isEmpty(isNew)){
                switch (isNew){
                    case "1":
                        iv_new.setVisibility(View.VISIBLE);
                        break;
                }
            }
                // The original price is shown struck through with a ￥ prefix, or hidden when
                // empty.
                if (!TimeUtils.isEmpty(originalPrice)) {
                    tv_originalPrice.setVisibility(View.VISIBLE);
                    tv_originalPrice.setText("￥" +originalPrice);
                    tv_originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tv_originalPrice.setVisibility(View.GONE);
                }
            // tv_pintuan_num is always hidden in this grid.
            tv_pintuan_num.setVisibility(View.GONE);
            return convertView;
        }
    }
}
