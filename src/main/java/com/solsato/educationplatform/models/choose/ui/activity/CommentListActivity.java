/*
 * Shows the comments of one goods id in pages. start passes the id, and onCreate sets up the list
 * and requests page 1. A scroll listener asks for the next page when the last row is visible,
 * unless a request is running or the last page has arrived. loadComments replaces the list for
 * page 1 and appends for later pages; on failure it steps pageNum back. The all and good filters
 * reload page 1, while the other two filters only clear the list.
 */
package com.solsato.educationplatform.models.choose.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetCommentListResponse;
import com.bumptech.glide.Glide;

import app.util.GlideTransforms;
import app.util.TimeFormatter;
import app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mode.UserType;

public class CommentListActivity extends BaseActivity {
    RadioGroup filterGroup;
    RecyclerView commentList;
    private CommentAdapter adapter;
    RadioButton allButton;
    RadioButton goodButton;
    private int goodId;
    /**
     * pageNum is the page to request next time. lastPage and loading stop the scroll listener from
     * asking again.
     */
    int pageNum = 1;
    boolean lastPage = false;
    boolean loading = false;


    public static void start(Context context, int goodId) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("good_id_key", goodId);
        context.startActivity(intent);
    }

    /**
     * Sets loading before the request. Success and failure both clear it, so only one page request
     * is in flight from scrolling.
     */
    private void loadComments() {
        loading = true;
        BaseNetRepository.getInstance().getCommentList(this, goodId, pageNum, new BaseCallBack<GetCommentListResponse>() {
            @Override
            public void success(GetCommentListResponse data, boolean isLoadCache) {
                loading = false;
                // Both labels show the same item_total from the response.
                allButton.setText("全部(" + data.getPage().getItem_total() + ")");
                goodButton.setText("好评(" + data.getPage().getItem_total() + ")");
                // lastPage is only ever set to true here. onFilterChanged resets it.
                if (!data.getPage().getPage_has()) {
                    lastPage = true;
                }
                if (pageNum == 1) {
                    adapter.replaceComments(data.getList());
                } else {
                    adapter.addComments(data.getList());
                }
            }

            @Override
            public void fail(int errCode, String errMsg) {
                loading = false;
                // Undoes the scroll listener's increment so the same page is tried again. For
                // example, if page 3 fails, pageNum goes back to 2, and the next scroll to the end
                // asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("评价");
        // The key must match start. A missing extra gives 0.
        this.goodId = getIntent().getIntExtra("good_id_key", 0);
        filterGroup = findViewById(R.id.comments_filterGroup);
        commentList = findViewById(R.id.comment_list);
        allButton = findViewById(R.id.btn_all);
        goodButton = findViewById(R.id.btn_good);

        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // requireNonNull throws if no layout manager is set. One is set below, before any
                // scrolling can happen.
                int lastVisibleItem = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // Example: with 10 rows, a last visible position of 9 gives 9 + 1 == 10, which
                // triggers a load.
                if (lastVisibleItem + 1 == totalItemCount) {
                    if (!lastPage && !loading) {
                        pageNum++;
                        loadComments();
                    }
                }
            }
        });
        filterGroup.setOnCheckedChangeListener(this::onFilterChanged);
        commentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CommentAdapter(this);
        commentList.setAdapter(adapter);
        loadComments();
    }

    private void onFilterChanged(RadioGroup radioGroup, int buttonId) {
        switch (buttonId) {
            case R.id.btn_all:
            case R.id.btn_good:
                // Starts over from page 1, so the success callback replaces the rows instead of
                // appending to them.
                pageNum = 1;
                lastPage = false;
                loadComments();
                break;
            case R.id.btn_bad:
            case R.id.btn_neutral:
                // Only the rows are cleared. pageNum and lastPage are left unchanged.
                adapter.clear();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void refreshData(boolean isRefresh) {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    /**
     * Keeps its own list. Every change notifies the whole data set.
     */
    public static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
        Context context;
        List<GetCommentListResponse.CommentItem> comments;

        public CommentAdapter(Context context) {
            this.context = context;
            this.comments = new ArrayList<>();
        }

        public void addComments(List<GetCommentListResponse.CommentItem> list) {
            this.comments.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            this.comments.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
            Glide.with(context)
                    .load(UrlUtils.ensureHttps(comments.get(position).getUser_headimg()))
                    .apply(GlideTransforms.circleCrop())
                    .into(holder.avatar);
            holder.userName.setText(comments.get(position).getUser_name());
            // Shows the formatted add time, then " · ", then look_duration.
            holder.timeText.setText(TimeFormatter.formatDate(comments.get(position).getAdd_time()) + " · " + comments.get(position).getLook_duration());
            holder.content.setText(comments.get(position).getComment_context());
        }

        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_good, null);
            return new CommentViewHolder(convertView);
        }

        public void replaceComments(List<GetCommentListResponse.CommentItem> list) {
            this.comments.clear();
            this.comments.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        public static class CommentViewHolder extends RecyclerView.ViewHolder {

            ImageView avatar;
            TextView userName;
            TextView timeText;
            TextView content;

            public CommentViewHolder(@NonNull View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.student_avatar_image);
                userName = itemView.findViewById(R.id.student_name_text);
                timeText = itemView.findViewById(R.id.tv_study_time);
                content = itemView.findViewById(R.id.tv_study_comment);
            }
        }
    }
}
