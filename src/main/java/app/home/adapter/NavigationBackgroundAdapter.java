/*
 * Binds navigation entries into item_navigation_background rows, drawing each entry's image as the
 * whole row's background and its title as text. Because the image goes to a background instead of
 * an ImageView, each holder keeps its own Glide target. That lets a reused row cancel the load
 * started for its previous position. The entry list is kept by reference and exposed through
 * getNavItems.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GetNavigationItemResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * 导航背景适配器
 */
public class NavigationBackgroundAdapter extends BaseAdapter {

    private final Context context;
    private List<GetNavigationItemResponse> navItems;

    public NavigationBackgroundAdapter(Context context, List<GetNavigationItemResponse> navItems) {
        this.context = context;
        this.navItems = navItems;
    }

    @Override
    public int getCount() {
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
        NavigationBackgroundViewHolder viewHolder;
        // A reused view without a holder tag is inflated anew rather than cast.
        if(convertView==null || convertView.getTag()==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_navigation_background,parent,false);
            viewHolder=new NavigationBackgroundViewHolder();
            viewHolder.title=(TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(NavigationBackgroundViewHolder)convertView.getTag();
        }

        GetNavigationItemResponse item=navItems.get(position);
        viewHolder.title.setText(item.getTitle());

        // A URL starting with two slashes gets the https: scheme; anything else, including null,
        // is passed to Glide as is.
        final String imgUrl=item.getImgUrl()!=null && item.getImgUrl().startsWith("//")
                ? "https:"+item.getImgUrl()
                :item.getImgUrl();


        final View background=convertView;
        // Clearing the holder's old target cancels a pending load for the row's previous position,
        // so that image cannot land on this row later.
        if(viewHolder.target!=null){
            Glide.with(context).clear(viewHolder.target);
        }
        // Removes the previous background so the old image does not show while the new one loads.
        background.setBackground(null);
        viewHolder.target=new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                background.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load shows the default_icon drawable as the row background.
                background.setBackgroundResource(R.drawable.default_icon);
            }
        };
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk, so
        // scrolling back reloads from cache.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.target);
        return convertView;
    }


    static class NavigationBackgroundViewHolder {
        TextView title;
        /**
         * Target of the last load started for this row, replaced on every bind.
         */
        SimpleTarget<Drawable> target;
    }

    public List<GetNavigationItemResponse> getNavItems() {
        return navItems;
    }

}
