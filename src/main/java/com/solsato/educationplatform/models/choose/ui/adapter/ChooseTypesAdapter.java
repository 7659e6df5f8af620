/*
 * Adapter for a two-level category list. Each row shows a first-level name above a collapsible
 * group of subcategory labels. The current choice is held twice: in the SonCate models' selected
 * flags, and in four fields (group and child positions plus the matching ids). The constructor
 * seeds those fields from the incoming data, selectSonCate updates them on a click, and
 * clearAllSelections resets them. Each row's expand state is stored on its CateTreeResponse so
 * that rebinding restores it. Callers read the choice through getSelectedParentId and
 * getSelectedSonId.
 */
package com.solsato.educationplatform.models.choose.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choose.view.ChooseMenuRadioGroup;
import com.solsato.educationplatform.net.resp.CateTreeResponse;
import com.solsato.educationplatform.net.resp.SonCate;

import java.util.ArrayList;
import java.util.List;

import app.images.NavigationUtils;

public class ChooseTypesAdapter extends RecyclerView.Adapter<ChooseTypesAdapter.ViewHolder> {
    /**
     * addAll copies only the list, not its elements, so setSelected and setExpand change the
     * caller's CateTreeResponse and SonCate objects.
     */
    final List<CateTreeResponse> categories = new ArrayList<>();
    final Context context;
    /**
     * -1 means no selection. The two positions index categories and a group's son_cate list, and
     * the two ids are the matching getId values.
     */
    int selectedGroup = -1, selectedChild = -1, selectedParentId = -1, selectedSonId = -1;

    public ChooseTypesAdapter(List<CateTreeResponse> categories, Context context) {
        this.categories.addAll(categories);
        this.context = context;
        // For example, if child 3 of group 1 is selected, the fields become 1, 3 and that parent's
        // and child's ids. The break leaves only the inner loop, so if several groups hold a
        // selected child, the last group scanned wins.
        for (int i = 0; i < this.categories.size(); i++) {
            for (int k = 0; k < this.categories.get(i).getSon_cate().size(); k++) {
                if (this.categories.get(i).getSon_cate().get(k).isSelected()) {
                    selectedGroup = i;
                    selectedChild = k;
                    selectedParentId = this.categories.get(i).getId();
                    selectedSonId = this.categories.get(i).getSon_cate().get(k).getId();
                    break;
                }
            }

        }

    }

    private void selectSonCate(int parentPosition, int sonPosition) {
        // The old child is unselected and its row rebound before the new one is marked. For
        // example, going from (0,2) to (1,0) rebinds rows 0 and 1.
        if (selectedGroup != -1 && selectedChild != -1) {
            this.categories.get(selectedGroup).getSon_cate().get(selectedChild).setSelected(false);
            notifyItemChanged(selectedGroup);
        }
        selectedGroup = parentPosition;
        selectedChild = sonPosition;
        categories.get(parentPosition).getSon_cate().get(sonPosition).setSelected(true);
        selectedParentId = categories.get(selectedGroup).getId();
        selectedSonId = categories.get(selectedGroup).getSon_cate().get(selectedChild).getId();
        notifyItemChanged(selectedGroup);

    }

    /**
     * The new state is written to the model as well as the views, because onBindViewHolder redraws
     * rows from getExpand.
     */
    private void toggleExpand(ViewHolder holder, int position, View view) {
        if (holder.cm_types.getVisibility() == View.VISIBLE) {
            holder.cm_types.setVisibility(View.GONE);
            holder.iv_expand.setImageResource(R.drawable.icon_dialog_arrow_right);
            categories.get(position).setExpand(false);
        } else {
            holder.cm_types.setVisibility(View.VISIBLE);
            holder.iv_expand.setImageResource(R.drawable.icon_dialog_arrow_bottom);
            categories.get(position).setExpand(true);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.tv_pname.setText(categories.get(position).getCate_name());
        List<SonCate> children = categories.get(position).getSon_cate();
        // Recycled holders still hold the previous row's labels, so they are removed before the
        // children are rebuilt.
        holder.cm_types.removeAllViews();
        for (int i = 0; i < children.size(); i++) {
            SonCate cate = children.get(i);
            TextView tv = new TextView(context);
            // Each label is 70 by 21 dp. Its selected state drives both the background drawable
            // and the color state list.
            tv.setWidth(NavigationUtils.dpToPx(context, 70f));
            tv.setHeight(NavigationUtils.dpToPx(context, 21f));
            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_try_type_bt));
            tv.setTextColor(ContextCompat.getColorStateList(context, R.color.bg_chooser_menu_type_text_color));
            tv.setText(cate.getCate_name());
            tv.setTextSize(11);
            tv.setGravity(Gravity.CENTER);
            tv.setSelected(cate.isSelected());
            holder.cm_types.addView(tv);
        }
        // Both lambdas capture the position at bind time. pos is the index of the clicked label
        // inside cm_types, which matches its index in children.
        holder.cm_types.setClickListener(pos -> selectSonCate(position, pos));
        holder.rv_title_container.setOnClickListener(v -> toggleExpand(holder, position, v));
        // Visibility is always set from the model here, so a recycled holder never keeps another
        // row's expanded state.
        if (categories.get(position).getExpand()) {
            holder.cm_types.setVisibility(View.VISIBLE);
            holder.iv_expand.setImageResource(R.drawable.icon_dialog_arrow_bottom);
        } else {
            holder.cm_types.setVisibility(View.GONE);
            holder.iv_expand.setImageResource(R.drawable.icon_dialog_arrow_right);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_recy_title_content, null);
        return new ViewHolder(root);
    }

    /**
     * Only the model flag is cleared. No row is rebound, and the stored positions and ids stay as
     * they are, so the getters still return the old ids.
     */
    public void deselectCurrent() {
        if (selectedGroup == -1)
            return;
        this.categories.get(selectedGroup).getSon_cate().get(selectedChild).setSelected(false);
    }

    /**
     * At most one selected child per group is cleared, because of the break after the first match,
     * and only that group is rebound. The stored positions and ids are reset to -1.
     */
    public void clearAllSelections() {
        selectedGroup = -1;
        selectedChild = -1;
        selectedParentId = -1;
        selectedSonId = -1;
        for (int i = 0; i < this.categories.size(); i++) {
            for (int k = 0; k < this.categories.get(i).getSon_cate().size(); k++) {
                if (this.categories.get(i).getSon_cate().get(k).isSelected()) {
                    this.categories.get(i).getSon_cate().get(k).setSelected(false);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns -1 when nothing is selected, either from the start or after clearAllSelections.
     */
    public int getSelectedSonId() {
        return selectedSonId;
    }

    public int getSelectedParentId() {
        return selectedParentId;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * ChooseTypesAdapter$ViewHolder_ViewBinding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_pname)
        @SuppressLint("NonConstantResourceId")
        TextView tv_pname;
        @BindView(R.id.cm_types)
        @SuppressLint("NonConstantResourceId")
        ChooseMenuRadioGroup cm_types;
        @BindView(R.id.rv_title_container)
        @SuppressLint("NonConstantResourceId")
        RelativeLayout rv_title_container;

        @BindView(R.id.iv_expand)
        @SuppressLint("NonConstantResourceId")
        ImageView iv_expand;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
