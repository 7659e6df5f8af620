/*
 * Lists declared course records. An optional header text appears only above the first row. Records
 * and header arrive through setRecords and setHeaderText after construction, and the list shows
 * zero rows until setRecords gives it data. Row views are looked up through
 * ViewUtils.getCachedView.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MyReportingRecordItemRespModel;

import java.util.List;

import app.codec.SettingsStore;
import app.images.NavigationUtils;
import app.ui.ViewUtils;

/**
 * 我的申报列表适配器
 */
public class MyReportingRecordAdapter extends BaseAdapter {
    /**
     * This stays null until setRecords is called, and getCount and getItem treat null as empty.
     */
    private List<MyReportingRecordItemRespModel> records = null;
    private final Context context;

    public MyReportingRecordAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.records != null ? this.records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_continuing_education_record, parent, false);
        }

        // The record's course credit must be a numeric string, because it is parsed with
        // Double.parseDouble before formatNumber.
        MyReportingRecordItemRespModel record = records.get(position);
        View sectionHeader = ViewUtils.getCachedView(convertView, R.id.record_section_header);
        ImageView importDot = (ImageView) ViewUtils.getCachedView(convertView, R.id.record_important_icon);
        TextView sourceText = (TextView) ViewUtils.getCachedView(convertView, R.id.record_reporting_source);

        // The header appears only on position 0 and only when the text is non-empty. Every other
        // case hides both views, so recycled rows do not carry it over.
        if (position == 0 && !TextUtils.isEmpty(reportingSourceStr)) {
            sourceText.setText(reportingSourceStr);
            sectionHeader.setVisibility(View.VISIBLE);
            sourceText.setVisibility(View.VISIBLE);
        } else {
            sourceText.setVisibility(View.GONE);
            sectionHeader.setVisibility(View.GONE);
        }

        ((TextView) ViewUtils.getCachedView(convertView, R.id.record_course_title)).setText(record.getCourseName());
        ((TextView) ViewUtils.getCachedView(convertView, R.id.record_credit_hours)).setText(
                NavigationUtils.formatNumber(Double.parseDouble(record.getCourseCredit())));
        ((TextView) ViewUtils.getCachedView(convertView, R.id.record_completion_date)).setText(record.getDeclareDate());
        TextView statusText = (TextView) ViewUtils.getCachedView(convertView, R.id.record_status_text);
        ((TextView) ViewUtils.getCachedView(convertView, R.id.record_credit_value)).setText(SettingsStore.getCreditName(context));

        // The status line shows infoMsg only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(record.getInfoMsg())) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(record.getInfoMsg());
        } else {
            statusText.setVisibility(View.GONE);
        }

        // isRequired returns a string, and only "1" shows the important icon.
        if (TextUtils.equals(record.isRequired(), "1")) {
            importDot.setVisibility(View.VISIBLE);
        } else {
            importDot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The reference is replaced without a refresh, so the caller must notify the list.
     */
    public void setRecords(List<MyReportingRecordItemRespModel> records) {
        this.records = records;
    }

    /**
     * This is read only when binding position 0.
     */
    private String reportingSourceStr;

    public void setHeaderText(String reportingSourceStr) {
        this.reportingSourceStr = reportingSourceStr;
    }
}
