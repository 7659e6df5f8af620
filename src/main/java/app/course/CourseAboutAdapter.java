/*
 * Lists course-related entries, each row showing a cover image, a title and a group name. Items
 * are added in bulk with addItems and removed with clearItems. Nothing here refreshes the list, so
 * callers notify the adapter afterwards. How the image is loaded depends on a stored setting and
 * the current network type, both checked on every bind.
 */
package app.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAboutItemRespModel;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.codec.SettingsStore;

import app.images.NavigationUtils;

import app.network.NetworkUtils;

import app.ui.ViewUtils;

public class CourseAboutAdapter extends BaseAdapter {
    private final Context context;
    private final List<CourseAboutItemRespModel> items;

    public CourseAboutAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void clearItems() {
        this.items.clear();
    }

    public void addItems(List<CourseAboutItemRespModel> value) {
        this.items.addAll(value);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_course_about, parent, false);
        }
        CourseAboutItemRespModel item = this.items.get(index);

        ImageView logoView = (ImageView) ViewUtils.getCachedView(convertView, R.id.product_icon);
        // When the stored "downloadImg" flag is on and the reported network type is anything but
        // "wifi", a bundled placeholder is shown instead of fetching. Otherwise Glide loads the
        // remote URL and, if that fails, retries with the local path that NavigationUtils derives
        // from the same URL.
        if (SettingsStore.isFlagOn(this.context, "downloadImg") && !TextUtils.equals(NetworkUtils.getNetworkType(this.context), "wifi")) {
            logoView.setImageResource(R.drawable.hot_default);
        } else {
            Glide.with(this.context).load(item.getImgUrl())
                    .apply(HomePageAty.optionsBanner)
                    .error(Glide.with(this.context).load(NavigationUtils.getLocalImagePath(this.context, item.getImgUrl())))
                    .into(logoView);
        }

        TextView titleView = (TextView) ViewUtils.getCachedView(convertView, R.id.product_title);
        titleView.setText(item.getTitle());

        TextView groupView = (TextView) ViewUtils.getCachedView(convertView, R.id.group_title);
        // An empty or null group name becomes an empty string, which also clears any text left
        // from a recycled row.
        groupView.setText(TextUtils.isEmpty(item.getGroupName()) ? "" : item.getGroupName());

        return convertView;
    }
}
