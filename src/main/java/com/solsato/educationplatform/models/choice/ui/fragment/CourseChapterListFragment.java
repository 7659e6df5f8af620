/*
 * Shows a course's chapters as an expandable list in which each chapter's items are loaded only
 * when that chapter is first clicked. requestCourseDetails fetches the chapter list from the
 * network and the local database, and the first response that arrives fills the list through
 * showChapters, which then clicks group 0. onGroupClick calls loadChapterSections. The section
 * response is merged with audio URLs and play progress, stored in sectionCache, and then the group
 * is expanded. On the first expansion onGroupExpand auto-clicks one child, which reaches
 * onChildClick and the OnVideoSelectListener. onCreate must run before initViews, because it sets
 * choiceActivity, which the rest of the fragment reads.
 */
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
import android.widget.Toast;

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

/**
 * Acts as its own listener for group clicks, child clicks and group expansion. The
 * ExpandableListView is wired to these callbacks partly in initViews and partly in showChapters.
 */
public class CourseChapterListFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {
    /**
     * Host activity cast in onCreate; it supplies parents, itemId, course category and the other
     * request parameters.
     */
    private ChoiceFragmentAty choiceActivity;
    private CourseChapterListAdapter chapterAdapter;
    /**
     * Chapter list backing the adapter's groups; showChapters sets it the first time and refills
     * it in place on later calls.
     */
    private List<CourseChapterRespModel> chapters;
    @BindView(R.id.my_expandablelist)
    @SuppressLint({"NonConstantResourceId"})
    ExpandableListView expandListView;
    @BindView(R.id.page_failed_layout)
    @SuppressLint({"NonConstantResourceId"})
    View failedLyt;
    /**
     * Receives the item chosen in onChildClick; when it is null, selection is still recorded but
     * the adapter highlight is not updated.
     */
    private OnVideoSelectListener videoSelectListener;

    /**
     * Callback for the host when a section item with a non-empty video URL is picked, together
     * with its group and child positions.
     */
    public interface OnVideoSelectListener {
        void onItemSelected(CourseSectionItemRespModel courseSectionItemRespModel, int groupPosition, int childPosition);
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
        // Binding must come first, because expandListView and failedLyt are null until ButterKnife
        // fills them.
        ButterKnife.bind(this, view);
        this.expandListView.setOnGroupExpandListener(this);
        // The parsed ids feed reportVisit; when fewer than two ids come back, an empty string is
        // passed in place of ids[1].
        String[] ids = CourseParentsUtil.parseIds(this.choiceActivity.parents, "2", this.choiceActivity.itemId);
        CourseParentsUtil.reportVisit(this.choiceActivity, CourseParentsUtil.getRootParents(this.choiceActivity.parents), ids.length >= 2 ? ids[1] : "", this.choiceActivity.courseCategory, this.choiceActivity.itemId);
        // Starts the chapter load; results return through onAccessResult and onRequestFinished,
        // which both check for CourseDetailsReqModel.
        requestCourseDetails();
    }

    // Shifts the list up by one group header height so the first header is hidden.
    private void adjustListTopMargin() {
        // Only called from showChapters, after chapters has been set to a non-empty list, so group
        // 0 exists. The group view is inflated detached, with no recycled view, just to read its
        // height.
        View groupView = this.chapterAdapter.getGroupView(0, true, null, this.expandListView);
        // Zero as a MeasureSpec means UNSPECIFIED with size 0, so the view reports its natural
        // height.
        groupView.measure(0, 0);
        // The cast assumes the list sits inside a RelativeLayout. The negative margin equals one
        // group row's height; for example, a 48 px header gives a topMargin of -48.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.expandListView.getLayoutParams();
        layoutParams.topMargin = -groupView.getMeasuredHeight();
        this.expandListView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.reload_btn})
    public void OnClick(View view) {
        // Only the reload button is bound here; a retry repeats the full chapter request.
        if (view.getId() == R.id.reload_btn) {
            requestCourseDetails();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Re-entry point for both the first load and the reload button.
     */
    public void requestCourseDetails() {
        // Both flags are cleared so the failure check in onAccessResult needs a fresh network
        // result and a fresh database result from this request.
        this.netLoaded = false;
        this.dbLoaded = false;
        CourseDetailsReqModel courseDetailsReqModel = new CourseDetailsReqModel();
        courseDetailsReqModel.setParents(this.choiceActivity.parents);
        courseDetailsReqModel.setItemId(this.choiceActivity.itemId);
        courseDetailsReqModel.setItemType(this.choiceActivity.courseCategory);
        courseDetailsReqModel.setRegion(this.choiceActivity.courseParam);
        courseDetailsReqModel.setUids(SettingsStore.getStringOrDefault(this.choiceActivity, "uids"));
        // isOffline selects source type "0"; otherwise "2" is sent. The same rule is used in
        // loadChapterSections.
        courseDetailsReqModel.setSourceType(this.isOffline ? "0" : "2");
        if (this.choiceActivity.isSerialTalk) {
            courseDetailsReqModel.setIsSerialTalk("1");
        } else {
            courseDetailsReqModel.setIsSerialTalk("0");
        }
        RequestBuilder2 request = RequestBuilder2.create(MainApplication.baseUrl + this.choiceActivity.getString(R.string.GetModuleList), courseDetailsReqModel);
        // A new database access object is created for each request, and onRequestFinished later
        // calls copyCurCourseIndex on it for network responses.
        this.detailsCache = new CourseDetailsDbAccess();
        recordRequest(request, ResponseParser.create(CourseDetailsRespModel.class, this.detailsCache));
    }

    /**
     * hide=true only acts when the layout is VISIBLE. hide=false only acts when it is GONE, so
     * setEmptyState runs once per transition and an INVISIBLE layout is left alone.
     */
    public void toggleFailedView(boolean hide) {
        // failedLyt is null before ButterKnife binds, so calls made that early are ignored.
        if (this.failedLyt != null) {
            if (hide) {
                if (this.failedLyt.getVisibility() == View.VISIBLE) {
                    this.failedLyt.setVisibility(View.GONE);
                }
            } else if (this.failedLyt.getVisibility() == View.GONE) {
                this.failedLyt.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(this.failedLyt, "network_error");
            }
        }
    }

    /**
     * Holds the database access object of the latest details request.
     */
    private CourseDetailsDbAccess detailsCache;
    /**
     * Chapter whose group was last clicked; the download receiver uses it to find which cached
     * section to update.
     */
    private CourseChapterRespModel currentChapter;
    /**
     * Null unless the activity's detailController is a CourseDetailsFragmentAtyController; the
     * adapter's download and batch actions check for null.
     */
    private CourseDetailsFragmentAtyController courseController;
    private CourseDetailsRespModel courseDetails;
    private boolean dbLoaded;
    /**
     * Number of items with playPercent 100 in the section most recently passed to
     * markDownloadStates; shown in the first child's header.
     */
    private int finishedCount;
    /**
     * Group position from the last onGroupClick; the async loaders expand this group when their
     * data arrives.
     */
    private int groupPosition;
    private boolean isOffline;
    /**
     * video_id of the current record from loadPlayProgress; onGroupExpand uses it as its second
     * choice for auto-selection.
     */
    private String lastPlayedVideoId;
    /**
     * curCourseIndex from the details response, in "x-itemId" form; onGroupExpand reads the part
     * after the first "-".
     */
    private String lastVideoUniqueId;
    private boolean netLoaded;
    /**
     * Chapter item ids whose section request has completed; onGroupClick skips reloading these.
     * The same id can be added twice when both a database and a network response arrive.
     */
    private final List<String> requestedItemIds = new ArrayList<>();
    private String selectedVideoUrl;
    private int sectionItemCount;
    /**
     * Maps a chapter's itemId to its loaded section. The adapter counts and returns children only
     * from this map, so a chapter has no children until it is filled.
     */
    private final Map<String, CourseSectionRespModel> sectionCache = new HashMap<>();
    private List<CourseSectionItemRespModel> sectionItems;
    /**
     * Ensures onGroupExpand auto-selects an item only once over the fragment's life.
     */
    private boolean firstExpand = true;
    private int selectedChildIndex;

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        if (requestModel instanceof CourseDetailsReqModel) {
            if (accessResult instanceof NetAccessResult) {
                this.netLoaded = true;
            }
            if (accessResult instanceof DBAccessResult) {
                this.dbLoaded = true;
            }
            // Once both a network result and a database result have been reported for the details
            // request, the failure layout is shown. onRequestFinished hides it again when it
            // handles a details response.
            if (this.netLoaded && this.dbLoaded) {
                toggleFailedView(false);
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It marks matching items of the current
     * chapter with download status 400, which getChildView draws with the already-downloaded
     * image.
     */
    protected final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mediaType = intent.getStringExtra(CourseChapterListFragment.this.getString(R.string.MediaTypeKey));
            // Only media types "2" and "5" are handled; other broadcasts with this action are
            // ignored.
            if (TextUtils.equals(mediaType, "2") || TextUtils.equals(mediaType, "5")) {
                String videoUniqueId = intent.getStringExtra("videoUniqueIdentification");
                if (!TextUtils.isEmpty(videoUniqueId) && CourseChapterListFragment.this.currentChapter != null) {
                    // The id is split on "-" into parents and itemId; for example "P1-42" gives
                    // parents "P1" and itemId "42". This is the same key format markDownloadStates
                    // builds for DownloadVideoCache.
                    String parents = videoUniqueId.split("-")[0];
                    String itemId = videoUniqueId.split("-")[1];
                    String[] ids = CourseParentsUtil.parseIds(parents, CourseParentsUtil.getType(parents), itemId);
                    if (ids.length >= 2) {
                        String courseCode = ids[0];
                        String courseId = ids[1];
                        // The broadcast only applies if it belongs to this course, that is, when
                        // the parsed ids equal the activity's parents and itemId.
                        if (TextUtils.equals(courseCode, CourseChapterListFragment.this.choiceActivity.parents) && TextUtils.equals(courseId, CourseChapterListFragment.this.choiceActivity.itemId)) {
                            // Only the chapter last clicked is searched, so items in other cached
                            // chapters keep their old status until markDownloadStates runs for
                            // them again.
                            CourseSectionRespModel courseSectionRespModel = CourseChapterListFragment.this.sectionCache.get(CourseChapterListFragment.this.currentChapter.getItemId());
                            if (courseSectionRespModel != null) {
                                for (CourseSectionItemRespModel courseSectionItemRespModel : courseSectionRespModel.getList()) {
                                    if (TextUtils.equals(courseSectionItemRespModel.getItemId(), itemId)) {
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

    /**
     * Simulates a tap on a child so that the normal onChildClick path runs. The packed position is
     * turned into a flat list index, and then into a child-view index relative to the first
     * visible row; for example, flat 7 with first visible 3 gives getChildAt(4).
     */
    public void clickChild(int groupPosition, int childPosition) {
        try {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
            int flatListPosition = this.expandListView.getFlatListPosition(packedPositionForChild);
            this.expandListView.performItemClick(this.expandListView.getChildAt(flatListPosition - this.expandListView.getFirstVisiblePosition()), flatListPosition, this.expandListView.getExpandableListAdapter().getChildId(groupPosition, childPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same technique for a group row. It routes to onGroupClick, which returns true, so the list
     * does not toggle the group itself.
     */
    public void clickGroup(int groupPosition) {
        try {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(groupPosition);
            int flatListPosition = this.expandListView.getFlatListPosition(packedPositionForGroup);
            this.expandListView.performItemClick(this.expandListView.getChildAt(flatListPosition - this.expandListView.getFirstVisiblePosition()), flatListPosition, this.expandListView.getExpandableListAdapter().getGroupId(groupPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a chapter's section items. The response comes back in onRequestFinished as a
     * CourseDetailsSectionReqModel, parsed to CourseSectionRespModel and cached through
     * CourseSectionDbAccess.
     */
    private void loadChapterSections(CourseChapterRespModel courseChapterRespModel) {
        CourseDetailsSectionReqModel courseDetailsSectionReqModel = new CourseDetailsSectionReqModel();
        courseDetailsSectionReqModel.setParents(courseChapterRespModel.getParents());
        courseDetailsSectionReqModel.setItemType(courseChapterRespModel.getItemType());
        courseDetailsSectionReqModel.setItemId(courseChapterRespModel.getItemId());
        courseDetailsSectionReqModel.setRegion(courseChapterRespModel.getRegion());
        courseDetailsSectionReqModel.setUids(SettingsStore.getStringOrDefault(getActivity(), "uids"));
        courseDetailsSectionReqModel.setSourceType(this.isOffline ? "0" : "2");
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.GetModuleList), courseDetailsSectionReqModel), ResponseParser.create(CourseSectionRespModel.class, new CourseSectionDbAccess()));
        // The visit is reported with the chapter's root parents and its item type and id; ids[1]
        // is used when at least two ids are parsed, otherwise an empty string.
        String[] ids = CourseParentsUtil.parseIds(courseChapterRespModel.getParents(), "2", this.choiceActivity.itemId);
        String rootParents = CourseParentsUtil.getRootParents(courseChapterRespModel.getParents());
        CourseParentsUtil.reportVisit(this.choiceActivity, rootParents, ids.length >= 2 ? ids[1] : "", courseChapterRespModel.getItemType(), courseChapterRespModel.getItemId());
    }

    /**
     * Has two effects: it recounts finishedCount for this section, and it copies any status from
     * DownloadVideoCache onto each item. Items with no cache entry keep the status they already
     * had.
     */
    private void markDownloadStates(CourseSectionRespModel courseSectionRespModel) {
        if (courseSectionRespModel != null && courseSectionRespModel.getList() != null) {
            // The counter is reset here rather than per chapter, so it always reflects the section
            // processed last.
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
        // With no arguments, isOffline stays false and the online layout and source type are used.
        if (getArguments() != null) {
            this.isOffline = getArguments().getBoolean(getString(R.string.IsAuditionKey));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("demo.service.downloaded");
        // Registered on the activity so updates arrive while the fragment exists; onDestroy
        // removes it with the same receiver object.
        getActivity().registerReceiver(this.downloadReceiver, intentFilter);
        // Assumes the host is a ChoiceFragmentAty; initViews and most handlers read its fields.
        this.choiceActivity = (ChoiceFragmentAty) getActivity();
        PageLifecycle controller = this.choiceActivity.detailController;
        if (controller instanceof CourseDetailsFragmentAtyController) {
            this.courseController = (CourseDetailsFragmentAtyController) controller;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate.
        getActivity().unregisterReceiver(this.downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // A null child means the chapter's section is not cached or the index is past its list.
        if (this.chapterAdapter.getChild(groupPosition, childPosition) == null) {
            ToastUtils.showToast(getActivity(), "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
            return true;
        }
        CourseSectionItemRespModel courseSectionItemRespModel = (CourseSectionItemRespModel) this.chapterAdapter.getChild(groupPosition, childPosition);
        if (courseSectionItemRespModel != null && !TextUtils.isEmpty(courseSectionItemRespModel.getVideoUrl())) {
            // Repeated taps on the same URL at the same child index are consumed without notifying
            // the listener again. Only the child index is compared, not the group.
            if (TextUtils.equals(this.selectedVideoUrl, courseSectionItemRespModel.getVideoUrl()) && this.selectedChildIndex == childPosition) {
                return true;
            }
            // The selection is stored before the listener check, so later duplicate taps are
            // filtered even when no listener is set.
            this.selectedVideoUrl = courseSectionItemRespModel.getVideoUrl();
            this.selectedChildIndex = childPosition;
            OnVideoSelectListener listener = this.videoSelectListener;
            if (listener != null) {
                listener.onItemSelected(courseSectionItemRespModel, groupPosition, childPosition);
                // Highlight and redraw follow the listener call, so getChildView colours the new
                // row.
                this.chapterAdapter.setSelectedPosition(groupPosition, childPosition);
                this.chapterAdapter.notifyDataSetChanged();
            }
            return true;
        }
        ToastUtils.showToast(getActivity(), "当前播放链接有误，请稍后再试", Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isDb) {
        super.onRequestFinished(taskId, requestModel, responseModel, isDb);
        if (requestModel instanceof CourseDetailsReqModel) {
            // Only the first details response is displayed. If courseDetails is still null, it is
            // taken and shown. If it is set and this is a network result, the method returns
            // early. If it is set and this is a database result, the block is skipped and only the
            // failure view is hidden.
            if (this.courseDetails == null || !isDb) {
                if (this.courseDetails != null) {
                    return;
                }
                this.courseDetails = (CourseDetailsRespModel) responseModel;
                if (!isDb) {
                    // For network responses, the database access object merges its stored
                    // current-course index into the fresh model before showChapters reads
                    // getCurCourseIndex.
                    this.detailsCache.copyCurCourseIndex(this.courseDetails);
                }
                showChapters(this.courseDetails.getList(), this.courseDetails.getCurCourseIndex());
            }
            toggleFailedView(true);
        } else if (requestModel instanceof CourseDetailsSectionReqModel) {
            CourseDetailsSectionReqModel courseDetailsSectionReqModel = (CourseDetailsSectionReqModel) requestModel;
            // A database result is used only when that chapter has nothing cached yet; a network
            // result is always processed.
            if (this.sectionCache.get(courseDetailsSectionReqModel.getItemId()) == null || !isDb) {
                CourseSectionRespModel courseSectionRespModel = (CourseSectionRespModel) responseModel;
                if (!isDb) {
                    // Progress stored by CourseSectionDbAccess is restored onto network items,
                    // which database items appear to carry already.
                    CourseSectionDbAccess.restoreProgress(courseSectionRespModel.getList());
                }
                requestedItemIds.add(courseDetailsSectionReqModel.getItemId());
                markDownloadStates(courseSectionRespModel);
                // The audio lookup uses the course itemId from courseDetails, so the details
                // response must have arrived before any chapter section is processed.
                BaseNetRepository.getInstance().getAudioUrl(this.choiceActivity, this.courseDetails.getItemId(), new BaseCallBack<GetAllAudioResponse>() {
                    @Override
                    public void success(GetAllAudioResponse getAllAudioResponse, boolean isCache) {
                        List<GetAllAudioResponse.GetVideoItem> list = getAllAudioResponse.getList();
                        List<VideoRecordBean> records = new ArrayList<>();
                        // Matching needs both a non-empty audio list and a non-empty section list;
                        // otherwise no records are built and processing goes straight on to
                        // loadPlayProgress.
                        if (list != null && list.size() > 0 && courseSectionRespModel.getList() != null && courseSectionRespModel.getList().size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                String video_url = list.get(i).getVideo_url();
                                // One record is built per audio entry, whether or not it matches a
                                // section item. The activity's itemId is parsed as an int for the
                                // record.
                                records.add(new VideoRecordBean(Integer.parseInt(CourseChapterListFragment.this.choiceActivity.itemId), list.get(i).getCourse_id(), "0", 0L, 0, list.get(i).getVideo_id()));
                                for (int j = 0; j < courseSectionRespModel.getList().size(); j++) {
                                    // An item matches when either its videoUrl or its
                                    // sourceVideoUrl equals the audio entry's URL. Only the first
                                    // matching item receives the audio URL, course id and video
                                    // id.
                                    if (TextUtils.equals(courseSectionRespModel.getList().get(j).getVideoUrl(), video_url) || TextUtils.equals(courseSectionRespModel.getList().get(j).getSourceVideoUrl(), video_url)) {
                                        courseSectionRespModel.getList().get(j).setAudioUrl(list.get(i).getAudio_url());
                                        courseSectionRespModel.getList().get(j).setCourse_id(list.get(i).getCourse_id());
                                        courseSectionRespModel.getList().get(j).setVideo_id(list.get(i).getVideo_id());
                                        break;
                                    }
                                }
                            }
                        }
                        if (records.size() > 0) {
                            VideoRecordBean.saveList(Integer.parseInt(CourseChapterListFragment.this.choiceActivity.itemId), records);
                        }
                        // loadPlayProgress needs the video ids just copied onto the items, which
                        // is why it runs from inside this callback.
                        CourseChapterListFragment.this.loadPlayProgress(courseDetailsSectionReqModel.getItemId(), courseSectionRespModel);
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        // If the audio lookup fails, the section is cached and expanded as is,
                        // without audio data or progress lookup. The fields are set before
                        // expandGroup so that onGroupExpand reads this chapter's items.
                        CourseChapterListFragment.this.sectionCache.put(courseDetailsSectionReqModel.getItemId(), courseSectionRespModel);
                        CourseChapterListFragment.this.chapterAdapter.notifyDataSetChanged();
                        CourseChapterListFragment.this.sectionItems = courseSectionRespModel.getList();
                        CourseChapterListFragment.this.sectionItemCount = CourseChapterListFragment.this.sectionItems.size();
                        CourseChapterListFragment.this.expandListView.expandGroup(CourseChapterListFragment.this.groupPosition);
                    }
                });
            }
            // Any handled section response hides the failure layout. Unlike toggleFailedView, this
            // path does not check failedLyt for null.
            if (this.failedLyt.getVisibility() == View.VISIBLE) {
                this.failedLyt.setVisibility(View.GONE);
            }
        }
    }

    public void showChapters(List<CourseChapterRespModel> list, String curCourseIndex) {
        // A null or empty list leaves the screen unchanged. This also guards adjustListTopMargin,
        // which reads group 0.
        if (this.expandListView != null && list != null && !list.isEmpty()) {
            this.lastVideoUniqueId = curCourseIndex;
            if (this.chapterAdapter == null) {
                this.chapters = list;
                this.chapterAdapter = new CourseChapterListAdapter();
                // The margin is measured before setAdapter, using the adapter directly; this is
                // why chapters must be assigned first.
                adjustListTopMargin();
                this.expandListView.setAdapter(this.chapterAdapter);
                this.expandListView.setOnGroupClickListener(this);
                this.expandListView.setOnChildClickListener(this);
            } else {
                // Later calls reuse the existing list object and adapter, so getGroup and
                // getGroupCount see the new chapters after the notify.
                this.chapters.clear();
                this.chapters.addAll(list);
                this.chapterAdapter.notifyDataSetChanged();
            }
            // Clicking group 0 starts loading the first chapter's sections through onGroupClick.
            // The group is expanded only when that data arrives.
            clickGroup(0);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Always returns true, so the list never expands or collapses a group by itself; expansion
        // only happens through expandGroup once sections are cached.
        this.groupPosition = groupPosition;
        this.currentChapter = (CourseChapterRespModel) this.chapterAdapter.getGroup(groupPosition);
        // Chapters already loaded do nothing on a tap, so an expanded chapter is not collapsed and
        // is not requested again.
        if (this.requestedItemIds.contains(this.currentChapter.getItemId())) {
            return true;
        }
        loadChapterSections(this.currentChapter);
        return true;
    }

    // On the first expansion, selects the requested, last played or current item.
    @Override
    public void onGroupExpand(int groupPosition) {
        if (this.firstExpand) {
            // The first choice is the lesson id passed to the activity in lessonExtra, matched
            // against item ids.
            if (!TextUtils.isEmpty(this.choiceActivity.lessonExtra)) {
                for (int i = 0; i < this.sectionItems.size(); i++) {
                    if (TextUtils.equals(this.sectionItems.get(i).getItemId(), this.choiceActivity.lessonExtra)) {
                        clickChild(groupPosition, i);
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(this.lastPlayedVideoId)) {
                int i = 0;
                while (true) {
                    if (i >= this.sectionItems.size()) {
                        break;
                    }
                    CourseSectionItemRespModel courseSectionItemRespModel = this.sectionItems.get(i);
                    if (courseSectionItemRespModel.getVideo_id() == null) {
                        clickChild(0, 0);
                        break;
                    } else if (TextUtils.equals(courseSectionItemRespModel.getVideo_id(), this.lastPlayedVideoId)) {
                        clickChild(groupPosition, i);
                        break;
                    } else {
                        i++;
                    }
                }
            } else if (!TextUtils.isEmpty(this.lastVideoUniqueId)) {
                for (int i = 0; i < this.sectionItems.size(); i++) {
                    if (TextUtils.equals(this.sectionItems.get(i).getItemId(), this.lastVideoUniqueId.split("-")[1])) {
                        clickChild(groupPosition, i);
                        break;
                    }
                }
            } else {
                // With none of the three hints present, the first child of the first group is
                // selected.
                clickChild(0, 0);
            }
            // The flag is cleared even if no branch found a match, so no later expansion retries
            // the selection.
            this.firstExpand = false;
        }
    }

    /**
     * Fetches play progress for the whole course, saves it as records, and sets a start position
     * on the last played item of this section. In both success and failure it then caches the
     * section and expands the clicked group.
     */
    private void loadPlayProgress(String itemId, CourseSectionRespModel courseSectionRespModel) {
        BaseNetRepository.getInstance().getAllVideoProgress(this.choiceActivity, this.choiceActivity.itemId, new BaseCallBack<GetAllProgressResponse>() {
            @Override
            public void success(GetAllProgressResponse getAllProgressResponse, boolean isCache) {
                List<GetAllProgressResponse.PlayProgressItem> list = getAllProgressResponse.getList();
                int startPosition = 0;
                if (list != null && list.size() > 0) {
                    List<VideoRecordBean> records = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Each progress entry becomes a record with look_duration stored as a
                        // string, last_time, and is_play mapped to 1 or 0.
                        records.add(new VideoRecordBean(Integer.parseInt(CourseChapterListFragment.this.choiceActivity.itemId), list.get(i).getCourse_id(), "" + list.get(i).getLook_duration(), list.get(i).getLast_time(), list.get(i).is_play() ? 1 : 0));
                    }
                    VideoRecordBean.saveRecordList(CourseChapterListFragment.this.choiceActivity.itemId, records);
                    // getCurBean picks the current record from what was just saved. Its video_id
                    // becomes lastPlayedVideoId, and its look_duration, for example "120", becomes
                    // startPosition 120.
                    VideoRecordBean curBean = VideoRecordBean.getCurBean(CourseChapterListFragment.this.choiceActivity.itemId);
                    if (curBean != null) {
                        CourseChapterListFragment.this.lastPlayedVideoId = "" + curBean.getVideo_id();
                        try {
                            startPosition = Integer.parseInt(curBean.getLook_duration());
                        } catch (Exception e) {
                            startPosition = 0;
                        }
                    } else {
                        // An empty id disables the last-played branch of onGroupExpand. If the
                        // progress list is empty, the previous value is kept and startPosition
                        // stays 0.
                        CourseChapterListFragment.this.lastPlayedVideoId = "";
                    }
                }
                if (courseSectionRespModel.getList() != null && courseSectionRespModel.getList().size() > 0) {
                    int i = 0;
                    while (true) {
                        if (i >= courseSectionRespModel.getList().size()) {
                            break;
                        }
                        // Only the first item whose video_id equals lastPlayedVideoId gets the
                        // start position; the other items are left unchanged.
                        if (!TextUtils.isEmpty(CourseChapterListFragment.this.lastPlayedVideoId) && !TextUtils.isEmpty(courseSectionRespModel.getList().get(i).getVideo_id()) && CourseChapterListFragment.this.lastPlayedVideoId.equals(courseSectionRespModel.getList().get(i).getVideo_id())) {
                            courseSectionRespModel.getList().get(i).setStartPosition(startPosition);
                            break;
                        }
                        i++;
                    }
                }
                // The section is stored under the chapter itemId before notifying, so
                // getChildrenCount and getChild can return its items.
                CourseChapterListFragment.this.sectionCache.put(itemId, courseSectionRespModel);
                CourseChapterListFragment.this.chapterAdapter.notifyDataSetChanged();
                CourseChapterListFragment.this.sectionItems = courseSectionRespModel.getList();
                CourseChapterListFragment.this.sectionItemCount = CourseChapterListFragment.this.sectionItems.size();
                // expandGroup triggers onGroupExpand, which reads sectionItems, so sectionItems is
                // assigned first.
                CourseChapterListFragment.this.expandListView.expandGroup(CourseChapterListFragment.this.groupPosition);
            }

            @Override
            public void fail(int errorCode, String msg) {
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

    /**
     * Chapters are taken from the fragment's chapters list, and items from sectionCache keyed by
     * chapter itemId. The selection pair is tracked locally for highlighting.
     */
    public class CourseChapterListAdapter extends BaseExpandableListAdapter {
        /**
         * -1 in both fields means no row is highlighted until setSelectedPosition runs.
         */
        private int selectedChild = -1;
        private int selectedGroup = -1;

        /**
         * Used by the batch-download label on the first child; it does nothing when
         * courseController is null.
         */
        private void onCourseInfoClick(View view) {
            if (CourseChapterListFragment.this.courseController != null) {
                CourseChapterListFragment.this.courseController.openDownloadManager();
            }
        }

        private void onDownloadClick(CourseSectionItemRespModel courseSectionItemRespModel, View view) {
            // An item with status 400 only shows a toast; other items are passed to
            // courseController for download when it exists.
            if (courseSectionItemRespModel.getDownloadStatus() == 400) {
                ToastUtils.showToast(CourseChapterListFragment.this.choiceActivity, "该课程已下载", Toast.LENGTH_LONG);
            } else if (CourseChapterListFragment.this.courseController != null) {
                CourseChapterListFragment.this.courseController.downloadItem(courseSectionItemRespModel);
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (getGroup(groupPosition) == null) {
                return null;
            }
            CourseChapterRespModel courseChapterRespModel = (CourseChapterRespModel) getGroup(groupPosition);
            // Returns null when the chapter has no id, no cached section, no item list, or fewer
            // items than childPosition + 1.
            if (courseChapterRespModel == null || courseChapterRespModel.getItemId() == null || CourseChapterListFragment.this.sectionCache.get(courseChapterRespModel.getItemId()) == null || CourseChapterListFragment.this.sectionCache.get(courseChapterRespModel.getItemId()).getList() == null || CourseChapterListFragment.this.sectionCache.get(courseChapterRespModel.getItemId()).getList().size() <= childPosition) {
                return null;
            }
            return CourseChapterListFragment.this.sectionCache.get(courseChapterRespModel.getItemId()).getList().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within their group, which is how clickChild passes an id to
            // performItemClick.
            return childPosition;
        }

        @Override
        @SuppressLint({""})
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(CourseChapterListFragment.this.getActivity()).inflate(R.layout.item_chapter_child, viewGroup, false);
            }
            CourseSectionItemRespModel courseSectionItemRespModel = (CourseSectionItemRespModel) getChild(groupPosition, childPosition);
            LinearLayout infoLayout = (LinearLayout) ViewUtils.getCachedView(view, R.id.info_layout);
            // Only the first child carries the section header. It shows sectionItemCount and
            // finishedCount, which describe the section loaded last.
            if (childPosition == 0) {
                infoLayout.setVisibility(View.VISIBLE);
                TextView sizeTv = (TextView) ViewUtils.getCachedView(view, R.id.size_tv);
                sizeTv.setText("" + CourseChapterListFragment.this.sectionItemCount + "");
                TextView alreadyStudyTv = (TextView) ViewUtils.getCachedView(view, R.id.already_study);
                if (CourseChapterListFragment.this.isOffline) {
                    alreadyStudyTv.setVisibility(View.GONE);
                } else {
                    alreadyStudyTv.setVisibility(View.VISIBLE);
                    alreadyStudyTv.setText("" + CourseChapterListFragment.this.finishedCount + "");
                }
                TextView batchDownloadTv = (TextView) ViewUtils.getCachedView(view, R.id.batch_download);
                // Batch download is shown only online and only when the section has at least two
                // items.
                if (CourseChapterListFragment.this.isOffline || CourseChapterListFragment.this.sectionItemCount <= 1) {
                    batchDownloadTv.setVisibility(View.GONE);
                } else {
                    batchDownloadTv.setVisibility(View.VISIBLE);
                }
                batchDownloadTv.setOnClickListener(clicked -> onCourseInfoClick(clicked));
            } else {
                infoLayout.setVisibility(View.GONE);
            }
            TextView nameTv = (TextView) ViewUtils.getCachedView(view, R.id.tv_name);
            nameTv.setText(courseSectionItemRespModel.getTitle());
            TextView lastStudyTv = (TextView) ViewUtils.getCachedView(view, R.id.last_study);
            TextView goodsTimeTv = (TextView) ViewUtils.getCachedView(view, R.id.goods_time);
            goodsTimeTv.setText("" + courseSectionItemRespModel.getGoodsTime());
            TextView progressTv = (TextView) ViewUtils.getCachedView(view, R.id.study_progress);
            // A percent of 0 hides the label. A percent of 100 shows an empty grey label. Any
            // other value is shown in orange, for example 45 as "45%".
            if (courseSectionItemRespModel.getPlayPercent() == 0) {
                progressTv.setVisibility(View.INVISIBLE);
            } else if (courseSectionItemRespModel.getPlayPercent() == 100) {
                progressTv.setTextColor(Color.parseColor("#999999"));
                progressTv.setText("");
                progressTv.setVisibility(View.VISIBLE);
            } else {
                progressTv.setTextColor(Color.parseColor("#FB6432"));
                progressTv.setText("" + courseSectionItemRespModel.getPlayPercent() + "%");
                progressTv.setVisibility(View.VISIBLE);
            }
            ImageView downloadImg = (ImageView) ViewUtils.getCachedView(view, R.id.video_local);
            // Status 400 selects the already-downloaded image; any other status shows the download
            // image.
            if (courseSectionItemRespModel.getDownloadStatus() == 400) {
                downloadImg.setImageResource(R.drawable.video_already_download_img);
            } else {
                downloadImg.setImageResource(R.drawable.video_download_img);
            }
            if (CourseChapterListFragment.this.isOffline) {
                downloadImg.setVisibility(View.GONE);
            } else {
                downloadImg.setVisibility(View.VISIBLE);
            }
            // The click listener is rebound on every bind, so a recycled view always acts on the
            // item currently shown.
            downloadImg.setOnClickListener(clicked -> onDownloadClick(courseSectionItemRespModel, clicked));
            ImageView auditionImg = (ImageView) ViewUtils.getCachedView(view, R.id.audition_img);
            if (TextUtils.equals(courseSectionItemRespModel.isAudition(), "1")) {
                auditionImg.setVisibility(View.VISIBLE);
            } else {
                auditionImg.setVisibility(View.GONE);
            }
            // The row matching setSelectedPosition gets the highlight colour, and the playing mark
            // only when the activity's showPlayingMark is "1".
            if (this.selectedGroup == groupPosition && this.selectedChild == childPosition) {
                nameTv.setTextColor(ContextCompat.getColor(CourseChapterListFragment.this.getActivity(), R.color.section_item_text_color));
                if (CourseChapterListFragment.this.choiceActivity != null && TextUtils.equals(CourseChapterListFragment.this.choiceActivity.showPlayingMark, "1")) {
                    lastStudyTv.setVisibility(View.VISIBLE);
                }
            } else {
                nameTv.setTextColor(ContextCompat.getColor(CourseChapterListFragment.this.getActivity(), R.color.video_list_section_txt_color));
                lastStudyTv.setVisibility(View.INVISIBLE);
            }
            // Offline mode always removes the playing mark, overriding the selection branch above.
            if (CourseChapterListFragment.this.isOffline) {
                lastStudyTv.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 until the chapter's section is cached, so an expanded but unloaded chapter
            // shows no rows.
            CourseSectionRespModel courseSectionRespModel = CourseChapterListFragment.this.sectionCache.get(((CourseChapterRespModel) getGroup(groupPosition)).getItemId());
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
        public Object getGroup(int groupPosition) {
            // An index past the end is clamped to the last chapter; for example, with 3 chapters,
            // index 5 returns chapters[2].
            if (groupPosition >= CourseChapterListFragment.this.chapters.size()) {
                return CourseChapterListFragment.this.chapters.get(CourseChapterListFragment.this.chapters.size() - 1);
            }
            return CourseChapterListFragment.this.chapters.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are positions; together with hasStableIds this lets the list keep
            // expansion state keyed by index.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(CourseChapterListFragment.this.getActivity()).inflate(R.layout.item_chapter_group, viewGroup, false);
            }
            CourseChapterRespModel courseChapterRespModel = (CourseChapterRespModel) getGroup(groupPosition);
            ((TextView) ViewUtils.getCachedView(view, R.id.parent_textview)).setText(courseChapterRespModel.getTitle());
            ImageView arrowImg = (ImageView) ViewUtils.getCachedView(view, R.id.arrows_img);
            // The arrow reflects the expansion state the list passes in, pointing up when
            // expanded.
            if (isExpanded) {
                arrowImg.setImageResource(R.drawable.arrows_up_gray);
            } else {
                arrowImg.setImageResource(R.drawable.arrows_down_gray);
            }
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Only stores the pair; the caller must call notifyDataSetChanged to redraw the highlight.
         */
        public void setSelectedPosition(int groupPosition, int childPosition) {
            this.selectedGroup = groupPosition;
            this.selectedChild = childPosition;
        }
    }
}
