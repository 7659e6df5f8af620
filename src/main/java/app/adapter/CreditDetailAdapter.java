package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditDetailItemResponseModel;

import java.util.List;

/**
 * Each row shows one credit record: title, time and credit amount.
 */
public class CreditDetailAdapter extends BaseAdapter {
    private final Context context;
    private List<CreditDetailItemResponseModel> list;

    public CreditDetailAdapter(Context context, List<CreditDetailItemResponseModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows and is never indexed.
        if (list != null) return list.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view without a tag is inflated fresh, so any tag read later is always a ViewHolder set
        // here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(2131493137, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(2131296779);
            viewHolder.timeView = convertView.findViewById(2131296689);
            viewHolder.creditView = convertView.findViewById(2131296702);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        CreditDetailItemResponseModel responseModel = list.get(position);
        viewHolder.titleView.setText(responseModel.getTitle());
        viewHolder.timeView.setText(responseModel.getTime());
        viewHolder.creditView.setText(responseModel.getCreditNum());
        return convertView;
    }

    /**
     * Replaces the list reference without notifying the list.
     */
    public void setList(List<CreditDetailItemResponseModel> list) {
        this.list = list;
    }

    static class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView creditView;
    }

}
