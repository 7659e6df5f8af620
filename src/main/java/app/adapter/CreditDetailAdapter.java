/*
 * Binds credit history entries to ListView rows, each showing a title, a time and a credit amount.
 * Each row caches its text views in a ViewHolder stored as the view's tag. The list may be null,
 * in which case the adapter reports zero rows. setList replaces the reference without notifying
 * the view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditDetailItemResponseModel;

import java.util.List;

public class CreditDetailAdapter extends BaseAdapter {
    private final Context context;
    private List<CreditDetailItemResponseModel> list;

    public CreditDetailAdapter(Context context, List<CreditDetailItemResponseModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row and list.get is not
        // reached.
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
        // A recycled view without a tag was not built by this method, so a fresh row is inflated
        // and tagged instead of casting a missing holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit_detail, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.detail_title_tv);
            viewHolder.timeView = convertView.findViewById(R.id.credit_date_tv);
            viewHolder.creditView = convertView.findViewById(R.id.credit_tv);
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
     * The caller has to call notifyDataSetChanged afterwards; passing null makes getCount return
     * 0.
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
