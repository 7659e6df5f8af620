/*
 * Shows a popup two thirds of the screen tall that lists the series items held in PlayerService's
 * static lists, and lets the user pick one, toggle two saved options and pull to load more.
 * Loading is handed to the application's playerService, and results come back as broadcasts: one
 * receiver turns them into refreshList calls and the other stops the refresh spinner.
 * showAtLocation registers those receivers and hideWindow unregisters them, so each hideWindow
 * must follow a show, since unregistering a receiver that is not registered throws
 * IllegalArgumentException. It dims the host activity through fadeTo and SeriesFadeHandler, which
 * share currentAlpha, targetAlpha and alphaStep.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;

import app.util.AccountHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import app.course.SeriesListAdapter;

import app.codec.SettingsStore;

import screen.ScreenUtils;

/**
 * 播放窗口
 */
public class NewSeriesPopWindow extends PopupWindow {


    @BindView(R.id.cross_series)
    @SuppressLint("NonConstantResourceId")
    CheckBox crossSeries;
    @BindView(R.id.cross_studyed)
    @SuppressLint("NonConstantResourceId")
    CheckBox crossStudyed;
    @BindView(R.id.total_size)
    @SuppressLint("NonConstantResourceId")
    TextView totalSize;
    @BindView(R.id.refresh_list_view)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;

    private final boolean selectable = true;

    private final Activity activity;
    final boolean autoRefresh = true;
    /**
     * True hides the cross-series box and ties the other box to the cross_play flag instead of
     * cross_studyed; it is also passed to the adapter.
     */
    private final boolean playMode;
    /**
     * Created by the first refreshList call that has data; null until then, which loadMoreSeries
     * checks.
     */
    public SeriesListAdapter adapter;
    private final SeriesFadeHandler fadeHandler = new SeriesFadeHandler(this);
    private float currentAlpha;
    private float targetAlpha;
    private float alphaStep;
    private SeriesSelectListener selectListener;

    public NewSeriesPopWindow(Context context, boolean playMode) {
        super(context);
        // The context must be an Activity: its window is dimmed, and it registers and unregisters
        // the receivers.
        activity = (Activity) context;
        this.playMode = playMode;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.choice_dialog_series, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Integer division runs first: a 1920 px screen gives 1920/3 = 640, times 2 = 1280; a 1000
        // px screen gives 333 * 2 = 666.
        setHeight(ScreenUtils.getScreenHeight(activity)/3*2);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setTouchInterceptEnabled(true);
        setAnimationStyle(R.style.SeriesPopAnimation);

        refreshListView.setOnRefreshListener(this::loadMoreSeries);

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                view.getLastVisiblePosition();
            }
        });

        lv_list.setOnItemClickListener(this::onItemClick);

        // Runs on every dismissal, including the super.dismiss() inside hideWindow, and restores
        // the activity alpha.
        setOnDismissListener(this::onDismissed);

       if(playMode){
            crossSeries.setVisibility(View.INVISIBLE);
            crossStudyed.setText(" 自动连播");
        }
        // The states are restored before the change listeners are attached, so restoring them does
        // not save the flags again or reload the list.
        crossSeries.setChecked(SettingsStore.isFlagOn(activity, "cross_series"));
        crossSeries.setOnCheckedChangeListener(this::onCrossSeriesChanged);

        crossStudyed.setChecked(playMode ?
                SettingsStore.isFlagOn(activity, "cross_play")
                : SettingsStore.isFlagOn(activity, "cross_studyed"));
        crossStudyed.setOnCheckedChangeListener(this::onCrossStudyedChanged);

    }

    /**
     * With no adapter there is nothing to anchor on, so only the spinner is stopped. Otherwise it
     * asks for type 1 with the first item's ids: items with a non-empty parents value go through
     * requestBigSeries, others through requestZxSeries.
     */
    private void loadMoreSeries() {
        if (adapter == null) {
            refreshListView.setRefreshing(false);
            return;
        }
        SeriesItemModel seriesItem = (SeriesItemModel) adapter.getItem(0);
        if(!TextUtils.isEmpty(seriesItem.getParents())){
            loadSeriesByParents("1",seriesItem.getSeriesTag(),seriesItem.getParents(),seriesItem.getItemId());
        }else {
            loadSeriesItem("1",seriesItem.getItemId());
        }
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SeriesItemModel seriesItem = (SeriesItemModel) adapter.getItem(position);
        // Tapping the item whose video is already playing does nothing; TextUtils.equals also
        // treats two null URLs as equal.
        if (TextUtils.equals(PlayerService.currentVideoUrl, seriesItem.getVideoUrl())) {
            return;
        }

        if (selectListener != null) {
            selectListener.onSeriesSelected(seriesItem);
        }
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        // 选中项在最后几项中，触发加载列表
        int count = adapter.getCount();
        // Near the end of the list, it requests type 2 after the last item: with 20 items, tapping
        // position 15 gives 20 - 15 = 5 and triggers it, while position 14 does not. Which request
        // is used follows the tapped item's parents, while the ids come from the last item.
        if (count != 0 && (count - position) <= 5) {
            SeriesItemModel lastItem = (SeriesItemModel) adapter.getItem(count - 1);
            if(!TextUtils.isEmpty(seriesItem.getParents())){
                loadSeriesByParents("2",lastItem.getSeriesTag(),lastItem.getParents(),lastItem.getItemId());
            }else {
                loadSeriesItem("2",lastItem.getItemId());
            }
        }

        // Signed-out users have the popup closed after a pick; signed-in users keep it open.
        if (!AccountHelper.isLoggedIn()) {
            hideWindow();
        }
    }

    /**
     * Saves the choice along with a second flag recording that the box has been toggled.
     */
    private void onCrossSeriesChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.saveBoolean(activity, "cross_series",
                isChecked);
        SettingsStore.saveBoolean(activity, "ischeckedcross", Boolean.TRUE);
    }

    private void onCrossStudyedChanged(CompoundButton buttonView, boolean isChecked) {
        // In play mode only the two flags are saved. Otherwise checking asks the service to mark
        // the grouped items, and unchecking restores seriesItems from seriesItemsSnapshot and
        // blanks each grouped item's group time. In both cases the current index is recomputed
        // before refreshList, so the selected row matches the changed list.
        if (playMode) {
            SettingsStore.saveBoolean(activity, "cross_play", isChecked);
            SettingsStore.saveBoolean(activity, "ischeckedplay", Boolean.TRUE);
        } else {
            SettingsStore.saveBoolean(activity, "cross_studyed", isChecked);

            if (isChecked) {
               loadStudiedSeries();
            } else  {
                PlayerService.seriesItems.clear();
                PlayerService.seriesItems.addAll(PlayerService.seriesItemsSnapshot);
                for (SeriesItemModel groupedItem : PlayerService.groupedItems) {
                    groupedItem.setGroupTime("");
                }
            }
            reloadData();
            refreshList();
            scrollToCurrentLater();
        }
    }
    private void reloadData() {
        MainApplication application = (MainApplication) activity.getApplication();
        application.playerService.updateCurrentIndex();
    }

    // 跳转到当前播放选项
    private void scrollToCurrent() {
        // An index at or past the end is replaced by the list size.
        if (PlayerService.currentIndex >= PlayerService.seriesItems.size()) {
            lv_list.setSelection(PlayerService.seriesItems.size());
        } else {
            lv_list.setSelection(PlayerService.currentIndex);
        }
    }

    private boolean isOutsideTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x < 0 || x > getContentView().getMeasuredWidth() || y < 0 || y > getContentView().getMeasuredHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setTouchInterceptEnabled(boolean focusable) {
        View.OnTouchListener listener = null;
        if (!focusable) {
            listener = (v, event) -> isOutsideTouch(v, event);
        }
        setTouchInterceptor(listener);
    }

    /**
     * super.dismiss() skips the overridden dismiss, which calls back here and would otherwise
     * loop.
     */
    public void hideWindow() {
        super.dismiss();
        fadeTo(1f);
        activity.unregisterReceiver(playlistReceiver);
        activity.unregisterReceiver(failureReceiver);
    }

    @OnClick({R.id.iv_close})
    @Optional
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                hideWindow();
                break;
            default:
                break;
        }
    }


    // 执行窗口切换渐变
    public void fadeTo(float to) {
        // A third of the gap per tick, 80 ms apart: fading from 0.4 back to 1 uses steps of about
        // 0.2.
        targetAlpha = to;
        currentAlpha = activity.getWindow().getAttributes().alpha;
        alphaStep = (targetAlpha - currentAlpha) / 3F;
        fadeHandler.sendEmptyMessageDelayed(0, 80);

    }

    // 刷新播放列表
    public void refreshList() {
        // Null or empty data leaves the list as it is but still stops the spinner. The adapter is
        // built once and afterwards refilled in place, each time selecting
        // PlayerService.currentIndex.
        List<SeriesItemModel> data = PlayerService.seriesItems;
        if (data != null && !data.isEmpty()) {
            if (adapter == null) {
                adapter = new SeriesListAdapter(activity, playMode);
                adapter.addItems(data);
                adapter.setSelectedPosition(PlayerService.currentIndex);
                lv_list.setAdapter(adapter);
            } else {
                adapter.clearItems();
                adapter.addItems(data);
                adapter.setSelectedPosition(PlayerService.currentIndex);

                adapter.notifyDataSetChanged();
            }
        }
        refreshListView.setRefreshing(false);

        // A list with a single item disables pull-to-refresh and shows a fixed count of one.
        if(data!=null && data.size()==1){
            refreshListView.setEnabled(false);
            totalSize.setText("播放列表(1个)");
        }
    }


    /**
     * Refreshes on every playlist broadcast; a params_type extra of "0" also scrolls to the
     * current item.
     */
    private final BroadcastReceiver playlistReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
            if (TextUtils.equals(intent.getStringExtra(activity.getString(R.string.params_type)),"0"))
                scrollToCurrentLater();
        }
    };

    /**
     * A failed load only stops the spinner.
     */
    private final BroadcastReceiver failureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshListView.setRefreshing(false);
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        fadeTo(0.4f);
        if (activity != null) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                super.showAtLocation(parent, gravity, x, y);
            }
        }
        // 刷新播放列表
        if (PlayerService.seriesItems.isEmpty()) {
            // 列表为空时获取课程目录
            if (!playMode){
                // With no items outside play mode, fetches the chapter list using the host
                // activity's parents and itemId; only a ChoiceFragmentAty supplies these.
                if (activity instanceof ChoiceFragmentAty){
                    ChoiceFragmentAty aty = (ChoiceFragmentAty) activity;
                    loadChapters(aty.parents, aty.itemId);
                }
            }

        } else {
           refreshList();
        }

        // Registered on every show and removed in hideWindow; the two calls must stay paired.
        activity.registerReceiver(playlistReceiver, new IntentFilter(
                "com.hmy.service.ACTION_REFRESH"));
        activity.registerReceiver(failureReceiver, new IntentFilter(
                "com.hmy.service.ACTION_FAILED"));
        scrollToCurrentLater();

        // Play mode heads the count with the group name, the other mode with a fixed label; this
        // replaces any text refreshList set.
        if (playMode) {
            totalSize.setText(PlayerService.groupName +"("+ PlayerService.totalCount + "个)");
        } else {
            totalSize.setText("播放列表(" + PlayerService.totalCount + "个)");
        }
    }

    private void loadSeriesByParents(String type,String seriesTag,String parents, String itemId){
        MainApplication application = (MainApplication) activity.getApplication();
        application.playerService.requestBigSeries(type, seriesTag,parents,itemId);
    }
    //加载课程目录
    private void loadChapters(String itemTag, String itemName){
        MainApplication application = (MainApplication) activity.getApplication();
        application.playerService.requestMapTable(itemTag, itemName);
    }
    private void loadSeriesItem(String type, String itemId) {
        MainApplication application = (MainApplication) activity.getApplication();
        application.playerService.requestZxSeries(type, itemId);
    }

    private void loadStudiedSeries(){
        MainApplication application = (MainApplication) activity.getApplication();
        application.playerService.markGroupedItems();
    }

    /**
     * Posting through fadeHandler runs scrollToCurrent on the handler's looper after the current
     * work finishes, once the list has taken its new data.
     */
    private void scrollToCurrentLater() {
        fadeHandler.post(this::scrollToCurrent);
    }


    private void onDismissed() {
        fadeTo(1f);
    }

    @Override
    public void dismiss() {
        // Routing dismiss() here means the receivers are unregistered on dismissal as well.
        hideWindow();
    }

    public void setSelectListener(SeriesSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SeriesSelectListener {
      void onSeriesSelected(SeriesItemModel seriesItem);
    }

    private static class SeriesFadeHandler extends Handler {
        /**
         * Weak, so pending fade ticks do not keep a closed popup reachable.
         */
        private final WeakReference<NewSeriesPopWindow> windowRef;

        @Override
        public void handleMessage(@NonNull Message msg) {
            NewSeriesPopWindow window = windowRef.get();
            if (window == null) {
                return;
            }

            // Same stepping, clamping and rescheduling as the rate popup's fade: clamp on
            // overshoot, and tick again only while the target is not reached.
            window.currentAlpha += window.alphaStep;
            if ((window.alphaStep < 0 && window.currentAlpha < window.targetAlpha) || (window.alphaStep > 0 && window.currentAlpha > window.targetAlpha)) {
                window.currentAlpha = window.targetAlpha;
            }

            Window activityWindow = window.activity.getWindow();
            WindowManager.LayoutParams lp = activityWindow.getAttributes();
            lp.alpha = window.currentAlpha;
            activityWindow.setAttributes(lp);
            if ((window.alphaStep < 0 && window.currentAlpha > window.targetAlpha ) || (window.alphaStep > 0 && window.currentAlpha < window.targetAlpha )) {
                sendEmptyMessageDelayed(0, 80);
            }
        }

        private SeriesFadeHandler(NewSeriesPopWindow window) {
            windowRef = new WeakReference<>(window);
        }
    }
}
