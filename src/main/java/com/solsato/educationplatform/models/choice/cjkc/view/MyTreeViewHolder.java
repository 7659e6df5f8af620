/*
 * Builds the row views of a course catalogue tree drawn by the TreeNode library, with one holder
 * per node and a NodeData carrying the catalogue item, course id and click callback.
 * createNodeView chooses a directory row with an expand arrow when the item has children, and
 * otherwise a video row with a duration and a download-state icon. toggle flips the arrow,
 * setSelected colours the row and all its ancestors, and setDownloadStatus re-reads the download
 * cache so a leaf's icon can be refreshed.
 */
package com.solsato.educationplatform.models.choice.cjkc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.download2.DownloadVideoCache;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.unnamed.b.atv.model.TreeNode;

public class MyTreeViewHolder extends TreeNode.BaseNodeViewHolder<MyTreeViewHolder.NodeData> {
    TextView textView;
    ImageView video_local;
    ImageView arrows_img;
    TreeNode treeNode;

    /**
     * Needs createNodeView to have run on a leaf, because treeNode and video_local are only
     * assigned there. A cache status of 400 shows one icon, any other cached status shows the
     * local icon, and no cache entry shows the download entry icon.
     */
    public void setDownloadStatus() {
        NodeData data = (NodeData) treeNode.getValue();
        CatelogueResponseModel.CatelogueItemBean dir = data.item;
        // The cache key is built from the course id and the video id, both turned into strings.
        DownloadVideoModel downloadVideoModel = DownloadVideoCache.getByKey(DownloadVideoCache.buildVideoKey(data.courseId + "", dir.getVideo_id() + ""));
        if (downloadVideoModel != null) {
            if (downloadVideoModel.getDownloadStatus() == 400) {
                video_local.setImageResource(R.drawable.ic_video_download);
            } else {
                video_local.setImageResource(R.drawable.video_local);
            }
        } else {
            video_local.setImageResource(R.drawable.ic_enter_download);
        }
    }


    /**
     * Walks up the tree recursively. Each ancestor whose holder is a MyTreeViewHolder gets the
     * same colour, and every parent is expanded, so selecting a nested video highlights and opens
     * its whole directory path.
     */
    public void setSelected(boolean selected) {
        textView.setTextColor(ContextCompat.getColor(context,selected? R.color.sky_blue:R.color.course_name_item));
        TreeNode parentNode = treeNode.getParent();
        if (parentNode != null) {
            if (parentNode.getViewHolder() instanceof MyTreeViewHolder) {
                ((MyTreeViewHolder)parentNode.getViewHolder()).setSelected(selected);
            }
            parentNode.setExpanded(true);
        }
    }

    public MyTreeViewHolder(Context context) {
        super(context);
    }


    @Override
    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View createNodeView(final TreeNode node, final NodeData nodeData) {
        // Kept so that setSelected and setDownloadStatus can reach the node after the view has
        // been built.
        treeNode = node;
        LayoutInflater inflater = LayoutInflater.from(context);
        final CatelogueResponseModel.CatelogueItemBean dir = nodeData.item;
        View view;
        // Only a non-empty child list makes a directory row; a null or empty list makes a video
        // row.
        if (dir.getSon() != null && dir.getSon().size() > 0) {
            view = inflater.inflate(R.layout.directory_item_view, null, false);
            textView = view.findViewById(R.id.tv_name);
            arrows_img = view.findViewById(R.id.arrows_img);
        } else {
            view = inflater.inflate(R.layout.catalogue_item_video_view, null, false);
            video_local = view.findViewById(R.id.video_local);
            textView = view.findViewById(R.id.tv_name_int);
            TextView tv_alltime_int = view.findViewById(R.id.tv_alltime_int);
            // Stays 0 if the getter throws, so the row then shows 00:00.
            int time = 0;
            try {
                time = dir.getCourse_duration();
            } catch (Exception e) {
                //ignore
            }
            // Time is in seconds. For example, 125 gives minute 2 and second 5, shown as
            // "时长02:05"; values of 10 or more print without padding.
            int minute = time / 60;
            int second = time % 60;
            tv_alltime_int.setText("时长" + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + ""));

            DownloadVideoModel downloadVideoModel = DownloadVideoCache.getByKey(DownloadVideoCache.buildVideoKey(nodeData.courseId + "", dir.getVideo_id() + ""));
            if (downloadVideoModel != null) {
                if (downloadVideoModel.getDownloadStatus() == 400) {
                    video_local.setImageResource(R.drawable.ic_video_download);
                } else {
                    video_local.setImageResource(R.drawable.video_local);
                }
            } else {
                video_local.setImageResource(R.drawable.ic_enter_download);
            }

            // Tapping the download icon passes the item to the listener; a null listener makes the
            // tap do nothing.
            video_local.setOnClickListener(v -> {
                if (nodeData.clickListener != null) {
                    nodeData.clickListener.onCatalogueClick(dir);
                }
            });
        }
        textView.setText(dir.getName());

        return view;
    }

    @Override
    public void toggle(boolean active) {
        if (active) {
            if (arrows_img != null)
                arrows_img.setImageResource(R.drawable.icon_arrow_up);
        } else {
            if (arrows_img != null)
                arrows_img.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    /**
     * Attached as the TreeNode value; setDownloadStatus casts getValue back to this type.
     */
    public static class NodeData {
        public final CatelogueResponseModel.CatelogueItemBean item;
        public final int courseId;
        final CatalogueClickListener clickListener;

        public NodeData(CatelogueResponseModel.CatelogueItemBean item, int courseId, CatalogueClickListener clickListener) {
            this.item = item;
            this.courseId = courseId;
            this.clickListener = clickListener;
        }
    }

    public interface CatalogueClickListener {
        void onCatalogueClick(CatelogueResponseModel.CatelogueItemBean itemBean);
    }


}
