/*
 * Binds the teachers of one course section into rows showing a portrait, name, description and one
 * or two action labels, whose visibility and meaning depend on each teacher's state string "0" to
 * "3". Taps are routed back into the host: the click handlers cast the context to NewLiveAty, so
 * taps need that activity as the context. The case PDF flag is read from DownloadVideoCache when
 * teachers are added and can later be set by markPdfDownloaded. State "2" rows use that flag
 * either to open the local PDF or to enqueue its download through OfflineDownloadManager.
 */
package app.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseTeacherItemRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.educationplatform.models.choice.ui.activity.PdfDetailsAty;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.images.NavigationUtils;
import app.naming.PayCodes;
import app.ui.ViewUtils;

public class CourseTeacherAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Backing list owned by the adapter; callers append to it and clear it, but must call
     * notifyDataSetChanged themselves.
     */
    private final List<CourseTeacherItemRespModel> teachers;
    private final String courseId;
    /**
     * Shown only in the first row, as a single header for the whole list.
     */
    private final String sectionTitle;

    public CourseTeacherAdapter(Context context, String courseId, String sectionTitle) {
        this.context = context;
        this.courseId = courseId;
        this.sectionTitle = sectionTitle;
        teachers = new ArrayList<>();
    }

    /**
     * Flags are set on the incoming models before they are appended, so the next bind already sees
     * the cached download state; this method does not redraw the list.
     */
    public void addTeachers(List<CourseTeacherItemRespModel> teachers) {
        markDownloaded(teachers);
        this.teachers.addAll(teachers);
    }

    // flags teachers whose case pdf has finished downloading
    private void markDownloaded(List<CourseTeacherItemRespModel> teachers) {
        for (CourseTeacherItemRespModel teacher : teachers) {
            // The lookup key joins course id and teacher id with a dash, e.g. course "c1" and
            // teacher "t7" give "c1-t7", the same form onActionClick uses as the unique id when it
            // enqueues a download.
            DownloadVideoModel model = DownloadVideoCache.getByKey(courseId + "-" + teacher.getTeacherId());
            if (model != null) {
                // A cached status of exactly 400 sets the flag and any other cached status clears
                // it; teachers with no cache entry keep the flag they arrived with.
                teacher.setPdfDownloaded(model.getDownloadStatus() == 400);
            }
        }
    }

    @SuppressLint("")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled rows keep the previous teacher's text, visibility and margins, so the state
        // branches below set these again for the current teacher.
        View v = view;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.teacher_intro_item_layout, viewGroup, false);
        }
        CourseTeacherItemRespModel model = teachers.get(position);
        TextView sectionTitleTv = (TextView) ViewUtils.getCachedView(v, R.id.section);
        // Only position 0 shows the section title; every other row hides it so a recycled first
        // row does not repeat it.
        if (position == 0) {
            sectionTitleTv.setText(sectionTitle);
            sectionTitleTv.setVisibility(View.VISIBLE);
        } else {
            sectionTitleTv.setVisibility(View.GONE);
        }
        ImageView teacherHead = (ImageView) ViewUtils.getCachedView(v, R.id.tv_user_portrait);
        // If the remote photo fails to load, Glide falls back to a local image path derived from
        // the same photo URL.
        Glide.with(context)
                .load(model.getPhotoUrl())
                .apply(HomePageAty.optionsRounded100)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, model.getPhotoUrl())))
                .into(teacherHead);
        TextView teacherName = (TextView) ViewUtils.getCachedView(v, R.id.tv_teacher_name);
        teacherName.setText(model.getTeacherName());
        TextView tvBestTeacherIntroduction = (TextView) ViewUtils.getCachedView(v, R.id.tv_best_teacher_introduction);
        tvBestTeacherIntroduction.setText(model.getTeacherDescription());
        TextView tvOrderStatus = (TextView) ViewUtils.getCachedView(v, R.id.tv_order_status);
        TextView tvStudent = (TextView) ViewUtils.getCachedView(v, R.id.tv_student);

        // State 0 shows only the order label with no right margin; states 1 and 3 show only the
        // student label; state 2 shows the order label and, when a case URL exists, the student
        // label as well.
        if (TextUtils.equals(model.getState(), "0")) {
            tvOrderStatus.setVisibility(View.VISIBLE);
            setRightMargin(tvOrderStatus, false);
            tvStudent.setVisibility(View.GONE);
            tvOrderStatus.setText("" + model.getAppointmentInfo());
        } else if (TextUtils.equals(model.getState(), "1")) {
            tvOrderStatus.setVisibility(View.GONE);
            tvStudent.setVisibility(View.VISIBLE);
            tvStudent.setText("" + model.getAppointmentInfo());
        } else if (TextUtils.equals(model.getState(), "2")) {
            tvOrderStatus.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getCaseUrl())) {
                if (model.isPdfDownloaded()) {
                    tvStudent.setText("");
                } else {
                    tvStudent.setText("");
                }
                tvStudent.setVisibility(View.VISIBLE);
                // With both labels visible, the order label gets a 14dp gap to the student label;
                // without a case URL the gap is removed.
                setRightMargin(tvOrderStatus, true);
            } else {
                tvStudent.setVisibility(View.GONE);
                setRightMargin(tvOrderStatus, false);
            }
            tvOrderStatus.setText("" + model.getAppointmentInfo());
        } else if (TextUtils.equals(model.getState(), "3")) {
            tvOrderStatus.setVisibility(View.GONE);
            tvStudent.setVisibility(View.VISIBLE);
            tvStudent.setText("" + model.getAppointmentInfo());
        }
        // Listeners are reassigned on every bind so a recycled row's lambdas capture the current
        // model, and each handler checks the state again when tapped.
        tvOrderStatus.setOnClickListener((clicked) -> onAppointmentClick(model, clicked));
        tvStudent.setOnClickListener((clicked) -> onActionClick(model, clicked));

        return v;
    }

    private void onAppointmentClick(CourseTeacherItemRespModel model, View v) {
        // The order label acts only in states 0 and 2, where it asks the activity for the
        // teacher's available times; taps in other states are ignored.
        if (TextUtils.equals(model.getState(), "0") || TextUtils.equals(model.getState(), "2")) {
            ((NewLiveAty) context).requestTeacherTime(model);
        }
    }

    private void onActionClick(CourseTeacherItemRespModel model, View v) {
        if (TextUtils.equals(model.getState(), "1")) {
            ((NewLiveAty) context).requestTeacherTime(model);
        } else if (TextUtils.equals(model.getState(), "2")) {
            // A downloaded case opens in PdfDetailsAty, with the file located by CourseFileUtils
            // from buildVideoKey and media type "3", and the teacher name as the title.
            if (model.isPdfDownloaded()) {
                Intent pdfDetailsIntent = new Intent(context, PdfDetailsAty.class);
                pdfDetailsIntent.putExtra(context.getString(R.string.pdf_detail_path), CourseFileUtils.getCourseFile(context, buildVideoKey(courseId, model.getTeacherId()), "3").getAbsolutePath());
                pdfDetailsIntent.putExtra(context.getString(R.string.pdf_detail_title), model.getTeacherName());
                context.startActivity(pdfDetailsIntent);
            } else {
                // Otherwise a single download entry is built and queued; its unique identification
                // uses the same courseId-teacherId form that markDownloaded looks up, and the
                // activity is then told through updateCaseDownload.
                ArrayList<DownloadVideoModel> models = new ArrayList<>();
                DownloadVideoModel pdf = new DownloadVideoModel();
                pdf.setTitle(model.getTeacherName());
                pdf.setVideoUrl(model.getCaseUrl());
                pdf.setBelongsTitle("");
                pdf.setParents(this.courseId);
                pdf.setItemId(model.getTeacherId());
                pdf.setItemType("99");
                pdf.setMediaType("3");
                pdf.setDownloadStatus(100);
                pdf.setVideoUniqueIdentification(this.courseId + "-" + model.getTeacherId());
                models.add(pdf);
                OfflineDownloadManager.getInstance().downloadVideos(models);
                ((NewLiveAty) context).updateCaseDownload(model.getClassId(), model.getServiceId());
            }
        } else if (TextUtils.equals(model.getState(), "3")) {
            ((NewLiveAty) context).checkIsEnter(model);
        }
    }

    private void setRightMargin(TextView view, boolean margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // 14dp is converted to pixels for the screen density, e.g. 28px at density 2.0, and false
        // sets the margin to 0; the cast requires the label's parent to be a LinearLayout.
        params.rightMargin = margin ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics()) : 0;
        view.setLayoutParams(params);
    }

    /**
     * Only the first teacher with a matching id is flagged, and the list is redrawn even when no
     * id matches.
     */
    public void markPdfDownloaded(String teacherId) {
        for (CourseTeacherItemRespModel teacher : teachers) {
            if (TextUtils.equals(teacher.getTeacherId(), teacherId)) {
                teacher.setPdfDownloaded(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    private String buildVideoKey(String parentId, String videoId) {
        // The file key joins the course's pay type, the fixed 99 and the teacher id with
        // underscores, e.g. pay type "X" and teacher "t7" give "X_99_t7"; it differs from the dash
        // key used for the download cache.
        return PayCodes.getPayType(parentId) + "_" + 99 + "_" + videoId;
    }

    public void clearTeachers() {
        // Does not redraw; callers refill the list and notify it themselves.
        teachers.clear();
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay tied to a teacher after the list is cleared
        // and refilled.
        return position;
    }
}
