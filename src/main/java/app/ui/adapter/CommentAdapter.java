/*
 * Binds user comments to list rows, showing an avatar, name, relative time, star rating and
 * HTML-rendered content. Missing fields are filled with defaults written back into the comment
 * objects. Pages of 20 comments are merged in through addPage, which either appends or overwrites
 * the slots of that page. A report icon on each row opens a CommentReportPop when the user is
 * logged in, or the login flow otherwise. markReported flags a comment once it has been reported.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop;
import com.solsato.educationplatform.models.choice.ui.view.CommentReportPop.ReportListener;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.solsato.educationplatform.net.resp.GetCommentListResponse.CommentItem;
import com.bumptech.glide.Glide;

import app.util.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import html.HtmlTextHelper;

import app.ui.ViewUtils;

import app.codec.TimeFormatUtils;

import app.images.NavigationUtils;
import app.images.SessionManager;

public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final ReportListener reportListener;
    private final List<CommentItem> comments;

    public CommentAdapter(Context context, ReportListener listener) {
        this.context = context;
        this.reportListener = listener;
        comments = new ArrayList<>();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, parent, false);
        }
        CommentItem item = comments.get(position);
        ImageView userIcon = (ImageView) ViewUtils.getCachedView(convertView, R.id.user_icon);
        // With no avatar URL a built-in icon is shown; if loading the URL fails, Glide tries the
        // local image path for the same URL.
        if (!TextUtils.isEmpty(item.getUser_headimg())) {
            Glide.with(context).load(item.getUser_headimg())
                    .apply(HomePageAty.optionsCircle)
                    .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getUser_headimg()))).into(userIcon);
        } else {
            userIcon.setImageResource(R.drawable.ico_img_mine_user);
        }
        TextView userName = (TextView) ViewUtils.getCachedView(convertView, R.id.tv_user_name);
        // Defaults are written into the model item, not only into the view, so later binds and
        // other holders of the item see the replaced value.
        if (TextUtils.isEmpty(item.getUser_name())) {
            item.setUser_name("用户");
        }
        userName.setText(item.getUser_name());
        TextView tv_comment_time = (TextView) ViewUtils.getCachedView(convertView, R.id.tv_comment_time);
        // add_time is in seconds; 0 is replaced by the current time, then multiplied by 1000 and
        // passed to formatTimeAgo as a millisecond string.
        if (item.getAdd_time() == 0l) {
            item.setAdd_time(System.currentTimeMillis() / 1000);
        }
        tv_comment_time.setText(TimeFormatUtils.formatTimeAgo(item.getAdd_time() * 1000 + ""));
        RatingBar simpleRatingBar = (RatingBar) ViewUtils.getCachedView(convertView, R.id.simpleRatingBar);
        // The score is on a scale ten times the star count, so 0 becomes 50, which shows 5 stars.
        if (item.getComment_score() == 0) {
            item.setComment_score(50);
        }
        simpleRatingBar.setRating(item.getComment_score() / 10);
        simpleRatingBar.setIsIndicator(true);
        TextView commentContent = (TextView) ViewUtils.getCachedView(convertView, R.id.tv_comment_content);
        if (TextUtils.isEmpty(item.getComment_context())) {
            item.setComment_context("未填写评价内容~");
        }
        HtmlTextHelper.from(item.getComment_context()).into(commentContent);
        ImageView iv_report = (ImageView) ViewUtils.getCachedView(convertView, R.id.iv_report);
        // The listener is replaced on each bind, so a recycled row reports the comment it
        // currently shows.
        iv_report.setOnClickListener(v -> showReportPopup(item, iv_report, v));
        return convertView;
    }

    /**
     * Offers reporting only to logged-in users. The popup gets the comment id and its report flag
     * as strings and opens left of the icon, shifted by the icon width plus 30 px if already
     * reported or 10 px otherwise, and raised 80 px inside ChoiceFragmentAty. The context must be
     * an Activity, because it is cast to one to get the decor view.
     */
    private void showReportPopup(CommentItem item, ImageView iv_report, View v) {
        if (AccountHelper.isLoggedIn()) {
            PopupWindow popWindow = new CommentReportPop(context,
                    reportListener, item.getId() + "", item.is_report() + "");
            int[] location = new int[2];
            iv_report.getLocationOnScreen(location);
            int area = item.is_report()==1?30:10;
            int y = context instanceof ChoiceFragmentAty?80:0;
            popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    location[0]-iv_report.getWidth()-area, location[1]-y);
        } else {
            SessionManager.getInstance(context).openLogin(context);
        }
    }

    /**
     * Merges a 1-based page of up to 20 comments; an empty list changes nothing. When fewer than
     * page*20 comments are held and the count is a multiple of 20, the items are appended at the
     * end. Otherwise they overwrite from index (page-1)*20 and append past the end; for example a
     * count of 25 and page 2 with 8 items sets indices 20 to 24 and adds 25 to 27, giving 28. With
     * a count of 40, page 1 overwrites indices 0 to 19.
     */
    public void addPage(int page, List<CommentItem> items) {
        if (items.size() > 0) {
            if (getCount() < page * 20) {
                if (getCount()%20==0) {
                    addComments(items);
                } else {
                    int i = (page - 1) * 20;
                    int j = 0;
                    while (i < ((page - 1) * 20 + items.size())) {
                        if (i > comments.size() - 1) {
                            comments.add(items.get(j++));
                        } else {
                            comments.set(i, items.get(j++));
                        }
                        i++;
                    }
                }
            } else {
                int i = (page - 1) * 20;
                int j = 0;
                while (i < ((page - 1) * 20 + items.size())) {
                    if (i > comments.size() - 1) {
                        comments.add(items.get(j++));
                    } else {
                        comments.set(i, items.get(j++));
                    }
                    i++;
                }
            }
        }
    }

    public void clear() {
        comments.clear();
    }

    /**
     * None of the mutators notify the list; callers must call notifyDataSetChanged.
     */
    public void addComments(List<CommentItem> items) {
        comments.addAll(items);
    }

    /**
     * Ids are compared as strings, and only the first match is flagged as reported.
     */
    public void markReported(String id) {
        for (GetCommentListResponse.CommentItem item:comments) {
            if (TextUtils.equals(item.getId() + "", id)) {
                item.set_report(1);
                break;
            }
        }
    }
}
