/*
 * Shows one goods item: it first fills the page from the intent, then loads the full detail with
 * GoodsInfoReqModel and redraws through bindDetail. Values from the response replace the intent
 * values whenever they are non-empty. The detail field holds the latest response. It decides
 * whether a failed request shows the failure layout, whether refreshData reloads, and whether the
 * goods counts as bought. The comment, series and related views report "more" taps through
 * sectionHandler, and onSectionMore opens the matching list. The trial video player is paused in
 * onPause and released in onDestroy.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodDetailAllReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendActivityRespModel;
import com.solsato.educationplatform.models.recommend.ui.view.CommentView;
import com.solsato.educationplatform.models.recommend.ui.view.FlowViewGroup;
import com.solsato.educationplatform.models.recommend.ui.view.ObserveScrollView;
import com.solsato.educationplatform.models.recommend.ui.view.RelatedView;
import com.solsato.educationplatform.models.recommend.ui.view.SeriesView;

import java.util.ArrayList;
import java.util.Arrays;

import app.base.BaseActivity;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.education.cache.GoodDetailBaseDbAccess;
import app.home.adapter.StringListAdapter;
import app.images.NavigationUtils;
import app.pay.PayChannelMap;
import app.ui2.GoodsPopupWindow;
import butterknife.ButterKnife;
import mode.UserType;
import request.RequestBuilder2;
import request.ResponseParser;

/**
 * Detail page of a goods (course product) opened from the recommendation lists
 * (NavigationUtils.jumpToDetail and others). It loads the goods through GoodsInfoReqModel
 * (cached by GoodDetailBaseDbAccess) and shows picture, price, labels, study count, credit,
 * introduction, comments, series and related goods, with a trial video when the goods has one.
 * The bottom button opens the course when it is bought, otherwise the goods' purchase page.
 * The views are bound by GoodsDetailActivity_ViewBinding; every clickable view calls onClick.
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Message codes received by sectionHandler and handled in onSectionMore; the section views are
     * given the handler in bindDetail.
     */
    private static final int MSG_COMMENTS = 0;
    private static final int MSG_RELATED = 1;
    private static final int MSG_SERIES = 2;
    /**
     * The number of lines the introduction shows while it is collapsed.
     */
    private static final int COLLAPSED_LINES = 3;

    /**
     * Views assigned by the ButterKnife binding; they are null until ButterKnife.bind runs in
     * onCreate.
     */
    ObserveScrollView refreshScrollView;
    ImageView headImg;
    TextView titleTxt;
    TextView priceTxt;
    ImageView discountsImg;
    TextView orginPriceTxt;
    FlowViewGroup labelslayout;
    RelativeLayout labelsRlyt;
    TextView studyCountTxt;
    TextView creditTxt;
    LinearLayout creditrLyt;
    LinearLayout introductionlLyt;
    TextView introductionTxt;
    TextView introductionOpenTv;
    CommentView commentView;
    SeriesView seriesView;
    RelatedView recommendView;
    TextView isBuyTv;
    RelativeLayout headerrlyt;
    ImageButton backImgBtn;
    ImageButton moreImgBtn;
    TextView headerTitleTv;
    RelativeLayout playrLyt;
    TextView playTv;
    BDCloudVideoView mBVideoView;
    LinearLayout mBVideorLyt;
    ImageView mBVideoImg;
    ImageView mBVideoImgTop;
    LinearLayout videoTitlelLyt;
    TextView videoTitleTv;
    TextView videoPriceTv;
    LinearLayout goodInfolLyt;
    LinearLayout infolLyt;
    View failedLyt;
    LinearLayout successlLyt;
    RelativeLayout playAgainrLyt;
    LinearLayout teacherLlyt;
    TextView durationTv;
    ImageView teachingTypeImg;
    ImageView priceExplainImg;
    RelativeLayout suspendedRlyt;
    ImageView suspendedImg;

    /**
     * Extras read in initData; bindDetail later replaces title, shareUrl, structure and parents
     * with any non-empty value from the response.
     */
    private String parents;
    private String itemId;
    private String itemType;
    private String region;
    private String structure;
    private String detailUrl;
    private String shareUrl;
    private String imageUrl;
    private String title;
    private String subTitle;
    private String price;
    /**
     * Set when the page is opened right after a purchase (HAS_JUST_BUY): the goods then shows as
     * bought even before the reload confirms it.
     */
    private boolean justBought;
    /**
     * Null until the first response is bound; a failed request shows the failure layout only while
     * this is still null.
     */
    private GoodDetailBaseRespModel detail;
    /**
     * Starts false, so a new page shows the introduction collapsed; bindDetail reapplies it, so a
     * reload keeps the state the user chose.
     */
    private boolean introductionExpanded;

    /**
     * Bound to the main looper so onSectionMore always runs on the UI thread, whatever thread
     * sends the message; onDestroy clears its queue.
     */
    private final Handler sectionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            onSectionMore(msg.what);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before showIntentData, which writes into the bound views right away.
        ButterKnife.bind(this);
        showIntentData();
        // requestDetail reads itemId, so the extras must already be read; if itemId is empty, the
        // failure layout appears and no request is made.
        requestDetail();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        parents = intent.getStringExtra(getString(R.string.parents));
        itemId = intent.getStringExtra(getString(R.string.item_id));
        // When item_id is missing or empty, PRODUCT_NUM is used as the item id instead.
        if (TextUtils.isEmpty(itemId)) {
            itemId = intent.getStringExtra(getString(R.string.PRODUCT_NUM));
        }
        itemType = intent.getStringExtra(getString(R.string.item_type));
        region = intent.getStringExtra(getString(R.string.region));
        structure = intent.getStringExtra(getString(R.string.top_value));
        detailUrl = intent.getStringExtra(getString(R.string.detail));
        shareUrl = intent.getStringExtra(getString(R.string.share_url));
        imageUrl = intent.getStringExtra(getString(R.string.image_url));
        title = intent.getStringExtra(getString(R.string.title));
        subTitle = intent.getStringExtra(getString(R.string.sub_title));
        price = intent.getStringExtra(getString(R.string.price));
        // Defaults to false when the extra is absent.
        justBought = intent.getBooleanExtra(getString(R.string.HAS_JUST_BUY), false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A plain refresh reloads only when nothing has been loaded yet; forceUpdate always
        // reloads.
        if (forceUpdate || detail == null) {
            requestDetail();
        }
    }

    /**
     * What the opening list already knew, shown while the goods loads.
     */
    private void showIntentData() {
        headerTitleTv.setText(title);
        titleTxt.setText(title);
        if (!TextUtils.isEmpty(price)) {
            // The price is written only when the list passed one, so a missing price leaves the
            // layout's text unchanged.
            priceTxt.setText("¥" + price);
        }
        loadImage(imageUrl, headImg);
        failedLyt.setVisibility(View.GONE);
        // Tapping the failure layout retries the same request.
        failedLyt.setOnClickListener(v -> requestDetail());
        // The flag is added to the existing paint flags with OR, so the other flags stay as they
        // are.
        orginPriceTxt.getPaint().setFlags(orginPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBVideorLyt.setVisibility(View.GONE);
        suspendedRlyt.setVisibility(View.GONE);
        // Example: with a picture 600 px tall, dy 601 shows the header title and dy 600 hides it.
        // INVISIBLE keeps the title's space in the header.
        refreshScrollView.setScrollListener(dy -> {
            // The header title appears once the picture has scrolled away.
            headerTitleTv.setVisibility(dy > headImg.getHeight() ? View.VISIBLE : View.INVISIBLE);
        });
    }

    private void requestDetail() {
        // Without an id there is nothing to request, so the page goes straight to the failure
        // state.
        if (TextUtils.isEmpty(itemId)) {
            showFailed();
            return;
        }
        GoodsInfoReqModel reqModel = new GoodsInfoReqModel();
        reqModel.setParents(parents);
        reqModel.setItemId(itemId);
        reqModel.setItemType(itemType);
        reqModel.setRegion(region);
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // The parser is given GoodDetailBaseDbAccess, so an answer can come from the local cache,
        // and onRequestFinished then receives cached true.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.request_recommend_v2_goodsinfo), reqModel),
                ResponseParser.create(GoodDetailBaseRespModel.class, new GoodDetailBaseDbAccess()));
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(taskId, requestModel, responseModel, cached);
        // Other requests handled by the base class are ignored here.
        if (requestModel instanceof GoodsInfoReqModel && responseModel instanceof GoodDetailBaseRespModel) {
            // A cached copy is shown only until the network answer arrives.
            if (cached && detail != null) {
                return;
            }
            detail = (GoodDetailBaseRespModel) responseModel;
            bindDetail(detail);
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        // A failed reload keeps the page that is already shown instead of switching to the failure
        // layout.
        if (requestModel instanceof GoodsInfoReqModel && detail == null) {
            showFailed();
        }
    }

    private void showFailed() {
        failedLyt.setVisibility(View.VISIBLE);
        successlLyt.setVisibility(View.GONE);
    }

    private void bindDetail(GoodDetailBaseRespModel d) {
        failedLyt.setVisibility(View.GONE);
        successlLyt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(d.getTitle())) {
            title = d.getTitle();
        }
        if (!TextUtils.isEmpty(d.getShareUrl())) {
            shareUrl = d.getShareUrl();
        }
        if (!TextUtils.isEmpty(d.getStructure())) {
            structure = d.getStructure();
        }
        if (!TextUtils.isEmpty(d.getParents())) {
            parents = d.getParents();
        }
        headerTitleTv.setText(title);
        titleTxt.setText(title);
        // The big image is preferred, with the small image as fallback. When both are empty,
        // loadImage returns early and the intent image stays.
        loadImage(TextUtils.isEmpty(d.getBigImgUrl()) ? d.getSmallImgUrl() : d.getBigImgUrl(), headImg);

        // setTextOrHide hides the view when given null, so an empty price or original price
        // removes that line instead of showing a bare "¥".
        setTextOrHide(priceTxt, TextUtils.isEmpty(d.getPrice()) ? null : "¥" + d.getPrice());
        setTextOrHide(orginPriceTxt, TextUtils.isEmpty(d.getOriginalPrice()) ? null : "¥" + d.getOriginalPrice());
        if (TextUtils.isEmpty(d.getDiscountImgUrl())) {
            discountsImg.setVisibility(View.GONE);
        } else {
            discountsImg.setVisibility(View.VISIBLE);
            loadImage(d.getDiscountImgUrl(), discountsImg);
        }
        priceExplainImg.setVisibility(TextUtils.isEmpty(d.getExclusiveExplain()) ? View.GONE : View.VISIBLE);

        String[] labels = d.getLabel();
        if (labels == null || labels.length == 0) {
            labelsRlyt.setVisibility(View.GONE);
        } else {
            labelsRlyt.setVisibility(View.VISIBLE);
            // A new adapter is created on every bind, so labels from an earlier response are not
            // kept.
            StringListAdapter labelAdapter = new StringListAdapter(this);
            labelslayout.setAdapter(labelAdapter);
            labelAdapter.updateItems(new ArrayList<>(Arrays.asList(labels)));
        }

        setTextOrHide(studyCountTxt, TextUtils.isEmpty(d.getStudyNum()) ? null : d.getStudyNum() + "人学习");
        if (TextUtils.isEmpty(d.getCredit())) {
            creditrLyt.setVisibility(View.GONE);
        } else {
            creditrLyt.setVisibility(View.VISIBLE);
            // The credit layout appears only when there is a credit value; the description, when
            // present, is shown in its place.
            creditTxt.setText(TextUtils.isEmpty(d.getCreditDesc()) ? d.getCredit() : d.getCreditDesc());
        }
        setTextOrHide(durationTv, d.getReleaseDuration());
        teachingTypeImg.setVisibility(TextUtils.isEmpty(d.getTeachingType()) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(d.getCourseDetails())) {
            introductionlLyt.setVisibility(View.GONE);
        } else {
            introductionlLyt.setVisibility(View.VISIBLE);
            introductionTxt.setText(Html.fromHtml(d.getCourseDetails(), Html.FROM_HTML_MODE_COMPACT));
            // Reapplies the current expand state to the new text, so a reload does not reset it.
            applyIntroductionState();
        }

        commentView.bindData(d.getCommentlist(), sectionHandler, d.getStuCommentNum(),
                TextUtils.isEmpty(d.getComprehensiveMarks()) ? "0" : d.getComprehensiveMarks(), null);
        boolean hasSeries = d.getSeriesList() != null && !d.getSeriesList().isEmpty();
        seriesView.setVisibility(hasSeries ? View.VISIBLE : View.GONE);
        // setData is still called when the list is null or empty; only the visibility depends on
        // the check above.
        seriesView.setData(d.getSeriesList(), sectionHandler, d.getSeriesNum());
        boolean hasRelated = d.getRecommendList() != null && !d.getRecommendList().isEmpty();
        recommendView.setVisibility(hasRelated ? View.VISIBLE : View.GONE);
        recommendView.setData(d.getRecommendList(), sectionHandler, d.getRecommendNum());

        boolean hasTrial = !TextUtils.isEmpty(d.getTryPlayUrl());
        playrLyt.setVisibility(hasTrial ? View.VISIBLE : View.GONE);
        if (hasTrial) {
            // Example: a try-play time of "5分钟" gives the label "试看5分钟"; an empty time gives plain
            // "试看".
            playTv.setText(TextUtils.isEmpty(d.getTryPlayTime()) ? "试看" : "试看" + d.getTryPlayTime());
        }
        videoTitleTv.setText(title);
        // Copies whatever text priceTxt holds at this point. When the response price is empty,
        // priceTxt is hidden but keeps the text set earlier, such as the intent price.
        videoPriceTv.setText(priceTxt.getText());

        RecommendActivityRespModel activityModel = d.getActivityModel();
        // The floating activity image needs both the show flag equal to "1" and a non-empty image
        // URL; otherwise it is hidden.
        if (activityModel != null && TextUtils.equals(activityModel.getSmallIsShow(), "1")
                && !TextUtils.isEmpty(activityModel.getSmallImgUrl())) {
            suspendedRlyt.setVisibility(View.VISIBLE);
            loadImage(activityModel.getSmallImgUrl(), suspendedImg);
        } else {
            suspendedRlyt.setVisibility(View.GONE);
        }
        // The label follows isBought, so a goods opened right after purchase already reads as
        // bought.
        isBuyTv.setText(isBought() ? "去学习" : "立即购买");
    }

    private boolean isBought() {
        // justBought wins over the response, so a response with isBuy other than "1" still counts
        // as bought when the page was opened with HAS_JUST_BUY.
        return justBought || (detail != null && TextUtils.equals(detail.isBuy(), "1"));
    }

    /**
     * Click handler for every clickable view in the binding; it branches on the view id, and ids
     * not listed here do nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backImgBtn) {
            finish();
        } else if (id == R.id.moreImgBtn) {
            // Sharing is skipped when neither the intent nor the response gave a share URL.
            if (!TextUtils.isEmpty(shareUrl)) {
                NavigationUtils.share(this, title, subTitle, shareUrl);
            }
        } else if (id == R.id.creditrLyt) {
            // Both notice branches check detail, because these views can be tapped before any
            // response is loaded.
            if (detail != null && !TextUtils.isEmpty(detail.getCreditAlertDesc())) {
                showNotice("学分说明", detail.getCreditAlertDesc());
            }
        } else if (id == R.id.introductionOpenTv) {
            introductionExpanded = !introductionExpanded;
            applyIntroductionState();
        } else if (id == R.id.playrLyt || id == R.id.playStartImg) {
            playTrial();
        } else if (id == R.id.priceExplainImg) {
            if (detail != null && !TextUtils.isEmpty(detail.getExclusiveExplain())) {
                showNotice(detail.getAlertTitle(), detail.getExclusiveExplain());
            }
        } else if (id == R.id.suspendedImg) {
            RecommendActivityRespModel activityModel = detail == null ? null : detail.getActivityModel();
            if (activityModel != null && !TextUtils.isEmpty(activityModel.getSmallDetailUrl())) {
                NavigationUtils.openWebview(this, activityModel.getSmallDetailUrl(), "", activityModel.getSmallShareType());
            }
        } else if (id == R.id.accessLyt) {
            // When not bought, the purchase page is the intent's detail URL, then the share URL;
            // if both are empty, the tap does nothing.
            if (isBought()) {
                openCourse();
            } else if (!TextUtils.isEmpty(detailUrl)) {
                NavigationUtils.openWebview(this, detailUrl, title);
            } else if (!TextUtils.isEmpty(shareUrl)) {
                NavigationUtils.openWebview(this, shareUrl, title);
            }
        }
    }

    private void applyIntroductionState() {
        // Integer.MAX_VALUE lifts the line limit so the whole introduction shows.
        introductionTxt.setMaxLines(introductionExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        introductionOpenTv.setText(introductionExpanded ? "收起" : "展开");
    }

    private void playTrial() {
        // Also covers a tap before the detail has loaded.
        if (detail == null || TextUtils.isEmpty(detail.getTryPlayUrl())) {
            ToastUtils.showToast(this, "该课程暂无试看", Toast.LENGTH_SHORT);
            return;
        }
        mBVideorLyt.setVisibility(View.VISIBLE);
        playrLyt.setVisibility(View.GONE);
        playAgainrLyt.setVisibility(View.GONE);
        // The listener is set before playback starts, so even a very short trial shows the replay
        // layout when it ends.
        mBVideoView.setOnCompletionListener(mp -> {
            // The trial has ended: offer to play it again.
            playAgainrLyt.setVisibility(View.VISIBLE);
        });
        mBVideoView.setVideoPath(detail.getTryPlayUrl());
        mBVideoView.start();
    }

    /**
     * Opens the bought course in the course page, with the structure mapped the way the payment
     * screens map it: structures 4 and 5 open the audio unit, 1-3 and 6-8 video and audio.
     */
    private void openCourse() {
        Intent intent = new Intent(this, ChoiceFragmentAty.class);
        intent.putExtra(getString(R.string.course_code), parents);
        intent.putExtra(getString(R.string.course_name), itemId);
        intent.putExtra(getString(R.string.course_category), itemType);
        // When the structure matches none of the mapped values, locate keeps the raw structure
        // string.
        String locate = structure;
        if (TextUtils.equals(PayChannelMap.STRUCTURES.get("4"), structure)
                || TextUtils.equals(PayChannelMap.STRUCTURES.get("5"), structure)) {
            locate = "3_1";
        } else {
            // Compares the structure with the value mapped for each key and stops at the first
            // match.
            for (String key : new String[]{"1", "2", "3", "6", "7", "8"}) {
                if (TextUtils.equals(PayChannelMap.STRUCTURES.get(key), structure)) {
                    locate = "2_1,3_1";
                    break;
                }
            }
        }
        intent.putExtra(getString(R.string.locate), locate);
        startActivity(intent);
    }

    private void onSectionMore(int what) {
        // Message codes other than the three constants are ignored.
        if (what == MSG_COMMENTS) {
            Intent intent = new Intent(this, CourseCommentAty.class);
            intent.putExtra(getString(R.string.intent_uniqueId), itemId);
            // The comment page is opened read-only from here.
            intent.putExtra(getString(R.string.intent_isReadOnly), true);
            startActivity(intent);
        } else if (what == MSG_RELATED || what == MSG_SERIES) {
            // The popup receives the same parents, item id, type and region as the detail request,
            // so it lists items for this goods.
            GoodDetailAllReqModel model = new GoodDetailAllReqModel();
            model.setParents(parents);
            model.setItemId(itemId);
            model.setItemType(itemType);
            model.setRegion(region);
            // GoodsPopupWindow type 1 lists the related goods, type 2 the same series.
            GoodsPopupWindow popup = new GoodsPopupWindow(this, what == MSG_RELATED ? 1 : 2, title, model);
            // Loading starts before the popup is shown at the bottom of the window.
            popup.loadPage();
            popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void showNotice(String noticeTitle, String message) {
        BasePopupWindow popup = new BasePopupWindow(this);
        popup.setTitle(noticeTitle);
        // The message goes through parseHtmlLinks before it is used as the content.
        popup.setContent(popup.parseHtmlLinks(message));
        popup.setDialogType("1");
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void loadImage(String url, ImageView target) {
        // An empty URL leaves the target's current image unchanged instead of clearing it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        // Every image on this page uses the same request options as the home page banner,
        // HomePageAty.optionsBanner.
        Glide.with(this).load(url).apply(HomePageAty.optionsBanner).into(target);
    }

    /**
     * Hiding does not clear the text, so a hidden view keeps whatever it showed before.
     */
    private static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing when the activity leaves the foreground stops the trial from playing in the
        // background.
        if (mBVideoView != null) {
            mBVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending section messages are removed first, so onSectionMore cannot run once teardown
        // has begun.
        sectionHandler.removeCallbacksAndMessages(null);
        if (mBVideoView != null) {
            mBVideoView.stopPlayback();
            mBVideoView.release();
        }
        // super.onDestroy runs last, after the handler and the player have been cleaned up.
        super.onDestroy();
    }
}
