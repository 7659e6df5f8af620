/*
 * Shows a paged, vertically scrolling list of tasks, filtered by one of three tabs. Paging state
 * lives in pageIndex, isEnd and isLoading. The scroll listener, the tab listener, the
 * TaskChangedEvent handler and the loadTasks callback all read and write these fields. A tab
 * switch or an event sets pageIndex back to 1 and clears isEnd before calling loadTasks, so the
 * response replaces the adapter's data; scrolling to the bottom increments pageIndex, and that
 * response is appended. The activity registers on the default EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TaskAdapter;

import app.base.BaseActivity;

import app.event.TaskChangedEvent;

import mode.UserType;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.TaskListResponse;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCenterActivity extends BaseActivity {

    RecyclerView recyclerView;

    RadioGroup radioGroup;
    View allTabLine, doingTabLine, finishedTabLine;

    /**
     * Page number sent to the server, counted from 1; if it is 1 when a response arrives, the list
     * is replaced instead of extended.
     */
    int pageIndex = 1;
    /**
     * Set once the server reports no further page; it blocks scroll loading until a tab switch or
     * a TaskChangedEvent resets it.
     */
    boolean isEnd = false;
    /**
     * True while a request is outstanding; only the scroll listener checks it before loading.
     */
    boolean isLoading = false;

    /**
     * Filter sent with each request and passed to the adapter: 0 for the all tab, 1 for the doing
     * tab, 2 for the done tab.
     */
    int taskType = 0;

    TaskAdapter adapter;

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        titleView.setText("任务中心");
        recyclerView = findViewById(R.id.recycler_view);
        radioGroup = findViewById(R.id.tab_group);
        allTabLine = findViewById(R.id.all_tab_line);
        doingTabLine = findViewById(R.id.doing_tab_line);
        finishedTabLine = findViewById(R.id.done_tab_line);

        adapter = new TaskAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Leaves one pixel of undrawn space below every item to separate the rows.
                outRect.bottom = 1;
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                int itemCount = adapter.getItemCount();
                // Fires only when scrolling has stopped with the last item visible: with 20 items,
                // a last visible position of 19 gives 19 + 1 == 20 and loads the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == itemCount) {
                    if (!isEnd && !isLoading) {
                        // The page is advanced before the request is sent; fail() steps it back,
                        // so a later scroll retries the same page.
                        pageIndex++;
                        loadTasks();
                    }
                }
            }
        });

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Each tab switch restarts from page 1 so the new filter's results replace the old
            // list.
            pageIndex = 1;
            isEnd = false;
            switch (checkedId) {
                case R.id.all_tab: {
                    showTabIndicator(allTabLine);
                    taskType = 0;
                    loadTasks();
                    break;
                }
                case R.id.doing_tab: {
                    showTabIndicator(doingTabLine);
                    taskType = 1;
                    loadTasks();
                    break;
                }
                case R.id.done_tab: {
                    showTabIndicator(finishedTabLine);
                    taskType = 2;
                    loadTasks();
                    break;
                }
            }
        });

        // The first load uses the initial values, taskType 0 and page 1.
        loadTasks();
    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * TaskDetailActivity posts this after a task is cancelled; it reloads page 1 of the current
     * tab on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TaskChangedEvent event) {
        pageIndex = 1;
        isEnd = false;
        loadTasks();
    }

    /**
     * Shows only the line under the chosen tab; INVISIBLE rather than GONE keeps the hidden lines'
     * space in the layout.
     */
    private void showTabIndicator(View v) {
        allTabLine.setVisibility(v == allTabLine ? View.VISIBLE : View.INVISIBLE);
        doingTabLine.setVisibility(v == doingTabLine ? View.VISIBLE : View.INVISIBLE);
        finishedTabLine.setVisibility(v == finishedTabLine ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadTasks() {
        isLoading = true;
        // The callback reads pageIndex when the response arrives, not when the request was sent.
        BaseNetRepository.getInstance().getTaskList(this, taskType, pageIndex, new BaseCallBack<TaskListResponse>() {
            @Override
            public void success(TaskListResponse taskListResponse, boolean isCache) {
                isLoading = false;
                List<TaskListResponse.ListDTO> taskList = taskListResponse.getList();
                List<TaskListResponse.TaskNumDTO> taskNumList = taskListResponse.getTask_num();
                // Copies each task_num entry's count onto every list item with the same task_type.
                // For example, task_num [{type 1, num 3}] with items of types 1, 1 and 2 gives
                // both type-1 items num 3 and leaves the type-2 item unchanged.
                for (int i = 0; i < taskNumList.size(); i++) {
                    for (int j = 0; j < taskList.size(); j++) {
                        if (taskNumList.get(i).getTask_type() == taskList.get(j).getTask_type()) {
                            taskList.get(j).setNum(taskNumList.get(i).getNum());
                        }
                    }
                }

                // A missing page object counts the same as page_has being false.
                if (taskListResponse.getPage() == null || !taskListResponse.getPage().getPage_has()) {//page_has ==false
                    isEnd = true;
                }

                if (pageIndex == 1) {
                    // On page 1 the current filter and the total count are also passed to the
                    // adapter.
                    adapter.updateData(taskType, taskList, taskListResponse.getTotal_num());
                } else {
                    adapter.appendTasks(taskList);
                }
            }

            @Override
            public void fail(int errorcode, String msg) {
                isLoading = false;
                // Undoes the increment made by the scroll listener; page 1 is never lowered, so a
                // failed first load stays on page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_center_activity;
    }

}
