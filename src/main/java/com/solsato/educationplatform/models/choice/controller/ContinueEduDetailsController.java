/*
 * Drives a course details screen in one of two modes, fixed in the constructor from
 * activity.extraSix. When it equals "1", the screen is locked to portrait, shows a header with
 * title, year, credit and a partly coloured intro, and builds two tabs: a PDF fragment and web
 * details. Otherwise it builds three tabs: chapter list, web details and about. Once attached to
 * the window, it requests declaration tips and a next-step hint, and onRequestFinished handles the
 * replies. Tip popups open one after another, a confirmed tip sends a declaration request, the
 * result popup is followed by a fresh next-step request, and tapping the next-step icon fetches
 * product info and opens a new ChoiceFragmentAty for it.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.DeclareInfoReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.DeclareReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.LearnInfoReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.NextLearnReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.DeclareRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.DeclareTipItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.DeclareTipRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.NextDeclareRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseAboutFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.bumptech.glide.Glide;

import app.naming.PayCodes;
import request.RequestBuilder2;
import request.ResponseParser;
import app.dialog.BasePopupWindow;
import app.codec.SettingsStore;
import app.images.NavigationUtils;

public class ContinueEduDetailsController extends CourseDetailsFragmentAtyController {
    /**
     * Created on the first initFragments call in the three-tab mode and reused afterwards, so the
     * same instance stays in the tab list.
     */
    private CourseAboutFragment aboutFragment;
    /**
     * PDF tab used only in the two-tab mode; a new Bundle is set on it each time initFragments
     * runs.
     */
    private PdfFragment pdfFragment2;
    /**
     * Latest declaration tip response, set in onRequestFinished before the first popup opens;
     * showDeclareTip and showNextTip read it by position from the popup callbacks.
     */
    private DeclareTipRespModel declareTipResp;

    public ContinueEduDetailsController(ChoiceFragmentAty activity) {
        super(activity);
        // Mode flag read by setupViews, initFragments, onAttachedToWindow and recordCourseIndex;
        // any value other than "1", null included, selects the three-tab mode.
        this.orientationLocked = TextUtils.equals(activity.extraSix,"1");
    }

    //产品接口
    private void requestLearnInfo(String goodsid) {
        // Only queues the request; the reply returns through onRequestFinished as a
        // LearnInfoReqModel and opens the details screen for that product.
        LearnInfoReqModel reqModel = new LearnInfoReqModel();
        reqModel.setGoodsId(goodsid);
        // The endpoint is the application base URL joined with a path from string resources, the
        // same pattern every request in this class uses.
        RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.learn_info), reqModel);
        // No cache handler is passed here, unlike the fund test list request.
        ResponseParser responseParser = ResponseParser.create(CourseProductRespModel.class, null);
        activity.addPendingRequest(requestBuilder, responseParser);
    }

    //下一步学习提示
    private void requestNextLearn() {
        // No fields are set on this request model; the reply is shown by showNextMsgView.
        NextLearnReqModel reqModel = new NextLearnReqModel();
        RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.next_learn_info), reqModel);
        ResponseParser responseParser = ResponseParser.create(NextDeclareRespModel.class, null);
        activity.addPendingRequest(requestBuilder, responseParser);
    }

    private void setupViews() {
        if (this.orientationLocked){
            // Two titles, in the same order as the PDF and web details fragments added in
            // initFragments.
            this.tabTitles = new String[]{"资料", "测试"};
            // Loads the cover from extraTwo into the player background; if that load fails, Glide
            // falls back to a local image path built from the same value.
            Glide.with(activity).load(activity.extraTwo).apply(HomePageAty.optionsBanner).error(Glide.with(activity)
                    .load(NavigationUtils.getLocalImagePath(activity,activity.extraTwo)))
                .into(activity.mPlayerBgImg);
            activity.mRequiredLayout.setVisibility(View.VISIBLE);
            activity.mRequiredBack.setOnClickListener(this::onBackClicked);
            activity.mRequiredTitle.setText(activity.extraOne);
            activity.mRequiredYear.setText(activity.extraEight);
            // The credit line stays empty when extraSeven is empty; otherwise the count is joined
            // with fixed text and the configured credit name.
            activity.mRequiredCredit.setText(TextUtils.isEmpty(activity.extraSeven)?"":(activity.extraSeven+"个必修"+ SettingsStore.getCreditName(activity)));
            SpannableString spannableString = new SpannableString(
                TextUtils.isEmpty(activity.extraNine)?(activity.getString(R.string.required_msg)+SettingsStore.getCreditName(activity)):activity.extraNine);
            // Colours the "≥" sign and the two characters after it, and the bounds check skips the
            // span when the sign is missing or too near the end. For example, in text of length 10
            // with "≥" at index 6, indices 6 to 8 are coloured; at index 8, 8+3=11 exceeds 10 and
            // nothing is coloured.
            int first = spannableString.toString().indexOf("≥");
            if (first >= 0 && first + 3 <= spannableString.length()) {
                spannableString.setSpan( new ForegroundColorSpan(Color.parseColor("#FF7D01")),
                    first, first + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            activity.mRequiredIntro.setText(spannableString);
            // Portrait is forced only in this mode.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            // Three titles, in the same order as the chapter list, web details and about fragments
            // added in initFragments.
            this.tabTitles = new String[]{"目录", "测试", "相关"};
        }
    }

    /**
     * Runs on each popup button click; only a type "0" tip with once false sends the declaration
     * request, and every other case does nothing here.
     */
    private void handleDeclareAction(DeclareTipItemRespModel item, int position, boolean once) {
        if (TextUtils.equals(item.getType(), "0") && !once) requestDeclare();
    }

    /**
     * Chains the second tip: when the popup at position 0 closes and the list has more than one
     * entry, the tip at index 1 opens after 200 ms. Closing that second popup does not chain
     * again, because its position is 1, so entries past index 1 are never shown.
     */
    private void showNextTip(int position) {
        if (this.declareTipResp.getList().size() > 1 && position == 0) {
            handler.postDelayed(this::showSecondDeclareTip, 200);
        }
    }

    //立即申报
    private void requestDeclare() {
        // Type is set to the fixed value "1"; onRequestFinished shows the reply in a result popup
        // and then asks for the next step.
        DeclareReqModel reqModel = new DeclareReqModel();
        reqModel.setType("1");
        RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.child_declare), reqModel);
        ResponseParser responseParser = ResponseParser.create(DeclareRespModel.class, null);
        activity.addPendingRequest(requestBuilder, responseParser);
    }

    //申报提示
    private void requestDeclareInfo() {
        DeclareInfoReqModel reqModel = new DeclareInfoReqModel();
        // Tips are fetched for the current item id.
        reqModel.setItemId(activity.itemId);
        RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.declare_info), reqModel);
        ResponseParser responseParser = ResponseParser.create(DeclareTipRespModel.class, null);
        activity.addPendingRequest(requestBuilder, responseParser);
    }

    private void showNextMsgView(NextDeclareRespModel item) {
        // A next-step row is added only when both the message and the goods id are non-empty;
        // otherwise the tab bar is left as it is.
        if (!TextUtils.isEmpty(item.getNextMsg()) && !TextUtils.isEmpty(item.getGoodsId())) {
            // Inflated with the tab bar as parent for layout params but not attached, so the
            // addView call below chooses the position.
            View nextView = LayoutInflater.from(activity).inflate(R.layout.item_next_msg,
                    activity.mModuleTabsLyt, false);
            ((TextView) nextView.findViewById(R.id.tv_next_msg)).setText(item.getNextMsg());
            nextView.findViewById(R.id.iv_next_icon).setOnClickListener(v -> onNextClicked(item, v));
            // Inserted before the last child, so the bar's existing last view stays at the end;
            // with three children, the row goes in at index 2.
            activity.mModuleTabsLyt.addView(nextView, activity.mModuleTabsLyt.getChildCount() - 1);
        }
    }

    //依据后端数据显示申报提示弹窗
    private void showDeclareTip(int position) {
        // position is 0 for the first tip and 1 for the chained second one.
        DeclareTipItemRespModel item = this.declareTipResp.getList().get(position);
        BasePopupWindow basePopupWindow = new BasePopupWindow(activity);
        // The tip type picks the layout: type "0" gets two buttons and no title, types "1" and "2"
        // get a title and a single button, and any other type keeps the popup's defaults.
        if(TextUtils.equals(item.getType(), "0")) basePopupWindow.setButtons("暂不申报", "立即申报");
        else if(TextUtils.equals(item.getType(), "1")) {
            basePopupWindow.setTitle("证书过期复效提示");
            basePopupWindow.setButtons("", "知道了");
        }else if(TextUtils.equals(item.getType(), "2")){
            basePopupWindow.setTitle(SettingsStore.getCreditName(activity)+"申报说明");
            basePopupWindow.setButtons("", "知道了");
        }
        // The message may hold HTML links; LinkMovementMethod on the content view makes them
        // clickable.
        basePopupWindow.setContent(basePopupWindow.parseHtmlLinks(item.getMsg()));
        basePopupWindow.getContentText().setMovementMethod(LinkMovementMethod.getInstance());
        // Clicks go to handleDeclareAction and dismissal to showNextTip; this is how a confirmed
        // type "0" tip triggers the declaration and how the second tip appears.
        basePopupWindow.setClickListener((pos, once) -> handleDeclareAction(item, pos, once));
        basePopupWindow.setDismissListener(() -> showNextTip(position));
        // Centred over the whole window by anchoring on the decor view.
        basePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel model, ResponseModel result, boolean isCache) {
        // Base handling runs first for every reply; the branches below only add behaviour for the
        // request types this controller sends.
        super.onRequestFinished(taskId, model, result, isCache);
        if (model instanceof DeclareReqModel) {
            DeclareRespModel resp = (DeclareRespModel) result;
            BasePopupWindow basePopupWindow = new BasePopupWindow(activity);
            // The result popup has a single close button and no click listener of its own.
            basePopupWindow.setTouchInterceptEnabled(true);
            basePopupWindow.setAutoCloseOnDismiss(true);
            basePopupWindow.setTitle("申报结果");
            basePopupWindow.setButtons("", "关闭");
            basePopupWindow.setContent(basePopupWindow.parseHtmlLinks(resp.getMsg()));
            basePopupWindow.getContentText().setMovementMethod(LinkMovementMethod.getInstance());
            basePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            //下一步课程
            requestNextLearn();
        } else if (model instanceof LearnInfoReqModel) {
            CourseProductRespModel resp = (CourseProductRespModel) result;
            // Only the first product is used, and the list is expected to hold at least one entry.
            CourseProductItemRespModel productInfo = resp.getList().get(0);
            // Opens a new instance of the same details activity for the next product, passing each
            // product field under a key name taken from string resources.
            Intent intent = new Intent(activity, ChoiceFragmentAty.class);
            intent.putExtra(activity.getString(R.string.Parents), productInfo.getParents());
            intent.putExtra(activity.getString(R.string.itemId), productInfo.getItemId());
            intent.putExtra(activity.getString(R.string.itemType), productInfo.getItemType());
            intent.putExtra(activity.getString(R.string.structure), productInfo.getStructure());
            intent.putExtra(activity.getString(R.string.homeWorkUrl), productInfo.getHomeworkUrl());
            intent.putExtra(activity.getString(R.string.courseName), productInfo.getTitle());
            intent.putExtra(activity.getString(R.string.is_serial), productInfo.getSerialTag());
            intent.putExtra(activity.getString(R.string.bigImgUrl), productInfo.getBigImgUrl());
            intent.putExtra(activity.getString(R.string.mediaType), productInfo.getMediaType());
            intent.putExtra(activity.getString(R.string.region), productInfo.getRegion());
            intent.putExtra(activity.getString(R.string.deleteKey), productInfo.getDeleteKey());
            intent.putExtra(activity.getString(R.string.shareUrl), productInfo.getShareUrl());
            intent.putExtra(activity.getString(R.string.undergrad_pay), productInfo.getHasRegisterGrade());
            intent.putExtra(activity.getString(R.string.isRequired), productInfo.isRequired());
            intent.putExtra(activity.getString(R.string.requiredCredit), productInfo.getCredit());
            intent.putExtra(activity.getString(R.string.requiredYear), productInfo.getRequiredYear());
            intent.putExtra(activity.getString(R.string.requiredMsg), productInfo.getRequiredMsg());
            intent.putExtra(activity.getString(R.string.pdfUrl), productInfo.getPdfUrl());
            intent.putExtra(activity.getString(R.string.pdf_MD5Digest), productInfo.getPdfMD5Digest());
            intent.putExtra(activity.getString(R.string.pdf_length), productInfo.getPdfLength());
            activity.startActivity(intent);
        } else if (model instanceof NextLearnReqModel) {
            NextDeclareRespModel declareResp= (NextDeclareRespModel) result;
            this.showNextMsgView(declareResp);
        } else if (model instanceof DeclareInfoReqModel) {
            // Stored even when the list is empty; popups open only for a non-null, non-empty list,
            // starting at index 0.
            this.declareTipResp = (DeclareTipRespModel) result;
            if (this.declareTipResp.getList() != null && !this.declareTipResp.getList().isEmpty()) {
                this.showDeclareTip(0);
            }
        }
    }

    @Override
    protected void initComponents() {
        // Views and tabTitles are set before the base initialisation runs, so the titles for the
        // chosen mode are already in place.
        setupViews();
        super.initComponents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void initFragments() {
        // Fragments are added in the same order as the titles set in setupViews for each mode.
        if (orientationLocked){
            if (pdfFragment2 == null) pdfFragment2 = new PdfFragment();
            Bundle pdfBundle = new Bundle();
            // Tells the PDF fragment whether extraThree is null or empty.
            pdfBundle.putBoolean("pdf_null_key", TextUtils.isEmpty(activity.extraThree));
            pdfFragment2.setArguments(pdfBundle);
            fragments.add(pdfFragment2);
            // Instances are reused, but a new Bundle is set each time, so the web fragment gets
            // the current subtitle and region.
            if (detailsWebFragment == null) detailsWebFragment = new CourseDetailsWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("web_key", activity.courseSubtitle);
            bundle.putString(activity.getString(R.string.region), activity.courseParam);
            detailsWebFragment.setArguments(bundle);
            fragments.add(detailsWebFragment);
        }else {
            if (chapterListFragment == null) chapterListFragment = new CourseChapterListFragment();
            // This controller is registered to receive video selections from the chapter list.
            chapterListFragment.setVideoSelectListener(this);
            fragments.add(chapterListFragment);
            if (detailsWebFragment == null) detailsWebFragment = new CourseDetailsWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("web_key", activity.courseSubtitle);
            bundle.putString(activity.getString(R.string.region), activity.courseParam);
            detailsWebFragment.setArguments(bundle);
            fragments.add(detailsWebFragment);
            if (aboutFragment == null) aboutFragment = new CourseAboutFragment();
            fragments.add(aboutFragment);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // In portrait-locked mode, only the player height is updated and the base handling is
        // skipped; both modes then request the tips and the next-step hint.
        if (orientationLocked)
            updatePlayerHeight();
        else super.onAttachedToWindow();
        //申报提示
        requestDeclareInfo();
        //下一步课程
        requestNextLearn();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //courseKind 为 "2" 时把 "15_" 换成 "4_"
        if (PayCodes.isType15(activity.parents) && activity.courseKind.equals("2")) {
            // Runs after super.onCreate, so the base sees the unchanged parents, and it expects
            // courseKind to be non-null. replace swaps every occurrence; for example, "15_a_15_b"
            // becomes "4_a_4_b".
            activity.parents = activity.parents.replace("15_", "4_");
        }
    }

    @Override
    protected void recordCourseIndex() {
        // The course index is recorded only in the three-tab mode.
        if (!orientationLocked) super.recordCourseIndex();
    }

    private void onBackClicked(View view) {
        // The back button in the portrait-locked header closes the activity.
        activity.finish();
    }

    private void onNextClicked(NextDeclareRespModel item, View view) {
        // Fetches product info for the suggested goods id; the new screen opens from
        // onRequestFinished.
        requestLearnInfo(item.getGoodsId());
    }

    private void showSecondDeclareTip() {
        // Index 1 exists here, because showNextTip posts this only when the list has more than one
        // entry.
        showDeclareTip(1);
    }
}
