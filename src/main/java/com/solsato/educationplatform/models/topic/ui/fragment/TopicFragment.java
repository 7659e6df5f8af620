/*
 * Shows topic categories as tabs in a ViewPager, one TopicItemFragment per category, and gates
 * posting a new topic. The category list is fetched through a request whose parser has a database
 * cache handler, so one request can answer from cache and then from the network. Both answers land
 * in onRequestFinished, which rebuilds the tabs; failures land in onAccessResult. A separate
 * request fetches the user's ban status, which onClick checks before opening the editor. A
 * broadcast receiver, registered in initViews and unregistered in onDestroy, turns publish success
 * or failure broadcasts into dialogs.
 */
package com.solsato.educationplatform.models.topic.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.support.core.util.PlayHistoryManager;
import app.course2.TimeUtils;
import app.config.AnywherePopManager;
import app.codec.SettingsStore;
import app.home.adapter.FallbackTabAdapter;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.images.SessionManager;
import app.util.ActivityStack;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseFragment;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import com.solsato.educationplatform.models.topic.network.reqmodel.BannedStateReqModel;
import com.solsato.educationplatform.models.topic.network.respmodel.BannedStateRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicTitleRespModel;
import com.solsato.educationplatform.models.topic.ui.activity.TopicEditorAty;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment {
    /**
     * Static and replaced with each accepted title response; onPageSelected indexes into it by
     * page position, so its order must match the order of fragments and tabTitles.
     */
    public static List<CourseAnswerTypeItemRespModel> courseTypes=new ArrayList<CourseAnswerTypeItemRespModel>();
    @BindView(R.id.mPagerSlidingTabStrip)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager_list)
    ViewPager viewPager;
    /**
     * The adapter is built over the same fragments and tabTitles list objects, so those lists are
     * final and are cleared and refilled in place, never reassigned.
     */
    private FallbackTabAdapter pagerAdapter;
    /**
     * Used as a scratch reference by several methods, each of which points it at whichever page
     * fragment it is working on.
     */
    TopicItemFragment currentFragment;
    /**
     * The error layout is shown only when both flags are set, meaning the network and the database
     * cache have both failed to give titles.
     */
    private boolean netFailed, dbFailed;
    @BindView(R.id.failed_lyt)
    View failedLyt;
    /**
     * Stays null until a title response arrives; onHiddenChanged uses null to decide whether
     * titles still need fetching.
     */
    private TopicTitleRespModel topicTitle;
    /**
     * False until a ban-status response reports "1"; any status other than "0" or "1" leaves it
     * unchanged.
     */
    private boolean banned;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> tabTitles = new ArrayList<CharSequence>();
    @Override
    protected UserType getTopBarStyle() {
        return UserType.TOPIC;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initViews(View v) {
        // Fills the @BindView fields, which the following lines use.
        ButterKnife.bind(this, v);
        titleView.setText(getString(R.string.btn_topic));
        requestBannedState();
        requestTopicTitles();
        // Starts empty; setupTabs fills the shared lists and calls notifyDataSetChanged once
        // titles arrive.
        pagerAdapter = new FallbackTabAdapter(fragments, tabTitles, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Gives the retry button a direct listener; onClick also handles the same button id, and
        // both paths call requestTopicTitles.
        failedLyt.findViewById(R.id.btn_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTopicTitles();
            }
        });
        IntentFilter filter = new IntentFilter();
        // For ordered broadcasts, a higher priority makes this receiver run before receivers of
        // lower priority.
        filter.setPriority(2);
        filter.addAction("action_topic_succeed");
        filter.addAction("action_topic_failed");
        // Registered on the activity, so onDestroy must unregister it on the same activity.
        getActivity().registerReceiver(topicReceiver, filter);
        AnywherePopManager.getInstance(getActivity()).showNext(getActivity(), "17", "");
    }

    @Override
    protected void initData() {

    }

    /**
     * 请求话题标题列表
     */
    private void requestTopicTitles() {
        // Clears both failure flags so a retry needs fresh network and cache failures before the
        // error layout reappears.
        netFailed = false;
        dbFailed = false;
        setErrorSuppressed(false);
        BaseRequestModel reqModel = new BaseRequestModel();
        // The cache handler lets the title response come from the local database as well as the
        // network; onRequestFinished tells the two apart by its cacheData flag.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.base_api_topic_titles), reqModel),
                ResponseParser.create(TopicTitleRespModel.class, new DbCacheHandler()));
    }

    /**
     * 请求用户状态，是否被禁言
     */
    private void requestBannedState() {
        setErrorSuppressed(false);
        BannedStateReqModel reqModel = new BannedStateReqModel();
        reqModel.setUids(MainApplication.userIds);
        // No cache handler is given, so ban status comes only from the network.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.base_api_check_banned),
                reqModel), ResponseParser.create(BannedStateRespModel.class, null));
    }

    private void setupTabs() {
        // Cleared in place because the adapter holds these exact list objects.
        tabTitles.clear();
        fragments.clear();
        mPagerSlidingTabStrip.setTypefaceStyles(Typeface.NORMAL, Typeface.BOLD);
        mPagerSlidingTabStrip.setTextSize(16);
        // With fewer than four categories the tabs stretch to fill the strip; for example three
        // types expand, while five keep their natural width.
        mPagerSlidingTabStrip.setShouldExpand(courseTypes.size()<4);
        for (int j = 0; j < courseTypes.size(); j++) {
            CourseAnswerTypeItemRespModel answerType = courseTypes.get(j);
            tabTitles.add(answerType.getTypeName());
            currentFragment = TopicItemFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.bundle_key_course_id), answerType.getTypeValue());
            // The page position is passed as a string, for example "2" for the third tab.
            bundle.putString(getString(R.string.bundle_key_pos_value), j + "");
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // A limit equal to the tab count keeps every page alive instead of destroying distant
        // ones; with five types, up to five pages on each side are retained.
        viewPager.setOffscreenPageLimit(courseTypes.size());
        mPagerSlidingTabStrip.setViewPager(viewPager);
        // An "index" argument picks the starting tab; it is applied after the adapter is updated
        // so the page exists.
        if (getArguments() != null) {
            if (getArguments().containsKey("index")) {
                int i = getArguments().getInt("index");
                viewPager.setCurrentItem(i);
            }
        }
        PageStatistics.onEvent(getActivity(), null, "click_topic_tabNew");
        // The listener goes on the tab strip, which receives page changes once setViewPager has
        // linked it.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String tab = courseTypes.get(position).getTypeName();
                if (!TimeUtils.isEmpty(tab)) {
                    if (tab.contains("")) {
                        PageStatistics.onEvent(getActivity(), null, "");
                    } else if (tab.contains("")) {
                        PageStatistics.onEvent(getActivity(), null, "");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }
        });

    }

    @OnClick({R.id.btn_load, R.id.btn_post})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_load:// 网络异常重新加载
                requestTopicTitles();
                break;
            case R.id.btn_post:// 发布话题
                PageStatistics.onEvent(getActivity(), null, "click_topic_newTopic");
                // Not logged in: opens login and goes no further.
                if (!SettingsStore.isFlagOn(getActivity(), "isLogin")) {// 未登录
                    SessionManager.getInstance(getActivity()).openLogin(getActivity());
                } else {
                    if (banned) {
                        showBannedNotice();
                        // 被禁言
                    } else {//未被禁言
                        // An id-card flag of "0" sends the user to identification before they can
                        // post.
                        if (TextUtils.equals(SettingsStore.getIdcardExist(getActivity()), "0")) {
                            startActivity(new Intent(getActivity(), AccountIdentificationAty.class));
                        } else {
                            Intent intentLoaded = new Intent(getActivity(), TopicEditorAty.class);
                            startActivity(intentLoaded);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(topicReceiver);
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, ban status is refreshed; titles are fetched only
        // if none have arrived, otherwise the first tab reloads when it reports new topics.
        if (!hidden) {
            requestBannedState();
            if (topicTitle == null) {
                requestTopicTitles();
            } else {
                if (fragments != null && fragments.size() > 0) {
                    // Only the first tab is checked for new topics.
                    currentFragment = (TopicItemFragment) fragments.get(0);
                    if (currentFragment.hasNewTopic)
                        currentFragment.loadTopics();
                }
            }
        }
    }

    @Override
    public void onAccessResult(long requestID, RequestModel reqModel, AccessResult failedResult) {
        super.onAccessResult(requestID, reqModel, failedResult);
        // The flags persist across callbacks until requestTopicTitles resets them; for example a
        // network failure followed later by a cache failure sets both, and only then can the error
        // layout appear.
        if (failedResult instanceof NetAccessResult) {
            netFailed = true;
        }
        if (failedResult instanceof DBAccessResult) {
            dbFailed = true;
        }
        if (netFailed && dbFailed) {
            // If titles were already received, for example from cache, the tabs stay visible
            // despite both failures.
            if (topicTitle == null || topicTitle.getTypeList() == null || topicTitle.getTypeList().isEmpty()) {
                failedLyt.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(failedLyt, "network_error");
            }
        }
    }

    @Override
    public void onRequestFinished(long requestID, RequestModel reqModel, ResponseModel respModel,
                                  boolean cacheData) {
        super.onRequestFinished(requestID, reqModel, respModel, cacheData);
        // Ban-status responses are told apart first; any other BaseRequestModel request is treated
        // as the title request.
        if (reqModel instanceof BannedStateReqModel) {
            BannedStateRespModel stateModel = (BannedStateRespModel) respModel;
            if (TextUtils.equals(stateModel.getUserStatus(), "0")) {//未被禁言
                banned = false;
            } else if (TextUtils.equals(stateModel.getUserStatus(), "1")) {
                banned = true;
            }
        } else if (reqModel instanceof BaseRequestModel) {
            // Cached data is taken only when nothing has been received yet, while network data
            // always replaces what is shown; so cache then network rebuilds the tabs twice, but
            // cache arriving after network is ignored.
            if (topicTitle == null || !cacheData) {
                topicTitle = (TopicTitleRespModel) respModel;
                if (topicTitle != null && topicTitle.getTypeList() != null && !topicTitle
                        .getTypeList().isEmpty()) {
                    failedLyt.setVisibility(View.GONE);
                    // Replaced before setupTabs, which builds the tabs from courseTypes.
                    courseTypes = topicTitle.getTypeList();
                    setupTabs();
                } else {
                    // A response with no types shows the same error layout as a failure.
                    NavigationUtils.setEmptyState(failedLyt, "network_error");
                    failedLyt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showBannedNotice() {
        // Final so the click listener can dismiss it.
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setMessage("您已被禁言，如有问题请联系客服");
        dialog.setButtons("", "");
        dialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int btnType, boolean isClickReg) {
                // Only a click whose flag is false closes the dialog.
                if (!isClickReg) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setTouchInterceptEnabled(true);
        dialog.setAutoCloseOnDismiss(true);
        // Centered over the activity's whole window via its decor view.
        dialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void selectPage(int index) {
        // Before initViews has bound the views the request is dropped rather than failing.
        if (viewPager != null)
            viewPager.setCurrentItem(index);
    }

    private final BroadcastReceiver topicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_topic_succeed")) {
                // The success dialog appears only for broadcasts carrying the from-editor extra.
                if (intent.hasExtra(getString(R.string.bundle_key_from_editor)))
                    showPublishSucceedDialog();
            } else if (intent.getAction().equals("action_topic_failed")) {
                // No failure dialog while the editor activity is on top.
                if (!(ActivityStack.getInstance().getCurrentActivity() instanceof TopicEditorAty)) {
                    String msg = intent.getStringExtra(getString(R.string.bundle_key_topic_msg));
                    if (TextUtils.isEmpty(msg) || !msg.contains(""))
                        showPublishFailedDialog();
                }
            }
        }
    };

    public void showPublishFailedDialog() {
        CommonDialog dialog = new CommonDialog(getActivity(), null, R.drawable
                .icon_topic_warning);
        dialog.setTitle("话题发布失败");
        dialog.setMessage("话题发布失败,是否重新发布？");
        dialog.setButtons("", "");
        dialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int actionCode, boolean firstButton) {
                // The first button reopens the editor; the other retries the stored publish
                // through PlayHistoryManager.
                if (firstButton) {
                    PageStatistics.onEvent(getActivity(), null, "click_topic_newTopic_edit");
                    Intent intent = new Intent(getActivity(), TopicEditorAty.class);
                    startActivity(intent);
                } else {
                    PageStatistics.onEvent(getActivity(), null, "click_topic_newTopic_retry");
                    PlayHistoryManager.getInstance(getActivity()).retryPublish();
                }
            }
        });

        dialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showPublishSucceedDialog() {
        CommonDialog dialog = new CommonDialog(getActivity(), null, R.drawable
                .icon_topic_warning);
        dialog.setTitle("话题发布成功");
        dialog.setMessage("是否定位到发布内容位置？");
        dialog.setButtons("", "");
        dialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int actionCode, boolean firstButton) {
                // The non-first button jumps to the first tab and scrolls its list to the top; the
                // size check keeps get(0) from running on an empty tab list.
                if (!firstButton) {
                    viewPager.setCurrentItem(0);
                    if (fragments.size() > 0) {
                        currentFragment = (TopicItemFragment) fragments.get(0);
                        currentFragment.lv_list.setSelection(0);
                    }
                    PageStatistics.onEvent(getActivity(), null, "");
                } else {
                    PageStatistics.onEvent(getActivity(), null, "");
                }
            }
        });

        dialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
