/*
 * Binds course catalogue entries to list rows, showing each entry's name, an mm:ss duration and a
 * learned or unlearned status, and highlighting one selected row. The duration and status views
 * are shown only when progress is not hidden by the constructor flag and PlayerService.viewEnabled
 * is true. The selected row is styled in blue, and when the user was logged in at the last
 * addItems call it also shows a play icon and a "studying" status, depending on the state of the
 * PlayerService media player.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;

import app.util.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import app.ui.ViewUtils;

public class CatalogueAdapter extends BaseAdapter {
    private final Context context;
    private final List<CatelogueResponseModel.CatelogueItemBean> items;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int selectedPosition = -1;
    private final boolean hideProgress;
    /**
     * Login state captured at the last addItems call rather than read on each bind.
     */
    private boolean studying;

    public CatalogueAdapter(Context context,boolean hideProgress) {
        this.context = context;
        this.hideProgress = hideProgress;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.aty_catalogue_item_layout, parent, false);
        }
        CatelogueResponseModel.CatelogueItemBean item = items.get(position);
        View divider = ViewUtils.getCachedView(convertView, R.id.divider);
        TextView courseName = (TextView) ViewUtils.getCachedView(convertView, R.id.tv_course_name);
        courseName.setText(item.getName());
        TextView duration_time = (TextView) ViewUtils.getCachedView(convertView, R.id.tv_duration_time);
        // Duration is shown only when progress is not hidden and PlayerService.viewEnabled is
        // true; otherwise the view is removed from the layout.
        if (!hideProgress && PlayerService.viewEnabled) {
            if (item.getCourse_duration() != 0) {
                int duration = 0;
                try {
                    duration = item.getCourse_duration();
                } catch (Exception e) {
                    duration = 0;
                }
                // The duration is read as seconds and split into zero-padded minutes and seconds;
                // for example 125 gives "02:05 | ", and minutes are not capped, so 3725 gives
                // "62:05 | ".
                int second = duration % 60;
                int minute = duration / 60;
                duration_time.setText((minute < 10 ? "0" + minute : minute + "") + ":"
                        + (second < 10 ? "0" + second : second + "") + " | ");
            } else {
                duration_time.setText("");
            }
        } else {
            duration_time.setVisibility(View.GONE);
        }
        TextView status = (TextView) ViewUtils.getCachedView(convertView, R.id.tv_progress_status);
        if (!hideProgress && PlayerService.viewEnabled) {
            // is_finish 0 shows the orange unlearned label and 1 shows the grey finished label.
            if (item.is_finish() == 0) {
                status.setTextColor(Color.parseColor("#ff7d01"));
                status.setText("未学");
            } else if (item.is_finish() == 1) {
                status.setTextColor(Color.parseColor("#566676"));
                status.setText("已学完");
            }
        } else {
            status.setVisibility(View.GONE);
        }
        TextView tvDes = (TextView) ViewUtils.getCachedView(convertView, R.id.tv_course_des);
        // Divider, description and right box are hidden and the name style is reset on every bind,
        // because a recycled row may still carry the styling of the selected row.
        divider.setVisibility(View.GONE);
        View rightBox = ViewUtils.getCachedView(convertView, R.id.rightBox);
        courseName.setTextColor(Color.BLACK);
        courseName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvDes.setVisibility(View.GONE);
        rightBox.setVisibility(View.GONE);
        ImageView play = (ImageView) ViewUtils.getCachedView(convertView, R.id.audio_play);
        // The selected row gets a blue 17dip name and a highlight background. The play icon
        // appears only when logged in, and the status then becomes "学习中" when the player is not
        // prepared or is currently playing.
        if (selectedPosition == position) {
            courseName.setTextColor(Color.parseColor("#0879ED"));
            courseName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            if (studying) {
                play.setVisibility(View.VISIBLE);
                if (!PlayerService.isPrepared()||PlayerService.mediaPlayer.isPlaying()){
                    status.setTextColor(Color.parseColor("#0879ED"));
                    status.setText("学习中");
                }
            } else {
                play.setVisibility(View.GONE);
            }
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.catalogue_select_bg));
        } else {
            // Unselected rows restore the black name and white background that a recycled selected
            // row may still have.
            play.setVisibility(View.GONE);
            courseName.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
        }

        return convertView;
    }

    /**
     * Appends without notifying the list and refreshes the logged-in flag that controls the play
     * icon.
     */
    public void addItems(List<CatelogueResponseModel.CatelogueItemBean> items) {
        this.items.addAll(items);
        studying = AccountHelper.isLoggedIn();
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * Takes effect only on the next bind; the caller must call notifyDataSetChanged to redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
