/*
 * Renders one row of a course catalogue tree from a CatalogueNodeData holding the item, its
 * position and a selected flag. createNodeView builds a chapter header when the item has child
 * items and a section row otherwise. The holder keeps the bound item and the section's index view,
 * so setPlayed can later change the played flag and recolour the same row without rebuilding it.
 */
package app.course3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.unnamed.b.atv.model.TreeNode;

import app.util.TimeFormatter;

public class CatalogueNodeHolder extends TreeNode.BaseNodeViewHolder<CatalogueNodeHolder.CatalogueNodeData> {
    /**
     * Assigned in createNodeView and written through by setPlayed, so it is null until a view has
     * been created.
     */
    public CatelogueResponseModel.CatelogueItemBean node;
    TextView indexView;
    TextView nameView;

    @Override
    public View createNodeView(TreeNode node, CatalogueNodeData value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View nodeView;
        this.node = value.item;
        // A non-empty child list makes a chapter header; a null or empty child list makes a
        // playable section row.
        if (value.item.getSon() != null && value.item.getSon().size() > 0) {
            nodeView = inflater.inflate(R.layout.holder_catalogue_chapter, null);
            nameView = nodeView.findViewById(R.id.txv_chapter_title);
            // 控制目录字符显示长度
            nameView.setText(value.item.getName().length() > 14 ? value.item.getName().substring(0, 14) + "..." : value.item.getName());
        } else {
            nodeView = inflater.inflate(R.layout.holder_catalogue_sectiong, null);
            indexView = nodeView.findViewById(R.id.txv_section_index);
            TextView durationView = nodeView.findViewById(R.id.txv_section_duration);
            LinearLayout lineView = nodeView.findViewById(R.id.ll_holder_section_divider);
            // Numbering is 1-based, so position 0 shows "1、". Names longer than 14 characters keep
            // their first 14 characters plus "...", so a 20-character name shows 14 characters and
            // then the ellipsis.
            indexView.setText((value.position + 1) + "、"+(value.item.getName().length() > 14 ? value.item.getName().substring(0, 14) + "..." : value.item.getName()));
            durationView.setText(TimeFormatter.formatDuration(value.item.getCourse_duration()));
            // Played sections use the grey colour and unplayed ones the other colour; setPlayed
            // applies the same mapping later.
            if (value.item.is_play()) {
                indexView.setTextColor(ContextCompat.getColor(context, R.color.grey353535));
            } else {
                indexView.setTextColor(ContextCompat.getColor(context, R.color.bc243767));
            }
            // The divider is hidden on the selected row and shown on every other section row.
            if (value.selected) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }

        return nodeView;
    }

    /**
     * Only valid on a holder whose view was built as a section row, because indexView is assigned
     * only in that branch. The stored item's flag is updated along with the colour.
     */
    public void setPlayed(boolean paid) {
        node.set_play(paid);
        if (paid) {
            indexView.setTextColor(ContextCompat.getColor(context, R.color.grey353535));
        } else {
            indexView.setTextColor(ContextCompat.getColor(context, R.color.bc243767));
        }
    }

    public CatalogueNodeHolder(Context context) {
        super(context);
    }

    public static class CatalogueNodeData {
        public final CatelogueResponseModel.CatelogueItemBean item;
        public final int position;
        public boolean selected;

        public CatalogueNodeData(CatelogueResponseModel.CatelogueItemBean item, int position, boolean selected) {
            this.item = item;
            this.position = position;
            this.selected = selected;
        }
    }
}
