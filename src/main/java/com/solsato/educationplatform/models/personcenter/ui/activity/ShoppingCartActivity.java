/*
 * Shows the signed-in user's shopping cart as a paged list and lets them select items, delete them
 * or go on to order confirmation. onResume calls reload, which resets to page 1 and calls
 * loadCartList. The scroll listener set up in initView requests later pages, guarded by the shared
 * loading and noMore flags. The CartAdapter is created on the first successful response and
 * reports each selection change back; that refreshes the totals and rebuilds selectedIds, the
 * comma-joined string that both settle and delete send on. A PaySuccessEvent posted on the default
 * EventBus closes the screen.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import app.adapter.CartAdapter;
import app.util.AccountHelper;
import app.course2.ToastUtils;
import app.event.PaySuccessEvent;
import mode.UserType;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.activity.OrderConfirmActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetCartListResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    CheckBox selectAllBox;
    TextView selectedCountText;
    TextView totalHoursText;
    TextView totalPriceText;
    Button settleButton;
    CartAdapter adapter;
    /**
     * Comma-joined ids of the selected items, rebuilt by the adapter callback. When it is null or
     * empty, nothing is selected and both buttons show a toast instead of acting.
     */
    String selectedIds;
    /**
     * One-based page to fetch next; 1 replaces the list, higher values append to it.
     */
    int page = 1;
    /**
     * True while a request is in flight, so the scroll listener does not start a second page
     * request; it is cleared on both success and failure.
     */
    boolean loading = false;
    /**
     * Set from the server's page_has flag after each successful load; once true, reaching the end
     * of the list requests nothing more.
     */
    boolean noMore = false;
    ImageView deleteView;

    /**
     * Fetches the current page, then either replaces or extends the adapter's items and records
     * whether more pages exist.
     */
    private void loadCartList() {
        loading = true;
        BaseNetRepository.getInstance().getCartList(this, page, new BaseCallBack<GetCartListResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void success(GetCartListResponse getCartListResponse, boolean isCache) {
                refreshLayout.setRefreshing(false);
                loading = false;
                // The adapter is built only once, on the first successful response, so the
                // selection callback and the recyclerView binding are kept across later reloads.
                if (adapter == null) {
                    adapter = new CartAdapter(ShoppingCartActivity.this, (totalHours, totalPrice, selectedArray) -> {
                        totalPriceText.setText(totalPrice + "");
                        totalHoursText.setText("共" + totalHours + "学时");
                        selectedCountText.setText("已选" + selectedArray.size() + "件商品");
                        // Joins the selected ids with commas; for example, a selection of 12, 7
                        // and 30 gives "12,7,30".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < selectedArray.size(); i++) {
                            if (i != 0) {
                                sb.append(",");
                            }
                            sb.append(selectedArray.get(i));
                        }
                        selectedIds = sb.toString();
                    });
                    recyclerView.setAdapter(adapter);
                }
                if (page == 1) {
                    adapter.setItems(getCartListResponse.getList());
                } else {
                    adapter.appendItems(getCartListResponse.getList());
                }
                noMore = !getCartListResponse.getPage().getPage_has();
            }

            @Override
            public void fail(int code, String msg) {
                refreshLayout.setRefreshing(false);
                loading = false;
            }
        });
    }

    /**
     * Opens the cart only for a logged-in account; otherwise it sends the user to the login
     * screen.
     */
    public static void start(Context context) {
        if (AccountHelper.isLoggedIn()) {
            context.startActivity(new Intent(context, ShoppingCartActivity.class));
        } else {
            LoginAty.startLoginActivity(context);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_cart;
    }

    /**
     * Used by pull-to-refresh, onResume and after a delete. It always restarts from the first
     * page, so the list is replaced rather than appended to.
     */
    private void reload() {
        page = 1;
        loadCartList();
    }

    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter != null) {
            adapter.checkAll(isChecked);
        }

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    /**
     * Passes the selected ids to order confirmation together with the "from_shop_cart" source tag.
     */
    private void onSettleClick(View view) {
        if (TextUtils.isEmpty(selectedIds)) {
            ToastUtils.showToast(this, "请选择商品", Toast.LENGTH_SHORT);
            return;
        }
        OrderConfirmActivity.start(this, "from_shop_cart", selectedIds);
    }


    private void onDeleteClick(View view) {
        if (TextUtils.isEmpty(selectedIds)) {
            ToastUtils.showToast(this, "请选择商品", Toast.LENGTH_SHORT);
            return;
        }
        BaseNetRepository.getInstance().deleteShopCart(this, selectedIds, new BaseCallBack<Object>() {
            @Override
            public void success(Object o, boolean isCache) {
                // Reloads from page 1 so the deleted items drop out of the list.
                reload();
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this::reload);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager());
                // Positions are zero-based, so adding 1 makes this equal to the item count when
                // the last row is on screen; for example, 10 items with last visible position 9
                // gives 10.
                int lastVisibleItem = manager.findLastVisibleItemPosition() + 1;
                if (lastVisibleItem == adapter.getItemCount()) {
                    if (!noMore && !loading) {
                        // page is advanced before the request, so loadCartList takes the append
                        // branch.
                        page++;
                        loadCartList();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("购物车");
        // Registers for PaySuccessEvent; this is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.swiperefreshlayout);
        selectAllBox = findViewById(R.id.select_all);
        selectedCountText = findViewById(R.id.selected_size);
        totalHoursText = findViewById(R.id.text_hours);
        totalPriceText = findViewById(R.id.total);
        settleButton = findViewById(R.id.button);
        deleteView = findViewById(R.id.delete);
        // Checking the box selects or clears every row through the adapter, which then reports the
        // new totals through its callback.
        selectAllBox.setOnCheckedChangeListener(this::onSelectAllChanged);
        initView();
        settleButton.setOnClickListener(this::onSettleClick);
        deleteView.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including the first start, so the list reflects
        // changes made elsewhere.
        reload();
    }

    /**
     * Closes the cart once a payment succeeds; the event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent paySuccessEvent) {
        finish();
    }
}
