/*
 * Shows a course status notice whose two tip texts depend on a specialty flag, plus a
 * customer-service link, and can open the certificate detail screen. onCreate reads several
 * extras, including a SerializableRecord, and registers three receivers that onDestroy
 * unregisters. A pay-success broadcast closes the screen, and a close broadcast shows a toast. A
 * complete-info broadcast with index 3 either opens the mailing address screen or finishes with a
 * result code taken from the record's type.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.personcenter.ui.activity.MailingBaseAddressAty;

import app.course2.ToastUtils;

import app.images.NavigationUtils;

import mode.UserType;

public class CertificateStateAty extends BaseActivity {
    @BindView(R.id.tip1_tv)
    @SuppressLint("NonConstantResourceId")
    TextView tip1Tv;
    @BindView(R.id.tip2_tv)
    @SuppressLint("NonConstantResourceId")
    TextView tip2Tv;
    @BindView(R.id.call_tv)
    @SuppressLint("NonConstantResourceId")
    TextView callTv;
    /**
     * Passed on to the detail screen and the address screen.
     */
    public String itemId;
    /**
     * Copied from the launching intent. Only the value "1" makes a complete-info broadcast open
     * the address screen.
     */
    private String needMailFlag;
    private String mailAddress;
    /**
     * Must be present in the launching intent. onCreate reads its url for the title, and
     * finishWithResult reads its type.
     */
    private SerializableRecord certificateInfo;
    private final BroadcastReceiver paySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen whenever the pay-success action arrives.
            finish();
        }
    };
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.showToast(CertificateStateAty.this, "订单已取消，可重新下单续期", 1);
        }
    };

    private final BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, so only an explicit index of 3 acts; other indexes
            // are ignored.
            int tag = intent.getIntExtra("complete_info_index", 0);
            if (3 == tag) {
                if (TextUtils.equals(needMailFlag, "1")) {
                    Intent addressIntent = new Intent(CertificateStateAty.this, MailingBaseAddressAty.class);
                    addressIntent.putExtra(getString(R.string.pay_key_mail_address), mailAddress);
                    addressIntent.putExtra(getString(R.string.profession_key_item_id), itemId);
                    // Launched with request code 12. The outcome comes back through
                    // onActivityResult below.
                    startActivityForResult(addressIntent, 12);
                } else {
                    finishWithResult();
                }
            }
        }
    };

    private void finishWithResult() {
        // Type "0" gives result 14, "1" gives 15, and anything else, null included, gives 13. The
        // screen then closes so the caller receives that code.
        if (TextUtils.equals(certificateInfo.getType(), "0")) {
            setResult(14);
        } else if (TextUtils.equals(certificateInfo.getType(), "1")) {
            setResult(15);
        } else {
            setResult(13);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 finishes the screen; any other outcome leaves it open.
        if (resultCode == 12) {
            finishWithResult();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.call_tv, R.id.detail_button})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_tv:
                NavigationUtils.openCustomerService(this);
                break;
            case R.id.detail_button:
                // Passes the same item id that CertificateDetailsAty reads to request its
                // certificate.
                Intent intent = new Intent(this, CertificateDetailsAty.class);
                intent.putExtra(getString(R.string.profession_key_item_id), itemId);
                startActivity(intent);
                break;
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String validState = getIntent().getStringExtra(getString(R.string.indent_key_out_sale));
        itemId = getIntent().getStringExtra(getString(R.string.profession_key_item_id));
        needMailFlag = getIntent().getStringExtra(getString(R.string.certificate_key_is_mail_flag));
        mailAddress = getIntent().getStringExtra(getString(R.string.pay_key_mail_address));
        String isSpecialty = getIntent().getStringExtra(getString(R.string.progress_key_is_zhuanye));
        certificateInfo = (SerializableRecord) getIntent().getSerializableExtra(getString(R.string.common_direct_key));
        // The title text comes from the record's url field.
        titleView.setText(certificateInfo.getUrl());

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        // RECEIVER_NOT_EXPORTED keeps these receivers from getting broadcasts sent by other apps.
        // Each registration is paired with an unregister in onDestroy.
        registerReceiver(paySuccessReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(cancelReceiver, new IntentFilter("action_close_self"), Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(completeInfoReceiver, new IntentFilter("action_complete_info"), Context.RECEIVER_NOT_EXPORTED);

        // Only validState "2" shows the certificate icon on the inherited cartButton; otherwise
        // the button is left as the base class set it.
        if (TextUtils.equals(validState, "2")) {
            cartButton.setVisibility(View.VISIBLE);
            cartButton.setImageResource(R.drawable.certificate_img);
        }
        // isSpecialty "0" picks the first pair of tips. Any other value, null included, picks the
        // second pair.
        if (TextUtils.equals(isSpecialty, "0")) {
            tip1Tv.setText("很遗憾，当前课程已失效。");
            tip2Tv.setText("很遗憾，当前课程已失效，如您需要继续学习，请在电脑浏览器内访问示例学习网(www.learning.example)，进行课程续期");
        } else {
            tip1Tv.setText("很遗憾，当前课程已失效，无法进行续期");
            tip2Tv.setText("如您需要继续学习，请咨询客服");
        }
        // Html.fromHtml renders part of the text underlined and coloured, but the click target is
        // the whole callTv view.
        callTv.setText(Html.fromHtml("如有疑问，请<u><font color=\"#2c68FF\">联系客服</font></u>"));
    }

    @Override
    protected void onDestroy() {
        // All three receivers are unregistered before the activity is destroyed, so none of them
        // keeps a reference to it afterwards.
        unregisterReceiver(paySuccessReceiver);
        unregisterReceiver(cancelReceiver);
        unregisterReceiver(completeInfoReceiver);
        super.onDestroy();
    }

    @Override
    protected void refreshData(boolean isUserAction) {finish();}

    @Override
    protected int getLayoutId() {
        return R.layout.certificate_state_aty;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }
}
