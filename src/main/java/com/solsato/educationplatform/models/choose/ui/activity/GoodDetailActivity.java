/*
 * Shows one course product: it loads the goods detail, fills price, tags, teachers, comments,
 * themes, recommendations and a catalogue tree, and offers buy, watch, cart and customer service
 * actions. A successful detail load is the hub: it resets the player state and then starts the
 * comment, theme, recommendation and catalogue requests. Playback goes through a VideoView driven
 * by a PlayerController, and every control action becomes a numbered message on PlaybackHandler: 1
 * start, 2 pause, 3 resume, 4 stop and reset, 5 seek. Choosing a non-elite recommendation or a
 * payment success event reloads the detail in this same activity, so each render step clears or
 * guards what it adds.
 */
package com.solsato.educationplatform.models.choose.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter2.ThemeListAdapter;
import app.base.BaseActivity;
import app.codec.AppHelper;
import app.course2.ToastUtils;
import app.event.PaySuccessEvent;
import app.images.NavigationUtils;
import app.player.ui.PlayerController;
import screen.ScreenUtils;
import mode.UserType;
import app.util.AccountHelper;
import app.util.GlideTransforms;
import app.util.TimeFormatter;
import app.util.UrlUtils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingCartActivity;
import com.solsato.educationplatform.models.recommend.ui.activity.OrderConfirmActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.solsato.educationplatform.net.resp.CheckEliteResponse;
import com.solsato.educationplatform.net.resp.GetCartListResponse;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.solsato.educationplatform.net.resp.GetGoodsDetailResponse;
import com.solsato.educationplatform.net.resp.GetRecommendResponse;
import com.solsato.educationplatform.net.resp.GetThemesResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodDetailActivity extends BaseActivity {
    RecyclerView themesRecycler;
    TextView summaryText;
    TextView scoreText;
    TextView addCartButton;
    LinearLayout recommendLayout;
    ImageView coverImage;
    LinearLayout catalogueLayout;
    TextView priceSuffixText;
    TextView avgScoreText;
    TextView serviceButton;
    TextView buyNumberText;
    WebView detailWebView;
    LinearLayout commentLayout;
    TextView cartCountText;
    TextView cartEntryButton;
    LinearLayout teacherLayout;
    TextView priceText;
    TextView nameText;
    TextView tagsText;
    TextView releaseTimeText;
    VideoView videoView;
    TextView buyButton;
    public int goodsId;
    private String videoUrl;
    private GetGoodsDetailResponse goodsDetail;
    /**
     * True means the next onPrepared should start playback at once. playVideo, playCatalogueItem
     * and message 3 set it, and message 4 clears it, so a video that finishes preparing after a
     * stop stays still.
     */
    private boolean playRequested = false;
    /**
     * INIT means playVideo has not yet prepared a video for this goods. Message 4, completion and
     * every detail load reset it to INIT.
     */
    private PlayStatus playStatus = PlayStatus.PLAY_STATUS_INIT;

    /***
     * 播放器处理
     */
    private PlaybackHandler playbackHandler;
    /**
     * Bridges the PlayerController's buttons to the VideoView. Each state change is posted to
     * playbackHandler rather than done here, except start, which may prepare a new video or leave
     * for another screen.
     */
    private final PlayerController.PlaybackControl playbackControl = new PlayerController.PlaybackControl() {
        @Override
        public void pause() {
            playbackHandler.sendEmptyMessage(2);
        }

        @Override
        public long getDuration() {
            return videoView.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            // The controller polls this while playing, so it acts as a 45 000 ms limit. Once the
            // position reaches 45 seconds, message 4 stops and resets the player and the
            // controller's layouts are shown again.
            if (videoView.getCurrentPosition() >= 45000) {
                playbackHandler.sendEmptyMessage(4);
                playerController.setLayoutsVisible(true);
            }
            return videoView.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            // The seek target travels in the message bundle under "seek_to_key". Case 5 of the
            // handler reads it back with a default of 0, so a missing value seeks to the start.
            Bundle bundle = new Bundle();
            bundle.putInt("seek_to_key", pos);
            Message msg = new Message();
            msg.what = 5;
            msg.setData(bundle);
            playbackHandler.sendMessage(msg);
        }

        @Override
        public void onSettingsClick() {
            // Opens the same order confirmation screen as the buy button, tagged with the
            // "from_good_detail" source and the current goodsId as a string.
            OrderConfirmActivity.start(GoodDetailActivity.this, "from_good_detail", goodsId + "");
        }

        @Override
        public boolean isPlaying() {
            return videoView.isPlaying();
        }

        @Override
        public void start() {
            // Nothing is playable until the catalogue has supplied a video address, so tapping
            // play before that does nothing.
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            // When the goods is already bought, play leaves for the study screen with the fixed
            // goods page address and form 1, instead of playing inside this page.
            if (goodsDetail.is_buy() == 1) {
                CjkcStudyDetailActivity.launch(GoodDetailActivity.this, goodsId, goodsDetail.getName(), goodsDetail.getPicture(), "https://m.courses.example/goods/" + goodsId + "/", 1, goodsDetail.getAvg_score(),0);
                return;
            }
            // INIT means no video is prepared, so playVideo sets playRequested and sets the URI,
            // and onPrepared then sends message 1. Any other state means the video is already
            // prepared, and message 1 starts it at once.
            if (playStatus == PlayStatus.PLAY_STATUS_INIT) {
                playVideo();
            } else {
                playbackHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void resume() {
            playbackHandler.sendEmptyMessage(3);
        }
    };
    /**
     * Created in initPlayer before any detail loads. onDestroy dismisses its popupWindow, so it
     * must exist for the activity's whole life.
     */
    protected PlayerController playerController;
    NestedScrollView scrollView;
    RelativeLayout videoContainer;
    TextView tipsText;
    TextView originalPriceText;
    TextView playNumberText;


    /**
     * Binds every view field from the layout given by getLayoutId. onCreate calls it before
     * initPlayer, which needs videoContainer and videoView.
     */
    private void findView() {
        videoContainer = findViewById(R.id.video_container);
        videoView = findViewById(R.id.video_view);
        originalPriceText = findViewById(R.id.tv_original_price);
        priceText = findViewById(R.id.tv_price);
        priceSuffixText = findViewById(R.id.tv_price_suffix);
        nameText = findViewById(R.id.tv_name);
        scoreText = findViewById(R.id.tv_score);
        tipsText = findViewById(R.id.tv_tips);
        releaseTimeText = findViewById(R.id.tv_release_time);
        tagsText = findViewById(R.id.tv_tags);
        playNumberText = findViewById(R.id.tv_play_number);
        buyNumberText = findViewById(R.id.tv_buy_number);
        avgScoreText = findViewById(R.id.tv_avg_score);
        detailWebView = findViewById(R.id.web_view_detail);
        catalogueLayout = findViewById(R.id.ll_catelogue);
        summaryText = findViewById(R.id.tv_catelogue_name_cjzx);
        commentLayout = findViewById(R.id.ll_comment);
        teacherLayout = findViewById(R.id.ll_teacher);
        themesRecycler = findViewById(R.id.rv_theme);
        serviceButton = findViewById(R.id.tv_cs);
        cartEntryButton = findViewById(R.id.tv_cart);
        addCartButton = findViewById(R.id.tv_add_cart);
        buyButton = findViewById(R.id.tv_buy);
        cartCountText = findViewById(R.id.tv_cart_count);
        coverImage = findViewById(R.id.iv_cover);
        recommendLayout = findViewById(R.id.ll_recommend);
        scrollView = findViewById(R.id.scroll_view);
    }

    /**
     * Only the service, cart entry and add-cart buttons get fixed listeners here. The buy button's
     * listener depends on the purchase state and is set after each detail load.
     */
    private void setListener() {
        serviceButton.setOnClickListener(this::onServiceClick);
        cartEntryButton.setOnClickListener(this::onCartClick);
        addCartButton.setOnClickListener(this::onAddCartClick);
    }

    /**
     * 打开商品详情，精品商品以网页打开
     */
    public static void openDetail(Context context, int goodsid, String goodsName) {
        // Public entry point. It asks the server whether the goods is elite. Elite goods open as a
        // web page at the fixed goods address, and other goods start this activity with the same
        // extra keys that onCreate reads. On failure nothing opens.
        BaseNetRepository.getInstance().checkElite(context, goodsid, new BaseCallBack<CheckEliteResponse>() {
            @Override
            public void success(CheckEliteResponse checkEliteResponse, boolean isCache) {
                if (checkEliteResponse.is_elite() == 1) {
                    NavigationUtils.openWebview(context, "https://m.courses.example/goods/" + goodsid + "/", goodsName);
                } else {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("goods_id_key", goodsid);
                    intent.putExtra("goods_name_key", goodsName);
                    context.startActivity(intent);
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });

    }

    /**
     * Flattens the catalogue tree into catalogueLayout. Each node is added before its children, so
     * the children follow it directly at the same level of the list. A node with children shows
     * only its name. A leaf shows its duration and listen button, and the first leaf with a
     * non-empty video address becomes the page's preloaded video.
     */
    private void renderCatalogue(@Nullable List<CatelogueResponseModel.CatelogueItemBean> catelogueItemBeans) {
        if (catelogueItemBeans == null) {
            return;
        }
        // The list is not cleared here. loadCatalogue empties catalogueLayout and resets
        // catalogueVideoLoaded before the top-level call, so recursive calls keep appending.
        for (int i = 0; i < catelogueItemBeans.size(); i++) {
            CatelogueResponseModel.CatelogueItemBean item = catelogueItemBeans.get(i);
            View catelogueView = LayoutInflater.from(GoodDetailActivity.this).inflate(R.layout.item_catelogue, null);
            TextView catelogueName = catelogueView.findViewById(R.id.tv_catelogue_name_cjzx);
            TextView time = catelogueView.findViewById(R.id.tv_time_cjzx);
            TextView listen = catelogueView.findViewById(R.id.tv_listen_cjzx);
            ImageView angle = catelogueView.findViewById(R.id.iv_angle);
            // For bought goods the listen button is hidden first. The leaf branch below sets it
            // visible again, so this hiding lasts only on parent nodes.
            if (goodsDetail.is_buy() == 1) {
                listen.setVisibility(View.GONE);
            }
            catelogueName.setText(item.getName());
            catalogueLayout.addView(catelogueView);
            if (item.getHas_son()) {
                angle.setVisibility(View.INVISIBLE);
                listen.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                renderCatalogue(item.getSon());
            } else {
                angle.setVisibility(View.VISIBLE);
                listen.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                time.setText(TimeFormatter.formatDuration(item.getCourse_duration()));
                // Each empty address still overwrites videoUrl, and the search goes on until a
                // leaf has a usable one. Setting the URI here prepares the video without playing
                // it, because playRequested is still false, so onPrepared only moves playStatus to
                // PREPARE.
                if (!catalogueVideoLoaded) {
                    videoUrl = item.getVideo_url();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        videoView.setVideoURI(Uri.parse(UrlUtils.ensureHttps(videoUrl)));
                        catalogueVideoLoaded = true;
                    }
                }
                // Tapping listen swaps in this leaf's video and asks for autoplay. A leaf with no
                // address is ignored.
                listen.setOnClickListener(view -> playCatalogueItem(item, view));
            }
        }
    }

    /**
     * Rebuilds the recommendation strip from scratch on every call, so a reload does not duplicate
     * rows. A null list leaves it empty.
     */
    @SuppressLint("SetTextI18n")
    private void renderRecommend(List<GetRecommendResponse.RecommendGoodsArrDTO> recommends) {
        recommendLayout.removeAllViews();
        if (recommends == null) {
            return;
        }
        for (int i = 0; i < recommends.size(); i++) {
            View recommendView = LayoutInflater.from(this).inflate(R.layout.item_recommend, null);
            ImageView coverView = recommendView.findViewById(R.id.iv_recommend_cover);
            TextView nameView = recommendView.findViewById(R.id.tv_name);
            TextView priceView = recommendView.findViewById(R.id.tv_original_price);
            Glide.with(this).load(UrlUtils.ensureHttps(recommends.get(i).getPicture())).apply(GlideTransforms.allRoundedCorners(this, 6.0F)).into(coverView);
            nameView.setText(recommends.get(i).getName());
            priceView.setText(recommends.get(i).getGoods_price() + "");
            int finalI = i;
            // finalI copies the loop index because the lambda can only capture an effectively
            // final value. The click handler then looks the goods up in the list by that index.
            recommendView.setOnClickListener(view -> onRecommendClick(recommends, finalI, view));
            recommendLayout.addView(recommendView, i);
        }
    }

    /**
     * Registers for EventBus first, because onDestroy always unregisters. It binds views and sets
     * up the player even when the id is bad, so onDestroy can still rely on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        playbackHandler = new PlaybackHandler(this);
        // A missing extra reads as 0. It is treated as bad input: a toast is shown and the method
        // returns before any listener or request is set up.
        goodsId = getIntent().getIntExtra("goods_id_key", 0);
        String goodsName = getIntent().getStringExtra("goods_name_key");
        findView();
        initPlayer();
        if (goodsId == 0) {
            ToastUtils.showToast(GoodDetailActivity.this, "数据错误", Toast.LENGTH_SHORT);
            return;
        }
        setListener();
        titleView.setText(goodsName);
        loadGoodsDetail();
        // The cart badge is only fetched for a logged-in user. addToCart refreshes it again after
        // each successful add.
        if (AccountHelper.isLoggedIn()) {
            loadCartCount();
        }
    }

    @Override
    protected void refreshData(boolean isRefresh) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail_232;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    /**
     * Unregisters from EventBus to match onCreate, and releases the video and the controller's
     * popup before the base class tears the window down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        videoView.suspend();
        playerController.popupWindow.dismiss();
        super.onDestroy();
    }

    /**
     * Leaving the screen always sends message 4, which stops the video and resets it to INIT.
     * Coming back therefore needs a fresh prepare through start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playbackHandler.sendEmptyMessage(4);
    }

    /***
     * 获取推荐商品列表
     */
    private void loadRecommend() {
        // A failure leaves whatever strip was rendered before in place.
        BaseNetRepository.getInstance().getRecommend(this, goodsId, new BaseCallBack<GetRecommendResponse>() {
            @Override
            public void success(GetRecommendResponse response, boolean isCache) {
                renderRecommend(response.getRecommendGoodsArr());
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * 获取该商品分类
     */
    private void loadThemes() {
        // A two-column grid with a fresh ThemeListAdapter is installed on every success. This
        // replaces the theme list for the goods now shown.
        BaseNetRepository.getInstance().getThemes(this, goodsId, new BaseCallBack<GetThemesResponse>() {
            @Override
            public void success(GetThemesResponse response, boolean isCache) {
                GridLayoutManager layoutManager = new GridLayoutManager(GoodDetailActivity.this, 2);
                themesRecycler.setLayoutManager(layoutManager);
                ThemeListAdapter adapter = new ThemeListAdapter(GoodDetailActivity.this);
                adapter.replaceThemes(response.getList());
                // 重新加载详情时不重复添加间距
                if (themesRecycler.getItemDecorationCount() == 0) {
                    // Spacing for two columns. The first row has no top gap, even positions get a
                    // 13 px right gap and odd positions a 13 px left gap, and every cell gets a 13
                    // px bottom gap. For example, position 3 gets top 13, left 13, right 0 and
                    // bottom 13.
                    themesRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            int position = parent.getChildAdapterPosition(view);
                            outRect.top = position < 2 ? 0 : 13;
                            outRect.left = position % 2 == 0 ? 0 : 13;
                            outRect.right = position % 2 == 0 ? 13 : 0;
                            outRect.bottom = 13;
                        }
                    });
                }
                themesRecycler.setAdapter(adapter);
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /***
     * 获取商品详情
     */
    private void loadGoodsDetail() {
        // Each success replaces goodsDetail, puts the player back to cover and INIT, and redraws
        // the whole page. Only then does it start the four follow-up requests, which read
        // goodsDetail and goodsId.
        BaseNetRepository.getInstance().getGoodsDetail(this, goodsId, new BaseCallBack<GetGoodsDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(GetGoodsDetailResponse response, boolean isCache) {
                goodsDetail = response;
                // Resetting to INIT means the first play after a reload, from a recommendation or
                // payment event, prepares the new goods' video instead of starting the old one.
                playStatus = PlayStatus.PLAY_STATUS_INIT;
                coverImage.setVisibility(View.VISIBLE);
                playerController.postUpdatePlayButton();
                Glide.with(GoodDetailActivity.this).load(UrlUtils.ensureHttps(goodsDetail.getPicture())).into(coverImage);
                playerController.show(0);
                // Holders see their own price, with the regular price struck through and the
                // suffix shown. Everyone else sees only the regular price. Both amounts are
                // divided by 100 for display.
                if (AccountHelper.isHolder()) {
                    priceText.setVisibility(View.VISIBLE);
                    priceSuffixText.setVisibility(View.VISIBLE);
                    priceText.setText(goodsDetail.getHolder_price() / 100 + "");
                    originalPriceText.setText(goodsDetail.getGoods_price() / 100 + "");
                    originalPriceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    priceText.setText(goodsDetail.getGoods_price() / 100 + "");
                    originalPriceText.setVisibility(View.GONE);
                    priceSuffixText.setVisibility(View.GONE);
                }
                nameText.setText(goodsDetail.getName());
                summaryText.setText(goodsDetail.getName());
                // The score is divided by 100.0, so it always shows a decimal. For example, 150
                // becomes "1.5学时".
                scoreText.setText(goodsDetail.getGoods_score() / 100.0 + "学时");
                if (TextUtils.isEmpty(goodsDetail.getTips())) {
                    tipsText.setVisibility(View.GONE);
                } else {
                    tipsText.setVisibility(View.VISIBLE);
                    tipsText.setText(goodsDetail.getTips());
                }
                releaseTimeText.setText(TimeFormatter.formatDate(goodsDetail.getRelease_time()));
                // Tags are joined with two spaces and nothing at either end, so ["A","B","C"]
                // shows as "A  B  C". A null list gives empty text.
                List<String> tags = goodsDetail.getGoods_tag();
                StringBuilder stringBuilder = new StringBuilder();
                if (tags != null) {
                    for (int i = 0; i < tags.size(); i++) {
                        stringBuilder.append(tags.get(i));
                        if (i < tags.size() - 1) {
                            stringBuilder.append("  ");
                        }
                    }
                }
                tagsText.setText(stringBuilder.toString());
                playNumberText.setText(goodsDetail.getPlay_number() + "");
                buyNumberText.setText(goodsDetail.getBuy_number() + "");
                avgScoreText.setText(goodsDetail.getAvg_score() + "分");
                // Buying state decides the bottom bar. is_buy 1 turns the main button into watch
                // and hides add-to-cart. Any other value shows buy and add-to-cart. The listener
                // is reset each time so a reload after payment switches the action.
                if (goodsDetail.is_buy() == 1) {
                    buyButton.setText("立即观看");
                    addCartButton.setVisibility(View.GONE);
                    buyButton.setOnClickListener(GoodDetailActivity.this::onWatchClick);
                } else {
                    buyButton.setText("立即购买");
                    addCartButton.setVisibility(View.VISIBLE);
                    buyButton.setOnClickListener(GoodDetailActivity.this::onBuyClick);
                }
                String html = goodsDetail.getGoods_detail();
                loadDetailHtml(html);
                renderTeachers(response.getTeacher_list());
                loadComments();
                loadThemes();
                loadRecommend();
                loadCatalogue();
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * Opens the study screen with the share address and courseware form taken from the loaded
     * detail. The in-player play path instead passes a fixed address and form 1.
     */
    private void onWatchClick(View view) {
        CjkcStudyDetailActivity.launch(this, goodsDetail.getId(), goodsDetail.getName(), goodsDetail.getPicture(), goodsDetail.getShare_url(), goodsDetail.getCourseware_form(), goodsDetail.getAvg_score(),0);
    }

    private void onBuyClick(View view) {
        OrderConfirmActivity.start(GoodDetailActivity.this, "from_good_detail", goodsId + "");
    }

    /**
     * Fills teacherLayout with one card per teacher: a round avatar, name, field label and an HTML
     * biography in its own WebView. The biography goes through the same address rewrite and
     * normalization as the main detail page.
     */
    @SuppressLint("SetTextI18n")
    private void renderTeachers(List<GetGoodsDetailResponse.TeacherListDTO> teachers) {
        if (teachers == null) {
            return;
        }
        teacherLayout.removeAllViews();
        for (int i = 0; i < teachers.size(); i++) {
            View teacherView = LayoutInflater.from(this).inflate(R.layout.item_teacher, null);
            ImageView headImage = teacherView.findViewById(R.id.iv_header);
            TextView nameView = teacherView.findViewById(R.id.tv_teacher_name);
            TextView fieldView = teacherView.findViewById(R.id.tv_field);
            WebView detailWeb = teacherView.findViewById(R.id.web_view_teacher_detail);
            Glide.with(this).load(UrlUtils.ensureHttps(teachers.get(i).getTeacher_headimg())).apply(GlideTransforms.circleCrop()).into(headImage);
            nameView.setText(teachers.get(i).getTeacher_real());
            fieldView.setText("主讲方向：" + teachers.get(i).getGood_field());
            String detail = teachers.get(i).getTeacher_detail();
            if (detail != null) {
                detail = detail.replaceAll("(?<!:)//", "https://");
            }
            detailWeb.setHorizontalScrollBarEnabled(false);
            detailWeb.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = detailWeb.getSettings();
            // Mixed content is allowed so http resources inside the biography still load in the
            // WebView.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            String html = AppHelper.normalizeHtmlContent(detail);

            detailWeb.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            teacherLayout.addView(teacherView, i);
        }
    }

    private void onRecommendClick(List<GetRecommendResponse.RecommendGoodsArrDTO> list, int index, View view) {
        // Same elite check as openDetail. A non-elite choice is shown in this same activity:
        // goodsId is swapped, playback is stopped and reset with message 4, the detail is reloaded
        // and the scroll returns to the top.
        BaseNetRepository.getInstance().checkElite(this, list.get(index).getGoods_id(), new BaseCallBack<CheckEliteResponse>() {
            @Override
            public void success(CheckEliteResponse checkEliteResponse, boolean isCache) {
                if (checkEliteResponse.is_elite() == 1) {
                    NavigationUtils.openWebview(GoodDetailActivity.this, "https://m.courses.example/goods/" + list.get(index).getGoods_id() + "/", list.get(index).getName());
                } else {
                    goodsId = list.get(index).getGoods_id();
                    playbackHandler.sendEmptyMessage(4);
                    loadGoodsDetail();
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });

    }

    /***
     * 打开客服
     */
    private void onServiceClick(View view) {
        NavigationUtils.openCustomerService(this);
    }

    /***
     * 打开购物车
     */
    private void onCartClick(View view) {
        ShoppingCartActivity.start(this);
    }

    /**
     * 加入购物车
     */
    private void onAddCartClick(View view) {
        addToCart();
    }

    /***
     * 加载购物车数量
     */
    private void loadCartCount() {
        // Reads page 1 of the cart list only for its item_total. A positive total shows it on the
        // badge, and zero or less hides the badge.
        BaseNetRepository.getInstance().getCartList(this, 1, new BaseCallBack<GetCartListResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(GetCartListResponse response, boolean isCache) {
                int total = response.getPage().getItem_total();
                if (total > 0) {
                    cartCountText.setVisibility(View.VISIBLE);
                    cartCountText.setText(String.valueOf(total));
                } else {
                    cartCountText.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /***
     * 加入购物车
     */
    private void addToCart() {
        // On success it shows a toast and re-reads the cart count, so the badge reflects the
        // server's total instead of a local increment.
        BaseNetRepository.getInstance().addCart(this, goodsId, 0, new BaseCallBack<Object>() {
            @Override
            public void success(Object response, boolean isCache) {
                ToastUtils.showToast(GoodDetailActivity.this, "加入购物车成功", Toast.LENGTH_SHORT);
                loadCartCount();
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /***
     * 加载评论列表
     */
    private void loadComments() {
        // Requests page 1 of the comments for the current goodsId.
        BaseNetRepository.getInstance().getCommentList(this, goodsId, 1, new BaseCallBack<GetCommentListResponse>() {
            @Override
            public void success(GetCommentListResponse response, boolean isCache) {
                showComments(response.getList());
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /***
     * 显示评论信息
     */
    private void showComments(List<GetCommentListResponse.CommentItem> comments) {
        if (comments == null) {
            return;
        }
        commentLayout.removeAllViews();
        // Shows at most the first two comments. Fewer than two shows all of them, and an empty
        // list clears the section.
        for (int i = 0; i < Math.min(comments.size(), 2); i++) {
            View commentView = LayoutInflater.from(this).inflate(R.layout.item_comments, null);
            TextView nameView = commentView.findViewById(R.id.tv_user_name);
            TextView timeView = commentView.findViewById(R.id.tv_time);
            TextView commentContent = commentView.findViewById(R.id.tv_comment_web_view);
            // The avatar is loaded into a CustomTarget instead of an ImageView, because it is
            // drawn as the left compound drawable of the name text.
            Glide.with(this).load(UrlUtils.ensureHttps(comments.get(i).getUser_headimg())).apply(GlideTransforms.circleCrop()).into(new CustomTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // setCompoundDrawables draws nothing unless bounds are set, so the avatar is
                    // fixed at 100 by 100 pixels.
                    resource.setBounds(0, 0, 100, 100);
                    nameView.setCompoundDrawables(resource, null, null, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
            nameView.setText(comments.get(i).getUser_name());
            timeView.setText(TimeFormatter.formatDate(comments.get(i).getAdd_time()));
            commentContent.setText(comments.get(i).getComment_context());
            commentLayout.addView(commentView, i);
        }
    }

    /**
     * Marks that the catalogue render has already chosen the preloaded video. It is reset before
     * each render so a reloaded goods picks its own first video.
     */
    private boolean catalogueVideoLoaded = false;

    /**
     * 加载目录信息
     */
    private void loadCatalogue() {
        BaseNetRepository.getInstance().getCatelogue(this, goodsId, new BaseCallBack<CatelogueResponseModel>() {
            @Override
            public void success(CatelogueResponseModel response, boolean isCache) {
                List<CatelogueResponseModel.CatelogueItemBean> catelogueItemBeans = response.getList();
                // The old rows are removed and the flag reset before the recursive render, because
                // renderCatalogue itself only appends.
                catalogueLayout.removeAllViews();
                catalogueVideoLoaded = false;
                renderCatalogue(catelogueItemBeans);
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }

    /**
     * Runs on the main thread because it redraws views. A payment success reloads the detail so
     * is_buy and the bottom buttons reflect the purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PaySuccessEvent event) {
        loadGoodsDetail();
    }

    /***
     * 加载详情html
     */
    private void loadDetailHtml(String html) {
        // The same "//" rewrite as the teacher biography. Protocol-relative addresses become
        // https, and addresses after a colon stay unchanged.
        html = html.replaceAll("(?<!:)//", "https://");
        detailWebView.setHorizontalScrollBarEnabled(false);
        detailWebView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = detailWebView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        html = AppHelper.normalizeHtmlContent(html);
        // Every occurrence of "推荐" is removed from the normalized HTML before it is shown.
        html = html.replaceAll("推荐", "");
        detailWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /***
     * 初始化播放器
     */
    private void initPlayer() {
        // The video area keeps roughly a 16:9 ratio by dividing the screen width by 1.777777. For
        // example, a width of 1080 gives 607 after the int cast.
        int screenWidth = ScreenUtils.getScreenWidth(GoodDetailActivity.this);
        int videoHeight = (int) (screenWidth / 1.777777);
        ViewGroup.LayoutParams video_params = videoContainer.getLayoutParams();
        video_params.height = videoHeight;
        videoContainer.setLayoutParams(video_params);
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.height = videoHeight;
        videoView.setLayoutParams(params);
        playerController = new PlayerController(this);
        playerController.setControllerListener(playbackControl);
        // The controller is placed 100 ms later, because it reads rootView's height, which is only
        // measured once layout has run.
        new Handler().postDelayed(() -> layoutPlayer(videoHeight), 100L);
        videoView.setOnPreparedListener(GoodDetailActivity.this::onPrepared);
        videoView.setOnCompletionListener(GoodDetailActivity.this::onCompletion);
        videoView.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
    }

    /**
     * Anchors the controller over the video view using the measured root height, the full screen
     * width and the computed video height, then shows it.
     */
    private void layoutPlayer(int videoHeight) {
        playerController.showAt(videoView, 0, rootView.getHeight(), ScreenUtils.getScreenWidth(GoodDetailActivity.this), videoHeight);
        playerController.show(0);
    }

    /**
     * A prepared video is marked PREPARE so later play taps go straight to message 1. It starts by
     * itself only when playRequested was set by a play or listen action.
     */
    private void onPrepared(MediaPlayer mp) {
        playStatus = PlayStatus.PLAY_STATUS_PREPARE;
        if (playRequested) {
            playbackHandler.sendEmptyMessage(1);
        }
    }

    /**
     * After the video ends it is stopped and set back to INIT, so the next play prepares it again
     * from videoUrl.
     */
    private void onCompletion(MediaPlayer mp) {
        videoView.stopPlayback();
        playStatus = PlayStatus.PLAY_STATUS_INIT;
    }

    /**
     * Returning false reports the error as unhandled, so VideoView keeps its default handling for
     * failures.
     */
    private static boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Shows a toast when no video address is known. Otherwise it asks for autoplay and sets the
     * URI, and onPrepared then sends message 1.
     */
    private void playVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(GoodDetailActivity.this, "视频地址为空", Toast.LENGTH_SHORT);
            return;
        }
        playRequested = true;
        videoView.setVideoURI(Uri.parse(UrlUtils.ensureHttps(videoUrl)));
    }

    /**
     * Replaces videoUrl with the chosen leaf's address and prepares it with autoplay. An empty
     * address keeps the player as it is, though videoUrl is already overwritten.
     */
    private void playCatalogueItem(CatelogueResponseModel.CatelogueItemBean item, View view) {
        videoUrl = item.getVideo_url();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        playRequested = true;
        videoView.setVideoURI(Uri.parse(UrlUtils.ensureHttps(videoUrl)));
    }

    /**
     * Only two states are tracked. Message 4, completion and each detail load return to INIT, and
     * onPrepared alone moves to PREPARE.
     */
    private enum PlayStatus {
        /***
         * 初始化状态，未加载视频
         */
        PLAY_STATUS_INIT,
        /***
         * 准备状态，加载好视频
         */
        PLAY_STATUS_PREPARE;
    }

    /**
     * Runs the numbered player commands on the looper of the thread that created it, which is the
     * main thread in onCreate, so VideoView calls stay on the UI thread.
     */
    private static class PlaybackHandler extends Handler {
        /**
         * Holds the activity weakly so queued messages do not keep a finished activity reachable.
         */
        private final WeakReference<GoodDetailActivity> activityRef;

        public PlaybackHandler(GoodDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Start: plays the video, refreshes the play button, hides the controller layouts
                // and removes the cover image.
                case 1:
                    activityRef.get().videoView.start();
                    activityRef.get().playerController.postUpdatePlayButton();
                    activityRef.get().playerController.setLayoutsVisible(false);
                    activityRef.get().coverImage.setVisibility(View.GONE);
                    break;
                // Stop and reset: clears autoplay, stops playback, shows the cover and returns to
                // INIT. The 45-second limit, onPause and the recommendation reload all use it.
                case 4:
                    activityRef.get().playRequested = false;
                    activityRef.get().videoView.stopPlayback();
                    activityRef.get().coverImage.setVisibility(View.VISIBLE);
                    activityRef.get().playStatus = PlayStatus.PLAY_STATUS_INIT;
                    break;
                case 2:
                    activityRef.get().videoView.pause();
                    break;
                case 3:
                    // Resume sets playRequested again, so a video that has to re-prepare during
                    // resume starts through onPrepared.
                    activityRef.get().playRequested = true;
                    activityRef.get().videoView.resume();
                    break;
                case 5:
                    // Seeks to the position stored by PlaybackControl.seekTo, or to 0 when the
                    // bundle has none.
                    activityRef.get().videoView.seekTo(msg.getData().getInt("seek_to_key", 0));
                    break;
            }
        }
    }
}
