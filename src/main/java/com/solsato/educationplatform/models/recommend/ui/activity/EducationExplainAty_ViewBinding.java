/*
 * Connects the explanation screen's WebView to its field in EducationExplainAty and later clears
 * that link. The constructor looks up wv_explain in the given view, and unbind sets the field back
 * to null.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class EducationExplainAty_ViewBinding implements Unbinder {
    private EducationExplainAty target;

    @UiThread
    public EducationExplainAty_ViewBinding(final EducationExplainAty target, View source) {
        this.target = target;

        target.explainWebView = (WebView) Utils.findRequiredViewAsType(source, R.id.wv_explain, "field 'explainWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EducationExplainAty target = this.target;
        // A second call to unbind finds target already null and throws, so each binding may be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.explainWebView = null;
    }
}
