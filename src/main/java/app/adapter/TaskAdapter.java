/*
 * Lists tasks in a RecyclerView in one of three modes that share a row layout but differ in the
 * action button. Mode 0 claims a task and shows a count out of totalCount, mode 1 opens details,
 * and mode 2 shows the finished or failed result. updateData sets mode and total, clears the list
 * and refills it through appendTasks, which triggers a full rebind. In mode 0 a button click sends
 * an apply request through BaseNetRepository and, on success, raises that task's num and rebinds
 * just that row. In any other mode the click opens TaskDetailActivity via checkAndStart.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.activity.TaskDetailActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.TaskListResponse;
import com.bumptech.glide.Glide;

import app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    final Context context;
    int mode;  //0-新任务，1-进行中，2-已完成
    final List<TaskListResponse.ListDTO> tasks;

    /**
     * Denominator of the claim count shown in mode 0; it is set only through updateData.
     */
    private int totalCount;

    public TaskAdapter(Context context) {
        this.context = context;
        tasks = new ArrayList<>();
    }

    /**
     * Mode 1 passes -1 as the last argument, while every mode other than 0 or 1 passes the task's
     * is_finish value.
     */
    private void onTaskClick(int pos, View v) {
        if (mode == 0) {
            applyForTask(pos);
        } else if (mode == 1) {
            TaskDetailActivity.checkAndStart(context, tasks.get(pos).getTask_id(), -1);
        } else {
            TaskDetailActivity.checkAndStart(context, tasks.get(pos).getTask_id(), tasks.get(pos).is_finish());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendTasks(List<TaskListResponse.ListDTO> tasks) {
        this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every row gets the same fixed title.
        holder.titleView.setText("好友助力");

        // Empty or null values leave the view's current text in place.
        if (!TextUtils.isEmpty(tasks.get(position).getTask_desc())) {
            holder.descView.setText(tasks.get(position).getTask_desc());
        }

        if (!TextUtils.isEmpty(tasks.get(position).getTask_name())) {
            holder.nameView.setText(tasks.get(position).getTask_name());
        }

        // Example: in mode 0, a task with num 2 and totalCount 5 reads 领取任务(2/5).
        if (mode == 0) {
            holder.actionButton.setBackgroundColor(ContextCompat.getColor(context, R.color.c00a2ff));
            holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.actionButton.setText("领取任务"+"("+tasks.get(position).getNum()+"/"+totalCount+")");
        } else if (mode == 1) {
            holder.actionButton.setBackgroundColor(ContextCompat.getColor(context, R.color.c00a2ff));
            holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.actionButton.setText("详情");
        } else if (mode == 2) {
            // Mode 2 removes the background and colours the text by is_finish: 0 gives the 任务失败
            // label in ca1, and any other value gives 任务已完成. A mode outside 0..2 leaves the button
            // as the holder last had it.
            holder.actionButton.setBackground(null);
            if (tasks.get(position).is_finish()==0){
                holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.ca1));
                holder.actionButton.setText("任务失败");
            }else{
                holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.c00a2ff));
                holder.actionButton.setText("任务已完成");
            }

        }

        // The picture URL goes through UrlUtils.ensureHttps before Glide loads it.
        Glide.with(context).load(UrlUtils.ensureHttps(tasks.get(position).getTheme_pic()))
                .into(holder.picView);

        // The position captured here is the one onTaskClick and applyForTask later use to index
        // tasks.
        holder.actionButton.setOnClickListener(v -> onTaskClick(position, v));
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_task, null);
        return new TaskViewHolder(v);
    }

    /**
     * Clears the list before appending, so it holds only the new tasks. Mode and totalCount are
     * set before the rebind that appendTasks starts, so rows draw with the new values.
     */
    public void updateData(int mode, List<TaskListResponse.ListDTO> tasks, int totalCount) {
        this.mode = mode;
        this.tasks.clear();
        this.totalCount = totalCount;
        appendTasks(tasks);
    }
    /**
     * The callback runs later and indexes tasks with the captured position. On success num is
     * raised locally, for example from 2 to 3, instead of reloading, and notifyItemChanged rebinds
     * only that row. On failure nothing changes, so the count stays as it was.
     */
    private void applyForTask(int position){
        BaseNetRepository.getInstance().applyTask(context,tasks.get(position).getTask_id(),
                new BaseCallBack<Object>() {
                    @Override
                    public void success(Object respBody, boolean isCache) {
                        tasks.get(position).setNum(tasks.get(position).getNum()+1);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void fail(int code, String msg) {

                    }
                });
    }
    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView nameView;
        private final TextView descView;
        private final TextView actionButton;
        private final ImageView picView;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_use_type);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
            actionButton = itemView.findViewById(R.id.tv_status);
            picView = itemView.findViewById(R.id.iv_pic);
        }
    }
}
