/*
 * Shows a bottom popup listing a course's comments page by page, with pull-to-refresh, loading
 * more when scrolled to the end, an overall rating, a box for writing a comment and a report menu
 * on each comment. showAtLocation and refreshComments reset to page 1, the scroll listener moves
 * pageIndex forward, and loadComments fetches that page and hands it to onCommentsLoaded, which
 * fills the adapter and works out isLastPage. Reports go out through MainApplication.sendRequest
 * and return in onRequestFinished, which marks the reported comment. The owning detail activity is
 * reached through a WeakReference and read for its course id, average score and controller.
 */
package com.solsato.educationplatform.models.choice.cjkc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.cjkc.controller.StudyVideoController;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CommentAddResponseModel;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.solsato.educationplatform.net.resp.PageDTO;

import app.ui.adapter.CommentAdapter;
import app.codec.AppHelper;
import app.cachedb.DbCacheHandler;
import app.course2.ToastUtils;
import app.images.NavigationUtils;

import screen.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import request.RequestBuilder2;
import request.ResponseParser;
import app.network.NetworkCallback;

/**
 * 选课中心-课的评论弹窗
 */
public class StudyCourseCommentPopWindow extends PopupWindow implements NetworkCallback, CommentPopWindow.CommentListener {
    /**
     * The constructor casts the given context to CjkcStudyDetailActivity, so the popup can only be
     * built from that activity.
     */
    private final WeakReference<CjkcStudyDetailActivity> activityRef;

    @BindView(R.id.refresh_listView)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;

    @BindView(R.id.rating_bar)
    @SuppressLint("NonConstantResourceId")
    RatingBar ratingBar;
    @BindView(R.id.total_size)
    @SuppressLint("NonConstantResourceId")
    TextView totalSize;
    @BindView(R.id.comment_grade)
    @SuppressLint("NonConstantResourceId")
    TextView commentGrade;
    @BindView(R.id.lv_comment)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.failed_lyt)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;
    @BindView(R.id.empty_tv)
    @SuppressLint("NonConstantResourceId")
    TextView emptyTv;
    /**
     * Created lazily by the first response with a non-null list. Until then, refreshing and scroll
     * paging do nothing.
     */
    public CommentAdapter adapter;
    /**
     * 1-based page number sent with each request and used by onCommentsLoaded to decide between
     * replacing and appending.
     */
    private int pageIndex = 1;
    public CommentPopWindow commentPop;
    /**
     * Together with isLoading, this keeps the scroll listener from requesting past the end or
     * firing a second request while one is still running.
     */
    boolean isLastPage = false;
    private boolean isLoading = false;

    final CommentReportPop.ReportListener reportListener = this::showReportDialog;

    public StudyCourseCommentPopWindow(Context context) {
        super(context);
        this.activityRef = new WeakReference<>((CjkcStudyDetailActivity) context);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void onCommentsLoaded(GetCommentListResponse response) {
        List<GetCommentListResponse.CommentItem> items = response.getList();
        if (items != null) {
            if (!items.isEmpty()) {
                // The header count comes from the page info, not from the list size;
                // requireNonNull throws if the response has no page info.
                totalSize.setText("学员评价 (" + Objects.requireNonNull(response.getPage()).getItem_total() + ")");
                commentGrade.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                //rating分数需要 /10
                if (activityRef.get().avgScore != 0) {
                    commentGrade.setText("综合评分");
                    ratingBar.setRating(activityRef.get().avgScore / 10f);
                }
            } else {
                commentGrade.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new CommentAdapter(activityRef.get(), reportListener);
                adapter.addPage(pageIndex, items);
                lv_list.setAdapter(adapter);
            } else {
                // On page 1 the old rows are cleared first, so a refresh replaces the list instead
                // of appending to it.
                if (pageIndex == 1) {
                    adapter.clear();
                }
                adapter.addPage(pageIndex, items);
                adapter.notifyDataSetChanged();
            }
        }

        refreshListView.setRefreshing(false);
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // The code assumes ten items per page. After page 2, a full list holds 20; if only 17
            // are loaded, then 17 < 20 and this is the last page. An empty page also ends paging.
            isLastPage = adapter.getCount() < pageIndex * 10;
            if (items == null || items.isEmpty()) isLastPage = true;
        } else {
            isLastPage = true;
            failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(failedLyt, "no_date", R.drawable.no_search_data);
            emptyTv.setText(activityRef.get().getString(R.string.empty_comment));
        }
    }

    private void initView() {
        View view = LayoutInflater.from(activityRef.get()).inflate(R.layout.study_course_popwindow_comment, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Fills the screen below a 16:9 video area at full width. For example, on a 1080×2340
        // screen, 1080/1.777777 is about 607, giving a height of 1733.
        int height = ScreenUtils.getScreenHeight(activityRef.get()) - (int) (ScreenUtils.getScreenWidth(activityRef.get()) / 1.777777);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // Passing true clears the interceptor, so the popup keeps the default touch handling.
        setTouchInterceptorEnabled(true);
        setAnimationStyle(R.style.AnimBottomStyle);

        refreshListView.setOnRefreshListener(this::refreshComments);
        commentPop = new CommentPopWindow(activityRef.get(), false);
        commentPop.setCommentListener(this);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more only when the last row is visible, the list is non-empty, more pages
                // remain and no request is in flight.
                if ((view.getLastVisiblePosition() + 1 == totalItemCount) && totalItemCount > 0 && !isLastPage && !isLoading) {
                    if (adapter == null) {
                        refreshListView.setRefreshing(false);
                        return;
                    }
                    // The page number is advanced before the request; loadComments' fail path
                    // steps it back.
                    pageIndex++;
                    loadComments();
                }
            }
        });
    }

    /**
     * Before the first load has created the adapter, a pull only stops the spinner.
     */
    private void refreshComments() {
        if (adapter == null) {
            refreshListView.setRefreshing(false);
            return;
        }
        pageIndex = 1;
        loadComments();
    }


    /**
     * Uses the entry one past the chosen index, so index 0 sends the second entry and the first
     * entry is never sent as report content.
     */
    private void onReportTypeSelected(CharSequence[] commentType, String remarkId, int item) {
        String content = (String) commentType[item + 1];
        submitReport(content, remarkId);
    }

    /**
     * The event coordinates are relative to the popup, so anything negative or beyond the content
     * view's measured size counts as outside.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        return event.getX() < 0 || event.getX() > getContentView().getMeasuredWidth() ||
                event.getY() < 0 || event.getY() > getContentView().getMeasuredHeight();
    }

    /**
     * Sends the course id, the chosen report text and the comment id; the same request model comes
     * back in onRequestFinished, which reads the comment id from it.
     */
    private void submitReport(String reportType, String remarkId) {
        CommentReportReqModel reportReqModel = new CommentReportReqModel();
        reportReqModel.setItemId(activityRef.get().cjkcId + "");
        reportReqModel.setContent(reportType);
        reportReqModel.setRemarkId(remarkId);
        String url = MainApplication.baseUrl + activityRef.get().getString(R.string.net_auth_choice_remark_report);
        MainApplication.sendRequest(
                this,
                RequestBuilder2.create(url, reportReqModel),
                ResponseParser.create(CommitInfoRespModel.class, null)
        );
    }

    private void showReportDialog(String remarkId) {
        final CharSequence[] commentType = {"举报", "广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", ""};
        AppHelper.showChoiceDialog(activityRef.get(), commentType, item -> onReportTypeSelected(commentType, remarkId, item), R.color.gray_3);
    }

    /**
     * Only report requests are handled here: the comment is marked as reported in the adapter and
     * the server's message is shown.
     */
    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel respModel, boolean fromCache) {
        refreshListView.setRefreshing(false);
        if (reqModel instanceof CommentReportReqModel) {
            CommentReportReqModel reportModel = (CommentReportReqModel) reqModel;
            if (adapter != null) adapter.markReported(reportModel.getRemarkId());
            CommitInfoRespModel commitInfo = ((CommitInfoRespModel) respModel);
            ToastUtils.showToast(activityRef.get(), commitInfo.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRequestFailed(long requestId, String tag, RequestModel reqModel, boolean canceled, boolean failed) {

    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler cacheHandler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler cacheHandler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onRequestStart(long requestId, String url, RequestModel reqmodel) {

    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {

    }

    @OnClick({R.id.comment, R.id.close})
    @SuppressLint("NonConstantResourceId")
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                //关闭评论弹窗
                dismiss();
                break;
            case R.id.comment:
                //显示评论编辑弹窗
                commentPop.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentPop.showKeyboardDelayed();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Showing is skipped while the activity is finishing or destroyed, but page 1 is still
        // reloaded on every call.
        if (!activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
        pageIndex = 1;
        loadComments();
    }

    /**
     * true removes any interceptor; false installs one that returns true for touches outside the
     * content bounds, which consumes them.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchInterceptorEnabled(boolean enable) {
        View.OnTouchListener listener = null;
        if (!enable) {
            listener = (v, event) -> isTouchOutside(v, event);
        }
        setTouchInterceptor(listener);
    }

    private void loadComments() {
        // Set before the request so the scroll listener cannot start a duplicate load; both
        // callbacks clear it.
        isLoading = true;
        BaseNetRepository.getInstance().getCommentList(activityRef.get(), activityRef.get().cjkcId, pageIndex, new BaseCallBack<GetCommentListResponse>() {
            @Override
            public void success(GetCommentListResponse response, boolean isCache) {
                isLoading = false;
                onCommentsLoaded(response);
                // The total count also goes to the activity's controller when it is a
                // StudyVideoController, so its comment count stays in step with the list.
                if (activityRef.get().controller instanceof StudyVideoController) {
                    int commentCount = Objects.requireNonNull(response.getPage()).getItem_total();
                    ((StudyVideoController) (activityRef.get().controller)).commentCount = commentCount;
                    ((StudyVideoController) (activityRef.get().controller)).updateCommentCount(commentCount);
                }
            }

            @Override
            public void fail(int code, String errorMsg) {
                isLoading = false;
                refreshListView.setRefreshing(false);
                // Undoes the scroll listener's increment so the same page is asked for again next
                // time; page 1 is never lowered.
                if (pageIndex > 1) pageIndex--;
                ToastUtils.showToast(activityRef.get(), errorMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onCommentSubmit(String msgInfo, String msgGrade) {
        // The grade text is parsed as a double and truncated, so "4.5" is sent as 4; text that is
        // not a number throws NumberFormatException.
        BaseNetRepository.getInstance().commentAdd(activityRef.get(), activityRef.get().cjkcId, msgInfo, (int) Double.parseDouble(msgGrade), new BaseCallBack<CommentAddResponseModel>() {
            @Override
            public void success(CommentAddResponseModel response, boolean isCache) {
                //评论成功
                ToastUtils.showToast(activityRef.get(), "评论成功", Toast.LENGTH_SHORT);
                // On success the editor is reset and page 1 is reloaded so the new comment appears
                // at the top of a fresh list.
                commentPop.reset();
                pageIndex = 1;
                loadComments();
            }

            @Override
            public void fail(int code, String errorMsg) {

            }
        });
    }
}
