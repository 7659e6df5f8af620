/*
 * Pages homework papers into a vertical list and loads more as the user scrolls to the end.
 * onCreate registers for EventBus, adds the scroll listener, creates the adapter over the shared
 * papers list and requests page 1. loadPapers sets loading. Its success callback records from the
 * page info whether more pages exist, then clears the list on page 1 or appends otherwise, and
 * redraws. A PaperSubmittedEvent resets to page 1 and reloads.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PaperListAdapter;
import app.base.BaseActivity;

import mode.UserType;

import app.event.PaperSubmittedEvent;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetPaperListResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyHomeWorkActivity extends BaseActivity {
    RecyclerView recyclerView;
    PaperListAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<GetPaperListResponse.ListDTO> papers = new ArrayList<>();
    private int pageNumber = 1;
    private boolean noMoreData = false;
    /**
     * Set while a request is in flight, so repeated onScrolled calls at the bottom start only one
     * load.
     */
    private boolean loading = false;
    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_homework;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    private void loadPapers() {
        loading = true;
        BaseNetRepository.getInstance().getPaperList(MyHomeWorkActivity.this, pageNumber, new BaseCallBack<GetPaperListResponse>() {
            @Override
            public void success(GetPaperListResponse result, boolean isFromCache) {
                // Without page info, noMoreData keeps its previous value.
                if (null != result.getPage()) {
                    noMoreData = !result.getPage().getPage_has();
                }

                loading = false;
                // Page 1 replaces the list, so a refresh after three loaded pages leaves only page
                // 1's items.
                if (pageNumber == 1) papers.clear();
                papers.addAll(result.getList());
                adapter.notifyDataSetChanged();
            }


            @Override
            public void fail(int errorCode, String errorMsg) {
                // The flag is reset and pageNumber steps back so the failed page is requested again.
                loading = false;
                if (pageNumber > 1) pageNumber--;
            }
        });
    }

    private void setupRecyclerView() {
        // Step 1: Create a LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Step 2: Set the orientation of the layout manager
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Step 3: Set the layout manager for the RecyclerView
        recyclerView.setLayoutManager(layoutManager);

        // Step 4: Create the adapter
        adapter = new PaperListAdapter(this, papers);

        // Step 5: Set the adapter for the RecyclerView
        recyclerView.setAdapter(adapter);
    }


    /**
     * Delivered on the main thread; the reload clears and refills the list once it succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(PaperSubmittedEvent event) {
        pageNumber = 1;
        loadPapers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events stop once the screen is gone.
        EventBus.getDefault().register(this);
        titleView.setText("作业");
        recyclerView = findViewById(R.id.historyRecyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on setupRecyclerView installing a LinearLayoutManager. With 10
                // items, seeing index 9 gives 9 + 1 == 10, which starts the next page unless a
                // load is running or no pages remain.
                int lastVisibleItem = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                // 如果滚动到最后一个元素
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (noMoreData || loading) return;
                    // The page number is advanced before the request is sent.
                    pageNumber++;
                    loadPapers();
                }
            }
        });
        // Must run before loadPapers, whose callback calls adapter.notifyDataSetChanged, and
        // before the scroll listener reads adapter.getItemCount.
        setupRecyclerView();
        loadPapers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyHomeWorkActivity.class);
        context.startActivity(starter);
    }
}
