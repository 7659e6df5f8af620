/*
 * Binds account lookup records into list rows, one inflated row per record, with the row's views
 * looked up through ViewUtils.getCachedView. getView picks a NavigationUtils formatter by the
 * record's integer type. It shows the type label only for types 3 through 9, and the label text
 * comes from the same switch. The list is kept by reference and must not be null, because
 * getCount, getItem and getView all read it without a check.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindListResponseModel;

import java.util.List;

import app.images.NavigationUtils;
import app.ui.ViewUtils;

public class AccountFindListAdapter extends BaseAdapter {
    /**
     * Backs the count, item and row lookups. Later changes to the caller's list show up on the
     * next refresh.
     */
    final List<AccountFindListResponseModel> models;
    final Context context;

    public AccountFindListAdapter(Context context, List<AccountFindListResponseModel> models) {
        super();
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one. A recycled row keeps its old
        // label visibility, which is why the label is hidden again below before the switch.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_account_find_list, null);
        }

        AccountFindListResponseModel item = models.get(position);
        // This maskEdges result is the default. It is what a type outside 0 to 9 ends up showing,
        // and also what type 2 shows when the value has no usable "@".
        String value = NavigationUtils.maskEdges(item.getValue());
        TextView typeTextView = (TextView) ViewUtils.getCachedView(convertView, R.id.text_type);
        // This default label is used for type 3, and also for unmatched types, where the label
        // stays hidden.
        String typeName = "身份证";
        // The label is hidden before the switch so a recycled row that showed it for a type 3 to 9
        // record does not keep it for types 0 to 2.
        typeTextView.setVisibility(View.GONE);

        switch (item.getType()) {
            case 0:
                value = NavigationUtils.maskName(item.getValue());
                break;
            case 1:
                value = NavigationUtils.maskMiddle(item.getValue());
                break;
            case 2:
                String emailValue = item.getValue();
                if (emailValue.contains("@")) {
                    String[] parts = emailValue.split("@");
                    if (parts.length > 1) {
                        value = NavigationUtils.maskEdges(parts[0]) + "@" + parts[1];
                    }
                }
                break;
            case 3:
                value = NavigationUtils.maskIdCard(item.getValue());
                // This is the same view as typeTextView, found again by id, and made visible for
                // the labelled types.
                convertView.findViewById(R.id.text_type).setVisibility(View.VISIBLE);
                break;
            case 4:
                typeName = "港澳通行证";
                value = NavigationUtils.maskEdges(item.getValue());
                convertView.findViewById(R.id.text_type).setVisibility(View.VISIBLE);
                break;
            case 5:
                typeName = "台胞证";
                value = NavigationUtils.maskEdges(item.getValue());
                convertView.findViewById(R.id.text_type).setVisibility(View.VISIBLE);
                break;
            case 6:
                typeName = "军官证";
                value = NavigationUtils.maskEdges(item.getValue());
                convertView.findViewById(R.id.text_type).setVisibility(View.VISIBLE);
                break;
            case 7:
                typeName = "UUAP";
                value = NavigationUtils.maskEdges(item.getValue());
                convertView.findViewById(R.id.text_type).setVisibility(View.VISIBLE);
                break;
            case 8:
                typeName = "护照";
                value = NavigationUtils.maskEdges(item.getValue());
                convertView.findViewById(R.id.text_type).setVisibility(View.VISIBLE);
                break;
            case 9:
                typeName = "其他";
                value = NavigationUtils.maskEdges(item.getValue());
                convertView.findViewById(R.id.text_type).setVisibility(View.VISIBLE);
                break;
        }

        // The label text is set on every bind, even when the label is hidden.
        typeTextView.setText(typeName);
        ((TextView) ViewUtils.getCachedView(convertView, R.id.text_value)).setText(value);
        return convertView;
    }
}
