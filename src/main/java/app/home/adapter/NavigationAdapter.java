/*
 * Binds navigation entries into gridview_item cells, each showing a title, an icon and an optional
 * badge image, all loaded with Glide. Cell views are cached in a NavigationViewHolder set as the
 * view tag. The entry list passed to the constructor is kept by reference and exposed through
 * getNavItems. Both images fall back to the local path NavigationUtils.getLocalImagePath derives
 * from the same URL when loading fails.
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
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.net.resp.GetNavigationItemResponse;
import com.bumptech.glide.Glide;

import java.util.List;

import app.course2.TimeUtils;
import app.images.NavigationUtils;

/**
 * 导航适配器
 */
public class NavigationAdapter extends BaseAdapter {

    private final Context context;
    private List<GetNavigationItemResponse> navItems;

    public NavigationAdapter(Context context, List<GetNavigationItemResponse> navItems) {
        this.context = context;
        this.navItems = navItems;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero cells, so getView is not asked for
        // positions in a null list.
        return (navItems == null || navItems.isEmpty()) ? 0 : navItems.size();
    }

    @Override
    public Object getItem(int position) {
        // No item lookup is offered here; callers reach the data through getNavItems.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationViewHolder viewHolder;
        // A reused view with no holder tag is re-inflated instead of cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            viewHolder = new NavigationViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_active_title);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_active);
            viewHolder.badge = (ImageView) convertView.findViewById(R.id.bagde_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavigationViewHolder) convertView.getTag();
        }

        GetNavigationItemResponse item = navItems.get(position);
        viewHolder.title.setText(item.getTitle());
        // The badge is shown only for a non-empty small image URL and hidden otherwise, which
        // clears a badge left on a recycled cell.
        if (!TimeUtils.isEmpty(item.getSmallImgUrl())) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getSmallImgUrl()).apply(HomePageAty.optionsNoCrop).error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getSmallImgUrl())).apply(HomePageAty.optionsNoCrop)).into(viewHolder.badge);

        }else {
            viewHolder.badge.setVisibility(View.GONE);

        }
        // The main icon is loaded on every bind, whatever the badge state.
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.optionsNoCrop).error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getImgUrl())).apply(HomePageAty.optionsNoCrop)).into(viewHolder.icon);


        return convertView;
    }

    static class NavigationViewHolder {
        TextView title;
        ImageView icon;
        ImageView badge;
    }

    /**
     * Returns the same list the adapter reads, so changes to it affect what the grid shows after a
     * refresh.
     */
    public List<GetNavigationItemResponse> getNavItems() {
        return navItems;
    }

}
