/*
 * Builds ListView rows for credit tasks of one category. Each row has an icon, a completion
 * button, and either a star rating or a progress count; only the first row shows a heading. The
 * category value picks the heading: 0 gives 新手任务 and any other value 日常任务. A click on the action
 * button goes through onActionClick to the OnActionClickListener with the list's parent view and
 * the row position, so the owner decides what the action does. updateTasks swaps list, category
 * and listener together without notifying the view, and row views are cached in a
 * CreditTaskViewHolder tag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditTaskResponseModel;
import com.bumptech.glide.Glide;

import app.images.NavigationUtils;

import java.util.List;

public class CreditTaskAdapter extends BaseAdapter {
    private final Context context;
    private List<CreditTaskResponseModel> tasks;
    /**
     * Applies to the whole list and is used only for the heading on position 0.
     */
    private int category;
    /**
     * May be null, in which case button clicks do nothing.
     */
    private OnActionClickListener listener;

    public interface OnActionClickListener {
        void onAction(ViewGroup parent, int pos);
    }

    public CreditTaskAdapter(Context context,
                             List<CreditTaskResponseModel> tasks,
                             int category,
                             OnActionClickListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.category = category;
        this.listener = listener;
    }

    /**
     * The clicked view is not passed on; the listener receives the parent and the position only.
     */
    private void onActionClick(ViewGroup parent, int pos, View v) {
        if (listener != null) {
            listener.onAction(parent, pos);
        }
    }

    /**
     * The caller must call notifyDataSetChanged for the new list, category or listener to show on
     * screen.
     */
    public void updateTasks(List<CreditTaskResponseModel> tasks, int category, OnActionClickListener listener) {
        this.tasks = tasks;
        this.category = category;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (tasks != null) {
            return tasks.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CreditTaskViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit_task, parent, false);
            viewHolder = new CreditTaskViewHolder();
            viewHolder.iconView = convertView.findViewById(R.id.task_img);
            viewHolder.titleView = convertView.findViewById(R.id.task_title_tv);
            viewHolder.contentView = convertView.findViewById(R.id.task_desc_tv);
            viewHolder.actionView = convertView.findViewById(R.id.task_finish_tv);
            viewHolder.progressView = convertView.findViewById(R.id.task_process_tv);
            viewHolder.categoryView = convertView.findViewById(R.id.task_tip_tv);
            viewHolder.ratingBar = convertView.findViewById(R.id.ratingBar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CreditTaskViewHolder) convertView.getTag();
        }

        CreditTaskResponseModel task = tasks.get(position);
        // Only the first row shows the heading. Other rows set GONE explicitly, because a recycled
        // first row would otherwise keep it visible.
        if (position == 0) {
            viewHolder.categoryView.setVisibility(View.VISIBLE);
            if (category == 0) {
                viewHolder.categoryView.setText("新手任务");
            } else {
                viewHolder.categoryView.setText("日常任务");
            }
        } else {
            viewHolder.categoryView.setVisibility(View.GONE);
        }

        // Loads the task's image URL with the shared HomePageAty.optionsBanner options. If that
        // load fails, Glide runs the error request, which loads the path
        // NavigationUtils.getLocalImagePath derives from the same URL.
        Glide.with(context).load(task.getImgUrl()).apply(HomePageAty.optionsBanner)
                .error(Glide
                        .with(context)
                        .load(NavigationUtils.getLocalImagePath(context,task.getImgUrl()))
                        .apply(HomePageAty.optionsBanner)
                ).into(viewHolder.iconView);

        viewHolder.titleView.setText(task.getTitle());
        viewHolder.contentView.setText(task.getContent());
        // A finishStatus of "1" gets the completed styling; any other value, including null, gets
        // the pending styling. Both branches set text, colour and background, so recycled rows
        // lose the other state.
        if (TextUtils.equals(task.getFinishStatus(), "1")) {
            viewHolder.actionView.setText("已完成");
            viewHolder.actionView.setTextColor(ContextCompat.getColor(context, R.color.province_line_border));
            viewHolder.actionView.setBackgroundResource(R.drawable.credit_task_finish_bg);
            viewHolder.progressView.setTextColor(ContextCompat.getColor(context, R.color.c9c));
        } else {
            viewHolder.actionView.setText("去完成");
            viewHolder.actionView.setTextColor(ContextCompat.getColor(context, R.color.credit_task_tv_color));
            viewHolder.actionView.setBackgroundResource(R.drawable.credit_task_nofinish_bg);
            viewHolder.progressView.setTextColor(ContextCompat.getColor(context, R.color.credit_task_tv_color));
        }

        // Type "1" tasks show finishCredit as a read-only star rating. Float.parseFloat throws on
        // null or non-numeric text, so for these tasks finishCredit must hold a number, such as
        // "2.5" giving two and a half stars.
        if (TextUtils.equals(task.getType(), "1")) {
            viewHolder.progressView.setVisibility(View.GONE);
            viewHolder.ratingBar.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating(Float.parseFloat(task.getFinishCredit()));
            viewHolder.ratingBar.setIsIndicator(true);
        } else {
            viewHolder.ratingBar.setVisibility(View.GONE);
            // Other task types show finishCredit/totalCredit, for example 3/5, only when
            // isShowProgress is "1"; the rating bar stays hidden either way.
            if (TextUtils.equals("1", task.isShowProgress())) {
                viewHolder.progressView.setVisibility(View.VISIBLE);
                viewHolder.progressView.setText(task.getFinishCredit() + "/" + task.getTotalCredit());
            } else {
                viewHolder.progressView.setVisibility(View.GONE);
            }
        }
        // The click listener is replaced on every bind, so a recycled row reports the position it
        // currently shows.
        viewHolder.actionView.setOnClickListener(v -> onActionClick(parent, position, v));
        return convertView;
    }

    static class CreditTaskViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView contentView;
        TextView actionView;
        TextView progressView;
        TextView categoryView;
        RatingBar ratingBar;
    }

}
