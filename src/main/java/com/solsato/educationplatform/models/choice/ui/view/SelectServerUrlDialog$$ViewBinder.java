package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class SelectServerUrlDialog$$ViewBinder<T extends SelectServerUrlDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if radio_group is missing from the layout. The string names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    }

    @Override
    public void unbind(T target) {
        // Clears the field so the view is no longer held.
        target.mRadioGroup = null;
    }
}
