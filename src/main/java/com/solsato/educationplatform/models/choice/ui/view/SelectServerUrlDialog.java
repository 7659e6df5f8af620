/*
 * Lets the user pick which server host the app talks to, from radio buttons inflated from a
 * layout. The constructor inflates and binds the view at once, onCreate attaches the listeners,
 * and show() checks the release button when nothing is checked. Each choice saves a host index
 * through SettingsStore under one key, overwrites the shared MainApplication.baseUrl and closes
 * the dialog.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import app.codec.SettingsStore;
import com.solsato.educationplatform.bases.MainApplication;

/**
 * 选择当前host地址，并保存所选地址的序号
 */
public class SelectServerUrlDialog extends AlertDialog implements RadioGroup.OnCheckedChangeListener {
    private Context context;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    private View contentView;

    public SelectServerUrlDialog(Context context) {
        super(context);
        this.context = context;
        // The view is inflated here, not in onCreate, because show() reads mRadioGroup before
        // super.show() first creates the dialog; deferring it would leave the field null there.
        contentView = inflateContentView();
    }

    private View inflateContentView() {
        View view = View.inflate(getContext(), R.layout.change_url_dialog, null);
        // Fills the @BindView field mRadioGroup from the inflated view, so it must run before any
        // use of that field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // An id that matches no case changes nothing, but the dialog is still dismissed below.
        switch (i) {
            case R.id.rb_release:
                SettingsStore.saveString(context, "serverurl_index", "0");
                MainApplication.baseUrl = "https://mobile.edu-host.example";
                break;
            case R.id.rb_beta:
                SettingsStore.saveString(context, "serverurl_index", "1");
                MainApplication.baseUrl = "http://mobile.edu-host-test.example:8888/dptweb";
                // Only the beta host also changes the request timeouts, to 15000 and 15000.
                MainApplication.setTimeouts(new int[]{15000,15000});
                break;
            case R.id.preonline:
                SettingsStore.saveString(context, "serverurl_index", "2");
                MainApplication.baseUrl ="https://preonline.edu-host.example";
                break;
            case R.id.preonline2:
                SettingsStore.saveString(context, "serverurl_index", "5");
                MainApplication.baseUrl = "http://preonline2.edu-host.example";
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        mRadioGroup.setOnCheckedChangeListener(this);
        // A radio button that is already checked fires no checked-change event, and show()
        // pre-checks this one, so a tap on it is routed through onCheckedChanged to still save the
        // release choice and close the dialog.
        View releaseButton = mRadioGroup.findViewById(R.id.rb_release);
        if (releaseButton != null) {
            releaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckedChanged(mRadioGroup, R.id.rb_release);
                }
            });
        }
    }

    @Override
    public void show() {
        // Only when nothing is checked (-1), so a choice made earlier stays marked on later shows.
        if (mRadioGroup.getCheckedRadioButtonId() == -1) {//选择按钮为空
            RadioButton radioButton = (RadioButton) mRadioGroup.findViewById(R.id.rb_release);
            if (radioButton != null) {
                radioButton.setChecked(true);
            }
        }
        super.show();
    }
}
