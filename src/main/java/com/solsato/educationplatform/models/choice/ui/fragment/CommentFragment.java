/*
 * Shows the paged comments of one course item with an overall score, and lets a logged-in user
 * post a comment or report one. onActivityCreated reads the query from the host activity and calls
 * loadComments, which stores it in fields and sends a page request; scroll paging, pull-to-refresh
 * and the reload button all reuse those fields. Page results arrive in onRequestFinished, which
 * drops blank entries, caches the page and hands it to showComments. onAccessResult tracks the
 * netLoaded and dbLoaded flags and shows the failure layout when nothing is listed. initViews must
 * bind the views before the first load, because the result handlers write to them.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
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
import com.solsato.educationplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommitCommentReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.educationplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;

import app.util.AccountHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mode.UserType;

import html.HtmlTextHelper;

import app.course.CourseCommentAdapter;

import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.images.NavigationUtils;
import app.images.SessionManager;
import request.RequestBuilder2;

/**
 * 课程评论
 */
public class CommentFragment extends BaseFragment implements CommentPopWindow.CommentListener {

    /**
     * These views are filled by ButterKnife.bind in initViews, so they are null before it runs.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.comment_grade)
    TextView commentGrade;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.refreshListView)
    SwipeRefreshLayout refreshListView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_list)
    ListView lv_list;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.emptyTv)
    TextView emptyTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.send_comment_tv)
    TextView sendCommentTv;

    /**
     * Created only when the host is ChoiceFragmentAty or CourseCommentAty; for any other host the
     * send button is hidden, so onClick cannot reach this field while it is null.
     */
    private CommentPopWindow commentPopWindow;
    private CourseCommentAdapter adapter;
    /**
     * netLoaded is false while a page request is in flight, which blocks further scroll paging;
     * loadComments sets dbLoaded to true itself. onAccessResult acts only when both flags are
     * true.
     */
    private boolean netLoaded, dbLoaded;
    /**
     * Set by showComments once a page comes back short or empty; it stops the scroll listener from
     * requesting more pages.
     */
    private boolean reachedEnd = false;
    /**
     * 1-based number of the page last requested. The scroll listener raises it, refresh and reload
     * reset it to 1, and onAccessResult can step it back.
     */
    private int pageNum = 1;
    /**
     * The current query, written by loadComments and reused by paging, refresh, reload, comment
     * commits and reports.
     */
    private String parents, itemType, itemId, region;
    /**
     * Set only when the host is CourseCommentAty; onRequestFinished uses it for the title update.
     */
    private CourseCommentAty courseCommentAty;

    /**
     * Passed to the adapter, so a report action on a row opens the report dialog for that row's
     * remark id.
     */
    final CommentReportPop.ReportListener reportListener = CommentFragment.this::showReportOptions;
    /**
     * Page responses keyed by the page number string. A cache-sourced response for a page already
     * stored here is skipped in onRequestFinished.
     */
    private final Map<String, CourseCommentRespModel> commentCache = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View layoutView) {
        ButterKnife.bind(this, layoutView);
        refreshListView.setOnRefreshListener(this::refreshComments);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 1. 已滚动到最后一行
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    // onScroll fires many times while the last row stays visible, and netLoaded
                    // stops repeat loads. Example: with 20 rows and row 19 visible, 19 + 1 == 20,
                    // so page 2 is requested once; later calls wait until its result sets
                    // netLoaded again.
                    if (!reachedEnd && netLoaded) {//是否加载至最后一页
                        pageNum += 1;
                        loadComments(parents, itemType, itemId, region);
                    }
                }
            }
        });
        // Only these two hosts can take a new comment; elsewhere the send button is hidden and no
        // popup is created.
        if (getActivity() instanceof ChoiceFragmentAty || getActivity() instanceof CourseCommentAty) {
            commentPopWindow = new CommentPopWindow(getActivity(), false);
            commentPopWindow.setCommentListener(this);
        } else {
            sendCommentTv.setVisibility(View.GONE);
        }
    }

    /**
     * Same reset as the reload button. A cached copy of page 1 is shown again, and showComments,
     * seeing page 1, clears the adapter before appending.
     */
    private void refreshComments() {
        pageNum = 1;
        commentCache.clear();
        loadComments(parents, itemType, itemId, region);
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestFinished(long seq, RequestModel requestModel, ResponseModel responseModel, boolean isCacheData) {
        super.onRequestFinished(seq, requestModel, responseModel, isCacheData);
        // netLoaded is set before the cache check, so scrolling may request the next page even
        // when this response is skipped. A response is used when its page is not cached yet or it
        // did not come from the cache.
        if (requestModel instanceof CourseCommentReqModel) {
            CourseCommentReqModel courseCommentRequestModel = (CourseCommentReqModel) requestModel;
            netLoaded = true;
            if (commentCache.get(courseCommentRequestModel.getPageNum()) == null || !isCacheData) {
                CourseCommentRespModel courseCommentRespModel = (CourseCommentRespModel) responseModel;
                if (getActivity() instanceof CourseCommentAty) {
                    // Example: a total size of 35 sets the title to 学员评价 (35); with no total, only
                    // the plain title is shown.
                    if (!TextUtils.isEmpty(courseCommentRespModel.getTotalSize())) {
                        courseCommentAty.titleView.setText("学员评价 (" + courseCommentRespModel.getTotalSize() + ")");
                    } else {
                        courseCommentAty.titleView.setText("学员评价");
                    }
                }
                List<CourseCommentItemRespModel> list = courseCommentRespModel.getList();
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        CourseCommentItemRespModel commentRespModel = list.get(i);
                        // An item with all five fields empty is removed in place, and i-- keeps
                        // the loop on the same index. Example: [blank, blank, A] removes index 0,
                        // revisits index 0 for the second blank, removes it, then keeps A.
                        if (TextUtils.isEmpty(commentRespModel.getUsername()) &&
                                TextUtils.isEmpty(commentRespModel.getComment()) &&
                                TextUtils.isEmpty(commentRespModel.getIssueTime()) &&
                                TextUtils.isEmpty(commentRespModel.getLevelNumber()) &&
                                TextUtils.isEmpty(commentRespModel.getScore())) {
                            list.remove(i);
                            //因为移除了一个元素，所以元素的个数少了1
                            i--;
                        }
                    }
                }
                // The filtered response is cached under its page number before it is displayed.
                commentCache.put(courseCommentRequestModel.getPageNum(), courseCommentRespModel);
                showComments(courseCommentRequestModel, courseCommentRespModel);
            }
        } else if (requestModel instanceof CommitCommentReqModel) {
            //留言
            CommitInfoRespModel commitInfoRespModel = (CommitInfoRespModel) responseModel;
            // A commit result only reports its message and resets the popup; the comment list is
            // not reloaded here.
            ToastUtils.showToast(getActivity(), commitInfoRespModel.getMsg(), Toast.LENGTH_SHORT);
            commentPopWindow.reset();
        } else if (requestModel instanceof CommentReportReqModel) {
            CommentReportReqModel commentReportReq = (CommentReportReqModel) requestModel;
            if (adapter != null) {
                // Marks the reported comment in the adapter, using the remark id that sendReport
                // put on the request.
                adapter.markReported(commentReportReq.getRemarkId());
            }
            CommitInfoRespModel commitInfoRespModel = (CommitInfoRespModel) responseModel;
            ToastUtils.showToast(getActivity(), commitInfoRespModel.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAccessResult(long seq, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(seq, requestModel, accessResult);
        if (requestModel instanceof CourseCommentReqModel) {
            // The fragment acts once both flags are set since the last loadComments; the list request
            // has no cache task, so only its network result reports and loadComments sets dbLoaded.
            if (accessResult instanceof NetAccessResult) {
                netLoaded = true;
                refreshListView.setRefreshing(false);
            }
            if (accessResult instanceof DBAccessResult) {
                dbLoaded = true;
            }
            if (netLoaded && dbLoaded) {
                // With nothing listed, the failure layout shows a network error with the reload
                // hint. reachedEnd is cleared so paging can resume once a reload fills the list.
                if (adapter == null || adapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    NavigationUtils.setEmptyState(failedLyt, "network_error");
                    failedLyt.findViewById(R.id.to_other_exam_tv).setVisibility(View.GONE);
                    ((TextView) failedLyt.findViewById(R.id.emptyTv)).setText(getString(R.string.open_network_to_load_more) + "," + getString(R.string.reload));
                    reachedEnd = false;
                } else {
                    // With rows already shown, pageNum steps back one, so the next scroll to the
                    // bottom asks for the same page again. Example: pages 1 and 2 shown and page 3
                    // requested; pageNum returns to 2 and the next scroll raises it to 3.
                    pageNum -= 1;
                }
            }
        }
    }

    /**
     * 展示评论列表及综合评分
     */
    @SuppressLint("SetTextI18n")
    private void showComments(CourseCommentReqModel reqModel, CourseCommentRespModel courseCommentRespModel) {
        // The rating row is shown only for a non-empty page. Its text and stars are set only when
        // a grade is present, and that grade must parse as a float.
        List<CourseCommentItemRespModel> list = courseCommentRespModel.getList();
        if (list != null) {
            if (!list.isEmpty()) {
                commentGrade.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(courseCommentRespModel.getGrade())) {
                    commentGrade.setText("综合评分");
                    ratingBar.setRating(Float.parseFloat(courseCommentRespModel.getGrade()));
                }
            } else {
                commentGrade.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }
            // The first response creates the adapter; later ones reuse it. A page 1 response
            // clears it first, so refresh and reload replace the list while other pages append.
            if (adapter == null) {
                adapter = new CourseCommentAdapter(getActivity(), reportListener);
                adapter.appendPage(reqModel, list);
                lv_list.setAdapter(adapter);
            } else {
                if (Integer.parseInt(reqModel.getPageNum()) == 1) {
                    adapter.clearComments();//第一页时清空已有数据
                }
                adapter.appendPage(reqModel, list);
                adapter.notifyDataSetChanged();
            }
        }
        refreshListView.setRefreshing(false);
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // A full page is taken as 20 rows, so a total that is not a multiple of 20 means the
            // last page was short. Example: 45 rows gives 45 % 20 = 5 and paging stops; 40 rows
            // gives 0, so the next page may be requested.
            reachedEnd = adapter.getCount() % 20 != 0;
            // An empty page after earlier ones also ends paging and tells the user there is no
            // more data.
            if (list == null || list.isEmpty()) {
                reachedEnd = true;
                ToastUtils.showToast(getActivity(), getString(R.string.no_more_data), Toast.LENGTH_SHORT);
            }
        } else {
            // With nothing to show at all, paging stops and the failure layout switches to the
            // empty-comment state.
            reachedEnd = true;
            failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(failedLyt, "no_date", R.drawable.bg_no_course);
            emptyTv.setText(getString(R.string.empty_hint_comment));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each host maps its own fields onto parents, itemType, itemId and region, in that order.
        // For example, ChoiceFragmentAty passes courseCategory as itemType and courseParam as region.
        if (getActivity() instanceof ChoiceFragmentAty) {
            ChoiceFragmentAty aty = (ChoiceFragmentAty) getActivity();
            loadComments(aty.parents, aty.courseCategory, aty.itemId, aty.courseParam);
        } else if (getActivity() instanceof CourseCommentAty) {
            courseCommentAty = (CourseCommentAty) getActivity();
            // A read-only host hides the send button, so no comment popup can open there.
            if (courseCommentAty.isReadOnly) {
                sendCommentTv.setVisibility(View.GONE);
            }
            loadComments(courseCommentAty.courseId, courseCommentAty.chapterId, courseCommentAty.lessonId, courseCommentAty.sourceId);
        }
    }

    @Override
    public void onCommentSubmit(String content, String score) {
        commitComment(content, score);
    }

    /**
     * Builds the commit from the current query. When more than the first page has been loaded, the
     * remark id of the last listed comment is added. Errors are not suppressed, the content has
     * emoji removed, and the result comes back in the CommitCommentReqModel branch of
     * onRequestFinished.
     */
    private void commitComment(String content, String score) {
        setErrorSuppressed(false);

        CommitCommentReqModel commitCommentReqModel = new CommitCommentReqModel();
        commitCommentReqModel.setParents(parents);
        commitCommentReqModel.setItemId(itemId);
        commitCommentReqModel.setItemType(itemType);
        commitCommentReqModel.setRegion(region);
        if (adapter != null) {
            List<CourseCommentItemRespModel> list = adapter.getComments();
            if (pageNum != 1 && list != null && !list.isEmpty()) {
                commitCommentReqModel.setRemarkId(list.get(list.size() - 1).getRemarkId());
            }
        }
        commitCommentReqModel.setUids(SettingsStore.getStringOrDefault(getActivity(), "uids"));
        commitCommentReqModel.setContent(AppHelper.removeEmoji(content));
        commitCommentReqModel.setScore(score);
        recordRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getActivity().getString(R.string.url_comment_commit), commitCommentReqModel),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    @OnClick({R.id.send_comment_tv, R.id.reload_tv})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.send_comment_tv) {
            // Without a login, the login screen opens and no popup is shown.
            if (!AccountHelper.isLoggedIn()) {
                SessionManager.getInstance(getActivity()).openLogin(getActivity());
                return;
            }
            commentPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            commentPopWindow.showKeyboardDelayed();
        } else if (viewId == R.id.reload_tv) {
            // Same reset as refreshComments.
            pageNum = 1;
            commentCache.clear();
            loadComments(parents, itemType, itemId, region);
        }
    }

    /**
     * The dialog index is offset by one into options, so index 0 sends options[1]; the chosen
     * entry's text becomes the report content.
     */
    private void onReportOptionSelected(CharSequence[] options, String remarkId, int index) {
        sendReport((String) options[index + 1], remarkId);
    }

    /**
     * A report carries the current itemId, the chosen text and the remark id. Its response is
     * handled in the CommentReportReqModel branch of onRequestFinished.
     */
    private void sendReport(String content, String remarkId) {
        CommentReportReqModel req = new CommentReportReqModel();
        req.setItemId(itemId);
        req.setContent(content);
        req.setRemarkId(remarkId);
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_class_comment_report), req), ResponseParser.create(CommitInfoRespModel.class, null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HtmlTextHelper.release();
    }

    /**
     * The query is stored in fields so that paging, refresh, reload and commit reuse it. The net
     * flag is reset so that onAccessResult waits for this request's network result; the request
     * passes no cache task, so no database result comes and the database flag is set here.
     */
    private void loadComments(final String parents, final String itemType, final String itemId, final String region) {
        netLoaded = false;
        dbLoaded = true;
        this.parents = parents;
        this.itemType = itemType;
        this.itemId = itemId;
        this.region = region;
        // Only first-page requests run with errors suppressed; an empty first page is then shown
        // through failedLyt in onAccessResult.
        if (pageNum == 1) {
            setErrorSuppressed(true);
        } else {
            setErrorSuppressed(false);
        }
        CourseCommentReqModel courseCommentRequestModel = new CourseCommentReqModel();
        courseCommentRequestModel.setParents(this.parents);
        courseCommentRequestModel.setItemType(this.itemType);
        courseCommentRequestModel.setItemId(this.itemId);
        courseCommentRequestModel.setRegion(this.region);
        // The page number is sent as a string; the same string keys commentCache and is parsed
        // back in showComments.
        courseCommentRequestModel.setPageNum(String.valueOf(pageNum));
        courseCommentRequestModel.setUids(MainApplication.userIds);
        recordRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_class_comment_list), courseCommentRequestModel),
                ResponseParser.create(CourseCommentRespModel.class, null));
    }

    private void showReportOptions(String remarkId) {
        // The array is passed to the choice dialog, and the chosen index goes to
        // onReportOptionSelected together with remarkId.
        CharSequence[] options = new CharSequence[]{"举报", "广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", ""};
        AppHelper.showChoiceDialog(getActivity(), options, index -> onReportOptionSelected(options, remarkId, index), R.color.findpwd_text_bule_color);
    }
}
