/*
 * Pages through the user's coupons in a RecyclerView, filtered by a type spinner and ordered by
 * two sort buttons. Each of these controls resets page to 1 and clears noMoreData before calling
 * loadCoupons. The spinner resets sortMode to 0, and the sort buttons reset the type to 0. A
 * scroll listener asks for the next page once the last row is visible. The shared loading and
 * noMoreData flags stop extra requests while one is pending or after the last page.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CouponAdapter;
import app.base.BaseActivity;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetCouponListResponse;

import java.util.Objects;
import mode.UserType;

/**
 * 优惠券
 */
public class CouponsActivity extends BaseActivity {

    RecyclerView recyclerView;
    Spinner typeSpinner;
    TextView sortOneTv, sortTwoTv;
    CouponAdapter couponAdapter;

    /**
     * page is one-based and selectedType is the spinner position. sortMode is 0 after a spinner
     * choice, and 1 or 2 after the matching sort button.
     */
    int page = 1, selectedType = 0, sortMode = 0;
    /**
     * loading is true from sending a request until its callback runs; noMoreData is set once the
     * server reports the last page or sends no page info.
     */
    private boolean loading, noMoreData;

    private void loadCoupons() {
        loading = true;
        BaseNetRepository.getInstance().getCouponList(this, sortMode, selectedType, page, new BaseCallBack<GetCouponListResponse>() {
            @Override
            public void success(GetCouponListResponse data, boolean isCache) {
                loading = false;
                // The first successful reply sets up the layout manager, spacing and adapter;
                // later replies reuse them.
                if (couponAdapter == null) {
                    couponAdapter = new CouponAdapter(CouponsActivity.this);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(CouponsActivity.this);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            // Adds 16 px above and below each item, so neighbouring coupons end up
                            // 32 px apart.
                            outRect.top = 16;
                            outRect.bottom = 16;
                        }
                    });
                    recyclerView.setAdapter(couponAdapter);
                }
                // Page 1 replaces the shown coupons; any later page is appended to them.
                if (1 == page) {
                    couponAdapter.setCoupons(data.getList());
                } else {
                    couponAdapter.addCoupons(data.getList());
                }
                // A reply without page info is treated as the end of the data.
                if (null == data.getPage()) {
                    noMoreData = true;
                    return;
                }

                // For example, with page_total 3, loading page 3 sets noMoreData and further
                // scrolling loads nothing.
                if (page >= data.getPage().getPage_total()) {
                    noMoreData = true;
                }
            }

            @Override
            public void fail(int statusCode, String msg) {
                loading = false;
                // A failed page is rolled back, so the next scroll asks for the same page number
                // again; page 1 stays at 1.
                if (page > 1) page--;
            }
        });
    }

    /**
     * Launches this screen from any context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponsActivity.class));
    }

    private void onSortOneClick(View view) {
        selectedType = 0;
        sortMode = 1;
        page = 1;
        noMoreData = false;
        loadCoupons();
    }

    private void onSortTwoClick(View view) {
        selectedType = 0;
        sortMode = 2;
        page = 1;
        noMoreData = false;
        loadCoupons();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("优惠券");
        recyclerView = findViewById(R.id.recycler_view);
        typeSpinner = findViewById(R.id.coupon_spinner);
        sortTwoTv = findViewById(R.id.sort_two_tv);
        sortOneTv = findViewById(R.id.sort_one_tv);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used directly as the coupon type sent to the server.
                selectedType = position;
                page = 1;
                noMoreData = false;
                sortMode = 0;
                loadCoupons();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sortOneTv.setOnClickListener(this::onSortOneClick);
        sortTwoTv.setOnClickListener(this::onSortTwoClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs on scroll state changes. The last row is visible when its position plus one
                // equals the item count; for example, with 10 items the last visible position is
                // 9.
                LinearLayoutManager mLayoutManager= (LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager());
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem + 1 == couponAdapter.getItemCount()
                        && !noMoreData && !loading) {
                    page++;
                    loadCoupons();
                }
            }
        });
        // The first load asks for page 1 with type 0 and sort mode 0.
        loadCoupons();
    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_coupons_layout;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }
}
