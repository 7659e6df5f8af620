/*
 * Shows a course's student comments in a paged, pull-to-refresh list with an average rating
 * header, and lets logged-in users post a comment or report one. Loading runs only when the host
 * is CjkcCourseCommentAty, whose goodsId, avgScore and titleView it reads. Paging state is shared
 * between the scroll listener, the network callbacks and the refresh paths: pageIndex, isLoading,
 * isLastPage and pageCache. Each successful page is filtered, cached by its page index and added
 * to CommentAdapter, and page 1 clears the adapter first.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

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

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcCourseCommentAty;
import com.solsato.educationplatform.models.choice.network.reqmodel.CommentReportReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.view.CommentPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CommentAddResponseModel;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.solsato.educationplatform.net.resp.PageDTO;

import app.util.AccountHelper;

import app.ui.adapter.CommentAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mode.UserType;

import html.HtmlTextHelper;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;

import app.images.NavigationUtils;
import app.images.SessionManager;

public class CjkcCommentFragment extends BaseFragment implements CommentPopWindow.CommentListener {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.comment_grade)
    TextView commentGrade;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ratingBar)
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
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.send_comment_tv)
    TextView sendCommentTv;
    /**
     * Set only in onActivityCreated, when the host is CjkcCourseCommentAty. While it is null,
     * loads only stop the refresh spinner and comment posts return at once.
     */
    private CjkcCourseCommentAty activity;

    private CommentAdapter adapter;
    private boolean isLastPage = false; // 是否到了最后一页
    /**
     * One-based index of the page most recently requested. The scroll listener increments it
     * before loading, and fail() steps it back.
     */
    private int pageIndex = 1;
    /**
     * True from a scroll-triggered request until its callback runs, so repeated onScroll calls at
     * the same bottom position start only one load.
     */
    private boolean isLoading = false;

    private CommentPopWindow popWindow;

    final CommentReportPop.ReportListener reportCallback = this::showReportDialog;

    /**
     * Holds responses keyed by their page index as a string. A second success for an index already
     * stored is dropped, so a page delivered twice is added only once. Every reset to page 1
     * clears it.
     */
    private final Map<String, GetCommentListResponse> pageCache = new HashMap<>();

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cjkc_comment;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);

        refreshListView.setOnRefreshListener(this::refresh);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Runs repeatedly while the last row is visible. pageIndex advances once per finished
            // load until isLastPage becomes true.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    // 判断是否有下一页的数据
                    if (!isLastPage && !isLoading) {
                        // 请求新数据
                        isLoading = true;
                        // If this load fails, fail() decrements pageIndex again, so the next
                        // bottom scroll retries the same page.
                        pageIndex++;
                        loadComments();
                    }
                }
            }
        });

        // Only these two hosts get the comment popup. Elsewhere the send button is hidden, which
        // keeps onClick from reaching the null popWindow.
        if (getActivity() instanceof ChoiceFragmentAty || getActivity() instanceof CjkcCourseCommentAty) {
            popWindow = new CommentPopWindow(getActivity(), false);
            popWindow.setCommentListener(this);
        } else {
            sendCommentTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here, at pageIndex 1, and only for this host type. Other hosts
        // never get a non-null activity, so they never load comments.
        if (getActivity() instanceof CjkcCourseCommentAty) {
            activity = (CjkcCourseCommentAty) getActivity();
            loadComments();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.send_comment_tv, R.id.iv_goto_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            // Reloading from the top needs both the index reset and the cleared cache. Without the
            // clear, page 1's cached entry would make the new response be ignored.
            case R.id.iv_goto_refresh:
                pageIndex = 1;
                pageCache.clear();
                loadComments();
                break;
            case R.id.send_comment_tv:
                if (!AccountHelper.isLoggedIn()) {
                    SessionManager.getInstance(getActivity()).openLogin(getActivity());
                } else {
                    popWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    popWindow.showKeyboardDelayed();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HtmlTextHelper.release();
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(requestId, requestModel, responseModel, cached);
        // Only report requests are handled here. The response is cast to CommitInfoRespModel
        // because submitReport registers that parser, and the comment is marked reported before
        // the server message is shown.
        if (requestModel instanceof CommentReportReqModel) {
            CommentReportReqModel model = (CommentReportReqModel) requestModel;
            if (adapter != null) {
                adapter.markReported(model.getRemarkId());
            }
            CommitInfoRespModel commitInfoRespModel = (CommitInfoRespModel) responseModel;
            ToastUtils.showToast(getActivity(), commitInfoRespModel.getMsg(), Toast.LENGTH_SHORT);

        }
    }

    @SuppressLint("SetTextI18n")
    private void loadComments() {
        if (activity == null) {
            refreshListView.setRefreshing(false);
            return;
        }
        BaseNetRepository.getInstance().getCommentList(activity, activity.goodsId, pageIndex, new BaseCallBack<GetCommentListResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(GetCommentListResponse getCommentListResponse, boolean isCache) {
                // Cleared before any early return, so a dropped response does not block further
                // scroll loads.
                isLoading = false;
                if (getCommentListResponse.getPage() == null) return;
                // Drops a page already in pageCache, for example page 2 arriving a second time
                // after it was already added.
                if (pageCache.get(getCommentListResponse.getPage().getPage_index() + "") != null) return;

                if (getActivity() instanceof CjkcCourseCommentAty) {
                    // With 12 comments in total the title reads "学员评价 (12)". A total of 0 shows
                    // the bare title.
                    if (getCommentListResponse.getPage().getItem_total() > 0) {
                        activity.titleView.setText("学员评价 (" + getCommentListResponse.getPage().getItem_total() + ")");
                    } else {
                        activity.titleView.setText("学员评价");
                    }
                }

                List<GetCommentListResponse.CommentItem> list = getCommentListResponse.getList();
                if (null != list && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++){
                        GetCommentListResponse.CommentItem bean = list.get(i);
                        // A comment with no user name, no text, zero time and zero score counts as
                        // blank and is removed from the list in place.
                        if (TextUtils.isEmpty(bean.getUser_name())
                                && TextUtils.isEmpty(bean.getComment_context())
                                && 0 == bean.getAdd_time()
                                && 0 == bean.getComment_score()){
                            list.remove(i);
                            i--;//移除之后指针会下移后一位，这里把指针退回一位，检查下一个
                            continue;
                        }
                    }
                }

                pageCache.put(getCommentListResponse.getPage().getPage_index()+"", getCommentListResponse);
                showCommentList(getCommentListResponse);
            }

            @Override
            public void fail(int errorcode, String msg) {
                // Rolls back only scroll-triggered page advances. With pageIndex 3, a failure
                // returns it to 2 and the next bottom scroll requests 3 again; page 1 is never
                // decremented.
                if (isLoading && pageIndex > 1) {
                    pageIndex--;
                }
                isLoading = false;
                refreshListView.setRefreshing(false);
                ToastUtils.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void showCommentList(GetCommentListResponse getCommentListResponse) {
        List<GetCommentListResponse.CommentItem> list = getCommentListResponse.getList();
        if (null != list) {
            if (!list.isEmpty()) {
                commentGrade.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                // The rating header appears whenever this page has comments, but its label and
                // stars are set only for a positive average score.
                if (activity.avgScore > 0) {
                    commentGrade.setText("综合评分");
                    ratingBar.setRating(activity.avgScore);
                }
            } else {
                commentGrade.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            }

            if (adapter == null) {
                adapter = new CommentAdapter(getActivity(), reportCallback);
                adapter.addPage(pageIndex, list);
                lv_list.setAdapter(adapter);
            } else {
                PageDTO page = getCommentListResponse.getPage();
                Objects.requireNonNull(page);
                // A response for page 1 replaces the rows. This is how pull-to-refresh, the reload
                // icon and a posted comment empty the old list.
                if (page.getPage_index() == 1) {
                    adapter.clear();
                }
                adapter.addPage(pageIndex, list);
                adapter.notifyDataSetChanged();
            }
        }
        refreshListView.setRefreshing(false);
        if (adapter != null && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            // Treats 20 rows as a full page: more pages are expected only when the total row count
            // is a multiple of 20 and this page was not empty. For example, 40 rows after two full
            // pages keeps loading, while 35 rows marks the last page.
            isLastPage = (adapter.getCount() % 20 == 0 && list != null && !list.isEmpty()) ? false : true;
            // If this page is empty or absent while rows are already shown, the user is only told
            // there is no more data.
            if (list == null || list.isEmpty()) {
                ToastUtils.showToast(getActivity(), getString(R.string.swoole_engine_no_more_data), Toast.LENGTH_SHORT);
            }
        } else {
            // With no rows at all, paging stops and the empty-state layout with its no-evaluation
            // text is shown.
            isLastPage = true;
            failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(failedLyt, "no_date", R.drawable.empty_no_comment);
            emptyTv.setText(getString(R.string.fragment_product_details_no_evaluation));
        }
    }

    private void refresh() {
        pageIndex = 1;
        pageCache.clear();
        loadComments();
    }

    /**
     * Submits the entry one past the given index, so index 0 sends the second string of
     * reportTypeList and the first string is never sent.
     */
    private void onReportTypeSelected(CharSequence[] items, String remarkId, int index) {
        submitReport(items[index + 1].toString(), remarkId);
    }

    private void submitReport(String reportTypeStr, String remarkId) {
        CommentReportReqModel model = new CommentReportReqModel();
        // Both the item id and the remark id carry the comment id. recordRequest tracks the
        // request, and onRequestFinished handles its reply.
        model.setItemId(remarkId);
        model.setContent(reportTypeStr);
        model.setRemarkId(remarkId);
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.information_report_url), model), ResponseParser.create(CommitInfoRespModel.class, null));
    }

    private void showReportDialog(String remarkId) {
        final CharSequence[] reportTypeList = {"举报", "广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", ""};
        // The same array goes to the dialog and to onReportTypeSelected, so the selected int maps
        // back to its text.
        AppHelper.showChoiceDialog(getActivity(), reportTypeList, dialogInterface -> onReportTypeSelected(reportTypeList, remarkId, dialogInterface), R.color.blue0764fb);
    }

    @Override
    public void onCommentSubmit(String text, String ratingText) {
        // The rating text is parsed as a double and truncated, so "4.5" sends 4. Text that is not
        // a number throws NumberFormatException.
        sendComment(text, (int) Double.parseDouble(ratingText));
    }

    private void sendComment(String content, int i) {
        // Outside CjkcCourseCommentAty there is no goods to comment on (activity stays null).
        if (activity == null) {
            return;
        }
        BaseNetRepository.getInstance().commentAdd(activity, activity.goodsId, content, i, new BaseCallBack<CommentAddResponseModel>() {
            @Override
            public void success(CommentAddResponseModel commentAddResponseModel, boolean isCache) {
                ToastUtils.showToast(activity, "评论成功", Toast.LENGTH_SHORT);
                // After a successful post, the popup is reset and the list reloads from page 1
                // with a cleared cache, so the new comment can appear.
                popWindow.reset();
                pageIndex = 1;
                pageCache.clear();
                loadComments();
            }

            @Override
            public void fail(int errorcode, String msg) {

            }
        });
    }
}
