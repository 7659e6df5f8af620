/*
 * Shows a paged coupon list with pull-to-refresh and automatic loading as the user scrolls near
 * the end. Each load goes through requestCoupons, which reads asset data and tracks a request for
 * the current pageNum; the base class answers with onRequestFinished or onAccessResult. Successful
 * pages are stored in pageCache by page number and merged into couponList by updateList, which
 * also switches the list between pull-down only and both directions. pageNum is the shared cursor:
 * pull-down and reload reset it to 1 and clear the cache, pull-up and scrolling raise it, and a
 * failure after both network and database errors lowers it again.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.adapter.CouponListAdapter;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ShopCartListReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CouponListItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CouponRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import request.RequestBuilder2;
import request.ResponseParser;
import framework.core.base.utils.tools.helper.LoadCallback;
import app.course2.ToastUtils;
import framework.core.base.utils.tools.helper.asset.AssetDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ===============================
 * 描    述：优惠券页面
 * ===============================
 */

public class CouponAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    /**
     * Used both as the no_date state after updates and as the network_error state after failures;
     * its empty_reload child restarts from page 1.
     */
    @BindView(R.id.coupon_empty_layout)
    View emptyLayout;
    @BindView(R.id.refresh_lstv)
    PullToRefreshListView refreshListView;

    /**
     * 适配器
     */
    private CouponListAdapter adapter;
    /**
     * 页码
     */
    private int pageNum = 1;
    //当前最后响应对象
    private CouponRespModel lastResponse;
    /**
     * 缓存每页的请求响应
     */
    private Map<String, CouponRespModel> pageCache = new HashMap<>();
    /**
     * 存放优惠券列表
     */
    private List<CouponListItemRespModel> couponList = new ArrayList<CouponListItemRespModel>();
    //滚动位置
    private int lastVisibleItem;
    //是否网络或缓存错误
    private boolean netFailed;
    /**
     * Set together with netFailed in onAccessResult; the error state appears only once both are
     * true, and nothing in this class clears either flag, so after both have failed once, any
     * later failed request shows it.
     */
    private boolean dbFailed;
    //是否还有更多
    private boolean hasMore = true;


    //刷新列表，更新数据
    private void updateList(ShopCartListReqModel requestModel, List<CouponListItemRespModel> modelList) {
        // The page in the request decides whether to clear and where the indexes below start.
        if (Integer.valueOf(requestModel.getPageNum()) == 1) {
            // A first page replaces everything, so pull-down refresh and reload drop the rows of
            // later pages.
            couponList.clear();
        }
        // If PAGE_SIZE is 10 and page 3 returns 10 items, startIndex is 20 and endIndex 30; a list
        // of 20 rows gets them appended, while a list already holding 30 has slots 20 to 29
        // overwritten, so a reloaded page replaces its old rows.
        int startIndex = ((Integer.valueOf(requestModel.getPageNum()) - 1) * AppUtils.PAGE_SIZE);
        int endIndex = startIndex + modelList.size();
        if (couponList.size() < endIndex) {
            couponList.addAll(modelList);
        } else {
            int j = 0;
            for (int i = startIndex; i < endIndex; i++) {
                couponList.set(i, modelList.get(j));
                j++;
            }
        }

        // The adapter is created on the first result; after that it is only given the same list
        // and notified.
        if (adapter == null) {
            adapter = new CouponListAdapter(this, couponList, "1");
            refreshListView.setAdapter(adapter);
        } else {
            adapter.updateData(couponList);
            adapter.notifyDataSetChanged();
        }

        // Shown with no_date and registered as the list's empty view after each update, which also
        // replaces a network_error state from an earlier failure.
        emptyLayout.setVisibility(View.VISIBLE);
        NavigationUtils.setEmptyState(emptyLayout, "no_date");
        refreshListView.setEmptyView(emptyLayout);
        //不足整页时只保留下拉刷新
        if (couponList.size() < AppUtils.PAGE_SIZE * pageNum) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            AppUtils.setRefreshLabels(this, refreshListView);
        }
    }


    //设置监听
    private void setListener() {
        AppUtils.setRefreshLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // The first page load starts only after both listeners are attached.
        requestCoupons();
    }

    /**
     * 请求优惠券
     */
    public void requestCoupons() {
        // pageNum is read inside onLoaded, so the value sent is the cursor at that moment, not at
        // the time of the call.
        AssetDataLoader.load(this, "test_coupon.txt", "UTF-8", new LoadCallback<CouponRespModel>() {
            @Override
            public void onLoaded(CouponRespModel data) {
                ShopCartListReqModel request = new ShopCartListReqModel();
                // Sent as a string; the same string is the pageCache key in onRequestFinished.
                request.setPageNum(pageNum + "");
                RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.book_coupons), request);
                // The parser targets CouponRespModel and carries the loaded asset data wrapped in
                // a NetAccessResult with code 1.
                ResponseParser parser = ResponseParser.create(CouponRespModel.class, null, new NetAccessResult<CouponRespModel>(1, data));
                trackRequest(builder2, parser);
            }
        });
    }
    /**
     * 获取布局id
     */
    @Override
    protected int getLayoutId() {
       return R.layout.activity_coupon;
    }

    @Override
    protected void initData() {
    }

    /**
     * 设置头部标题对应类型
     */
    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Left empty: loads come only from pull-down, pull-up, scrolling and the reload button.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initView must run first, since setListener ends by sending the first request.
        initView();
        setListener();
    }

    public void initView(){
        titleView.setText("优惠券");
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (adapter != null) {
                    // lastVisibleItem is one past the last visible position. With PAGE_SIZE 10,
                    // pageNum 2 and 20 rows, a value of 15 is above 10 and below 24, and 20 >= 20,
                    // so page 3 is requested; a partly filled page fails the inner test, so no
                    // further page is asked for.
                    if (lastVisibleItem > adapter.getCount() - 10 && lastVisibleItem < adapter.getCount() + 4 && hasMore) {
                        if (adapter.getCount() >= (pageNum * AppUtils.PAGE_SIZE)) {
                            pageNum++;
                            requestCoupons();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recorded on every scroll so that onScrollStateChanged can judge how near the end
                // the user is.
                lastVisibleItem = firstVisibleItem + visibleItemCount;
            }
        });
    }



    @OnClick({R.id.empty_reload})
    public void onClick(View v) {
        if (v.getId() == R.id.empty_reload) {
            // Restarts from the first page and clears the cache so the answer is applied even if
            // it comes from the database.
            pageNum = 1;
            pageCache.clear();
            requestCoupons();
        }
    }



    /**
     * 请求成功后由框架调用
     *
     * @param fromDB true，表示是从本地读取的数据，false，表示从服务器返回数据
     */
    @Override
    public void onRequestFinished(long handleId, RequestModel requestModel, ResponseModel responseModel, boolean fromDB) {
        super.onRequestFinished(handleId, requestModel, responseModel, fromDB);
        // Stops any running refresh animation before the result is checked, whatever its type.
        refreshListView.onRefreshComplete();
        if (requestModel instanceof ShopCartListReqModel) {
            ShopCartListReqModel request = (ShopCartListReqModel) requestModel;
            // A page is skipped only when it is already cached and this answer came from the
            // database; server answers always replace the cached copy.
            if (pageCache.get(request.getPageNum()) == null || !fromDB) {
                lastResponse = (CouponRespModel) responseModel;
                List<CouponListItemRespModel> list = lastResponse.getList();
                //非首页没有数据时，停止上拉加载并提示没有更多
                if ((list == null || list.isEmpty()) && pageNum != 1) {
                    hasMore = false;
                    ToastUtils.showToast(this, getString(R.string.no_more), false);
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    refreshListView.mFooterLoadingView.setLastMode();
                    // Returning here leaves couponList, the cache and the adapter untouched, so
                    // rows already shown stay.
                    return;
                }
                hasMore = true;
                pageCache.put(request.getPageNum(), lastResponse);
                // A null list on page 1 reaches here and becomes empty, so updateList clears the
                // rows and shows the no_date state.
                if (list == null) {
                    list = new ArrayList<>();
                }
                updateList(request, list);
            }
        }
    }


    @Override
    public void onAccessResult(long handleId, RequestModel requestModel, AccessResult accessError) {
        super.onAccessResult(handleId, requestModel, accessError);
        refreshListView.onRefreshComplete();
        // Network and database failures are recorded in separate flags.
        if (accessError instanceof NetAccessResult) {
            netFailed = true;
        }
        if (accessError instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(emptyLayout, "network_error");
            refreshListView.setEmptyView(emptyLayout);
            // Rolls back the page that failed so the next pull-up or scroll asks for it again; the
            // cursor never drops below 1 here.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the cursor and clears the cache so a first-page answer is applied even when it
        // comes from the database.
        pageNum = 1;
        pageCache.clear();
        requestCoupons();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raises the cursor without checking hasMore; an empty reply for the new page is handled
        // in onRequestFinished.
        pageNum++;
        requestCoupons();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of couponList, so position 0 has no coupon and position n maps
        // to couponList index n - 1.
        if (position < 1) {
            return;
        }
        // Coupons whose getIsValid is "0" react to no click.
        if (TextUtils.equals(couponList.get(position - 1).getIsValid(),"0")){
            return;
        }
        ToastUtils.showToast(this, "点击", Toast.LENGTH_SHORT);

    }
}
