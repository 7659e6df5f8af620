/*
 * Shows the user's shopping cart as a paged pull-to-refresh list where rows can be toggled, all
 * selected or deselected, deleted, or sent to settlement. Each server call goes through
 * trackRequest, and the result comes back to onRequestFinished, or to onAccessResult on failure,
 * which picks the handling by the request model's type. cartItems is the one list the adapter
 * draws from; every page response is merged into it, and updateSummary then recomputes the total,
 * the checked count and the select-all state. Settlement first sends the checked goods for an
 * existence check, and FillOrderAty opens only when the response's lists and noPaymentList are
 * both null or empty. Broadcasts received while the screen is open reload the list from page 1 or
 * close the screen.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import request.RequestBuilder2;
import request.ResponseParser;
import app.network.NetworkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.ToastUtils;
import app.config.AnywherePopManager;
import app.adapter.ShoppingCartAdapter;
import com.solsato.educationplatform.common.personcenter.ui.adapter.GoodsNameAdapter;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ExistGoodsBaseReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ExistGoodsInfoReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ShopCarDeleteReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ShopCartDeleteGoodReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ShopCartListReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ExistGoodsBaseRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ExistGoodsInfoRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticeDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCartAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The click handler treats list position 0 as a header row, so data row n sits at position n +
     * 1.
     */
    @BindView(R.id.refresh_shoppingcart_list)
    PullToRefreshListView refreshListView;// 列表
    @BindView(R.id.txt_shopcart_price)
    TextView txt_shopcart_price;
    @BindView(R.id.lLyt_shopcart_empty)
    LinearLayout lLyt_shopcart_empty;
    @BindView(R.id.lLyt_shopcart_list_bottom)
    RelativeLayout lLyt_shopcart_list_bottom;
    @BindView(R.id.image_checkall)
    ImageView checkAllImg;
    @BindView(R.id.txt_checkall)
    TextView checkAllTv;
    @BindView(R.id.layout_payment)
    FrameLayout payfLyt;// 底部layout

    /**
     * Stays null until the first non-empty list response, so the select-all button does nothing
     * before data arrives.
     */
    private ShoppingCartAdapter cartAdapter;
    /**
     * The same list object is handed to the adapter, so changes to it need notifyDataSetChanged;
     * page n fills indices (n - 1) * PAGE_SIZE onward.
     */
    private List<ShoppingCartItemResponseModel> cartItems = new ArrayList<>();// 列表数据
    /**
     * Holds a copy of cartItems taken just before a page-1 reload, so check states can be carried
     * onto rows with the same itemId at the same index.
     */
    private ArrayList<ShoppingCartItemResponseModel> previousItems = new ArrayList<>();
    /**
     * Sum of the prices of checked rows as of the last updateSummary call; it is passed on to
     * FillOrderAty as a string.
     */
    private double totalPrice;
    /**
     * Keyed by the page number string sent in the request; a local response for a page already in
     * this map is ignored. A pull-down clears it.
     */
    private Map<String, ShoppingCartResponseModel> pageResponses = new HashMap<>();
    private ShoppingCartResponseModel cartResponse;
    /**
     * 1-based page to request next: reset to 1 on pull-down, raised by one on pull-up, and lowered
     * again after a failed load.
     */
    private int pageNum = 1;
    private boolean dbFailed;
    private boolean netFailed;
    /**
     * Number of checked rows, recomputed by updateSummary; the delete button and its confirmation
     * text both read it.
     */
    private int checkedCount = 0;
    private List<ExistGoodsInfoReqModel> existGoodsReqs;
    private ShopCartDeleteGoodReqModel deleteGoodReq;
    /**
     * Reused payload for every delete request; each caller clears and refills it before calling
     * deleteCartGoods.
     */
    private List<ShopCartDeleteGoodReqModel> deleteGoods = new ArrayList<>();
    /**
     * Null until submitSettlement first runs; the two goods-id lookups and the existence-check
     * handling all read it, so they depend on a settlement having started.
     */
    private List<ShoppingCartItemResponseModel> selectedItems;
    /**
     * 通知弹窗
     */
    private NoticeDialog noticePopup;
    /**
     * Any "action_onfresh" broadcast reloads the cart from page 1 as if the user had pulled down.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onPullDownToRefresh(refreshListView);
        }
    };
    /**
     * Registered for two actions: "order_created_action" reloads the list, and any other action it
     * receives ("action_pay_success") closes the screen.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("order_created_action")) {// 订单提交成功广播
                onPullDownToRefresh(refreshListView);
            } else {
                finish();
            }
        }
    };
    /**
     * Starts true, so the first page to arrive has every row checked by onRequestFinished;
     * updateSummary leaves it alone while cartItems is empty.
     */
    private boolean allChecked = true;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_shopping_cart;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    /**
     * Closes the screen instead of reloading.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which uses refreshListView and the summary views.
        ButterKnife.bind(this);
        titleView.setText("购物车");
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        filter.addAction("order_created_action");
        // Both receivers registered here are unregistered in onDestroy.
        registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(refreshReceiver, new IntentFilter("action_onfresh"));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 统计页面
        AnywherePopManager.getInstance(this).showNext(this, "12", "");
    }

    /**
     * 查询商品是否存在
     */
    private void checkExistGoods(List<ExistGoodsInfoReqModel> values) {
        // Each of the three request builders calls this before sending its request.
        setRefreshPending(true);
        ExistGoodsBaseReqModel reqModel = new ExistGoodsBaseReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        reqModel.setLists(values);
        // The response is parsed into ExistGoodsBaseRespModel and handled in the
        // ExistGoodsBaseReqModel branch of onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.shopcart_exist_goods), reqModel),
                ResponseParser.create(ExistGoodsBaseRespModel.class, null));
    }

    /**
     * 删除购物车商品
     */
    private void deleteCartGoods() {
        setRefreshPending(true);
        ShopCarDeleteReqModel reqModel = new ShopCarDeleteReqModel();
        // Sends whatever deleteGoods holds at this moment; a success response clears the list and
        // reloads from page 1.
        reqModel.setGoods(deleteGoods);
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.shopcart_delete), reqModel),
                ResponseParser.create(MessageModel.class, null));
    }

    /**
     * 购物车列表
     */
    private void loadCartList() {
        setRefreshPending(true);
        ShopCartListReqModel reqModel = new ShopCartListReqModel();
        // The page number goes out as a string, and the same string later keys pageResponses and
        // drives the paging maths.
        reqModel.setPageNum(pageNum + "");
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        dbFailed = true; // no cache task: no database result comes
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.shopcart_list), reqModel),
                ResponseParser.create(ShoppingCartResponseModel.class, null));
    }

    /**
     * 更新购物车价格,勾选数。
     */
    private void updateSummary() {
        // Both counters restart at zero so repeated calls do not pile up earlier totals.
        totalPrice = 0;
        checkedCount = 0;
        for (ShoppingCartItemResponseModel itemModel : cartItems) {
            if (itemModel.isCheck()) {
                checkedCount++;
                totalPrice += itemModel.getPrice();
            }
        }

        // Sets allChecked to false at the first unchecked row and to true only on reaching the
        // last index; for rows [checked, unchecked, checked] it stops at i = 1 with false. An
        // empty list skips the loop and keeps the previous value.
        for (int i = 0; i < cartItems.size(); i++) {
            if (!cartItems.get(i).isCheck()) {
                allChecked = false;
                break;
            }
            if (i == cartItems.size() - 1) {
                allChecked = true;
            }
        }
        // The icon and label show the current state: a checked icon with "取消全选" when every row is
        // checked.
        if (allChecked) {
            checkAllImg.setImageResource(R.drawable.check_yes);
            checkAllTv.setText("取消全选");
        } else {
            checkAllImg.setImageResource(R.drawable.check_un);
            checkAllTv.setText("全选");
        }

        // The formatted total gets a yuan sign prefix.
        txt_shopcart_price.setText("￥" + NavigationUtils.formatPrice(totalPrice));
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The list request is sent first; at this point cartItems is still empty, so updateSummary
        // shows a zero total and keeps allChecked true.
        loadCartList();
        updateSummary();
        AppUtils.setRefreshLabels(this, refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1) {// 跳过列表头
                    return;
                }
                // Converts the list position back to a cartItems index; positions past the data,
                // such as a footer row, leave every row unchanged.
                int index = position - 1;
                if (index < cartItems.size()) {
                    cartItems.get(index).setCheck(!cartItems.get(index).isCheck());
                }
                // The adapter is refreshed and the summary recomputed so the total and the
                // select-all state follow the toggle.
                cartAdapter.notifyDataSetChanged();
                updateSummary();// 更新Summary。
            }
        });
    }

    /**
     * Linear search of the settlement selection that returns the first match's itemId as a string,
     * or "" when no selected row has that goodsId.
     */
    public String getItemIdByGoodsId(String goodsId) {
        for (ShoppingCartItemResponseModel item : selectedItems) {
            if (TextUtils.equals(goodsId, item.getGoodsId())) {
                return String.valueOf(item.getItemId());
            }
        }
        return "";
    }

    /**
     * Same search as getItemIdByGoodsId but returns the title, or "" when nothing matches; callers
     * skip empty titles.
     */
    public String getTitleByGoodsId(String goodsId) {
        for (ShoppingCartItemResponseModel item : selectedItems) {
            if (TextUtils.equals(goodsId, item.getGoodsId())) {
                return item.getTitle();
            }
        }
        return "";
    }

    /**
     * 显示通知弹窗
     *
     * @param existGoodsList 需要显示的课程列表
     */
    public void showNoticePopup(List<String> existGoodsList, String left, String right, String... content) {
        // Builds a new dialog on every call and stores it in noticePopup, so callers attach the
        // button listener to it right after this returns.
        noticePopup = new NoticeDialog(this);
        noticePopup.setTouchInterceptEnabled(true);
        noticePopup.setAutoCloseOnDismiss(true);
        // With a non-empty goods list, content[0] becomes the title and the titles are shown in an
        // inflated list view; otherwise content[0] becomes the message. Any further content
        // entries are ignored.
        if (existGoodsList != null && !existGoodsList.isEmpty()) {
            if (content != null && content.length > 0)
                noticePopup.setTitle(content[0]);
            View v = LayoutInflater.from(this).inflate(R.layout.layout_list_popup, null);
            ListView listView = (ListView) v.findViewById(R.id.lv_goodsname);
            GoodsNameAdapter adapter = new GoodsNameAdapter(this, existGoodsList, listView);
            listView.setAdapter(adapter);
            noticePopup.setCustomView(v);
        } else {
            if (content != null && content.length > 0)
                noticePopup.setMessage(content[0]);
        }
        // Callers pass "" as the left label when they want a single-button dialog.
        noticePopup.setButtons(left, right);
        if (noticePopup == null || !noticePopup.isShowing()) {
            noticePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @OnClick({R.id.txt_delete, R.id.txt_goto_pay, R.id.img_home_red, R.id.img_home_blue, R.id.image_choose_btn})
    public void onClick(View v) {
        Intent broadcast;
        // Handles the five views bound by the annotation above.
        switch (v.getId()) {
            case R.id.txt_delete:// 删除。
                // Two guards in order: an empty cart, then nothing checked. checkedCount comes
                // from the last updateSummary call.
                if (cartItems.size() < 1) {
                    ToastUtils.showToast(this, "您的购物车是空的，请先添加商品", Toast.LENGTH_SHORT);
                    return;
                }
                if (checkedCount < 1) {
                    ToastUtils.showToast(this, "请您选择要删除的商品", Toast.LENGTH_SHORT);
                    return;
                }
                PageStatistics.onEvent(this, null, "click_shoppingCart_delete");
                // The confirmation dialog lists the checked count; only its second button, "确认",
                // sends the delete.
                NoticeDialog noticeDialog = new NoticeDialog(this, null, R.attr.baseDialogStyle);
                noticeDialog.setMessage("您确定要将这" + checkedCount + "个商品删除?");
                noticeDialog.setButtons("取消", "确认");
                noticeDialog.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
                    @Override
                    public void onNoticeBtnClick(int pos, boolean firstButton) {
                        // The payload is built from the rows checked when the button is pressed,
                        // with each row's itemId, parents and region.
                        if (!firstButton) {
                            deleteGoods.clear();
                            for (ShoppingCartItemResponseModel item : cartItems) {
                                if (item.isCheck()) {
                                    ShopCartDeleteGoodReqModel deleteGood = new ShopCartDeleteGoodReqModel();
                                    deleteGood.setItemId(String.valueOf(item.getItemId()));
                                    deleteGood.setParents(item.getParents());
                                    deleteGood.setRegion(item.getRegion());
                                    deleteGoods.add(deleteGood);
                                }
                            }
                            deleteCartGoods();
                        }
                    }
                });
                noticeDialog.setTouchInterceptEnabled(true);
                noticeDialog.setAutoCloseOnDismiss(true);
                // Anchored to rightTextView, which the base activity supplies.
                noticeDialog.showAtLocation(rightTextView, Gravity.CENTER, 0, 0);
                break;
            case R.id.txt_goto_pay:// 去结算
                if (cartItems.size() < 0) {
                    ToastUtils.showToast(this, "您的购物车是空的，请先添加商品", Toast.LENGTH_SHORT);
                    return;
                }
                // A network type of "unknown" counts as no connection, so no settlement request is
                // sent.
                if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
                    ToastUtils.showToast(this, "网络不给力" + getString(R.string.netdisconnect_alert), Toast.LENGTH_SHORT);
                    return;
                }
                PageStatistics.onEvent(this, null, "click_shoppingCart_toSettlement");
                submitSettlement();
                break;
            case R.id.img_home_red:
                // Broadcasts a course-module switch with module 1, then closes the cart.
                broadcast = new Intent("action_change_course");
                broadcast.putExtra("module", 1);
                sendBroadcast(broadcast);
                finish();
                break;
            case R.id.img_home_blue:
                // Same as the red home button but with module 0.
                broadcast = new Intent("action_change_course");
                broadcast.putExtra("module", 0);
                sendBroadcast(broadcast);
                finish();
                break;
            case R.id.image_choose_btn:// 全选
                if (cartAdapter != null) {
                    // Analytics is logged only when the button deselects all.
                    if (allChecked) {
                        PageStatistics.onEvent(this, null, "click_shoppingCart_deselectAll");
                    }
                    // Passes the current state, which setAllChecked inverts; updateSummary then
                    // derives allChecked from the rows. Example: with 3 rows all checked, every
                    // row is cleared and allChecked becomes false. With no rows, updateSummary
                    // puts back the icon and label that setAllChecked flipped.
                    setAllChecked(allChecked);
                    cartAdapter.notifyDataSetChanged();
                    updateSummary();
                }
                break;
        }
    }

    /**
     * 全选或取消全选。
     */
    private void setAllChecked(boolean allChecked) {
        if (allChecked) {
            checkAllImg.setImageResource(R.drawable.check_un);
            checkAllTv.setText("全选");
            for (ShoppingCartItemResponseModel itemModel : cartItems) {
                itemModel.setCheck(false);
            }
        } else {
            checkAllImg.setImageResource(R.drawable.check_yes);
            checkAllTv.setText("取消全选");
            for (ShoppingCartItemResponseModel itemModel : cartItems) {
                itemModel.setCheck(true);
            }
        }

    }

    /**
     * 结算选中的商品
     */
    private void submitSettlement() {
        // Builds selectedItems and the request list in the same order from the checked rows;
        // selectedItems is kept for the response handling, which compares counts and looks up
        // titles and itemIds.
        selectedItems = new ArrayList<>();
        existGoodsReqs = new ArrayList<>();
        for (ShoppingCartItemResponseModel item : cartItems) {
            if (item.isCheck()) {
                selectedItems.add(item);
                ExistGoodsInfoReqModel goodsReq = new ExistGoodsInfoReqModel();
                goodsReq.setGoodsId(item.getGoodsId());
                goodsReq.setParents(item.getParents());
                goodsReq.setRegion(item.getRegion());
                existGoodsReqs.add(goodsReq);
            }
        }
        // Nothing checked: show a toast and send no request.
        if (selectedItems.size() < 1) {
            ToastUtils.showToast(this, "请您选择要结算的商品", Toast.LENGTH_SHORT);
            return;
        }
        checkExistGoods(existGoodsReqs);// 查询商品是否存在。
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        pageNum = 1;
        // Clearing the stored pages keeps a local page-1 response from being ignored as a
        // duplicate.
        pageResponses.clear();
        loadCartList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载
        pageNum++;
        loadCartList();
    }

    @Override
    public void onAccessResult(long taskId, RequestModel reqModel, AccessResult failedResult) {
        super.onAccessResult(taskId, reqModel, failedResult);
        // Only failed cart-list requests are handled here; failed delete and existence-check
        // requests get only the base-class handling.
        if (reqModel instanceof ShopCartListReqModel) {
            // Stops the pull-to-refresh spinner whether the load came back or failed.
            refreshListView.onRefreshComplete();
            if (failedResult instanceof NetAccessResult) {
                refreshListView.setEmptyView(lLyt_shopcart_empty);// 设置空布局
                netFailed = true;
            }
            if (failedResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // pageNum is stepped back once both flags are set, so the next pull-up asks for the
            // same page again; the list has no cache task, so loadCartList sets dbFailed and a
            // network failure is enough. Neither flag is cleared in this class.
            if (netFailed && dbFailed) {
                if (pageNum > 1) {// 网络和数据库都加载失败，退回上一页
                    pageNum--;
                }
            }
            // If nothing has loaded so far, the title action, the bottom bar and the payment bar
            // are hidden.
            if (cartItems == null || cartItems.isEmpty()) {// 列表为空时隐藏底部操作栏。
                rightTextView.setVisibility(View.GONE);
                lLyt_shopcart_list_bottom.setVisibility(View.GONE);
                payfLyt.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinished(long taskId, RequestModel reqModel, ResponseModel data, boolean isLocal) {
        super.onRequestFinished(taskId, reqModel, data, isLocal);
        // The spinner is stopped for every response type, not only list responses.
        refreshListView.onRefreshComplete();
        if (reqModel instanceof ShopCartListReqModel) {
            ShopCartListReqModel cartListReq = (ShopCartListReqModel) reqModel;
            cartResponse = (ShoppingCartResponseModel) data;
            // Each list response stores its studyPoint value in SettingsStore, including one that
            // is then ignored as a duplicate.
            SettingsStore.saveString(this, "studyPoint", cartResponse.getStudyPoint());
            // A local response for a page already in pageResponses returns before any list change,
            // so stored data is not replaced.
            if (pageResponses.get(cartListReq.getPageNum()) != null && isLocal) {
                return;
            } else {
                // For page 1, the current rows are copied into previousItems and the list is
                // emptied before any merge.
                if (Integer.valueOf(cartListReq.getPageNum()) == 1) {
                    // 加载第一页就清空
                    previousItems.clear();
                    previousItems.addAll(cartItems);
                    cartItems.clear();
                    if (cartAdapter != null) {
                        cartAdapter.notifyDataSetChanged();
                    }
                }
            }
            // An empty page 1 shows the empty layout; an empty later page shows the "all loaded"
            // toast. Either way it returns before storing the response.
            if (cartResponse.getList() == null || cartResponse.getList().isEmpty()) {
                if (Integer.valueOf(cartListReq.getPageNum()) == 1) {
                    rightTextView.setVisibility(View.GONE);
                    lLyt_shopcart_list_bottom.setVisibility(View.GONE);
                    payfLyt.setVisibility(View.GONE);
                    refreshListView.setEmptyView(lLyt_shopcart_empty);// 设置空布局
                }
                if (Integer.valueOf(cartListReq.getPageNum()) != 1) {
                    ToastUtils.showToast(this, getString(R.string.loadall_text), Toast.LENGTH_SHORT);
                }
                return;
            }
            // While select-all is on, incoming rows arrive checked; this is also what checks every
            // row on the first load.
            if(allChecked){//如果全选--->刷新
                for(ShoppingCartItemResponseModel item : cartResponse.getList()){
                    item.setCheck(true);
                }
            }
            // 保存到全局变量
            pageResponses.put(cartListReq.getPageNum(), cartResponse);
            if (Integer.valueOf(cartListReq.getPageNum()) == 1) {// 只有加载第一页的时候才清空
                cartItems.clear();
            }
            // startIndex and endIndex bound this page's slice of cartItems. With pageSize 10, page
            // 2 returning 7 items gives startIndex 10 and endIndex 17.
            int startIndex = (Integer.valueOf(cartListReq.getPageNum()) - 1) * AppUtils.PAGE_SIZE;
            int endIndex = startIndex + cartResponse.getList().size();
            // If the list is shorter than endIndex, this page has not been added yet, so it is
            // appended. Otherwise its slots are overwritten in place, so a repeated response does
            // not duplicate rows.
            if (cartItems.size() < endIndex) {
                // Check states carry over only on a page-1 load with a saved snapshot, by index
                // and matching itemId. Example: previous [A checked, B unchecked], new [A, C]
                // gives A checked, and C keeps the state set by the select-all step.
                if (pageNum == 1 && previousItems != null && !previousItems.isEmpty()) {
                    for (int i = 0; i < cartResponse.getList().size(); i++) {
                        if (i < previousItems.size() && cartResponse.getList().get(i).getItemId() == previousItems.get(i).getItemId()) {
                            cartResponse.getList().get(i).setCheck(previousItems.get(i).isCheck());
                        }
                    }
                }
                cartItems.addAll(cartResponse.getList());
            } else {
                // i walks the response while p walks the page's slots; only existing slots are
                // written. Example: 17 rows held and page 2 returns 7, so startIndex 10 and
                // endIndex 17; 17 is not less than 17, so indices 10 to 16 are replaced.
                int i = 0;
                for (int p = startIndex; p < endIndex; p++) {
                    if (p < cartItems.size() && i < cartResponse.getList().size()) {
                        cartItems.set(p, cartResponse.getList().get(i));
                        i++;
                    }
                }
            }

            // Bar visibility follows cartItems after the merge, not the size of this page alone.
            if (cartItems != null && !cartItems.isEmpty()) {// 列表数据不为空。
                rightTextView.setVisibility(View.VISIBLE);
                lLyt_shopcart_list_bottom.setVisibility(View.VISIBLE);
                payfLyt.setVisibility(View.VISIBLE);
            } else {// 列表数据为空。
                rightTextView.setVisibility(View.GONE);
                lLyt_shopcart_list_bottom.setVisibility(View.GONE);
                payfLyt.setVisibility(View.GONE);
            }
            // 将数据保存到变量中，刷新界面
            if (cartAdapter == null) {
                // The adapter keeps the cartItems reference, so later branches only need
                // notifyDataSetChanged.
                cartAdapter = new ShoppingCartAdapter(this, cartItems);
                refreshListView.setAdapter(cartAdapter);
                refreshListView.setEmptyView(lLyt_shopcart_empty);// 设置空布局
            } else {
                cartAdapter.notifyDataSetChanged();
            }
            // Recomputed after the merge so the total, the checked count and the select-all state
            // match the new rows.
            updateSummary();
            // A short last page means there is nothing more to load. With PAGE_SIZE 10 and pageNum
            // 2, 17 rows allow only pull-down, while 20 rows keep pull-up on.
            if (cartItems.size() < AppUtils.PAGE_SIZE * pageNum) {
                // 已加载完全部数据
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // 还有更多数据未加载
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                AppUtils.setRefreshLabels(this, refreshListView);
            }
        } else if (reqModel instanceof ShopCarDeleteReqModel) {
            // The list is emptied before reloading, so the page-1 snapshot taken during the reload
            // is empty and no check states carry over after a delete.
            cartItems.clear();
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
            onPullDownToRefresh(refreshListView);
        } else if (reqModel instanceof ExistGoodsBaseReqModel) {
            ExistGoodsBaseRespModel respModel = (ExistGoodsBaseRespModel) data;
            // lists is checked first; noPaymentList is used only when lists is null or empty, and
            // FillOrderAty opens only when both are.
            final List<ExistGoodsInfoRespModel> lists = respModel.getLists(),
                    noPaymentList = respModel.getNoPaymentList();
            List<String> popupGoods = new ArrayList<>();
            final String left, right, content;
            if (lists != null && lists.size() > 0) {
                // When every selected good appears in lists, the dialog gets two buttons and a
                // message with no goods list. Otherwise the left label is "", and the titles of
                // the matching selected goods are listed.
                if (lists.size() == selectedItems.size()) {
                    left = getString(R.string.shopcart_view_order);
                    right = getString(R.string.shopcart_go_shopping);
                    content = getString(R.string.shopcart_all_bought);
                } else {
                    left = "";
                    right = getString(R.string.shopcart_known);
                    content = getString(R.string.shopcart_some_bought);
                    for (ExistGoodsInfoRespModel item : lists) {
                        if (!TextUtils.isEmpty(getTitleByGoodsId(item.getGoodsId()))) {
                            popupGoods.add(getTitleByGoodsId(item.getGoodsId()));
                        }
                    }
                }
                showNoticePopup(popupGoods, left, right, content);
                noticePopup.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
                    @Override
                    public void onNoticeBtnClick(int pos, boolean firstButton) {
                        // Either button dismisses the dialog and deletes the goods in lists from
                        // the cart before acting on which button was pressed.
                        noticePopup.dismissPopup();
                        deleteGoods.clear();
                        for (ExistGoodsInfoRespModel item : lists) {
                            deleteGoodReq = new ShopCartDeleteGoodReqModel();
                            // The itemId comes from the settlement selection; a goodsId with no
                            // match there gives "".
                            deleteGoodReq.setItemId(getItemIdByGoodsId(item.getGoodsId()));
                            deleteGoodReq.setParents(item.getParents());
                            deleteGoodReq.setRegion(item.getRegion());
                            deleteGoods.add(deleteGoodReq);
                        }
                        deleteCartGoods();
                        if (firstButton) {
                            // The order screen opens only when the left button was set up as
                            // view-order, on page index 2.
                            if (TextUtils.equals(left, getString(R.string.shopcart_view_order))) {
                                // 去订单页面
                                Intent intent = new Intent(ShoppingCartAty.this, ShoppingOrderAty.class);
                                intent.putExtra("pageIndex", 2);
                                startActivity(intent);
                            }
                        } else {
                            if (TextUtils.equals(right, getString(R.string.shopcart_go_shopping))) {
                                // Go-shopping sends a course-module switch with module 3, then
                                // closes the cart.
                                sendBroadcast(new Intent("action_change_course").putExtra("module", 3));
                                finish();
                            } else if (TextUtils.equals(right, getString(R.string.shopcart_known))) {

                            }
                        }
                    }
                });
            } else if (noPaymentList != null && noPaymentList.size() > 0) {
                // Here left holds the dialog text, not a button label: all-unpaid or some-unpaid,
                // with the matching titles listed only in the some case.
                if (noPaymentList.size() == selectedItems.size()) {
                    left = getString(R.string.shopcart_all_unpaid);
                } else {
                    left = getString(R.string.shopcart_some_unpaid);
                    for (ExistGoodsInfoRespModel item : noPaymentList) {
                        if (!TextUtils.isEmpty(getTitleByGoodsId(item.getGoodsId()))) {
                            popupGoods.add(getTitleByGoodsId(item.getGoodsId()));
                        }
                    }
                }
                right = getString(R.string.shopcart_go_pay);
                // The dialog has a single go-pay button; the text from left is passed as content.
                showNoticePopup(popupGoods, "", right, left);
                noticePopup.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
                    @Override
                    public void onNoticeBtnClick(int pos, boolean firstButton) {
                        // Only the go-pay button opens the order screen, on page index 1; no
                        // delete is sent in this branch.
                        if (!firstButton) {
                            noticePopup.dismissPopup();
                            // 去订单页面
                            Intent intent = new Intent(ShoppingCartAty.this, ShoppingOrderAty.class);
                            intent.putExtra("pageIndex", 1);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // 创建订单数据
                Intent intent = new Intent(ShoppingCartAty.this, FillOrderAty.class);
                Bundle bundle = new Bundle();
                // The total comes from the last updateSummary, which summed the rows checked at
                // that time.
                bundle.putString("price", totalPrice + "");// 总额
                // selectedItems is created as an ArrayList in submitSettlement, so this cast
                // holds.
                bundle.putSerializable("list", (ArrayList<ShoppingCartItemResponseModel>) selectedItems);
                bundle.putString("type", "1");// 来源
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers from onCreate are unregistered before the base class tears down.
        unregisterReceiver(actionReceiver);
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so each visible span is counted once.
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }
}
