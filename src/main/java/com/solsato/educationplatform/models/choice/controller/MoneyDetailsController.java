/*
 * Drives a course-detail screen that loads in two steps. onLoadData sends a course details
 * request, and when its reply arrives onResponseSucceed takes the first chapter and sends a
 * section request built from that chapter's parents, item type, item id and region. The first
 * entry of the section reply becomes currentItem, which refreshViews shows and downloadVideo turns
 * into a download task. lastParents, lastItemId and lastVideoUrl remember the previous chapter and
 * video, so a repeated reply such as cached data followed by network data neither requests the
 * section again nor refreshes the views twice.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.network.parser.CourseDetailsRespParser;
import com.solsato.educationplatform.bases.network.parser.CourseSectionRespParser;
import app.codec.SettingsStore;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDetailsSectionReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseChapterRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;

import java.util.ArrayList;

public class MoneyDetailsController extends CourseDetailsFragmentAtyController {

    private CourseDetailsRespModel courseDetailsRespModel; // 课程详情接口 返回Model --- 获取考点id
    private CourseSectionRespModel courseSectionRespModel; // 获取考点或课程的 目录(课程列表) ---

    public MoneyDetailsController(ChoiceFragmentAty aty) {
        super(aty);
        // The inherited flag is set before initTitles runs so the parent controller can tell this
        // screen apart.
        isMoneyDetails = true;
        initTitles();
    }

    /**
     * 初始化抬头 横向滑动栏的各标题
     */
    private void initTitles() {
        // A single title gives one tab, matching the one fragment that initFragments adds.
        super.titles = new String[]{""};
    }

    /** 根据课程详情返回的 考点id 及其他内容 获取课程的目录列表 */
    private void requestSection(CourseChapterRespModel courseChapterRespModel) {
        // Copies the chapter's identifying fields from the details reply so the section request
        // addresses that exact chapter.
        CourseDetailsSectionReqModel courseDetailsSectionReqModel = new CourseDetailsSectionReqModel();
        courseDetailsSectionReqModel.setParents(courseChapterRespModel.getParents());
        courseDetailsSectionReqModel.setItemType(courseChapterRespModel.getItemType());
        courseDetailsSectionReqModel.setItemId(courseChapterRespModel.getItemId());
        courseDetailsSectionReqModel.setRegion(courseChapterRespModel.getRegion());
        courseDetailsSectionReqModel.setUids(SettingsStore.getStringOrDefault(aty, "uids"));
        // Both requests use the same URL resource, so onResponseSucceed tells the replies apart by
        // their request model class.
        RequestBuilder2 requestFactory = RequestBuilder2.create("" + aty.getString(R.string.info_course_detailS_url), courseDetailsSectionReqModel);
        ResponseParser responseFactory = ResponseParser.create(CourseSectionRespModel.class, new CourseSectionRespParser());
        aty.sendTrackedRequest(requestFactory, responseFactory);
    }

    /**
     * 获取课程详情接口数据
     */
    public void requestCourseDetails() {
        CourseDetailsReqModel courseDetailsReq = new CourseDetailsReqModel();
        // Maps the activity's fields: courseId to parents, classId to itemId, planId to itemType
        // and sectionId to region.
        courseDetailsReq.setParents(aty.courseId);
        courseDetailsReq.setItemId(aty.classId);
        courseDetailsReq.setItemType(aty.planId);
        courseDetailsReq.setRegion(aty.sectionId);
        courseDetailsReq.setUids(SettingsStore.getStringOrDefault(aty, "uids"));
        RequestBuilder2 requestFactory = RequestBuilder2.create("" + aty.getString(R.string.info_course_detailS_url), courseDetailsReq);
        ResponseParser responseFactory = ResponseParser.create(CourseDetailsRespModel.class,new CourseDetailsRespParser());
        aty.sendTrackedRequest(requestFactory, responseFactory);
    }

    @Override
    public void downloadVideo() {
        // currentItem is set only by a non-empty section reply, so until then a toast is shown and
        // no task is queued.
        if (currentItem == null) {
            Toast.makeText(aty, "当前需要下载的信息不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The task list holds exactly one entry, built from the video of currentItem.
        ArrayList<DownloadVideoModel> task = new ArrayList<>();
        DownloadVideoModel item = new DownloadVideoModel();
        item.setTitle(currentItem.getTitle());
        item.setVideoUrl(currentItem.getVideoUrl());
        item.setParents(currentItem.getParents());
        item.setItemId(currentItem.getItemId());
        item.setMediaType("2");
        item.setBelongsTitle("");
        item.setCourseTitle(aty.titleText); // 课程标题
        item.setCourseImageUrl(aty.subtitleText); // 课程封面图片
        item.setDetailUrlKey(aty.moduleName); // 课程或是考点详情的 url
        item.setShareUrl(aty.referrer); // 分享的课程详情路径
        item.setRegion(currentItem.getRegion());
        item.setDownloadStatus(100);
        // Joins parents and item id with a hyphen, so parents "12" and item id "34" give "12-34".
        item.setVideoUniqueIdentification(currentItem.getParents()+"-"+currentItem.getItemId());
        item.setRelateProductType(ProductTypeUtils.getRelateProductType(currentItem.getParents()));
        task.add(item);
        com.solsato.educationplatform.models.offlinelearning.service.DownloadTaskManager.getInstance().addTasks(task);
    }

    /** 标记请求的是目录 */
    private String lastParents;
    private String lastItemId;
    /**
     * Video URL of the last section reply that triggered a refresh.
     */
    private String lastVideoUrl;

    @Override
    public void onResponseSucceed(long taskId, RequestModel request, ResponseModel response, boolean cacheData) {
        if (request instanceof CourseDetailsReqModel) {
            // A cached reply is used only when nothing is stored yet, while a network reply always
            // replaces it. Cached data followed by network data is therefore processed twice, but
            // network data followed by cached data is processed once.
            if (null == courseDetailsRespModel || !cacheData) {
                courseDetailsRespModel = (CourseDetailsRespModel) response;
                if (null != courseDetailsRespModel.getList() && !courseDetailsRespModel.getList().isEmpty()) { // 避免重复请求 目录
                    // If the first chapter has the same parents and item id as the one last
                    // requested, the method returns without sending the section request again.
                    if ((TextUtils.equals(courseDetailsRespModel.getList().get(0).getParents(), lastParents))
                            && TextUtils.equals(courseDetailsRespModel.getList().get(0).getItemId(), lastItemId))
                        return;
                    requestSection(courseDetailsRespModel.getList().get(0));
                    // The chapter is recorded only after its section request has been sent, so a
                    // later reply with a different chapter still triggers a request.
                    lastParents = courseDetailsRespModel.getList().get(0).getParents();
                    lastItemId = courseDetailsRespModel.getList().get(0).getItemId();
                }
            }
        } else if (request instanceof CourseDetailsSectionReqModel) {
            if (null == courseSectionRespModel || !cacheData) {
                courseSectionRespModel = (CourseSectionRespModel) response;
                if (null != courseSectionRespModel.getList() && !courseSectionRespModel.getList().isEmpty()) {
                    // Only the first section in the list is shown.
                    currentItem = courseSectionRespModel.getList().get(0);
                    // If the video URL is the same as the last refreshed one, the view refresh is
                    // skipped.
                    if (TextUtils.equals(currentItem.getVideoUrl(), lastVideoUrl)) return;
                    shouldRefresh = true;
                    refreshViews();
                    lastVideoUrl = currentItem.getVideoUrl();
                }
            }
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel request, AccessResult accessError) {
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Only the details request is sent here; the section request follows once the details
        // reply arrives.
        requestCourseDetails(); // 请求详情(先获取详情 再 获取课程列表 显示数据)
    }

    @Override
    protected void initFragments() {
        // The fragment is created only once. Its arguments carry the module name under "web_key"
        // and sectionId under the key from intent_section_id_str.
        if (null == fragment) fragment = new CourseDetailsWebFragment();
        // 传入模块名称 和 sectionId
        Bundle bundle = new Bundle();
        bundle.putString("web_key", aty.moduleName);
        bundle.putString(aty.getString(R.string.intent_section_id_str), aty.sectionId);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The indicator height is set to zero because the single tab needs no sliding indicator.
        aty.mPagerSlidingTabStrip.setIndicatorHeight(0); // 自定义没有滑动标题
    }

    @Override
    protected void onNoContent() {
        // 容错数据不进行操作
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // After the inherited completion handling, the player view, if there is one, is flagged to
        // start a video.
        super.onCompletion(mp);
        if (null != playerView)
            playerView.setShouldStartVideo(true);
    }
}
