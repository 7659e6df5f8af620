package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solsato.educationplatform.net.resp.ItemBean;

import java.util.List;

import app.images.NavigationUtils;

/**
 * Home banner pager. The host passes one page view per banner (the looping copies included, so
 * pages and banners have the same count); each page shows its banner's picture, and a tap opens
 * the banner's link in the web view.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private List<View> pages;
    private List<ItemBean> banners;

    public BannerAdapter(Context context, List<View> pages, List<ItemBean> banners) {
        this.context = context;
        this.pages = pages;
        this.banners = banners;
    }

    /**
     * Swaps pages and banners of a pager that already has this adapter.
     */
    public void setPages(List<View> pages, List<ItemBean> banners) {
        this.pages = pages;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        if (pages == null || banners == null) {
            return 0;
        }
        return Math.min(pages.size(), banners.size());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        ItemBean banner = banners.get(position);
        ImageView imageView = findOrAddImage(page);
        String url = banner.getBanner_pic();
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        page.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(banner.getBanner_url())) {
                NavigationUtils.openWebview(context, banner.getBanner_url(), banner.getBanner_name());
            }
        });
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
        return POSITION_NONE;
    }

    /**
     * The picture view of a page: the page itself, its first image child, or one added to fill it.
     */
    private ImageView findOrAddImage(View page) {
        if (page instanceof ImageView) {
            return (ImageView) page;
        }
        if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ImageView) {
                    return (ImageView) group.getChildAt(i);
                }
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            group.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }
        throw new IllegalArgumentException("banner page must be an ImageView or a ViewGroup");
    }
}
