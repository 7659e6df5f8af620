/*
 * Shows a pull-to-refresh list of face-to-face classes and opens a detail screen for the tapped
 * entry. On creation the views are bound, the title is set and loadFaceList sends a request built
 * from the intent extras and the stored "uids" setting. Results arrive in onRequestFinished,
 * either from the local cache (loadFromLocal true) or from the network. Each accepted result
 * replaces response, and showFaceList then builds the adapter or points it at the new list and
 * switches between the list and the empty layout. The list taken from response is shown by the
 * adapter and indexed directly by the click handler, so row positions and list indexes match.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import app.codec.SettingsStore;
import app.education.cache.FaceListDbAccess;
import app.images.NavigationUtils;
import app.network.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.FaceListReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FaceListBeanRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialFaceListRespModel;
import com.bumptech.glide.Glide;

import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;


public class FaceListAty extends BaseActivity {

	/**
	 * These four fields are filled by ButterKnife.bind in onCreate and stay null until then, so
	 * nothing may touch them before binding.
	 */
	@BindView(R.id.list_face)
	@SuppressLint("NonConstantResourceId")
	SwipeRefreshLayout list_face;
	@BindView(R.id.lv_list)
	@SuppressLint("NonConstantResourceId")
	ListView lv_list;
	@BindView(R.id.lLyt_shopcart_empty)
	@SuppressLint("NonConstantResourceId")
	View lLyt_shopcart_empty;
	@BindView(R.id.emptyTv)
	@SuppressLint("NonConstantResourceId")
	TextView emptyTv;

	/**
	 * Null until the first accepted result arrives; reloadFaceList and onItemClick use it without
	 * a null check.
	 */
	private SpecialFaceListRespModel response;
	private FaceListAdapter adapter;

	/**
	 * Left empty; the first load starts from initView instead.
	 */
	@Override
	protected void initData() {
	}

	private void loadFaceList() {
		setLoadingEnabled(true);
		FaceListReqModel info = new FaceListReqModel();
		// Course id, object tag and province come from the intent that opened this screen; a
		// missing extra yields null, which is passed on unchanged.
		info.setItemId(getIntent().getStringExtra(getString(R.string.KEY_COURSEID)));
		info.setParents(getIntent().getStringExtra(getString(R.string.KEY_TAG_OBJECT)));
		// The buy-only flag is always sent as "0" from this screen.
		info.setBuyOnly("0");
		info.setRegion(getIntent().getStringExtra(getString(R.string.KEY_PROVINCE)));
		info.setUids(SettingsStore.getStringOrDefault(this, "uids"));
		// Nothing is returned here; the parsed SpecialFaceListRespModel comes back later through
		// onRequestFinished, or the outcome through onAccessResult.
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.method_face_list), info),
				ResponseParser.create(SpecialFaceListRespModel.class, new FaceListDbAccess()));
	}

	private void showFaceList() {
		// Only the first call creates the adapter and attaches the refresh listener, so a
		// pull-to-refresh can start only after one result has been shown.
		if (adapter == null) {
			adapter = new FaceListAdapter(this, response.getFacetoface());
			list_face.setOnRefreshListener(() -> reloadFaceList());
			lv_list.setAdapter(adapter);
			emptyTv.setText("暂无可报名面授班");
		} else {
			// A new result is a new response object, so the adapter must be pointed at its list
			// before notifyDataSetChanged, or it would keep drawing the previous list.
			adapter.setFaceList(response.getFacetoface());
			adapter.notifyDataSetChanged();
		}
		// getCount returns 0 for a null list as well as an empty one; in both cases the empty
		// layout takes the place of the whole swipe container.
		if (adapter.getCount() == 0) {
			lLyt_shopcart_empty.setVisibility(View.VISIBLE);
			list_face.setVisibility(View.GONE);
		} else {
			lLyt_shopcart_empty.setVisibility(View.GONE);
			list_face.setVisibility(View.VISIBLE);
		}
		// Set on every call; each call replaces the previous listener with the same handler.
		lv_list.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
	}

	/**
	 * Empties the current list before the new request so the old entries are not kept. The
	 * adapter holds this same list, so it is told at once.
	 */
	private void reloadFaceList() {
		response.getFacetoface().clear();
		adapter.notifyDataSetChanged();
		loadFaceList();
	}

	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header views first, so header rows are ignored and the rest
		// shifted: with one header, position 0 does nothing and position 3 opens list item 2.
		int headerViewsCount = lv_list.getHeaderViewsCount();
		if (position < headerViewsCount) {
			return;
		}
		// Several extras reuse the same keys this screen reads from its own intent (course id,
		// object tag, province); the title goes under the literal key "title".
		Intent faceDetail = new Intent(FaceListAty.this, FaceDetailAty.class);
		FaceListBeanRespModel item = response.getFacetoface().get(position - headerViewsCount);
		faceDetail.putExtra(getString(R.string.KEY_COURSEID), item.getItemId());
		faceDetail.putExtra("title", item.getTitle());
		faceDetail.putExtra(getString(R.string.KEY_TAG_STATUS), item.getStatus());
		faceDetail.putExtra(getString(R.string.KEY_PROVINCE), item.getRegion());
		faceDetail.putExtra(getString(R.string.KEY_TAG_OBJECT), item.getParents());
		faceDetail.putExtra(getString(R.string.KEY_ITEM_TYPE), item.getItemType());
		faceDetail.putExtra(getString(R.string.KEY_SERVICE_ID), item.getServiceId());
		startActivity(faceDetail);
	}

	private void initView() {
		// Called once from onCreate after binding, so the title view and the list views already
		// exist when loading starts.
		titleView.setText("面授课程");
		loadFaceList();
	}

	@Override
	public void onRequestFinished(long seq, RequestModel requestModel, ResponseModel responseModel, boolean loadFromLocal) {
		super.onRequestFinished(seq, requestModel, responseModel, loadFromLocal);
		if (requestModel instanceof FaceListReqModel) {
			// The spinner stops for every face-list result, whether it came from the cache or the
			// network.
			list_face.setRefreshing(false);
			// 本地缓存数据只在还没有数据时显示
			if (response == null || !loadFromLocal) {
				// A network result always replaces what is shown; a cached result that arrives
				// after any result is already shown is dropped.
				response = (SpecialFaceListRespModel) responseModel;
				showFaceList();
			}
		}
	}

	@Override
	public void onAccessResult(long seq, RequestModel requestModel, AccessResult accessResult) {
		super.onAccessResult(seq, requestModel, accessResult);
		// The other outcome path for this request must also stop the spinner, or the refresh
		// indicator would keep turning.
		if (requestModel instanceof FaceListReqModel) {
			list_face.setRefreshing(false);
		}
	}

	/**
	 * Draws one row per FaceListBeanRespModel, reusing row views through a ViewHolder kept in each
	 * view's tag.
	 */
	public static class FaceListAdapter extends BaseAdapter {

		private final Context context;
		/**
		 * Replaced only through setFaceList; null is allowed and counts as an empty list.
		 */
		private List<FaceListBeanRespModel> faceList;

		public FaceListAdapter(Context context, List<FaceListBeanRespModel> faceList) {
			this.context = context;
			this.faceList = faceList;
		}

		/**
		 * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as
		 * showFaceList does.
		 */
		public void setFaceList(List<FaceListBeanRespModel> faceList) {
			this.faceList = faceList;
		}

		@Override
		public int getCount() {
			if (faceList != null)
				return faceList.size();
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view without a holder tag is treated like no view and inflated afresh; a
			// tagged view skips the findViewById lookups.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_xialian_course_lyt, parent, false);
				holder = new ViewHolder();
				holder.coverImg = (ImageView) convertView.findViewById(R.id.courseImg);
				holder.unusedTv = (TextView) convertView.findViewById(R.id.unusedTv);
				// The address goes into the view with id moneyTv and the sign state into the view
				// with id studyTv.
				holder.addressTv = (TextView) convertView.findViewById(R.id.moneyTv);
				holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
				holder.titleTv = (TextView) convertView.findViewById(R.id.courseTv);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);
				holder.buyStateTv = (TextView) convertView.findViewById(R.id.buyStateTv);
				holder.signStateTv = (TextView) convertView.findViewById(R.id.studyTv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// position is an adapter index; the ListView has already taken header rows out of it.
			FaceListBeanRespModel faceItem = faceList.get(position);
			holder.addressTv.setText(faceItem.getAddress());
			holder.timeTv.setText("授课时间：" + faceItem.getTime());
			// getStatus must not be null here, since equals is called on it. Status "1" shows the
			// sign-up time on a color background; any other value shows the fixed end text on a
			// drawable background with 5dp horizontal and 1dp vertical padding.
			if (faceItem.getStatus().equals("1")) {
				holder.signStateTv.setText("报名时间：" + faceItem.getSignTime());
				holder.signStateTv.setBackgroundColor(ContextCompat.getColor(context, R.color.baoming_font_color));
			} else {
				holder.signStateTv.setText("报名结束");
				holder.signStateTv.setBackgroundResource(R.drawable.bg_face_list);
				holder.signStateTv.setPadding(NavigationUtils.dpToPx(context, 5), NavigationUtils.dpToPx(context, 1), NavigationUtils.dpToPx(context, 5), NavigationUtils.dpToPx(context, 1));
			}
			// isBuy is compared the same way and must not be null: "0" picks one set of text,
			// color and icon, and any other value picks the other set.
			if (faceItem.isBuy().equals("0")) {
				holder.buyStateTv.setText("未报名");
				holder.buyStateTv.setTextColor(ContextCompat.getColor(context, R.color.login_font_color));
				holder.statusIcon.setImageResource(R.drawable.icon_wei_bao_m);
			} else {
				holder.buyStateTv.setText("已报名");
				holder.buyStateTv.setTextColor(ContextCompat.getColor(context, R.color.green));
				holder.statusIcon.setImageResource(R.drawable.icon_bao_m);
			}

			holder.unusedTv.setVisibility(View.GONE);
			holder.titleTv.setText(faceItem.getTitle());
			// With the "downloadImg" setting on and any network type other than "wifi", a fixed
			// placeholder is shown and nothing is downloaded; otherwise Glide loads the URL with
			// the banner options and, if that fails, loads from the local path NavigationUtils
			// derives from the same URL.
			if (SettingsStore.isFlagOn(context, "downloadImg") && !NetworkUtils.getNetworkType(context).equals("wifi")) {
				holder.coverImg.setImageResource(R.drawable.default_download_pic);
			} else {
				Glide.with(context).load(faceItem.getImgUrl()).apply(HomePageAty.optionsBanner).error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, faceItem.getImgUrl())))
						.into(holder.coverImg);
			}
			return convertView;
		}

		static class ViewHolder {
			ImageView coverImg;
			ImageView statusIcon;
			TextView titleTv;
			TextView timeTv;
			TextView unusedTv;
			TextView addressTv;
			TextView buyStateTv;
			TextView signStateTv;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Binding must come after super.onCreate and before initView, because loading and the
		// later result callbacks use the bound views.
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void refreshData(boolean isNetwork) {
		// Any refresh the base class asks for closes this screen instead of reloading the list.
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_face_course_list;
	}

	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}
}
