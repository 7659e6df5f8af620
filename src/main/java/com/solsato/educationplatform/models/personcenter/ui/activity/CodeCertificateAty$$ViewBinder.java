package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class CodeCertificateAty$$ViewBinder<T extends CodeCertificateAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing, so every id
        // here must exist in the activity's content.
        view = finder.findRequiredView(source, R.id.bar_code_img, "field 'barCodeImg'");
        target.barCodeImg = finder.castView(view, R.id.bar_code_img, "field 'barCodeImg'");
        view = finder.findRequiredView(source, R.id.qr_code_img, "field 'qrCodeImg'");
        target.qrCodeImg = finder.castView(view, R.id.qr_code_img, "field 'qrCodeImg'");
        view = finder.findRequiredView(source, R.id.imgLayout, "field 'imgLayout'");
        target.imgLayout = finder.castView(view, R.id.imgLayout, "field 'imgLayout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        // No cast here, because the field is declared as a plain View.
        target.emptyLayout = view;
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.real_name_tv, "field 'realNameTv'");
        target.realNameTv = finder.castView(view, R.id.real_name_tv, "field 'realNameTv'");
        view = finder.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'");
        target.nickNameTv = finder.castView(view, R.id.nick_name_tv, "field 'nickNameTv'");
        view = finder.findRequiredView(source, R.id.register_num_tv, "field 'registerNumTv'");
        target.registerNumTv = finder.castView(view, R.id.register_num_tv, "field 'registerNumTv'");
        view = finder.findRequiredView(source, R.id.certificate_info_gv, "field 'certificateInfogv'");
        target.certificateInfogv = finder.castView(view, R.id.certificate_info_gv, "field 'certificateInfogv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected once the activity is torn down. Any
        // later use of these fields sees null.
        target.barCodeImg = null;
        target.qrCodeImg = null;
        target.imgLayout = null;
        target.emptyLayout = null;
        target.headImg = null;
        target.realNameTv = null;
        target.nickNameTv = null;
        target.registerNumTv = null;
        target.certificateInfogv = null;
    }
}
