/*
 * Shows the questions of a paper as a grid of one-based numbered check boxes, each checked
 * according to mode. The grid stays capped at ten items until setExpanded(true) is called.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GetPaperDetailResponse;

import java.util.List;

public class PaperGridAdapter extends RecyclerView.Adapter<PaperGridAdapter.PaperItemViewHolder> {
    Context context;
    List<GetPaperDetailResponse.ListDTO> papers;
    /**
     * With 0, a question is checked when any option was selected. With any other value, the
     * question needs an option that is both right and selected.
     */
    int mode;
    boolean expanded = false;

    public PaperGridAdapter(Context context, int mode, List<GetPaperDetailResponse.ListDTO> paperDetailList) {
        this.context = context;
        this.papers = paperDetailList;
        this.mode = mode;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull PaperItemViewHolder holder, int position) {
        GetPaperDetailResponse.ListDTO paperDetail = papers.get(position);
        boolean isCorrect = false;
        // Scans every option. isCorrect turns true on the first match and never goes back to
        // false, while the background drawable depends only on mode.
        for (int i = 0; i < paperDetail.getPaper_option().size(); i++) {
            if (mode == 0) {
                holder.checkBox.setBackgroundResource(R.drawable.item_text_question_bg);
                if (paperDetail.getPaper_option().get(i).getOption_selected() == 1) {
                    isCorrect = true;
                }
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.item_text_answer_bg);
                if (paperDetail.getPaper_option().get(i).getOption_right() == 1
                        && paperDetail.getPaper_option().get(i).getOption_selected() == 1) {
                    isCorrect = true;
                }
            }
        }
        holder.checkBox.setChecked(isCorrect);
        // The label is one-based, so position 0 shows "1".
        holder.checkBox.setText(position + 1 + "");
    }

    @NonNull
    @Override
    public PaperItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_layout, null);
        return new PaperItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Collapsed, at most the first ten questions show. For example, 25 questions give 10
        // collapsed and 25 expanded, while 4 give 4 either way.
        return expanded ? papers.size() : Math.min(papers.size(), 10);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // A full refresh is used because the item count itself changes.
        notifyDataSetChanged();
    }

    public static class PaperItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public PaperItemViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_num_check);
        }
    }
}
