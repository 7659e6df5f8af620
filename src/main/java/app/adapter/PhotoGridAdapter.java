/*
 * Fills a grid of square photo cells, plus a trailing add cell while fewer than PhotoCache.count
 * photos are present. Each cell's delete button carries its position as a tag and shares
 * addClickListener, so the listener reads the tag to tell cells apart. getItem and getItemId
 * return null and 0 for every position.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.bumptech.glide.Glide;

import java.util.List;

import app.photo.PhotoCache;
import screen.ScreenUtils;
import app.images.NavigationUtils;

public class PhotoGridAdapter extends BaseAdapter {
    private final View.OnClickListener addClickListener;
    private final Context context;
    private List<PhotoRespModel> photos;
    private final float density;

    public PhotoGridAdapter(List<PhotoRespModel> photos, Context activity, View.OnClickListener addClickListener, float density) {
        super();
        this.photos = photos;
        this.context = activity;
        this.addClickListener = addClickListener;
        this.density = density;
    }

    /**
     * Cell width is the screen width minus gaps and margins, divided by the cell count, and height
     * is set equal to width. With PhotoCache.count 4, a 1080 px screen and density 3, the width is
     * (1080 - (3*5+70)*3) / 4 = 825 / 4 = 206 px. With count 3 it is (1080 - (2*5+24)*3) / 3 = 978
     * / 3 = 326 px.
     */
    private void adjustItemSize(ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (PhotoCache.count == 4) {
            layoutParams.width = (ScreenUtils.getScreenWidth(context) - (int) (((PhotoCache.count - 1) * 5 + 70) * density)) / PhotoCache.count;
        } else {
            // The context's simple class name picks a five-column layout that also subtracts 90 dp
            // plus 44 dp.
            if (TextUtils.equals(context.getClass().getSimpleName(), "ChoiceFragmentAty")) {
                layoutParams.width = (ScreenUtils.getScreenWidth(context) - NavigationUtils.dpToPx(context, 90.0F) - (int) (44 * density)) / 5;
            } else {
                layoutParams.width = (ScreenUtils.getScreenWidth(context) - (int) (((PhotoCache.count - 1) * 5 + 24) * density)) / PhotoCache.count;
            }
        }
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public int getCount() {
        // With a limit of 4, two photos give 3 cells (two photos plus the add cell), and four
        // photos give 4 cells with no add cell.
        return photos.size() == PhotoCache.count ? PhotoCache.count : photos.size() + 1;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_personal_center_note_photo, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.imageview_item_personal_center_note_photo);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_traveler_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 调整大小
        adjustItemSize(holder.photoView);

        // The position tag is how the shared listener knows which cell was tapped.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(addClickListener);

        // The cell at index photos.size() is the add cell, so it hides the delete button and shows
        // the camera drawable.
        if (position == photos.size()) {
            holder.deleteButton.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.personal_center_bn_camera).apply(HomePageAty.optionsBanner).into(holder.photoView);
            if (position == PhotoCache.count) {
                holder.photoView.setVisibility(View.GONE);
            }
        } else {
            // Photo cells show the delete button and load the image path through Glide.
            holder.deleteButton.setVisibility(View.VISIBLE);
            Glide.with(context).load(photos.get(position).getImagePath()).apply(HomePageAty.optionsBanner).into(holder.photoView);
        }
        return convertView;
    }

    /**
     * Only the reference is swapped, so the caller must refresh the grid.
     */
    public void setPhotos(List<PhotoRespModel> photos) {
        this.photos = photos;
    }

    static class ViewHolder {
        public ImageView photoView;
        public ImageView deleteButton;
    }
}
