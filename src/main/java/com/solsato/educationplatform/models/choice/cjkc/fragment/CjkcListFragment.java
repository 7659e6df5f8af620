/*
 * Loads the user's study goods page by page through BaseNetRepository.getMyGoods into one list
 * shared with CjkcListAdapter, starting with page 1 once the views are set up. A scroll that
 * leaves the last row visible requests the next page, until a response says there are no more.
 * setFilter starts again at page 1 with the new certificate and score values. Each result
 * refreshes the adapter and switches between the empty layout and the list.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.adapter.CjkcListAdapter;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.StudyGoodsResponse;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

/**
 * One page of StudyCjkcActivity's pager: the user's study goods of the category passed under the
 * intent_cat key, one page of 20 at a time (the next page when the list is scrolled to its end),
 * filtered by the chosen certificate type (setFilter). An empty layout replaces an empty list.
 */
public class CjkcListFragment extends BaseFragment {
    private RecyclerView rvGoods;
    private LinearLayout llEmpty;
    private CjkcListAdapter adapter;
    private final List<StudyGoodsResponse.StudyGoodsItem> items = new ArrayList<>();
    private String cateId;
    private int certId;
    private int hasScore;
    /**
     * The page of the newest request: raised before a scroll load, and lowered again if that load
     * fails.
     */
    private int pageNum = 1;
    /**
     * Set when a response has no page info or page_has is false; only setFilter clears it.
     */
    private boolean lastPageReached;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cjkc_list;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View rootView) {
        rvGoods = rootView.findViewById(R.id.rv_cjkc_list);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        rvGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CjkcListAdapter(getActivity(), items);
        rvGoods.setAdapter(adapter);
        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs on every scroll state change, so a list shorter than the screen,
                // whose last row is always visible, asks for the next page on the first scroll.
                int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // For example, with 20 loaded items the last index is 19, and 19 + 1 == 20
                // requests page 2.
                if (lastVisible + 1 == adapter.getItemCount() && !lastPageReached) {
                    pageNum++;
                    loadGoods();
                }
            }
        });
        if (getArguments() != null) {
            // The arguments are read before the first load because cateId is sent with it; without
            // arguments cateId stays null.
            cateId = getArguments().getString(getString(R.string.intent_cat));
        }
        loadGoods();
    }

    @Override
    protected void initData() {
    }

    /**
     * Shows only the goods of the given certificate type (0 = all) and scoring flag, from page 1.
     * Before the view exists the filter is only kept for the first load.
     */
    public void setFilter(int certId, int hasScore) {
        this.certId = certId;
        this.hasScore = hasScore;
        pageNum = 1;
        lastPageReached = false;
        if (adapter != null) {
            loadGoods();
        }
    }

    private void loadGoods() {
        // The page number is captured so the callback knows which request it answers, even if
        // pageNum has changed since.
        int page = pageNum;
        BaseNetRepository.getInstance().getMyGoods(getActivity(), cateId, page, certId, hasScore, new BaseCallBack<StudyGoodsResponse>() {
            @Override
            public void success(StudyGoodsResponse response, boolean isCache) {
                // Page 1 replaces the list, as after setFilter; later pages append to it.
                if (page == 1) {
                    items.clear();
                }
                if (response.getList() != null) {
                    items.addAll(response.getList());
                }
                if (response.getPage() == null || !response.getPage().getPage_has()) {
                    lastPageReached = true;
                }
                adapter.notifyDataSetChanged();
                llEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                rvGoods.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void fail(int code, String msg) {
                // A failed later page gives its number back only if no other request has moved
                // pageNum since, so the next scroll to the end tries it again. For example, if
                // page 3 fails while pageNum is still 3, pageNum returns to 2.
                if (page > 1 && pageNum == page) {
                    pageNum--;
                }
                // On failure the list is left as it was; only the empty layout is updated, and the
                // list view's visibility is not changed.
                llEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
