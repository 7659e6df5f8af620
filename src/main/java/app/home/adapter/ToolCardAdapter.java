/*
 * Builds each grid cell in code only once, as a horizontally centred column with a fixed-size icon
 * above a single-line name. The views are kept in a holder stored as the cell's tag, so getView
 * only rebinds the name and icon. The tool list is the caller's own, held and returned unchanged
 * by getData, so grid positions match it. A null list gives an empty grid.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solsato.educationplatform.net.resp.ToolsCardResp;

import java.util.List;

/**
 * Grid of the home page's tools: icon above name. The host opens a tool's link from getData()
 * on a tap.
 */
public class ToolCardAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is not copied, so changes the caller makes show after notifyDataSetChanged.
     */
    private final List<ToolsCardResp> tools;

    public ToolCardAdapter(Context context, List<ToolsCardResp> tools) {
        this.context = context;
        this.tools = tools;
    }

    public List<ToolsCardResp> getData() {
        return tools;
    }

    @Override
    public int getCount() {
        return tools == null ? 0 : tools.size();
    }

    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell is expected to be one this adapter built, whose tag holds a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.build(context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ToolsCardResp tool = tools.get(position);
        holder.nameView.setText(tool.getName());
        String url = tool.getIconUrl();
        // A protocol-relative address such as "//cdn/icon.png" gets "https:" in front. Null and
        // full addresses pass through unchanged.
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        // Loading into the holder's icon replaces any request still pending on that view, so a
        // recycled cell does not keep the previous tool's icon.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iconView);
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView nameView;

        View build(Context context) {
            int padding = CourseGridAdapter.dp(context, 6);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(padding, padding, padding, padding);
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The icon is a 40dp square, and FIT_CENTER keeps the whole icon visible inside it.
            int size = CourseGridAdapter.dp(context, 40);
            item.addView(iconView, new LinearLayout.LayoutParams(size, size));
            nameView = new TextView(context);
            // A single ellipsized line keeps long names from making some cells taller than others.
            nameView.setSingleLine(true);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setGravity(Gravity.CENTER);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setPadding(0, padding, 0, 0);
            item.addView(nameView);
            return item;
        }
    }
}
