/*
 * Connects an AnswerFragment to its inflated layout. The constructor looks up six views by id and
 * stores them in the fragment's fields. It also routes clicks on questionsTypeRLyt,
 * questionsTypeIv and reload_tv to the fragment's OnClick. It must run on the UI thread after the
 * layout exists. unbind reverses it and may run only once: it clears those fields and the three
 * click listeners so the views no longer reach the fragment.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AnswerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; set to null by unbind, which marks the binding as
   * cleared.
   */
  private AnswerFragment target;

  /**
   * The three clickable views are also kept here so unbind can detach their listeners; two of them
   * have no fragment field.
   */
  private View questionsTypeRLytView;

  private View questionsTypeIvView;

  private View reloadTvView;

  @UiThread
  public AnswerFragment_ViewBinding(final AnswerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent or, for the
    // typed calls, the view has another class; the field expandableListView receives the
    // SwipeRefreshLayout found under that id.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ExpandableListView.class);
    target.questionsTypeTv = Utils.findRequiredViewAsType(source, R.id.questionsTypeTv, "field 'questionsTypeTv'", TextView.class);
    // One lookup feeds both the field and the click wiring, so its description names both.
    view = Utils.findRequiredView(source, R.id.questionsTypeRLyt, "field 'questionsTypeRLyt' and method 'OnClick'");
    target.questionsTypeRLyt = Utils.castView(view, R.id.questionsTypeRLyt, "field 'questionsTypeRLyt'", RelativeLayout.class);
    questionsTypeRLytView = view;
    // The debouncing listener ignores taps that come before it re-enables on the main thread, so a
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.questionsTypeIv, "method 'OnClick'");
    questionsTypeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_tv, "method 'OnClick'");
    reloadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFragment target = this.target;
    // A second unbind fails here instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.lv_list = null;
    target.questionsTypeTv = null;
    target.questionsTypeRLyt = null;
    target.failedLyt = null;
    target.emptyTv = null;

    questionsTypeRLytView.setOnClickListener(null);
    questionsTypeRLytView = null;
    questionsTypeIvView.setOnClickListener(null);
    questionsTypeIvView = null;
    reloadTvView.setOnClickListener(null);
    reloadTvView = null;
  }
}
