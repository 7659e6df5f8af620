/*
 * Supplies prepared page views to a ViewPager, pairing each view with the item at the same index.
 * instantiateItem loads the item's image into the page's ImageView (adding one if the page has
 * none), sets a tap handler that opens the item and attaches the view to the container. setData
 * swaps both lists, and because getItemPosition returns POSITION_NONE, notifyDataSetChanged then
 * rebuilds every page.
 */
package com.solsato.educationplatform.logic.recommend.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import app.images.NavigationUtils;

/**
 * Banner pager of the channel screens: one page view per item (the looping copies included, so
 * views and items have the same count). A page shows its item's picture; a tap opens the item.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<View> views;
    private List<RecommendListRespModel> items;

    public BannerPagerAdapter(Context context, List<View> views, List<RecommendListRespModel> items) {
        this.context = context;
        this.views = views;
        this.items = items;
    }

    public void setData(List<View> views, List<RecommendListRespModel> items) {
        this.views = views;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (views == null || items == null) {
            return 0;
        }
        // The shorter list sets the count, so views or items beyond it are not shown; for example
        // 5 views and 4 items give 4 pages.
        return Math.min(views.size(), items.size());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = views.get(position);
        RecommendListRespModel item = items.get(position);
        ImageView imageView = findOrAddImage(page);
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.optionsBanner)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getImgUrl())))
                .into(imageView);
        page.setOnClickListener(v -> NavigationUtils.jumpToDetail(context, item));
        // A view can still be attached to a container from an earlier instantiation, and adding a
        // view that has a parent throws, so it is detached first.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and instantiate every page again on
        // notifyDataSetChanged, so swapped lists are bound afresh.
        return POSITION_NONE;
    }

    private ImageView findOrAddImage(View page) {
        // Pages must be either an ImageView or a ViewGroup for the cast below.
        if (page instanceof ImageView) {
            return (ImageView) page;
        }
        ViewGroup group = (ViewGroup) page;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                return (ImageView) group.getChildAt(i);
            }
        }
        // Added once per page: on the next bind the loop above finds this view.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        group.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
