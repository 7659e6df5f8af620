/*
 * Runs once per inflated view tree of a ChooseCenterFragment. The constructor writes five view
 * fields into the fragment and attaches listeners to thirteen views, keeping each of those views
 * in its own field. unbind later uses those fields to detach the listeners and null the fragment's
 * fields. The ten filter buttons all feed one onCheckedChanged and the three clickable views feed
 * one onClick, so the fragment tells sources apart by the view passed in. The source view must
 * already hold every id used here, and unbind may be called at most once.
 */
package com.solsato.educationplatform.models.choose.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

/**
 * Binds the views of ChooseCenterFragment, routes the filter buttons' check changes to
 * target.onCheckedChanged and clicks on reload_btn, tb_searchTxt and iv_chooser to target.onClick.
 * A missing id or a wrong view type throws here.
 */
public class ChooseCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and treats that null as the sign that
   * bindings are already cleared.
   */
  private ChooseCenterFragment target;

  /**
   * Views that got a listener, held only so unbind can remove it; of the ten filter buttons only
   * rb_all is also stored on the fragment.
   */
  private View viewRbAll;

  private View viewRbToatlLiveBroadcast;

  private View viewRbLiveBroadcast;

  private View viewRbVedio;

  private View viewRbNewCourse;

  private View viewRbHots;

  private View viewRbNewest;

  private View viewRbFav;

  private View viewRbPrice;

  private View viewRbChargeCourse;

  private View viewReloadBtn;

  private View viewTbSearchTxt;

  private View viewIvChooser;

  @UiThread
  public ChooseCenterFragment_ViewBinding(final ChooseCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one call, throwing IllegalStateException with
    // the quoted description if the id is absent or the view is of another class.
    target.choose_center_tabs = Utils.findRequiredViewAsType(source, R.id.choose_center_tabs, "field 'choose_center_tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // rb_all is needed both as a field and as a listener source, so it is looked up once as a
    // plain View, cast for the field, and the uncast View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rb_all, "field 'rb_all' and method 'onCheckedChanged'");
    target.rb_all = Utils.castView(view, R.id.rb_all, "field 'rb_all'", RadioButton.class);
    viewRbAll = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A CompoundButton reports unchecking as well as checking, so the fragment's handler is
        // also called with isChecked false and has to check it if it acts only on selection.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.hsv_types = Utils.findRequiredViewAsType(source, R.id.hsv_types, "field 'hsv_types'", HorizontalScrollView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failedLyt, "field 'failedLyt'");
    // This button has no field on the fragment and is found only to attach the listener; the cast
    // to CompoundButton that follows is unchecked, so a layout view of another class here ends in
    // ClassCastException.
    view = Utils.findRequiredView(source, R.id.rb_toatl_live_broadcast, "method 'onCheckedChanged'");
    viewRbToatlLiveBroadcast = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_live_broadcast, "method 'onCheckedChanged'");
    viewRbLiveBroadcast = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_vedio, "method 'onCheckedChanged'");
    viewRbVedio = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_new_course, "method 'onCheckedChanged'");
    viewRbNewCourse = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_hots, "method 'onCheckedChanged'");
    viewRbHots = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_newest, "method 'onCheckedChanged'");
    viewRbNewest = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fav, "method 'onCheckedChanged'");
    viewRbFav = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_price, "method 'onCheckedChanged'");
    viewRbPrice = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_charge_course, "method 'onCheckedChanged'");
    viewRbChargeCourse = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onClick'");
    viewReloadBtn = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive before the main thread has
    // run the task it posts after a click, across all such listeners, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // reload_btn, tb_searchTxt and iv_chooser all land in the same onClick, which has to
        // switch on the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_searchTxt, "method 'onClick'");
    viewTbSearchTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chooser, "method 'onClick'");
    viewIvChooser = view;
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
    ChooseCenterFragment target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if a later step throws, the binding counts as
    // cleared.
    this.target = null;

    // Dropping these references keeps the fragment from holding the destroyed view tree until the
    // next bind assigns new views.
    target.choose_center_tabs = null;
    target.viewPager = null;
    target.rb_all = null;
    target.hsv_types = null;
    target.failedLyt = null;

    ((CompoundButton) viewRbAll).setOnCheckedChangeListener(null);
    // Each listener captures target, so it is removed from the view before the view reference is
    // dropped; otherwise a view that outlives the binding would still call into the fragment.
    viewRbAll = null;
    ((CompoundButton) viewRbToatlLiveBroadcast).setOnCheckedChangeListener(null);
    viewRbToatlLiveBroadcast = null;
    ((CompoundButton) viewRbLiveBroadcast).setOnCheckedChangeListener(null);
    viewRbLiveBroadcast = null;
    ((CompoundButton) viewRbVedio).setOnCheckedChangeListener(null);
    viewRbVedio = null;
    ((CompoundButton) viewRbNewCourse).setOnCheckedChangeListener(null);
    viewRbNewCourse = null;
    ((CompoundButton) viewRbHots).setOnCheckedChangeListener(null);
    viewRbHots = null;
    ((CompoundButton) viewRbNewest).setOnCheckedChangeListener(null);
    viewRbNewest = null;
    ((CompoundButton) viewRbFav).setOnCheckedChangeListener(null);
    viewRbFav = null;
    ((CompoundButton) viewRbPrice).setOnCheckedChangeListener(null);
    viewRbPrice = null;
    ((CompoundButton) viewRbChargeCourse).setOnCheckedChangeListener(null);
    viewRbChargeCourse = null;
    // Click listeners are removed the same way, by passing null to setOnClickListener.
    viewReloadBtn.setOnClickListener(null);
    viewReloadBtn = null;
    viewTbSearchTxt.setOnClickListener(null);
    viewTbSearchTxt = null;
    viewIvChooser.setOnClickListener(null);
    viewIvChooser = null;
  }
}
