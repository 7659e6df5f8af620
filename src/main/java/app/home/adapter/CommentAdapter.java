/*
 * Binds a list of course comments into pl_list rows, one comment per row, and opens a report popup
 * anchored to each row's report icon. Callers set the data with setComments and the listener with
 * setReportListener before the list asks for views, because getCount reads the list field
 * directly. getView fills the avatar, name, certification tags, time, rating and content. When a
 * field is empty, it writes a default back into the comment model. The context is cast to Activity
 * for the popup's window and for the screen density, so it has to be an Activity.
 */
package app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.bumptech.glide.Glide;

import java.util.List;

import app.images.NavigationUtils;
import app.course2.TimeUtils;
import app.codec.TimeFormatUtils;
import html.HtmlTextHelper;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because showReportPopup and fillCertificationTags both cast it.
     */
    private final Context context;
    /**
     * Assigned by reference in setComments, so the adapter reads the caller's own list on every
     * call.
     */
    private List<CourseCommentItemRespModel> comments;
    /**
     * Passed into every popup built in showReportPopup, and still null if setReportListener was
     * never called.
     */
    private CommentReportPop.ReportListener reportListener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置评论数据
     */
    public void setComments(List<CourseCommentItemRespModel> comments) {
        // Does not call notifyDataSetChanged, so callers refresh the list view themselves after
        // swapping data.
        this.comments = comments;
    }

    /**
     * 设置举报监听
     */
    public void setReportListener(CommentReportPop.ReportListener listener) {
        this.reportListener = listener;
    }

    /**
     * 显示举报弹窗
     */
    private void showReportPopup(CourseCommentItemRespModel comment, ImageView anchor, View view) {
        // Built fresh on each tap with this comment's remark id and whether it is already
        // reported, so the popup reflects that one comment.
        CommentReportPop popup = new CommentReportPop(
                context,
                reportListener,
                comment.getRemarkId(),
                comment.isReport()
        );
        // Screen coordinates of the icon place the popup to its left: an icon at x=600 that is 48
        // px wide puts the popup's left edge at 600-48-10=542, and 10 px above the icon's top.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Shown over the Activity's decor view with NO_GRAVITY, so the x and y values act as
        // absolute screen offsets.
        popup.showAtLocation(
                ((Activity) context).getWindow().getDecorView(),
                Gravity.NO_GRAVITY,
                location[0] - anchor.getWidth() - 10,
                location[1] - 10
        );
    }

    /**
     * 设置认证标签
     */
    private void fillCertificationTags(LinearLayout container, String[] tags) {
        // No tags hides the container entirely, so a recycled row does not keep another comment's
        // tags.
        if (tags == null || tags.length == 0) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        // Removes tag views left from an earlier bind of this recycled row before adding the new
        // ones.
        container.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        float scale = NavigationUtils.getScreenDensity((Activity) context);

        for (int i = 0; i < tags.length; i++) {
            View tagView = (FrameLayout) layoutInflater.inflate(R.layout.cert_prof_layout, null);
            ImageView tagIcon = (ImageView) tagView.findViewById(R.id.geren_icon_img);
            tagIcon.setVisibility(View.VISIBLE);
            // Each tag string is loaded as an image URL. If that fails, Glide tries the path
            // NavigationUtils.getLocalImagePath gives for the same string.
            Glide.with(context).load(tags[i]).apply(HomePageAty.optionsNoCrop)
                    .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, tags[i])))
                    .apply(HomePageAty.optionsNoCrop)
                    .into(tagIcon);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Spacing goes between tags only: with density 2.0 and three tags, the first two get a
            // 10 px right margin and the last gets none.
            if (i != tags.length - 1) {
                params.rightMargin = (int) (5 * scale);
            }
            container.addView(tagView, params);
        }
    }

    @Override
    public int getCount() {
        // Reads the list set by setComments; before that call the field is null and this throws
        // NullPointerException.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row's place in the list rather than
        // the comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to reuse. Every field below is rebound on each call,
        // which keeps recycled rows from showing old data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pl_list, parent, false);
        }

        CourseCommentItemRespModel comment = comments.get(position);

        // 头像
        ImageView avatar = (ImageView) app.ui.ViewUtils.getCachedView(convertView, R.id.iv_message_avatar);
        // The avatar is cropped to a circle through the shared options, and the local-path
        // fallback request uses the same options.
        Glide.with(context).load(comment.getHeadImgUrl()).apply(HomePageAty.optionsCircle)
                .error(Glide.with(context)
                        .load(NavigationUtils.getLocalImagePath(context, comment.getHeadImgUrl()))
                        .apply(HomePageAty.optionsCircle))
                .into(avatar);

        // 用户名
        TextView usernameText = (TextView) app.ui.ViewUtils.getCachedView(convertView, R.id.tv_username);
        // An empty name is replaced with a default and stored back into the model, so later binds
        // and other readers of this object see the default.
        if (TimeUtils.isEmpty(comment.getUsername())) {
            comment.setUsername("用户");
        }
        usernameText.setText(comment.getUsername());

        // 认证标签
        LinearLayout tagLayout = (LinearLayout) app.ui.ViewUtils.getCachedView(convertView, R.id.label_ll);
        fillCertificationTags(tagLayout, comment.getCertificationTag());

        // 时间
        TextView timeText = (TextView) app.ui.ViewUtils.getCachedView(convertView, R.id.tv_time);
        // A missing issue time becomes the current time in milliseconds as a string. Because it is
        // stored, later binds format the same moment instead of a new one.
        if (TimeUtils.isEmpty(comment.getIssueTime())) {
            comment.setIssueTime(String.valueOf(System.currentTimeMillis()));
        }
        timeText.setText(TimeFormatUtils.formatTimeAgo(comment.getIssueTime()));

        // 评分
        RatingBar ratingBar = (RatingBar) app.ui.ViewUtils.getCachedView(convertView, R.id.xing_lever);
        // An empty score defaults to five. The string is parsed as a float, so "4.5" shows four
        // and a half stars, and a non-numeric score makes Float.parseFloat throw
        // NumberFormatException.
        if (TimeUtils.isEmpty(comment.getScore())) {
            comment.setScore("5");
        }
        ratingBar.setRating(Float.parseFloat(comment.getScore()));
        // Indicator mode makes the bar display-only, so taps cannot change the rating.
        ratingBar.setIsIndicator(true);

        // 评论内容
        TextView contentText = (TextView) app.ui.ViewUtils.getCachedView(convertView, R.id.comment_content);
        // An empty comment is replaced with placeholder text and stored back into the model before
        // HtmlTextHelper fills the TextView with it.
        if (TimeUtils.isEmpty(comment.getComment())) {
            comment.setComment("未填写评价内容~");
        }
        HtmlTextHelper.from(comment.getComment()).into(contentText);

        // 举报按钮
        ImageView reportButton = (ImageView) app.ui.ViewUtils.getCachedView(convertView, R.id.iv_choose);
        // A new listener is set on each bind, so a recycled icon reports the comment at this
        // position rather than the one it showed before.
        reportButton.setOnClickListener(v -> showReportPopup(comment, reportButton, v));

        return convertView;
    }
}
