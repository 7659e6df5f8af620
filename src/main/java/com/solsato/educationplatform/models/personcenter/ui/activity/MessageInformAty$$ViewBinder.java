package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MessageInformAty$$ViewBinder<T extends MessageInformAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.refreshListView = finder.castView((View) finder.findRequiredView(source, 2131100830, "field 'refreshListView'"), 2131100830, "field 'refreshListView'");
        target.msgEmptyILyt = (View) finder.findRequiredView(source, 2131101888, "field 'msgEmptyILyt'");
    }

    @Override
    public void unbind(T target) {
        target.refreshListView = null;
        target.msgEmptyILyt = null;
    }
}
