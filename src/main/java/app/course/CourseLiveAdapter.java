package app.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseLiveItemRespModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.ViewUtils;

/**
 * Live sessions of a course (CourseLiveAty): name, lecturer, date and a status label from
 * liveStatus ("0" not started, "1"/"4" live, "2" ended).
 */
public class CourseLiveAdapter extends BaseAdapter {

    private final Context context;
    private final List<CourseLiveItemRespModel> items = new ArrayList<>();

    public CourseLiveAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<CourseLiveItemRespModel> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clearItems() {
        items.clear();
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
            v = LayoutInflater.from(context).inflate(R.layout.item_course_live, parent, false);
        }
        CourseLiveItemRespModel model = items.get(position);
        TextView nameTv = ViewUtils.getCachedView(v, R.id.live_name_tv);
        TextView lecturerTv = ViewUtils.getCachedView(v, R.id.live_lecturer_tv);
        TextView dateTv = ViewUtils.getCachedView(v, R.id.live_date_tv);
        TextView statusTv = ViewUtils.getCachedView(v, R.id.live_status_tv);
        nameTv.setText(model.getLiveName());
        lecturerTv.setText(model.getLecturer());
        dateTv.setText(model.getLiveDate());
        statusTv.setText(statusText(model.getLiveStatus()));
        return v;
    }

    static String statusText(String liveStatus) {
        if (TextUtils.equals(liveStatus, "0")) {
            return "未开始";
        } else if (TextUtils.equals(liveStatus, "1") || TextUtils.equals(liveStatus, "4")) {
            return "直播中";
        } else if (TextUtils.equals(liveStatus, "2")) {
            return "已结束";
        }
        return "";
    }
}
