/*
 * Backs the comment list of a news details page with TopicDetailItemRespModel rows, appended page
 * by page through setData. getView builds each row from the item plus the state that setData
 * keeps: the empty flag, the total count and the highlighted id. Each row's like button goes back
 * to the hosting activity, while its reply and more buttons go to the listener passed in.
 */
package com.solsato.educationplatform.models.choice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.solsato.educationplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailItemRespModel;

import java.util.ArrayList;
import java.util.List;

import app.codec.SettingsStore;
import app.codec.TimeFormatUtils;
import app.images.NavigationUtils;
import app.images.SessionManager;
import app.ui.ViewUtils;

/**
 * Comments of a news article (NewsDetailsAty). The first row carries the "全部评论(n)" label; a
 * comment quoting another shows the quoted one under it; the comment the page was opened for
 * (commentId) is highlighted. Likes go through NewsDetailsAty.sendPraise (isLike "0" = liked),
 * reply and report through the CommentActionListener.
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final String zxId;
    private final CommentActionListener listener;
    private final List<TopicDetailItemRespModel> comments = new ArrayList<>();
    /**
     * True only while the caller reports no comments and none are held; it hides the count label
     * on row 0.
     */
    private boolean empty;
    private String commentCount;
    private String highlightId;

    public CommentAdapter(Context context, String zxId, CommentActionListener listener, boolean empty, String commentCount) {
        this.context = context;
        this.zxId = zxId;
        this.listener = listener;
        this.empty = empty;
        this.commentCount = commentCount;
    }

    /**
     * Appends one page of comments.
     */
    public void setData(List<TopicDetailItemRespModel> list, boolean empty, String commentCount, String commentId) {
        if (list != null) {
            comments.addAll(list);
        }
        // Example: a later page comes back with empty true while ten comments are already held, so
        // empty stays false and the row-0 count label keeps showing.
        this.empty = empty && comments.isEmpty();
        this.commentCount = commentCount;
        // Replaced on every call, so passing null drops the highlight from all rows.
        this.highlightId = commentId;
    }

    public void clear() {
        // Only the list is emptied; empty, commentCount and highlightId keep their values.
        comments.clear();
    }

    public int indexOf(String commentId) {
        // A linear scan returns the position in the held list, or -1 when the id is absent.
        // TextUtils.equals makes a null id match the first comment whose id is also null.
        for (int i = 0; i < comments.size(); i++) {
            if (TextUtils.equals(comments.get(i).getCommentId(), commentId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so below every visibility, text, listener and background is set on
        // both branches. Leaving one out would carry an earlier comment's state into this row.
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false);
        }
        TopicDetailItemRespModel item = comments.get(position);
        TextView countTv = ViewUtils.getCachedView(v, R.id.news_comment_count_tv);
        if (position == 0 && !empty) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText("全部评论(" + (TextUtils.isEmpty(commentCount) ? "0" : commentCount) + ")");
        } else {
            countTv.setVisibility(View.GONE);
        }
        ImageView headImg = ViewUtils.getCachedView(v, R.id.news_comment_head_img);
        // When the remote head image fails, Glide falls back to a local path that NavigationUtils
        // derives from the same url.
        Glide.with(context).load(item.getHeadImgUrl()).apply(HomePageAty.optionsCircle)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getHeadImgUrl())))
                .into(headImg);
        TextView nameTv = ViewUtils.getCachedView(v, R.id.news_comment_name_tv);
        nameTv.setText(item.getUsername());
        TextView timeTv = ViewUtils.getCachedView(v, R.id.news_comment_time_tv);
        timeTv.setText(TimeFormatUtils.formatTimeAgo(item.getIssueTime()));
        TextView contentTv = ViewUtils.getCachedView(v, R.id.news_comment_content_tv);
        contentTv.setText(item.getComment());
        TextView quoteTv = ViewUtils.getCachedView(v, R.id.news_comment_quote_tv);
        if (TextUtils.isEmpty(item.getOrgComment())) {
            quoteTv.setVisibility(View.GONE);
        } else {
            quoteTv.setVisibility(View.VISIBLE);
            quoteTv.setText("@" + item.getOrgUserName() + "：" + item.getOrgComment());
        }
        // Captured with the item in the click lambda, so a tap acts on the state the row was drawn
        // with. The row changes only after the data is updated and the list redrawn.
        boolean liked = TextUtils.equals(item.isLike(), "0");
        TextView likeTv = ViewUtils.getCachedView(v, R.id.news_comment_like_tv);
        likeTv.setText(TextUtils.isEmpty(item.getLikeCount()) ? "0" : item.getLikeCount());
        likeTv.setSelected(liked);
        likeTv.setOnClickListener(view -> onLikeClick(item, liked));
        TextView replyTv = ViewUtils.getCachedView(v, R.id.news_comment_reply_tv);
        replyTv.setOnClickListener(view -> {
            if (listener != null) {
                listener.onReplyClick(item);
            }
        });
        ImageView moreIv = ViewUtils.getCachedView(v, R.id.news_comment_more_iv);
        moreIv.setOnClickListener(view -> {
            if (listener != null) {
                listener.onMoreClick(item, view);
            }
        });
        // Only the comment whose id equals highlightId gets the tint; every other row is reset to
        // transparent.
        v.setBackgroundColor(ContextCompat.getColor(context,
                TextUtils.equals(item.getCommentId(), highlightId) ? R.color.news_comment_highlight : android.R.color.transparent));
        return v;
    }

    private void onLikeClick(TopicDetailItemRespModel item, boolean liked) {
        // A logged-out user is sent to login and no like request is made.
        if (!SettingsStore.isFlagOn(context, "isLogin")) {
            SessionManager.getInstance(context).openLogin(context);
            return;
        }
        // Outside a NewsDetailsAty the tap does nothing.
        if (context instanceof NewsDetailsAty) {
            // type "0" likes, "1" takes the like back
            ((NewsDetailsAty) context).sendPraise(liked ? "1" : "0", item.getCommentId(),
                    item.getOriginalUserId(), item.getLikeCountReal());
        }
    }
}
