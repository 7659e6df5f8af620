package app.course;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CoursePlanItemRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.LivePlaybackAty;
import com.solsato.educationplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;

import java.util.ArrayList;
import java.util.List;

import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.naming.PayCodes;
import app.ui.ViewUtils;

/**
 * Plan of a live class (CoursePlanFragment). Each row shows the session, its status, an
 * introduction that folds open on tap, the handout (downloaded like a teacher's case pdf in
 * CourseTeacherAdapter, under the key classId-itemId, then opened in PdfDetailsAty) and, for an
 * ended session with replays, a link to LivePlaybackAty.
 */
public class CoursePlanAdapter extends BaseAdapter {

    private final Context context;
    private final String classId;
    private final List<CoursePlanItemRespModel> items = new ArrayList<>();

    public CoursePlanAdapter(Context context, String classId) {
        this.context = context;
        this.classId = classId;
    }

    public void addItems(List<CoursePlanItemRespModel> list) {
        if (list == null) {
            return;
        }
        for (CoursePlanItemRespModel item : list) {
            DownloadVideoModel model = DownloadVideoCache.getByKey(classId + "-" + item.getItemId());
            if (model != null) {
                item.setPdfDownloaded(model.getDownloadStatus() == 400);
            }
        }
        items.addAll(list);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Called when the download service reports the handout of this item finished.
     */
    public void markDownloaded(String itemId) {
        for (CoursePlanItemRespModel item : items) {
            if (TextUtils.equals(item.getItemId(), itemId)) {
                item.setPdfDownloaded(true);
                break;
            }
        }
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_course_plan, parent, false);
        }
        CoursePlanItemRespModel model = items.get(position);
        TextView nameTv = ViewUtils.getCachedView(v, R.id.plan_name_tv);
        TextView lecturerTv = ViewUtils.getCachedView(v, R.id.plan_lecturer_tv);
        TextView dateTv = ViewUtils.getCachedView(v, R.id.plan_date_tv);
        TextView statusTv = ViewUtils.getCachedView(v, R.id.plan_status_tv);
        TextView introTv = ViewUtils.getCachedView(v, R.id.plan_intro_tv);
        TextView handoutTv = ViewUtils.getCachedView(v, R.id.plan_handout_tv);
        TextView playbackTv = ViewUtils.getCachedView(v, R.id.plan_playback_tv);
        nameTv.setText(model.getLiveName());
        lecturerTv.setText(model.getLecturer());
        dateTv.setText(model.getLiveDate());
        statusTv.setText(CourseLiveAdapter.statusText(model.getLiveStatus()));

        if (TextUtils.isEmpty(model.getClassIntroduce())) {
            introTv.setVisibility(View.GONE);
        } else {
            introTv.setVisibility(View.VISIBLE);
            introTv.setText(model.getClassIntroduce());
            introTv.setMaxLines(model.isUnfold() ? Integer.MAX_VALUE : 2);
            introTv.setOnClickListener(view -> {
                model.setUnfold(!model.isUnfold());
                notifyDataSetChanged();
            });
        }

        if (TextUtils.isEmpty(model.getPdfUrl())) {
            handoutTv.setVisibility(View.GONE);
        } else {
            handoutTv.setVisibility(View.VISIBLE);
            handoutTv.setText(model.isPdfDownloaded() ? "查看讲义" : "下载讲义");
            handoutTv.setOnClickListener(view -> onHandoutClick(model));
        }

        boolean hasPlayback = model.getVideoUrls() != null && !model.getVideoUrls().isEmpty();
        if (TextUtils.equals(model.getLiveStatus(), "2") && hasPlayback) {
            playbackTv.setVisibility(View.VISIBLE);
            playbackTv.setOnClickListener(view -> {
                Intent intent = new Intent(context, LivePlaybackAty.class);
                intent.putExtra(context.getString(R.string.intent_extra_title), model.getLiveName());
                intent.putExtra(context.getString(R.string.intent_extra_livePlayback), model.getVideoUrls());
                context.startActivity(intent);
            });
        } else {
            playbackTv.setVisibility(View.GONE);
        }
        return v;
    }

    private void onHandoutClick(CoursePlanItemRespModel model) {
        if (model.isPdfDownloaded()) {
            Intent pdfDetailsIntent = new Intent(context, PdfDetailsAty.class);
            pdfDetailsIntent.putExtra(context.getString(R.string.pdf_detail_path), CourseFileUtils.getCourseFile(context, buildVideoKey(classId, model.getItemId()), "3").getAbsolutePath());
            pdfDetailsIntent.putExtra(context.getString(R.string.pdf_detail_title), model.getLiveName());
            context.startActivity(pdfDetailsIntent);
        } else {
            ArrayList<DownloadVideoModel> models = new ArrayList<>();
            DownloadVideoModel pdf = new DownloadVideoModel();
            pdf.setTitle(model.getLiveName());
            pdf.setVideoUrl(model.getPdfUrl());
            pdf.setBelongsTitle("");
            pdf.setParents(classId);
            pdf.setItemId(model.getItemId());
            pdf.setItemType("99");
            pdf.setMediaType("3");
            pdf.setDownloadStatus(100);
            pdf.setVideoUniqueIdentification(classId + "-" + model.getItemId());
            models.add(pdf);
            OfflineDownloadManager.getInstance().downloadVideos(models);
        }
    }

    private String buildVideoKey(String parentId, String videoId) {
        return PayCodes.getPayType(parentId) + "_" + 99 + "_" + videoId;
    }
}
