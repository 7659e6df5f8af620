/*
 * Backs a ListView of release versions, each row showing a release name and a release time.
 * getItem returns the model at a position and getItemId returns the position itself. clear and
 * addModels change the list without notifying, so the caller must call notifyDataSetChanged after
 * them.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import app.ui.ViewUtils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.VersionListItemRespModel;

import java.util.ArrayList;
import java.util.List;

public class VersionListAdapter extends BaseAdapter {
    private final Context context;
    private final List<VersionListItemRespModel> models;

    public VersionListAdapter(Context context) {
        super();
        this.context = context;
        models = new ArrayList<>();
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is; ViewUtils.getCachedView locates the name and time views
        // inside either a new or a reused row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_version_list, parent, false);
        }

        VersionListItemRespModel model = models.get(position);

        TextView titleView = ViewUtils.getCachedView(view, R.id.name);
        titleView.setText(model.getReleaseName());

        TextView timeView = ViewUtils.getCachedView(view, R.id.time);
        timeView.setText(model.getReleaseTime());

        return view;
    }

    /**
     * Empties the list without a redraw; the ListView keeps showing old rows until it is notified.
     */
    public void clear() {
        models.clear();
    }

    public void addModels(List<VersionListItemRespModel> models) {
        this.models.addAll(models);
    }
}
