/*
 * Keeps its own query state (subcategory and four filters) and its own paging state, and every
 * request in loadPage reads both. An event therefore changes the state first and then reloads from
 * page 1. Scrolling and events both enter through loadPage, whose callback replaces or extends
 * items, updates page and hasMore, and shows the empty view when nothing is listed. initViews
 * creates the adapter, the empty view and the EventBus registration that onDestroyView undoes. The
 * callback uses the adapter and the empty view, so initViews must have run before any answer
 * arrives.
 */
package com.solsato.educationplatform.models.choose.ui.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.ChooseListResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.event.ItemBounds;
import app.ui.adapter2.ChooseListAdapter;
import mode.UserType;

/**
 * One page of ChooseCenterFragment: the goods of one first-level category, whose id comes in the
 * choose_center_type argument. The chooser's ItemBounds events narrow the list: type 1 picks a
 * subcategory of this page's category, type 2 sets the filters (price, course type, grade,
 * level) and type 3 clears them. Pages come from BaseNetRepository.getChooseList and are appended
 * when the list is scrolled to its end; a tap on a row opens the goods (ChooseListAdapter).
 */
public class ChooseCenterItemFragment extends BaseFragment {

    /**
     * Handed to the adapter at creation and afterwards only cleared or appended to, never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private final List<ChooseListResponse.ListBean> items = new ArrayList<>();
    private ChooseListAdapter adapter;
    private View emptyView;

    private int cateId;
    /**
     * 0 means no subcategory is picked, and then the request uses cateId.
     */
    private int sonCateId;
    private int priceFilter, typeFilter, gradeFilter, levelFilter;
    /**
     * Last page index that loaded successfully; it advances only in success, so after a failure
     * scrolling asks for the same next page again.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * True while a request is out; onScroll fires many times at the list's end, and this flag
     * keeps it from sending a second page request meanwhile.
     */
    private boolean loading;

    public static ChooseCenterItemFragment newInstance() {
        return new ChooseCenterItemFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_center_item;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View view) {
        ListView listView = view.findViewById(R.id.lv_choose_goods);
        emptyView = view.findViewById(R.id.ll_choose_empty);
        adapter = new ChooseListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {
                // Example: total 20, first 12 and visible 8 give 20 >= 20, so page + 1 is
                // requested; total > 0 skips the empty list.
                if (total > 0 && first + visible >= total && hasMore && !loading) {
                    loadPage(page + 1);
                }
            }
        });
        // EventBus throws if an object registers twice, so this check guards against a repeated
        // initViews.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            cateId = getArguments().getInt(getString(R.string.choose_center_type));
        }
        loadPage(1);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseChanged(ItemBounds bounds) {
        // Type 2 leaves sonCateId as it is, so a picked subcategory survives filter changes; each
        // handled type reloads from page 1, and other types are ignored.
        switch (bounds.getEventType()) {
            case 1:
                // Only the page of the picked category follows the pick.
                if (bounds.getCateId() != cateId) {
                    return;
                }
                sonCateId = bounds.getSonCateId();
                break;
            case 2:
                priceFilter = bounds.getPriceFilter();
                typeFilter = bounds.getTypeFilter();
                gradeFilter = bounds.getGradeFilter();
                levelFilter = bounds.getLevelFilter();
                break;
            case 3:
                sonCateId = 0;
                priceFilter = typeFilter = gradeFilter = levelFilter = 0;
                break;
            default:
                return;
        }
        loadPage(1);
    }

    private void loadPage(int pageIndex) {
        loading = true;
        // Example: sonCateId 0 and cateId 7 sends 7; after a pick of 12 it sends 12 until a type 3
        // event resets it.
        int category = sonCateId != 0 ? sonCateId : cateId;
        BaseNetRepository.getInstance().getChooseList(getActivity(), pageIndex, category, priceFilter, typeFilter,
                gradeFilter, levelFilter, new BaseCallBack<ChooseListResponse>() {
                    @Override
                    public void success(ChooseListResponse response, boolean isCache) {
                        loading = false;
                        // loading is reset before this check so paging is not left blocked; a
                        // fragment that is no longer added skips all view updates.
                        if (!isAdded()) {
                            return;
                        }
                        if (pageIndex == 1) {
                            items.clear();
                        }
                        page = pageIndex;
                        if (response != null && response.getList() != null) {
                            items.addAll(response.getList());
                        }
                        // A null response or null pages ends paging.
                        hasMore = response != null && response.getPages() != null && response.getPages().getPage_has();
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void fail(int errorcode, String msg) {
                        loading = false;
                        // A failure keeps the current list and page; the empty view is shown only
                        // if nothing is listed.
                        if (isAdded() && items.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
