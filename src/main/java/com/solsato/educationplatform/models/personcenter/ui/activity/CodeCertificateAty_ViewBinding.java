/*
 * Binds CodeCertificateAty's nine view fields (code images, profile texts, a certificate grid and
 * an empty-state view) by id under source, and attaches no click listeners. The constructor
 * assigns each field from a required lookup. unbind later releases the activity and nulls those
 * same nine fields, so a binding can be unbound only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CodeCertificateAty_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind, which uses that null to reject a second
     * call.
     */
    private CodeCertificateAty target;

    @UiThread
    public CodeCertificateAty_ViewBinding(final CodeCertificateAty target, View source) {
        this.target = target;

        // Reused for each lookup, so it holds only the most recently found view.
        View view;
        // findRequiredView fails with the given description when the id is missing, so every id
        // here must exist in the activity's content.
        view = Utils.findRequiredView(source, R.id.bar_code_img, "field 'barCodeImg'");
        target.barCodeImg = Utils.castView(view, R.id.bar_code_img, "field 'barCodeImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.qr_code_img, "field 'qrCodeImg'");
        target.qrCodeImg = Utils.castView(view, R.id.qr_code_img, "field 'qrCodeImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imgLayout, "field 'imgLayout'");
        target.imgLayout = Utils.castView(view, R.id.imgLayout, "field 'imgLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        // No cast here, because the field is declared as a plain View.
        target.emptyLayout = view;
        view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.real_name_tv, "field 'realNameTv'");
        target.realNameTv = Utils.castView(view, R.id.real_name_tv, "field 'realNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'");
        target.nickNameTv = Utils.castView(view, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.register_num_tv, "field 'registerNumTv'");
        target.registerNumTv = Utils.castView(view, R.id.register_num_tv, "field 'registerNumTv'", TextView.class);
        // The grid is cast to GridView, so a layout that uses another view type under this id
        // fails the cast and stops binding.
        view = Utils.findRequiredView(source, R.id.certificate_info_gv, "field 'certificateInfogv'");
        target.certificateInfogv = Utils.castView(view, R.id.certificate_info_gv, "field 'certificateInfogv'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeCertificateAty target = this.target;
        // Calling unbind twice throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the binding no longer references the activity once unbind
        // returns.
        this.target = null;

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
        // The last of the nine fields; a field added to the constructor needs a matching line
        // here.
        target.certificateInfogv = null;
    }
}
