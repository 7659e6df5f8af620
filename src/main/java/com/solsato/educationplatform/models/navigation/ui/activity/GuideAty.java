/*
 * Shows a four-page full-screen image walkthrough and then hands over to the home screen. onCreate
 * builds one ImageView per drawable in pageImageIds and feeds them to a GuidePagerAdapter. It
 * swaps the skip button for the start button on the last page, and both buttons go through
 * jumpToHome. Alongside paging, a touch listener records presses that land in four edge zones laid
 * out from the screen size. It shares pressedRects with a three-second timer that empties the list
 * when it runs out.
 */
package com.solsato.educationplatform.models.navigation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;
import screen.ScreenUtils;
import adapter.GuidePagerAdapter;

public class GuideAty extends BaseActivity {
    /**
     * Started on the first recorded zone press. When its three seconds run out, or a press lands
     * outside every zone, the recorded presses are dropped.
     */
    private CountDownTimer countDownTimer;
    /**
     * Four fixed zones built in onCreate in the order top, left, right, bottom. onPageTouch tests
     * each press against them.
     */
    private final List<Rect> hotRects = new ArrayList<>(); // 点击区域坐标
    /**
     * Zones already pressed in the current timed window, holding the same Rect instances as
     * hotRects, each at most once.
     */
    private final List<Rect> pressedRects = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideAty.class);
        context.startActivity(intent);
    }

    // 对滑动界面时的触摸实现点击事件
    private boolean onPageTouch(View v, MotionEvent event) {
        // Only the press reaches this logic; moves and releases pass straight through. The
        // coordinates are local to the ViewPager, while the zones are computed from the screen
        // size.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // An empty list marks the start of a new sequence, so the timer is started only on its
            // first press.
            if (pressedRects.size() == 0) {
                countDownTimer.start();
            }

            boolean unexpected = true;
            // Each zone containing the press is recorded once. If the press hits a zone that is
            // already recorded, the scan stops there and nothing more is added.
            for (Rect hotRect : hotRects) {
                if (hotRect.contains(x, y)) {
                    unexpected = false;
                    boolean isContained = false;
                    for (Rect pressedRect : pressedRects) {
                        if (pressedRect.equals(hotRect)) {
                            isContained = true;
                            break;
                        }
                    }
                    if (isContained) {
                        break;
                    }
                    pressedRects.add(hotRect);
                }
            }

            // A press outside all four zones resets the sequence: the recorded zones are cleared
            // and the pending timer is cancelled.
            if (unexpected) {
                if (!pressedRects.isEmpty()) {
                    pressedRects.clear();
                }
                countDownTimer.cancel();
            }
        }

        // Returning false leaves the event unconsumed, so the ViewPager still handles swipes.
        return false;
    }

    /**
     * Shared exit for both buttons: it opens the home activity, then finishes this one so that
     * going back does not return to the guide.
     */
    private void jumpToHome() {
        newHomePageAty.launch(this);
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds the hidden and light status bar flags to the inherited uiMode before the base
        // class's onCreate runs.
        uiMode |= hideStatusBarFlag | lightStatusBarFlag;

        super.onCreate(savedInstanceState);
        // A three-second window with one-second ticks that do nothing. Only onFinish matters, and
        // it clears the recorded zones.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                pressedRects.clear();
                countDownTimer.cancel();
            }
        };

        // The zone side is 80 dp, made a whole number of pixels by rounding the density first. For
        // example, a density of 2.75 becomes 3, so left_count is 240 px.
        int density = Math.round(getResources().getDisplayMetrics().density);
        int right_x = ScreenUtils.getScreenWidth(this);
        int height=ScreenUtils.getScreenHeight(this);
        int left_count = density * 80;

        // 上方中间点击区
        int top_left_x = (right_x - left_count) / 2;
        int top_left_y = 0;
        int top_right_x = (right_x + left_count) / 2;
        int top_right_y = left_count;

        // 左侧中间点击区
        int left_top_left_x = 0;
        int left_top_left_y = (height - left_count) / 2;
        int left_top_right_x = left_count;
        int left_top_right_y = (height + left_count) / 2;

        // 右侧中间点击区
        int right_top_left_x = right_x - left_count;
        int right_top_left_y = left_top_left_y;
        int right_top_right_x = right_x;
        int right_top_right_y = left_top_right_y;

        // 下方中间点击区
        int mid_bottom_left_x = top_left_x;
        int mid_bottom_left_y = height - left_count;
        int mid_bottom_right_x = top_right_x;
        int mid_bottom_right_y = height;

        // For a 1080 x 2340 screen with left_count 240, the zones are top (420,0,660,240), left
        // (0,1050,240,1290), right (840,1050,1080,1290) and bottom (420,2100,660,2340). Each is a
        // 240 px square centred on one edge.
        Rect rectMidTop = new Rect(top_left_x, top_left_y, top_right_x, top_right_y);
        Rect rectMidLeft = new Rect(left_top_left_x, left_top_left_y, left_top_right_x, left_top_right_y);
        Rect rectMidRight = new Rect(right_top_left_x, right_top_left_y, right_top_right_x, right_top_right_y);
        Rect rectMidBottom = new Rect(mid_bottom_left_x, mid_bottom_left_y, mid_bottom_right_x, mid_bottom_right_y);
        hotRects.add(rectMidTop);
        hotRects.add(rectMidLeft);
        hotRects.add(rectMidRight);
        hotRects.add(rectMidBottom);


        // 初始化viewpager
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // One full-screen image per drawable, stretched with FIT_XY to fill the page whatever its
        // aspect ratio.
        for (int pageImageId : pageImageIds) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(pageImageId);
            pageViews.add(imageView);
        }

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(pageViews);
        viewPager = findViewById(R.id.guide_pages);
        viewPager.setAdapter(pagerAdapter);
        // The touch listener sees each event before the ViewPager's own handling (see
        // onPageTouch).
        viewPager.setOnTouchListener(this::onPageTouch);
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        showPage(position);
                        // Index 3 is the last of the four pages, and only there is the start
                        // button shown in place of skip.
                        if (position == pageImageIds.length - 1) {
                            btnSkip.setVisibility(View.GONE);
                            btnStart.setVisibility(View.VISIBLE);
                        } else {
                            btnSkip.setVisibility(View.VISIBLE);
                            btnStart.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this::onStartClick);
        btnSkip = findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(this::onSkipClick);

    }

    private void onStartClick(View v) {
        jumpToHome();
    }

    private void onSkipClick(View v) {
        jumpToHome();
    }

    /**
     * Filled once in onCreate, in pageImageIds order, and handed to the adapter.
     */
    private final ArrayList<View> pageViews = new ArrayList<>();
    private static final int[] pageImageIds = new int[]{
            R.drawable.u1_state0,
            R.drawable.u1_state1,
            R.drawable.u1_state2,
            R.drawable.u1_state3
    };

    private ViewPager viewPager;
    private Button btnStart;
    private Button btnSkip;

    private void showPage(int num) {
        viewPager.setCurrentItem(num);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel rawRequest, ResponseModel rawResponse, boolean cached) {
        super.onRequestFinished(taskId, rawRequest, rawResponse, cached);
    }

    @Override
    protected void initData() {

    }

    /**
     * A refresh request closes the guide instead of reloading anything.
     */
    @Override
    protected void refreshData(boolean fromServer) {
        finish();
    }
}
