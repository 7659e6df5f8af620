/*
 * Binds topic items to list rows built in code and greys the titles whose topic id is in the
 * read-history list. A delete button is shown only when a delete listener is set and topicType
 * equals TYPE_MINE. A tap on a row passes the topic to the history (when one was given), redraws
 * the list and starts the detail screen. The history, the delete listener and the type are set
 * from outside and read again on each bind and tap.
 */
package com.solsato.educationplatform.core.topic.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.educationplatform.models.topic.ui.activity.TopicDetailAty;
import com.solsato.educationplatform.models.topic.ui.fragment.TopicItemFragment;

import java.util.List;

/**
 * Rows of a topic list (TopicItemFragment): title, summary and counts of each topic; topics
 * already read are greyed. In the user's own list (type TopicItemFragment.TYPE_MINE) each row has
 * a delete button, whose tag is the row position and whose tap goes to OnItemDeleteListener.
 * A tap on a row opens the topic (TopicDetailAty, source type "1" from the user's own list) and,
 * where read topics are tracked, records it as read ("home_history").
 */
public class TopicAdapter extends BaseAdapter {

    /**
     * Receives the tapped delete view; its tag holds the row position as an Integer, set again on
     * each bind.
     */
    public interface OnItemDeleteListener {
        void onItemDeleteClick(View view);
    }

    private final Context context;
    private List<TopicItemRespModel> data;
    /**
     * Null means read topics are not tracked: no row is greyed, and taps record nothing.
     */
    private List<String> history;
    private OnItemDeleteListener deleteListener;
    /**
     * Compared with TopicItemFragment.TYPE_MINE on each bind and tap; null counts as not the
     * user's own list.
     */
    private String topicType;

    public TopicAdapter(Context context, List<TopicItemRespModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<TopicItemRespModel> data) {
        this.data = data;
    }

    public List<TopicItemRespModel> getData() {
        return data;
    }

    /**
     * Topic ids already read.
     */
    public void setHistory(List<String> history) {
        this.history = history;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only while data is non-null; getCount returns 0 when it is null.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A recycled view is reused only if it is a LinearLayout, which every row built below is,
        // and its children are expected in the order built here.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            // Width 0 with weight 1 gives the text column all the space the delete button leaves.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView delete = new TextView(context);
            delete.setText("删除");
            row.addView(delete);
        }
        TopicItemRespModel item = data.get(position);
        // Children are found by index, in the build order above: 0 is the text column (title, then
        // summary) and 1 is the delete view.
        LinearLayout texts = (LinearLayout) row.getChildAt(0);
        TextView title = (TextView) texts.getChildAt(0);
        TextView summary = (TextView) texts.getChildAt(1);
        title.setText(item.getTitle());
        // The read state is looked up on every bind by a scan of the history list.
        boolean read = history != null && history.contains(item.getTopicId());
        title.setTextColor(read ? Color.GRAY : Color.BLACK);
        // For example, browseNum "12" and an empty commentNum give "12浏览  0评论"; a subtitle, when
        // present, goes above it on its own line.
        String counts = (TextUtils.isEmpty(item.getBrowseNum()) ? "0" : item.getBrowseNum()) + "浏览  "
                + (TextUtils.isEmpty(item.getCommentNum()) ? "0" : item.getCommentNum()) + "评论";
        summary.setText(TextUtils.isEmpty(item.getSubTitle()) ? counts : item.getSubTitle() + "\n" + counts);
        TextView delete = (TextView) row.getChildAt(1);
        boolean mine = deleteListener != null && TextUtils.equals(topicType, TopicItemFragment.TYPE_MINE);
        delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        // The tag is reset on each bind, so a recycled row's button reports the position it shows
        // now, not the one it was built for.
        delete.setTag(position);
        // The listener is cleared when the list is not the user's own, so a recycled row does not
        // keep an earlier row's delete handler.
        delete.setOnClickListener(mine ? deleteListener::onItemDeleteClick : null);
        // The lambda captures this bind's item, so a recycled row opens the topic it currently
        // shows.
        row.setOnClickListener(v -> openTopic(item));
        return row;
    }

    private void openTopic(TopicItemRespModel item) {
        // The history list itself is passed to AppUtils.saveHistory with the "home_history" key,
        // and the list is then redrawn so the rows bind against it again.
        if (history != null) {
            AppUtils.saveHistory(context, history, item.getTopicId(), "home_history");
            notifyDataSetChanged();
        }
        Intent intent = new Intent(context, TopicDetailAty.class);
        intent.putExtra("topicId", item.getTopicId());
        // The source type is "1" for the user's own list and "0" for any other type, a null type
        // included.
        intent.putExtra(context.getString(R.string.key_source_type),
                TextUtils.equals(topicType, TopicItemFragment.TYPE_MINE) ? "1" : "0");
        context.startActivity(intent);
    }
}
