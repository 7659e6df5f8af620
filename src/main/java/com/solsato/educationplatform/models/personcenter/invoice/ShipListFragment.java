/*
 * Shows the user's shipping records as a list that keeps loading as it scrolls, fetching one page
 * at a time from BaseNetRepository and opening ShipDetailActivity when a record is tapped.
 * initViews loads page 1, then a scroll listener asks for the next page once the last row is
 * visible. pageNum, lastPageReached and loading are shared by the scroll listener and the request
 * callback.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.ShipListResponse;

import java.util.Objects;

import mode.UserType;

public class ShipListFragment extends BaseFragment {
    @BindView(R.id.rv_mail)
    RecyclerView rv_mail;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;


    ShipListAdapter shipAdapter;

    /**
     * Starts at 1. The callback treats page 1 as a fresh load that replaces the list.
     */
    int pageNum = 1;
    /**
     * Set when the response says no page follows. Nothing here resets it, so later scrolling
     * requests nothing more.
     */
    boolean lastPageReached = false;
    /**
     * True while a page request is outstanding, so scrolling does not request another page meanwhile.
     */
    boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ship_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_mail.setLayoutManager(layoutManager);
        shipAdapter = new ShipListAdapter(getActivity());
        rv_mail.setAdapter(shipAdapter);
        shipAdapter.setOnShipClickListener(this::openDetail);

        loadShips();
        rv_mail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Objects.requireNonNull(recyclerView.getLayoutManager());
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Example: with 20 rows loaded, the last visible position is 19, and 19 + 1 equals
                // the count of 20, so page 2 is requested. The loading flag stops repeated
                // scroll-state changes from sending overlapping requests.
                if (lastVisibleItemPosition + 1 == shipAdapter.getItemCount() && !lastPageReached && !loading) {
                    pageNum++;
                    loadShips();
                }
            }
        });

    }

    private void openDetail(ShipListResponse.ListDTO ship) {
        Intent intent = new Intent(getActivity(), ShipDetailActivity.class);
        // The whole record travels in the intent under the key "data".
        intent.putExtra("data", ship);
        startActivity(intent);
    }

    private void loadShips() {
        loading = true;
        BaseNetRepository.getInstance().getShipList(getActivity(), pageNum, new BaseCallBack<ShipListResponse>() {
            @Override
            public void success(ShipListResponse response, boolean isCache) {
                loading = false;
                // Clearing only on page 1 lets a reload from the start replace old rows, while
                // later pages append.
                if (pageNum == 1) {
                    shipAdapter.clearShips();
                }
                shipAdapter.addShips(response.getList());
                if (!response.getPage().getPage_has()) {
                    lastPageReached = true;
                }

                // The empty view depends on the combined list after this page is added, not on the
                // size of this page alone.
                if (shipAdapter.getItemCount() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_mail.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_mail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(int code, String msg) {
                loading = false;
                // Undoes the increment made before the request, so the next scroll retries the
                // same page. A failed first page leaves pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }


    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

}
