/*
 * Renders sign-in day cells for an adapter view and styles each one by whether its signStatus is
 * "1". Signed days get the checked container background, white credit text, a finish badge in
 * place of the date and their own day colour. Other days show their date on a transparent
 * background. Views are found once per inflated cell and kept in a SignViewHolder tag. The list is
 * fixed at construction and may be null, which yields no cells.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditSignItemResponseModel;

import java.util.List;

public class CreditSignAdapter extends BaseAdapter {
    private final Context context;
    private final List<CreditSignItemResponseModel> signs;

    public CreditSignAdapter(Context context,
                             List<CreditSignItemResponseModel> signs) {
        this.context = context;
        this.signs = signs;
    }

    @Override
    public int getCount() {
        if (signs != null) {
            return signs.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignViewHolder viewHolder;
        // A recycled view without a tag gets a fresh inflate, so the cast below only ever sees a
        // SignViewHolder set here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit_sign, parent, false);
            viewHolder = new SignViewHolder();
            viewHolder.integralView = convertView.findViewById(R.id.credit_date_tv);
            viewHolder.container = convertView.findViewById(R.id.credit_sign_llyt);
            viewHolder.dateView = convertView.findViewById(R.id.credit_weekday_tv);
            viewHolder.dayView = convertView.findViewById(R.id.credit_signday_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SignViewHolder) convertView.getTag();
        }
        CreditSignItemResponseModel creditSignItem = signs.get(position);
        viewHolder.integralView.setText(creditSignItem.getIntegralNum());

        // TextUtils.equals accepts null, so a missing status falls through to the unsigned style
        // instead of throwing.
        if (TextUtils.equals(creditSignItem.getSignStatus(), "1")) {
            viewHolder.container.setBackgroundResource(R.drawable.credit_sign_check);

            // Both branches set every styled property, because a recycled cell may still carry the
            // other state's colours and backgrounds.
            viewHolder.integralView.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.dayView.setTextColor(ContextCompat.getColor(context, R.color.credit_sign_finish_day_color));

            // The date text is cleared so that only the finish drawable shows in that view.
            viewHolder.dateView.setText("");
            viewHolder.dateView.setBackgroundResource(R.drawable.credit_sign_finish);
        } else {
            viewHolder.container.setBackgroundResource(R.drawable.credit_sign_normal);

            viewHolder.integralView.setTextColor(ContextCompat.getColor(context, R.color.credit_sign_color));
            viewHolder.dayView.setTextColor(ContextCompat.getColor(context, R.color.credit_sign_day_color));

            viewHolder.dateView.setText(creditSignItem.getDate());
            // Resetting to transparent removes a finish badge left behind by a recycled signed
            // cell.
            viewHolder.dateView.setBackgroundResource(R.color.transparent);
        }

        // The day label is set for both states.
        viewHolder.dayView.setText(creditSignItem.getSignDay());
        return convertView;
    }

    static class SignViewHolder {
        TextView integralView;
        TextView dateView;
        TextView dayView;
        LinearLayout container;
    }

}
