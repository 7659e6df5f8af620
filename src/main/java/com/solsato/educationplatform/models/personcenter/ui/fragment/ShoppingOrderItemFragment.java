/*
 * Shows one category of the user's orders in a paged, pull-to-refresh list and lets the user act
 * on each order. The "type" argument picks which repository call loadOrders makes. The scroll
 * listener, loadOrders and showOrders share pageIndex, orders, noMoreData and loadingMore;
 * showOrders replaces the rows for page 1 and appends them for later pages. Pull-to-refresh,
 * onResume, the cancel-order broadcast and the cancel view all go through reload, which goes back
 * to page 1. Tapping an order turns its goods into cart items and opens FillOrderAty.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingListResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.OrderListResponseModel;
import com.solsato.educationplatform.net.resp.PageDTO;

import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mode.UserType;

import app.adapter.OrderListAdapter;

import app.dialog.OrderCallback;

import app.codec.AppHelper;

public class ShoppingOrderItemFragment extends BaseFragment {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.refreshListView)
    SwipeRefreshLayout refreshListView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.emptyLayout)
    View emptyLayout;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_list)
    ListView lv_list;

    /**
     * Created after the first successful page and reused afterwards, so the ListView keeps one
     * adapter that is built on the orders list.
     */
    private OrderListAdapter orderAdapter;
    /**
     * Only ever assigned null in this class, by reload, so onHiddenChanged finds it null and
     * reloads each time the fragment is shown.
     */
    private ShoppingListResponseModel shoppingList;
    /**
     * One-based page number sent with each request; reload sets it to 1 and the scroll listener
     * increments it before it fetches the next page.
     */
    private int pageIndex = 1;
    /**
     * Category code from the "type" argument; it picks the branch in loadOrders, and a value other
     * than "0" to "3" makes loadOrders send no request.
     */
    private String orderType;
    /**
     * Rows gathered across pages; the adapter reads this same list, so clearing or appending here
     * is what the list shows after notifyDataSetChanged.
     */
    private final List<OrderListResponseModel.ListBean> orders = new ArrayList<>();
    /**
     * Set from the page flag of the latest response; once true, scrolling to the bottom requests
     * no more pages until a later response reports more.
     */
    private boolean noMoreData = false;
    /**
     * True while a page requested by scrolling has not yet answered.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_shopping_order_list;
    }

    @Override
    protected void initViews(View rootView) {
        // Binding has to run before the listeners below touch the bound views.
        ButterKnife.bind(this, rootView);
        if (!isAdded()) {
            return;
        }
        // Pull-to-refresh starts again from page 1 instead of fetching the next page.
        refreshListView.setOnRefreshListener(this::reload);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires when the last row is visible. For example, with 20 items it fires
                // once position 19 shows. An empty list never triggers paging.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    if (!noMoreData && !loadingMore) {
                        // Set before the request, so further scroll callbacks made while it is in
                        // flight do not ask for the same page again; showOrders or a failure
                        // clears it.
                        loadingMore = true;
                        pageIndex++;
                        loadOrders();
                    }
                }
            }
        });
        if (getActivity() != null) {
            // Paired with the unregister call in onDestroy; any broadcast of this action reloads
            // the list from page 1.
            getActivity().registerReceiver(cancelOrderReceiver, new IntentFilter("action_cancel_order"));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The arguments are read before loadOrders because loadOrders switches on orderType.
        Bundle args = getArguments();
        if (args != null) {
            orderType = args.getString("type");
        }
        // Starts the first request. onResume reloads again from page 1.
        loadOrders();
        return rootView;
    }

    public static ShoppingOrderItemFragment newInstance() {
        return new ShoppingOrderItemFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(cancelOrderReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment reloads only when it becomes visible; because shoppingList stays null,
        // every show triggers a reload.
        if (!hidden) {
            if (shoppingList == null) {
                reload();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    public void reloadDelayed() {
        // The no-argument Handler posts to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(this::reloadQuietly, 1000);
    }

    private void reloadQuietly() {
        // An exception thrown while reload starts the request is discarded, so it does not
        // propagate out of the posted Runnable.
        try {
            reload();
        } catch (Exception ignore) {}
    }

    /**
     * Every full refresh goes through here; setting pageIndex to 1 before loadOrders is what makes
     * showOrders clear the old rows instead of appending to them.
     */
    public void reload() {
        pageIndex = 1;
        shoppingList = null;
        loadOrders();
    }

    private void showOrders(OrderListResponseModel responseModel) {
        // The paging guard is cleared first, so the next scroll to the bottom can request a page.
        loadingMore = false;
        PageDTO dto = responseModel.getPage();
        List<OrderListResponseModel.ListBean> listBean = responseModel.getList();
        // Page 1 replaces the list and later pages append to it; for example, 20 rows on page 1
        // and then 20 on page 2 give 40 rows.
        if (pageIndex == 1) {
            orders.clear();
        }
        if (listBean != null) {
            orders.addAll(listBean);
        }
        refreshAdapter();
        // The page object is read without a null check; a false page_has means there is no further
        // page, which stops the scroll listener from paging.
        noMoreData = !dto.getPage_has();
        // The empty view shows only when no rows have been gathered, so an empty later page leaves
        // the earlier rows visible.
        if (orders.size() > 0) {
            refreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            refreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    // "0" all, "1" unpaid, "2" finished, "3" closed orders
    private void loadOrders() {
        // The branches differ only in the repository method they call; each stops the refresh
        // spinner, passes a successful response to showOrders, and clears loadingMore on failure.
        switch (orderType) {
            case "0":
                BaseNetRepository.getInstance().getAllOrder(getActivity(), pageIndex,new BaseCallBack<OrderListResponseModel>() {
                    @Override
                    public void success(OrderListResponseModel responseModel, boolean isCache) {
                        refreshListView.setRefreshing(false);
                        showOrders(responseModel);
                    }

                    @Override
                    public void fail(int code,String msg) {
                        // Resetting loadingMore here keeps one failed page from blocking every
                        // later scroll-triggered request.
                        loadingMore = false;
                        refreshListView.setRefreshing(false);
                    }
                });
                break;
            case "1":
                BaseNetRepository.getInstance().getUnpayOrderList(getActivity(), pageIndex,new BaseCallBack<OrderListResponseModel>() {

                    @Override
                    public void success(OrderListResponseModel responseModel, boolean isCache) {
                        refreshListView.setRefreshing(false);
                        showOrders(responseModel);
                    }

                    @Override
                    public void fail(int code,String msg) {
                        loadingMore = false;
                        refreshListView.setRefreshing(false);
                    }
                });
                break;
            case "2":
                BaseNetRepository.getInstance().getFinishedOrder(getActivity(), pageIndex,new BaseCallBack<OrderListResponseModel>() {
                    @Override
                    public void success(OrderListResponseModel responseModel, boolean isCache) {
                        refreshListView.setRefreshing(false);
                        showOrders(responseModel);
                    }
                    @Override
                    public void fail(int code,String msg) {
                        loadingMore = false;
                        refreshListView.setRefreshing(false);
                    }
                });
                break;
            case "3":
                BaseNetRepository.getInstance().getClosedOrder(getActivity(), pageIndex,new BaseCallBack<OrderListResponseModel>() {
                    @Override
                    public void success(OrderListResponseModel responseModel, boolean isCache) {
                        refreshListView.setRefreshing(false);
                        showOrders(responseModel);
                    }

                    @Override
                    public void fail(int code,String msg) {
                        loadingMore = false;
                        refreshListView.setRefreshing(false);
                    }
                });
                break;
        }
    }

    /**
     * Handed to the adapter; the payment and refund actions open AppHelper dialogs owned by this
     * fragment, and selecting an order opens the fill-order screen.
     */
    final OrderCallback orderListener = new OrderCallback() {
        @Override
        public void onPaymentResult(String orderSn, int payType, String orderTime, String orderPrice) {
            AppHelper.showDeleteOrderDialog(ShoppingOrderItemFragment.this,getActivity(), orderSn, payType, orderPrice, orderTime);
        }

        @Override
        public void onRefundResult(String orderNo, String orderType, int orderTypeId, String price) {
            AppHelper.showCancelOrderDialog(ShoppingOrderItemFragment.this,getActivity(), orderNo, orderType, orderTypeId, price, "jinku_order");
        }

        @Override
        public void onOrderSelected(OrderListResponseModel.ListBean item) {
            if (item == null) {
                return;
            }
            openFillOrder(item);
        }
    };

    /**
     * The goods are rebuilt as cart items because FillOrderAty takes a serialized list of
     * ShoppingCartItemResponseModel under "list".
     */
    private void openFillOrder(OrderListResponseModel.ListBean item){
        ArrayList<ShoppingCartItemResponseModel> fillDataList = new ArrayList<>();
        // requireNonNull throws NullPointerException when the order has no goods array; an empty
        // array gives an empty list.
        for (OrderListResponseModel.ListBean.GoodsArrBean goodsBean : Objects.requireNonNull(item.getGoods_arr())) {
            ShoppingCartItemResponseModel fillbean = new ShoppingCartItemResponseModel();
            fillbean.setParents("");
            fillbean.setItemId(goodsBean.getGoods_id());
            fillbean.setTitle(goodsBean.getGoods_title());
            fillbean.setImgUrl(goodsBean.getGoods_pic());
            // The price is turned into text and parsed back into a double; for example, a price of
            // 19.9 stays 19.9.
            fillbean.setPrice(Double.parseDouble(goodsBean.getGoods_price() + ""));
            fillbean.setTeachingType("网络");
            fillbean.setOrgPrice("");
            // The score is divided by 100 and stored as text; for example, 250 becomes "2.5".
            fillbean.setCredit(goodsBean.getScore() / 100.0 + "");
            fillbean.setSubTitle("");
            fillDataList.add(fillbean);
        }
        Intent intent = new Intent(getActivity(), FillOrderAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("price", item.getPay_fee());
        bundle.putSerializable("list", fillDataList);
        // order_type has to be a decimal integer string, otherwise parseInt throws
        // NumberFormatException.
        bundle.putInt("orderType", Integer.parseInt(item.getOrder_type()));
        bundle.putString("studyCard", item.getEcard_fee());
        bundle.putString("studyPoint", "");
        bundle.putString("createTime", TimeFormatter.formatDateTime(item.getAdd_time()));
        // Most values travel inside a nested Bundle under "bundle", while the order number and the
        // type go directly on the intent.
        intent.putExtra("bundle", bundle);
        intent.putExtra("orderID", item.getOrder_sn());
        intent.putExtra("type", "jinku_order");
        startActivity(intent);
    }

    private void refreshAdapter() {
        // Skipped when the fragment is not attached, because getActivity() would then return null
        // as the adapter's context.
        if (isAdded()) {
            if (orderAdapter == null) {
                // The first call builds the adapter on the orders list; later calls hand it the
                // same list again and notify it.
                orderAdapter = new OrderListAdapter(getActivity(), orders, orderListener);
                lv_list.setAdapter(orderAdapter);
            } else {
                orderAdapter.setOrders(orders);
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    private final BroadcastReceiver cancelOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits this action, so every delivered intent reloads from page
            // 1.
            if (intent.getAction().equals("action_cancel_order")) {
                reload();
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.changeCourseBtn, R.id.cancelOrderView})
    public void onClick(View v) {
        // changeCourseBtn broadcasts a module switch and finishes the host activity;
        // cancelOrderView only reloads from page 1.
        switch (v.getId()) {
            case R.id.changeCourseBtn:
                Intent intent = new Intent("action_change_course");
                intent.putExtra("module", 1);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intent);
                    getActivity().finish();
                }
                break;
            case R.id.cancelOrderView:
                reload();
                break;
        }
    }
}
