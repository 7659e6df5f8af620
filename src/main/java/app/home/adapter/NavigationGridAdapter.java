/*
 * Binds navigation entries into item_navigation_grid cells, each with a title and an icon loaded
 * by Glide. Cells are cached in a NavigationGridViewHolder set as the view tag. The entry list is
 * kept by reference and exposed through getNavItems.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GetNavigationItemResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * 导航网格适配器
 */
public class NavigationGridAdapter extends BaseAdapter {

    private final Context context;
    private List<GetNavigationItemResponse> navItems;

    public NavigationGridAdapter(Context context, List<GetNavigationItemResponse> navItems) {
        this.context = context;
        this.navItems = navItems;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report zero cells.
        return (navItems == null || navItems.isEmpty()) ? 0 : navItems.size();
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
        NavigationGridViewHolder viewHolder;
        // A reused view without a holder tag is inflated anew rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_navigation_grid, parent, false);
            viewHolder = new NavigationGridViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_text);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavigationGridViewHolder) convertView.getTag();
        }

        GetNavigationItemResponse item = navItems.get(position);
        viewHolder.title.setText(item.getTitle());

        // Protocol-relative URLs starting with two slashes get the https: scheme; null and
        // absolute URLs pass through unchanged.
        final String imgUrl = item.getImgUrl() != null && item.getImgUrl().startsWith("//")
                ? "https:" + item.getImgUrl()
                : item.getImgUrl();

        // Loading into the ImageView lets Glide replace any request still pending on it from a
        // previous position. DiskCacheStrategy.ALL caches both source and decoded images on disk.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.icon);
        return convertView;
    }

    static class NavigationGridViewHolder {
        TextView title;
        ImageView icon;
    }

    /**
     * Returns the list the adapter reads, not a copy.
     */
    public List<GetNavigationItemResponse> getNavItems() {
        return navItems;
    }

}
