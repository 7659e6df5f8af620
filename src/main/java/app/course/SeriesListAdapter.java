/*
 * Renders a series of items, for a book or non-book list, as rows with a title, optional duration
 * and play-progress labels, group headers and a highlighted selected row. The duration and
 * progress labels appear only when the list is not for a book and PlayerService.viewEnabled is
 * set. The selected row also reflects the login state captured in addItems and the live
 * PlayerService state, so callers set the selection and then call notifyDataSetChanged to redraw.
 */
package app.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;

import app.time.DateFormatUtil;
import app.ui.ViewUtils;
import app.util.AccountHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeriesListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SeriesItemModel> bks;
    /**
     * -1 means no row is selected, since no list position equals it.
     */
    private int selectedPosition = -1;
    private final boolean isBook;
    /**
     * Login state captured each time items are added; it decides whether the selected row shows
     * the check icon and stays unchanged until addItems runs again.
     */
    private boolean play;

    public SeriesListAdapter(Context context, boolean isBook){
        mContext = context;
        this.isBook = isBook;
        bks = new ArrayList<>();
    }

    public void addItems(List<SeriesItemModel> bks){
        this.bks.addAll(bks);
        this.play = AccountHelper.isLoggedIn();
    }


    public void clearItems(){
        bks.clear();
    }
    public void setSelectedPosition(int position){
        // Does not redraw; callers notify the list after changing the selection.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return bks.size();
    }

    @Override
    public Object getItem(int position) {
        return bks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if(v == null){
            v = LayoutInflater.from(mContext).inflate(R.layout.series_rv_item_layout, parent,false);
        }

        SeriesItemModel item = bks.get(position);
        View rlv = ViewUtils.getCachedView(v, R.id.rlv);
        TextView titleTv = (TextView) ViewUtils.getCachedView(v, R.id.title_tv);
        titleTv.setText(item.getTitle());
        TextView playTip = (TextView) ViewUtils.getCachedView(v, R.id.play_tip);
        // For non-book lists with the player view enabled, a duration such as "12:30" is shown as
        // "12:30 | "; otherwise the label is hidden.
        if (!isBook && PlayerService.viewEnabled) {
            if (!TextUtils.isEmpty(item.getGoodsTime())) {
                playTip.setText(item.getGoodsTime() + " | ");
            } else {
                playTip.setText("");
            }
        } else {
            playTip.setVisibility(View.GONE);
        }
        TextView playPercentTv = (TextView) ViewUtils.getCachedView(v, R.id.play_percent_tv);
        if (!isBook && PlayerService.viewEnabled) {
            // Progress of 0 or 100 shows an empty gray label, and anything in between shows orange
            // text, e.g. 45 becomes "45%".
            if (item.getPlayPercent() == 0) {
                playPercentTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                playPercentTv.setText("");
            } else if (item.getPlayPercent() == 100) {
                playPercentTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                playPercentTv.setText("");
            } else {
                playPercentTv.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                playPercentTv.setText("" + item.getPlayPercent() + "%");
            }
        } else {
            playPercentTv.setVisibility(View.GONE);
        }
        TextView timeTv = (TextView) ViewUtils.getCachedView(v, R.id.group_time_tv);
        // The group area is shown only when both the group name and the group time are present;
        // header rows below make it visible anyway.
        if (!TextUtils.isEmpty(item.getGroupName()) && !TextUtils.isEmpty(item.getGroupTime())) {
            rlv.setVisibility(View.VISIBLE);
        } else {
            rlv.setVisibility(View.GONE);
        }
        View line = ViewUtils.getCachedView(v, R.id.line);
        // a negative series tag marks a group header row
        if (!TextUtils.isEmpty(item.getSeriesTag()) && Long.parseLong(item.getSeriesTag()) < 0) {
            rlv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(Color.BLACK);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            line.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);
            // The timestamp is read as epoch milliseconds and formatted as yyyy/MM/dd; a
            // non-numeric series tag or timestamp makes Long.parseLong throw
            // NumberFormatException.
            timeTv.setText(DateFormatUtil.formatDate(new Date(Long.parseLong(item.getTimestamp())), "yyyy/MM/dd"));
        } else {
            titleTv.setTextColor(Color.BLACK);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            timeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        ImageView checkIv = (ImageView) ViewUtils.getCachedView(v, R.id.check);
        // The selected row gets a larger orange title on a tinted background; its check icon
        // appears only if the user was logged in when items were last added.
        if (selectedPosition == position) {
            titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
            if (play) {
                checkIv.setVisibility(View.VISIBLE);
                // The short-circuit keeps mediaPlayer from being queried before the service
                // reports it prepared; while unprepared or playing, the selected row's progress
                // label is emptied in orange, replacing the percent set above.
                if (!PlayerService.isPrepared() || PlayerService.mediaPlayer.isPlaying()) {
                    playPercentTv.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                    playPercentTv.setText("");
                }
            } else {
                checkIv.setVisibility(View.GONE);
            }
            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f9f9fb));
        } else {
            // Unselected rows reset the title color, check icon and background because rows are
            // recycled; the title size from the branch above is kept.
            checkIv.setVisibility(View.GONE);
            titleTv.setTextColor(Color.BLACK);
            v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        return v;
    }
}
