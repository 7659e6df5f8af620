/*
 * Shows the audio playlist held in CjkcAudioPlayerService in a full-width popup two thirds of the
 * screen high, over a CjkcStudyDetailActivity whose window it dims while open. showAtLocation
 * starts a fade of the activity window's alpha to 0.4, fills the list from the service playlist,
 * and registers a receiver that rebuilds the list on each refresh broadcast. It then posts a
 * scroll to the playing item. Fades run through SeriesHandler, which moves the alpha one step
 * every 80 ms. dismiss, the close view and the logged-out item path all end in hidePopup, which
 * fades back to 1.0 and unregisters the receiver, so each hidePopup pairs with an earlier
 * showAtLocation.
 */
package com.solsato.educationplatform.models.choice.cjkc.view;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcAudioPlayerService;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel.CatelogueItemBean;

import screen.ScreenUtils;

import app.util.AccountHelper;

import app.ui.adapter.CatalogueAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class StudyNewSeriesPopWindow extends PopupWindow {
    /**
     * Held weakly so the popup does not keep the activity alive.
     */
    private final WeakReference<CjkcStudyDetailActivity> activityRef;
    /**
     * Handed to CatalogueAdapter when refreshSeriesList first creates it.
     */
    private final boolean selectable;
    private final boolean dismissible = true;

    /**
     * Activity window alpha at the current fade step; together with targetAlpha and alphaStep it
     * is written by animateAlpha and read by SeriesHandler.
     */
    private float currentAlpha;

    @BindView(R.id.totalSize)
    @SuppressLint("NonConstantResourceId")
    TextView totalSize;

    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;

    /**
     * Created by the first refreshSeriesList call that finds a non-empty playlist, then reused;
     * list rows, and so item clicks, only exist after that.
     */
    public
    CatalogueAdapter adapter;

    private float targetAlpha;
    private float alphaStep;
    private OnSeriesSelectedListener selectListener;
    private final SeriesHandler handler = new SeriesHandler(this);
    /**
     * Registered in showAtLocation and unregistered in hidePopup. Each broadcast rebuilds the
     * list, and it scrolls to the playing item only when the extra keyed by the
     * common_player_isfinish string equals "0".
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshSeriesList();
            if (TextUtils.equals(intent.getStringExtra(activityRef.get().getString(R.string.common_player_isfinish)), "0"))
                scheduleScrollToPlaying();
        }
    };

    /**
     * Advances a fade by one step per message. Holding the popup weakly lets a delayed message
     * outlive the popup without keeping it reachable.
     */
    private static class SeriesHandler extends Handler {
        private final WeakReference<StudyNewSeriesPopWindow> windowRef;

        private SeriesHandler(StudyNewSeriesPopWindow window) {
            this.windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            StudyNewSeriesPopWindow window = windowRef.get();
            if ( window == null ) {
                return;
            }

            // Clamps to the target when a step overshoots. Example: fading 1.0 to 0.4 gives
            // alphaStep about -0.2, so successive ticks set roughly 0.8, 0.6 and 0.4.
            window.currentAlpha += window.alphaStep;
            if ((window.alphaStep < 0 && window.currentAlpha < window.targetAlpha) ||
                    (window.alphaStep > 0 && window.currentAlpha > window.targetAlpha)) {
                window.currentAlpha = window.targetAlpha;
            }
            // Applies the alpha to the whole activity window, which dims everything behind the
            // popup.
            Window activityWindow = window.activityRef.get().getWindow();
            WindowManager.LayoutParams layoutParams = activityWindow.getAttributes();
            layoutParams.alpha = window.currentAlpha;
            activityWindow.setAttributes(layoutParams);
            // Reschedules only while still short of the target, so a fade stops by itself; with
            // alphaStep 0 a single message runs and nothing follows.
            if ((window.alphaStep < 0 && window.currentAlpha > window.targetAlpha) ||
                    (window.alphaStep > 0 && window.currentAlpha < window.targetAlpha)) {
                sendEmptyMessageDelayed(0, 80);
            }
        }
    }

    public interface OnSeriesSelectedListener {
        void onItemSelected(CatelogueItemBean item);
    }

    public StudyNewSeriesPopWindow(CjkcStudyDetailActivity activity, boolean selectable) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);
        this.selectable = selectable;
        initView();
    }

    private void initView() {
        // Inflates with a null parent because the PopupWindow provides the container.
        // ButterKnife.bind fills totalSize and lv_list from this view, so it must run before
        // lv_list is used below.
        View view = LayoutInflater.from(activityRef.get()).inflate(R.layout.pop_choice_cjkc_series, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer division: a 1920-pixel-high screen gives 1920 / 3 * 2 = 1280.
        setHeight(ScreenUtils.getScreenHeight(activityRef.get()) / 3 * 2);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // Passing true installs no interceptor, so default PopupWindow touch handling applies.
        setTouchInterceptEnabled(true);
        setAnimationStyle(R.style.anim_popupwindow);
        // Any dismissal, including one started by the framework, fades the activity back to full
        // opacity.
        setOnDismissListener(this::restoreAlpha);
        lv_list.setOnItemClickListener((p, v, pos, id) -> onSeriesItemClick(p, v, pos, id));
    }

    /**
     * A tap on the item whose video URL equals PlayerService.currentVideoUrl does nothing.
     * Otherwise the listener hears of it first, then the adapter highlights the tapped row; when
     * no account is logged in the popup also closes.
     */
    private void onSeriesItemClick(AdapterView p, View v, int pos, long id) {
        CatelogueItemBean item = (CatelogueItemBean) adapter.getItem(pos);
        if (TextUtils.equals(PlayerService.currentVideoUrl, item.getVideo_url())) return;
        if (selectListener != null ) {
            selectListener.onItemSelected(item);
        }
        adapter.setSelectedPosition(pos);
        adapter.notifyDataSetChanged();
        if (!AccountHelper.isLoggedIn()) hidePopup();
    }

    /**
     * Selects the service's current index, or list.size() when the index is past the end; for
     * example, index 7 on a 5-item playlist selects 5.
     */
    private void scrollToPlaying() {
        int currentIndex = CjkcAudioPlayerService.currentIndex;
        List<CatelogueItemBean> list = CjkcAudioPlayerService.playlist;
        if (currentIndex >= list.size()) {
            lv_list.setSelection(list.size());
        } else {
            lv_list.setSelection(CjkcAudioPlayerService.currentIndex);
        }
    }

    /**
     * Event coordinates are relative to the popup, so a negative value or one beyond the content
     * view's measured size lies outside it. Returning true consumes that touch; this is installed
     * only when setTouchInterceptEnabled gets false.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x < 0 || x > getContentView().getMeasuredWidth() || y < 0 || y > getContentView().getMeasuredHeight();
    }

    /**
     * Calls super.dismiss because the overridden dismiss routes here; calling dismiss() instead
     * would recurse.
     */
    public void hidePopup() {
        super.dismiss();
        animateAlpha(1.0f);
        activityRef.get().unregisterReceiver(refreshReceiver);
    }

    /**
     * Splits the distance from the window's present alpha into three equal steps and schedules the
     * first tick 80 ms later. A new call overwrites the shared fields and so retargets any fade
     * already running.
     */
    public void animateAlpha(float alphaTo) {
        this.targetAlpha = alphaTo;
        this.currentAlpha = activityRef.get().getWindow().getAttributes().alpha;
        this.alphaStep = (targetAlpha - currentAlpha) / 3;
        handler.sendEmptyMessageDelayed(0, 80);
    }

    @SuppressLint("SetTextI18n")
    public void refreshSeriesList() {
        // An empty playlist returns early and leaves the current rows and count label untouched.
        List<CatelogueItemBean> list = CjkcAudioPlayerService.playlist;
        if (list.isEmpty()) return;
        if (adapter == null) {
            adapter = new CatalogueAdapter(activityRef.get(), selectable);
            adapter.addItems(list);
            adapter.setSelectedPosition(CjkcAudioPlayerService.currentIndex);
            lv_list.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addItems(list);
            adapter.setSelectedPosition(CjkcAudioPlayerService.currentIndex);
            adapter.notifyDataSetChanged();
        }
        // Shows the playlist count in the header, e.g. 12 items appear as 播放列表(12个).
        totalSize.setText("播放列表(" + list.size() + "个)");
    }

    @OnClick(R.id.close)
    @Optional
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            hidePopup();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dimming fade starts before, and independently of, the check below.
        animateAlpha(0.4f);
        // Showing the window over a missing, destroyed or finishing activity is skipped.
        if ( activityRef.get() != null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing() ) {
            super.showAtLocation(parent, gravity, x, y);
        }
        if ( !CjkcAudioPlayerService.playlist.isEmpty() ) {
            refreshSeriesList();
        }
        // Paired with unregisterReceiver in hidePopup.
        activityRef.get().registerReceiver(refreshReceiver, new IntentFilter("com.hmy.service.ACTION_REFRESH"));
        // Posted so the selection happens on a later main-thread pass, after this call and the
        // list update have finished.
        scheduleScrollToPlaying();
    }

    /**
     * false installs isTouchOutside as the interceptor; true removes any interceptor.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchInterceptEnabled(boolean dismiss) {
        setTouchInterceptor(dismiss ?
                null : (view, event) -> isTouchOutside(view, event));
    }

    @Override
    public void dismiss() {
        hidePopup();
    }

    private void restoreAlpha() {
        animateAlpha(1.0f);
    }

    /**
     * A posted Runnable runs directly and does not pass through handleMessage, so it leaves any
     * fade in progress undisturbed.
     */
    private void scheduleScrollToPlaying() {
        handler.post(this::scrollToPlaying);
    }

    public void setOnSeriesSelectedListener(OnSeriesSelectedListener listener) {
        this.selectListener = listener;
    }
}
