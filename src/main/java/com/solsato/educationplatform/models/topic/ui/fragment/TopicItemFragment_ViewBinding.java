/*
 * Fills six view fields of a TopicItemFragment from its inflated layout by id, and unbind clears
 * the same six. There are no click bindings. A missing id or a view of the wrong class stops the
 * constructor with IllegalStateException, and fields bound before it stay set.
 */
package com.solsato.educationplatform.models.topic.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;

public class TopicItemFragment_ViewBinding implements Unbinder {
  private TopicItemFragment target;

  @UiThread
  public TopicItemFragment_ViewBinding(final TopicItemFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    // castView checks against SmartRefreshLayout, so the layout must put that class or a subclass
    // at this id.
    target.refreshListView = Utils.castView(view, R.id.refreshListView, "field 'refreshListView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    // emptyLayout is stored without a cast, so any view type at that id is accepted.
    target.emptyLayout = view;
    view = Utils.findRequiredView(source, R.id.progressRLyt, "field 'progressRLyt'");
    target.progressRLyt = Utils.castView(view, R.id.progressRLyt, "field 'progressRLyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.progressTxt, "field 'progressTxt'");
    target.progressTxt = Utils.castView(view, R.id.progressTxt, "field 'progressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hideTxt, "field 'hideTxt'");
    target.hideTxt = Utils.castView(view, R.id.hideTxt, "field 'hideTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicItemFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;
    target.progressRLyt = null;
    target.progressTxt = null;
    target.hideTxt = null;
    target.lv_list = null;
  }
}
