package app.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.models.choice.network.respmodel.FundTestItemRespModel;

import java.util.ArrayList;
import java.util.List;

import app.course2.TimeUtils;

import app.ui.ViewUtils;

public class FundTestAdapter extends BaseAdapter {
    private final Context context;
    private final List<FundTestItemRespModel> items;

    public FundTestAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * This replaces the contents rather than appending. Null leaves the adapter empty.
     */
    public void setItems(List<FundTestItemRespModel> value) {
        this.items.clear();
        if (value != null) {
            this.items.addAll(value);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(2131493098, parent, false);
        }

        FundTestItemRespModel item = this.items.get(index);
        ImageView logoView = (ImageView) ViewUtils.getCachedView(convertView, 2131297724);

        String logoUrl = item.getImgUrl();
        // Image codes "1" to "5" each pick a drawable. Any other non-empty code reuses the image
        // for "1". An empty code sets no image here.
        if (!TimeUtils.isEmpty(logoUrl)) {
            if (TextUtils.equals(logoUrl, "1")) {
                logoView.setImageResource(2131232006);
            } else if (TextUtils.equals(logoUrl, "2")) {
                logoView.setImageResource(2131231133);
            } else if (TextUtils.equals(logoUrl, "3")) {
                logoView.setImageResource(2131230957);
            } else if (TextUtils.equals(logoUrl, "4")) {
                logoView.setImageResource(2131231487);
            } else if (TextUtils.equals(logoUrl, "5")) {
                logoView.setImageResource(2131231675);
            } else {
                logoView.setImageResource(2131232006);
            }
        }

        TextView nameView = (TextView) ViewUtils.getCachedView(convertView, 2131297727);
        nameView.setText(item.getTitle());
        
        return convertView;
    }
}
