/*
 * Connects a shopping-cart activity to its layout. The constructor looks up seven views by
 * resource id and stores them in the activity's fields. It then attaches five debounced click
 * listeners, and each of them calls the activity's onClick. unbind later drops the field
 * references and the stored target, and it may run only once per binding.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

/**
 * Binds ShoppingCartAty's view fields and click handlers by resource id. findRequiredView throws
 * if an id is missing from the activity's layout.
 */
public class ShoppingCartAty_ViewBinding implements Unbinder
{
  /**
   * Held only so unbind can reach the activity's fields. It is null after unbind, which is how a
   * second unbind is detected.
   */
  private ShoppingCartAty target;

  /**
   * Runs on the main thread after the activity's layout is in place, since source is searched for
   * every id. A missing id or a view of the wrong class throws here, and every line after the
   * failing one never runs.
   */
  @UiThread
  public ShoppingCartAty_ViewBinding(final ShoppingCartAty target, View source)
  {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step, so a view of another class
    // under this id fails at bind time rather than at first use.
    target.refreshListView = ((PullToRefreshListView)Utils.findRequiredViewAsType(source, R.id.refresh_shoppingcart_list, "field 'refreshListView'", PullToRefreshListView.class));
    target.txt_shopcart_price = ((TextView)Utils.findRequiredViewAsType(source, R.id.txt_shopcart_price, "field 'txt_shopcart_price'", TextView.class));
    target.lLyt_shopcart_empty = ((LinearLayout)Utils.findRequiredViewAsType(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'", LinearLayout.class));
    target.lLyt_shopcart_list_bottom = ((RelativeLayout)Utils.findRequiredViewAsType(source, R.id.lLyt_shopcart_list_bottom, "field 'lLyt_shopcart_list_bottom'", RelativeLayout.class));
    target.checkAllImg = ((ImageView)Utils.findRequiredViewAsType(source, R.id.image_checkall, "field 'checkAllImg'", ImageView.class));
    target.checkAllTv = ((TextView)Utils.findRequiredViewAsType(source, R.id.txt_checkall, "field 'checkAllTv'", TextView.class));
    target.payfLyt = ((FrameLayout)Utils.findRequiredViewAsType(source, R.id.layout_payment, "field 'payfLyt'", FrameLayout.class));
    ((View)Utils.findRequiredView(source, R.id.txt_delete, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // Every listener forwards to onClick, which dispatches on the view id. The debouncing base
      // class ignores rapid repeated taps.
      public void doClick(View view)
      {
        // The listener keeps the constructor's final target parameter, not the field, so clicks
        // still reach the activity after unbind.
        target.onClick(view);
      }
    });
    ((View)Utils.findRequiredView(source, R.id.txt_goto_pay, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)Utils.findRequiredView(source, R.id.img_home_red, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        // The red and blue home images both land in the same onClick, which must tell them apart
        // by view id.
        target.onClick(view);
      }
    });
    ((View)Utils.findRequiredView(source, R.id.img_home_blue, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)Utils.findRequiredView(source, R.id.image_choose_btn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }
  
  /**
   * unbind clears only the view fields; the click listeners stay attached to their views.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    ShoppingCartAty target = this.target;
    // The check runs before anything is cleared, so a repeated unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, all seven fields read null, so the activity must not use them after unbinding.
    target.refreshListView = null;
    target.txt_shopcart_price = null;
    target.lLyt_shopcart_empty = null;
    target.lLyt_shopcart_list_bottom = null;
    target.checkAllImg = null;
    target.checkAllTv = null;
    target.payfLyt = null;
  }
}
