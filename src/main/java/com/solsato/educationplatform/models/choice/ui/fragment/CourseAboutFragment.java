/*
 * Shows a pull-to-refresh list of courses related to the course chosen in the hosting
 * ChoiceFragmentAty, and opens a detail screen when an entry is tapped. onCreate, the swipe
 * gesture and the retry button all go through loadCourseAbout. That method stores the query
 * parameters and sends one request whose parser also carries a database access, so answers can
 * arrive both from the cache and from the network. onRequestFinished passes accepted responses to
 * showCourses, which fills a lazily created adapter and toggles the failure layout. Separately,
 * onAccessResult records when the cache and network sides have finished, stops the spinner, and
 * shows a network error state once both are done with nothing listed.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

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
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAboutItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAboutRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import app.codec.SettingsStore;
import app.course.CourseAboutAdapter;
import app.course.db.CourseAboutDbAccess;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import app.naming.PayCodes;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;

import java.util.List;

public class CourseAboutFragment extends BaseFragment {

    @BindView(R.id.refresh_list_view)
    @SuppressLint("NonConstantResourceId") SwipeRefreshLayout refreshListView;

    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId") ListView lv_list;

    @BindView(R.id.failed_lyt)
    @SuppressLint("NonConstantResourceId") View failedLyt;

    @BindView(R.id.tv_empty_hint)
    @SuppressLint("NonConstantResourceId") TextView emptyTv;

    /**
     * Created on the first non-null list in showCourses and reused after that. The click handler
     * and the empty checks read it, so it stays null until then.
     */
    private CourseAboutAdapter adapter;

    /**
     * Item from the last tap; it is overwritten on every click and read only within
     * onCourseItemClick.
     */
    private CourseAboutItemRespModel selectedItem;

    /**
     * Host activity, cast in onCreate. The first load reads its query fields, and the click
     * handler uses it for toasts and navigation.
     */
    private ChoiceFragmentAty activity;
    /**
     * Query parameters of the latest loadCourseAbout call, kept so the swipe refresh and the retry
     * button can repeat the same request.
     */
    private String parents;
    private String itemType;//项目类型
    private String itemId;
    private String region;

    // 缓存读取完成
    private boolean dbLoaded;
    // 网络读取完成
    private boolean networkLoaded;

    /**
     * First response accepted by onRequestFinished. Once it is non-null, later cache responses are
     * ignored. It is not reset when loadCourseAbout runs again.
     */
    private CourseAboutRespModel aboutModel;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_course_about;
    }

    @Override
    protected void initViews(View dynamicLyt) {
        // Views must be bound before the listeners below are attached, because this bind call is
        // what fills those fields.
        ButterKnife.bind(this, dynamicLyt);
        refreshListView.setOnRefreshListener(this::refreshCourses);
        lv_list.setOnItemClickListener(this::onCourseItemClick);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }


    private void showCourses(CourseAboutRespModel model) {
        // A null list leaves the adapter and its current rows untouched; a non-null list, even an
        // empty one, replaces them.
        List<CourseAboutItemRespModel> dataList = model.getList();
        if (dataList != null) {
            if (adapter == null) {
                // The adapter is attached to the ListView only here, on the first data; later
                // lists reuse it and only notify.
                adapter = new CourseAboutAdapter(getActivity());
                adapter.addItems(dataList);
                lv_list.setAdapter(adapter);
            } else {
                adapter.clearItems();
                adapter.addItems(dataList);
                adapter.notifyDataSetChanged();
            }
        }
        // Stops the spinner whatever the response held, including a null list.
        refreshListView.setRefreshing(false);

        // Chooses the empty state from what the adapter holds, not from this response, so earlier
        // rows keep the list visible.
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // 数据为空时给出提示信息
            if (dataList == null || dataList.isEmpty()) {
                // Reaching this toast means old rows remain on screen while the new response
                // brought none, for example a null list after an earlier non-empty one.
                ToastUtils.showToast(getActivity(), getString(R.string.alter_list_no_update), Toast.LENGTH_SHORT);
            }
        } else {
            // Reached when no adapter exists yet (every response so far had a null list) or when
            // the adapter reports no rows.
            failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(failedLyt,"no_date");
            emptyTv.setText(getString(R.string.alter_get_list_empty));
        }
    }

    private void refreshCourses() {
        // Skips the reload once the fragment is detached, because loadCourseAbout calls getString
        // and reads the activity.
        if (this.isAdded()) {
            loadCourseAbout(parents, itemType, itemId, region);
        }
    }

    private void onCourseItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item ends the click without navigating.
        selectedItem = (CourseAboutItemRespModel) adapter.getItem(position);
        if (selectedItem == null) return;
        // When PayCodes.validate accepts the item's parents with structure "3_1" and its product
        // type, only a fixed toast is shown and no detail screen opens.
        if (PayCodes.validate(selectedItem.getParents(), "3_1", selectedItem.getRelateProductType())) {
            ToastUtils.showToast(activity, "即将上线，敬请期待", Toast.LENGTH_SHORT);
            return;
        }
        // Copies the item into the shape NavigationUtils.jumpToDetail takes. praiseCount becomes
        // likeCount, groupName becomes serialName, and the structure is set to "3_1" rather than
        // copied.
        RecommendListRespModel model = new RecommendListRespModel();
        model.setParents(selectedItem.getParents());
        model.setItemId(selectedItem.getItemId());
        model.setItemType(selectedItem.getItemType());
        model.setImgUrl(selectedItem.getImgUrl());
        model.setDetailUrl(selectedItem.getDetailUrl());
        model.setDiscountImgUrl(selectedItem.getDiscountImgUrl());
        model.setBuy(selectedItem.isBuy());
        model.setLikeCount(selectedItem.getPraiseCount());
        model.setMediaType(selectedItem.getMediaType());
        model.setOriginalPrice(selectedItem.getOriginalPrice());
        model.setPrice(selectedItem.getPrice());
        model.setRelateProductType(selectedItem.getRelateProductType());
        model.setShareType(selectedItem.getShareType());
        model.setShareUrl(selectedItem.getShareUrl());
        model.setStructure("3_1");
        model.setStudyNum(selectedItem.getStudyNum());
        model.setSubTitle(selectedItem.getSubTitle());
        model.setTabs(selectedItem.getTabs());
        model.setTitle(selectedItem.getTitle());
        model.setType(selectedItem.getType());
        model.setVideoUrl(selectedItem.getVideoUrl());
        model.setSerialName(selectedItem.getGroupName());
        NavigationUtils.jumpToDetail(activity,model);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to ChoiceFragmentAty; any other host throws
        // ClassCastException here.
        activity = (ChoiceFragmentAty) getActivity();
        // Loads with the activity's parents, courseCategory, itemId and courseParam. These are
        // stored as parents, itemType, itemId and region for later reloads.
        loadCourseAbout(activity.parents, activity.courseCategory, activity.itemId,
                activity.courseParam);
    }

    public void loadCourseAbout(String parents, String itemType, String itemId, String region) {
        // Both flags are cleared before the new request, so onAccessResult waits for this
        // request's cache and network results before choosing the error state.
        networkLoaded = false;
        dbLoaded = false;
        this.parents = parents;
        this.itemType = itemType;
        this.itemId = itemId;
        this.region = region;
        CourseAboutReqModel reqModel = new CourseAboutReqModel();
        reqModel.setParents(this.parents);
        reqModel.setItemType(this.itemType);
        reqModel.setItemId(this.itemId);
        reqModel.setRegion(this.region);
        // The user id is read from SettingsStore under "uids".
        reqModel.setUids(SettingsStore.getStringOrDefault(activity, "uids"));
        // The parser carries CourseAboutDbAccess for the cache side, alongside the network request
        // built from the base URL and the course_related path.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.course_related),
                reqModel), ResponseParser.create(CourseAboutRespModel.class,
                new CourseAboutDbAccess()));
    }

    @OnClick(R.id.btn_refresh)
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_refresh) {
            loadCourseAbout(parents, itemType, itemId, region);
        }
    }

    @Override
    public void onRequestFinished(long transId, RequestModel reqModel, ResponseModel respModel, boolean isCache) {
        super.onRequestFinished(transId, reqModel, respModel, isCache);
        if (reqModel instanceof CourseAboutReqModel) {
            // Accepts the first response from either source, then only network responses. A cache
            // result that arrives after the network one is dropped, while a network result that
            // arrives after the cache one replaces it.
            if (aboutModel == null || !isCache) {
                aboutModel = (CourseAboutRespModel) respModel;
                showCourses(aboutModel);
            }
        }
    }

    @Override
    public void onAccessResult(long transId, RequestModel reqModel, AccessResult result) {
        super.onAccessResult(transId, reqModel, result);
        if (reqModel instanceof CourseAboutReqModel) {
            // A network result ends the refresh spinner whatever its status.
            if (result instanceof NetAccessResult) {
                networkLoaded = true;
                refreshListView.setRefreshing(false);
            }
            if (result instanceof DBAccessResult) {
                dbLoaded = true;
                // A cache result stops the spinner only with status code 102; other codes leave it
                // running until the network side reports.
                if (result.getStatusCode() == 102) {
                    refreshListView.setRefreshing(false);
                }
            }
            // 当缓存和网络请求都没有查到相应数据的时候，提示无网络
            if (networkLoaded && dbLoaded) {
                // Shows the network error state only when the adapter is missing or empty;
                // existing rows stay visible even if both sources came back without data.
                if (adapter == null || adapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    NavigationUtils.setEmptyState(failedLyt,"network_error");
                }
            }
        }
    }
}
