/*
 * Copies the given certificates into a list the adapter owns and turns each entry into one
 * inflated row showing its name and report date. A recycled row is reused when the list view
 * passes one back. clearData and addData change only the data, so the list redraws after
 * notifyDataSetChanged is called.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.respmodel.CertificateInfoItemRespModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书结果列表适配器: one row per certificate of the certification result dialog, with its name
 * and report date.
 */
public class CertificateAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's entries are copied in, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<CertificateInfoItemRespModel> certificates = new ArrayList<>();

    public CertificateAdapter(Context context, List<CertificateInfoItemRespModel> certificates) {
        this.context = context;
        addData(certificates);
    }

    public void clearData() {
        certificates.clear();
    }

    /**
     * A null list is ignored. Entries are appended after the existing ones, and duplicates are
     * kept.
     */
    public void addData(List<CertificateInfoItemRespModel> data) {
        if (data != null) {
            certificates.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return certificates.size();
    }

    @Override
    public Object getItem(int position) {
        return certificates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change after clearData or addData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no holder, both text views are looked up on every call, for new and recycled rows
        // alike.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_certificate_result_item, parent, false);
        }
        CertificateInfoItemRespModel item = certificates.get(position);
        TextView name = convertView.findViewById(R.id.tv_cert_name);
        TextView reportDate = convertView.findViewById(R.id.tv_cert_report_date);
        name.setText(item.getName());
        reportDate.setText(item.getReportDate());
        return convertView;
    }
}
