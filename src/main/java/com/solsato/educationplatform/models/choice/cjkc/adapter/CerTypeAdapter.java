/*
 * Lists certificate types as radio buttons in a RecyclerView and reports each check change to the
 * hosting Context, which must implement CerTypeCheckListener. Binding copies the name and check
 * flag from the model at that position. The adapter never writes a user's toggle back into the
 * list, so the listener decides what changes and must refresh the adapter itself.
 */
package com.solsato.educationplatform.models.choice.cjkc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GetUserCerResponseModel;

import java.util.List;

public class CerTypeAdapter extends RecyclerView.Adapter<CerTypeAdapter.ViewHolder> {
    final Context context;
    final CerTypeCheckListener listener;
    final List<GetUserCerResponseModel> cerTypes;
    public interface CerTypeCheckListener {
        void onItemChecked(int  position, boolean isChecked);
    }

    public CerTypeAdapter(Context context, List<GetUserCerResponseModel> cerTypeRespModels) {
        this.context = context;
        this.cerTypes = cerTypeRespModels;
        // The cast throws ClassCastException when the context does not implement
        // CerTypeCheckListener. A null context leaves listener null, which notifyChecked
        // tolerates.
        this.listener = (CerTypeCheckListener) context;
    }

    private void notifyChecked(int position, CompoundButton  compoundButton, boolean isChecked) {
        if (listener != null) {
            listener.onItemChecked(position, isChecked);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.rb_cer_type.setText(cerTypes.get(position).getName());
        // Detaching the listener first stops setChecked on a recycled holder from reporting a
        // change for the row it showed before.
        holder.rb_cer_type.setOnCheckedChangeListener(null);
        holder.rb_cer_type.setChecked(cerTypes.get(position).isCheck());

        // The callback gets the position captured at bind time, not the holder's current adapter
        // position.
        holder.rb_cer_type.setOnCheckedChangeListener((compoundButton, isChecked) ->
                notifyChecked(position, compoundButton, isChecked));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_cer_type, null);
        return new ViewHolder(inflate);
    }


    @Override
    public int getItemCount() {
        return cerTypes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
       @SuppressLint("NonConstantResourceId")
        @BindView(R.id.rb_cer_type)
        RadioButton rb_cer_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
       }
    }
}
