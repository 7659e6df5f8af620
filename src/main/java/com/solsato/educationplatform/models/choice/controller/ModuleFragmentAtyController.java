/*
 * Drives a paged screen of certificate modules: onCreate registers three broadcast receivers and
 * queues one module request, whose cached and network answers come back through onRequestFinished,
 * onAccessResult and onRequestStateChanged. Those callbacks share moduleData and requestResults.
 * Once the network side has reported and either source succeeded, showModules turns the module
 * list into one CourseListFragment per module, skipping trial titles, and hands them to the pager
 * with a rotating transition. Page changes and the attach step rebind payment popup extras through
 * PayCodes, and a refresh broadcast plus onResume re-mark which module was studied last, while
 * onDestroy unregisters the receivers that onCreate registered.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CertificateModuleReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateModuleRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.CertificateDetailsAty;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseListFragment;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.course.db.CertificateModuleDbAccess;
import app.dialog.BasePopupWindow;
import app.images.NavigationUtils;
import app.naming.PageLifecycle;
import app.naming.PayCodes;
import app.popup.CertificateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

public class ModuleFragmentAtyController implements PageLifecycle {
    protected final ChoiceFragmentAty activity;
    /**
     * Latest module response. A cached copy is stored only while this is null, and a network copy
     * always replaces it; onResume and the adapter's isLastStudy also read it.
     */
    private CertificateModuleRespModel moduleData;
    /**
     * Item id from the most recent refresh broadcast; it takes effect only when onResume applies
     * it to the module list.
     */
    private String lastStudyItemId;
    /**
     * Per source, absent means it has not reported yet, true means a result arrived, and false
     * means its access failed.
     */
    private final Map<String, Boolean> requestResults = new HashMap<>();
    private final String dbSucceedKey = "isDbSucceed";
    private final String netSucceedKey = "isNetSucceed";
    /**
     * Page fragments in tab order, built by showModules; trial modules are left out, so a position
     * here need not equal the same position in moduleData's list.
     */
    protected List<Fragment> fragments;

    /**
     * 结束
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onCreate for "action_back_personcenter"; it simply finishes the host
            // activity.
            activity.finish();
        }
    };
    /**
     * 支付成功
     */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered non-exported for "action_pay_success"; a completed payment also closes
            // the screen.
            activity.finish();
        }
    };
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is read under the param_key_two string resource; a missing extra gives
            // null, which onResume treats as nothing to apply.
            lastStudyItemId = intent.getStringExtra(activity.getString(R.string.param_key_two));
        }
    };

    /**
     * Only stores the host; receivers, the request and views are set up later in onCreate.
     */
    public ModuleFragmentAtyController(ChoiceFragmentAty activity) {
        this.activity = activity;
    }

    /**
     * 查找最后一次学习position
     */
    private int findLastStudyIndex(){
        // Indexes into the page list, which leaves out the trial modules.
        for (int i=0; i<fragments.size(); i++){
            // Each fragment carries its module under param_key_five (see createModuleFragment) and
            // the first one flagged "1" wins. For example, flags "0","1","1" give index 1, and no
            // flag at all gives 0, the first tab.
            CertificateModuleItemRespModel model = (CertificateModuleItemRespModel) fragments.get(i)
                    .getArguments().getSerializable(activity.getResources().getString(R.string.param_key_five));
            if (TextUtils.equals(model.getLastStudy(), "1")){
                return i;
            }
        }
        return 0;
    }
    /**
     * 显示模块信息
     */
    private void showModules(List<CertificateModuleItemRespModel> list){
        // For a null or empty list, only face-to-face courses ("面授课程") get the empty-state view
        // and message; other sources return and leave the pager without an adapter.
        if (list==null||list.isEmpty()){
            if (TextUtils.equals(activity.courseSource, "面授课程")){
                activity.lLyt_empty.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(activity.lLyt_empty, "no_date", R.drawable.empty_signinclass);
                activity.emptyTv.setText("抱歉，暂无面授内容");
            }
            return;
        }
        fragments = new ArrayList<>();
        for (CertificateModuleItemRespModel model:list){
            // Titles containing "试听" are skipped, so a list of 5 with one such title yields 4
            // pages.
            if (model.getTitle().contains("试听")){
                continue;
            }
            fragments.add(createModuleFragment(model));
        }
        setupViewPager();
    }
    /**
     * 设置viewpager
     */
    private void setupViewPager() {
        activity.tabAdapter = new ModulePagerAdapter(activity.getSupportFragmentManager(),
                fragments);
        activity.mViewPager.setAdapter(activity.tabAdapter);
        // An offscreen limit equal to the page count keeps every page alive, and the adapter's
        // destroyItem does nothing, so built pages are never torn down.
        activity.mViewPager.setOffscreenPageLimit(fragments.size());
        activity.mPagerSlidingTabStrip.setViewPager(activity.mViewPager);

        // Passing true asks ViewPager to draw pages in reverse order while the transformer runs.
        activity.mViewPager.setPageTransformer(true,new RotatePageTransformer());

        activity.mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // On each selection the payment popup is rebound to the selected module's pay
                    // type, item type and id, with activity.itemId as the course id. Any failure
                    // here, such as missing arguments, is only logged so paging continues.
                    CertificateModuleItemRespModel model = (CertificateModuleItemRespModel) fragments.get(position)
                            .getArguments().getSerializable(activity.getResources().getString(R.string.param_key_five));
                    PayCodes.bindPopWinExtra(activity,
                            PayCodes.getPayType(model.getParents()),
                            activity.itemId,
                            model.getItemType(),
                            model.getItemId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A single page needs no tabs, so the strip and its divider are hidden; with more pages
        // the pager opens on the last studied module.
        if (fragments.size()==1){
            activity.mPagerSlidingTabStrip.setVisibility(View.GONE);
            activity.lineView.setVisibility(View.GONE);
        }else {
            activity.mViewPager.setCurrentItem(findLastStudyIndex());
        }
    }

    /**
     * 打开证书详情
     */
    private void openCertificateDetails(int integer, boolean isSelectTures) {
        // Opens certificate details for the current course id under param_key_one, the same screen
        // the share button opens in onClick.
        Intent certificateIntent = new Intent(activity, CertificateDetailsAty.class);
        certificateIntent.putExtra(activity.getString(R.string.param_key_one), activity.itemId);
        activity.startActivity(certificateIntent);
    }

    /**ViewPager切换动画*/
    public static class RotatePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // The position is the page's offset from the centre: 0 is fully shown, -1 is one page
            // to the left and 1 is one page to the right.
            float aX;
            float aY = 0;
            float width = view.getWidth();
            // Pages more than one width away are made fully transparent.
            if (position < -1) {
                aX = aY = 0;
            } else if (position <= 1) {
                // The left page pivots on its right edge and fades as it leaves: position -0.5
                // gives the pivot at width, rotation -45 degrees and alpha 0.5.
                if (position >= -1 && position < 0) {
                    aX = width;
                    aY = 1 + position;
                } else {
                    // The right page pivots on its left edge: position 0.25 gives rotation 22.5
                    // degrees and alpha 0.75. The centred page at exactly 0 is brought to the
                    // front at full alpha.
                    if (position > 0){
                        aY = 1 - position;
                    }else {
                        aY = 1;
                        view.bringToFront();
                    }
                    aX = 0;
                }
            } else {
                aX = aY= 0;
            }
            view.setPivotX(aX);
            // Rotation spans -90 to 90 degrees across the visible range, which gives a cube-like
            // turn between pages.
            view.setRotationY(position*90);
            view.setAlpha(aY);
        }
    }

    /**
     * 请求模块
     */
    protected void requestModules(){
        // The request carries the course's parent, category, id, region and the stored "uids"
        // setting. It is queued on the activity rather than sent here, and its results return
        // through onRequestFinished, where fromDB tells cache from network.
        CertificateModuleReqModel reqModel = new CertificateModuleReqModel();
        reqModel.setParents(activity.parents);
        reqModel.setItemType(activity.courseCategory);
        reqModel.setItemId(activity.itemId);
        reqModel.setRegion(activity.courseParam);
        reqModel.setUids(SettingsStore.getStringOrDefault(activity, "uids"));
        RequestBuilder2 builder = RequestBuilder2.create(
                MainApplication.baseUrl+activity.getString(R.string.url_info_categories), reqModel);
        ResponseParser parser = ResponseParser.create(CertificateModuleRespModel.class, new CertificateModuleDbAccess());
        activity.addPendingRequest(builder, parser);
    }
    @Override
    public void onDbResult(DbCacheHandler record, DBAccessResult result) {

    }

    @Override
    public void onRequestFinished(long id, RequestModel reqModel, ResponseModel respModel, boolean fromDB) {
        // Only module requests are handled, and a cached result is kept only when nothing is
        // stored yet. For example, cache then network leaves the network data with both keys true,
        // while network then cache keeps the network data and leaves the DB key unset.
        if (reqModel instanceof CertificateModuleReqModel){
            if (null==moduleData||!fromDB) {
                moduleData = (CertificateModuleRespModel) respModel;
                if (fromDB) {
                    requestResults.put(dbSucceedKey, true);
                } else {
                    requestResults.put(netSucceedKey, true);
                }
            }
        }
    }

    @Override
    public void onAccessResult(RequestModel reqModel, AccessResult result) {
        if (reqModel instanceof CertificateModuleReqModel){
            // Recording a failure as false lets onRequestStateChanged tell a failed source from
            // one still pending.
            if (result instanceof DBAccessResult){
                requestResults.put(dbSucceedKey,false);
            } else if (result instanceof NetAccessResult){
                requestResults.put(netSucceedKey,false);
            }
        }
    }

    @Override
    public void onRequestStateChanged(RequestModel reqModel, boolean isDb) {
        // Reacts only to network-side changes. Both keys must be present and at least one of them
        // true: a cache true with a network false still shows the cached modules, while both false
        // shows nothing.
        if (reqModel instanceof CertificateModuleReqModel&&!isDb){
            if (requestResults.get(dbSucceedKey)!=null&&requestResults.get(netSucceedKey)!=null
                    &&(requestResults.get(netSucceedKey)||requestResults.get(dbSucceedKey)) ){
                showModules(moduleData.getList());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public UserType getController() {
        return UserType.USER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    public void setRecord(DbCacheHandler record) {

    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        // Binds the payment popup at course level, passing activity.itemId as both course and item
        // id, until a page selection rebinds it per module.
        PayCodes.bindPopWinExtra(activity,
                PayCodes.getPayType(activity.parents),
                activity.itemId,
                activity.courseCategory,
                activity.itemId);
        // The certificate dialog appears only when the view-button flag is "1" and the view flag
        // is "0"; a click in it opens certificate details.
        if (activity.refundInfo!=null&&TextUtils.equals(activity.refundInfo.isViewButton(), "1")){
            if (TextUtils.equals(activity.refundInfo.isView(), "0")){
                BasePopupWindow popupWindow = new CertificateDialog(activity, activity.refundInfo.getCertificateName());
                popupWindow.setClickListener((integer, isSelectTures) -> openCertificateDetails(integer, isSelectTures));
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onCreate() {
        // Portrait orientation is forced before anything else is set up.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //结束
        activity.registerReceiver(finishReceiver, new IntentFilter("action_back_personcenter"));
        //支付成功
        IntentFilter payIntentFilter = new IntentFilter();
        payIntentFilter.addAction("action_pay_success");
        // Only the payment receiver is registered non-exported; all three receivers must be
        // unregistered in onDestroy.
        activity.registerReceiver(payReceiver, payIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        //刷新
        activity.registerReceiver(refreshReceiver, new IntentFilter("action_refresh_last"));
        // Modules are requested once per creation, and the results arrive later through the
        // request callbacks.
        requestModules();
        activity.titleView.setText(activity.extraOne);
        // The same view-button flag checked in onAttachedToWindow shows the share button, whose
        // click is handled in onClick.
        if (activity.refundInfo!=null&&TextUtils.equals(activity.refundInfo.isViewButton(), "1")){
            activity.shareButton.setVisibility(View.VISIBLE);
            activity.shareButton.setImageResource(R.drawable.qzgb_icon);
            activity.shareButton.setOnClickListener(this::onClick);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onPageUpdate() {

    }

    @Override
    public void onResume() {
        // Applies the last refresh broadcast. A substring test against lastStudyItemId sets each
        // module's flag to "1" or "0", then the tabs are redrawn on the current page; nothing
        // happens before the first module response or without a broadcast.
        if (!TextUtils.isEmpty(lastStudyItemId)&&moduleData!=null){
            for (CertificateModuleItemRespModel model:moduleData.getList()){
                if (lastStudyItemId.contains(model.getItemId())){
                    model.setLastStudy("1");
                }else {
                    model.setLastStudy("0");
                }
            }
            activity.mPagerSlidingTabStrip.populateTabs(activity.mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate is removed here. Unregistering one that was never
        // registered throws IllegalArgumentException, so these calls must stay paired with
        // onCreate.
        activity.unregisterReceiver(finishReceiver);
        activity.unregisterReceiver(payReceiver);
        activity.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View view) {
        // Only the share button id is handled; it opens certificate details for the current
        // course.
        if (view.getId()==R.id.share_data){
            Intent certificateIntent = new Intent(activity, CertificateDetailsAty.class);
            certificateIntent.putExtra(activity.getString(R.string.param_key_one), activity.itemId);
            activity.startActivity(certificateIntent);
        }
    }

    /**
     * Argument keys: param_key_five holds the module, param_key_six its title for getPageTitle,
     * and param_key_four its finish flag for isFinish.
     */
    protected Fragment createModuleFragment(CertificateModuleItemRespModel model){
        Fragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(activity.getResources().getString(R.string.param_key_five),model);
        bundle.putString(activity.getString(R.string.param_key_six),model.getTitle());
        bundle.putString(activity.getString(R.string.param_key_four), model.isFinish());
        fragment.setArguments(bundle);
        return fragment;
    }

    public class ModulePagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the same list instance that showModules built, since only the reference is
         * assigned.
         */
        private final List<Fragment> fragments;

        public ModulePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        @NonNull
        public Fragment getItem(int idx) {
            return fragments.get(idx);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A fragment without arguments gets no title.
            if (fragments.get(position).getArguments() != null) {
                return fragments.get(position).getArguments().getString(activity.getString(R.string.param_key_six));
            } else {
                return null;
            }
        }

        public boolean isFinish(int position) {
            // A page without arguments counts as finished; otherwise only a finish flag of "1"
            // counts.
            if (fragments.get(position).getArguments() != null) {
                return TextUtils.equals(fragments.get(position).getArguments().getString(activity.getString(R.string.param_key_four)), "1");
            } else {
                return true;
            }
        }
        public boolean isLastStudy(int position) {
            try {
                // Reads moduleData's full list by position rather than the fragment arguments. Any
                // exception, such as missing data or an index out of range, yields false.
                return TextUtils.equals(moduleData.getList().get(position).getLastStudy(),"1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // pages are kept alive, nothing is destroyed
        }
    }
}
