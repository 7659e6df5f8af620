/*
 * Sorts a flat list of play-history items into up to four date buckets by days since each item's
 * play date, and feeds them to an expandable list with one group row per bucket and one child row
 * per item. setHistoryItems and mergePage change historyItems and then call regroupByDate, which
 * rebuilds groups and groupKeys. Every position lookup goes through groupKeys, so group order is
 * the order in which buckets first receive an item. Check flags live on the model objects. The
 * toggle methods call recountChecked to refresh the selected counts and the delete-request list.
 * The last group's displayed and selected counts use lastGroupNum instead of its loaded list size.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ShopCartDeleteGoodReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PlayHistoryRespModel;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.codec.AppHelper;
import app.course2.TimeUtils;
import app.images.NavigationUtils;
import app.ui.ViewUtils;

public class PlayHistoryAdapter extends BaseExpandableListAdapter {
	private final Context context;
	/**
	 * The flat source list in page order. Everything the list view shows is derived from it by
	 * regroupByDate.
	 */
	private List<PlayHistoryItemRespModel> historyItems;
	/**
	 * Maps bucket key "1".."4" to its group model. Being a HashMap, its iteration order in
	 * recountChecked and collectCheckedGroups need not match the display order.
	 */
	private final HashMap<String, PlayHistoryRespModel> groups;
	/**
	 * A key is appended the first time an item lands in its bucket, so group position n is
	 * groupKeys.get(n).
	 */
	private final List<String> groupKeys;
	/**
	 * Rebuilt by recountChecked with one delete request per checked child, across all groups.
	 */
	private final List<ShopCartDeleteGoodReqModel> checkedGoods;
	private final List<ShopCartDeleteGoodReqModel> deleteGoods;
	private int checkedTotal = 0;
	private int checkedInLastGroup = 0;
	/**
	 * Parsed with Integer.parseInt in recountChecked, so it must hold a numeric string.
	 */
	private String lastGroupNum = "0";
	/**
	 * Shows or hides the checkboxes in both row types, and takes effect on the next bind of each
	 * row.
	 */
	public boolean editMode = false;

	public PlayHistoryAdapter(Context context) {
		this.context = context;
		this.historyItems = new ArrayList<>();
		this.groups = new HashMap<>();
		this.groupKeys = new ArrayList<>();
		this.checkedGoods = new ArrayList<>();
		this.deleteGoods=new ArrayList<>();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
		View v = view;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.cell_shop_cart_group, viewGroup, false);
		}
		String key = getGroupKey(groupPosition);
		// Assumes groupPosition is in range, so the key maps to an existing group.
		PlayHistoryRespModel group = groups.get(key);
		CheckBox checkBox = ViewUtils.getCachedView(v, R.id.gcb_check);
		if (editMode) {
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(group.isChecked());
		} else checkBox.setVisibility(View.GONE);
		TextView tvDesc = ViewUtils.getCachedView(v, R.id.gtv_desc);
		assert key != null;
		String title = "", itemCount;
		// A key outside "1".."4" leaves the title empty.
		switch (key) {
			case "1":
				title = context.getString(R.string.module_personcenter_history_title_today);
				break;
			case "2":
				title = context.getString(R.string.module_personcenter_history_title_yesterday);
				break;
			case "3":
				title = context.getString(R.string.module_personcenter_history_title_march_days);
				break;
			case "4":
				title = context.getString(R.string.module_personcenter_history_title_months);
				break;
		}
		String baseItemCount = group.getList().size() + "";
		// Example: with groupKeys ["1","4"], lastGroupNum "25" and 10 loaded items in group "4",
		// the second row reports 25, not 10.
		if (groupPosition == groupKeys.size() - 1)
			itemCount = lastGroupNum;
		else itemCount = baseItemCount;

		tvDesc.setText(title + "学习了" + itemCount + "门课程");
		return v;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The guard avoids calling groupKeys.get on an empty list. A null child list counts as
		// zero.
		if (groupKeys.isEmpty()) return 0;
		PlayHistoryRespModel group = groups.get(getGroupKey(groupPosition));
		assert group != null;
		List<PlayHistoryItemRespModel> list = group.getList();
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupKeys.isEmpty() ? null : groups.get(getGroupKey(groupPosition));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (groupKeys.isEmpty()) return null;
		PlayHistoryRespModel group = groups.get(getGroupKey(groupPosition));
		assert group != null;
		return group.getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every id is 0 and hasStableIds is false, so rows are not tracked by id across
		// regrouping.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
		View v = view;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.cell_play_history_history, viewGroup, false);
		}
		PlayHistoryRespModel group = groups.get(getGroupKey(groupPosition));
		assert group != null;
		PlayHistoryItemRespModel child = group.getList().get(childPosition);
		ImageView ivImage = ViewUtils.getCachedView(v, R.id.history_iv_image);
		// Loads the remote URL. If that fails, it loads the local path that NavigationUtils
		// derives from the same URL, with the same rounded-crop options.
		Glide.with(context).load(child.getImgUrl()).apply(HomePageAty.optionsCropRounded6)
				.error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, child.getImgUrl()))
						.apply(HomePageAty.optionsCropRounded6))
				.into(ivImage);
		ImageView ivIsRequire = ViewUtils.getCachedView(v, R.id.ichv_is_require);
		// INVISIBLE rather than GONE keeps the marker's space, so titles stay aligned whether or
		// not an item is required.
		ivIsRequire.setVisibility(TextUtils.equals(child.isRequired(), "1") ? View.VISIBLE : View.INVISIBLE);
		CheckBox checkBox = ViewUtils.getCachedView(v, R.id.cb_check);
		if (editMode) {
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(child.isChecked());
		} else checkBox.setVisibility(View.GONE);

		TextView tvTitle = ViewUtils.getCachedView(v, R.id.itv_title);
		TextView tvCourseType = ViewUtils.getCachedView(v, R.id.itv_course_type);
		TextView tvType = ViewUtils.getCachedView(v, R.id.itv_type);
		TextView tvEndTime = ViewUtils.getCachedView(v, R.id.itv_end_time);
		tvTitle.setText(child.getTitle());
		if (TextUtils.equals(child.getMediaType(), "2")) {
			tvType.setText(context.getString(R.string.module_personcenter_text_video));
			tvType.setTextColor(ContextCompat.getColor(context, R.color.learningTextNoPrefix));
			tvType.setBackgroundResource(R.drawable.bg_module_learning_course_live_type);
		} else if (TextUtils.equals(child.getMediaType(), "1")) {
			tvType.setText(context.getString(R.string.module_personcenter_text_live));
			tvType.setTextColor(ContextCompat.getColor(context, R.color.learningTextAliveHasPrefix));
			tvType.setBackgroundResource(R.drawable.bg_module_learning_course_class_type);
		}
		//根据播放进度设置状态文字，100为已看完
		String playProgress = child.getPlayProgress();
		if (!TimeUtils.isEmpty(playProgress)) {
			// Only the exact string "100" counts as finished. For example, "99" is shown as a 99%
			// progress label.
			if (playProgress.equals("100")) {
				tvCourseType.setText("已看完");
			} else {
				tvCourseType.setText("已播到" + playProgress + "%");
			}
		}
		tvEndTime.setText(child.getPlayDate());
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setHistoryItems(List<PlayHistoryItemRespModel> historyItems) {
		// Keeps the caller's list itself, so mergePage, clearData and getHistoryItems work on that
		// same list.
		this.historyItems = historyItems;
		regroupByDate();
	}

	public void regroupByDate() {
		// Clearing first makes each call a full rebuild rather than an append.
		groups.clear();
		groupKeys.clear();
		if (historyItems == null || historyItems.isEmpty()) return;
		for (PlayHistoryItemRespModel item : historyItems) {
			try {
				// Day 0 goes to "1", day 1 to "2", days 2 to 7 to "3" and more than 7 to "4". A
				// negative result matches no branch, so that item is left out of every group.
				if (AppHelper.daysSince(item.getPlayDate()) == 0) {
					addToGroup("1", item);
				} else if (AppHelper.daysSince(item.getPlayDate()) == 1) {
					addToGroup("2", item);
				} else if (AppHelper.daysSince(item.getPlayDate()) <= 7 && AppHelper.daysSince(item.getPlayDate()) > 1) {
					addToGroup("3", item);
				} else if (AppHelper.daysSince(item.getPlayDate()) > 7) {
					addToGroup("4", item);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public void addToGroup(String key, PlayHistoryItemRespModel item) {
		if (groups.containsKey(key)) {
			PlayHistoryRespModel group = groups.get(key);
			assert group != null;
			group.getList().add(item);
		} else {
			PlayHistoryRespModel newGroup = new PlayHistoryRespModel();
			List<PlayHistoryItemRespModel> groupList = new ArrayList<>();
			groupList.add(item);
			newGroup.setList(groupList);
			newGroup.setGroupType(key);
			// Copies lastGroupNum at creation time; a later setLastGroupNum does not update groups
			// that already exist.
			newGroup.setLastGroupNum(lastGroupNum);
			groups.put(key, newGroup);
			groupKeys.add(key);
		}
	}

	public void mergePage(List<PlayHistoryItemRespModel> pageItems) {
		if (pageItems.size() > 0) {
			// Pages are taken to hold 10 items, and the page number comes from the first item of
			// the page.
			int pageNum = Integer.parseInt(pageItems.get(0).getPageNum());
			if (getHistoryCount() < pageNum * 10) {
				// Example: with 20 items held, page 3 arrives with 10; 20 < 30 and 20 % 10 == 0,
				// so the page is appended.
				if (getHistoryCount() % 10 == 0) {
					historyItems.addAll(pageItems);
				} else {
					int itemNum = 0;
					// Example: with 25 items held, page 3 arrives with 8. Indices 20 to 24 are
					// overwritten and 25 to 27 are appended, which leaves 28.
					for (int i = (pageNum - 1) * 10; i < pageItems.size() + (pageNum - 1) * 10; i++) {
						if (i > historyItems.size() - 1) {
							historyItems.add(pageItems.get(itemNum++));
						} else {
							historyItems.set(i, pageItems.get(itemNum++));
						}
					}
				}

			} else {
				int itemNum = 0;
				//将history中数据替换为page最新数据
				for (int i = (pageNum - 1) * 10; i < pageItems.size() + (pageNum - 1) * 10; i++) {
					historyItems.set(i, pageItems.get(itemNum++));
				}
			}
		}
		// Runs even when the page is empty, so the groups always match historyItems.
		regroupByDate();
	}

	public int getHistoryCount() {
		return historyItems == null ? 0 : historyItems.size();
	}

	public List<String> getGroupKeys() {
		return groupKeys;
	}

	public String getGroupKey(int position) {
		// Returns null when there are no groups. A position past the end throws from List.get.
		return !groupKeys.isEmpty() ? groupKeys.get(position) : null;
	}


	public void clearData() {
		// Also empties the list passed to setHistoryItems. checkedGoods and the counters keep
		// their values until recountChecked runs again.
		historyItems.clear();
		groupKeys.clear();
		groups.clear();
	}


	public void toggleGroupChecked(int position) {
		if (groupKeys.isEmpty()) return;
		PlayHistoryRespModel group = groups.get(getGroupKey(position));
		boolean checked = group.isChecked();
		// Every child is set to the group's new state, so a group with mixed children becomes
		// uniform.
		group.setChecked(!checked);
		assert group != null;
		List<PlayHistoryItemRespModel> list = group.getList();
		assert list != null;
		for (PlayHistoryItemRespModel childItem : list) {
			childItem.setChecked(!checked);
		}
		recountChecked();
	}

	/**
	 * 切换子项选中状态，取消选中子项时同时取消所在分组的全选
	 */
	public void toggleChildChecked(int parent, int child) {
		if (groupKeys.isEmpty()) return;
		// Unchecking a child clears its group's flag. Checking the last unchecked child does not
		// set the group flag.
		boolean checked = Objects.requireNonNull(groups.get(getGroupKey(parent))).getList().get(child).isChecked();
		if (checked) {
			Objects.requireNonNull(groups.get(getGroupKey(parent))).setChecked(false);
		}
		Objects.requireNonNull(groups.get(getGroupKey(parent))).getList().get(child).setChecked(!checked);
		recountChecked();
	}

	public void uncheckAll() {
		// Group lists hold the same item objects as historyItems, so the loops below reset those
		// same items again. This method does not recount, so the totals stay stale until
		// recountChecked runs.
		for (PlayHistoryItemRespModel item : historyItems) {
			item.setChecked(false);
		}
		for (Map.Entry<String, PlayHistoryRespModel> entry : groups.entrySet()) {
			PlayHistoryRespModel group = entry.getValue();
			group.setChecked(false);
			assert group != null;
			List<PlayHistoryItemRespModel> list = group.getList();
			assert list != null;
			for (PlayHistoryItemRespModel item : list) {
				item.setChecked(false);
			}
		}
	}

	public void recountChecked() {
		checkedGoods.clear();
		checkedTotal = 0;
		checkedInLastGroup = 0;
		for (Map.Entry<String, PlayHistoryRespModel> entry : groups.entrySet()) {
			PlayHistoryRespModel group = entry.getValue();
			List<PlayHistoryItemRespModel> list = group.getList();
			assert list != null;
			for (PlayHistoryItemRespModel item : list) {
				if (item.isChecked()) {
					// Counts checked, loaded items in the last displayed group, which is not
					// necessarily the last map entry iterated.
					if (entry.getKey().equals(groupKeys.get(groupKeys.size() - 1))) {
						checkedInLastGroup++;
					}
					ShopCartDeleteGoodReqModel deleteGood = new ShopCartDeleteGoodReqModel();
					deleteGood.setItemId(item.getItemId());
					deleteGood.setParents(item.getParents());
					deleteGood.setRegion(item.getRegion());
					checkedGoods.add(deleteGood);
				}
			}

			// Example: group "1" has 2 of 3 items checked, and the last group "4" is fully checked
			// with lastGroupNum "25". checkedTotal is then 2 + 25 = 27, while checkedInLastGroup
			// counts only the checked items loaded in "4".
			if (group.isChecked() && Objects.equals(group.getGroupType(), groupKeys.get(groupKeys.size() - 1))) {
				checkedTotal += Integer.parseInt(lastGroupNum);
			} else {
				List<PlayHistoryItemRespModel> groupItems = Objects.requireNonNull(groups.get(entry.getKey())).getList();
				assert groupItems != null;
				for (PlayHistoryItemRespModel item : groupItems) {
					if (item.isChecked()) checkedTotal++;
				}
			}
		}
	}

	public int getCheckedTotal() {
		return checkedTotal;
	}

	public int getLastGroupCheckedCount() {
		return checkedInLastGroup;
	}

	public List<ShopCartDeleteGoodReqModel> getCheckedGoods() {
		return checkedGoods;
	}

	/**
	 * 收集选中的分组
	 *
	 * @return groupType
	 */
	public String collectCheckedGroups() {
		// Children of fully checked groups are represented by their group type and are not added
		// to deleteGoods.
		deleteGoods.clear();
		String groupType = "";
		for (Map.Entry<String, PlayHistoryRespModel> entry : groups.entrySet()) {
			PlayHistoryRespModel group = entry.getValue();
			//若全组已checked，则计入groupType
			if (group.isChecked()) {
				if (TimeUtils.isEmpty(groupType))
					groupType += group.getGroupType();
				else groupType += "_" + group.getGroupType();
			} else {//否则收集checked的子个体
				List<PlayHistoryItemRespModel> list = group.getList();
				assert list != null;
				for (PlayHistoryItemRespModel item : list) {
					if (item.isChecked()) {
						ShopCartDeleteGoodReqModel deleteGood = new ShopCartDeleteGoodReqModel();
						deleteGood.setItemId(item.getItemId());
						deleteGood.setParents(item.getParents());
						deleteGood.setRegion(item.getRegion());
						deleteGoods.add(deleteGood);
					}
				}
			}
		}
		return groupType;
	}

	/*获取最后一条未被勾选的item*/
	public PlayHistoryItemRespModel getLastUncheckedItem() {
		// Never returns null. It scans from the end, and when the list is empty or every item is
		// checked it returns a new, empty model.
		PlayHistoryItemRespModel finalItem = new PlayHistoryItemRespModel();
		if (historyItems == null || historyItems.isEmpty()) return finalItem;
		for (int i = historyItems.size() - 1; i >= 0; i--) {
			PlayHistoryItemRespModel item = historyItems.get(i);
			if (!item.isChecked()) {
				finalItem = item;
				break;
			}
		}
		return finalItem;
	}

	public String getLastGroupNum() {
		return lastGroupNum;
	}

	public void setLastGroupNum(String lastGroupNum) {
		// getGroupView and recountChecked read this field directly. Set it before recounting so
		// that checkedTotal uses the new value.
		this.lastGroupNum = lastGroupNum;
	}

	public List<PlayHistoryItemRespModel> getHistoryItems() {
		return historyItems;
	}
}
