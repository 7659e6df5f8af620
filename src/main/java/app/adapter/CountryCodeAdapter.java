/*
 * Feeds a ListView with a country-code list that mixes two row kinds, chosen per entry by its
 * item_type. Type 1 rows use the letter layout and show only the city text; every other type shows
 * city and code. getItemViewType and getViewTypeCount give the ListView separate recycling pools,
 * so a convertView passed to getView matches the row's type and is reused without checking.
 * setCities swaps the backing list without notifying the view.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.ViewUtils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CountryCodeItemRespModel;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {
    private final Context context;
    private List<CountryCodeItemRespModel> cities;

    public CountryCodeAdapter(Context context, List<CountryCodeItemRespModel> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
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
    public int getItemViewType(int position) {
        // Values must lie in 0..1 because getViewTypeCount reports 2, and a ListView expects view
        // types below that count.
        return cities.get(position).getItem_type();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A layout is inflated only when nothing is recycled; ViewUtils.getCachedView then locates
        // the text views in either a new or a reused row.
        if (convertView == null) {
            if (type == 1) {
                convertView = View.inflate(context, R.layout.item_country_code_letter, null);
            } else {
                convertView = View.inflate(
                        context,
                        R.layout.item_country_code,
                        null);
            }
        }
        CountryCodeItemRespModel resp = cities.get(position);
        String city = resp.getCity();
        if (type == 1) {
            TextView id = ViewUtils.getCachedView(convertView, R.id.tv_item_character);
            id.setText(city);
        } else {
            TextView id = ViewUtils.getCachedView(convertView, R.id.country_tv);
            TextView code = ViewUtils.getCachedView(convertView, R.id.code_tv);
            id.setText(city);
            code.setText(resp.getCode());
        }
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void setCities(List<CountryCodeItemRespModel> cities) {
        this.cities = cities;
    }
}
