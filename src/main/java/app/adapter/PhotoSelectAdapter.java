/*
 * Album picker grid. Each cell shows either a camera placeholder or the image, plus a toggle and a
 * mask that reflect whether the photo is in the selected list. Tapping the toggle forwards the
 * button, position, checked state and mask to OnPhotoCheckedListener, and the adapter itself never
 * changes selected. Tapping the rest of the cell starts GalleryActivity with extras "type" = "5"
 * and "ID" = position. Selection is tested with ArrayList.contains, which relies on
 * PhotoRespModel.equals.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.GalleryActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 相册列表适配器
 */
public class PhotoSelectAdapter extends BaseAdapter {
    /**
     * 相册中的图片信息数据集合
     */
    private final ArrayList<PhotoRespModel> photos;
    /**
     * 上下文参数
     */
    private final Context context;
    /**
     * 已选中的相册中的图片信息数据集合
     */
    private ArrayList<PhotoRespModel> selected;
    /**
     * ToggleButton点击监听器
     */
    private OnPhotoCheckedListener listener;

    public PhotoSelectAdapter(Context context, ArrayList<PhotoRespModel> imagePaths, ArrayList<PhotoRespModel> selectedImagePaths) {
        super();
        this.context = context;
        this.photos = imagePaths;
        this.selected = selectedImagePaths;
    }


    /**
     * Starts GalleryActivity from the adapter's context, passing the cell position as "ID".
     */
    private void openGallery(int position, View view) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("type", "5");
        intent.putExtra("ID", position);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new holder is built only when there is no recycled view. Otherwise the tag is assumed
        // to be this adapter's ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_personal_center_choice_photo, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.checkBox = (ToggleButton) convertView.findViewById(R.id.checkbox);
            holder.mask = (ImageView) convertView.findViewById(R.id.mask);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoRespModel photo = photos.get(position);

        // A path containing "camera_default" shows the bundled camera drawable instead of being
        // loaded through Glide.
        if (photos.get(position).getImagePath().contains("camera_default")) {//相机
            holder.image.setImageResource(R.drawable.camera_default);
        } else {//图片
            Glide.with(context).load(photo.getImagePath()).apply(HomePageAty.optionsBanner).into(holder.image);
        }

        // Both tags hold the position so the click listener can recover it from the view.
        holder.checkBox.setTag(position);
        holder.mask.setTag(position);
        // A new listener is attached at each bind so it holds this row's own mask view.
        holder.checkBox.setOnClickListener(new ItemCheckListener(holder.mask));

        // Both checked state and mask background are set in each branch, because a recycled cell
        // keeps the previous photo's state.
        if (selected.contains(photo)) {//选中
            holder.checkBox.setChecked(true);
            holder.mask.setBackgroundResource(R.color.mask);
        } else {//未选中
            holder.checkBox.setChecked(false);
            holder.mask.setBackgroundResource(R.drawable.tab_white_bg);
        }

        // The lambda captures this bind's position, so a recycled cell opens the right photo.
        convertView.setOnClickListener(v -> openGallery(position, v));

        return convertView;
    }

    /**
     * The list is replaced by reference, and the caller must refresh to show the new marks.
     */
    public void setSelected(ArrayList<PhotoRespModel> selected) {
        this.selected = selected;
    }


    public void setListener(OnPhotoCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * 点击监听器
     */
    public interface OnPhotoCheckedListener {
        /**
         * isChecked is the toggle's state after the click, and mask is that row's overlay, which
         * the listener can restyle.
         */
        void onItemChecked(ToggleButton v, int position, boolean isChecked, ImageView mask);
    }

    /**
     * 复用的数据封装类
     */
    private static class ViewHolder {
        public ImageView image;
        public ToggleButton checkBox;
        public ImageView mask;
    }

    /**
     * 选择图片监听器
     */
    private class ItemCheckListener implements View.OnClickListener {
        private final ImageView mask;

        public ItemCheckListener(ImageView mask) {
            this.mask = mask;
        }

        @Override
        public void onClick(final View v) {
            // A ToggleButton has already flipped its checked state before onClick runs. The
            // listener is called only when one is set and the tagged position is inside the photo
            // list.
            if (v instanceof ToggleButton) {
                ToggleButton checkBox = (ToggleButton) v;
                int position = (Integer) checkBox.getTag();
                if (photos != null && listener != null && position < photos.size()) {
                    listener.onItemChecked(checkBox, position, checkBox.isChecked(), mask);
                }

            }
        }
    }

}
