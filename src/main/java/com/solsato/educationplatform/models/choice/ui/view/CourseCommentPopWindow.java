/*
 * Presents a course's comment list in a popup with pull-to-refresh and scroll paging, and lets the
 * user write and report comments. Every show resets to page 1 and calls loadComments. Results come
 * back through the NetworkCallback methods: onRequestFinished dispatches on the request type to
 * showComments, a post confirmation or a report confirmation, and onAccessResult handles failed
 * list loads. Writing goes through an owned CommentPopWindow whose submit callback calls
 * submitComment, and reporting goes from reportListener through a choice dialog to reportComment.
 * pageNum, noMoreData and loadingComments are shared by the scroll listener, refresh and the
 * response handlers.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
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
import com.solsato.educationplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommitCommentReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;

import java.util.List;

import app.course.CourseCommentAdapter;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;

import app.cachedb.DbCacheHandler;

import screen.ScreenUtils;

import app.images.NavigationUtils;

/**
 * 课程评论区弹窗
 */
public class CourseCommentPopWindow extends PopupWindow implements NetworkCallback, CommentPopWindow.CommentListener {
    /**
     * Every request built here reads its item fields, such as parents, itemId, courseCategory and
     * courseParam, from this activity.
     */
    private final ChoiceFragmentAty activity;
    public CourseCommentAdapter commentAdapter;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.ac_comment_total_size)
    @SuppressLint("NonConstantResourceId")
    TextView totalSize;
    @BindView(R.id.ac_comment_comment_grade)
    @SuppressLint("NonConstantResourceId")
    TextView commentGrade;
    @BindView(R.id.ac_comment_rating_bar)
    @SuppressLint("NonConstantResourceId")
    RatingBar ratingBar;
    @BindView(R.id.refresh_v)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.failed_layout)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;
    @BindView(R.id.fail_tv)
    @SuppressLint("NonConstantResourceId")
    TextView emptyTv;
    /**
     * Created once in initView and reused for every write; it is reset after each confirmed post.
     */
    public CommentPopWindow commentPopWindow;
    /**
     * One-based page to request next. Refresh and show set it to 1, scroll paging increments it,
     * and a failed later page rolls it back.
     */
    private int pageNum = 1;
    /**
     * Blocks scroll paging once a response shows the list is exhausted or empty.
     */
    boolean noMoreData = false;
    /**
     * True while a comment list request is in flight. Scroll paging requests nothing meanwhile.
     */
    private boolean loadingComments = false;

    public CourseCommentPopWindow(Context context) {
        super(context);
        // The context must be a ChoiceFragmentAty; otherwise this cast throws ClassCastException.
        this.activity = (ChoiceFragmentAty) context;
        initView();
    }

    /**
     * 提交评论
     */
    private void submitComment(String content, String starLevel) {
        CommitCommentReqModel reqModel = new CommitCommentReqModel();
        reqModel.setParents(activity.parents);
        reqModel.setItemId(activity.itemId);
        reqModel.setItemType(activity.courseCategory);
        reqModel.setRegion(activity.courseParam);
        // Emoji are stripped from the text before it is sent; starLevel is the rating string from
        // the comment window.
        reqModel.setContent(AppHelper.removeEmoji(content));
        reqModel.setScore(starLevel);
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.url_comment_commitComment), reqModel), ResponseParser.create(CommitInfoRespModel.class, null));
    }

    @SuppressLint("SetTextI18n")
    private void showComments(CourseCommentReqModel paramModel, CourseCommentRespModel payloadModel) {
        // A null list skips the header and adapter update entirely but still runs the state logic
        // below.
        List<CourseCommentItemRespModel> commentList = payloadModel.getList();
        if (commentList != null) {
            if (!commentList.isEmpty()) {
                totalSize.setText("\u5b66\u5458\u8bc4\u4ef7 (" + payloadModel.getTotalSize() + ")");
                commentGrade.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                // An empty grade leaves the label and rating bar as they were; a non-empty grade
                // must parse as a float.
                if (!TextUtils.isEmpty(payloadModel.getGrade())) {
                    commentGrade.setText("\u7efc\u5408\u8bc4\u5206");
                    ratingBar.setRating(Float.parseFloat(payloadModel.getGrade()));
                }
            } else {
                commentGrade.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }

            // The first response creates the adapter and attaches it; later responses reuse it. A
            // page-1 response first clears the old comments, so a refresh replaces the list
            // instead of appending to it.
            if (commentAdapter == null) {
                commentAdapter = new CourseCommentAdapter(activity, reportListener);
                commentAdapter.appendPage(paramModel, commentList);
                lv_list.setAdapter(commentAdapter);
            } else {
                // 刷新
                if (Integer.parseInt(paramModel.getPageNum()) == 1) {
                    commentAdapter.clearComments();
                }
                commentAdapter.appendPage(paramModel, commentList);
                commentAdapter.notifyDataSetChanged();
            }
        }

        // 刷新状态
        refreshListView.setRefreshing(false);
        // No adapter, or an adapter with zero items, shows the empty state and stops paging.
        if (commentAdapter == null || commentAdapter.getCount() <= 0) {
            noMoreData = true;
            failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(failedLyt, "no_date", R.drawable.nosearch_bac);
            emptyTv.setText(activity.getString(R.string.comment_no_comment));
        } else {
            failedLyt.setVisibility(View.GONE);
            // Treats a page as ten items. On page 2 with 15 loaded comments, 15 < 20, so paging
            // stops; with 20 loaded comments, paging continues.
            noMoreData = commentAdapter.getCount() < pageNum * 10;
            // 列表为空时，noMoreData为true
            if (commentList == null || commentList.isEmpty()) {
                noMoreData = true;
            }
        }
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_course_comment, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the screen height minus the screen width divided by about 16/9; on a 1080 by
        // 2340 screen that is 2340 − 607 = 1733 pixels.
        setHeight(ScreenUtils.getScreenHeight(activity) - (int) (ScreenUtils.getScreenWidth(activity) / 1.777777));
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // With true, no touch interceptor is installed.
        setCancelOnTouchOutside(true);
        setAnimationStyle(R.style.ActionsheetAnimation);

        refreshListView.setOnRefreshListener(this::onRefresh);

        // Passing false selects the full-width layout without a title or close button.
        commentPopWindow = new CommentPopWindow(activity, false);
        commentPopWindow.setCommentListener(this);

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last item is visible, for example 10 items with last visible
                // position 9; the zero check keeps an empty list from paging.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    if (!noMoreData && !loadingComments) {
                        // With no list response shown yet, paging only clears the refresh spinner.
                        if (commentAdapter == null) {
                            refreshListView.setRefreshing(false);
                        } else {
                            pageNum++;
                            loadComments();
                        }
                    }
                }
            }
        });
    }

    private void onRefresh() {
        // A refresh before any list has been shown only stops the spinner; otherwise it reloads
        // page 1, which clears the adapter in showComments.
        if (commentAdapter == null) {
            refreshListView.setRefreshing(false);
        } else {
            pageNum = 1;
            loadComments();
        }
    }

    /**
     * 举报弹出框按钮监听
     */
    private void onReportChoice(CharSequence[] dialogChoiceArray, String commentId, int which) {
        // 去除最上面的文字
        CharSequence content = dialogChoiceArray[which + 1];
        // content is the array entry one past the dialog position, so position 0 reports the entry
        // at index 1.
        reportComment(content.toString(), commentId);
    }

    /**
     * Returns true, which consumes the touch, when the event lies outside the measured width or
     * height of the content view.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        final float eventX = event.getX();
        final float eventY = event.getY();
        //用户的点击范围超出整个Popwindow
        if (eventX < 0 || eventX > getContentView().getMeasuredWidth() || eventY < 0 || eventY > getContentView().getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    /**
     * 评论举报
     */
    private void reportComment(String content, String commentId) {
        // The comment id travels as remarkId so that the response handler can mark that comment as
        // reported.
        CommentReportReqModel reqModel = new CommentReportReqModel();
        reqModel.setItemId(activity.itemId);
        reqModel.setContent(content);
        reqModel.setRemarkId(commentId);
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.url_comment_reportComment), reqModel), ResponseParser.create(CommitInfoRespModel.class, null));
    }

    private void loadComments() {
        CourseCommentReqModel reqParam = new CourseCommentReqModel();
        reqParam.setParents(activity.parents);
        reqParam.setItemType(activity.courseCategory);
        reqParam.setItemId(activity.itemId);
        reqParam.setRegion(activity.courseParam);
        reqParam.setPageNum(String.valueOf(pageNum));
        // Set before sending and cleared in onRequestFinished or onAccessResult, so scroll events
        // during the request do not fire duplicate loads.
        loadingComments = true;
        MainApplication.sendRequest(CourseCommentPopWindow.this, RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.url_comment_getItemRemarks), reqParam), ResponseParser.create(CourseCommentRespModel.class, null));
    }

    /**
     * 评论举报弹出框
     */
    private void showReportDialog(String params) {
        final CharSequence[] dialogChoiceArray = new CharSequence[]{"\u4e3e\u62a5", "\u5e7f\u544a", "\u8272\u60c5\u4f4e\u4fd7", "\u53cd\u52a8", "\u8c23\u8a00", "\u6b3a\u8bc8\u6216\u6076\u610f\u8425\u9500", "\u8c29\u9a82", ""};
        // The comment id is captured into the click lambda and passed on together with the chosen
        // position.
        AppHelper.showChoiceDialog(activity, dialogChoiceArray, which -> onReportChoice(dialogChoiceArray, params, which), R.color.emptyFunc);
    }

    /**
     * Passed to the adapter; invoking it with a comment id opens the report dialog.
     */
    final CommentReportPop.ReportListener reportListener = this::showReportDialog;

    @Override
    public void onRequestFinished(long requestId, RequestModel reqParam, ResponseModel payloadModel, boolean fromCache) {
        // Stops the spinner for every response type, not only for list loads.
        refreshListView.setRefreshing(false);

        if (reqParam instanceof CourseCommentReqModel) {
            loadingComments = false;
            showComments((CourseCommentReqModel) reqParam, (CourseCommentRespModel) payloadModel);

        } else if (reqParam instanceof CommitCommentReqModel) {
            CommitInfoRespModel infoModel = (CommitInfoRespModel) payloadModel;
            ToastUtils.showToast(activity, infoModel.getMsg(), Toast.LENGTH_SHORT);
            // A confirmed post clears the form, sets the rating back to 5 and closes the comment
            // window; the list is not reloaded here.
            commentPopWindow.reset();
        } else if (reqParam instanceof CommentReportReqModel) {
            CommentReportReqModel param = (CommentReportReqModel) reqParam;

            if (commentAdapter != null) {
                // Marks the reported comment in the adapter, using the remarkId carried back in
                // the request model.
                commentAdapter.markReported(param.getRemarkId());
            }
            CommitInfoRespModel infoModel = (CommitInfoRespModel) payloadModel;
            ToastUtils.showToast(activity, infoModel.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Optional
    @OnClick({R.id.iv_toggle, R.id.ac_comment_write_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                dismiss();
                break;
            case R.id.ac_comment_write_comment:
                // 开始写评论
                commentPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                commentPopWindow.showKeyboardDelayed();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
        // Runs on every call, even when the window was not shown, and reloads from page 1.
        pageNum = 1;
        loadComments();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setCancelOnTouchOutside(boolean cancelable) {
        // Passing true removes any interceptor; passing false installs isTouchOutside, which
        // consumes touches outside the content.
        this.setTouchInterceptor(cancelable ? null : (v, event) -> isTouchOutside(v, event));
    }

    @Override
    public void onRequestFailed(long requestId, String tag, RequestModel reqParam, boolean canceled, boolean failed) {

    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult) {
    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel requestModel) {

    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        refreshListView.setRefreshing(false);
        if (requestModel instanceof CourseCommentReqModel) {
            loadingComments = false;
            // Rolls back a failed later page so that the next scroll asks for it again: if page 3
            // fails, pageNum returns to 2 and the next scroll increments it to 3. The string check
            // ignores failures for any page other than the current one.
            if (pageNum > 1 && String.valueOf(pageNum).equals(((CourseCommentReqModel) requestModel).getPageNum())) {
                pageNum--;
            }
            ToastUtils.showToast(activity, String.valueOf(accessResult.getContent()), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onCommentSubmit(String content, String starLevel) {
        // A post goes through the same request path as the list, and its response is handled in
        // onRequestFinished.
        submitComment(content, starLevel);
    }
}
