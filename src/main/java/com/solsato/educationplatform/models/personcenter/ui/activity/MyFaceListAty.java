/*
 * Lists the face-to-face courses the user has bought, loaded in one unpaged request with buyOnly
 * "1" and parsed through FaceListDbAccess. Each applied response replaces items, and setupList
 * builds the adapter and empty view on the first call and only pushes the new list afterward.
 * Tapping a row stores it in selectedItem: a non-teacher course opens FaceDetailAty with its
 * extras, while a teacher course ("1") opens a confirmation dialog whose confirm button starts
 * OneToOneAty with that same stored row. Pull-down clears the list and reloads, pull-up does
 * nothing, and onResume reloads whenever the static needRefresh is true.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import request.RequestBuilder2;
import request.ResponseParser;
import app.network.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.TimeUtils;
import app.config.AnywherePopManager;
import app.education.cache.FaceListDbAccess;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.activity.OneToOneAty;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MyFaceListBeanRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MyFaceListRespModel;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticeDialog;
import com.solsato.educationplatform.models.recommend.network.reqmodel.FaceListReqModel;
import com.solsato.educationplatform.models.recommend.ui.activity.FaceDetailAty;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 我的面授课
 */
public class MyFaceListAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(R.id.list_face)
	PullToRefreshListView list_face;
	@BindView(R.id.ll_empty)
	View lLyt_shopcart_empty;
	/**
	 * Its text is set once, when setupList first builds the adapter.
	 */
	@BindView(R.id.emptyTv)
	TextView emptyTv;

	private FaceAdapter adapter;
	/**
	 * Passed by reference to FaceAdapter, so clearing it here also empties the adapter's data.
	 */
	private List<MyFaceListBeanRespModel> items;
	/**
	 * Last applied response; once set, later cached responses are ignored and only fresh ones
	 * replace it.
	 */
	private MyFaceListRespModel response;
	/**
	 * Written on each row tap and read later by the dialog's confirm handler.
	 */
	private MyFaceListBeanRespModel selectedItem;//选中的面授课程

	/**
	 * Public and static so other screens can set it; read in onResume, and this class never sets
	 * it back to false.
	 */
	public static boolean needRefresh = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_face_list;
	}

	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}

	@Override
	protected void initData() {

	}

	private void requestFaceList() {
		setRefreshPending(true);
		FaceListReqModel request = new FaceListReqModel();
		// Empty filters with buyOnly "1" limit the result to courses the user has bought.
		request.setItemId("");
		request.setParents("");
		request.setBuyOnly("1");
		request.setRegion("");
		request.setUids(SettingsStore.getStringOrDefault(this, "uids"));
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl
						+ getString(R.string.faceToFaceList), request),
				ResponseParser.create(
						MyFaceListRespModel.class,
						new FaceListDbAccess()));
	}

	private void setupList() {
		// The first call configures the list, its refresh mode, listener and empty view; later
		// calls only swap the data and notify.
		if (adapter == null) {
			adapter = new FaceAdapter(this, items);
			AppUtils.setRefreshLabels(this, list_face);
			list_face.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			list_face.setOnRefreshListener(this);
			list_face.setAdapter(adapter);
			NavigationUtils.setEmptyState(lLyt_shopcart_empty,
					"no_date",
					R.drawable.listview_bg);
			list_face.setEmptyView(lLyt_shopcart_empty);
			emptyTv.setText("抱歉，暂无面授内容");
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
		// Set on every call, each time replacing the previous listener.
		list_face.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// 点击跳转到课程详情页
				if (position < 1) {
					return;
				}
				selectedItem = items.get(position - 1);
				// isTeacher "0" or empty opens the course detail, "1" shows the one-to-one dialog,
				// and any other value does nothing.
				if (selectedItem.getIsTeacher().equals("0") || TimeUtils.isEmpty(selectedItem.getIsTeacher())) {
					Intent intent = new Intent(MyFaceListAty.this, FaceDetailAty.class);
					// Extra keys come from string resources, so the detail screen must read them
					// with the same resource names.
					intent.putExtra(MyFaceListAty.this.getString(R.string.course_id), selectedItem.getItemId());
					intent.putExtra("title", selectedItem.getTitle());
					intent.putExtra(MyFaceListAty.this.getString(R.string.course_status), selectedItem.getStatus());
					intent.putExtra(MyFaceListAty.this.getString(R.string.course_area), selectedItem.getRegion());
					intent.putExtra(MyFaceListAty.this.getString(R.string.course_parents), selectedItem.getParents());
					intent.putExtra(MyFaceListAty.this.getString(R.string.course_itemType), selectedItem.getItemType());
					intent.putExtra(MyFaceListAty.this.getString(R.string.chatServiceId), selectedItem.getServiceId());
					startActivity(intent);
				} else if (selectedItem.getIsTeacher().equals("1")) {
					showOneToOneDialog();
				}
			}
		});
	}

	private void initView() {
		titleView.setText("我的面授");
		// The first request starts here, while onCreate runs.
		requestFaceList();
		lLyt_shopcart_empty.findViewById(R.id.tv_empty_btn_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestFaceList();
			}
		});
	}

	@Override
	protected void refreshData(boolean forceUpdate) {
		// A refresh request from the base class closes this screen instead of reloading.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Once the window is attached, AnywherePopManager is asked to show its next popup with
		// this activity and fixed arguments.
		AnywherePopManager.getInstance(MyFaceListAty.this).showNext(this, "14", "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPageEnd(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before the first response both items and adapter are null, so the guard skips the clear;
		// otherwise rows disappear at once while the reload runs.
		if (items != null && !items.isEmpty()) {
			items.clear();
			adapter.notifyDataSetChanged();
		}
		requestFaceList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onAccessResult(long taskId, RequestModel requestHttpModel,
	                             AccessResult accessResult) {
		super.onAccessResult(taskId, requestHttpModel, accessResult);
		if (requestHttpModel instanceof FaceListReqModel) {
			list_face.onRefreshComplete();
			// Only network failures switch the empty view to the error state; other failures leave
			// it as it was.
			if (accessResult instanceof NetAccessResult) {
				NavigationUtils.setEmptyState(lLyt_shopcart_empty,
						"network_error");
				list_face.setEmptyView(lLyt_shopcart_empty);
			}
		}
	}

	@Override
	public void onRequestFinished(long taskId, RequestModel requestHttpModel,
	                              ResponseModel responseHttpModel, boolean isCache) {
		super.onRequestFinished(taskId, requestHttpModel, responseHttpModel,
				isCache);
		if (requestHttpModel instanceof FaceListReqModel) {
			list_face.onRefreshComplete();
			// Taken when no response is held yet or this one is fresh, so a cached list never
			// overwrites network data already shown.
			if (response == null || !isCache) {
				response = (MyFaceListRespModel) responseHttpModel;
				// May be null; the adapter's getCount then reports zero rows.
				items = response.getFacetoface();
				setupList();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a true flag at start sends a second request
		// alongside the one from initView.
		if (needRefresh) {
			onPullDownToRefresh(list_face);
		}
		PageStatistics.onPageStart(this);
	}

	/**
	 * Row adapter over the same list object as the activity's items until setItems replaces it.
	 */
	public class FaceAdapter extends BaseAdapter {
		private Context context;
		private List<MyFaceListBeanRespModel> items;

		public FaceAdapter(Context context, List<MyFaceListBeanRespModel> items) {
			this.context = context;
			this.items = items;
		}

		public void setItems(List<MyFaceListBeanRespModel> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows instead of failing.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; the click handler reads rows from items
			// directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view reuses its tagged holder; otherwise the row is inflated and its
			// views looked up once.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_my_face_list, parent, false);
				holder = new ViewHolder();
				holder.cover = (ImageView) convertView.findViewById(R.id.item_image);
				holder.studyNumView = (TextView) convertView.findViewById(R.id.item_tmpicture);
				holder.addressView = (TextView) convertView.findViewById(R.id.tv_face_address);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_face_status);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_face_title);
				holder.signupView = (TextView) convertView.findViewById(R.id.tv_signup_status);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_face_time);
				convertView.setTag(holder);
			}

			MyFaceListBeanRespModel item = items.get(position);
			holder.addressView.setText(item.getAddress());
			holder.timeView.setText("授课：" + item.getTime());
			// Only "1", "2" and "3" set a label; any other status leaves the text as it was, so a
			// recycled row keeps its earlier label.
			switch (item.getStatus()) {
				case "1":
					holder.statusView.setText("未开始");
					break;
				case "2":
					holder.statusView.setText("进行中");
					break;
				case "3":
					holder.statusView.setText("已结束");
					break;
			}
			String isTeacher = item.getIsTeacher();
			String signedTeacher = item.getIsSignTeacher();
			// Teacher rows show the signup badge instead of the study count; since isTeacher is
			// already "1" here, any signedTeacher other than "0" shows the signed-up style.
			if (isTeacher.equals("1")) {
				holder.studyNumView.setVisibility(View.GONE);
				holder.signupView.setVisibility(View.VISIBLE);
				if (signedTeacher.equals("0")) {
					holder.signupView.setText("未报名");
					holder.signupView.setTextColor(context.getResources().getColor(R.color.colorTv_green));
					holder.signupView.setBackgroundResource(R.drawable.txt_bg_green);
				} else if (isTeacher.equals("1")) {
					holder.signupView.setText("已报名");
					holder.signupView.setTextColor(context.getResources().getColor(R.color.colorTv_orange));
					holder.signupView.setBackgroundResource(R.drawable.txt_bg_orange);
				}
			} else if (isTeacher.equals("0") || TimeUtils.isEmpty(isTeacher)) {
				holder.studyNumView.setVisibility(View.VISIBLE);
				holder.signupView.setVisibility(View.GONE);
				holder.studyNumView.setText(item.getStudyNum() + "人");
			}
			holder.titleView.setText(item.getTitle());

			// With the downloadImg setting on and a network type other than "wifi", a fixed
			// placeholder is shown; otherwise Glide loads the URL and, on error, the local path
			// for that URL.
			if (SettingsStore.isFlagOn(context, "downloadImg")
					&& !NetworkUtils.getNetworkType(context).equals("wifi")) {
				holder.cover.setImageResource(R.drawable.selfstudy_bg);
			} else {
				Glide.with(context).load(item.getImgUrl())
						.apply(HomePageAty.optionsNoCrop)
						.error(Glide.with(context).load(
								NavigationUtils.getLocalImagePath(
										context, item.getImgUrl())))
						.into(holder.cover);
			}

			return convertView;

		}

		/**
		 * Holds the row's views so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			ImageView cover;
			TextView studyNumView;
			TextView addressView;
			TextView statusView;
			TextView titleView;
			TextView signupView;
			TextView timeView;
		}
	}

	// 跳转一对一前的确认框
	public void showOneToOneDialog() {
		// Built fresh on each call; its confirm handler reads selectedItem when pressed, not when
		// the dialog is built.
		final NoticeDialog dialog = new NoticeDialog(this);
		dialog.setContent(getString(R.string.one_to_one_dialog_text));
		dialog.setButtons("取消", "确认");
		dialog.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
			@Override
			public void onNoticeBtnClick(int btnId, boolean firstButton) {
				// Navigates only when firstButton is false. btnId is ignored, and the course
				// comes from selectedItem as set by the last click.
				if (!firstButton) {
					Intent intent = new Intent(MyFaceListAty.this, OneToOneAty.class);
					intent.putExtra(MyFaceListAty.this.getString(R.string.course_id), selectedItem.getItemId());
					intent.putExtra(MyFaceListAty.this.getString(R.string.course_itemType), selectedItem.getItemType());
					intent.putExtra(MyFaceListAty.this.getString(R.string.course_area), selectedItem.getRegion());
					intent.putExtra(MyFaceListAty.this.getString(R.string.chatServiceId), selectedItem.getServiceId());
					startActivity(intent);
				}
			}
		});
		dialog.setAutoCloseOnDismiss(true);
		dialog.setTouchInterceptEnabled(true);
		// Shown centered over the window's decor view.
		dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,
				0);
	}
}
