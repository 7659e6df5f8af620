/*
 * Shows a list of test papers in a RecyclerView, with each row's title, score, question count,
 * time limit and a fixed total. The action button asks BaseNetRepository for a test paper by goods
 * and course id and, on success, opens PaperActivity in mode 0 with the returned paper id. The
 * detail button opens PaperActivity in mode 1 with the row's own paper id. A score of 0 marks a
 * paper as not yet taken.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.activity.PaperActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetPaperListResponse;
import com.solsato.educationplatform.net.resp.GetTestPaperResponseModel;

import java.util.List;

public class PaperListAdapter extends RecyclerView.Adapter<PaperListAdapter.PaperViewHolder> {
    Context context;
    List<GetPaperListResponse.ListDTO> papers;

    public PaperListAdapter(Context context, List<GetPaperListResponse.ListDTO> papers) {
        this.context = context;
        this.papers = papers;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PaperViewHolder holder, int position) {
        GetPaperListResponse.ListDTO listDTO = papers.get(position);
        holder.titleView.setText(listDTO.getPaper_title());
        // A score of 0 shows "-" and the start label, while a score such as 85 shows "85" and the
        // retake label.
        holder.scoreView.setText(listDTO.getPaper_score() == 0 ? "-" : (listDTO.getPaper_score() + ""));
        holder.actionView.setText(listDTO.getPaper_score() == 0 ? "开始测试" : "再测一次");
        holder.totalCountView.setText("题数:" + listDTO.getPaper_total());
        int paper_duration = listDTO.getPaper_duration();
        // Integer division by 60 truncates, so a duration of 5400 shows 90 minutes and 90 shows 1
        // minute.
        holder.durationView.setText("时限:" + paper_duration / 60 + "分钟");
        // The total label is fixed text and is not read from the item.
        holder.totalScoreView.setText("总分:100");
        // Listeners are set on every bind so a recycled holder acts on the item it currently
        // shows.
        holder.actionView.setOnClickListener(v -> startTest(listDTO, v));
        holder.detailView.setOnClickListener(v -> openPaper(listDTO, v));
    }

    @NonNull
    @Override
    public PaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_paper, null);
        return new PaperViewHolder(view);
    }

    private void startTest(GetPaperListResponse.ListDTO listDTO, View v) {
        // Requests the paper by goods and course id; PaperActivity opens only on success, and a
        // failure leaves the screen unchanged.
        BaseNetRepository.getInstance().getTestPaper(context, listDTO.getGoods_id(), listDTO.getCourse_id(),
                new BaseCallBack<GetTestPaperResponseModel>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void success(GetTestPaperResponseModel GetMenu, boolean isCache) {
                        int paper_id = GetMenu.getPaper_id();
                        PaperActivity.start(context, 0, paper_id);
                    }

                    @Override
                    public void fail(int failCode, String failMessage) {

                    }
                });
    }

    private void openPaper(GetPaperListResponse.ListDTO listDTO, View v) {
        // Opens the row's own paper id directly in mode 1, with no network request.
        PaperActivity.start(context, 1, listDTO.getPaper_id());
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    public static class PaperViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView scoreView;
        TextView totalCountView; // 题数
        TextView durationView;  //时限
        TextView totalScoreView;//总分
        TextView actionView;//开始测试
        TextView detailView;

        /**
         * Finds the row's views once when the holder is created; onBindViewHolder only fills them.
         */
        public PaperViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            scoreView = itemView.findViewById(R.id.score);
            totalCountView = itemView.findViewById(R.id.questions_count);
            durationView = itemView.findViewById(R.id.time_count);
            totalScoreView = itemView.findViewById(R.id.score_count);
            actionView = itemView.findViewById(R.id.start_test_action);
            detailView = itemView.findViewById(R.id.detail);
        }
    }
}
