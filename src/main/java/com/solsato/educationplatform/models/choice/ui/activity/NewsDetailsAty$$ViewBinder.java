package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class NewsDetailsAty$$ViewBinder<T extends NewsDetailsAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.refreshListView = finder.castView((View) finder.findRequiredView(source, R.id.refresh_listview, "field 'refreshListView'"), R.id.refresh_listview, "field 'refreshListView'");
        target.reportTv = finder.castView((View) finder.findRequiredView(source, R.id.btn_input, "field 'reportTv'"), R.id.btn_input, "field 'reportTv'");
        target.commentNumTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_num, "field 'commentNumTv'"), R.id.tv_comment_num, "field 'commentNumTv'");
        target.commentIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_comment, "field 'commentIv'"), R.id.iv_comment, "field 'commentIv'");
        target.commentLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_comment, "field 'commentLayout'"), R.id.layout_comment, "field 'commentLayout'");
        target.upLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_up, "field 'upLayout'"), R.id.layout_up, "field 'upLayout'");
        target.upTextView = finder.castView((View) finder.findRequiredView(source, R.id.upTextView, "field 'upTextView'"), R.id.upTextView, "field 'upTextView'");
        target.upImageView = finder.castView((View) finder.findRequiredView(source, R.id.upImageView, "field 'upImageView'"), R.id.upImageView, "field 'upImageView'");
        target.shareIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_history, "field 'shareIv'"), R.id.iv_history, "field 'shareIv'");
        // emptyLayout is declared as a plain View, so it needs no cast.
        target.emptyLayout = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.reloadBtn = finder.castView((View) finder.findRequiredView(source, R.id.reload_btn, "field 'reloadBtn'"), R.id.reload_btn, "field 'reloadBtn'");
        target.bottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
    }

    @Override
    public void unbind(T target) {
        target.refreshListView = null;
        target.reportTv = null;
        target.commentNumTv = null;
        target.commentIv = null;
        target.commentLayout = null;
        target.upLayout = null;
        target.upTextView = null;
        target.upImageView = null;
        target.shareIv = null;
        target.emptyLayout = null;
        target.reloadBtn = null;
        target.bottomLayout = null;
    }
}
