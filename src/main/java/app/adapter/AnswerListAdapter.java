/*
 * Shows question items as list rows with plain question text, a relative time and a reply state.
 * Each row's views are cached in a ViewHolder stored as the row's tag. A null list yields zero
 * rows. setAnswers only swaps the reference, so the caller must refresh the list afterwards.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AnswerItemRespModel;

import java.util.List;

import app.codec.TimeFormatUtils;
import app.images.NavigationUtils;

public class AnswerListAdapter extends BaseAdapter {
    private List<AnswerItemRespModel> answers;
    private final Context context;

    public AnswerListAdapter(Context context, List<AnswerItemRespModel> answers) {
        super();
        this.context = context;
        this.answers = answers;
    }

    @Override
    public int getCount() {
        // Treating null as empty lets the list be attached before any data has arrived.
        return answers != null ? answers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here, so this is only valid for positions below getCount.
        return this.answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is also rebuilt when the tag is null, so a recycled view without a holder is
        // never cast.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_question_answer, null);
            viewHolder.questionText = (TextView) convertView.findViewById(R.id.question_text);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.answer_state_text);
            viewHolder.flagText = (TextView) convertView.findViewById(R.id.New_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AnswerItemRespModel itemModel = answers.get(position);
        // The question is passed through stripHtml before display.
        viewHolder.questionText.setText(NavigationUtils.stripHtml(itemModel.getQuestion()));
        viewHolder.timeText.setText(TimeFormatUtils.formatTimeAgoFromDate(itemModel.getTime()));
        // Reply state "1" shows the flag and the answered colour, "2" hides the flag, and any
        // other value, including null, counts as awaiting reply. Each branch sets the flag
        // visibility, text and colour, because recycled rows keep whatever the previous item set.
        if (TextUtils.equals(itemModel.getReplyState(), "1")) {//未读，已回复
            viewHolder.flagText.setVisibility(View.VISIBLE);
            viewHolder.stateText.setText("已回复");
            viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.answered));
        } else if (TextUtils.equals(itemModel.getReplyState(), "2")) {//已读，已回复
            viewHolder.flagText.setVisibility(View.GONE);
            viewHolder.stateText.setText("已回复");
            viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.answered));
        } else {//待回复
            viewHolder.stateText.setText("待回复");
            viewHolder.flagText.setVisibility(View.GONE);
            viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.un_answered));
        }
        return convertView;
    }

    /**
     * The reference is replaced without calling notifyDataSetChanged, so the caller must trigger
     * the refresh.
     */
    public void setAnswers(List<AnswerItemRespModel> answers) {
        this.answers = answers;
    }

    static class ViewHolder {
        public TextView questionText;
        public TextView timeText;
        public TextView stateText;
        public TextView flagText;
    }
}
