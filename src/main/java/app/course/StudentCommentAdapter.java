package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.reqmodel.OneToOneDetailReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneDetailItemRespModel;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.images.NavigationUtils;
import app.ui.ViewUtils;

/**
 * Students' comments on a tutor (OneToOneDetailAty). Rows are kept per requested page, so a
 * page asked for again replaces its rows.
 */
public class StudentCommentAdapter extends BaseAdapter {

    private final Context context;
    private final Map<Integer, List<OneToOneDetailItemRespModel>> pages = new TreeMap<>();
    private final List<OneToOneDetailItemRespModel> items = new ArrayList<>();

    public StudentCommentAdapter(Context context) {
        this.context = context;
    }

    public void setPageItems(OneToOneDetailReqModel request, List<OneToOneDetailItemRespModel> list) {
        int page = 1;
        try {
            page = Integer.parseInt(request.getPageNum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        pages.put(page, list == null ? new ArrayList<>() : new ArrayList<>(list));
        items.clear();
        for (List<OneToOneDetailItemRespModel> pageItems : pages.values()) {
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
            v = LayoutInflater.from(context).inflate(R.layout.item_student_comment, parent, false);
        }
        OneToOneDetailItemRespModel model = items.get(position);
        ImageView headImg = ViewUtils.getCachedView(v, R.id.stu_head_img);
        TextView nameTv = ViewUtils.getCachedView(v, R.id.stu_name_tv);
        TextView classTv = ViewUtils.getCachedView(v, R.id.stu_class_tv);
        TextView timeTv = ViewUtils.getCachedView(v, R.id.stu_time_tv);
        TextView gradeTv = ViewUtils.getCachedView(v, R.id.stu_grade_tv);
        TextView commentTv = ViewUtils.getCachedView(v, R.id.stu_comment_tv);
        Glide.with(context)
                .load(model.getStuHeadImg())
                .apply(HomePageAty.optionsCircle)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, model.getStuHeadImg())))
                .into(headImg);
        nameTv.setText(model.getStuUserName());
        classTv.setText(model.getStuClass());
        timeTv.setText(model.getStuTime());
        gradeTv.setText(model.getStuGrade());
        commentTv.setText(model.getStuComment());
        return v;
    }
}
