/*
 * Shows study goods as rows with a cover image, a name, credit hours and a colour-coded status,
 * and opens the study detail screen on tap. Each bind reads one StudyGoodsItem from the caller's
 * list and sets a click listener that captures that item. A click passes the item's fields to
 * CjkcStudyDetailActivity.launch, unless its courseware form is 0.
 */
package com.solsato.educationplatform.models.choice.cjkc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.net.resp.StudyGoodsResponse;
import com.bumptech.glide.Glide;

import java.util.List;

import app.course2.ToastUtils;

public class CjkcListAdapter extends RecyclerView.Adapter<CjkcListAdapter.ViewHolder> {
    private final Context context;
    private final List<StudyGoodsResponse.StudyGoodsItem> items;

    public CjkcListAdapter(Context context, List<StudyGoodsResponse.StudyGoodsItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A courseware_form of 0 counts as invalid: the user sees a toast and no screen opens. Any
     * other value is passed to the launch call together with id, name, picture, share URL and
     * average score.
     */
    private void onItemClick(StudyGoodsResponse.StudyGoodsItem item, View view) {
        int courseware_form = item.getCourseware_form();
        if (courseware_form == 0) {
            ToastUtils.showToast(context, "参数错误--courseware_form", Toast.LENGTH_SHORT);
            return;
        }
        int id = item.getId();
        String name = item.getName();
        String picture = item.getPicture();
        String shareUrl = item.getShare_url();
        int avg_score = item.getAvg_score();

        CjkcStudyDetailActivity.launch(context, id, name, picture, shareUrl, courseware_form, avg_score,0);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StudyGoodsResponse.StudyGoodsItem item = items.get(position);
        String pictureUrl;
        if (!TextUtils.isEmpty(item.getPicture())) {
            String picture = item.getPicture();
            // A value that begins with two slashes gets "http:" prepended. Any other non-empty
            // value is loaded as it is, and an empty picture skips the Glide call entirely.
            if (picture.startsWith("//")) {
                pictureUrl = "http:" + picture;
            } else {
                pictureUrl = picture;
            }
            Glide.with(context).load(pictureUrl).into(holder.product_icon);
        }
        if (!TextUtils.isEmpty(item.getName())) {
            holder.product_title.setText(item.getName());
        }

        double score = item.getScore();
        // A score of exactly 0 hides the label. Otherwise the double is printed with Java's
        // default formatting, so 2 shows as "2.0学时" and 1.5 as "1.5学时".
        if (score==0){
            holder.tv_score.setVisibility(View.GONE);
        }else {
            holder.tv_score.setVisibility(View.VISIBLE);
            holder.tv_score.setText(score +"学时");
        }

        // The progress label shows only when a status name exists. Its colour then follows the
        // numeric status, and codes outside 0 to 5 leave the current text colour as it is.
        if (TextUtils.isEmpty(item.getStatus_name())) {
            holder.course_progress.setVisibility(View.GONE);
        } else {
            holder.course_progress.setVisibility(View.VISIBLE);
            holder.course_progress.setText(item.getStatus_name());

            switch (item.getStatus()) {
                case 0:
                    holder.course_progress.setTextColor(ContextCompat.getColor(context, R.color.gray_a1a1a1));
                    break;
                case 1:
                    holder.course_progress.setTextColor(ContextCompat.getColor(context, R.color.blue0673F7));
                    break;
                case 2:
                    holder.course_progress.setTextColor(ContextCompat.getColor(context, R.color.money_color));
                    break;
                case 3:
                    holder.course_progress.setTextColor(ContextCompat.getColor(context, R.color.blue0673F7));
                    break;
                case 4:
                    holder.course_progress.setTextColor(ContextCompat.getColor(context, R.color.red_fb5050));
                    break;
                case 5:
                    holder.course_progress.setTextColor(ContextCompat.getColor(context, R.color.orange_fb6432));
                    break;
                default:
                    break;
            }
        }

        // The listener captures this item, so a tap opens the item most recently bound to this
        // holder.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_cjkc_list, null);
        return new ViewHolder(inflate);
    }


    @Override
    public int getItemCount() {
        // Reads the live list size, so a caller that changes the list it passed in must call a
        // RecyclerView notify method afterwards.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
       @SuppressLint("NonConstantResourceId")
        @BindView(R.id.product_icon)
        ImageView product_icon;
       @SuppressLint("NonConstantResourceId")
        @BindView(R.id.product_title)
        TextView product_title;
       @SuppressLint("NonConstantResourceId")
        @BindView(R.id.course_progress)
        TextView course_progress;
       @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tv_score)
        TextView tv_score;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
       }
    }
}
