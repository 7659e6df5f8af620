/*
 * Shows a teacher's detail screen: a header with the teacher's photo, name, territory and a
 * collapsible intro, a paged list of student comments, and an apply button. onCreate binds the
 * views, installs the refresh and scroll listeners, builds the header from the intent extras and
 * calls loadDetail. Each response comes back through onRequestFinished, which caches it by page
 * number in pageCache and passes it to fillDetail. The fields pageNum, netLoaded and isLastPage
 * are shared by the scroll listener, the request callbacks and reloadFirstPage. initHeader must
 * run before loadDetail, because it sets teacherItem, classId and serviceId, which the request
 * reads.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.OneToOneDetailApplyReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.OneToOneDetailReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneDetailApplyRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneDetailItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneDetailRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneItemRespModel;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.bumptech.glide.Glide;

import app.course.StudentCommentAdapter;
import app.course.db.OneToOneDetailDbAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.BasePopupWindow;

import app.ui.ViewUtils;

import app.codec.SettingsStore;

import app.images.NavigationUtils;
import mode.UserType;

public class OneToOneDetailAty extends BaseActivity {
    /**
     * Keyed by the page number string sent in the request. A cached (database) response is shown
     * only when its page has no entry yet, while a network response always replaces the entry and
     * is shown.
     */
    private final Map<String, OneToOneDetailRespModel> pageCache = new HashMap<>();

    @BindView(R.id.apply_txt)
    @SuppressLint("NonConstantResourceId")
    TextView applyTxt;
    @BindView(R.id.list_view)
    @SuppressLint("NonConstantResourceId")
    ListView listView;
    @BindView(R.id.refresh_list_view)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    /**
     * These header views are looked up in the inflated one_to_one_head layout by initHeader, not
     * bound by ButterKnife, so they are null until initHeader runs.
     */
    ImageView headImg;
    TextView territoryTxt;
    TextView tchNameTxt;
    TextView introTxt;

    /**
     * applyState holds the codes "0" to "3" that updateApplyButton and onClick switch on.
     */
    private String applyState, intro;
    private OneToOneItemRespModel teacherItem;//教师信息
    /**
     * 1 means the next toggleIntro shows the collapsed text; 2 means the intro is collapsed and
     * the next toggle expands it.
     */
    private int introState = 1;
    /**
     * One-based page number that loadDetail sends; the scroll listener increments it and
     * reloadFirstPage resets it to 1.
     */
    private int pageNum = 1;
    private String classId, serviceId;
    private StudentCommentAdapter adapter;
    /**
     * netLoaded gates paging in the scroll listener: loadDetail clears it, and a network result
     * sets it again.
     */
    private boolean netLoaded, dbLoaded;
    private String displayedIntro = "";

    @Override
    protected void refreshData(final boolean hasTitle) {
        // Refreshing this screen just closes it.
        finish();
    }

    /**
     * Single-button notice shown after a successful apply request. It is anchored centered on
     * shopCarButton from the base class, with its close button hidden.
     */
    private void showTipDialog() {
        BasePopupWindow basePopupWindow = new BasePopupWindow(this);
        basePopupWindow.setContent(getString(R.string.apply_tips));
        basePopupWindow.setButtons("", "我知道了");
        basePopupWindow.setClickListener((which, hasTx) -> {
            if (!hasTx) {
                // When the callback reports hasTx as false, OneToOneAty is flagged to reset itself
                // on its next resume.
                OneToOneAty.resetOnResume = true;
            }
        });
        basePopupWindow.getCloseButton().setVisibility(View.GONE);
        basePopupWindow.setTouchInterceptEnabled(false);
        basePopupWindow.showAtLocation(shopCarButton, Gravity.CENTER, 0, 0);
    }

    /**
     * 介绍伸缩
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void toggleIntro() {
        // Clearing the text first drops the previous span and its click handler before the new one
        // is built.
        introTxt.setText("");
        Drawable drawable = null;
        if (introState == 2) {
            drawable = getResources().getDrawable(R.drawable.ketool_arrowgoup);
            introState = 1;
            displayedIntro = intro;
            // The very large line limit effectively lifts any cap, so the full intro is shown.
            introTxt.setMaxLines(10000);
        } else if (introState == 1) {
            drawable = getResources().getDrawable(R.drawable.ketool_arrowgobottom);
            introState = 2;
            // Collapsed text is the first 100 characters plus "...". fillDetail calls this only
            // when the intro has at least 100 characters, so substring cannot run past the end.
            displayedIntro = intro.substring(0, 100);
            displayedIntro += "...";
        }
        final String content = displayedIntro;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        // The extra "s" is a one-character placeholder that the arrow image replaces. Both spans
        // cover exactly that character; for a 103-character content, that is the range [103, 104).
        SpannableString span = new SpannableString(content + "s");
        //设置drawable
        span.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                content.length(), content.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the arrow re-enters toggleIntro, which flips between the expanded and
                // collapsed states.
                toggleIntro();
            }

        };
        span.setSpan(clickableSpan, content.length(), content.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        introTxt.setText(span);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        introTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Intros under 100 characters are set as plain text. Longer ones go through toggleIntro, and
     * because onRequestFinished resets introState to 1 first, they start collapsed.
     */
    private void fillDetail(OneToOneDetailReqModel model, OneToOneDetailRespModel respModel2) {
        intro = respModel2.getTchIntro();
        if (intro.length() < 100) {
            introTxt.setText(intro);
        } else {
            toggleIntro();
        }

        List<OneToOneDetailItemRespModel> list = respModel2.getList();
        if (list != null) {
            // The first non-null list creates the adapter. Later pages append to it, and a page-1
            // response, such as after pull-to-refresh, clears the old rows first.
            if (adapter == null) {
                adapter = new StudentCommentAdapter(this);
                adapter.setPageItems(model, list);
                listView.setAdapter(adapter);
            } else {
                if (Integer.parseInt(model.getPageNum()) == 1) {
                    adapter.clearItems();
                }
                adapter.setPageItems(model, list);
                adapter.notifyDataSetChanged();
            }
        }
        // A row count that is a multiple of 10 is taken to mean more pages may follow. For
        // example, 20 rows keeps paging on, while 23 rows marks the last page. An empty page or no
        // adapter also marks the last page.
        if (adapter != null && adapter.getCount() > 0 && (list == null || !list.isEmpty()))
            isLastPage = adapter.getCount() % 10 != 0;
        else
            isLastPage = true;
    }


    /**
     * Read by the scroll listener to stop requesting further pages.
     */
    boolean isLastPage = false;


    private void initHeader() {
        // The header is added here, before fillDetail sets any adapter on the list.
        View masterView = View.inflate(this, R.layout.one_to_one_head, null);
        headImg = ViewUtils.getCachedView(masterView, R.id.head_img);
        tchNameTxt = ViewUtils.getCachedView(masterView, R.id.tch_name_txt);
        territoryTxt = ViewUtils.getCachedView(masterView, R.id.territory_txt);
        introTxt = ViewUtils.getCachedView(masterView, R.id.intro_txt);
        listView.addHeaderView(masterView);

        // The extras "onetooneModel", "classId" and "serviceId" come from the launching screen;
        // teacherItem is dereferenced right away.
        teacherItem = (OneToOneItemRespModel) getIntent().getSerializableExtra("onetooneModel");
        classId = getIntent().getStringExtra("classId");
        serviceId = getIntent().getStringExtra("serviceId");
        // Loads the round head image; if that load fails, Glide falls back to the local path that
        // NavigationUtils builds from the same image value.
        Glide.with(this).load(teacherItem.getTchHeadImg())
                .apply(HomePageAty.optionsCircle)
                .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, teacherItem.getTchHeadImg())))
                .into(headImg);
        tchNameTxt.setText(teacherItem.getTchName());
        territoryTxt.setText(teacherItem.getTerritory());
        applyState = teacherItem.getApplyState();
        updateApplyButton(applyState);
    }

    /**
     * 刷新数据
     */
    private void reloadFirstPage() {
        // Clearing the cache lets the next page-1 response be shown even if it comes from the
        // database.
        pageNum = 1;
        pageCache.clear();
        loadDetail();
    }

    /**
     * 申请
     */
    private void submitApply() {
        // Builds the apply request from the same class, service and teacher ids, plus the
        // teacher's parents value and the stored "uids". No database access is attached, so only
        // the network answers it.
        OneToOneDetailApplyReqModel applyReqModel = new OneToOneDetailApplyReqModel();
        applyReqModel.setClassId(classId);
        applyReqModel.setServiceId(serviceId);
        applyReqModel.setTchId(teacherItem.getTchId());
        applyReqModel.setTchparents(teacherItem.getTchParents());
        applyReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.one_detail_apply), applyReqModel),
                ResponseParser.create(OneToOneDetailApplyRespModel.class, null));
    }


    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(requestId, requestModel, responseModel, isCache);
        // The spinner stops for any finished request, including apply requests.
        refreshListView.setRefreshing(false);
        if (requestModel instanceof OneToOneDetailReqModel) {
            // Reset so that fillDetail's toggleIntro shows a long intro collapsed again.
            introState = 1;
            OneToOneDetailReqModel reqModel = (OneToOneDetailReqModel) requestModel;
            // A network response re-enables scroll paging even before onAccessResult reports it.
            if (!isCache) netLoaded = true;
            if (pageCache.get(reqModel.getPageNum()) == null) {
                OneToOneDetailRespModel respModel = (OneToOneDetailRespModel) responseModel;
                pageCache.put(reqModel.getPageNum(), respModel);
                fillDetail(reqModel, respModel);
            } else if (!isCache) {
                OneToOneDetailRespModel respModel = (OneToOneDetailRespModel) responseModel;
                pageCache.put(reqModel.getPageNum(), respModel);
                fillDetail(reqModel, respModel);
            }
        } else if (requestModel instanceof OneToOneDetailApplyReqModel) {
            // After applying, the state moves to "2", which shows the apply_op label and makes the
            // next click open the ticket page.
            showTipDialog();
            applyState = "2";
            updateApplyButton(applyState);
        }
    }

    /**
     * Codes "0" and "2" show an enabled orange button, "1" shows a disabled gray one, and "3"
     * hides it. Any other value leaves the button as it was.
     */
    public void updateApplyButton(String applyState) {
        switch (applyState) {
            case "0":
                applyTxt.setVisibility(View.VISIBLE);
                applyTxt.setEnabled(true);
                applyTxt.setBackgroundResource(R.drawable.orange_corner_selector);
                applyTxt.setText(getString(R.string.apply_now));
                applyTxt.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case "1":
                applyTxt.setVisibility(View.VISIBLE);
                applyTxt.setEnabled(false);
                applyTxt.setBackgroundResource(R.drawable.gray_corner_selector);
                applyTxt.setText(getString(R.string.apply_ok));
                applyTxt.setTextColor(ContextCompat.getColor(this, R.color.colorBlack26));
                break;
            case "3":
                applyTxt.setVisibility(View.GONE);
                break;
            case "2":
                applyTxt.setVisibility(View.VISIBLE);
                applyTxt.setEnabled(true);
                applyTxt.setBackgroundResource(R.drawable.orange_corner_selector);
                applyTxt.setText(getString(R.string.apply_op));
                applyTxt.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
    }

    public void loadDetail() {
        // Both flags are cleared so that the scroll listener cannot request another page until the
        // network answers this one.
        netLoaded = false;
        dbLoaded = false;
        setRequestEnabled(true);
        OneToOneDetailReqModel model = new OneToOneDetailReqModel();
        model.setClassId(classId);//班级ID
        model.setServiceId(serviceId);
        model.setTchId(teacherItem.getTchId());//教师ID
        model.setPageNum(String.valueOf(pageNum));
        // The detail request sends an empty parents value, unlike submitApply, which sends the
        // teacher's.
        model.setTchparents("");
        model.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // Passing OneToOneDetailDbAccess lets the response also arrive from the database, with
        // isCache set in onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.ketool_getoneToone_detail), model),
                ResponseParser.create(OneToOneDetailRespModel.class, new OneToOneDetailDbAccess()));
    }

    /**
     * Tracks the network and database access results of the detail request. Once both have arrived
     * and the list already has rows, pageNum is decremented.
     */
    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(requestId, requestModel, accessResult);
        if (requestModel instanceof OneToOneDetailReqModel) {
            if (accessResult instanceof NetAccessResult) {
                netLoaded = true;
                // The refresh spinner stops as soon as the network part answers.
                refreshListView.setRefreshing(false);
            }
            if (accessResult instanceof DBAccessResult) {
                dbLoaded = true;
            }
            if (netLoaded && dbLoaded) {
                if (adapter != null && adapter.getCount() > 0) {
                    pageNum--;
                }
            }
        }
    }

    /**
     * State "0" sends the apply request, and state "2" opens the teacher's enter-ticket URL in a
     * web view. States "1" and "3" do nothing.
     */
    @OnClick(R.id.apply_txt)
    public void onClick(View view) {
        if (view.getId() == R.id.apply_txt) {
            if (TextUtils.equals(applyState, "0")) {
                submitApply();
            } else {
                if (TextUtils.equals(applyState, "2")) {
                    NavigationUtils.openWebview(this, teacherItem.getEnterTicketUrl(), getString(R.string.apply_trial_title));
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before listeners use them, and initHeader fills
        // teacherItem and the ids before loadDetail reads them.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("教师详情");
        // Pull-to-refresh restarts at page 1 and empties the page cache.
        refreshListView.setOnRefreshListener(this::reloadFirstPage);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header view counts in totalItemCount, so this fires when the last row is
                // visible. Such a scroll callback requests the next page unless isLastPage is
                // set or the previous network result has not arrived yet.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {

                    if (!isLastPage && netLoaded) {
                        // Advances to the next page before loadDetail reads pageNum.
                        int i = pageNum + 1;
                        pageNum = i;
                        loadDetail();
                    }

                }
            }
        });
        initHeader();
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.one_to_one_details_aty;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

}
