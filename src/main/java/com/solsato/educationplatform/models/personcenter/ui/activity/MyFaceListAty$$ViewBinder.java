package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyFaceListAty$$ViewBinder<T extends MyFaceListAty> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.list_face = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.list_face, "field 'list_face'"), R.id.list_face, "field 'list_face'");
    target.lLyt_shopcart_empty = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'lLyt_shopcart_empty'");
    target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emptyTv, "field 'emptyTv'"), R.id.emptyTv, "field 'emptyTv'");
  }

  /**
   * Clears all three view references so the activity stops holding them.
   */
  @Override public void unbind(T target) {
    target.list_face = null;
    target.lLyt_shopcart_empty = null;
    target.emptyTv = null;
  }
}
