/*
 * Shows a list of search-result titles in a RecyclerView, one text row per entry, and passes the
 * tapped entry to the listener given at construction. The constructor keeps the caller's list
 * reference, so whatever that list holds when rows are counted and bound is what appears.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.SearchTitleResponse;

import java.util.List;

public class SearchTitleAdapter extends RecyclerView.Adapter<SearchTitleAdapter.SearchTitleViewHolder> {

    /**
     * Row count and row text both read this list directly; the entry at index n supplies the text
     * of row n through getTitle.
     */
    final List<SearchTitleResponse.ListDTO> titles;
    final Context context;
    final OnTitleClickListener listener;

    public SearchTitleAdapter(List<SearchTitleResponse.ListDTO> titles, Context context, OnTitleClickListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_recycle_title, null);
        return new SearchTitleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchTitleViewHolder holder, int position) {
        holder.titleView.setText(titles.get(position).getTitle());
        // The click handler captures the position bound here and fetches the entry again from the
        // list when the tap happens.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // With a null listener, taps do nothing instead of throwing.
        if (null != listener) {
            listener.onTitleClick(titles.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static class SearchTitleViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        public SearchTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // tv_title is looked up once per holder and reused on every rebind.
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnTitleClickListener {
        void onTitleClick(SearchTitleResponse.ListDTO title);
    }

}
