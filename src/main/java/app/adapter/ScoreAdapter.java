/*
 * Shows score records in a RecyclerView with an optional checkbox per row. Each checkbox change
 * updates the item's flag and a selection list, and then passes the whole selection to the
 * listener. The sum methods add cert_score, which is held in hundredths, by score_type over all
 * items or over only the selected ones.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.ScoreListResponse;

import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder> {
	List<ScoreListResponse.ListDTO> items = new ArrayList<>();
	/**
	 * Holds references to the same objects as items, and setItems rebuilds it from their checked
	 * flags.
	 */
	private final List<ScoreListResponse.ListDTO> selectedItems = new ArrayList<>();
	/**
	 * When false, the checkboxes are hidden, though the items keep their checked flags.
	 */
	boolean editable = true;
	Context context;

	public ScoreAdapter(Context context) {
		this.context = context;
	}

	@NonNull
	@Override
	public ScoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.cell_score, parent, false);
		return new ScoreViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ScoreViewHolder holder, int position) {
		ScoreListResponse.ListDTO item = items.get(position);
		holder.titleView.setText(item.getName());
		// cert_score is in hundredths, so 150 is shown as 1.5.
		double score = item.getCert_score() / 100.0;
		String getType = "";
		// get_type 1 to 3 each have a label; any other value gives an empty suffix.
		switch (item.getGet_type()) {
			case 1:
				getType="订单购买";
				break;
			case 2:
				getType="会员";
				break;
			case 3:
				getType="活动";
				break;
			default:
				getType="";
		}
		holder.checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
		// score_type 1 gets the first label, and every other value gets the second.
		holder.scoreView.setText(score + "学时 (" + (item.getScore_type() == 1 ? "选修) " : "必修) ") + getType);
		holder.dateView.setText(TimeFormatter.formatDateTime(item.getEnd_time()));
		// 复用的ViewHolder先解除旧监听，避免setChecked触发上一条数据的回调
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(item.isChecked());
		holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(item, buttonView, isChecked));
	}

	private void onItemChecked(ScoreListResponse.ListDTO item, CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			selectedItems.add(item);
		} else {
			// remove goes by ListDTO.equals and drops the first match only.
			selectedItems.remove(item);
		}
		item.setChecked(isChecked);
		if (listener != null) {
			// The listener receives the live selection list, which later checkbox changes keep
			// modifying.
			listener.onSelectionChanged(selectedItems);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		// Rebinds every row so the checkbox visibility follows the new value.
		notifyDataSetChanged();
	}

	/**
	 * The list is copied into items, and null clears it. selectedItems is rebuilt from the checked
	 * items of the new list, so the selected sums only include items that are listed.
	 */
	public void setItems(List<ScoreListResponse.ListDTO> items) {
		this.items.clear();
		selectedItems.clear();
		if (items != null) {
			this.items.addAll(items);
			for (ScoreListResponse.ListDTO item : items) {
				if (item.isChecked()) selectedItems.add(item);
			}
		}
		notifyDataSetChanged();
	}

	public double getTypeOneScore() {
		// Sums in whole hundredths and divides once at the end, so 150 + 75 returns 2.25. Items
		// with a score_type other than 1 or 2 are left out of both type sums.
		int score = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getScore_type() == 1) {
				score += items.get(i).getCert_score();
			}
		}
		return score / 100.0;
	}

	public double getTypeTwoScore() {
		int score = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getScore_type() == 2) {
				score += items.get(i).getCert_score();
			}
		}
		return score / 100.0;
	}

	public double getSelectedTypeOneScore() {
		// Same sum as getTypeOneScore, but over the selection only, so unchecked rows are left
		// out.
		int score = 0;
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).getScore_type() == 1) {
				score += selectedItems.get(i).getCert_score();
			}
		}
		return score / 100.0;
	}

	public double getSelectedTypeTwoScore() {
		int score = 0;
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.get(i).getScore_type() == 2) {
				score += selectedItems.get(i).getCert_score();
			}
		}
		return score / 100.0;
	}

	public static class ScoreViewHolder extends RecyclerView.ViewHolder {
		CheckBox checkBox;
		TextView titleView, scoreView, dateView;

		public ScoreViewHolder(@NonNull View itemView) {
			// Looks up the row views once per holder, so binding does not search the view tree
			// again.
			super(itemView);
			checkBox = itemView.findViewById(R.id.score_item_cb);
			titleView = itemView.findViewById(R.id.score_item_title);
			scoreView = itemView.findViewById(R.id.score_item_score);
			dateView = itemView.findViewById(R.id.score_item_date);
		}
	}

	/**
	 * Stays null until setOnSelectionChangedListener is called. onItemChecked skips the callback
	 * while it is null.
	 */
	OnSelectionChangedListener listener;

	public interface OnSelectionChangedListener {
		void onSelectionChanged(List<ScoreListResponse.ListDTO> selectedItems);
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
		this.listener = listener;
	}
}
