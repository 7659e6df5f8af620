/*
 * Builds each grid cell in code rather than from a layout: a vertical column holding the cover, a
 * title of up to two lines and a price line. The cell's views are kept in a holder stored as its
 * tag, so a recycled cell is rebound without lookups. The course list is the caller's own and is
 * used directly, and a null list counts as empty. dp converts dp to pixels and is shared with the
 * other home adapters.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solsato.educationplatform.net.resp.CourseInfoResp;

import java.math.BigDecimal;
import java.util.List;

/**
 * Grid of the home page's free or new courses: cover, title, and the price (or the free level's
 * name, or "免费"). The host opens a course from getData() on a tap.
 */
public class CourseGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is held, not copied, and getData returns the same list. Positions here
     * therefore match positions there.
     */
    private final List<CourseInfoResp> courses;

    public CourseGridAdapter(Context context, List<CourseInfoResp> courses) {
        this.context = context;
        this.courses = courses;
    }

    public List<CourseInfoResp> getData() {
        return courses;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell gets its holder as its tag. A recycled cell is expected to come from this
        // adapter, so its tag is a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.build(context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseInfoResp course = courses.get(position);
        holder.titleView.setText(course.getTitle());
        Double amount = course.getAmount();
        // Only a positive amount counts as a price. For example, 29.90 shows as "¥29.9" and 100.0
        // as "¥100", because toPlainString keeps stripTrailingZeros from printing "1E+2". A null,
        // zero or negative amount falls to the free branch, which uses the free colour.
        if (amount != null && amount > 0) {
            holder.priceView.setText("¥" + BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString());
            holder.priceView.setTextColor(Color.parseColor("#FF5A00"));
        } else {
            holder.priceView.setText(TextUtils.isEmpty(course.getFreeName()) ? "免费" : course.getFreeName());
            holder.priceView.setTextColor(Color.parseColor("#2C68FF"));
        }
        String url = course.getImageUrl();
        // A protocol-relative address such as "//host/a.jpg" gets "https:" in front so Glide
        // receives a full URL. Any other value, null included, is passed on unchanged.
        if (url != null && url.startsWith("//")) {
            url = "https:" + url;
        }
        // Loading into the holder's cover replaces any Glide request still pending on that view,
        // so a recycled cell does not end up with the previous course's cover.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.coverView);
        return convertView;
    }

    static class ViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView priceView;

        View build(Context context) {
            int padding = dp(context, 6);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            coverView = new ImageView(context);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover fills the cell's width at a fixed height of 90dp and is cropped to fit.
            item.addView(coverView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 90)));
            titleView = new TextView(context);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setPadding(0, padding, 0, 0);
            item.addView(titleView);
            priceView = new TextView(context);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.addView(priceView);
            return item;
        }
    }

    /**
     * The cast truncates the result. For example, 6dp at density 2.0 gives 12 px, and 6dp at
     * density 1.5 gives 9 px.
     */
    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
