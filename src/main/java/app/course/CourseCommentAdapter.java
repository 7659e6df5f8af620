/*
 * Shows course reviews in a list, each row carrying the reviewer's avatar, name, relative time,
 * star score, certification badges, HTML review text, a report icon and an optional reply.
 * appendPage merges server pages of 20, and markReported flags a review once it has been reported.
 * getView fills missing fields with defaults before binding them. The context must be an Activity,
 * because the popup and badge code cast it.
 */
package app.course;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.bumptech.glide.Glide;

import app.codec.TimeFormatUtils;

import app.images.NavigationUtils;

import app.images.SessionManager;

import app.ui.ViewUtils;

import app.util.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import html.HtmlTextHelper;

// 课程评论
public class CourseCommentAdapter extends BaseAdapter {
    private final Context context;
    private final CommentReportPop.ReportListener reportListener;
    private final List<CourseCommentItemRespModel> comments;

    public CourseCommentAdapter(Context context, CommentReportPop.ReportListener value) {
        this.context = context;
        this.reportListener = value;
        this.comments = new ArrayList<>();
    }

    /**
     * Without a login, the login screen opens and no popup is created. The popup is placed in
     * screen coordinates to the left of the icon. The horizontal offset is 30 for a review already
     * reported ("1") and 10 otherwise, and 80 is taken off the height inside ChoiceFragmentAty.
     * For example, an unreported icon at (600, 900) that is 40 wide, outside ChoiceFragmentAty,
     * opens the popup at (550, 900).
     */
    private void showReportPopup(CourseCommentItemRespModel comment, ImageView markView, @SuppressWarnings("unused") View clickedView) {
        if (!AccountHelper.isLoggedIn()) {
            SessionManager.getInstance(this.context).openLogin(this.context);
            return;
        }

        CommentReportPop reportPop = new CommentReportPop(this.context, this.reportListener, comment.getRemarkId(), comment.isReport());
        int[] position = new int[2];
        markView.getLocationOnScreen(position);
        int offset = TextUtils.equals(comment.isReport(), "1") ? 30 : 10;
        int topOffset = this.context instanceof ChoiceFragmentAty ? 80 : 0;

        // Gravity 0 makes x and y count from the window's top-left corner, matching the screen
        // coordinates read above.
        reportPop.showAtLocation(((Activity) this.context).getWindow().getDecorView(), 0,
                position[0] - markView.getWidth() - offset, position[1] - topOffset);
    }

    /**
     * Rebuilds the badge row for one review from its certification image URLs, removing old badges
     * first because the row may be recycled. A null or empty array hides the row instead.
     */
    private void showCertificationTags(LinearLayout certificationView, String[] certificationUrls) {
        if (certificationUrls == null || certificationUrls.length == 0) {
            certificationView.setVisibility(View.GONE);
            return;
        }

        certificationView.setVisibility(View.VISIBLE);
        certificationView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this.context);

        float screenDensity = NavigationUtils.getScreenDensity((Activity)this.context);
        for (int i = 0; i < certificationUrls.length; i++) {
            FrameLayout markContainer = (FrameLayout) inflater.inflate(R.layout.item_course_comment_mark, null);
            ImageView markView = markContainer.findViewById(R.id.item_detail_label_img);
            markView.setVisibility(View.VISIBLE);

            Glide.with(this.context).load(certificationUrls[i])
                    .apply(HomePageAty.optionsNoCrop)
                    .error(Glide.with(this.context).load(NavigationUtils.getLocalImagePath(this.context, certificationUrls[i])))
                    .apply(HomePageAty.optionsNoCrop).into(markView);
            LinearLayout.LayoutParams markLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != certificationUrls.length - 1) {
                // Only the gaps between badges get a margin of 5 times the screen density in
                // pixels. At density 3 each gap is 15 px, and the last badge gets none.
                markLayout.rightMargin = (int) (screenDensity * 5.0f);
            }

            certificationView.addView(markContainer, markLayout);
        }
    }

    /**
     * Merges one page of reviews, 20 per page, according to the request's page number. The page
     * number must parse as an integer, or a NumberFormatException is thrown. An empty page changes
     * nothing.
     */
    public void appendPage(CourseCommentReqModel request, List<CourseCommentItemRespModel> payload) {
        int pageNum = Integer.parseInt(request.getPageNum());
        if (payload.size() <= 0) {
            return;
        }

        int pageIndex = 0;
        // If the list is shorter than the end of the requested page and holds a whole number of
        // pages, the page is simply appended. For example, page 2 on 20 items gives 40.
        if (getCount() < pageNum * 20) {
            if (getCount() % 20 == 0) {
                addComments(payload);
                return;
            } else {
                // A partial page is overwritten from the page's first slot. For example, page 2
                // with 8 reviews on 25 items replaces slots 20 to 24 and appends 3, giving 28.
                int index = (pageNum - 1) * 20;
                for(; index < payload.size() + ((pageNum - 1) * 20); index++) {
                    if (index > this.comments.size() - 1) {
                        this.comments.add(payload.get(pageIndex));
                    } else {
                        this.comments.set(index, payload.get(pageIndex));
                    }
                    pageIndex++;
                }

                return;
            }
        }

        // When the list already reaches the end of the requested page, the page is reloaded in
        // place. For example, page 1 with 20 reviews on 40 items replaces slots 0 to 19 and leaves
        // the rest untouched.
        int index = (pageNum - 1) * 20;
        for(; index < payload.size() + ((pageNum - 1) * 20); index++) {
            if (index > this.comments.size() - 1) {
                this.comments.add(payload.get(pageIndex));
            } else {
                this.comments.set(index, payload.get(pageIndex));
            }
            pageIndex++;
        }
    }

    /**
     * Flags only the first review whose remark id matches. The change shows on the next bind,
     * where it also widens the popup offset for that review.
     */
    public void markReported(String remarkId) {
        for (CourseCommentItemRespModel comment : this.comments) {
            if (TextUtils.equals(comment.getRemarkId(), remarkId)) {
                comment.setReport("1");
                break;
            }
        }
    }

    public void clearComments() {
        this.comments.clear();
    }

    /**
     * Returns the live list, so changes made by a caller alter what the adapter shows.
     */
    public List<CourseCommentItemRespModel> getComments() {
        return this.comments;
    }

    public void addComments(List<CourseCommentItemRespModel> value) {
        this.comments.addAll(value);
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_course_comment, parent, false);
        }

        CourseCommentItemRespModel comment = this.comments.get(index);
        ImageView headsView = (ImageView) ViewUtils.getCachedView(convertView, R.id.head_img);
        if (!TextUtils.isEmpty(comment.getHeadImgUrl())) {
            Glide.with(this.context).load(comment.getHeadImgUrl()).apply(HomePageAty.optionsCircle)
                    .error(Glide.with(this.context).load(NavigationUtils.getLocalImagePath(this.context, comment.getHeadImgUrl())))
                    .into(headsView);
        } else {
            headsView.setImageResource(R.drawable.login_head_img);
        }

        TextView userView = (TextView) ViewUtils.getCachedView(convertView, R.id.user_name);
        // Missing name, time, score and text are written back into the model as defaults, so later
        // binds and readers of getComments see them too. An empty time becomes the current epoch
        // milliseconds.
        if (TextUtils.isEmpty(comment.getUsername())) {
            comment.setUsername("用户");
        }
        userView.setText(comment.getUsername());

        TextView timeView = (TextView) ViewUtils.getCachedView(convertView, R.id.date_time);
        if (TextUtils.isEmpty(comment.getIssueTime())) {
            comment.setIssueTime(String.valueOf(System.currentTimeMillis()));
        }
        timeView.setText(TimeFormatUtils.formatTimeAgo(comment.getIssueTime()));

        RatingBar ratingBar = (RatingBar) ViewUtils.getCachedView(convertView, R.id.ratingBar);
        if (TextUtils.isEmpty(comment.getScore())) {
            comment.setScore("5");
        }
        // A missing score becomes "5", but any other non-numeric score makes Float.parseFloat
        // throw. The bar is set as an indicator so the user cannot change it.
        ratingBar.setRating(Float.parseFloat(comment.getScore()));
        ratingBar.setIsIndicator(true);

        LinearLayout certificationView = (LinearLayout) ViewUtils.getCachedView(convertView, R.id.user_label);
        showCertificationTags(certificationView, comment.getCertificationTag());

        TextView contentView = (TextView) ViewUtils.getCachedView(convertView, R.id.comment_content);
        if (TextUtils.isEmpty(comment.getComment())) {
            comment.setComment("未填写评价内容~");
        }

        HtmlTextHelper.from(comment.getComment()).into(contentView);

        ImageView reportView = (ImageView) ViewUtils.getCachedView(convertView, R.id.level_report);
        // The listener is replaced on every bind so that a recycled row reports the review it now
        // shows.
        reportView.setOnClickListener(v -> showReportPopup(comment, reportView, v));

        RelativeLayout answerView = (RelativeLayout) ViewUtils.getCachedView(convertView, R.id.answer_layout);
        // The reply block appears only when both the reply text and the replier's name are
        // present.
        if (TextUtils.isEmpty(comment.getAnswer()) || TextUtils.isEmpty(comment.getAnswerUserName())) {
            answerView.setVisibility(View.GONE);
        } else {
            answerView.setVisibility(View.VISIBLE);

            TextView authorView = (TextView) ViewUtils.getCachedView(convertView, R.id.answer_name);
            authorView.setText(comment.getAnswerUserName());

            TextView responseView = (TextView) ViewUtils.getCachedView(convertView, R.id.answer_content);
            responseView.setText(comment.getAnswer());

            TextView replyTimeView = (TextView) ViewUtils.getCachedView(convertView, R.id.answer_time);
            replyTimeView.setText(TimeFormatUtils.formatTimeAgo(comment.getIssueTime()));
        }

        return convertView;
    }
}
