/*
 * Wires DownloadingVideoListActivity's views into its fields and sends clicks on three views to
 * the activity's single onClick, then undoes both in unbind. The constructor looks up every id
 * under source and throws if a required view is missing or has the wrong type. For the clickable
 * views it also keeps its own reference, so their listeners can be detached later. unbind may run
 * only once after construction; a second call throws.
 */
package com.solsato.educationplatform.models.offlinelearning.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.solsato.educationplatform.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DownloadingVideoListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to detect a repeated call.
   */
  private DownloadingVideoListActivity target;

  /**
   * The empty_state view has no field on the activity, so this reference is the only way unbind
   * can reach it to remove its listener.
   */
  private View emptyStateView;

  /**
   * continueDownloadView and delVideoTxtView mirror fields on the activity, so the listeners can
   * still be removed after unbind has nulled those fields.
   */
  private View continueDownloadView;

  private View delVideoTxtView;

  @UiThread
  public DownloadingVideoListActivity_ViewBinding(final DownloadingVideoListActivity target,
      View source) {
    this.target = target;

    View view;
    target.downloadedVideosListview = Utils.findRequiredViewAsType(source, R.id.downloaded_videos_listview, "field 'downloadedVideosListview'", ListView.class);
    target.delVideosLLyt = Utils.findRequiredViewAsType(source, R.id.del_videos_ll, "field 'delVideosLLyt'", LinearLayout.class);
    // The description text goes into the error thrown when the view is absent, and it names both
    // the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.continue_download, "field 'continueDownload' and method 'onClick'");
    target.continueDownload = Utils.castView(view, R.id.continue_download, "field 'continueDownload'", TextView.class);
    continueDownloadView = view;
    // All three listeners forward to the same target.onClick, so the activity must tell the views
    // apart by the View it receives. The debouncing base class ignores repeat clicks that land in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_video_txt, "field 'delVideoTxt' and method 'onClick'");
    target.delVideoTxt = Utils.castView(view, R.id.del_video_txt, "field 'delVideoTxt'", TextView.class);
    delVideoTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.continueDownloadLl = Utils.findRequiredViewAsType(source, R.id.continue_download_ll, "field 'continueDownloadLl'", LinearLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.networkTipsTxt = Utils.findRequiredViewAsType(source, R.id.network_tips_txt, "field 'networkTipsTxt'", TextView.class);
    target.networkTipsLl = Utils.findRequiredViewAsType(source, R.id.network_tips_ll, "field 'networkTipsLl'", RelativeLayout.class);
    target.setttingTv = Utils.findRequiredViewAsType(source, R.id.settting_tv, "field 'setttingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_state, "method 'onClick'");
    emptyStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingVideoListActivity target = this.target;
    // Copying to a local and nulling this.target first means a second unbind fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadedVideosListview = null;
    target.delVideosLLyt = null;
    target.continueDownload = null;
    target.delVideoTxt = null;
    target.continueDownloadLl = null;
    target.noData = null;
    target.emptyTv = null;
    target.networkTipsTxt = null;
    target.networkTipsLl = null;
    target.setttingTv = null;

    // Each anonymous listener captures target, so clearing it stops these views from keeping the
    // activity reachable after unbind.
    continueDownloadView.setOnClickListener(null);
    continueDownloadView = null;
    delVideoTxtView.setOnClickListener(null);
    delVideoTxtView = null;
    emptyStateView.setOnClickListener(null);
    emptyStateView = null;
  }
}
