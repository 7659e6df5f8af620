/*
 * Lists the courses of a credit-declaration period: name, hours followed by the app's credit name,
 * declare date and compulsory or elective. Rows are appended by setData into an internal list, so
 * reloading needs clearData first. One shared declared flag decides the state label of every row
 * in the current period, and rows of other periods hide that label.
 */
package com.solsato.educationplatform.business.person.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ReportingRecordItemRespModel;

import java.util.ArrayList;
import java.util.List;

import app.codec.SettingsStore;

/**
 * Rows of a credit-declaration period: course name, hours (with the app's credit name), declare
 * date and whether the course is compulsory ("1") or elective. Rows of the current period
 * (isCurrentReporting "1") also say whether the period is declared: setDeclared("1") marks it
 * declared.
 */
public class RecordListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned copy: setData copies the given items in, so later changes to the caller's list do not
     * show here.
     */
    private final List<ReportingRecordItemRespModel> items = new ArrayList<>();
    private String declared;

    public RecordListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ReportingRecordItemRespModel> data) {
        if (data != null) {
            // Appends rather than replaces, so calling it twice without clearData shows each row
            // twice; a null list is ignored.
            items.addAll(data);
        }
    }

    public void clearData() {
        items.clear();
    }

    /**
     * Stored only; rows already on screen keep their label until the list is redrawn.
     */
    public void setDeclared(String declared) {
        this.declared = declared;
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
        // The row layout is inflated only when no view is recycled; the views are looked up by id
        // on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reporting_record, parent, false);
        }
        ReportingRecordItemRespModel item = items.get(position);
        ((TextView) convertView.findViewById(R.id.record_course_name)).setText(item.getCourseName());
        ((TextView) convertView.findViewById(R.id.record_course_time)).setText(
                item.getCourseTime() + SettingsStore.getCreditName(context));
        ((TextView) convertView.findViewById(R.id.record_declare_date)).setText(item.getDeclareDate());
        ((TextView) convertView.findViewById(R.id.record_course_type)).setText(
                TextUtils.equals(item.getIsRequired(), "1") ? "必修" : "选修");
        TextView stateText = convertView.findViewById(R.id.record_declare_state);
        // Visibility is set both ways because a recycled row from the current period would
        // otherwise keep its state label.
        if (TextUtils.equals(item.getIsCurrentReporting(), "1")) {
            stateText.setVisibility(View.VISIBLE);
            // declared applies to all current-period rows alike: "1" shows declared, and null or
            // any other value shows pending.
            stateText.setText(TextUtils.equals(declared, "1") ? "已申报" : "本期待申报");
        } else {
            stateText.setVisibility(View.GONE);
        }
        return convertView;
    }
}
