/*
 * Backs a list of offline course downloads using a key list and a key-to-model map shared with the
 * caller. The map is the source of truth: getCount rebuilds the key list from it on every call, so
 * the positions used by getView, getItem and toggleChecked follow the map's current order. Check
 * state is stored on the models themselves. The public selectionMode flag shows the checkboxes and
 * hides the download-state icon, and setAllChecked reports the new state through the callback.
 * Each row's text and icons are chosen from the model's media type and download status code.
 */
package app.download3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;

import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.download2.ResultCallback;

import app.naming.PayCodes;

import app.ui.ViewUtils;

import app.util.FileSizeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DownloadListAdapter extends BaseAdapter {

    /**
     * Read by getView on each bind, so a change shows only after the rows are redrawn, e.g.
     * through notifyDataSetChanged.
     */
    public boolean selectionMode = false;  //是否为选择模式
    /**
     * Replaced by getCount on each call, so the list passed to the constructor is used only until
     * the first count.
     */
    ArrayList<String> keys;
    final Context context;
    /**
     * Stored by reference, so check states written here are visible to whoever else holds this
     * map.
     */
    final LinkedHashMap<String, DownloadVideoModel> models;
    /**
     * Called only from setAllChecked, with the new check state.
     */
    final ResultCallback selectionListener;

    public DownloadListAdapter(Context context, ArrayList<String> keys, LinkedHashMap<String, DownloadVideoModel> models, ResultCallback selectionListener) {
        this.keys = keys;
        this.context = context;
        this.models = models;
        this.selectionListener = selectionListener;
    }

    /**
     * Flips the checked flag of the model at this position without notifying the list or the
     * callback, so the caller must redraw the row; a key missing from the map throws a
     * NullPointerException here.
     */
    public void toggleChecked(int position) {
        boolean isChecked = models.get(keys.get(position)).isChecked();
        models.get(keys.get(position)).setChecked(!isChecked);
    }

    /**
     * Collects the checked models in key order and skips keys whose model is absent from the map.
     */
    public ArrayList<DownloadVideoModel> getCheckedItems() {
        ArrayList<DownloadVideoModel> checked = new ArrayList<>();
        for (String key : keys) {
            if (models.get(key) == null) {
                continue;
            }
            DownloadVideoModel model = models.get(key);
            if (model.isChecked()) {
                checked.add(models.get(key));
            }
        }
        return checked;
    }

    /**
     * Sets every present model to the same state, then fires the callback once, even when there
     * are no keys.
     */
    public void setAllChecked(boolean isChecked) {
        for (String key : keys) {
            if (models.get(key) == null) {
                continue;
            }
            models.get(key).setChecked(isChecked);
        }
        selectionListener.onResult(isChecked);
    }

    @Override
    public int getCount() {
        // Rebuilds the keys from the map so that the count and later position lookups match the
        // map after items are added or removed.
        keys = DownloadVideoCache.toKeyList(models);
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the key string, not the model.
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise inflates the item layout.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_offline_download_list_item, null);
        }
        // With an empty map, a freshly inflated no-data view is returned instead and any recycled
        // row is discarded.
        if (models.isEmpty()) {
            convertView = View.inflate(context, R.layout.layout_no_data, null);
            return convertView;
        }

        DownloadVideoModel item = models.get(keys.get(position));

        CheckBox cbSelected = ViewUtils.getCachedView(convertView, R.id.checkBox);
        if (selectionMode) {
            cbSelected.setVisibility(View.VISIBLE);
            cbSelected.setChecked(item.isChecked());
        } else {
            cbSelected.setVisibility(View.GONE);
        }

        TextView itemTV = ViewUtils.getCachedView(convertView, R.id.tvTitle);
        itemTV.setText(item.getTitle());
        TextView tiv = ViewUtils.getCachedView(convertView, R.id.tvBelongsTitle);
        tiv.setText(item.getBelongsTitle());
        ImageView mediaIcon = ViewUtils.getCachedView(convertView, R.id.iv_media_type);
        // A missing media type is treated as "2", so it gets the video icon; unknown codes leave
        // the icon's previous background, which on a recycled row belongs to an earlier item.
        String mediaType = item.getMediaType() == null ? "2" : item.getMediaType();

        switch (mediaType) {
            case "1":
                mediaIcon.setBackgroundResource(R.mipmap.offline_audio_status_stop);
                break;
            case "2":
            case "5":
                mediaIcon.setBackgroundResource(R.mipmap.offline_icon_list_video);
                break;
            case "3":
                mediaIcon.setBackgroundResource(R.mipmap.offline_icon_list_tips);
                break;
            case "4":
                mediaIcon.setBackgroundResource(R.mipmap.offline_icon_list_pdf);
                break;
            default:
                break;
        }
        TextView tvSize = ViewUtils.getCachedView(convertView, R.id.tvVideoSize);
        ImageView ivDownload = ViewUtils.getCachedView(convertView, R.id.ivDownloadFlag);
        // Base directory under the storage root; only media types "5" and "6" append a per-item
        // folder, so other types measure the whole AESCourses directory.
        String coursePath = CourseFileUtils.getStorageRoot(context)
                + File.separator + "AESCourses";

        if (TextUtils.equals(mediaType, "5") ||
                TextUtils.equals(mediaType, "6")) {
            // A "jinku" region (in any case) uses the video key as the folder name; otherwise the
            // pay type, item type and item id are joined, e.g. item type 3 and id 42 give
            // "<payType>_3_42".
            if ("jinku".equalsIgnoreCase(item.getRegion())) {
                coursePath += File.separator + DownloadVideoCache.buildVideoKey(item.getItemId(), item.getVideoId());
            } else {
                coursePath += File.separator + PayCodes.getPayType(item.getParents()) + "_" + item.getItemType() + "_" + item.getItemId();
            }
        }
        String progressText = item.getProgressText();
        // Only type "5" prefixes the folder size to the progress text, and this combined text is
        // shown only in the paused (300) case; the raw media type is compared here, so a null type
        // does not count as "5".
        if (!TextUtils.isEmpty(progressText) && "5".equalsIgnoreCase(item.getMediaType())) {
            progressText = FileSizeUtil.getFileSize(coursePath) + "  " + item.getProgressText();
        }
        // Reset to visible first because a recycled row may have been hidden by the 400 case.
        tvSize.setVisibility(View.VISIBLE);
        // Codes, judged by the labels and icons each case sets: 100 waiting, 200 downloading, 300
        // paused, 400 downloaded; any other code shows the size text and leaves the download icon
        // unchanged.
        switch (item.getDownloadStatus()) {
            default:
                tvSize.setText(item.getVideoSizeText());
                break;
            case 200:
                // A non-zero task id shows a percentage, e.g. progress 37 shows "37%"; otherwise
                // the stored progress text is shown, or a downloading label when that text is
                // null.
                if (item.getTaskId() != 0) {
                    tvSize.setText(item.getProgress() + "%");
                    tvSize.setVisibility(View.VISIBLE);
                } else {
                    if (item.getProgressText() == null) {
                        tvSize.setText("下载中");
                    } else {
                        tvSize.setText(item.getProgressText());
                    }
                }
                ivDownload.setBackgroundResource(R.mipmap.offline_icon_item_suspend);
                break;
            case 300:
                // Tests the model's raw progress text for null but displays the local copy, which
                // may carry the size prefix.
                if (item.getProgressText() == null) {
                    tvSize.setText("已暂停");
                } else {
                    tvSize.setText(progressText);
                }
                ivDownload.setBackgroundResource(R.mipmap.offline_icon_item_download);
                break;
            case 400:
                // Hidden for downloaded items, although the folder size is still computed and set
                // as the text.
                tvSize.setVisibility(View.GONE);
                //已下载，设置缓存大小
                tvSize.setText(FileSizeUtil.getFileSize(coursePath));
                ivDownload.setBackgroundResource(R.mipmap.offline_icon_download_read);
                break;
            case 100:
                tvSize.setText("等待下载");
                ivDownload.setBackgroundResource(R.mipmap.offline_icon_download_wait);
                break;
        }

        // The checkbox and the download icon never show together: selection mode shows only the
        // checkbox.
        if (selectionMode) {
            ivDownload.setVisibility(View.GONE);
        } else {
            ivDownload.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
