/*
 * Binds notices into paomadeng_layout rows, each with a title and the same icon image. Titles are
 * colored by read state: setReadIds supplies the ids already read, and getView checks each
 * notice's id against that list. Views are cached in a NoticeViewHolder kept as the row tag. The
 * notice list is kept by reference and exposed through getNotices.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.net.resp.GongGaoResponseModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.images.NavigationUtils;

/**
 * 公告列表适配器
 */
public class NoticeAdapter extends BaseAdapter {

    private final Context context;
    private List<GongGaoResponseModel.GonggaoBean> notices;
    /**
     * Starts empty, so every title shows as unread until setReadIds is called. That setter
     * replaces this list by reference.
     */
    private List<String> readIds = new ArrayList<>();

    public NoticeAdapter(Context context, List<GongGaoResponseModel.GonggaoBean> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return (notices == null || notices.isEmpty()) ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder viewHolder;

        // ===== ViewHolder模式 =====
        if (convertView == null || convertView.getTag() == null) {
            // A view lacking a holder tag is inflated anew instead of being cast.
            convertView = LayoutInflater.from(context).inflate(R.layout.paomadeng_layout, parent, false);
            viewHolder = new NoticeViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_notice_title);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_notice_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NoticeViewHolder) convertView.getTag();
        }

        // ===== 填充数据 =====
        GongGaoResponseModel.GonggaoBean notice = notices.get(position);
        String title = notice.getMissive_title();
        String id = notice.getId();

        viewHolder.title.setText(title);

        // ===== 根据已读状态设置颜色 =====
        if (readIds != null && !readIds.isEmpty() && readIds.contains(id)) {
            // A notice whose id is in the read list, matched by equals, gets link_c. Every other
            // notice gets author_color, as do all of them when the list is null or empty.
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.link_c));
        } else {
            viewHolder.title.setTextColor(ContextCompat.getColor(context, R.color.author_color));
        }

        // ===== 加载图标（使用 Glide） =====
        String iconUrl = "https://images.platform.example/dpt/mobile/app/images/non-optimized/homepage-headline-news1.png";
        // Every row loads the same icon address. The fallback request loads the local path derived
        // from it, without the shared options.
        Glide.with(context)
                .load(iconUrl)
                .apply(HomePageAty.optionsNoCrop)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, iconUrl)))
                .into(viewHolder.icon);

        return convertView;
    }

    /**
     * ViewHolder 模式
     */
    static class NoticeViewHolder {
        TextView title;
        ImageView icon;
    }

    // ===== Getter & Setter =====

    public List<GongGaoResponseModel.GonggaoBean> getNotices() {
        return notices;
    }

    /**
     * Accepts null, which getView treats as nothing read. The adapter does not refresh itself
     * here, so callers notify the list after changing read state.
     */
    public void setReadIds(List<String> readIds) {
        this.readIds = readIds;
    }
}
