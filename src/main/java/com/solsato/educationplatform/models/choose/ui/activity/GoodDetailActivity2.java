/*
 * Shows a course's sales page. onCreate reads the goods id from the intent, wires the listeners
 * and requests the goods detail. When that request succeeds, it fills the header and starts the
 * teacher, catalogue, description HTML, comment and coupon requests, and each one fills its own
 * section. Scrolling fades the title bar and picks the checked tab, and checking a tab scrolls to
 * its section; both paths share currentTab so neither undoes the other. Buying needs a login and
 * first batch-collects any uncollected coupons; refresh and payment events reload everything.
 */
package com.solsato.educationplatform.models.choose.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.codec.AppHelper;
import app.course2.ToastUtils;
import app.course3.CouponPopup;
import app.course3.LoginPopup;
import app.course3.OrderConfirmDialog;
import app.event.PaySuccessEvent;
import event.RefreshEvent;
import app.images.NavigationUtils;
import mode.UserType;
import app.util.AccountHelper;
import app.util.GlideTransforms;
import app.util.TimeFormatter;
import app.util.UrlUtils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.solsato.educationplatform.net.resp.CheckEliteResponse;
import com.solsato.educationplatform.net.resp.CollectCouponseBatchResponse;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.solsato.educationplatform.net.resp.GetContentCouponsResponse;
import com.solsato.educationplatform.net.resp.GetGoodsDetailResponse;
import com.solsato.educationplatform.net.resp.GetGoodsTeacherResponse;
import com.solsato.educationplatform.net.resp.GetUseableCouponsResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for one course, identified by goodsId; the static launch method is the entry point that
 * picks between this screen and a web page.
 */
public class GoodDetailActivity2 extends BaseActivity {


    /**
     * Read from the "goods_id_key" extra in onCreate; 0 means the extra was absent and stops all
     * loading.
     */
    public int goodsId;
    private OrderConfirmDialog buyPopup;
    private LoginPopup loginPopup;
    private CouponPopup couponPopup;
    /**
     * Null until the first successful detail request; onBuyClick checks for null, and the section
     * loaders run only after it is set.
     */
    private GetGoodsDetailResponse goodsDetail;
    ViewPager2 imagePager;
    TextView priceText;
    TextView buyCountText;
    WebView detailWeb;
    LinearLayout catalogueContainer;
    LinearLayout commentContainer;
    TextView shareButton2;
    TextView buyButton;
    NestedScrollView scrollView;
    private TextView pageIndicator;
    private RelativeLayout titleBar;
    private LinearLayout titleContent;
    private ImageView backButton2;
    private WebView titleWeb;
    private ImageView backToTopButton;
    private RecyclerView teacherList;
    private TextView catalogueCountText;
    private TextView viewAllVideosText;
    private TextView commentTitle;
    private TextView likeRateText;
    private TextView viewAllCommentsText;
    private RecyclerView couponList;
    private TextView videoCountText;
    private RadioGroup tabGroup;
    private RadioButton detailTab;
    private RadioButton catalogueTab;
    private RadioButton commentTab;
    private RadioButton teacherTab;
    private View catalogueSection;
    private View commentSection;
    private View teacherSection;
    private RelativeLayout couponLayout;
    private LinearLayout couponContainer;
    private TextView couponPriceText;
    private TextView validityText;
    private TextView validityHint;

    private final int tabCount = 3;
    /**
     * renderComments shows at most this many comments inline; with 1, only the first comment of
     * page one appears and the rest are reached through viewAllCommentsText.
     */
    private final int commentMax = 1;
    /**
     * Tab indexes kept in currentTab; onScrollChanged and onTabChecked compare against them so an
     * already-current tab causes no further work.
     */
    private final int tabDetail = 0;
    private final int tabCatalogue = 1;
    private final int tabComment = 2;
    private final int tabTeacher = 3;
    /**
     * Written before any tab is checked in code, so the listener that setChecked triggers sees the
     * tab as current and does not scroll.
     */
    private int currentTab = 0;

    /**
     * The share button opens the customer-service screen through NavigationUtils; it does not use
     * the view argument.
     */
    private void onShareClick(View view) {
        NavigationUtils.openCustomerService(this);
    }

    /**
     * Does nothing until the user is logged in and the detail has loaded. is_buy() == 1 marks an
     * owned course, which goes straight to the study screen. Any other value goes through coupon
     * collection and then the order dialog.
     */
    private void onBuyClick(View view) {
        if (checkLoggedIn() && goodsDetail != null) {
            if (goodsDetail.is_buy() == 1) {
                CjkcStudyDetailActivity.launch(this, goodsDetail.getId(), goodsDetail.getName(),
                        goodsDetail.getPicture(), "https://m.edu.example/goods/"+goodsDetail.getId()+"/",
                        1, goodsDetail.getAvg_score(), 0);
            } else {
                collectCouponsThenBuy();
            }
        }
    }

    /**
     * When the user is not logged in, this shows a login popup from the bottom and returns false
     * so the caller stops. The popup is kept in loginPopup so onBackPressed can dismiss it.
     */
    private boolean checkLoggedIn() {
        if (AccountHelper.isLoggedIn()) {
            return true;
        }
        loginPopup = new LoginPopup(this, "goods_detail");
        loginPopup.showAtBottom();
        return false;
    }

    /**
     * Collects every offered coupon not yet marked collected in one request, then opens the order
     * dialog, so the order can use the new coupons.
     */
    private void collectCouponsThenBuy() {
        List<GetContentCouponsResponse.CouponInfoDTO> selectCoupons = new ArrayList<>();
        // coupons stays null until a coupon response arrives, so the loop condition guards against
        // that and simply yields an empty selection.
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            GetContentCouponsResponse.CouponInfoDTO couponInfoDTO = coupons.get(i);
            if (!couponInfoDTO.isCollected()) {
                // 已领取的不传
                selectCoupons.add(couponInfoDTO);
            }
        }
        if (selectCoupons.size() > 0) {
            // Joins the ids with commas and no trailing comma: ids 5 and 9 give "5,9", and a
            // single id 7 gives "7".
            StringBuilder couponIds = new StringBuilder();
            for (int i = 0; i < selectCoupons.size(); i++) {
                couponIds.append(selectCoupons.get(i).getCoupon_id());
                if (i < selectCoupons.size() - 1) {
                    couponIds.append(",");
                }
            }
            BaseNetRepository.getInstance().collectCouponseBatch(this, couponIds.toString(), new BaseCallBack<CollectCouponseBatchResponse>() {
                @Override
                public void success(CollectCouponseBatchResponse response, boolean isCache) {
                    // Reloads the user's coupons so loadUseableCoupons marks the newly collected
                    // ones and redraws the coupon list. The order dialog is created from the same
                    // goodsDetail. On failure the handler is empty and no dialog appears.
                    loadUseableCoupons(coupons);
                    buyPopup = new OrderConfirmDialog(GoodDetailActivity2.this, goodsDetail);
                    buyPopup.showPopup();
                }

                @Override
                public void fail(int status, String error) {

                }
            });
        } else {
            // With nothing left to collect, the order dialog opens directly without a network
            // call.
            buyPopup = new OrderConfirmDialog(this, goodsDetail);
            buyPopup.showPopup();
        }
    }

    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The title bar fades in over the first 100 px of scroll: alpha = min(scrollY, 100) / 100.
        // For example, scrollY 40 gives 0.4, and 250 is capped to 1.0.
        int maxScrollY = 100;
        int ratio = Math.min(scrollY, maxScrollY);
        float alpha = (float) ratio / (float) maxScrollY;
        // At the very top, the bar is solid white, uses the alternate back icon and hides the
        // title content. Any positive scroll switches to a transparent background with the fading
        // title.
        if (alpha <= 0) {
            backButton2.setImageResource(R.drawable.new_icon_back2);
            titleContent.setVisibility(View.GONE);
            titleBar.setAlpha(1f);
            titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else {
            titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            backButton2.setImageResource(R.drawable.new_icon_back);
            titleContent.setVisibility(View.VISIBLE);
            titleBar.setAlpha(alpha);

        }
        // Back-to-top appears only after the same 100 px threshold that completes the fade.
        if (scrollY > 100) {
            backToTopButton.setVisibility(View.VISIBLE);
        } else {
            backToTopButton.setVisibility(View.GONE);
        }
        // Keep the tab bar in sync with the section currently scrolled into view
        int offset = 200;
        // Each section's band starts a fixed distance above its top: 200 px for the catalogue and
        // 300 px for the comment and teacher sections. With a catalogue top of 1200, scrollY 999
        // stays on the detail tab and 1000 moves to the catalogue tab. Each early return leaves
        // the method, which skips setChecked when the tab is unchanged.
        if (scrollY < catalogueSection.getTop() - offset) {
            if (currentTab == tabDetail)
                return;
            else {
                // currentTab is updated before setChecked. The resulting onTabChecked call then
                // only restyles the tabs and returns, instead of scrolling the view again.
                currentTab = tabDetail;
                detailTab.setChecked(true);
            }
        } else if (scrollY < commentSection.getTop() - offset - 100) {
            if (currentTab == tabCatalogue)
                return;
            else {
                currentTab = tabCatalogue;
                catalogueTab.setChecked(true);
            }
        } else if (scrollY < teacherSection.getTop() - offset - 100) {
            if (currentTab == tabComment)
                return;
            else {
                currentTab = tabComment;
                commentTab.setChecked(true);
            }
        } else {
            if (currentTab == tabTeacher)
                return;
            else {
                currentTab = tabTeacher;
                teacherTab.setChecked(true);
            }
        }
    }

    private void onBackToTopClick(View view) {
        scrollView.scrollTo(0, 0);
    }

    private void onCatalogueAllClick(View view) {
        // 进入目录列表
        CatelogueListActivity.launch(this, goodsDetail, null, coupons, useableCoupons);
    }

    private void onCommentsClick(View view) {
        // 进入所有评价
        CommentListActivity.start(this, goodsDetail.getId());
    }

    /**
     * Tab styles are updated even when the tab is already current, because the scroll handler also
     * checks tabs. A newly chosen tab scrolls to 300 px above its section.
     */
    private void onTabChecked(RadioGroup radioGroup, int id) {
        updateTabStyles(id);
        int catalogueOffset = 300;
        int commentOffset = 300;
        int teacherOffset = 300;
        switch (id) {
            case R.id.detail_tab:
                if (currentTab == tabDetail)
                    return;
                currentTab = tabDetail;
                scrollView.scrollTo(0, 0);
                break;
            case R.id.catalogue_tab:
                if (currentTab == tabCatalogue)
                    return;
                currentTab = tabCatalogue;
                scrollView.scrollTo(0, catalogueSection.getTop() - catalogueOffset);
                break;
            case R.id.comment_tab:
                if (currentTab == tabComment)
                    return;
                currentTab = tabComment;
                // With a comment section top of 2000, this scrolls to 1700, which is exactly where
                // onScrollChanged's comment band begins, so the scroll callback keeps the comment
                // tab.
                scrollView.scrollTo(0, commentSection.getTop() - commentOffset);
                break;
            case R.id.teacher_tab:
                if (currentTab == tabTeacher)
                    return;
                currentTab = tabTeacher;
                scrollView.scrollTo(0, teacherSection.getTop() - teacherOffset);
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCouponClick(View view) {
        showCouponPopup();
    }

    /**
     * Flattens the nested catalogue depth first and adds at most three leaf rows, numbered from
     * the container's child count. Parent items recurse into their children. Once three rows
     * exist, the return ends the loop at that level. Rows past the third are inflated but never
     * added.
     */
    @SuppressLint("SetTextI18n")
    private void renderCatalogue(List<CatelogueResponseModel.CatelogueItemBean> catelogue) {
        for (int i = 0; i < catelogue.size(); i++) {
            CatelogueResponseModel.CatelogueItemBean item = catelogue.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_catalogue, null);
            TextView catalogueTile = view.findViewById(R.id.catalogue_title);
            TextView duration = view.findViewById(R.id.video_duration);

            LinearLayout lock = view.findViewById(R.id.lock_icon);
            // The lock icon is hidden when the course is owned and shown otherwise, so goodsDetail
            // must already be set; loadCatalogue only runs after the detail arrives.
            if (goodsDetail.is_buy()==1) {
                lock.setVisibility(View.GONE);
            } else {
                lock.setVisibility(View.VISIBLE);
            }
            if (!item.getHas_son()) {
                lock.setOnClickListener((v) -> {
                    onCatalogueItemClick(item, v);
                });
                // 只展示前3条
                if (catalogueContainer.getChildCount() < 3) {
                    // A name longer than 18 characters is cut to its first 18 plus "...". A
                    // 25-character name shows 18 characters and the ellipsis; an 18-character name
                    // is shown whole.
                    catalogueTile.setText((catalogueContainer.getChildCount()+1)+"、"+(item.getName().length() > 18 ? item.getName().substring(0, 18) + "..." : item.getName()));
                    duration.setText(TimeFormatter.formatDuration(item.getCourse_duration()));
                    catalogueContainer.addView(view);
                }
            } else {
                if (catalogueContainer.getChildCount() >= 3)
                    return;
                renderCatalogue(item.getSon());
            }
        }
    }

    /**
     * Opens the full catalogue list focused on the tapped item, passing the offered and usable
     * coupons as they stand now, including null if they have not loaded yet.
     */
    private void onCatalogueItemClick(CatelogueResponseModel.CatelogueItemBean item, View v) {
        CatelogueListActivity.launch(this, goodsDetail, item, coupons, useableCoupons);
    }

    @SuppressLint("SetTextI18n")
    private void renderComments(List<GetCommentListResponse.CommentItem> commentList) {
        // A null list returns before removeAllViews, so any comment rows already shown stay. A
        // non-null list replaces them.
        if (commentList == null)
            return;
        commentContainer.removeAllViews();
        for (int i = 0; i < Math.min(commentList.size(), commentMax); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_comment3, null);
            ImageView avator = view.findViewById(R.id.headimg);
            TextView userName = view.findViewById(R.id.user_name);
            TextView addDate = view.findViewById(R.id.add_date);
            TextView content = view.findViewById(R.id.comment);

            Glide.with(this)
                    .load(UrlUtils.ensureHttps(commentList.get(i).getUser_headimg()))
                    .apply(GlideTransforms.circleCrop())
                    .into(avator);
            userName.setText(commentList.get(i).getUser_name());
            // The date line joins the formatted add time and the watch duration with " · ".
            addDate.setText(TimeFormatter.formatDate(commentList.get(i).getAdd_time()) + " · " + commentList.get(i).getLook_duration());
            content.setText(commentList.get(i).getComment_context());
            // Inserting at index i keeps the rows in list order, because the container was just
            // cleared.
            commentContainer.addView(view, i);
        }
    }

    private void loadComments() {
        // Requests only page 1, since the page shows a single comment inline.
        BaseNetRepository.getInstance().getCommentList(this, goodsId, 1, new BaseCallBack<GetCommentListResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(GetCommentListResponse response, boolean isCache) {
                renderComments(response.getList());
                // The title count comes from the page total, not the list size, so it reflects all
                // comments on the server.
                commentTitle.setText("评价（" + response.getPage().getItem_total() + "）");
                if (response.getList().size() > 0)
                    likeRateText.setText("好评率" + response.getLike_rate() + "%");
                else
                    likeRateText.setText("暂无评价");
                // "View all" is shown only when the total exceeds 1, because one comment is
                // already shown inline.
                if (response.getPage().getItem_total() > 1)
                    viewAllCommentsText.setVisibility(View.VISIBLE);
                else {
                    viewAllCommentsText.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int status, String error) {

            }
        });
    }

    /**
     * Bolds the tab whose id matches checkedId and sets the other three back to normal weight.
     */
    private void updateTabStyles(int checkedId) {
        detailTab.setTypeface(Typeface.DEFAULT, checkedId == R.id.detail_tab ? Typeface.BOLD :
                Typeface.NORMAL);
        catalogueTab.setTypeface(Typeface.DEFAULT, checkedId == R.id.catalogue_tab ? Typeface.BOLD :
                Typeface.NORMAL);
        commentTab.setTypeface(Typeface.DEFAULT, checkedId == R.id.comment_tab ? Typeface.BOLD : Typeface.NORMAL);
        teacherTab.setTypeface(Typeface.DEFAULT, checkedId == R.id.teacher_tab ? Typeface.BOLD :
                Typeface.NORMAL);

    }

    private void loadTeachers() {
        // Uses goodsDetail.getId(), so this must run after the detail response has been stored.
        BaseNetRepository.getInstance().getGoodsTeacher(this, goodsDetail.getId(), new BaseCallBack<GetGoodsTeacherResponse>() {
            @Override
            public void success(GetGoodsTeacherResponse response, boolean isCache) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(GoodDetailActivity2.this,
                        LinearLayoutManager.HORIZONTAL, false);
                teacherList.setLayoutManager(layoutManager);
                // Each success builds a new adapter, so a reload replaces the teacher list rather
                // than appending to it.
                TeacherAdapter adapter = new TeacherAdapter(GoodDetailActivity2.this, response.getList());
                teacherList.setAdapter(adapter);
                // Offsets add up per decoration, so only add it on the first load
                if (teacherList.getItemDecorationCount() == 0) {
                    teacherList.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            int position = parent.getChildLayoutPosition(view);
                            // Spacing for a horizontal row: the first item gets 32 px on the left
                            // and 10 on the right. Middle items get 10 on both sides. The last
                            // item gets 20 on the right unless it is also the first. With three
                            // teachers the offsets are (32,10), (10,10) and (10,20).
                            outRect.left = position == 0 ? 32 : 10;
                            outRect.right = position != 0 && position == response.getList().size() - 1 ? 20 : 10;
                        }
                    });
                }


            }

            @Override
            public void fail(int status, String error) {

            }
        });
    }

    /**
     * Coupons offered for this course, with collected flags set by loadUseableCoupons. Null until
     * a coupon response arrives.
     */
    private List<GetContentCouponsResponse.CouponInfoDTO> coupons;
    /**
     * The user's own usable coupons; only set when logged in, and handed on to the catalogue list.
     */
    private List<GetUseableCouponsResponse.ListDTO> useableCoupons;

    private void loadCoupons() {
        BaseNetRepository.getInstance().getContentCoupons(this, "" + goodsDetail.getId(), "video",
                new BaseCallBack<GetContentCouponsResponse>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void success(GetContentCouponsResponse response, boolean isCache) {

                        // When coupons are offered, the coupon area is shown and the buy label
                        // changes, unless the course is owned, which keeps its "watch" label.
                        if (response.getList().size() > 0) {
                            if (goodsDetail.is_buy() != 1) {
                                buyButton.setText("领券购课");
                            }
                            couponLayout.setVisibility(View.VISIBLE);
                            couponContainer.setVisibility(View.VISIBLE);

                            // Finds the largest coupon value and shows the price after that
                            // discount, divided by 100 with integer division. For example, 19900
                            // minus 5000 gives 14900 and shows 149; 19950 minus 5000 shows 149 as
                            // well, because the remainder is dropped.
                            int maxCoupon = 0;
                            for (int i = 0; i < response.getList().size(); i++) {
                                if (maxCoupon < response.getList().get(i).getCoupon_value())
                                    maxCoupon = response.getList().get(i).getCoupon_value();
                            }
                            couponPriceText.setText("" + (goodsDetail.getGoods_price() - maxCoupon) / 100);

                        } else {
                            if (goodsDetail.is_buy() != 1) {
                                buyButton.setText("立即购课");
                            }
                            couponLayout.setVisibility(View.GONE);
                            couponContainer.setVisibility(View.GONE);
                        }
                        // Logged-in users get their collected coupons marked before display.
                        // Otherwise the offered list is stored and shown as is.
                        if (AccountHelper.isLoggedIn()) {
                            loadUseableCoupons(response.getList());
                        } else {
                            coupons = response.getList();
                            showCouponList(response.getList());
                        }

                    }

                    @Override
                    public void fail(int status, String error) {

                    }
                });
    }

    /**
     * The parameter shadows the coupons field. An offered coupon is marked collected when its id
     * equals the id of any coupon the user holds, and flags are only ever set to true here. The
     * marked list then becomes the field and is redrawn.
     */
    private void loadUseableCoupons(List<GetContentCouponsResponse.CouponInfoDTO> coupons) {
        BaseNetRepository.getInstance().getUseableCoupons(this, "" + goodsDetail.getId(),
                "video", new BaseCallBack<GetUseableCouponsResponse>() {
                    @Override
                    public void success(GetUseableCouponsResponse response, boolean isCache) {
                        useableCoupons = response.getList();
                        for (int i = 0; i < coupons.size(); i++) {
                            for (int j = 0; j < useableCoupons.size(); j++) {
                                if (coupons.get(i).getCoupon_id() == useableCoupons.get(j).getCoupon_id()) {
                                    coupons.get(i).setCollected(true);
                                }
                            }
                        }
                        GoodDetailActivity2.this.coupons = coupons;
                        showCouponList(coupons);
                    }

                    @Override
                    public void fail(int status, String error) {

                    }
                });
    }

    /**
     * Builds a new horizontal adapter and layout manager on every call, replacing the previous
     * list.
     */
    private void showCouponList(List<GetContentCouponsResponse.CouponInfoDTO> coupons) {
        CouponAdapter couponAdapter = new CouponAdapter(this, coupons);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        couponList.setLayoutManager(layoutManager);
        couponList.setAdapter(couponAdapter);
    }

    private void showCouponPopup() {
        // Gives the popup whatever coupons the last load stored, which is null before any coupon
        // response.
        couponPopup = new CouponPopup(this, coupons);
        couponPopup.showAtBottom();
    }

    private void loadCatalogue() {
        BaseNetRepository.getInstance().getCatelogue(this, goodsId, new BaseCallBack<CatelogueResponseModel>() {
            @Override
            public void success(CatelogueResponseModel response, boolean isCache) {
                // A null response returns without clearing. Otherwise the old rows are removed
                // before rendering, so a reload does not duplicate them; a null list leaves the
                // section empty.
                if (response == null)
                    return;
                List<CatelogueResponseModel.CatelogueItemBean> catelogueList = response.getList();
                catalogueContainer.removeAllViews();
                if (catelogueList == null)
                    return;
                renderCatalogue(catelogueList);
            }

            @Override
            public void fail(int status, String error) {

            }
        });
    }

    private void loadDetailHtml(String html) {
        String newHtml = html.replaceAll("(?<!:)//", "https://");

        detailWeb.setHorizontalScrollBarEnabled(false);
        detailWeb.setVerticalScrollBarEnabled(false);
        // Mixed content is always allowed, so http resources inside the description still load,
        // and there is no base URL, so relative links have no origin.
        detailWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        detailWeb.loadDataWithBaseURL(null, AppHelper.normalizeHtmlContent(newHtml), "text/html", "UTF-8",
                null);
    }

    private void loadGoodsDetail() {
        BaseNetRepository.getInstance().getGoodsDetail(this, goodsId, new BaseCallBack<GetGoodsDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(GetGoodsDetailResponse goodsDetail, boolean isCache) {
                // The callback parameter shadows the field, so it is copied into the field first;
                // the rest of the method reads either name for the same object.
                GoodDetailActivity2.this.goodsDetail = goodsDetail;
                titleView.setText(GoodDetailActivity2.this.goodsDetail.getName());
                videoCountText.setText(goodsDetail.getVideo_number() + "节");
                catalogueCountText.setText("共" + goodsDetail.getVideo_number() + "节");
                // An effective-days value of 0 shows the permanent labels; any nonzero value shows
                // the fixed two-year labels.
                validityText.setText(goodsDetail.getEffective_days() == 0 ? "永久观看" : "2年");
                validityHint.setText("·购买后" + (goodsDetail.getEffective_days() == 0 ? "永久有效" : "24个月有效"));
                // The cover picture comes first, followed by the extra pictures. With one cover
                // and two extras, the indicator reads "1/3" through "3/3" as pages are selected.
                List<String> pictures = new ArrayList<>();
                pictures.add(0, goodsDetail.getPicture());
                pictures.addAll(goodsDetail.getGoods_extra_pic());
                imagePager.setAdapter(new BannerAdapter(GoodDetailActivity2.this, pictures));
                imagePager.setCurrentItem(0);
                imagePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        pageIndicator.setText((position + 1) + "/" + pictures.size());
                    }
                });
                // The price is divided by 100 with integer division, so 19950 shows as 199.
                priceText.setText(""+ (GoodDetailActivity2.this.goodsDetail.getGoods_price() / 100));

                String goods_type_name = goodsDetail.getGoods_type_name();
                String goods_name = GoodDetailActivity2.this.goodsDetail.getName();
                // Builds a small HTML snippet with the type name as a coloured tag and the course
                // name beside it, rendered in titleWeb.
                String headHtml = "<body style='vertical-align:middle'>" +
                        "<font style='line-height:20px;font-size:10px;color:#0075FF ;" +
                        "background:#e0eeff;padding-left:4px;padding-right:4px;padding-top:3px;padding-bottom:3px'>" + goods_type_name + "</font>" +
                        " <font style='line-height:20px;font-size:16px;color:#566676;" +
                        "margin-left:10px;font-weight:bold'>" + goods_name + "</font></div>";
                titleWeb.loadDataWithBaseURL(null, AppHelper.normalizeHtmlContent(
                                headHtml), "text/html", "UTF-8",
                        null);
                buyCountText.setText(GoodDetailActivity2.this.goodsDetail.getBuy_number()+"人");
                if (GoodDetailActivity2.this.goodsDetail.is_buy() == 1) {
                    buyButton.setText("立即观看");
                }

                // The "view all" link appears only when there are more than 3 videos, which is the
                // number of catalogue rows renderCatalogue shows inline.
                if (GoodDetailActivity2.this.goodsDetail.getVideo_number() > 3) {
                    viewAllVideosText.setText("查看全部"+ GoodDetailActivity2.this.goodsDetail.getVideo_number()+"节课  >");
                    viewAllVideosText.setVisibility(View.VISIBLE);
                } else {
                    viewAllVideosText.setVisibility(View.GONE);
                }

                // These loads start only now because teachers, coupons and the description need
                // fields of the detail. Their responses arrive independently and each fills its
                // own section.
                loadTeachers();
                loadCatalogue();
                String goodsImgUrl = GoodDetailActivity2.this.goodsDetail.getGoods_detail();
                loadDetailHtml(goodsImgUrl);
                loadComments();
                loadCoupons();
            }

            @Override
            public void fail(int status, String error) {

            }
        });
    }

    /**
     * Horizontal teacher cards showing a circular avatar, the name, and counts of learners and
     * online courses. Tapping a card opens that teacher's page by id.
     */
    public static class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {

        Context context;
        List<GetGoodsTeacherResponse.ListDTO> teachers;

        public TeacherAdapter(Context context, List<GetGoodsTeacherResponse.ListDTO> teachers) {
            this.context = context;
            this.teachers = teachers;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull TeacherViewHolder holder, int i) {

            Glide.with(context).load(UrlUtils.ensureHttps(teachers.get(i).getTeacher_headimg()))
                    .apply(GlideTransforms.circleCrop()).into(holder.avatar);
            holder.nameText.setText(teachers.get(i).getTeacher_real());
            holder.infoText.setText(teachers.get(i).getGoods_buy_num() + "人学过     " + teachers.get(i).getGoods_num() + "门课在线");

            holder.itemView.setOnClickListener((v) -> {
                // The listener captures the bind-time position i, which matches the item because
                // the adapter's list is not changed after construction.
                onTeacherClick(i, v);
            });
        }

        private void onTeacherClick(int i, View v) {
            TeacherActivity.start(context, teachers.get(i).getId());
        }

        @Override
        public int getItemCount() {
            return teachers.size();
        }

        @NonNull
        @Override
        public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_teacher2, viewGroup, false);
            return new TeacherViewHolder(view);
        }

        static class TeacherViewHolder extends RecyclerView.ViewHolder {

            ImageView avatar;

            TextView nameText;
            TextView infoText;

            public TeacherViewHolder(@NonNull View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                nameText = itemView.findViewById(R.id.name);
                infoText = itemView.findViewById(R.id.info);
            }
        }
    }

    /**
     * Coupon chips that show each coupon's value divided by 100 as the discount; a value of 500
     * shows as 5.
     */
    private static class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        Context context;
        List<GetContentCouponsResponse.CouponInfoDTO> coupons;

        public CouponAdapter(Context context, List<GetContentCouponsResponse.CouponInfoDTO> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull CouponViewHolder holder, int i) {
            int value = coupons.get(i).getCoupon_value();
            holder.amountText.setText("立减" + (value / 100));
        }

        @NonNull
        @Override
        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_coupon2, viewGroup,
                    false);
            return new CouponViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        public static class CouponViewHolder extends RecyclerView.ViewHolder {

            TextView amountText;

            public CouponViewHolder(@NonNull View itemView) {
                super(itemView);
                amountText = itemView.findViewById(R.id.amount);
            }
        }
    }

    /**
     * One image per banner page, each URL passed through UrlUtils.ensureHttps before Glide loads
     * it.
     */
    private static class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
        List<String> pictures;
        Context context;

        public BannerAdapter(Context context, List<String> pictures) {
            this.pictures = pictures;
            this.context = context;
        }

        @NonNull
        @Override
        public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image, viewGroup,
                    false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BannerViewHolder bannerViewHolder, int i) {
            Glide.with(context).load(UrlUtils.ensureHttps(pictures.get(i))).into(bannerViewHolder.image);
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }

        private static class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the order dialog, which starts the activities whose results
        // come back here.
        buyPopup.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each back press dismisses one open popup in order: login, then coupon, then order. The
     * activity closes only when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (loginPopup!= null && loginPopup.isShowing()) {
            loginPopup.dismiss();
            return;
        }
        if (couponPopup!= null && couponPopup.isShowing()) {
            couponPopup.dismiss();
            return;
        }
        if (buyPopup!= null && buyPopup.isShowing()) {
            buyPopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail_2;
    }

    @Override
    protected UserType getTitleMode() {
        // The page draws its own title bar, titleBar, which onScrollChanged fades.
        return UserType.NONE;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for events before anything else, and onDestroy unregisters it, including when
        // a missing goods id stops setup early.
        EventBus.getDefault().register(this);
        this.goodsId = getIntent().getIntExtra("goods_id_key", 0);
        // Views are looked up before the goods id check, so the layout is bound even when the page
        // shows only the error toast.
        findView();
        // A missing id shows a toast and returns before listeners and loading, leaving an empty
        // page.
        if (goodsId == 0) {
            ToastUtils.showToast(this, "数据错误", Toast.LENGTH_SHORT);
            return;
        }
        setListener();

        loadGoodsDetail();
    }

    /**
     * Binds every view field. It must run before setListener and before any loader touches a view.
     */
    private void findView() {
        imagePager = findViewById(R.id.image_pager);
        priceText = findViewById(R.id.price);
        buyCountText = findViewById(R.id.buy_count);
        detailWeb = findViewById(R.id.detail_web);
        catalogueContainer = findViewById(R.id.catalogue_list);
        commentContainer = findViewById(R.id.comment_container);
        shareButton2 = findViewById(R.id.share_button2);
        buyButton = findViewById(R.id.buy_button);
        scrollView = findViewById(R.id.scroll);
        pageIndicator = findViewById(R.id.page);
        titleBar = findViewById(R.id.title_bar);
        backButton2 = findViewById(R.id.back_btn2);
        titleContent = findViewById(R.id.title_content);
        titleWeb = findViewById(R.id.title_web);
        backToTopButton = findViewById(R.id.back_to_top);
        teacherList = findViewById(R.id.teacher_list);
        catalogueCountText = findViewById(R.id.catalogue_count);
        viewAllVideosText = findViewById(R.id.view_all_videos);
        commentTitle = findViewById(R.id.comment_title);
        likeRateText = findViewById(R.id.like_rate);
        viewAllCommentsText = findViewById(R.id.view_all_comments);
        couponList = findViewById(R.id.coupon_list);
        videoCountText = findViewById(R.id.video_count);
        tabGroup = findViewById(R.id.tab_group);
        detailTab = findViewById(R.id.detail_tab);
        catalogueTab = findViewById(R.id.catalogue_tab);
        commentTab = findViewById(R.id.comment_tab);
        teacherTab = findViewById(R.id.teacher_tab);
        catalogueSection = findViewById(R.id.catalogue_section);
        commentSection = findViewById(R.id.comment_section);
        teacherSection = findViewById(R.id.teacher_section);
        couponLayout = findViewById(R.id.coupon_layout);
        couponContainer = findViewById(R.id.coupon_container);
        couponPriceText = findViewById(R.id.coupon_price);
        validityText = findViewById(R.id.validity);
        validityHint = findViewById(R.id.validity_hint);

    }

    @SuppressLint("NonConstantResourceId")
    private void setListener() {
        shareButton2.setOnClickListener((v) -> {
            onShareClick(v);
        });
        buyButton.setOnClickListener((v) -> {
            onBuyClick(v);
        });
        // The cast selects the View.OnScrollChangeListener overload for the lambda; this listener
        // drives the title fade, the back-to-top button and tab syncing.
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        backToTopButton.setOnClickListener((v) -> {
            onBackToTopClick(v);
        });
        viewAllVideosText.setOnClickListener((v) -> {
            onCatalogueAllClick(v);
        });
        viewAllCommentsText.setOnClickListener((v) -> {
            onCommentsClick(v);
        });
        // Fires both for user taps and for setChecked calls from onScrollChanged; currentTab tells
        // the two apart.
        tabGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            onTabChecked(radioGroup, i);
        });
        backButton2.setOnClickListener((v) -> {
            onBackClick(v);
        });
        couponLayout.setOnClickListener((v) -> {
            onCouponClick(v);
        });

    }

    @Override
    protected void refreshData(boolean refreshAll) {
    }

    /**
     * Both events reload the whole detail and re-run every section loader, delivered on the main
     * thread; the catalogue and comment loaders clear their old rows first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(RefreshEvent event) {
        loadGoodsDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(PaySuccessEvent event) {
        loadGoodsDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The order dialog is released only if it is still showing when the activity is destroyed.
        if (buyPopup != null && buyPopup.isShowing()) {
            buyPopup.release();
        }
    }




    /**
     * Checks with the server whether the course is elite. Elite courses open a web page with the
     * given title. Other courses start this activity with the id under the key that onCreate
     * reads. On failure, nothing opens.
     */
    public static void launch(Context context, int goodId, String title) {
        BaseNetRepository.getInstance().checkElite(context, goodId, new BaseCallBack<CheckEliteResponse>() {
            @Override
            public void success(CheckEliteResponse response, boolean isCache) {
                if (response.is_elite() == 1) {
                    NavigationUtils.openWebview(context, "https://m.edu.example/goods/"+goodId+"/", title);
                } else {
                    Intent intent = new Intent(context, GoodDetailActivity2.class);
                    intent.putExtra("goods_id_key", goodId);
                    context.startActivity(intent);
                }
            }

            @Override
            public void fail(int status, String error) {

            }
        });

    }
}
