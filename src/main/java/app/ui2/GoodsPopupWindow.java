/*
 * Full-width popup listing recommended goods, either related items or the same series, with
 * pull-to-refresh and paged loading when the list is scrolled to its end. Nothing loads until
 * loadPage is called or the user pulls to refresh. loadPage builds a GoodsInfoReqModel from the
 * stored request and the current page and sends it with a parser that also has database access, so
 * both database and network callbacks reach this object. onRequestFinished caches each page's
 * response by page number, skips network results for pages already cached, and hands the rows to
 * loadData, which puts them in the page's slot in a list of ten rows per page. onAccessResult
 * steps page back once both sources have reported.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cachedb.DbCacheHandler;
import app.education.cache.GoodDetailAllDbAccess;
import app.home.adapter.RecommendAdapter;
import app.codec.SettingsStore;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodDetailAllReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodDetailAllRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import screen.ScreenUtils;

/**
 * @描述：推荐—相关&课程-同系列popupwindow
 */
public class GoodsPopupWindow extends PopupWindow implements NetworkCallback, View.OnClickListener {
    private Context context;
    // 类型（推荐-相关=1；  推荐-同系列=2）
    private int listType;
    // 该课程同系列的名称
    private String title;
    private RecommendAdapter newsAdapter;
    // 下拉刷新容器
    private SwipeRefreshLayout swipeRefreshLayout;
    //列表
    private ListView listView;
    // 无内容时的提示
    private View emptyVeiw;
    /**
     * Rows for every loaded page in page order, ten slots per page, handed to the adapter through
     * setModels.
     */
    private final List<RecommendListRespModel> list = new ArrayList<>();
    //当前的页数，默认不存在时是1
    private int page = 1;
    // 接口请求参数
    private GoodDetailAllReqModel reqModel;
    // 网络请求和数据库请求是否已完成
    private boolean isNetFinish;
    /**
     * Set together with isNetFinish by onAccessResult according to the result type, and cleared by
     * loadPage for each new load.
     */
    private boolean isDbFinish;
    // 当前页是否正在请求
    private boolean loading;
    // 请求过的页存放在缓存中
    private final Map<String, GoodDetailAllRespModel> cacheMap = new HashMap<>();
    // 是否已无更多数据
    private boolean isLastItem = false;

    /**
     * Builds the views only; no request is sent here.
     */
    public GoodsPopupWindow(Context context, int type, String title, GoodDetailAllReqModel model) {
        this.context = context;
        listType = type;
        this.title = title;
        reqModel = model;
        initView();
    }

    // 处理接口与数据库返回的数据
    private void loadData(GoodsInfoReqModel infoReqModel, List<RecommendListRespModel> dataList) {
        // 判断pageNumber是否是第一页，若为第一页，清除数据
        if (Integer.parseInt(infoReqModel.getPageNum()) == 1) {
            // Page 1 starts from an empty list, so a refresh drops all older rows. getPageNum must
            // be a decimal number or parseInt throws.
            list.clear();
        }
        // 从服务器返回的数据插入进去
        int startPos = (page - 1) * 10;
        // The slot is based on the page field: page 3 with 10 rows covers indexes 20 to 29.
        int endpos = startPos + dataList.size();
        // Rows are appended when the list does not yet reach the slot's end. When the page arrives
        // again, they overwrite the slot in place; for example, with a list size of 20 and page 2,
        // endpos is 20, so indexes 10 to 19 are replaced.
        if (list.size() < endpos) {
            list.addAll(dataList);
        } else {
            for (int i = startPos, j = 0; i < endpos; i++, j++) {
                list.set(i, dataList.get(j));
            }
        }

        updateAdapter(list);
        // 不足一整页时说明已无更多数据
        isLastItem = list.size() < page * 10;

        // The list shows when it has rows; otherwise the empty view shows.
        if (list.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyVeiw.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            emptyVeiw.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.popupwindow_all_goods,
                null);
        contentView.setFocusable(true);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ScreenUtils.getScreenWidth(context));
        this.setHeight(0);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // Outside touches do not dismiss the popup; in the shown code the close icon in onClick
        // does.
        this.setOutsideTouchable(false);
        this.update();
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Animation_Popup);
        // 设置软键盘弹出时调整布局大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindHeader(contentView, listType);
    }

    @SuppressLint("SetTextI18n")
    private void bindHeader(View contentView, int type) {
        // 设置标题名称
        TextView titleTv = (TextView) contentView.findViewById(R.id.electives_title);
        // Types 1 and 2 set the heading; any other value leaves the layout's own text.
        if (type == 1) {
            titleTv.setText("相关");
        } else if (type == 2) {
            titleTv.setText("同系列课程");
        }
        // 设置课程名称
        TextView courseNameTv = (TextView) contentView.findViewById(R.id.title_text);
        courseNameTv.setVisibility(View.VISIBLE);
        // Shows the series name in parentheses; a null title shows as "(null)".
        courseNameTv.setText("(" + title + ")");
        // 设置关闭按钮监听
        ImageView closeIw = (ImageView) contentView.findViewById(R.id.electives_close_iw);
        closeIw.setVisibility(View.VISIBLE);

        // 页面展示内容
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id
                .popup_refresh_layout);
        listView = (ListView) contentView.findViewById(R.id.recommend_list_view);
        emptyVeiw = contentView.findViewById(R.id.empty_include_layout);

        // 点击监听
        closeIw.setOnClickListener(this);
        // 监听下拉刷新事件
        swipeRefreshLayout.setOnRefreshListener(this::reload);
        // 监听上拉加载
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. onScroll runs repeatedly, so the loading and
                // isLastItem checks stop duplicate or useless page requests.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    if (!isLastItem && !loading) {
                        // 加载下一页数据
                        page += 1;
                        loadPage();
                    }
                }
            }
        });
    }

    private void reload() {
        // Resetting to page 1 and clearing the cache means the network result for page 1 is not
        // skipped as already cached.
        page = 1;
        cacheMap.clear();
        loadPage();
    }

    private void updateAdapter(List<RecommendListRespModel> dataList) {
        // The adapter is created on first use and refreshed with setModels afterwards.
        if (newsAdapter == null) {
            newsAdapter = new RecommendAdapter(context);
            newsAdapter.setModels(dataList);
            listView.setAdapter(newsAdapter);
        } else {
            newsAdapter.setModels(dataList);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestStart(long requestId, String tag, RequestModel requestModel) {

    }

    // 网络请求成功的回调
    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel
            responseModel, boolean isNetResult) {
        swipeRefreshLayout.setRefreshing(false);
        // 数据请求成功进入
        if (requestModel instanceof GoodsInfoReqModel) {
            GoodsInfoReqModel infoReqModel = (GoodsInfoReqModel) requestModel;
            // A network result for a page that is already cached, for example one filled from the
            // database first, is ignored; database results always pass.
            if (cacheMap.get(infoReqModel.getPageNum()) != null && isNetResult) {
                // 该页已缓存时不再处理网络结果
                return;
            }

            GoodDetailAllRespModel goodDetailAllRespModel = (GoodDetailAllRespModel) responseModel;
            List<RecommendListRespModel> dataList = goodDetailAllRespModel.getList();
            // An empty page past the first means there is no more data: a toast shows, isLastItem
            // blocks further scrolling loads, and the current rows stay. On page 1 an empty result
            // falls through so the empty view shows.
            if ((dataList == null || dataList.isEmpty()) && page != 1) {
                ToastUtils.showToast(context, context.getString(R.string.no_more_message), false);
                isLastItem = true;
                return;
            }
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            // Caching before loadData is what lets the later network result for the same page be
            // skipped.
            cacheMap.put(infoReqModel.getPageNum(), goodDetailAllRespModel);
            loadData(infoReqModel, dataList);
        }
    }

    @Override
    public void onRequestFailed(long requestId, String tag, RequestModel requestModel, boolean
            canceled, boolean failed) {
        // Clears loading so the scroll listener can request a page again.
        loading = false;
    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler dbCacheHandler, DBAccessResult
            dbAccessResult) {

    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler dbCacheHandler, DBAccessResult
            dbAccessResult) {

    }

    // 请求结果的回调
    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult
            networkResult) {
        swipeRefreshLayout.setRefreshing(false);
        if (networkResult instanceof NetAccessResult) {
            isNetFinish = true;
        }
        if (networkResult instanceof DBAccessResult) {
            isDbFinish = true;
        }
        // 若网络请求和数据库请求都已完成
        if (isNetFinish && isDbFinish) {
            if (page > 1) {
                page -= 1;
            }
        }
    }

    // 加载第几页的数据
    public void loadPage() {
        // Blocks new scroll-triggered loads, and resets the two completion flags for this load.
        loading = true;
        isNetFinish = false;
        isDbFinish = false;
        // 构造请求参数的reqModel
        GoodsInfoReqModel infoReqModel = new GoodsInfoReqModel();
        infoReqModel.setParents(reqModel.getParents());
        infoReqModel.setItemId(reqModel.getItemId());
        infoReqModel.setItemType(reqModel.getItemType());
        infoReqModel.setRegion(reqModel.getRegion());
        infoReqModel.setPageNum("" + page);
        infoReqModel.setUids(SettingsStore.getStringOrDefault(context, "uids"));
        // 不同的listType传不同的参数
        if (listType == 1) {
            infoReqModel.setListType("2");
        } else if (listType == 2) {
            infoReqModel.setListType("1");
        }
        // The parser pairs GoodDetailAllRespModel with GoodDetailAllDbAccess, so this object, as
        // the NetworkCallback, can get both cached and network responses.
        BaseApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.course_detail_goods_info), infoReqModel), ResponseParser.create
                (GoodDetailAllRespModel.class, new GoodDetailAllDbAccess()));
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is handled; it dismisses the popup if it is showing.
        switch (view.getId()) {
            case R.id.electives_close_iw: {
                if (this.isShowing()) {
                    this.dismiss();
                }
            }
            break;
        }
    }
}
