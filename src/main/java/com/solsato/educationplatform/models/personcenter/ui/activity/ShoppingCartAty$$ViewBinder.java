package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds ShoppingCartAty's view fields and click handlers by resource id. findRequiredView throws
 * if an id is missing from the activity's layout.
 */
public class ShoppingCartAty$$ViewBinder<T extends ShoppingCartAty>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.refreshListView = ((PullToRefreshListView)finder.castView((View)finder.findRequiredView(source, 2131101183, "field 'refreshListView'"), 2131101183, "field 'refreshListView'"));
    target.txt_shopcart_price = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131101797, "field 'txt_shopcart_price'"), 2131101797, "field 'txt_shopcart_price'"));
    target.lLyt_shopcart_empty = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131100699, "field 'lLyt_shopcart_empty'"), 2131100699, "field 'lLyt_shopcart_empty'"));
    target.lLyt_shopcart_list_bottom = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131100701, "field 'lLyt_shopcart_list_bottom'"), 2131100701, "field 'lLyt_shopcart_list_bottom'"));
    target.checkAllImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131101431, "field 'checkAllImg'"), 2131101431, "field 'checkAllImg'"));
    target.checkAllTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131101432, "field 'checkAllTv'"), 2131101432, "field 'checkAllTv'"));
    target.payfLyt = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, 2131101427, "field 'payfLyt'"), 2131101427, "field 'payfLyt'"));
    ((View)finder.findRequiredView(source, 2131101619, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // Every listener forwards to onClick, which dispatches on the view id. The debouncing base
      // class ignores rapid repeated taps.
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, 2131101799, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, 2131101792, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, 2131101793, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, 2131100702, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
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
  public void unbind(T target)
  {
    target.refreshListView = null;
    target.txt_shopcart_price = null;
    target.lLyt_shopcart_empty = null;
    target.lLyt_shopcart_list_bottom = null;
    target.checkAllImg = null;
    target.checkAllTv = null;
    target.payfLyt = null;
  }
}
