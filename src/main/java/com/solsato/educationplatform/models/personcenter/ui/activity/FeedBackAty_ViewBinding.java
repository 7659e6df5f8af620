/*
 * Connects FeedBackAty to its layout: the constructor looks up each bound field by id in the
 * source view and attaches click listeners to four views, each forwarding to FeedBackAty.onClick.
 * unbind reverses this by clearing the fields and detaching the listeners. It can run only once
 * per binding, and a second call throws IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class FeedBackAty_ViewBinding implements Unbinder {
    private FeedBackAty target;

    /**
     * The click views are kept so unbind can remove their listeners.
     */
    private View viewTitleLeft;
    private View viewSuggestCall;
    private View viewSuggestPopupTitle;
    private View viewSuggestSubmit;

    @UiThread
    public FeedBackAty_ViewBinding(final FeedBackAty target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field when the id is missing or the view has
        // a different type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.feed_back_scrollView, "field 'scrollView'", ScrollView.class);
        target.feedbackEmail = Utils.findRequiredViewAsType(source, R.id.feed_back_email, "field 'feedbackEmail'", EditText.class);
        target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feed_back_content, "field 'feedbackContent'", EditText.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.suggestType_rg, "field 'mRadioGroup'", RadioGroup.class);
        target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.suggestType_rg1, "field 'mRadioGroup1'", RadioGroup.class);
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_feedBackVersion, "field 'txtVersion'", TextView.class);
        target.numTxt = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'numTxt'", TextView.class);
        target.myGridView = Utils.findRequiredViewAsType(source, R.id.feed_back_photo, "field 'myGridView'", GridView.class);
        target.feedBackView = Utils.findRequiredView(source, R.id.view_ctch, "field 'feedBackView'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on submit reaches
        // onClick once.
        view = Utils.findRequiredView(source, R.id.suggest_popup_title, "method 'onClick'");
        viewSuggestPopupTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.suggest_call, "method 'onClick'");
        viewSuggestCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.suggest_submit, "method 'onClick'");
        viewSuggestSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackAty target = this.target;
        // target is cleared before the fields, so any later unbind call hits the exception above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.feedbackEmail = null;
        target.feedbackContent = null;
        target.mRadioGroup = null;
        target.mRadioGroup1 = null;
        target.txtVersion = null;
        target.numTxt = null;
        target.myGridView = null;
        target.feedBackView = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listener classes.
        viewSuggestPopupTitle.setOnClickListener(null);
        viewSuggestPopupTitle = null;
        viewSuggestCall.setOnClickListener(null);
        viewSuggestCall = null;
        viewSuggestSubmit.setOnClickListener(null);
        viewSuggestSubmit = null;
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
    }
}
