package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.LivePlaybackItemRespModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.ViewUtils;

/**
 * Replays of one ended live session (LivePlaybackAty): one title a row.
 */
public class LivePlaybackAdapter extends BaseAdapter {

    private final Context context;
    private final List<LivePlaybackItemRespModel> items = new ArrayList<>();

    public LivePlaybackAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<LivePlaybackItemRespModel> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_live_playback, parent, false);
        }
        TextView titleTv = ViewUtils.getCachedView(v, R.id.playback_title_tv);
        titleTv.setText(items.get(position).getTitle());
        return v;
    }
}
