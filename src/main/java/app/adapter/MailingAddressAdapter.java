/*
 * Binds a list of mailing address models to list rows, filling name, mobile, a combined
 * region-and-detail address and a default badge. It chooses the selection and edit icons from a
 * mode string and each model's checked flag. The setters only assign their values, so the owning
 * list must be refreshed for a new list or mode to show. A tap on a row's edit icon goes to the
 * registered AddressClickListener as that row's position.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;

import app.ui.ViewUtils;

import java.util.List;

/**
 * 地址列表适配器
 */
public class MailingAddressAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Mode string read in getView: "1" hides the selection and edit icons, "0" marks only checked
     * rows, and any other value also shows an unchecked mark.
     */
    private String selectMode;
    private List<MailingAddressListRespModel> addresses;
    private AddressClickListener listener;

    public MailingAddressAdapter(Context context, List<MailingAddressListRespModel> addressList, String mode) {
        this.context = context;
        this.addresses = addressList;
        this.selectMode = mode;
    }

    /**
     * 设置选择模式
     */
    public void setSelectMode(String selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * 设置地址列表
     */
    public void setAddresses(List<MailingAddressListRespModel> addresses) {
        this.addresses = addresses;
    }

    /**
     * 地址点击事件回调
     */
    public void setAddressListener(AddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Requires a non-null address list; a null list throws here.
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row when nothing is recycled or the recycled row carries no tag; the
        // child views are then fetched through ViewUtils.getCachedView on every bind.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mailing_address, parent, false);
        }

        // 地址数据
        MailingAddressListRespModel model = addresses.get(position);
        TextView nameView = ViewUtils.getCachedView(convertView, R.id.contact_username);
        TextView defaultView = ViewUtils.getCachedView(convertView, R.id.contact_default);
        TextView contactView = ViewUtils.getCachedView(convertView, R.id.contact_mobile);
        TextView addressView = ViewUtils.getCachedView(convertView, R.id.contact_address);
        ImageView imgSign = ViewUtils.getCachedView(convertView, R.id.address_select_btn);
        ImageView editIcon = ViewUtils.getCachedView(convertView, R.id.edit_btn);
        ImageView editIv = ViewUtils.getCachedView(convertView, R.id.contact_edit);

        nameView.setText(model.getName());
        contactView.setText(model.getMobile());
        String address = model.getAddress(model.getLocation()) + "  " + model.getAdressDetail();
        if (TextUtils.equals(model.isDefaultAddress(), "1")) {
            defaultView.setVisibility(View.VISIBLE);
            // Default addresses get ten leading spaces, so their text starts further right than in
            // non-default rows, which hide the default badge.
            address = "          " + address;
        } else {
            defaultView.setVisibility(View.GONE);
        }

        if (TextUtils.equals(selectMode, "1")) {
            imgSign.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the edit icon's space in the row layout.
            editIcon.setVisibility(View.INVISIBLE);
            // 显示选择图标
            if (TextUtils.equals(model.isChecked(), "1")) {
                imgSign.setVisibility(View.VISIBLE);
                imgSign.setImageResource(R.mipmap.address_checked);
            } else {
                if (TextUtils.equals(selectMode, "0")) {
                    imgSign.setVisibility(View.INVISIBLE);
                } else {
                    imgSign.setVisibility(View.VISIBLE);
                    imgSign.setImageResource(R.mipmap.address_unchecked);
                }
            }
        }

        addressView.setText(address);
        // 编辑
        editIv.setOnClickListener(v -> notifyItemClick(position, v));

        return convertView;
    }

    // 编辑某地址
    private void notifyItemClick(int position, View v) {
        // Requires setAddressListener to have been called before the first edit tap, because the
        // listener is used without a check.
        listener.click(position);
    }

    /**
     * 点击事件回调
     */
    public interface AddressClickListener {
        void click(int position);
    }
}
