package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ChoiceListenAty$$ViewBinder<T extends com.solsato.educationplatform.models.recommend.ui.activity.ChoiceListenAty> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131101386, "field 'scroll_recommend'");
        target.scroll_recommend = (PullToRefreshScrollView) finder.castView(view, 2131101386, "field 'scroll_recommend'");
        view = finder.findRequiredView(source, 2131101479, "field 'specialListlLyt'");
        target.specialListlLyt = (LinearLayout) finder.castView(view, 2131101479, "field 'specialListlLyt'");
    }

    @Override public void unbind(T target) {
        target.scroll_recommend = null;
        target.specialListlLyt = null;
    }
}
