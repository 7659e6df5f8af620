/*
 * Shows the mailing details of one shipped invoice. The recipient, address, carrier and tracking
 * number come from the ListDTO passed as the Intent extra data, while the tracking records are
 * fetched by invoice id and handed to ShipInfoAdapter for the list. The copy button puts the
 * tracking number on the clipboard.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.ShipInfoResponse;
import com.solsato.educationplatform.net.resp.ShipListResponse;

import app.invoice.ShipInfoAdapter;

import mode.UserType;

import app.course2.ToastUtils;

/**
 * 邮寄管理
 */
public class ShipDetailActivity extends BaseActivity {

    @BindView(R.id.tv_receive_name)
    TextView tv_receive_name;
    @BindView(R.id.tv_receive_address)
    TextView tv_receive_address;
    @BindView(R.id.tv_ship_name)
    TextView tv_ship_name;
    @BindView(R.id.tv_ship_num)
    TextView tv_ship_num;
    @BindView(R.id.bt_copy)
    Button bt_copy;
    @BindView(R.id.rv_ship_record)
    RecyclerView rv_ship_record;


    /**
     * The item received through the Intent, kept so onCopyClick can read its tracking number
     * later.
     */
    ShipListResponse.ListDTO shipItem;

    /**
     * Created in onCreate before the request starts, so it exists when the success callback passes
     * it the records.
     */
    ShipInfoAdapter shipInfoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activit_invoice_ship_detail;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleView.setText("邮寄管理");

        // getSerializableExtra returns null when the extra is missing; a toast is then shown and
        // setup stops, leaving the views unfilled, the list without an adapter and the copy button
        // without a listener.
        shipItem = (ShipListResponse.ListDTO) getIntent().getSerializableExtra("data");
        if (shipItem == null) {
            ToastUtils.showToast(this, "数据错误，请重试", Toast.LENGTH_SHORT);
            return;
        }

        ShipListResponse.ListDTO.AddressInfoDTO addressInfo = shipItem.getAddress_info();
        if (addressInfo != null) {
            tv_receive_name.setText("收件人：" + addressInfo.getReceive_name());
            // The parts are joined with single spaces, so province, city, area and street A, B, C
            // and D give A B C D.
            tv_receive_address.setText(addressInfo.getProvince_name() + " "
                    + addressInfo.getCity_name() + " "
                    + addressInfo.getArea_name() + " "
                    + addressInfo.getAddress());

        }

        tv_ship_name.setText(shipItem.getShip_name());
        tv_ship_num.setText("运单号：" + shipItem.getShip_sn());

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_ship_record.setLayoutManager(recyclerViewLayoutManager);

        shipInfoAdapter = new ShipInfoAdapter(this);
        rv_ship_record.setAdapter(shipInfoAdapter);

        // Records are requested by the item's invoice id, not by its tracking number.
        loadShipInfo(shipItem.getInvoice_id());

        bt_copy.setOnClickListener(this::onCopyClick);

    }

    private void onCopyClick(View view) {
        copyToClipboard(shipItem.getShip_sn());
    }


    private void loadShipInfo(int invoiceId) {
        BaseNetRepository.getInstance().getShipInfo(this, invoiceId, new BaseCallBack<ShipInfoResponse>() {
            @Override
            public void success(ShipInfoResponse response, boolean isCache) {
                shipInfoAdapter.setItems(response.getShipInfo());

            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Creates plain-text clip data with the label Label. Any exception, including a null clipboard
     * service, is caught, and then no toast is shown.
     */
    private void copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showToast(this, "已成功复制到剪贴板", Toast.LENGTH_LONG);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    protected void refreshData(boolean refresh) {

    }
}
