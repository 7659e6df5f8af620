/*
 * Fills item_mail_manager rows with title, goods type and mailing state as given. The tracking
 * view is shown only when a mail id exists. Rows reuse convertView but look up children on each
 * bind. setList swaps the list reference without notifying the view.
 */
package com.solsato.educationplatform.core.person.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailManagerItemRespModel;

import java.util.List;

/**
 * Rows of the mailing list (books and materials sent by post): title, goods type, mailing state
 * and, once posted, the tracking number. The list is kept by reference; setList swaps it.
 */
public class MailAdapter extends BaseAdapter {
    private final Context context;
    private List<MailManagerItemRespModel> mails;

    public MailAdapter(Context context, List<MailManagerItemRespModel> mails) {
        this.context = context;
        this.mails = mails;
    }

    /**
     * The caller must call notifyDataSetChanged after swapping.
     */
    public void setList(List<MailManagerItemRespModel> mails) {
        this.mails = mails;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mails == null ? 0 : mails.size();
    }

    @Override
    public Object getItem(int position) {
        return mails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a new row; every field below is rebound on recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mail_manager, parent, false);
        }
        MailManagerItemRespModel mail = mails.get(position);
        ((TextView) convertView.findViewById(R.id.mail_title)).setText(mail.getTitle());
        ((TextView) convertView.findViewById(R.id.mail_goods_type)).setText(mail.getGoodsType());
        ((TextView) convertView.findViewById(R.id.mail_state)).setText(mail.getMailState());
        TextView mailIdText = convertView.findViewById(R.id.mail_id);
        // A null or empty id hides the field. Both branches set visibility because a recycled row
        // may have been hidden. For example, id "123" is shown after a fixed prefix.
        if (TextUtils.isEmpty(mail.getMailId())) {
            mailIdText.setVisibility(View.GONE);
        } else {
            mailIdText.setVisibility(View.VISIBLE);
            mailIdText.setText("运单号：" + mail.getMailId());
        }
        return convertView;
    }
}
