/*
 * Builds a scrolling page of recommendation sections from one server response and keeps it current
 * through pull-to-refresh and paged "more" requests. onCreate and onPullDownToRefresh call
 * requestSpecial, and onRequestFinished passes the section list to bindSpecialLists.
 * bindSpecialLists routes each entry by list type to a binder, which either refreshes the existing
 * section in place or inflates a new one into specialListlLyt. Every section view is tagged with
 * its list type, and later refreshes and requestMore responses use that tag to find it again. The
 * advertisement section runs a looping ViewPager whose ends are padded with wrapper copies;
 * AutoScrollHandler drives it, and a row of indicator dots follows the selected page.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import app.course2.TimeUtils;
import app.codec.SettingsStore;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.logic.recommend.ui.adapter.BannerPagerAdapter;
import com.solsato.educationplatform.logic.recommend.ui.adapter.ProductGridAdapter;
import com.solsato.educationplatform.logic.recommend.ui.adapter.SpecialGridAdapter;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SpecialReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendMoreRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.educationplatform.models.recommend.ui.view.MyGridView;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import request.RequestBuilder2;
import request.ResponseParser;
import screen.ScreenUtils;
import app.network.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity that owns the sections container and the banner state; it is also its own
 * pull-to-refresh listener, registered in initListener.
 */
public class ChoiceListenAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
    /**
     * Pulling down starts a new special request; onRequestFinished and onAccessResult end the
     * refresh animation.
     */
    @BindView(R.id.scroll_recommend) PullToRefreshScrollView scroll_recommend;//下拉刷新自定义scrollView
    /**
     * Holds at most one child per list type in practice, because binders look children up with
     * findViewWithTag(listType) and findViewWithTag returns only the first match.
     */
    @BindView(R.id.specialListlLyt) LinearLayout specialListlLyt;//专题列表模块父布局
    /**
     * Set by the first special response and replaced afterwards only by non-cache responses;
     * AutoScrollHandler does nothing while it is null.
     */
    private RecommendRespModel recommendData;//推荐课程数据model
    /**
     * Banner page views shared with BannerPagerAdapter; the list is created lazily on the first
     * advertisement binding and reused on refresh.
     */
    private List<View> bannerViews;//banner广告子view集合
    /**
     * Closes this screen when the "action_change_course" broadcast registered in onCreate arrives.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChoiceListenAty.this.finish();
        }
    };
    protected BroadcastReceiver scrollReceiver = new BroadcastReceiver() {//滚动到顶端广播
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a scroll_type extra of 0 scrolls the page to the top; a missing extra reads as
            // -1 and is ignored.
            int type = intent.getIntExtra(getString(R.string.scroll_type), -1);
            if (type == 0) {
                scroll_recommend.scrollTo(0, 0);
            }
        }
    };
    /**
     * Dot row inside the banner section; it stays null until the banner is first inflated, which
     * is why bindAdvertisement checks it before calling updateIndicators on the refresh path.
     */
    public LinearLayout indicatorLayout;//显示圆点的父容器
    /**
     * Screen density stored in onCreate; bindSpecialGrid uses it to turn 8dp into the strip
     * margin, so density 3.0 gives 24 px.
     */
    public static float density;//dp和px的比例
    public ViewPager viewPager;
    /**
     * Drives the banner carousel; messages whose what is 1 keep the loop alive, and onDestroy
     * removes them.
     */
    private AutoScrollHandler handler = new AutoScrollHandler(this);//自动轮播handler
    /**
     * Pager position that AutoScrollHandler reads from the pager and advances on each tick.
     */
    private int currentPage;//当前页面
    /**
     * Cleared while the user drags the banner and set again when the pager goes idle, so ticks
     * during a drag leave the page where it is.
     */
    private boolean autoScroll = true;//是否自动滚动
    /**
     * Index of the highlighted dot, so onPageSelected can reset that dot before it highlights the
     * new one.
     */
    private int selectedIndex = 0;//被选中的圆点index
    /**
     * Banner page count after padding, which is the real item count plus the two wrapper copies.
     */
    private int bannerCount = 0;
    /**
     * Last selected pager position in padded terms; the idle handler in bindAdvertisement and
     * updateIndicators both read it.
     */
    private int currentIndex = 0;

    @Override
    protected void initData() {

   }

    @Override
    protected int getLayoutId() {
        // Layout resource handed to the base activity; the ButterKnife bindings in onCreate expect
        // it to hold scroll_recommend and specialListlLyt.
        return R.layout.activity_choice_listen;
    }

    /**
     * Handles the two request types. For a special request, the refresh animation ends and the
     * sections are rebound. A cache response is used only when nothing has been shown yet, so a
     * later cache response never replaces live data. For a more request, the section is found by
     * its list type tag and the new page is merged into its grid or list adapter.
     */
    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(taskId, requestModel, responseModel, isCache);
        if(requestModel instanceof SpecialReqModel){
            if (scroll_recommend != null) scroll_recommend.onRefreshComplete();
            if(recommendData == null||isCache == false){
                recommendData = (RecommendRespModel) responseModel;
                bindSpecialLists(recommendData.getLists());
            }
        }else if(requestModel instanceof RecommendMoreReqModel){
            // The list type and page number sent by requestMore come back on the request model,
            // which is how the response finds its section and position.
            final RecommendMoreReqModel reqModel = (RecommendMoreReqModel)requestModel;
            // bindProductList tags each section with its list type, so the page lands in the
            // section that asked for it; if that section was removed meanwhile, the response is
            // dropped.
            View childView = specialListlLyt.findViewWithTag(reqModel.listType);
            if(childView== null) return;
            // Grid sections contain productListPgv; list sections have only productListLst, which
            // is the fallback branch below.
            View list = childView.findViewById(R.id.productListPgv);
            BaseAdapter adapter;
            if(list!=null){
                ProductGridAdapter productGridAdapter = (ProductGridAdapter)((GridView)list).getAdapter();
                adapter = productGridAdapter;
                List<RecommendListRespModel> special_list = ((RecommendMoreRespModel)responseModel).getSpecial_list();
                if(special_list != null&&!special_list.isEmpty()){
                    productGridAdapter.setPage(reqModel.pageNum);
                    // Grid pages are placed in blocks of 10. Page 2 with 10 results gives
                    // startIndex 10 and count 20.
                    int startIndex = (productGridAdapter.getPage()-1)*10;
                    int count = special_list.size()+ startIndex;
                    List<RecommendListRespModel> oldItems = productGridAdapter.getAllItems();
                    // Fewer old items than count means the page is new, so it is appended.
                    // Otherwise the page was loaded before, and slots startIndex to count-1 are
                    // overwritten in place.
                    if(oldItems.size()<count){
                        oldItems.addAll(special_list);
                        productGridAdapter.setItems(oldItems);
                    }else {
                        for(int i = 0,j = startIndex;j<count;i++,j++){
                            oldItems.set(j,special_list.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // An empty page resets the grid to page 1 and shows the first slice of the
                    // original source items.
                    productGridAdapter.setPage(1);
                    productGridAdapter.setItems(sliceList(1,productGridAdapter.getSourceItems()));
                }
            }else {
                list = childView.findViewById(R.id.productListLst);
                if(list == null)return;
                ProductGridAdapter productListAdapter = (ProductGridAdapter)((ListView)list).getAdapter();
                adapter = productListAdapter;
                List<RecommendListRespModel> special_list = ((RecommendMoreRespModel)responseModel).getSpecial_list();
                List<RecommendListRespModel> picked;
                if(special_list!= null&&!special_list.isEmpty()){
                    // In list mode each non-empty response replaces the source items. The source
                    // is then padded and one page of 6 rows is shown.
                    productListAdapter.setSourceItems(special_list);
                    List<RecommendListRespModel> items = productListAdapter.getSourceItems();
                    productListAdapter.setPage(reqModel.pageNum);
                    // The loop below re-reads items.size() % 6 as the list grows, so it stops
                    // exactly at the next multiple of 6. For example, 8 items get items 0 to 3
                    // appended, giving 12.
                    int toSupplyCount = items.size()%6;
                    if(toSupplyCount!= 0){
                        //补齐到6的倍数
                        for(int i=0;i<items.size()%6;i++){
                            items.add(items.get(i));
                        }
                    }
                    // Picks the six rows of the requested page from the padded list; sliceList
                    // returns the whole list when it holds 6 or fewer.
                    picked = sliceList(reqModel.pageNum,items);
                }else {
                    productListAdapter.setPage(1);
                    // No rows came back, so the list goes back to page 1 of its current source
                    // items.
                    picked = sliceList(1,productListAdapter.getSourceItems());
                }
                 productListAdapter.setItems(picked);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the entries of a 1-based page of six, skipping null entries and indexes past the
     * end. For example, 14 items on page 2 give indices 6 to 11, page 3 gives 12 and 13, and page
     * 4 gives an empty list.
     */
    private List<RecommendListRespModel>sliceList(int page,List<RecommendListRespModel>items){
        List<RecommendListRespModel>slice = new ArrayList<>();
        // A list of 6 or fewer is returned itself, whatever the page, rather than a new list.
        if(items.size()<=6) return items;
        for(int i=(page-1)*6;i<page*6;i++){
            if(items.size()>i&&items.get(i)!= null){
                slice.add(items.get(i));
            }
        }
        return slice;
    }


    /**
     * Ends the refresh animation for every request result, not only for special requests.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        scroll_recommend.onRefreshComplete();
        if(requestModel instanceof  RecommendMoreReqModel){
            RecommendMoreReqModel reqModel = (RecommendMoreReqModel)requestModel;
            View childrView = specialListlLyt.findViewWithTag(reqModel.listType);
            BaseAdapter adapter;
            // The rollback runs only for a more request whose result is a DBAccessResult while
            // NetworkUtils reports the network type "unknown" and the section still exists.
            if(NetworkUtils.getNetworkType(this).equals("unknown")&&accessResult instanceof DBAccessResult&& childrView!= null){
                View list = childrView.findViewById(R.id.productListPgv);
                if(list!= null){
                    ProductGridAdapter productGridAdapter = (ProductGridAdapter) ((GridView)list).getAdapter();
                    // A section already on page 1 has nothing to roll back, so it is left
                    // untouched.
                    if(productGridAdapter.getPage()==1) return;
                    adapter = productGridAdapter;
                    productGridAdapter.setPage(1);
                    List<RecommendListRespModel> items = productGridAdapter.getSourceItems();
                    // The grid goes back to page 1 and shows the first six source items.
                    productGridAdapter.setItems(sliceList(1,items));
                }else {
                    list = childrView.findViewById(R.id.productListLst);
                    if(list == null ) return;
                    ProductGridAdapter productListAdapter = (ProductGridAdapter)((ListView)list).getAdapter();
                    if(productListAdapter.getPage()==1)return;
                    adapter = productListAdapter;
                    productListAdapter.setPage(1);
                    List<RecommendListRespModel> items = productListAdapter.getSourceItems();
                    // The list gets the same reset to page 1 as the grid branch above.
                    productListAdapter.setItems(sliceList(1,items));
                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void refreshData(boolean needAnima) {
        // A refresh requested through the base class closes this screen instead of reloading it.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the views and sets the title from the intent extra keyed by the title_name string.
        // Registers the two receivers that onDestroy unregisters, stores the density, and starts
        // the first special request.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        this.titleView.setText(this.getIntent().getStringExtra(this.getString(R.string.title_name)));
        this.registerReceiver(this.scrollReceiver, new IntentFilter("scroll_up_action"));
        // RECEIVER_NOT_EXPORTED keeps this receiver from getting broadcasts sent by other apps.
        this.registerReceiver(this.finishReceiver, new IntentFilter("action_change_course"), Context.RECEIVER_NOT_EXPORTED);
        ButterKnife.bind(this);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Kept in a static field so the binders can convert dp to pixels without another display
        // lookup.
        density = dm.density;
        initListener();
        // Passing 999 makes requestSpecial set refresh pending to true; the answer arrives in
        // onRequestFinished.
        requestSpecial(999);
    }



    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // Logs a statistics event, then reloads every section through a new special request; the
        // binders refresh existing sections in place instead of stacking duplicates.
        PageStatistics.onEvent(this, null, "recommend");

        this.setRefreshPending(true);
        this.requestSpecial(999);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {

    }


    /**
     * 负责动画的handler
     */
    private static class AutoScrollHandler extends Handler {
        private WeakReference<ChoiceListenAty> activity;

        public AutoScrollHandler(ChoiceListenAty activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChoiceListenAty aty = activity.get();
            if (aty == null) return;
            // Also stops if no special response has arrived yet.
            if(aty.recommendData== null)return;
            aty.currentPage = aty.viewPager.getCurrentItem();
            switch (msg.arg1) {
                case 0:
                    // With 5 pages (3 real plus 2 copies), page 4 goes to 1, page 0 goes to 3, and
                    // page 2 goes to 3.
                    if (aty.autoScroll) {
                        //如果移动到最后一张，ViewPager会再次滚动一次，所以进行判断
                        if (aty.currentPage == aty.viewPager.getAdapter().getCount() - 1)
                            aty.currentPage = 1;
                        else
                            aty.currentPage = aty.currentPage == 0 ? aty.viewPager.getAdapter().getCount() - 2 : aty.currentPage + 1;
                        aty.viewPager.setCurrentItem(aty.currentPage);
                    }
                    break;
                default:
                    // Reached from the first layout pass, which sends arg1 1 to show the first
                    // real item.
                    aty.viewPager.setCurrentItem(msg.arg1);
            }
            //4秒后继续轮播
            this.sendEmptyMessageDelayed(1, 4000);
        }
    }

    /**
     * 请求详情
     *
     * @param times 为999时显示错误提示
     */
    private void requestSpecial(int times) {
        // The times value only chooses the refresh-pending flag: true for 999 and false for any
        // other value.
        setRequestEnabled(false);
        if (times == 999) {
            setRefreshPending(true);
        } else {
            setRefreshPending(false);
        }
        SpecialReqModel specialReqModel = new SpecialReqModel();
        // The request carries the special_Id extra from the launching intent and the uids value
        // from SettingsStore.
        specialReqModel.setSpecialId(getIntent().getStringExtra("special_Id"));
        specialReqModel.setUids(SettingsStore.getStringOrDefault(this,"uids"));
        // The result is parsed into RecommendRespModel with a DbCacheHandler and arrives in
        // onRequestFinished, possibly once from cache and once live.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_special),specialReqModel),
                ResponseParser.create(RecommendRespModel.class, new DbCacheHandler()));
    }

    /**
     * 请求更多
     *
     * @param pageNum 传给后台的页码
     */
    private void requestMore(String moreType,int pageNum) {
        // The list type and page travel on the request model, so onRequestFinished can locate the
        // section by tag and place the page.
        RecommendMoreReqModel specialReqModel = new RecommendMoreReqModel();
        specialReqModel.listType = moreType;
        specialReqModel.pageNum = pageNum;
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.api_more),specialReqModel),
                ResponseParser.create(RecommendMoreRespModel.class, new DbCacheHandler()));
    }
/*
    组装view
 */
    public void bindSpecialLists(List<RecommendSpecialListRespModel> specialLists) {
        // A null or empty list leaves every existing section as it is.
        if (specialLists == null || specialLists.isEmpty()) {
            return;
        }

        for (int i = 0; i < specialLists.size(); i++) {
            RecommendSpecialListRespModel model = specialLists.get(i);
            // Entries whose index is 888 are skipped and never bound.
            if (model.getIndex() == 888) continue;
            String type = model.getListType();
            switch (type) {
                case "homepage-special-activity":
                    bindHomepageSpecial(model, i);
                    break;
                case "advertisement":
                    bindAdvertisement(model, i);
                    break;
                case "special":
                    bindSpecialGrid(model, i);
                    break;
                default:
                    bindProductList(model, i);
            }
        }
   }

    /**
     * Opens the screen for one tapped special item. An id of the form prefix@_@code is dispatched
     * on the part after the separator, while the full id is still passed as special_Id. An id
     * without the separator is dispatched on itself.
     */
    private void openSpecialItem(RecommendListRespModel model) {
        String id = model.getItemId();
        String type = model.getItemId();
        if(id.contains("@_@")){
            String[] ids = id.split("@_@");
            type = ids[1];
        }
        String option;
        option=model.getTitle();
        // Each known code starts its own activity with the item title as its title extra, and
        // several also log a statistics event. Unknown codes open the detail URL in a web view
        // when it is not empty.
        switch (type) {
            case "jpgh":
                Intent intent = new Intent(this, BoutiqueAty.class);
                intent.putExtra("special_Id", id);
                intent.putExtra(getString(R.string.title_name), option);
                startActivity(intent);
                break;
            case "jxjy":
                PageStatistics.onEvent(this, "15", "recommend_continuingeducation");
                Intent continuingEduIntent = new Intent(this, AllContinuingEducationAty.class);
                continuingEduIntent.putExtra(getString(R.string.title_name), option);
                continuingEduIntent.putExtra("special_Id", id);
                startActivity(continuingEduIntent);
                break;
            case "xxhd":
                PageStatistics.onEvent(this, "16", "recommend_offlineactivity");
                // With an empty detail URL nothing opens, though the event above is still logged.
                if (!TimeUtils.isEmpty(model.getDetailUrl())) {
                    NavigationUtils.openWebview(this, model.getDetailUrl(), option);
                }
                break;
            case "ksfd":
                PageStatistics.onEvent(this, "17", "recommend_direct_broadcast");
                Intent tutorIntent = new Intent(this, TestTutorAty.class);
                tutorIntent.putExtra(getString(R.string.title_name), option);
                startActivity(tutorIntent);
                break;
            case "pxrz":
                Intent certificateIntent = new Intent(this, CertificateTrainingAty.class);
                certificateIntent.putExtra("special_Id", id);
                certificateIntent.putExtra(getString(R.string.title_name), option);
                startActivity(certificateIntent);
                PageStatistics.onEvent(this, "14", "recommend_certificatetraining");
                break;
            case "szqx":
                Intent deepLearnIntent = new Intent(this, ChoiceListenAty.class);
                deepLearnIntent.putExtra("special_Id", id);
                deepLearnIntent.putExtra(getString(R.string.title_name), option);
                startActivity(deepLearnIntent);
                PageStatistics.onEvent(this, "13", "recommend_deeplearn");
                break;
            case "2":
                Intent dailyVaultIntent = new Intent(this, DailyVaultAty.class);
                dailyVaultIntent.putExtra("special_Id", id);
                dailyVaultIntent.putExtra(getString(R.string.title_name), option);
                startActivity(dailyVaultIntent);
                PageStatistics.onEvent(this, "12", "recommend_dailyvault");
                break;
            default:
                if(!TimeUtils.isEmpty(model.getDetailUrl())){
                    NavigationUtils.openWebview(this,model.getDetailUrl(),option);
                }
        }
    }

    /**
     * Binds a special section. An empty list removes the section. An existing grid adapter is
     * refreshed in place. Otherwise the section is rebuilt as a grid or a horizontal strip.
     */
    private void bindSpecialGrid(RecommendSpecialListRespModel model, int position) {
        List<RecommendListRespModel> list = model.getSpecial_list();
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView;
        String type = model.getListType();
        View hasView = specialListlLyt.findViewWithTag(type);

        if (list == null || list.isEmpty()) {
            if (hasView != null) {
                specialListlLyt.removeView(hasView);
            }
            return;
        }

        // For the codes pxrz, szqx and jpgh, the full item id and its title are written to
        // SettingsStore before binding; szqx uses the deep_learn_id and deep_learn_name keys.
        for (RecommendListRespModel m : list) {
            String id = m.getItemId();
            String deal_id = m.getItemId();
            if(id.contains("@_@")){
                String[] ids = id.split("@_@");
                deal_id = ids[1];
            }
            switch (deal_id) {
                case "pxrz":
                       SettingsStore.saveString(this,"",id);
                       SettingsStore.saveString(this,"",m.getTitle());
                       break;
                case "szqx":
                       SettingsStore.saveString(this,"deep_learn_id",id);
                       SettingsStore.saveString(this,"deep_learn_name",m.getTitle());
                       break;
                case "jpgh":
                       SettingsStore.saveString(this,"",id);
                       SettingsStore.saveString(this,"",m.getTitle());
                       break;

            }
        }

        // Only a section built as a grid has an adapter on specialGrid. A strip section has none,
        // so it is removed and rebuilt.
        if (hasView != null) {
            View gridView = hasView.findViewById(R.id.specialGrid);
            if (gridView != null) {
                SpecialGridAdapter adapter = (SpecialGridAdapter) ((GridView) gridView).getAdapter();
                if (adapter != null) {
                    adapter.setItems(model.getSpecial_list());
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    specialListlLyt.removeView(hasView);
                }
            } else {
                specialListlLyt.removeView(hasView);
            }
        }
        contentView = (LinearLayout) inflater.inflate(R.layout.specialist_gird, null);
        contentView.setTag(type);
        GridView gridView = (GridView) contentView.findViewById(R.id.specialGrid);
        HorizontalScrollView scrollView = (HorizontalScrollView) contentView.findViewById(R.id.scroll_special);

        // Counts divisible by 3 fill whole grid rows, so they use the grid; any other count, such
        // as 4, uses the horizontal strip.
        if (list.size() % 3 == 0) {
            gridView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            List<RecommendListRespModel> items = model.getSpecial_list();
            gridView.setAdapter(new SpecialGridAdapter(this, items));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SpecialGridAdapter adapter = (SpecialGridAdapter)parent.getAdapter();
                    List<RecommendListRespModel> items = adapter.getItems();
                    if(items!= null&&!items.isEmpty())
                          openSpecialItem(items.get(position));
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            LinearLayout rootContent = (LinearLayout) contentView.findViewById(R.id.scroll_content);
            int count = 0;
            // Each strip cell is one fifth of the screen wide, and every cell except the last gets
            // an 8dp right margin.
            for (final RecommendListRespModel item : list) {
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.special2, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.specialImg);
                // If the network load fails, Glide falls back to the local image path derived from
                // the same URL.
                Glide.with(this).load(item.getImgUrl()).apply(HomePageAty.optionsBanner)
                            .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, item.getImgUrl()))).into(imageView);
                TextView textView = (TextView) view.findViewById(R.id.specialName);
                textView.setText(item.getTitle());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list captured here is the one bound above, so the check passes
                        // whenever the strip has cells.
                        if (list != null && !list.isEmpty()) {
                            openSpecialItem(item);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this) / 5,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (count++ != list.size() - 1) {
                    params.rightMargin = (int) (density * 8.0f);
                }
                rootContent.addView(view, params);
            }
        }

        // Inserts at the server position when the container already has more children than that,
        // otherwise appends; position 3 with two children appends.
        if (specialListlLyt.getChildCount() > position) {
            specialListlLyt.addView(contentView, position);
        } else {
            specialListlLyt.addView(contentView);
        }
    }

    /**
     * Binds the banner. The item list is padded in place with a copy of its last item in front and
     * a copy of its first item at the end. For example, [A, B, C] becomes [C, A, B, C, A] and
     * bannerCount is 5. The pager's looping relies on those copies.
     */
    private void bindAdvertisement(RecommendSpecialListRespModel model, int at) {
        List<RecommendListRespModel> models = model.getSpecial_list();
        String label = model.getListType();
        View childView = specialListlLyt.findViewWithTag(label);
        if (models == null || models.isEmpty()) {
            if (childView != null) {
                specialListlLyt.removeView(childView);
            }
            return;
        }

        if (bannerViews == null) {
            bannerViews = new ArrayList<>();
        }
        View contentView;
        LayoutInflater inflater = LayoutInflater.from(this);
        RecommendListRespModel firstModel = models.get(models.size() - 1);
        RecommendListRespModel lastModel = models.get(0);
        models.add(0, firstModel);
        models.add(lastModel);
        bannerCount = models.size();
        //填充view
        if (bannerViews.size() != bannerCount) {
            if (indicatorLayout != null) {
                updateIndicators(models);
            }
            for (int i = bannerCount - 1; i < bannerViews.size(); i++) {
                bannerViews.remove(i);
            }
            for (int i = bannerViews.size() - 1; i < bannerCount; i++) {
                View view = inflater.inflate(R.layout.homepage_banner, null);
                view.setTag(i);
                bannerViews.add(view);
            }
        }
        //如果是刷新操作，重新配置数据，再刷新
        if (childView != null) {
            View viewPager = childView.findViewById(R.id.bannerVpr);
            if (viewPager != null) {
                ViewPager pager = (ViewPager) viewPager;
                BannerPagerAdapter adapter = (BannerPagerAdapter) pager.getAdapter();
                if (adapter != null) {
                    adapter.setData(bannerViews, models);
                    adapter.notifyDataSetChanged();
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    return;
                } else {
                    specialListlLyt.removeView(viewPager);
                }
            } else {
                specialListlLyt.removeView(viewPager);
            }
        }
        contentView = (LinearLayout) inflater.inflate(R.layout.homepage_banner_wrap, null);
        contentView.setTag(label);
        viewPager = (ViewPager) contentView.findViewById(R.id.bannerVpr);
        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.indicator);
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        // The pager is three quarters of the screen wide. Its height keeps the 690 by 283 image
        // ratio plus 5dp. On a 1080 px screen at density 3 that is 810 px wide and 810*283/690 =
        // 332 plus 15, so 347 px high.
        int width = (int) (ScreenUtils.getScreenWidth(this) * 0.75);
        int height = (int) (ScreenUtils.getScreenWidth(this) * 0.75);
        height = height * 283 / 690 + //页面高度=宽度*图片高度/图片宽度
                NavigationUtils.dpToPx(this, 5);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        viewPager.setLayoutParams(params);

        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(this, bannerViews, models);
        viewPager.setAdapter(bannerAdapter);

        // Keeps the loop seamless at the wrapper copies and pauses auto scroll while a finger
        // drags the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // On idle, a wrapper copy is swapped for its real page without animation.
                        // With [C, A, B, C, A], position 4 jumps to 1 and position 0 jumps to 3.
                        if (currentIndex == viewPager.getAdapter().getCount() - 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (currentIndex == 0) {
                            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
                        }
                        autoScroll = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://手势滑动页面，不自动轮播
                        autoScroll = false;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the padded position to a dot. The last position maps to dot 0, position 0
                // to models.size()-1, and any other position to position-1, so position 2 lights
                // dot 1.
                if (models == null || models.isEmpty() || models.size() == 0) return;
                currentIndex = position;
                int adjustPos = 0;
                if (position == models.size() - 1) {
                    adjustPos = 0;
                } else if (position == 0) {
                    adjustPos = models.size() - 1;
                } else {
                    adjustPos = position - 1;
                }

                View indicator = indicatorLayout.getChildAt(adjustPos);
                View selectedIndicator = indicatorLayout.getChildAt(selectedIndex);
                // When either dot is missing from the row, the highlight stays unchanged.
                if (indicator == null || selectedIndicator == null) return;
                ImageView selectedImg = (ImageView) indicator;
                ImageView last = (ImageView) selectedIndicator;
                last.setBackgroundResource(R.drawable.banner_indicator_bg);
                selectedImg.setBackgroundResource(R.drawable.banner_indicator_bg_selected);
                selectedIndex = adjustPos;
            }
        });

        //初始化指示点
        updateIndicators(models);


        //开始自动播放
        Message msg = Message.obtain(handler);
        // Sent at once with arg1 0 to start the auto-scroll loop; its what is 4, so the what 1
        // check below does not count it.
        msg.what = 4;
        msg.arg1 = 0;//0，表示自动播放
        msg.sendToTarget();

        //当页面布局完成后才有正确的尺寸
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after layout has given the pager its real size, and the listener removes
                // itself so this happens once. It then sends arg1 1 to show the first real item,
                // unless a what 1 message is already queued.
                viewPager.setOffscreenPageLimit(2);
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!handler.hasMessages(1)) {
                    Message msg = Message.obtain(handler);
                    msg.what = 1;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }
        });

        // Uses the same insert-or-append rule as the other sections, so the banner keeps its
        // server position when possible.
        if (specialListlLyt.getChildCount() > at) {
            specialListlLyt.addView(contentView, at);
        } else {
            specialListlLyt.addView(contentView);
        }
    }



    /**
     * Scales each banner page by its offset from the center: max(0.85, 1 - |percent|). The
     * centered page stays at 1.0, a page at 0.1 shows at 0.9, and pages at 0.15 or further stay at
     * 0.85.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float percent) {
            float scaleValue = Math.max(0.85f, 1.0f - Math.abs(percent));//当前的view缩放
            if (percent <= -1) {//左侧view
                page.setScaleX(0.85f);
                page.setScaleY(0.85f);
            } else if (percent < 0 || percent >= 0 && percent < 1 || percent >= 1) {
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
            }
        }
    }



    /**
     * Builds one dot per real banner item (the padded size minus 2), each 8dp square with 15dp on
     * both sides, and highlights the dot at currentIndex.
     */
    private void updateIndicators(List<RecommendListRespModel> imgs) {
        // Returns without changes when the row already has one dot per real item.
        if (imgs.size() == indicatorLayout.getChildCount() + 2) {
            return;
        }
        // Moves currentIndex from padded to real terms first. The last position becomes 0,
        // position 0 becomes size-1, and others drop by one, so padded 2 becomes 1.
        if (currentIndex == imgs.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex = currentIndex == 0 ? imgs.size() : currentIndex;
            currentIndex--;
        }
        indicatorLayout.removeAllViews();
        if (imgs == null) return;
        for (int i = 0; i < imgs.size() - 2; i++) {
            ImageView view = new ImageView(this);
            if (i == currentIndex) {
                view.setBackgroundResource(R.drawable.banner_indicator_bg_selected);
            } else {
                view.setBackgroundResource(R.drawable.banner_indicator_bg);
            }
            indicatorLayout.addView(view);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    NavigationUtils.dpToPx(this, 8), NavigationUtils.dpToPx(this, 8));
            lp.setMargins(NavigationUtils.dpToPx(this, 15), 0, NavigationUtils.dpToPx(this, 15), 0);
            view.setLayoutParams(lp);
        }
    }


    private void initListener(){
        // Sets the pull, release and refreshing labels on the pull-to-refresh loading layouts and
        // registers this activity for its refresh callbacks.
        scroll_recommend.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.release));
        scroll_recommend.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.loding));
        scroll_recommend.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.wait_pull));
        scroll_recommend.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refrsh_content));
        scroll_recommend.setOnRefreshListener(this);
    }


    /**
     * Binds a homepage special section as a list. An existing adapter is refreshed in place;
     * otherwise layout_recommend_grid_view is inflated with its extra and more labels hidden.
     * Tapping a row opens its detail URL in a web view.
     */
    private void bindHomepageSpecial(RecommendSpecialListRespModel model, int at) {
        String label = model.getListType();
        View childView = specialListlLyt.findViewWithTag(label);
        final List<RecommendListRespModel> list = model.getSpecial_list();
        // An empty list removes the section, so a refresh with no data takes it off the page.
        if (list == null || list.isEmpty()) {
            if (childView != null) {
                specialListlLyt.removeView(childView);
            }
            return;
        }

        if (childView != null) {//查找现有的view，如果没有就是新建的view
            View listView = childView.findViewById(R.id.productListLst);
            if (listView != null) {
                SpecialGridAdapter adapter = (SpecialGridAdapter) ((MyListView) listView).getAdapter();
                if (adapter != null) {
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    specialListlLyt.removeView(childView);
                }
            } else {
                specialListlLyt.removeView(childView);
            }
        }
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_recommend_grid_view, null);
        TextView titleTxt = (TextView) contentView.findViewById(R.id.textTypeTxt);
        TextView anotherTxt = (TextView) contentView.findViewById(R.id.av_continuing_education);
        TextView moreTxt = (TextView) contentView.findViewById(R.id.productListMoreTxt);
        ImageView ico = (ImageView) contentView.findViewById(R.id.textTypeImg);
        if (!TimeUtils.isEmpty(model.getImg())) {
            Glide.with(this).load(model.getImg()).apply(HomePageAty.optionsNoCrop)
                    .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, model.getImg()))).into(ico);
        }
        titleTxt.setText(model.getName());
        anotherTxt.setVisibility(View.GONE);
        moreTxt.setVisibility(View.GONE);

        MyListView myListView = (MyListView) contentView.findViewById(R.id.productListLst);
        myListView.setAdapter(new SpecialGridAdapter(this, list));
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpecialGridAdapter adapter = (SpecialGridAdapter) parent.getAdapter();
                List<RecommendListRespModel> items = adapter.getItems();
                if (items != null && !items.isEmpty() && items.get(position) != null) {
                    NavigationUtils.openWebview(ChoiceListenAty.this, items.get(position).getDetailUrl(),
                            items.get(position).getTitle());
                }
            }
        });
        contentView.setTag(label);
        if (specialListlLyt.getChildCount() > at) {
            specialListlLyt.addView(contentView, at);
        } else {
            specialListlLyt.addView(contentView);
        }
    }

    /**
     * Binds a product section. An existing section is refreshed in place: its adapter is cleared,
     * given the new items, set to page 1, and given the same items as source items. Otherwise a
     * grid layout is inflated when showType is "0", and a list layout for any other or empty
     * value.
     */
    private void bindProductList(final RecommendSpecialListRespModel model, int at) {
        final String type = model.getListType();
        View childView = specialListlLyt.findViewWithTag(type);
        if (model.getSpecial_list() == null || model.getSpecial_list().isEmpty()) {
            if (childView != null) {
                specialListlLyt.removeView(childView);
            }
            return;
        }
        boolean isGridShowType = true;
        if (childView != null) {
            View gridView = childView.findViewById(R.id.productListPgv);
            BaseAdapter adapter;
            if (gridView != null) {
                ProductGridAdapter gridAdapter = (ProductGridAdapter) ((GridView) gridView).getAdapter();
                adapter = gridAdapter;
                if (adapter != null) {
                    gridAdapter.clear();
                    gridAdapter.setItems(model.getSpecial_list());
                    gridAdapter.setPage(1);
                    gridAdapter.setSourceItems(model.getSpecial_list());
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    specialListlLyt.removeView(childView);
                }
            } else {
                View listView = childView.findViewById(R.id.productListLst);
                if (listView != null) {
                    ProductGridAdapter listAdapter = (ProductGridAdapter) ((MyListView) listView).getAdapter();
                    adapter = listAdapter;
                    if (adapter != null) {
                        listAdapter.clear();
                        listAdapter.setItems(model.getSpecial_list());
                        listAdapter.setPage(1);
                        listAdapter.setSourceItems(model.getSpecial_list());
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        specialListlLyt.removeView(childView);
                    }
                }
            }
        }
        LinearLayout contentView;
        if (!TimeUtils.isEmpty(model.getShowType()) && model.getShowType().equals("0")) {
            isGridShowType = true;
            contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_recommend_product_gridview, null);
        } else {
            isGridShowType = false;
            contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_recommend_grid_view, null);
        }

        TextView titleTxt = (TextView) contentView.findViewById(R.id.textTypeTxt);
        final TextView anotherTxt = (TextView) contentView.findViewById(R.id.av_continuing_education);
        TextView moreTxt = (TextView) contentView.findViewById(R.id.productListMoreTxt);
        ImageView ico = (ImageView) contentView.findViewById(R.id.textTypeImg);
        if (!TimeUtils.isEmpty(model.getImg())) {
            Glide.with(this).load(model.getImg()).apply(HomePageAty.optionsNoCrop)
                    .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, model.getImg()))).into(ico);
        }
        titleTxt.setText(model.getName());
        String isShow = model.isShowAnother();
        // Both flags compare with "1". Both set shows both labels. Only isShowAnother set shows
        // the more label with the more text. Only isShowMore set shows the more label alone. An
        // empty isShowAnother keeps the layout defaults.
        if (!TimeUtils.isEmpty(isShow)) {
            if (isShow.equals("1") && model.isShowMore().equals("1")) {
                anotherTxt.setVisibility(View.VISIBLE);
                moreTxt.setVisibility(View.VISIBLE);
            } else if (isShow.equals("1")) {
                moreTxt.setVisibility(View.VISIBLE);
                anotherTxt.setVisibility(View.GONE);
                moreTxt.setText(getString(R.string.news_more) + "");
            } else if (model.isShowMore().equals("1")) {//只显示更多
                anotherTxt.setVisibility(View.GONE);
                moreTxt.setVisibility(View.VISIBLE);
                moreTxt.setText(getString(R.string.news_more));
            }
        }
        // Searches for the section name and plays the slide animation.
        anotherTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ChoiceListenAty.this, SearchAty.class);
                Bundle bundle = new Bundle();
                bundle.putString("keyword", model.getName());
                mIntent.putExtra("bundle", bundle);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });

        if(isGridShowType){
            MyGridView gridView = (MyGridView) contentView.findViewById(R.id.productListPgv);
            final ProductGridAdapter adapter = new ProductGridAdapter(this, model.getSpecial_list());

            // The same list becomes the source items, which onRequestFinished and onAccessResult
            // slice when paging or rolling back.
            adapter.setSourceItems(model.getSpecial_list());
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProductGridAdapter adapter = (ProductGridAdapter) parent.getAdapter();
                    List<RecommendListRespModel> items = adapter.getAllItems();
                    if (items != null && items.isEmpty() == false && items.get(position) != null) {
                        NavigationUtils.jumpToDetail(ChoiceListenAty.this, items.get(position));
                    }
                }
            });

            // With isShowAnother "0", the more label opens the search. Otherwise it requests the
            // next page, but only once at least 6 items are loaded; onRequestFinished merges that
            // page into this adapter.
            moreTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShow.equals("0")) {//查看更多
                        Intent mIntent = new Intent(ChoiceListenAty.this, SearchAty.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", model.getName());
                        mIntent.putExtra("bundle", bundle);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    } else {
                        List<RecommendListRespModel> items = adapter.getAllItems();
                        if (items != null && items.isEmpty() == false && items.size() >= 6) {
                            int page = adapter.getPage() + 1;
                            requestMore(type, page);
                        }
                    }
                }
            });
        }else {//listVIEW版
            // The list variant hides the more label, so it never calls requestMore on its own.
            MyListView listView = (MyListView) contentView.findViewById(R.id.productListLst);

            final ProductGridAdapter adapter = new ProductGridAdapter(this, model.getSpecial_list());
            adapter.setSourceItems(model.getSpecial_list());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProductGridAdapter adapter = (ProductGridAdapter) parent.getAdapter();
                    List<RecommendListRespModel> items = adapter.getAllItems();
                    if (items != null && items.isEmpty() == false && items.get(position) != null) {
                        NavigationUtils.jumpToDetail(ChoiceListenAty.this, items.get(position));
                    }
                }
            });
            moreTxt.setVisibility(View.GONE);
        }

        // This tag is what later bindings, more responses and rollbacks search for.
        contentView.setTag(type);
        if (specialListlLyt.getChildCount() > at) {
            specialListlLyt.addView(contentView, at);
        } else {
            specialListlLyt.addView(contentView);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the queued what 1 messages stops the banner loop, since each tick only
        // re-queues itself.
        if (handler != null) {
            handler.removeMessages(1);
        }
        // Both receivers were registered in onCreate, so they are unregistered here before the
        // base teardown.
        unregisterReceiver(finishReceiver);
        unregisterReceiver(scrollReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause for page statistics.
        PageStatistics.onPageStart(this);// 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);// 统计页面
    }
}
