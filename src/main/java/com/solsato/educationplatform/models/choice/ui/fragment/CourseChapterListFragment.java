package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.solsato.educationplatform.bean.VideoRecordBean;
import com.solsato.educationplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDetailsSectionReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetAllAudioResponse;
import com.solsato.educationplatform.net.resp.GetAllProgressResponse;

import app.base.BaseFragment;

import app.naming.PageLifecycle;
import common.CourseParentsUtil;

import app.course.db.CourseDetailsDbAccess;
import app.course.db.CourseSectionDbAccess;

import app.download2.DownloadVideoCache;

import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.SettingsStore;

import request.RequestBuilder2;
import request.ResponseParser;

import mode.UserType;

import app.images.NavigationUtils;

import app.course2.ToastUtils;

public class CourseChapterListFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {
    private ChoiceFragmentAty choiceActivity;
    private CourseChapterListAdapter chapterAdapter;
    private List<CourseChapterRespModel> chapters;
    @BindView(R.id.my_expandablelist)
    @SuppressLint({"NonConstantResourceId"})
    ExpandableListView expandListView;
    @BindView(R.id.page_failed_layout)
    @SuppressLint({"NonConstantResourceId"})
    View failedLyt;
    private OnVideoSelectListener videoSelectListener;

    public interface OnVideoSelectListener {
        void onItemSelected(CourseSectionItemRespModel courseSectionItemRespModel, int i, int i2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_chapter_list;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        this.expandListView.setOnGroupExpandListener(this);
        String[] ids = CourseParentsUtil.parseIds(this.choiceActivity.courseCode, "2", this.choiceActivity.courseName);
        ChoiceFragmentAty choiceFragmentAty = this.choiceActivity;
        CourseParentsUtil.reportVisit(choiceFragmentAty, CourseParentsUtil.getRootParents(choiceFragmentAty.courseCode), ids.length >= 2 ? ids[1] : "", this.choiceActivity.courseCategory, this.choiceActivity.courseName);
        requestCourseDetails();
    }

    // Shifts the list up by one group header height so the first header is hidden.
    private void adjustListTopMargin() {
        View groupView = this.chapterAdapter.getGroupView(0, true, null, this.expandListView);
        groupView.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.expandListView.getLayoutParams();
        layoutParams.topMargin = -groupView.getMeasuredHeight();
        this.expandListView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.reload_btn})
    public void OnClick(View view) {
        if (view.getId() == R.id.reload_btn) {
            requestCourseDetails();
        }
    }

    @Override
    protected void initData() {
    }

    public void requestCourseDetails() {
        this.netLoaded = false;
        this.dbLoaded = false;
        CourseDetailsReqModel courseDetailsReqModel = new CourseDetailsReqModel();
        courseDetailsReqModel.setParents(this.choiceActivity.courseCode);
        courseDetailsReqModel.setItemId(this.choiceActivity.courseName);
        courseDetailsReqModel.setItemType(this.choiceActivity.courseCategory);
        courseDetailsReqModel.setRegion(this.choiceActivity.courseParam);
        courseDetailsReqModel.setUids(SettingsStore.getStringOrDefault(this.choiceActivity, "uids"));
        courseDetailsReqModel.setSourceType(this.isOffline ? "0" : "2");
        if (this.choiceActivity.isSerialTalk) {
            courseDetailsReqModel.setIsSerialTalk("1");
        } else {
            courseDetailsReqModel.setIsSerialTalk("0");
        }
        RequestBuilder2 request = RequestBuilder2.create(MainApplication.baseUrl + this.choiceActivity.getString(R.string.GetModuleList), courseDetailsReqModel);
        this.detailsCache = new CourseDetailsDbAccess();
        recordRequest(request, ResponseParser.create(CourseDetailsRespModel.class, this.detailsCache));
    }

    public void toggleFailedView(boolean z) {
        if (this.failedLyt != null) {
            if (z) {
                if (this.failedLyt.getVisibility() == 0) {
                    this.failedLyt.setVisibility(8);
                }
            } else if (this.failedLyt.getVisibility() == 8) {
                this.failedLyt.setVisibility(0);
                NavigationUtils.setEmptyState(this.failedLyt, "network_error");
            }
        }
    }

    private CourseDetailsDbAccess detailsCache;
    private CourseChapterRespModel currentChapter;
    private CourseDetailsFragmentAtyController courseController;
    private CourseDetailsRespModel courseDetails;
    private boolean dbLoaded;
    private int finishedCount;
    private int groupPosition;
    private boolean isOffline;
    private String lastPlayedVideoId;
    private String lastVideoUniqueId;
    private boolean netLoaded;
    private final List<String> requestedItemIds = new ArrayList<>();
    private String selectedVideoUrl;
    private int sectionItemCount;
    private final Map<String, CourseSectionRespModel> sectionCache = new HashMap<>();
    private List<CourseSectionItemRespModel> sectionItems;
    private boolean firstExpand = true;
    private int selectedChildIndex;

    @Override
    public void onAccessResult(long j, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(j, requestModel, accessResult);
        if (requestModel instanceof CourseDetailsReqModel) {
            if (accessResult instanceof NetAccessResult) {
                this.netLoaded = true;
            }
            if (accessResult instanceof DBAccessResult) {
                this.dbLoaded = true;
            }
            if (this.netLoaded && this.dbLoaded) {
                toggleFailedView(false);
            }
        }
    }

    protected final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra(CourseChapterListFragment.this.getString(R.string.MediaTypeKey));
            if (TextUtils.equals(stringExtra, "2") || TextUtils.equals(stringExtra, "5")) {
                String stringExtra2 = intent.getStringExtra("videoUniqueIdentification");
                if (!TextUtils.isEmpty(stringExtra2) && CourseChapterListFragment.this.currentChapter != null) {
                    String str = stringExtra2.split("-")[0];
                    String str2 = stringExtra2.split("-")[1];
                    String[] ids = CourseParentsUtil.parseIds(str, CourseParentsUtil.getType(str), str2);
                    if (ids.length >= 2) {
                        String str3 = ids[0];
                        String str4 = ids[1];
                        if (TextUtils.equals(str3, CourseChapterListFragment.this.choiceActivity.courseCode) && TextUtils.equals(str4, CourseChapterListFragment.this.choiceActivity.courseName)) {
                            CourseSectionRespModel courseSectionRespModel = CourseChapterListFragment.this.sectionCache.get(CourseChapterListFragment.this.currentChapter.getItemId());
                            if (courseSectionRespModel != null) {
                                for (CourseSectionItemRespModel courseSectionItemRespModel : courseSectionRespModel.getList()) {
                                    if (TextUtils.equals(courseSectionItemRespModel.getItemId(), str2)) {
                                        courseSectionItemRespModel.setDownloadStatus(400);
                                    }
                                }
                                if (CourseChapterListFragment.this.chapterAdapter != null) {
                                    CourseChapterListFragment.this.chapterAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    public void clickChild(int i, int i2) {
        try {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(i, i2);
            int flatListPosition = this.expandListView.getFlatListPosition(packedPositionForChild);
            this.expandListView.performItemClick(this.expandListView.getChildAt(flatListPosition - this.expandListView.getFirstVisiblePosition()), flatListPosition, this.expandListView.getExpandableListAdapter().getChildId(i, i2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickGroup(int i) {
        try {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(i);
            int flatListPosition = this.expandListView.getFlatListPosition(packedPositionForGroup);
            this.expandListView.performItemClick(this.expandListView.getChildAt(flatListPosition - this.expandListView.getFirstVisiblePosition()), flatListPosition, this.expandListView.getExpandableListAdapter().getGroupId(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChapterSections(CourseChapterRespModel courseChapterRespModel) {
        CourseDetailsSectionReqModel courseDetailsSectionReqModel = new CourseDetailsSectionReqModel();
        courseDetailsSectionReqModel.setParents(courseChapterRespModel.getParents());
        courseDetailsSectionReqModel.setItemType(courseChapterRespModel.getItemType());
        courseDetailsSectionReqModel.setItemId(courseChapterRespModel.getItemId());
        courseDetailsSectionReqModel.setRegion(courseChapterRespModel.getRegion());
        courseDetailsSectionReqModel.setUids(SettingsStore.getStringOrDefault(getActivity(), "uids"));
        courseDetailsSectionReqModel.setSourceType(this.isOffline ? "0" : "2");
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.GetModuleList), courseDetailsSectionReqModel), ResponseParser.create(CourseSectionRespModel.class, new CourseSectionDbAccess()));
        String[] ids = CourseParentsUtil.parseIds(courseChapterRespModel.getParents(), "2", this.choiceActivity.courseName);
        String rootParents = CourseParentsUtil.getRootParents(courseChapterRespModel.getParents());
        ChoiceFragmentAty choiceFragmentAty = this.choiceActivity;
        CourseParentsUtil.reportVisit(choiceFragmentAty, rootParents, ids.length >= 2 ? ids[1] : "", courseChapterRespModel.getItemType(), courseChapterRespModel.getItemId());
    }

    private void markDownloadStates(CourseSectionRespModel courseSectionRespModel) {
        if (courseSectionRespModel != null && courseSectionRespModel.getList() != null) {
            this.finishedCount = 0;
            for (CourseSectionItemRespModel courseSectionItemRespModel : courseSectionRespModel.getList()) {
                if (courseSectionItemRespModel.getPlayPercent() == 100) {
                    this.finishedCount++;
                }
                DownloadVideoModel downloadVideoModel = DownloadVideoCache.getByKey(courseSectionItemRespModel.getParents() + "-" + courseSectionItemRespModel.getItemId());
                if (downloadVideoModel != null) {
                    courseSectionItemRespModel.setDownloadStatus(downloadVideoModel.getDownloadStatus());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.isOffline = getArguments().getBoolean(getString(R.string.IsAuditionKey));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("demo.service.downloaded");
        getActivity().registerReceiver(this.downloadReceiver, intentFilter);
        this.choiceActivity = (ChoiceFragmentAty) getActivity();
        PageLifecycle controller = this.choiceActivity.detailController;
        if (controller instanceof CourseDetailsFragmentAtyController) {
            this.courseController = (CourseDetailsFragmentAtyController) controller;
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(this.downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        if (this.chapterAdapter.getChild(i, i2) == null) {
            ToastUtils.showToast(getActivity(), "当前播放链接有误，请稍后再试", 0);
            return true;
        }
        CourseSectionItemRespModel courseSectionItemRespModel = (CourseSectionItemRespModel) this.chapterAdapter.getChild(i, i2);
        if (courseSectionItemRespModel != null && !TextUtils.isEmpty(courseSectionItemRespModel.getVideoUrl())) {
            if (TextUtils.equals(this.selectedVideoUrl, courseSectionItemRespModel.getVideoUrl()) && this.selectedChildIndex == i2) {
                return true;
            }
            this.selectedVideoUrl = courseSectionItemRespModel.getVideoUrl();
            this.selectedChildIndex = i2;
            OnVideoSelectListener listener = this.videoSelectListener;
            if (listener != null) {
                listener.onItemSelected(courseSectionItemRespModel, i, i2);
                this.chapterAdapter.setSelectedPosition(i, i2);
                this.chapterAdapter.notifyDataSetChanged();
            }
            return true;
        }
        ToastUtils.showToast(getActivity(), "当前播放链接有误，请稍后再试", 0);
        return true;
    }

    @Override
    public void onRequestFinished(long j, RequestModel requestModel, ResponseModel responseModel, boolean z) {
        super.onRequestFinished(j, requestModel, responseModel, z);
        if (requestModel instanceof CourseDetailsReqModel) {
            if (this.courseDetails == null || !z) {
                if (this.courseDetails != null) {
                    return;
                }
                this.courseDetails = (CourseDetailsRespModel) responseModel;
                if (!z) {
                    this.detailsCache.copyCurCourseIndex(this.courseDetails);
                }
                showChapters(this.courseDetails.getList(), this.courseDetails.getCurCourseIndex());
            }
            toggleFailedView(true);
        } else if (requestModel instanceof CourseDetailsSectionReqModel) {
            CourseDetailsSectionReqModel courseDetailsSectionReqModel = (CourseDetailsSectionReqModel) requestModel;
            if (this.sectionCache.get(courseDetailsSectionReqModel.getItemId()) == null || !z) {
                CourseSectionRespModel courseSectionRespModel = (CourseSectionRespModel) responseModel;
                if (!z) {
                    CourseSectionDbAccess.restoreProgress(courseSectionRespModel.getList());
                }
                requestedItemIds.add(courseDetailsSectionReqModel.getItemId());
                markDownloadStates(courseSectionRespModel);
                BaseNetRepository.getInstance().getAudioUrl(this.choiceActivity, this.courseDetails.getItemId(), new BaseCallBack<GetAllAudioResponse>() {
                    @Override
                    public void success(GetAllAudioResponse getAllAudioResponse, boolean z) {
                        List<GetAllAudioResponse.GetVideoItem> list = getAllAudioResponse.getList();
                        List<VideoRecordBean> arrayList = new ArrayList<>();
                        if (list != null && list.size() > 0 && courseSectionRespModel.getList() != null && courseSectionRespModel.getList().size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                String video_url = list.get(i).getVideo_url();
                                arrayList.add(new VideoRecordBean(Integer.parseInt(CourseChapterListFragment.this.choiceActivity.courseName), list.get(i).getCourse_id(), "0", 0L, 0, list.get(i).getVideo_id()));
                                for (int i2 = 0; i2 < courseSectionRespModel.getList().size(); i2++) {
                                    if (TextUtils.equals(courseSectionRespModel.getList().get(i2).getVideoUrl(), video_url) || TextUtils.equals(courseSectionRespModel.getList().get(i2).getSourceVideoUrl(), video_url)) {
                                        courseSectionRespModel.getList().get(i2).setAudioUrl(list.get(i).getAudio_url());
                                        courseSectionRespModel.getList().get(i2).setCourse_id(list.get(i).getCourse_id());
                                        courseSectionRespModel.getList().get(i2).setVideo_id(list.get(i).getVideo_id());
                                        break;
                                    }
                                }
                            }
                        }
                        if (arrayList.size() > 0) {
                            VideoRecordBean.saveList(Integer.parseInt(CourseChapterListFragment.this.choiceActivity.courseName), arrayList);
                        }
                        CourseChapterListFragment.this.loadPlayProgress(courseDetailsSectionReqModel.getItemId(), courseSectionRespModel);
                    }

                    @Override
                    public void fail(int i, String str) {
                        CourseChapterListFragment.this.sectionCache.put(courseDetailsSectionReqModel.getItemId(), courseSectionRespModel);
                        CourseChapterListFragment.this.chapterAdapter.notifyDataSetChanged();
                        CourseChapterListFragment.this.sectionItems = courseSectionRespModel.getList();
                        CourseChapterListFragment.this.sectionItemCount = CourseChapterListFragment.this.sectionItems.size();
                        CourseChapterListFragment.this.expandListView.expandGroup(CourseChapterListFragment.this.groupPosition);
                    }
                });
            }
            if (this.failedLyt.getVisibility() == 0) {
                this.failedLyt.setVisibility(8);
            }
        }
    }

    public void showChapters(List<CourseChapterRespModel> list, String str) {
        if (this.expandListView != null && list != null && !list.isEmpty()) {
            this.lastVideoUniqueId = str;
            if (this.chapterAdapter == null) {
                this.chapters = list;
                this.chapterAdapter = new CourseChapterListAdapter();
                adjustListTopMargin();
                this.expandListView.setAdapter(this.chapterAdapter);
                this.expandListView.setOnGroupClickListener(this);
                this.expandListView.setOnChildClickListener(this);
            } else {
                this.chapters.clear();
                this.chapters.addAll(list);
                this.chapterAdapter.notifyDataSetChanged();
            }
            clickGroup(0);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        this.groupPosition = i;
        this.currentChapter = (CourseChapterRespModel) this.chapterAdapter.getGroup(i);
        if (this.requestedItemIds.contains(this.currentChapter.getItemId())) {
            return true;
        }
        loadChapterSections(this.currentChapter);
        return true;
    }

    // On the first expansion, selects the requested, last played or current item.
    @Override
    public void onGroupExpand(int i) {
        if (this.firstExpand) {
            if (!TextUtils.isEmpty(this.choiceActivity.lessonExtra)) {
                for (int i2 = 0; i2 < this.sectionItems.size(); i2++) {
                    if (TextUtils.equals(this.sectionItems.get(i2).getItemId(), this.choiceActivity.lessonExtra)) {
                        clickChild(i, i2);
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(this.lastPlayedVideoId)) {
                int i3 = 0;
                while (true) {
                    if (i3 >= this.sectionItems.size()) {
                        break;
                    }
                    CourseSectionItemRespModel courseSectionItemRespModel = this.sectionItems.get(i3);
                    if (courseSectionItemRespModel.getVideo_id() == null) {
                        clickChild(0, 0);
                        break;
                    } else if (TextUtils.equals(courseSectionItemRespModel.getVideo_id(), this.lastPlayedVideoId)) {
                        clickChild(i, i3);
                        break;
                    } else {
                        i3++;
                    }
                }
            } else if (!TextUtils.isEmpty(this.lastVideoUniqueId)) {
                for (int i4 = 0; i4 < this.sectionItems.size(); i4++) {
                    if (TextUtils.equals(this.sectionItems.get(i4).getItemId(), this.lastVideoUniqueId.split("-")[1])) {
                        clickChild(i, i4);
                        break;
                    }
                }
            } else {
                clickChild(0, 0);
            }
            this.firstExpand = false;
        }
    }

    private void loadPlayProgress(String itemId, CourseSectionRespModel courseSectionRespModel) {
        BaseNetRepository.getInstance().getAllVideoProgress(this.choiceActivity, this.choiceActivity.courseName, new BaseCallBack<GetAllProgressResponse>() {
            @Override
            public void success(GetAllProgressResponse getAllProgressResponse, boolean z) {
                List<GetAllProgressResponse.PlayProgressItem> list = getAllProgressResponse.getList();
                int i = 0;
                if (list != null && list.size() > 0) {
                    List<VideoRecordBean> arrayList = new ArrayList<>();
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        arrayList.add(new VideoRecordBean(Integer.parseInt(CourseChapterListFragment.this.choiceActivity.courseName), list.get(i2).getCourse_id(), "" + list.get(i2).getLook_duration(), list.get(i2).getLast_time(), list.get(i2).is_play() ? 1 : 0));
                    }
                    VideoRecordBean.saveRecordList(CourseChapterListFragment.this.choiceActivity.courseName, arrayList);
                    VideoRecordBean curBean = VideoRecordBean.getCurBean(CourseChapterListFragment.this.choiceActivity.courseName);
                    if (curBean != null) {
                        CourseChapterListFragment.this.lastPlayedVideoId = "" + curBean.getVideo_id();
                        try {
                            i = Integer.parseInt(curBean.getLook_duration());
                        } catch (Exception e) {
                            i = 0;
                        }
                    } else {
                        CourseChapterListFragment.this.lastPlayedVideoId = "";
                    }
                }
                if (courseSectionRespModel.getList() != null && courseSectionRespModel.getList().size() > 0) {
                    int i3 = 0;
                    while (true) {
                        if (i3 >= courseSectionRespModel.getList().size()) {
                            break;
                        }
                        if (!TextUtils.isEmpty(CourseChapterListFragment.this.lastPlayedVideoId) && !TextUtils.isEmpty(courseSectionRespModel.getList().get(i3).getVideo_id()) && CourseChapterListFragment.this.lastPlayedVideoId.equals(courseSectionRespModel.getList().get(i3).getVideo_id())) {
                            courseSectionRespModel.getList().get(i3).setStartPosition(i);
                            break;
                        }
                        i3++;
                    }
                }
                CourseChapterListFragment.this.sectionCache.put(itemId, courseSectionRespModel);
                CourseChapterListFragment.this.chapterAdapter.notifyDataSetChanged();
                CourseChapterListFragment.this.sectionItems = courseSectionRespModel.getList();
                CourseChapterListFragment.this.sectionItemCount = CourseChapterListFragment.this.sectionItems.size();
                CourseChapterListFragment.this.expandListView.expandGroup(CourseChapterListFragment.this.groupPosition);
            }

            @Override
            public void fail(int i, String str) {
                CourseChapterListFragment.this.sectionCache.put(itemId, courseSectionRespModel);
                CourseChapterListFragment.this.chapterAdapter.notifyDataSetChanged();
                CourseChapterListFragment.this.sectionItems = courseSectionRespModel.getList();
                CourseChapterListFragment.this.sectionItemCount = CourseChapterListFragment.this.sectionItems.size();
                CourseChapterListFragment.this.expandListView.expandGroup(CourseChapterListFragment.this.groupPosition);
            }
        });
    }

    public CourseDetailsRespModel getCourseDetails() {
        return this.courseDetails;
    }

    public CourseChapterListAdapter getChapterAdapter() {
        return this.chapterAdapter;
    }

    public void setVideoSelectListener(OnVideoSelectListener listener) {
        this.videoSelectListener = listener;
    }

    public class CourseChapterListAdapter extends BaseExpandableListAdapter {
        private int selectedChild = -1;
        private int selectedGroup = -1;

        private void onCourseInfoClick(View view) {
            if (CourseChapterListFragment.this.courseController != null) {
                CourseChapterListFragment.this.courseController.openDownloadManager();
            }
        }

        private void onDownloadClick(CourseSectionItemRespModel courseSectionItemRespModel, View view) {
            if (courseSectionItemRespModel.getDownloadStatus() == 400) {
                ToastUtils.showToast(CourseChapterListFragment.this.choiceActivity, "该课程已下载", 1);
            } else if (CourseChapterListFragment.this.courseController != null) {
                CourseChapterListFragment.this.courseController.downloadItem(courseSectionItemRespModel);
            }
        }

        @Override
        public Object getChild(int i, int i2) {
            if (getGroup(i) == null) {
                return null;
            }
            CourseChapterRespModel courseChapterRespModel = (CourseChapterRespModel) getGroup(i);
            if (courseChapterRespModel == null || courseChapterRespModel.getItemId() == null || CourseChapterListFragment.this.sectionCache.get(courseChapterRespModel.getItemId()) == null || CourseChapterListFragment.this.sectionCache.get(courseChapterRespModel.getItemId()).getList() == null || CourseChapterListFragment.this.sectionCache.get(courseChapterRespModel.getItemId()).getList().size() <= i2) {
                return null;
            }
            return CourseChapterListFragment.this.sectionCache.get(courseChapterRespModel.getItemId()).getList().get(i2);
        }

        @Override
        public long getChildId(int i, int i2) {
            return i2;
        }

        @Override
        @SuppressLint({""})
        public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(CourseChapterListFragment.this.getActivity()).inflate(R.layout.item_chapter_child, viewGroup, false);
            }
            CourseSectionItemRespModel courseSectionItemRespModel = (CourseSectionItemRespModel) getChild(i, i2);
            LinearLayout linearLayout = (LinearLayout) ViewUtils.getCachedView(view, R.id.info_layout);
            if (i2 == 0) {
                linearLayout.setVisibility(0);
                TextView textView = (TextView) ViewUtils.getCachedView(view, R.id.size_tv);
                textView.setText("" + CourseChapterListFragment.this.sectionItemCount + "");
                TextView textView2 = (TextView) ViewUtils.getCachedView(view, R.id.already_study);
                if (CourseChapterListFragment.this.isOffline) {
                    textView2.setVisibility(8);
                } else {
                    textView2.setVisibility(0);
                    textView2.setText("" + CourseChapterListFragment.this.finishedCount + "");
                }
                TextView textView3 = (TextView) ViewUtils.getCachedView(view, R.id.batch_download);
                if (CourseChapterListFragment.this.isOffline || CourseChapterListFragment.this.sectionItemCount <= 1) {
                    textView3.setVisibility(8);
                } else {
                    textView3.setVisibility(0);
                }
                textView3.setOnClickListener(clicked -> onCourseInfoClick(clicked));
            } else {
                linearLayout.setVisibility(8);
            }
            TextView textView4 = (TextView) ViewUtils.getCachedView(view, R.id.tv_name);
            textView4.setText(courseSectionItemRespModel.getTitle());
            TextView textView5 = (TextView) ViewUtils.getCachedView(view, R.id.last_study);
            TextView textView6 = (TextView) ViewUtils.getCachedView(view, R.id.goods_time);
            textView6.setText("" + courseSectionItemRespModel.getGoodsTime());
            TextView textView7 = (TextView) ViewUtils.getCachedView(view, R.id.study_progress);
            if (courseSectionItemRespModel.getPlayPercent() == 0) {
                textView7.setVisibility(4);
            } else if (courseSectionItemRespModel.getPlayPercent() == 100) {
                textView7.setTextColor(Color.parseColor("#999999"));
                textView7.setText("");
                textView7.setVisibility(0);
            } else {
                textView7.setTextColor(Color.parseColor("#FB6432"));
                textView7.setText("" + courseSectionItemRespModel.getPlayPercent() + "%");
                textView7.setVisibility(0);
            }
            ImageView imageView = (ImageView) ViewUtils.getCachedView(view, R.id.video_local);
            if (courseSectionItemRespModel.getDownloadStatus() == 400) {
                imageView.setImageResource(R.drawable.video_already_download_img);
            } else {
                imageView.setImageResource(R.drawable.video_download_img);
            }
            if (CourseChapterListFragment.this.isOffline) {
                imageView.setVisibility(8);
            } else {
                imageView.setVisibility(0);
            }
            imageView.setOnClickListener(clicked -> onDownloadClick(courseSectionItemRespModel, clicked));
            ImageView imageView2 = (ImageView) ViewUtils.getCachedView(view, R.id.audition_img);
            if (TextUtils.equals(courseSectionItemRespModel.isAudition(), "1")) {
                imageView2.setVisibility(0);
            } else {
                imageView2.setVisibility(8);
            }
            if (this.selectedGroup == i && this.selectedChild == i2) {
                textView4.setTextColor(ContextCompat.getColor(CourseChapterListFragment.this.getActivity(), R.color.section_item_text_color));
                if (CourseChapterListFragment.this.choiceActivity != null && TextUtils.equals(CourseChapterListFragment.this.choiceActivity.showPlayingMark, "1")) {
                    textView5.setVisibility(0);
                }
            } else {
                textView4.setTextColor(ContextCompat.getColor(CourseChapterListFragment.this.getActivity(), R.color.video_list_section_txt_color));
                textView5.setVisibility(4);
            }
            if (CourseChapterListFragment.this.isOffline) {
                textView5.setVisibility(8);
            }
            return view;
        }

        @Override
        public int getChildrenCount(int i) {
            CourseSectionRespModel courseSectionRespModel = CourseChapterListFragment.this.sectionCache.get(((CourseChapterRespModel) getGroup(i)).getItemId());
            if (courseSectionRespModel != null) {
                return courseSectionRespModel.getList().size();
            }
            return 0;
        }

        @Override
        public int getGroupCount() {
            if (CourseChapterListFragment.this.chapters != null) {
                return CourseChapterListFragment.this.chapters.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int i) {
            if (i >= CourseChapterListFragment.this.chapters.size()) {
                return CourseChapterListFragment.this.chapters.get(CourseChapterListFragment.this.chapters.size() - 1);
            }
            return CourseChapterListFragment.this.chapters.get(i);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(CourseChapterListFragment.this.getActivity()).inflate(R.layout.item_chapter_group, viewGroup, false);
            }
            CourseChapterRespModel courseChapterRespModel = (CourseChapterRespModel) getGroup(i);
            ((TextView) ViewUtils.getCachedView(view, R.id.parent_textview)).setText(courseChapterRespModel.getTitle());
            ImageView imageView = (ImageView) ViewUtils.getCachedView(view, R.id.arrows_img);
            if (z) {
                imageView.setImageResource(R.drawable.arrows_up_gray);
            } else {
                imageView.setImageResource(R.drawable.arrows_down_gray);
            }
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int i, int i2) {
            return true;
        }

        public void setSelectedPosition(int i, int i2) {
            this.selectedGroup = i;
            this.selectedChild = i2;
        }
    }
}
