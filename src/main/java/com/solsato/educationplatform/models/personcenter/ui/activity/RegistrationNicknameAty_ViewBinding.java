/*
 * Connects RegistrationNicknameAty to its layout: it looks up each required view under the source
 * view by id, checks its type and stores it in the matching activity field. The back button, the
 * next button, the password eye and the ID help icon each get a debouncing click listener that
 * forwards to the activity's single onClick. Those four views are kept here so unbind can detach
 * their listeners. unbind then clears every activity field and may be called only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class RegistrationNicknameAty_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private RegistrationNicknameAty target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View psdStateView;
    private View idCardHelpView;
    private View btnNextView;
    private View backView;

    @UiThread
    public RegistrationNicknameAty_ViewBinding(RegistrationNicknameAty target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at binding time if the id is missing or the view has the wrong
        // type. The description string names the field in that error.
        target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'mNickNameEt'", EditText.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
        target.mIdCardEt = Utils.findRequiredViewAsType(source, R.id.idCard_et, "field 'mIdCardEt'", EditText.class);
        // This view is both a field and a click target, so it is found as a plain View, kept for
        // unbind, then cast for the field.
        view = Utils.findRequiredView(source, R.id.psd_state, "field 'psdStateImg' and method 'onClick'");
        target.psdStateImg = Utils.castView(view, R.id.psd_state, "field 'psdStateImg'", ImageView.class);
        psdStateView = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.idCard_help, "field 'idCardHelpImg' and method 'onClick'");
        target.idCardHelpImg = Utils.castView(view, R.id.idCard_help, "field 'idCardHelpImg'", ImageView.class);
        idCardHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.idCardExplainTv = Utils.findRequiredViewAsType(source, R.id.idCard_explain, "field 'idCardExplainTv'", TextView.class);
        target.nicknameImg = Utils.findRequiredViewAsType(source, R.id.nickname_img, "field 'nicknameImg'", ImageView.class);
        target.nicknamePwdImg = Utils.findRequiredViewAsType(source, R.id.nicknamePwd_img, "field 'nicknamePwdImg'", ImageView.class);
        target.idcardImg = Utils.findRequiredViewAsType(source, R.id.idcard_img, "field 'idcardImg'", ImageView.class);
        target.nicknameLineTv = Utils.findRequiredViewAsType(source, R.id.nicknameLine_tv, "field 'nicknameLineTv'", TextView.class);
        target.nicknamePwdLineTv = Utils.findRequiredViewAsType(source, R.id.nicknamePwdLine_tv, "field 'nicknamePwdLineTv'", TextView.class);
        target.idcardLineTv = Utils.findRequiredViewAsType(source, R.id.idcardLine_tv, "field 'idcardLineTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back view has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistrationNicknameAty target = this.target;
        // A second call throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNickNameEt = null;
        target.mPwdEt = null;
        target.mIdCardEt = null;
        target.psdStateImg = null;
        target.idCardHelpImg = null;
        target.idCardExplainTv = null;
        target.nicknameImg = null;
        target.nicknamePwdImg = null;
        target.idcardImg = null;
        target.nicknameLineTv = null;
        target.nicknamePwdLineTv = null;
        target.idcardLineTv = null;
        target.btn_next = null;

        // Detaching the listeners stops the views from keeping a reference to the activity through
        // the anonymous click classes.
        psdStateView.setOnClickListener(null);
        psdStateView = null;
        idCardHelpView.setOnClickListener(null);
        idCardHelpView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
