/*
 * Binds the views of a DebugAty screen to its fields and routes their events to its handlers. The
 * constructor looks up each required view by id under the source view, casts it to the field's
 * type, and stores it on the target. Views that have handlers are also kept here: clicks forward
 * to target.onClick and checkbox changes to target.OnCheckedChanged. unbind must follow the
 * constructor exactly once. It nulls the target's fields and detaches every listener, and a second
 * call throws IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class DebugAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; a null value marks the bindings as
   * already cleared.
   */
  private DebugAty target;

  /**
   * Views with listeners are kept privately, one per handler-bearing view, only so unbind can
   * detach those listeners later.
   */
  private View viewUpdateText;

  private View viewStatistics;

  private View viewDebug;

  private View viewTestMode;

  private View viewRelease;

  private View viewUpdate;

  private View viewErrlog;

  private View viewFortest;

  private View viewVideoTest;

  /**
   * The six checkbox views are stored as plain View, so both setup and unbind cast them to
   * CompoundButton to reach the change-listener setter.
   */
  private View viewDebugCheck;

  private View viewReleaseCheck;

  private View viewUpdateCheck;

  private View viewTestModeCheck;

  private View viewStatisticsModeCheck;

  private View viewErrlogCheck;

  /**
   * Unlike the others, the submit view has no field on the target; this reference exists only for
   * listener removal.
   */
  private View viewSubmit;

  /**
   * Runs on the UI thread. source is the root whose descendants hold every id below, and any id
   * that is absent makes construction fail before later bindings run.
   */
  @UiThread
  public DebugAty_ViewBinding(final DebugAty target, View source) {
    this.target = target;

    // Reused scratch variable: it holds each handler-bearing view between lookup, cast, storing
    // and listener attachment.
    View view;
    // Butterknife throws IllegalStateException if the id is missing or the view is not the given
    // type; the quoted string names the field in that message.
    target.dtTextView = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'dtTextView'", EditText.class);
    target.channelTextView = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'channelTextView'", TextView.class);
    // Lookup and cast are separate steps here, so the same View instance is stored on the target,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'updateTextView' and method 'onClick'");
    target.updateTextView = Utils.castView(view, R.id.tv_update, "field 'updateTextView'", TextView.class);
    viewUpdateText = view;
    // The debouncing listener collapses rapid repeat taps into one doClick. Every click binding
    // calls the single target.onClick, which must tell sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.channelDevicelLyt = Utils.findRequiredViewAsType(source, R.id.lly_device_channel, "field 'channelDevicelLyt'", LinearLayout.class);
    // Same pattern as the update text view: store the field, keep the reference, forward clicks to
    // onClick.
    view = Utils.findRequiredView(source, R.id.rly_statistics, "field 'statisticslLyt' and method 'onClick'");
    target.statisticslLyt = Utils.castView(view, R.id.rly_statistics, "field 'statisticslLyt'", RelativeLayout.class);
    viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_debug, "field 'debugRLyt' and method 'onClick'");
    target.debugRLyt = Utils.castView(view, R.id.rly_debug, "field 'debugRLyt'", RelativeLayout.class);
    viewDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_test_mode, "field 'testModeRLyt' and method 'onClick'");
    target.testModeRLyt = Utils.castView(view, R.id.rly_test_mode, "field 'testModeRLyt'", RelativeLayout.class);
    viewTestMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_release, "field 'releaseRLyt' and method 'onClick'");
    target.releaseRLyt = Utils.castView(view, R.id.rly_release, "field 'releaseRLyt'", RelativeLayout.class);
    viewRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_update, "field 'updateRLyt' and method 'onClick'");
    target.updateRLyt = Utils.castView(view, R.id.rly_update, "field 'updateRLyt'", RelativeLayout.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_errlog, "field 'rLytErrlog' and method 'onClick'");
    target.rLytErrlog = Utils.castView(view, R.id.rly_errlog, "field 'rLytErrlog'", RelativeLayout.class);
    viewErrlog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two test text views also share the common onClick handler.
    view = Utils.findRequiredView(source, R.id.tv_fortest, "field 'fortestTv' and method 'onClick'");
    target.fortestTv = Utils.castView(view, R.id.tv_fortest, "field 'fortestTv'", TextView.class);
    viewFortest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_test, "field 'videoTestTv' and method 'onClick'");
    target.videoTestTv = Utils.castView(view, R.id.tv_video_test, "field 'videoTestTv'", TextView.class);
    viewVideoTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Checkbox bindings forward state changes rather than clicks. Android fires this listener
    // whenever the checked state changes, including from setChecked in code, so the target's
    // handler also runs when the screen restores a saved state after binding.
    view = Utils.findRequiredView(source, R.id.checkbox_debug, "field 'debugCheckBox' and method 'OnCheckedChanged'");
    target.debugCheckBox = Utils.castView(view, R.id.checkbox_debug, "field 'debugCheckBox'", CheckBox.class);
    viewDebugCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Like onClick, the six checkboxes share one handler, which tells them apart by
        // buttonView.
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_release, "field 'checkboxRelease' and method 'OnCheckedChanged'");
    target.checkboxRelease = Utils.castView(view, R.id.checkbox_release, "field 'checkboxRelease'", CheckBox.class);
    viewReleaseCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_update, "field 'updateCheckBox' and method 'OnCheckedChanged'");
    target.updateCheckBox = Utils.castView(view, R.id.checkbox_update, "field 'updateCheckBox'", CheckBox.class);
    viewUpdateCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_test_mode, "field 'testModeCheckBox' and method 'OnCheckedChanged'");
    target.testModeCheckBox = Utils.castView(view, R.id.checkbox_test_mode, "field 'testModeCheckBox'", CheckBox.class);
    viewTestModeCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_statistics_mode, "field 'statisticsModeCheckBox' and method 'OnCheckedChanged'");
    target.statisticsModeCheckBox = Utils.castView(view, R.id.checkbox_statistics_mode, "field 'statisticsModeCheckBox'", CheckBox.class);
    viewStatisticsModeCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_errlog, "field 'errlogCheckbox' and method 'OnCheckedChanged'");
    target.errlogCheckbox = Utils.castView(view, R.id.checkbox_errlog, "field 'errlogCheckbox'", CheckBox.class);
    viewErrlogCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    // Only a method is bound for submit, so there is a plain lookup and no cast to a field type.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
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
    DebugAty target = this.target;
    // Guards against double unbinding; this.target is nulled before any other clearing, so a
    // repeat call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and code that reaches them after unbind gets
    // a NullPointerException.
    target.dtTextView = null;
    target.channelTextView = null;
    target.updateTextView = null;
    target.channelDevicelLyt = null;
    target.statisticslLyt = null;
    target.debugRLyt = null;
    target.testModeRLyt = null;
    target.releaseRLyt = null;
    target.updateRLyt = null;
    target.rLytErrlog = null;
    target.fortestTv = null;
    target.videoTestTv = null;
    target.debugCheckBox = null;
    target.checkboxRelease = null;
    target.updateCheckBox = null;
    target.testModeCheckBox = null;
    target.statisticsModeCheckBox = null;
    target.errlogCheckbox = null;

    // Removing listeners breaks the anonymous classes' reference to target, so views that outlive
    // the activity no longer keep it reachable.
    viewUpdateText.setOnClickListener(null);
    viewUpdateText = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
    viewDebug.setOnClickListener(null);
    viewDebug = null;
    viewTestMode.setOnClickListener(null);
    viewTestMode = null;
    viewRelease.setOnClickListener(null);
    viewRelease = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewErrlog.setOnClickListener(null);
    viewErrlog = null;
    viewFortest.setOnClickListener(null);
    viewFortest = null;
    viewVideoTest.setOnClickListener(null);
    viewVideoTest = null;
    ((CompoundButton) viewDebugCheck).setOnCheckedChangeListener(null);
    viewDebugCheck = null;
    ((CompoundButton) viewReleaseCheck).setOnCheckedChangeListener(null);
    viewReleaseCheck = null;
    ((CompoundButton) viewUpdateCheck).setOnCheckedChangeListener(null);
    viewUpdateCheck = null;
    ((CompoundButton) viewTestModeCheck).setOnCheckedChangeListener(null);
    viewTestModeCheck = null;
    ((CompoundButton) viewStatisticsModeCheck).setOnCheckedChangeListener(null);
    viewStatisticsModeCheck = null;
    ((CompoundButton) viewErrlogCheck).setOnCheckedChangeListener(null);
    viewErrlogCheck = null;
    // The submit listener is detached last; every kept reference is nulled afterwards, so this
    // object holds no views once unbind returns.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
