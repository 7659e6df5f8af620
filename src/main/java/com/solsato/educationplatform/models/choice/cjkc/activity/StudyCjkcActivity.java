/*
 * Shows a screen with course categories as tabs over a ViewPager and a horizontal list of the
 * user's certificate types; choosing one passes its identity id to the pager adapter through
 * updateProgress. onCreate wires the list adapter and the showAllToggle observer, then starts two
 * requests: one fills certList, and the other builds or refreshes the pager adapter. Clicking the
 * filter view flips showAllToggle. Its observer then either shows the certificate list and
 * re-checks the remembered position, or hides the list, unchecks every certificate and calls
 * updateProgress(0, 0). The network callbacks and these UI handlers share certList,
 * checkedPosition and pagerAdapter.
 */
package com.solsato.educationplatform.models.choice.cjkc.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.adapter.CerTypeAdapter;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetCateResponseItem;
import com.solsato.educationplatform.net.resp.GetUserCerResponseModel;

import app.ui.adapter.CourseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

public class StudyCjkcActivity extends BaseActivity implements CerTypeAdapter.CerTypeCheckListener {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.module_tabs_layout)
    LinearLayout module_tabs_layout;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.study_home_tabs)
    PagerSlidingTabStrip study_home_tabs;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.study_home_viewPager)
    ViewPager study_home_viewPager;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.page_failed_layout)
    View page_failed_layout;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.no_course_layout)
    LinearLayout no_course_layout;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rv_cer_type)
    RecyclerView rv_cer_type;
    CerTypeAdapter cerTypeAdapter;
    /**
     * Starts as false, so getValue is never null before the first toggle. When the activity
     * starts, the observer receives this false and runs the hide branch once.
     */
    MutableLiveData<Boolean> showAllToggle = new MutableLiveData<>(false);
    /**
     * The same list instance the CerTypeAdapter was given. It is changed in place with clear and
     * addAll and is never reassigned.
     */
    List<GetUserCerResponseModel> certList = new ArrayList<>();
    private CourseFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the last certificate chosen, defaulting to the first item. It is kept while the
     * list is hidden, so showing the list again re-selects the same certificate.
     */
    private int checkedPosition = 0;

    /**
     * Example with showAll true and checkedPosition 2: the last hide unchecked every item, so
     * onItemChecked(2, true) passes its already-checked test, checks item 2 and sends item 2's
     * identity id with flag 1 to the pager. If certList is empty, nothing is sent. With showAll
     * false, the checks are cleared without notifying the adapter while the list is GONE.
     */
    private void applyCourseFilter(Boolean showAll) {
        priceView.setText(showAll ? "查看全部课程" : "只看继续教育");
        if (showAll) {
            rv_cer_type.setVisibility(View.VISIBLE);
            onItemChecked(checkedPosition, true);
        } else {
            rv_cer_type.setVisibility(View.GONE);
            for (int i = 0; i < certList.size(); i++) {
                certList.get(i).setCheck(false);
            }
            if (pagerAdapter != null) {
                pagerAdapter.updateProgress(0, 0);
            }
        }
    }

    @Override
    public void onItemChecked(int position, boolean isCheck) {
        if (!isCheck) {
            return;
        }
        if (certList == null || certList.size() <= position) {
            return;
        }
        if (certList.get(position).isCheck()) {
            return;
        }
        for (int i = 0; i < certList.size(); i++) {
            if (certList.get(i).isCheck()) {
                certList.get(i).setCheck(false);
                // Passing the item as a payload lets the adapter rebind just that row.
                cerTypeAdapter.notifyItemChanged(i, certList.get(i));
                break;
            }
        }
        checkedPosition = position;
        certList.get(position).setCheck(true);
        cerTypeAdapter.notifyItemChanged(position, certList.get(position));
        if (pagerAdapter != null) {
            pagerAdapter.updateProgress(certList.get(position).getIdentity_id(), 1);
        }
    }

    @OnClick({R.id.tv_filet})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_filet) {
            // postValue delivers the new value on the main thread later, so two taps before
            // delivery both read the same current value. getValue is non-null because of the false
            // initial value.
            showAllToggle.postValue(!showAllToggle.getValue());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_cjkc;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.STUDY;
    }

    /**
     * Nothing loads here; both requests start from onCreate.
     */
    @Override
    protected void initData() {

    }

    /**
     * The layout manager and adapter are set before showAllToggle is observed, because the
     * observer can call onItemChecked, which uses cerTypeAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("学习中心");
        rv_cer_type.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_cer_type.setLayoutManager(layoutManager);
        cerTypeAdapter = new CerTypeAdapter(this, certList);
        rv_cer_type.setAdapter(cerTypeAdapter);
        showAllToggle.observe(this, this::applyCourseFilter);
        loadUserCerTypes();
        loadCateTabs();
    }

    private void loadCateTabs() {
        BaseNetRepository.getInstance().getCate(this, new BaseCallBack<List<GetCateResponseItem>>() {
            @Override
            public void success(List<GetCateResponseItem> getCateResponseItems, boolean isCache) {
                if (getCateResponseItems.size() > 0) {
                    page_failed_layout.setVisibility(View.GONE);
                    no_course_layout.setVisibility(View.GONE);
                    module_tabs_layout.setVisibility(View.VISIBLE);
                    //不超过 3 个 tab 时平分宽度
                    boolean isHasTabs = getCateResponseItems.size() > 3 ? false : true;
                    study_home_tabs.setShouldExpand(isHasTabs);
                    study_home_tabs.setIndicatorHeight((int) StudyCjkcActivity.this.getResources().getDimension(R.dimen.study_home_tabs_indicator_height));
                    study_home_tabs.setTypefaceStyles(Typeface.NORMAL, Typeface.BOLD);
                    // A later success reuses the existing adapter and only replaces its items, so
                    // the pager keeps its adapter.
                    if (pagerAdapter == null) {
                        pagerAdapter = new CourseFragmentPagerAdapter(StudyCjkcActivity.this, getCateResponseItems, getSupportFragmentManager());
                        study_home_viewPager.setAdapter(pagerAdapter);
                    } else {
                        pagerAdapter.setItems(getCateResponseItems);
                    }
                    // The offscreen limit equals the category count, so every category page stays
                    // loaded once created.
                    study_home_viewPager.setOffscreenPageLimit(getCateResponseItems.size());
                    study_home_tabs.setViewPager(study_home_viewPager);
                } else {
                    page_failed_layout.setVisibility(View.GONE);
                    no_course_layout.setVisibility(View.VISIBLE);
                    module_tabs_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int failCode, String message) {
                page_failed_layout.setVisibility(View.VISIBLE);
                no_course_layout.setVisibility(View.GONE);
                module_tabs_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void refreshData(boolean isRefresh) {

    }

    private void loadUserCerTypes() {
        BaseNetRepository.getInstance().getUserCerType(this, new BaseCallBack<List<GetUserCerResponseModel>>() {
            @Override
            public void success(List<GetUserCerResponseModel> getUserCerResponseModels, boolean isCache) {
                // Cleared before the response is checked, so an empty or null result leaves
                // certList empty and hides priceView.
                certList.clear();
                if (getUserCerResponseModels != null && getUserCerResponseModels.size() > 0) {
                    certList.addAll(getUserCerResponseModels);
                    priceView.setVisibility(View.VISIBLE);
                    cerTypeAdapter.notifyDataSetChanged();
                } else {
                    priceView.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int failCode, String message) {
            }
        });
    }
}
