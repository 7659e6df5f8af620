package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class TopInformationAty$$ViewBinder<T extends TopInformationAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lLyt_shopcart_empty = (View) finder.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
        target.scroll_recommend = finder.castView((View) finder.findRequiredView(source, R.id.scroll_recommend, "field 'scroll_recommend'"), R.id.scroll_recommend, "field 'scroll_recommend'");
        target.headerrlyt = finder.castView((View) finder.findRequiredView(source, R.id.headerrlyt, "field 'headerrlyt'"), R.id.headerrlyt, "field 'headerrlyt'");
        target.backImgBtn = finder.castView((View) finder.findRequiredView(source, R.id.backImgBtn, "field 'backImgBtn'"), R.id.backImgBtn, "field 'backImgBtn'");
        target.moreImgbtn = finder.castView((View) finder.findRequiredView(source, R.id.moreImgbtn, "field 'moreImgbtn'"), R.id.moreImgbtn, "field 'moreImgbtn'");
        target.headerTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.headerTitleTv, "field 'headerTitleTv'"), R.id.headerTitleTv, "field 'headerTitleTv'");
        target.topAllrRlyt = (View) finder.findRequiredView(source, R.id.topAllrRlyt, "field 'topAllrRlyt'");
        target.topImg = finder.castView((View) finder.findRequiredView(source, R.id.topImg, "field 'topImg'"), R.id.topImg, "field 'topImg'");
    }

    @Override
    public void unbind(T target) {
        target.lLyt_shopcart_empty = null;
        target.scroll_recommend = null;
        target.headerrlyt = null;
        target.backImgBtn = null;
        target.moreImgbtn = null;
        target.headerTitleTv = null;
        target.topAllrRlyt = null;
        target.topImg = null;
    }
}
