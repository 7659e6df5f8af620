package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class EducationExplainAty$$ViewBinder<T extends EducationExplainAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.explainWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_explain, "field 'explainWebView'"), R.id.wv_explain, "field 'explainWebView'");
    }

    @Override
    public void unbind(T target) {
        target.explainWebView = null;
    }
}
