/*
 * Shows a read-only list of the courses in an order, which the launching intent passes in.
 * onCreate binds the views and calls initView. initView reads the list from the intent's "bundle"
 * extra and hands it to setupListView, so the activity and its inner OrderItemAdapter share one
 * list object. Pull-to-refresh is switched off, and a refresh request simply closes the screen.
 * Each row shows a title and a price, with an image that is loaded remotely or replaced by a
 * default drawable, depending on a saved setting and the network type.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import app.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import app.images.NavigationUtils;

public class OrderListAty extends BaseActivity {
	
	@BindView(R.id.list_face)
	PullToRefreshListView list_face;
	private OrderItemAdapter adapter;
	private List<ShoppingCartItemResponseModel> orders=new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_list;
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initView runs, because setupListView uses list_face.
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		titleView.setText("订单所含课程");
		// Replaces the field with the caller's list. If the bundle holds no "list", the adapter
		// gets null and getCount reports zero rows.
		orders=(List<ShoppingCartItemResponseModel>) bundle.getSerializable("list");
		setupListView();
	}

	private void setupListView() {
		list_face.getRefreshableView().setDividerHeight(1);
		AppUtils.setRefreshLabels(this, list_face);
		// DISABLED turns off pulling in both directions, so the refresh labels set above are never
		// shown by a pull.
		list_face.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new OrderItemAdapter(this, orders);
		list_face.setAdapter(adapter);
		list_face.setClickable(false);
	}

	@Override
	protected void refreshData(boolean forceUpdate) {
		// There is nothing to reload here, so a refresh request closes the screen.
		finish();
	}
	
	public class OrderItemAdapter extends BaseAdapter {

		private Context context;
		private List<ShoppingCartItemResponseModel> orders;

		public OrderItemAdapter(Context context,
				List<ShoppingCartItemResponseModel> orders) {
			super();
			this.context = context;
			this.orders = orders;
		}

		@Override
		public int getCount() {
			// One row per order item, and zero rows when no list was passed.
			return orders != null ? orders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// getView reads the list directly by position, so the adapter provides no item or id
			// lookup.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder as a tag, so inflating and the
			// findViewById calls are skipped.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_course_item, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_tempview);
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.txt_course_name);
				holder.badgeTv = (TextView) convertView
						.findViewById(R.id.txt_course_badge);
				holder.subTitleTv = (TextView) convertView
						.findViewById(R.id.txt_course_description);
				holder.priceTv = (TextView) convertView
						.findViewById(R.id.ed_currentPrice);
				convertView.setTag(holder);
			}
			holder.titleTv.setText(orders.get(position).getTitle());
			holder.subTitleTv.setText(orders.get(position).getSubTitle());
			// Subtitle and badge are hidden on every bind, so a recycled row never shows them. The
			// subtitle text is still set.
			holder.subTitleTv.setVisibility(View.GONE);
			holder.badgeTv.setVisibility(View.GONE);
			// The price is turned into a string before display.
			holder.priceTv.setText(orders.get(position).getPrice()+"");
			// 开启省流量且非wifi时显示默认图
			if (SettingsStore.isFlagOn(context, "downloadImg")&&!NetworkUtils.getNetworkType(context).equals("wifi")) {
				holder.icon.setImageResource(R.drawable.default_waterfall);
			} else {
				// If the remote image fails, Glide falls back to a local path built from the same
				// image URL.
				Glide.with(context).load(orders.get(position).getImgUrl())
						.apply(HomePageAty.optionsNoCrop).error(
								Glide.with(context).load(NavigationUtils.getLocalImagePath(context,orders.get(position).getImgUrl())))
						.into(holder.icon);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView titleTv;
			TextView badgeTv;
			TextView subTitleTv;
			TextView priceTv;
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so each visible stretch of the page is recorded.
		PageStatistics.onPageEnd(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onPageStart(this);
	}

}
