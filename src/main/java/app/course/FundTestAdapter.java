/*
 * Shows entries that each have an icon chosen by a code and a title. setItems replaces the whole
 * list, and a null argument leaves it empty. The list must be told to redraw afterwards.
 */
package app.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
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
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list offers none to reuse, which is why every field is
        // set on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_fund_test, parent, false);
        }

        FundTestItemRespModel item = this.items.get(index);
        ImageView logoView = (ImageView) ViewUtils.getCachedView(convertView, R.id.product_icon);

        // The image URL field holds a code rather than a URL: "1" to "5" each pick a bundled
        // drawable. Any other non-empty value falls back to the same drawable as "1".
        String logoUrl = item.getImgUrl();
        // When TimeUtils.isEmpty reports the code empty, no image is set, so the view keeps
        // whatever drawable it last held, including one from a recycled row.
        if (!TimeUtils.isEmpty(logoUrl)) {
            if (TextUtils.equals(logoUrl, "1")) {
                logoView.setImageResource(R.drawable.zhangjielianxi_ic);
            } else if (TextUtils.equals(logoUrl, "2")) {
                logoView.setImageResource(R.drawable.kaoshi_ic);
            } else if (TextUtils.equals(logoUrl, "3")) {
                logoView.setImageResource(R.drawable.cuotiji_ic);
            } else if (TextUtils.equals(logoUrl, "4")) {
                logoView.setImageResource(R.drawable.shitishoucang_ic);
            } else if (TextUtils.equals(logoUrl, "5")) {
                logoView.setImageResource(R.drawable.yati_ic);
            } else {
                logoView.setImageResource(R.drawable.zhangjielianxi_ic);
            }
        }

        TextView nameView = (TextView) ViewUtils.getCachedView(convertView, R.id.product_title);
        nameView.setText(item.getTitle());
        
        return convertView;
    }
}
