/*
 * Lists a topic's comments from two copied lists, hot comments first and then all comments, or a
 * single placeholder row when there are none. A position p below the hot count maps to
 * hostComments.get(p), and any other position to allComments.get(p minus the hot count). Each row
 * shows avatar, name, time, text, an optional quoted comment and the like count and state. Like
 * taps go to LikeHelper, and reply and more taps go to the listener. updateData replaces both
 * lists and the empty flag but does not redraw, so the owner calls notifyDataSetChanged after it.
 */
package com.solsato.educationplatform.core.topic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.comment.view.callback.CommentActionListener;
import com.solsato.educationplatform.core.praise.helper.LikeHelper;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailRespModel;

import java.util.ArrayList;
import java.util.List;

import app.codec.TimeFormatUtils;
import app.images.NavigationUtils;
import app.ui.ViewUtils;

/**
 * Comments under a topic (TopicDetailAty): the page's hot comments (hostList) first, then all
 * comments (allList), each group headed by its label on its first row. A comment quoting another
 * shows the quoted one under it; the comment the page was opened for (commentId) is highlighted.
 * Likes go through LikeHelper (isLike "1" = liked, so a tap takes it back), reply and report
 * through the CommentActionListener. With no comments one row says so.
 */
public class TopicCommentAdapter extends BaseAdapter {
    private final Context context;
    private final String topicId;
    private final CommentActionListener listener;
    private final String highlightId;
    /**
     * Copies of the page's lists, refilled by updateData, so later changes to the page's own lists
     * show only after updateData runs again.
     */
    private final List<TopicDetailItemRespModel> hostComments = new ArrayList<>();
    private final List<TopicDetailItemRespModel> allComments = new ArrayList<>();
    /**
     * True only when the caller reports empty and both lists really are empty; comments that are
     * present are shown whatever the caller's flag says.
     */
    private boolean empty;
    /**
     * Shown as given in the all-comments label; null or empty shows 0.
     */
    private String commentCount;

    public TopicCommentAdapter(Context context, TopicDetailRespModel pageData, String topicId, CommentActionListener listener,
                               boolean empty, String commentCount, String commentId) {
        this.context = context;
        this.topicId = topicId;
        this.listener = listener;
        this.highlightId = commentId;
        updateData(pageData, empty, commentCount);
    }

    /**
     * Shows the comments of pageData (all pages loaded so far).
     */
    public void updateData(TopicDetailRespModel pageData, boolean empty, String commentCount) {
        hostComments.clear();
        allComments.clear();
        if (pageData != null && pageData.getHostList() != null) {
            hostComments.addAll(pageData.getHostList());
        }
        if (pageData != null && pageData.getAllList() != null) {
            allComments.addAll(pageData.getAllList());
        }
        // For example, empty true with 3 comments in allList still gives false, and the 3 comments
        // are listed.
        this.empty = empty && hostComments.isEmpty() && allComments.isEmpty();
        this.commentCount = commentCount;
    }

    @Override
    public int getCount() {
        // The placeholder counts as one row; otherwise 2 hot and 5 other comments give 7 rows.
        return empty ? 1 : hostComments.size() + allComments.size();
    }

    @Override
    public Object getItem(int position) {
        if (empty) {
            return null;
        }
        // With 2 hot comments, position 1 is hostComments[1] and position 2 is allComments[0].
        return position < hostComments.size() ? hostComments.get(position) : allComments.get(position - hostComments.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the placeholder TextView and the inflated comment row from being
        // recycled into each other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type in a given state, since the list shows either the placeholder
        // alone or comments only.
        return empty ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (empty) {
            TextView emptyTv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            emptyTv.setGravity(Gravity.CENTER);
            // The padding values are pixels, not dp.
            emptyTv.setPadding(0, 60, 0, 60);
            emptyTv.setText("暂无评论，快来抢沙发吧");
            return emptyTv;
        }
        // A non-null convertView here is always a comment row, because the view types keep
        // placeholder views out of comment positions.
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false);
        }
        final TopicDetailItemRespModel item = (TopicDetailItemRespModel) getItem(position);
        TextView labelTv = ViewUtils.getCachedView(v, R.id.news_comment_count_tv);
        // Position 0 heads the hot group when there is one, and position hostComments.size() is
        // the first of all comments (position 0 when there are no hot comments). With 2 hot
        // comments, row 0 shows "热门评论" and row 2 shows "全部评论(n)". When allComments is empty, no
        // row gets the second label.
        if (position == 0 && !hostComments.isEmpty()) {
            labelTv.setVisibility(View.VISIBLE);
            labelTv.setText("热门评论");
        } else if (position == hostComments.size()) {
            labelTv.setVisibility(View.VISIBLE);
            labelTv.setText("全部评论(" + (TextUtils.isEmpty(commentCount) ? "0" : commentCount) + ")");
        } else {
            labelTv.setVisibility(View.GONE);
        }
        ImageView headImg = ViewUtils.getCachedView(v, R.id.news_comment_head_img);
        // The error request loads a local path derived from the same URL and is used when the
        // remote load fails.
        Glide.with(context).load(item.getHeadImgUrl()).apply(HomePageAty.optionsCircle)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getHeadImgUrl())))
                .into(headImg);
        ((TextView) ViewUtils.getCachedView(v, R.id.news_comment_name_tv)).setText(item.getUsername());
        ((TextView) ViewUtils.getCachedView(v, R.id.news_comment_time_tv)).setText(TimeFormatUtils.formatTimeAgo(item.getIssueTime()));
        ((TextView) ViewUtils.getCachedView(v, R.id.news_comment_content_tv)).setText(item.getComment());
        TextView quoteTv = ViewUtils.getCachedView(v, R.id.news_comment_quote_tv);
        // An empty or null original comment hides the quote line.
        if (TextUtils.isEmpty(item.getOrgComment())) {
            quoteTv.setVisibility(View.GONE);
        } else {
            quoteTv.setVisibility(View.VISIBLE);
            quoteTv.setText("@" + item.getOrgUserName() + "：" + item.getOrgComment());
        }
        // liked is fixed at bind time. A tap sends the state the row was bound with ("1" when
        // liked) and the stored real count, and the row changes only when new data is bound.
        final boolean liked = TextUtils.equals(item.isLike(), "1");
        TextView likeTv = ViewUtils.getCachedView(v, R.id.news_comment_like_tv);
        likeTv.setText(TextUtils.isEmpty(item.getLikeCount()) ? "0" : item.getLikeCount());
        likeTv.setSelected(liked);
        likeTv.setOnClickListener(view -> LikeHelper.getInstance(context).sendLike(topicId, item.getCommentId(),
                liked ? "1" : "0", item.getOriginalUserId(), item.getLikeCountReal()));
        ViewUtils.getCachedView(v, R.id.news_comment_reply_tv).setOnClickListener(view -> {
            if (listener != null) {
                listener.onReplyClick(item);
            }
        });
        ViewUtils.getCachedView(v, R.id.news_comment_more_iv).setOnClickListener(view -> {
            if (listener != null) {
                listener.onMoreClick(item, view);
            }
        });
        // The background is set on every bind so that a recycled row that was highlighted goes
        // back to transparent.
        v.setBackgroundColor(ContextCompat.getColor(context,
                TextUtils.equals(item.getCommentId(), highlightId) ? R.color.news_comment_highlight : android.R.color.transparent));
        return v;
    }
}
