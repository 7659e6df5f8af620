package app.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.OneToOneReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneItemRespModel;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.images.NavigationUtils;
import app.ui.ViewUtils;

/**
 * Tutors of the one-to-one service (OneToOneAty). Rows are kept per requested page, so a page
 * asked for again (OneToOneAty reloads its current page on resume) replaces its rows instead of
 * adding them twice.
 */
public class TeacherListAdapter extends BaseAdapter {

    private final Context context;
    private final Map<Integer, List<OneToOneItemRespModel>> pages = new TreeMap<>();
    private final List<OneToOneItemRespModel> items = new ArrayList<>();

    public TeacherListAdapter(Context context) {
        this.context = context;
    }

    public void setPageItems(OneToOneReqModel request, List<OneToOneItemRespModel> list) {
        int page = 1;
        try {
            page = Integer.parseInt(request.getPageNum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        pages.put(page, list == null ? new ArrayList<>() : new ArrayList<>(list));
        items.clear();
        for (List<OneToOneItemRespModel> pageItems : pages.values()) {
            items.addAll(pageItems);
        }
    }

    public void clearItems() {
        pages.clear();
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
            v = LayoutInflater.from(context).inflate(R.layout.item_one_to_one_teacher, parent, false);
        }
        OneToOneItemRespModel model = items.get(position);
        ImageView headImg = ViewUtils.getCachedView(v, R.id.tch_head_img);
        TextView nameTv = ViewUtils.getCachedView(v, R.id.tch_name_tv);
        TextView territoryTv = ViewUtils.getCachedView(v, R.id.tch_territory_tv);
        TextView stateTv = ViewUtils.getCachedView(v, R.id.tch_apply_state_tv);
        Glide.with(context)
                .load(model.getTchHeadImg())
                .apply(HomePageAty.optionsCircle)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, model.getTchHeadImg())))
                .into(headImg);
        nameTv.setText(model.getTchName());
        territoryTv.setText(model.getTerritory());
        // Same states as OneToOneDetailAty.updateApplyButton: 0 apply, 1 applied, 2 apply again,
        // 3 no button.
        if (TextUtils.equals(model.getApplyState(), "0")) {
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText(context.getString(R.string.apply_now));
        } else if (TextUtils.equals(model.getApplyState(), "1")) {
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText(context.getString(R.string.apply_ok));
        } else if (TextUtils.equals(model.getApplyState(), "2")) {
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText(context.getString(R.string.apply_op));
        } else {
            stateTv.setVisibility(View.GONE);
        }
        return v;
    }
}
