/*
 * Builds one ChooseCenterItemFragment page per first-level category from loadOneLevelCate and
 * keeps categoryItems, fragments and tabTitles aligned by index. The radio buttons turn into four
 * filter codes sent as event type 2. A popup pick sends type 1 with a subcategory and switches to
 * the matching tab. A tab swipe sends type 1 with sonCateId 0 unless notifyOnPageChange has been
 * set false just before. A popup reset returns to tab 0 and all filters, then sends type 3. The
 * popup's category tree is fetched only the first time it is opened.
 */
package com.solsato.educationplatform.models.choose.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.event.ItemBounds;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choose.view.ChooseMenuPopupWindow;
import com.solsato.educationplatform.models.recommend.ui.activity.SearchAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CateTreeResponse;
import com.solsato.educationplatform.net.resp.ChooseListItemTypeResponse;

import java.util.ArrayList;
import java.util.List;

import app.config.AnywherePopManager;

import app.home.adapter.FallbackTabAdapter;

import org.greenrobot.eventbus.EventBus;

import mode.UserType;

/**
 * Course chooser screen with one pager tab per first-level category, a row of filter radio
 * buttons, and a popup for picking a category and subcategory. Every change is posted as an
 * ItemBounds event through EventBus.getDefault().post.
 */
public class ChooseCenterFragment extends BaseFragment {
    @BindView(R.id.choose_center_tabs)
    @SuppressLint("NonConstantResourceId")
    PagerSlidingTabStrip choose_center_tabs;
    @BindView(R.id.viewPager)
    @SuppressLint("NonConstantResourceId")
    ViewPager viewPager;
    @BindView(R.id.rb_all)
    @SuppressLint("NonConstantResourceId")
    RadioButton rb_all;
    @BindView(R.id.hsv_types)
    @SuppressLint("NonConstantResourceId")
    HorizontalScrollView hsv_types;
    @BindView(R.id.failedLyt)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;
    private FallbackTabAdapter pagerAdapter;
    private ChooseMenuPopupWindow menuPopup;

    /**
     * After any checked radio button, at most one of these four codes is nonzero, and rb_all sets
     * all of them to 0.
     */
    private int levelFilter, gradeFilter, priceFilter, typeFilter;
    /**
     * One-shot switch read by onPageSelected. onPageSelected always sets it back to true, so it
     * silences at most one page change.
     */
    boolean notifyOnPageChange = true;

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> tabTitles = new ArrayList<>();
    /**
     * Index i here is the same page as fragments[i] and tabTitles[i]. onPageSelected relies on
     * this to turn a page position into a category id.
     */
    private List<ChooseListItemTypeResponse> categoryItems = new ArrayList<>();

    @SuppressLint("RtlHardcoded")
    private void showChooseMenu() {
        // With no tree yet, loadCateTree fetches it and calls back into this method, which then
        // shows the popup. If the result is empty or fails, nothing appears and the next tap
        // fetches again.
        if (menuPopup.getCateTrees().isEmpty()) {
            loadCateTree();
        } else {
            menuPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * 按照分类名字选中选项卡
     */
    public void selectTabByName(String findName) {
        // Only the first category with an equal name is selected. If no name matches, the current
        // tab stays.
        for (int i = 0; i < categoryItems.size(); i++) {
            if (TextUtils.equals(categoryItems.get(i).getCate_name(), findName)) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * 点击选中商品分类
     */
    public void selectTab(int position) {
        // The null check covers calls made before initViews has bound the pager.
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    @OnCheckedChanged({R.id.rb_all, R.id.rb_toatl_live_broadcast, R.id.rb_live_broadcast,
            R.id.rb_vedio, R.id.rb_new_course, R.id.rb_hots, R.id.rb_newest, R.id.rb_fav, R.id.rb_price, R.id.rb_charge_course})
    @SuppressLint("NonConstantResourceId")
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // For example, checking rb_hots gives level 0, type 0, grade 1, price 0. A call with
        // checked false changes no filter.
        switch (button.getId()) {
            case R.id.rb_all:
                if (checked) {
                    levelFilter = 0;
                    typeFilter = 0;
                    gradeFilter = 0;
                    priceFilter = 0;
                }
                break;
            case R.id.rb_live_broadcast:
                if (checked) {
                    levelFilter = 0;
                    typeFilter = 2;
                    gradeFilter = 0;
                    priceFilter = 0;
                }
                break;
            case R.id.rb_vedio:
                if (checked) {
                    levelFilter = 0;
                    typeFilter = 1;
                    gradeFilter = 0;
                    priceFilter = 0;
                }
                break;
            case R.id.rb_new_course:
                if (checked) {
                    levelFilter = 0;
                    typeFilter = 0;
                    gradeFilter = 2;
                    priceFilter = 0;
                }
                break;
            case R.id.rb_hots:
                if (checked) {
                    levelFilter = 0;
                    typeFilter = 0;
                    gradeFilter = 1;
                    priceFilter = 0;
                }
                break;
            case R.id.rb_price:
                if (checked) {
                    levelFilter = 0;
                    typeFilter = 0;
                    gradeFilter = 0;
                    priceFilter = 1;
                }
                break;
            case R.id.rb_charge_course:
                if (checked) {
                    levelFilter = 0;
                    typeFilter = 0;
                    gradeFilter = 0;
                    priceFilter = 2;
                }
                break;
            case R.id.rb_toatl_live_broadcast:
                if (checked) {
                    levelFilter = 0;
                    typeFilter = 0;
                    gradeFilter = 0;
                    priceFilter = 3;
                }
                break;
            case R.id.rb_newest:
                if (checked) {
                    levelFilter = 1;
                    typeFilter = 0;
                    gradeFilter = 0;
                    priceFilter = 0;
                }
                break;
            case R.id.rb_fav:
                if (checked) {
                    levelFilter = 2;
                    typeFilter = 0;
                    gradeFilter = 0;
                    priceFilter = 0;
                }
                break;
            default:
                break;
        }
        // Only the checked call posts, so a button being unchecked sends no event.
        if (checked) {
            ItemBounds bounds = new ItemBounds();
            bounds.setPriceFilter(priceFilter);
            bounds.setLevelFilter(levelFilter);
            bounds.setGradeFilter(gradeFilter);
            bounds.setTypeFilter(typeFilter);
            bounds.setEventType(2);
            EventBus.getDefault().post(bounds);
        }
    }


    @OnClick({R.id.reload_btn, R.id.tb_searchTxt, R.id.iv_chooser})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // reload_btn retries the first-level load, tb_searchTxt opens SearchAty with a
        // slide-from-bottom animation, and iv_chooser opens the category popup.
        switch (view.getId()) {
            case R.id.reload_btn:
                loadOneLevelCate();
                break;
            case R.id.tb_searchTxt:
                Intent intent = new Intent(getActivity(), SearchAty.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
                break;
            case R.id.iv_chooser:
                showChooseMenu();
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after an earlier load returned nothing, the tabs are
        // fetched again.
        if (!hidden) {
            if (categoryItems == null || categoryItems.size() == 0) {
                loadOneLevelCate();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_center;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.COURSE;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        menuPopup = new ChooseMenuPopupWindow(getActivity());
        menuPopup.setListener(new ChooseMenuPopupWindow.ActionListener() {
            @Override
            public void onSelected(int cate_id, int sonCate_id) {
                ItemBounds bounds = new ItemBounds();
                bounds.setEventType(1);
                bounds.setCateId(cate_id);
                bounds.setSonCateId(sonCate_id);
                EventBus.getDefault().post(bounds);
                for (int i = 0; i < categoryItems.size(); i++) {
                    if (categoryItems.get(i).getId() == cate_id) {
                        //选中页卡，更新选课类型菜单
                        notifyOnPageChange = viewPager.getCurrentItem() == i;
                        selectTab(i);
                        break;
                    }
                }
            }

            @Override
            public void reset() {
                // Before the type-3 event, switching to tab 0 may post a type-1 event through
                // onPageSelected, and checking rb_all may post a type-2 event with all filters 0.
                selectTab(0);
                rb_all.setChecked(true);
                hsv_types.scrollTo(0, 0);
                //重置条件筛选菜单
                ItemBounds bounds = new ItemBounds();
                bounds.setEventType(3);
                EventBus.getDefault().post(bounds);
            }
        });
        leftText.setText("选课中心");
        // The adapter uses the fragments and tabTitles lists themselves, so loadOneLevelCate
        // refills them in place and then calls notifyDataSetChanged instead of replacing them.
        pagerAdapter = new FallbackTabAdapter(fragments, tabTitles, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //滑动页卡，刷新选课类型菜单并发送通知
                if (notifyOnPageChange) {
                    // A swiped page refreshes the popup's list and clears any subcategory by
                    // posting sonCateId 0 for the new page's category.
                    menuPopup.refreshAdapter();
                    int cate_id = categoryItems.get(position).getId();
                    ItemBounds bounds = new ItemBounds();
                    bounds.setEventType(1);
                    bounds.setCateId(cate_id);
                    bounds.setSonCateId(0);
                    EventBus.getDefault().post(bounds);
                }
                notifyOnPageChange = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //首次加载分类列表
        loadOneLevelCate();
        // Both this listener and the reload_btn case in onClick end in loadOneLevelCate.
        failedLyt.findViewById(R.id.reload_btn).setOnClickListener(this::onRetryClick);
        AnywherePopManager.getInstance(getActivity()).showNext(getActivity(), "2", "");
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取商品分类树型数据
     */
    private void loadCateTree() {
        BaseNetRepository.getInstance().getCateTree(getActivity(), new BaseCallBack<List<CateTreeResponse>>() {
            @Override
            public void success(List<CateTreeResponse> data, boolean cache) {
                // An empty list or a failed request leaves the popup unshown, and the tree stays
                // empty so the next open retries.
                if (data != null && data.size() > 0) {
                    menuPopup.setCateTrees(data);
                    showChooseMenu();
                }
            }

            @Override
            public void fail(int code, String errorMessage) {

            }
        });
    }

    /**
     * 获取一级商品分类数据
     */
    private void loadOneLevelCate() {
        BaseNetRepository.getInstance().getOneLevelCate(getActivity(), new BaseCallBack<List<ChooseListItemTypeResponse>>() {
            @Override
            public void success(List<ChooseListItemTypeResponse> data, boolean cache) {
                // An empty result shows the retry layout instead of the pager. A failed request
                // reaches fail, which changes nothing on screen.
                if (data == null || data.isEmpty()) {
                    viewPager.setVisibility(View.GONE);
                    failedLyt.setVisibility(View.VISIBLE);
                    return;
                }
                failedLyt.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                fragments.clear();
                // categoryItems is replaced together with the cleared fragments and tabTitles
                // lists, keeping all three aligned by index.
                categoryItems = data;
                tabTitles.clear();
                choose_center_tabs.setTypefaceStyles(Typeface.NORMAL, Typeface.BOLD);
                choose_center_tabs.setTextSize(15);
                // Tabs stretch to fill the width only for four categories or fewer. For example,
                // three tabs expand, while six keep their natural widths.
                choose_center_tabs.setShouldExpand(categoryItems.size() <= 4);
                for (ChooseListItemTypeResponse category : categoryItems) {
                    tabTitles.add(category.getCate_name());
                    Fragment fragment = ChooseCenterItemFragment.newInstance();
                    Bundle bundle = new Bundle();
                    // Each page gets its category id under the key stored in the
                    // choose_center_type string resource.
                    bundle.putInt(getString(R.string.choose_center_type), category.getId());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                pagerAdapter.notifyDataSetChanged();
                // The limit equals the page count, so every category page is kept alive once
                // created.
                viewPager.setOffscreenPageLimit(categoryItems.size());
                choose_center_tabs.setViewPager(viewPager);
                // The findName argument is applied only after the tabs and categoryItems are
                // rebuilt, because selectTabByName searches categoryItems.
                if (getArguments() != null && getArguments().containsKey("findName")) {
                    //根据分类名，选中选项卡
                    selectTabByName(getArguments().getString("findName"));
                }
            }

            @Override
            public void fail(int code, String errorMessage) {

            }
        });
    }

    private void onRetryClick(View v) {
        loadOneLevelCate();
    }
}
