/*
 * Shows a teacher's profile above a paged list of recommended items. onCreate builds a list
 * header, then requestDetail fetches the profile together with the first page, and a cached copy
 * from the database may arrive before the network one. onRequestFinished binds the profile through
 * bindTeacher and appendList. Scrolling to the bottom advances currentPage and calls requestMore,
 * whose pages are merged by the same appendList. onAccessResult steps the page back on a network
 * failure and shows the empty view once failure, a database result and an empty list coincide,
 * while onClick and onGlobalLayout manage collapsing of the intro and details sections.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsDetailTeacherReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodsDetailTeacherMoreRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodsDetailTeacherRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.bumptech.glide.Glide;

import app.course2.ToastUtils;
import app.education.cache.GoodsDetailTeacherDbAccess;
import app.images.NavigationUtils;
import app.ui.ViewUtils;
import app.ui.adapter2.RecommendListAdapter;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import screen.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class GoodsDetailTeacherDetailAty extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Read from the launching intent in onCreate and sent with every detail and more request.
	 */
	private String teacherId;

	@BindView(R.id.smart_refresh_layout)
	SwipeRefreshLayout smart_refresh_layout;

	@BindView(R.id.lv_list)
	ListView lv_list;

	@BindView(R.id.view_list_empty)
	View emptyLayout;

	/**
	 * One-based page index shared by both requests; appendList places each page at offset
	 * (currentPage - 1) * 20, the scroll listener steps it up before requestMore, and a network
	 * failure steps it back.
	 */
	private int currentPage = 1;
	/**
	 * The empty view appears only after both flags are set, meaning a network failure and a
	 * database result have each been reported, and only while the list has no items.
	 */
	private boolean loadFailed;
	private boolean dbLoaded; // 数据库加载完毕

	private ImageView photoView;
	private TextView nameView;
	private TextView fieldView;
	private RelativeLayout introLayout;
	private TextView introText;
	private ImageView introArrow;
	private TextView introToggle;
	/**
	 * True while the intro shows all its lines; reloads reset it so a fresh bind starts collapsed.
	 */
	private boolean introExpanded;
	private RelativeLayout detailsLayout;
	private TextView detailsText;
	private ImageView detailsArrow;
	private TextView detailsToggle;
	private boolean detailsExpanded;
	private TextView listTitle;

	/**
	 * Created by the first appendList and reused afterwards, so later pages only notify it.
	 */
	private RecommendListAdapter adapter;

	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place rather than
	 * replaced.
	 */
	private final List<RecommendListRespModel> items = new ArrayList<>();

	/**
	 * Toggle text shown while a section is collapsed; the next field is shown while it is
	 * expanded.
	 */
	private final String expandLabel = "展开全部";
	private final String collapseLabel = "收起";
	/**
	 * Set when a page comes back short of 20 items or empty; it blocks scroll-triggered loads
	 * until appendList recomputes it.
	 */
	private boolean noMorePages = false;
	/**
	 * Guards the scroll listener so one arrival at the bottom issues a single requestMore; cleared
	 * by the more response or a network failure.
	 */
	private boolean loadingMore = false;
	/**
	 * Intro text measured at more than this many lines is clamped and gets a toggle.
	 */
	private final int maxIntroLines = 3;
	/**
	 * Height cap for the details text in dp, converted to pixels wherever it is applied.
	 */
	private final int collapsedHeightDp = 78;

	/**
	 * Most recently bound profile; the click handlers read its intro, details and share link from
	 * it.
	 */
	private GoodsDetailTeacherRespModel teacher;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goods_detail_teacher;
	}

	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}

	@Override
	protected void initData() {

	}

	/**
	 * Lays the text out off-screen with the TextView's paint and line spacing at the screen width
	 * less 50 dp, so the line count is known before the view itself has been measured.
	 */
	private Layout buildStaticLayout(TextView textView, String text) {
		return new StaticLayout(text, textView.getPaint(), ScreenUtils.getScreenWidth(this) - NavigationUtils.dpToPx(this, 50),
				Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
	}

	private void bindTeacher(GoodsDetailTeacherRespModel teacher) {
		// The circle-cropped remote photo falls back to a locally stored image for the same URL if
		// loading fails.
		Glide.with(this).load(teacher.getPhotoUrl())
				.apply(HomePageAty.optionsCircle)
				.error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, teacher.getPhotoUrl())))
				.apply(HomePageAty.optionsCircle)
				.into(photoView);
		nameView.setText(teacher.getTeacherName());
		fieldView.setText(teacher.getField());

		bindIntro(introLayout, introText, introToggle, introArrow, teacher.getTeacherDes());

		if (!TextUtils.isEmpty(teacher.getDetails())) {
			detailsLayout.setVisibility(View.VISIBLE);
			detailsText.setText(Html.fromHtml(teacher.getDetails()));
			// Details are HTML whose rendered height is only known after layout, so onGlobalLayout
			// decides whether to cap them instead of a line count.
			detailsText.getViewTreeObserver().addOnGlobalLayoutListener(this);
		} else {
			detailsLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(teacher.getShareUrl())) {
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setImageResource(R.drawable.ic_share_trend);

		} else {
			shareButton.setVisibility(View.GONE);
		}

		// The detail response also carries the first page of the list.
		appendList(teacher.getList());
	}

	/**
	 * Builds the header once and adds it above the items; as a list row it is counted in the
	 * scroll listener's totalItemCount.
	 */
	private void initHeader() {
		View headerView = View.inflate(this, R.layout.homepage_header_goods_detail_teacher, null);

		introLayout = ViewUtils.getCachedView(headerView, R.id.intro_layout);
		detailsLayout = ViewUtils.getCachedView(headerView, R.id.details_layout);

		photoView = ViewUtils.getCachedView(headerView, R.id.photoView);
		nameView = ViewUtils.getCachedView(headerView, R.id.nameView);
		fieldView = ViewUtils.getCachedView(headerView, R.id.fieldView);

		introText = ViewUtils.getCachedView(headerView, R.id.introText);
		introToggle = ViewUtils.getCachedView(headerView, R.id.introToggle);
		detailsText = ViewUtils.getCachedView(headerView, R.id.details_text);
		detailsToggle = ViewUtils.getCachedView(headerView, R.id.details_toggle);
		listTitle = ViewUtils.getCachedView(headerView, R.id.hot_aty);
		introArrow = ViewUtils.getCachedView(headerView, R.id.intro_arrow);
		detailsArrow = ViewUtils.getCachedView(headerView, R.id.details_arrow);

		// The arrows and the details toggle live in the header, so they are wired here to onClick
		// directly.
		introToggle.setOnClickListener(this);
		introArrow.setOnClickListener(this);
		detailsToggle.setOnClickListener(this);
		detailsArrow.setOnClickListener(this);

		lv_list.addHeaderView(headerView);
	}

	/**
	 * Pull-to-refresh entry: starts over at page 1 with both sections collapsed, and appendList
	 * then clears the old items.
	 */
	private void reloadFirstPage() {
		currentPage = 1;
		introExpanded = false;
		detailsExpanded = false;
		requestDetail();
	}

	/**
	 * Shows the layout only for non-empty text. When the measured text runs past maxIntroLines,
	 * for example 5 lines against 3, the view is clamped to 3 lines and the toggle and arrow
	 * appear; otherwise both are hidden.
	 */
	private void bindIntro(RelativeLayout layout, TextView textView, TextView toggleView, ImageView arrowView, String title) {
		if (!TextUtils.isEmpty(title)) {
			layout.setVisibility(View.VISIBLE);
			Layout introLayout = buildStaticLayout(textView, title);
			int lineCount = introLayout.getLineCount();

			if (lineCount > maxIntroLines) {
				textView.setMaxLines(maxIntroLines);
				toggleView.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.VISIBLE);
			} else {
				toggleView.setVisibility(View.GONE);
				arrowView.setVisibility(View.GONE);
			}
			textView.setText(title);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	private void appendList(List<RecommendListRespModel> list) {

		// Page 1 replaces everything, and the section title shows only if that page has items.
		if (currentPage == 1) {
			items.clear();
			if (list != null && !list.isEmpty()) {
				listTitle.setVisibility(View.VISIBLE);
			} else {
				listTitle.setVisibility(View.GONE);
			}
		}
		if (list == null) {
			list = new ArrayList<>();
		}
		// Example: page 2 with 20 results gives min 20 and max 40; holding 20 items, 20 < 40, so
		// the page is appended. If 40 items are already held, the same page overwrites positions
		// 20 to 39 instead of being added twice.
		int min = (currentPage - 1) * 20;
		int max = min + list.size();
		if (items.size() < max) {
			items.addAll(list);
		} else {
			for (int i = min, j = 0; i < max; i++, j++) {
				items.set(i, list.get(j));
			}
		}

		if (adapter == null) {
			adapter = new RecommendListAdapter(this, items);
			lv_list.setAdapter(adapter);
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}

		if (adapter != null && adapter.getCount() > 0) {
			emptyLayout.setVisibility(View.GONE);
			smart_refresh_layout.setVisibility(View.VISIBLE);
			// A count that is not a multiple of 20 means the last page was short: 35 gives 35 % 20
			// = 15, so paging stops, while 40 gives 0 and paging continues until an empty more
			// response.
			noMorePages = adapter.getCount() % 20 > 0;
		} else {
			noMorePages = true;
			emptyLayout.setVisibility(View.VISIBLE);
			smart_refresh_layout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void refreshData(boolean afterLogin) {
		// Closes the screen instead of reloading it.
		finish();
	}

	private void initListeners() {
		smart_refresh_layout.setOnRefreshListener(this::reloadFirstPage);

		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last visible row is the final row, header included, provided the
				// list is non-empty, more pages may exist and no load is in flight.
				if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0 && !noMorePages && !loadingMore) {
					loadingMore = true;
					// The page is advanced before the request is sent; onAccessResult steps it
					// back if the network call fails.
					currentPage++;
					requestMore();
				}
			}
		});
	}

	@Override
	@OnClick({R.id.shareButton, R.id.introToggle, R.id.empty_reload})
	@Optional
	public void onClick(View view) {
		switch (view.getId()) {
			// Same restart as pull-to-refresh, reached from the empty view's reload button.
			case R.id.empty_reload:
				currentPage = 1;
				introExpanded = false;
				detailsExpanded = false;
				requestDetail();
				break;
			// The arrow and details ids arrive through the listeners set in initHeader, not
			// through the annotation list.
			case R.id.intro_arrow:
			case R.id.introToggle:
				// Collapsing returns early; expanding re-sets the intro text with no line cap.
				if (introExpanded) {
					introExpanded = false;
					collapseIntro(introText, introToggle, introArrow);
					return;
				}

				introExpanded = true;
				expandIntro(introText, introToggle, introArrow, teacher.getTeacherDes());
				break;
			case R.id.details_arrow:
			case R.id.details_toggle:
				if (detailsExpanded) {
					detailsExpanded = false;
					// Collapsing caps the height at 78 dp in pixels and turns the arrow back from
					// 180 to 0 degrees.
					detailsText.setMaxHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, collapsedHeightDp, getResources().getDisplayMetrics()));
					detailsToggle.setText(expandLabel);
					ObjectAnimator.ofFloat(detailsArrow, "rotation", -180, 0).start();
				} else {
					detailsText.setMaxHeight(Integer.MAX_VALUE);
					detailsExpanded = true;
					// Expanding lifts the cap and turns the fixed height set by onGlobalLayout
					// back into wrap_content, so the full HTML text is laid out.
					detailsText.setText(Html.fromHtml(teacher.getDetails()));
					ViewGroup.LayoutParams params = detailsText.getLayoutParams();
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					detailsText.setLayoutParams(params);
					detailsToggle.setText(collapseLabel);
					ObjectAnimator.ofFloat(detailsArrow, "rotation", 0, 180).start();
				}
				break;
			case R.id.shareButton:
				// Share does nothing without a link.
				if (TextUtils.isEmpty(teacher.getShareUrl())) return;
				NavigationUtils.share(this, "", "", teacher.getShareUrl());
			default:
				break;
		}
	}

	/**
	 * Restores the three-line clamp and turns the arrow back; the text itself is left as it was.
	 */
	private void collapseIntro(TextView textView, TextView toggleView, ImageView arrowView) {
		textView.setMaxLines(maxIntroLines);
		toggleView.setText(expandLabel);
		ObjectAnimator.ofFloat(arrowView, "rotation", -180, 0).start();
	}

	private void expandIntro(TextView textView, TextView toggleView, ImageView arrowView, String text) {
		textView.setMaxLines(Integer.MAX_VALUE);
		textView.setText(text);
		toggleView.setText(collapseLabel);
		ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180).start();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initHeader uses lv_list, and the header must exist before the
		// detail response reaches bindTeacher.
		ButterKnife.bind(this);

		// Both intent keys come from string resources, so the launching screen must use the same
		// resources.
		String title = getIntent().getStringExtra(getString(R.string.key_detail_teacher_title));
		teacherId = getIntent().getStringExtra(getString(R.string.key_detail_teacher_id));

		titleView.setText(title);
		introExpanded = false;
		detailsExpanded = false;

		initHeader();
		initListeners();
		requestDetail();
	}

	@Override
	public void onRequestFinished(long id, RequestModel request, ResponseModel response, boolean fromCache) {
		super.onRequestFinished(id, request, response, fromCache);

		// Any finished request stops the pull-to-refresh spinner.
		smart_refresh_layout.setRefreshing(false);

		if (response instanceof GoodsDetailTeacherRespModel) {
			// A cached profile is bound only if none is shown yet, while a network profile always
			// replaces it, so a late cache hit cannot overwrite fresh data.
			if (teacher == null || !fromCache) {
				teacher = (GoodsDetailTeacherRespModel) response;
				bindTeacher(teacher);
			}
		} else if (response instanceof GoodsDetailTeacherMoreRespModel) {
			// More responses from cache are ignored; an empty page shows a toast and stops paging,
			// and loadingMore is cleared either way.
			if (!fromCache) {
				loadingMore = false;
				GoodsDetailTeacherMoreRespModel more = (GoodsDetailTeacherMoreRespModel) response;
				if (more.getList() == null || more.getList().isEmpty()) {
					ToastUtils.showToast(this, getString(R.string.mock_course_no_more), Toast.LENGTH_SHORT);
					noMorePages = true;
				} else {
					appendList(more.getList());
				}
			}
		}
	}

	/**
	 * 获取列表数据
	 */
	public void requestDetail() {
		// Fetches the profile plus the page at currentPage, passing a database accessor so the
		// response can be cached.
		GoodsDetailTeacherReqModel reqModel = new GoodsDetailTeacherReqModel();
		reqModel.setTeacherId(teacherId);
		reqModel.setCurrentPage(currentPage);
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.goods_detail_teacher), reqModel),
				ResponseParser.create(GoodsDetailTeacherRespModel.class, new GoodsDetailTeacherDbAccess()));
	}

	/**
	 * 获取更多
	 */
	public void requestMore() {
		// Same request model against the more endpoint, with no database accessor passed.
		GoodsDetailTeacherReqModel reqModel = new GoodsDetailTeacherReqModel();
		reqModel.setTeacherId(teacherId);
		reqModel.setCurrentPage(currentPage);
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.goods_detail_teacher_more), reqModel),
				ResponseParser.create(GoodsDetailTeacherMoreRespModel.class, null));
	}

	@Override
	public void onAccessResult(long id, RequestModel request, AccessResult result) {
		super.onAccessResult(id, request, result);

		// Only requests built with GoodsDetailTeacherReqModel, the model both of this screen's
		// requests use, are handled.
		if (!(request instanceof GoodsDetailTeacherReqModel)) return;

		// A network failure stops loading, rolls back the page step taken by the scroll listener,
		// e.g. page 3 back to 2, and resets the expanded flags.
		if (result instanceof NetAccessResult) {
			loadFailed = true;
			loadingMore = false;
			smart_refresh_layout.setRefreshing(false);
			if (currentPage > 1) {
				currentPage--;
			}

			introExpanded = false;
			detailsExpanded = false;
		}

		if (result instanceof DBAccessResult) {
			dbLoaded = true;
		}

		if (loadFailed && dbLoaded && items.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
			smart_refresh_layout.setVisibility(View.GONE);
			noMorePages = true;
		}
	}

	@Override
	public void onGlobalLayout() {
		// Runs after each layout pass while registered. Details text at least 78 dp tall gets a
		// fixed 78 dp height plus toggle and arrow, and the listener removes itself; shorter text
		// counts as fully shown, hides both, and the listener stays registered, so later layouts
		// check again.
		if (detailsLayout.getVisibility() == View.VISIBLE && detailsText.getHeight() >= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, collapsedHeightDp, getResources().getDisplayMetrics())) {
			ViewGroup.LayoutParams params = detailsText.getLayoutParams();
			params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, collapsedHeightDp, getResources().getDisplayMetrics());
			detailsText.setLayoutParams(params);
			detailsToggle.setVisibility(View.VISIBLE);
			detailsArrow.setVisibility(View.VISIBLE);
			detailsExpanded = false;
			detailsText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			detailsExpanded = true;
			detailsToggle.setVisibility(View.GONE);
			detailsArrow.setVisibility(View.GONE);
		}
	}
}
