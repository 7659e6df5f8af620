/*
 * Lists the goods of one floor, identified by a floor id and code passed through start. onCreate
 * reads those extras, binds an adapter over the goods list and loads it; pull-to-refresh and the
 * empty view's reload button load again. Each successful response replaces the whole list, and a
 * failure only stops the refresh spinner.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetMoreGoodsItemResponse;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import app.home.adapter.GoodsAdapter;

@SuppressLint("NonConstantResourceId")
public class MoreActivity extends BaseActivity {
	@BindView(R.id.special_more_listview)
	SwipeRefreshLayout special_more_listview;

	@BindView(R.id.lv_list)
	ListView lv_list;

	@BindView(R.id.view_list_empty)
	View view_list_empty;

	GoodsAdapter adapter;
	final List<GetMoreGoodsItemResponse> goods = new ArrayList<>();
	String code;
	int floorId;

	@Override
	protected int getLayoutId() {
		return R.layout.study_special_more;
	}

	@Override
	protected UserType getTitleMode() {
		return UserType.STUDY;
	}

	@Override
	protected void initData() {

	}

	/**
	 * Packs the title, code and floor id under the keys onCreate reads back; any other launcher
	 * must use the same keys.
	 */
	public static void start(Context context, String titleText, String code, int floorId) {
		Intent intent = new Intent(context, MoreActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", titleText);
		bundle.putString("code", code);
		bundle.putInt("floorId", floorId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);

		Bundle extras = getIntent().getExtras();
		// Missing keys fall back to an empty string or floor 0.
		String titleText = extras.getString("title", "");
		code = extras.getString("code", "");
		floorId = extras.getInt("floorId", 0);
		titleView.setText(titleText);

		special_more_listview.setOnRefreshListener(this::loadGoods);

		adapter = new GoodsAdapter(this, goods);
		lv_list.setAdapter(adapter);
		// The ListView shows the empty view, which holds the reload button, whenever the adapter
		// is empty.
		lv_list.setEmptyView(view_list_empty);

		view_list_empty.findViewById(R.id.empty_reload).setOnClickListener(this::onEmptyRetry);

		// Loads only while the list holds nothing.
		if (goods.size() == 0) {
			loadGoods();
		}
	}

	private void loadGoods() {
		// Both callback branches stop the refresh spinner before anything else.
		BaseNetRepository.getInstance().getMoreGoods(this, floorId, code, new BaseCallBack<List<GetMoreGoodsItemResponse>>() {
			@Override
			public void success(List<GetMoreGoodsItemResponse> entity, boolean isCache) {
				special_more_listview.setRefreshing(false);
				// Items are replaced in place because the adapter holds this same list; cached and
				// network results are handled alike.
				goods.clear();
				goods.addAll(entity);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(int code, String message) {
				// On failure the current items stay as they were.
				special_more_listview.setRefreshing(false);
			}
		});
	}

	private void onEmptyRetry(View view) {
		loadGoods();
	}

	@Override
	protected void refreshData(boolean afterLogin) {

	}
}
