/*
 * Shows the user's play history as an expandable list grouped by the adapter, loaded page by page,
 * with a mode for selecting and deleting entries and a way to resume playing one. loadPage sends a
 * paged request, and onRequestFinished keeps each response in pageCache and writes it to the local
 * store with Type 4. onDbUpdateDone's Type 4 branch then hands the stored content to showHistory,
 * which rebuilds or appends to the adapter. Deleting runs through confirmDelete, onDeleteConfirm
 * and deleteHistory, and the delete response resets to page one. Tapping an item either calls
 * startPlayback directly or goes through playItem, whose refund callbacks choose between playback,
 * a migration notice and a web page, with selectedItem, pageNum, noMoreData and pageLoading shared
 * across these paths.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PlayHistoryDeleteReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PlayHistoryReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PlayHistoryRespModel;

import app.naming.PayCodes;

import app.localdb.tasks.PlayHistoryDbAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.adapter.PlayHistoryAdapter;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.BasePopupWindow;

import app.course2.CourseRefundManager;
import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.cachedb.DbCacheHandler;

import app.download2.DownloadVideoCache;

import app.images.NavigationUtils;

import mode.UserType;

/**
 * 播放历史
 */
public class PlayHistoryAty extends BaseActivity implements CourseRefundManager.RefundCallback {

    /**
     * Each view field below is filled by ButterKnife.bind in onCreate, so none of them can be used
     * before that call; this is why initView runs only after the bind.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_list)
    ExpandableListView lv_list;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.delete_tv)
    TextView delTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.history_all_check_box)
    CheckBox historyAllCheckBox;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.refreshListView)
    SwipeRefreshLayout refreshListView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.del_lyt)
    LinearLayout delLyt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.accessFailedLyt)
    View failedLyt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_empty)
    TextView emptyTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.line_view)
    View lineView;
    /**
     * Created lazily by showHistory when the first non-empty page arrives. The select-all click,
     * toggleEditMode, deleteHistory and updateDeleteButton all use it directly, so they assume a
     * page has already been shown.
     */
    private PlayHistoryAdapter historyAdapter;
    //当前页
    private int pageNum = 1;
    /**
     * The two values editMode can take; toggleEditMode switches between them and copies the result
     * into historyAdapter.editMode, which the click handlers read.
     */
    public final int modeNormal = 0;
    public final int modeEdit = 1;
    private int editMode = modeNormal;
    /**
     * Responses keyed by the page number string. A cached response is stored only when that page
     * has no entry yet, but a network response always replaces the entry. It is cleared on every
     * reload of page one and after a delete.
     */
    private final Map<String, PlayHistoryRespModel> pageCache = new HashMap<>();
    /**
     * Sent with each delete request; onDbQueryDone and onDbUpdateDone set it to "1" or "0" just
     * before a partial delete.
     */
    private String needList = "";
    /**
     * Saved by onFirstExpired so that onUnlockConfirm can start study for the same order after the
     * dialog is tapped.
     */
    private String orderId;
    /**
     * Registered in onCreate for the action filter given there. On each broadcast it repeats the
     * refund check for the last tapped item.
     */
    private final BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playItem(selectedItem);
        }
    };
    /**
     * Set by onChildClick. startPlayback, needsMigration, the refund callbacks and
     * onActivityResult all read it, so they act on the most recently tapped child.
     */
    private PlayHistoryItemRespModel selectedItem;
    /**
     * Both are reset by loadPage. onAccessResult ends the loading state only after both the
     * network and the database results for the history request have been reported.
     */
    private boolean netLoaded, dbLoaded;

    /**
     * Filled by onRefundReady and passed to the player as an extra. It stays null or stale when
     * playback starts without a refund check, for example through the hasFlagOne path.
     */
    private CourseRefundRespModel refundModel;
    /**
     * Together these gate the scroll listener: the next page is requested only when more data may
     * exist and no page request is in flight.
     */
    private boolean noMoreData = false;
    private boolean pageLoading = false;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_history;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * A refresh request from the base class closes the screen instead of reloading it.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    /**
     * 播放
     */
    private void startPlayback() {
        // Builds the player intent from selectedItem. The raw parents and itemId are stored first,
        // and the possibly rewritten values are stored under separate keys below.
        Intent intent = new Intent(this, ChoiceFragmentAty.class);
        String tempParents = selectedItem.getParents();
        String tempTo = selectedItem.getItemType();
        String tempItemId = selectedItem.getItemId();
        // Marks the intent when DownloadVideoCache reports this parents and item pair as already
        // downloaded.
        if (DownloadVideoCache.isDownloaded(tempParents, tempItemId)) {
            intent.putExtra(getString(R.string.playFailed), true);
        }
        intent.putExtra(getString(R.string.parents), tempParents);
        intent.putExtra(getString(R.string.itemId), tempItemId);
        // For parents that are not type 6, mergeExtraType returns the rewritten parents in info[0]
        // and the rewritten item id in info[1]. The target becomes the default channel of the
        // original parents.
        if (!PayCodes.isType6(tempParents)) {
            String type = PayCodes.getDefaultChannel(tempParents);
            String[] info = PayCodes.mergeExtraType(tempParents, type, tempItemId);
            tempParents = info[0];
            tempItemId = info[1];
            tempTo = PayCodes.getDefaultChannel(selectedItem.getParents());
        }
        intent.putExtra(getString(R.string.payParents), tempParents);
        intent.putExtra(getString(R.string.no_id), tempItemId);
        intent.putExtra(getString(R.string.to), tempTo);
        intent.putExtra(getString(R.string.from), "3_1");
        intent.putExtra(getString(R.string.itemTitle), selectedItem.getTitle());
        intent.putExtra(getString(R.string.des), selectedItem.getBigImgUrl());
        intent.putExtra(getString(R.string.mediaType), selectedItem.getMediaType());
        // Parents in the type 4 group send the detail URL under the homework key; all others send
        // the real homework URL.
        if (PayCodes.isType4Group(selectedItem.getParents())) {
            intent.putExtra(getString(R.string.homework_url), selectedItem.getDetailUrl());
        } else {
            intent.putExtra(getString(R.string.homework_url), selectedItem.getHomeworkUrl());
        }
        // The serial tag is added only when it is present and non-empty, so the receiver sees no
        // key at all otherwise.
        if (selectedItem.getSerialTag() != null && selectedItem.getSerialTag().length() > 0) {
            intent.putExtra(getString(R.string.serialTag), selectedItem.getSerialTag());
        }
        intent.putExtra(getString(R.string.pdfUrl), selectedItem.getPdfUrl());
        intent.putExtra(getString(R.string.pdfMD5Digest), selectedItem.getPdfMD5Digest());
        intent.putExtra(getString(R.string.pdfLength), selectedItem.getPdfLength());
        intent.putExtra(getString(R.string.share_url), selectedItem.getShareUrl());
        intent.putExtra(getString(R.string.region), selectedItem.getRegion());
        intent.putExtra(getString(R.string.isRequired), selectedItem.isRequired());
        intent.putExtra(getString(R.string.isFree), selectedItem.getDeleteKey());
        intent.putExtra(getString(R.string.REFUND_MODEL), refundModel);
        startActivity(intent);
    }

    private void initView() {
        titleView.setText("播放历史");
        // Pull-to-refresh always goes back to page one and drops the page cache.
        refreshListView.setOnRefreshListener(this::reloadFirstPage);
        //群组图标全部设置为null
        lv_list.setGroupIndicator(null);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen: with 20 rows, a last visible position of
                // 19 gives 19 + 1 == 20. The total > 0 check stops an empty list from paging, and
                // pageNum is raised before loadPage so the request asks for the next page.
                if (view.getLastVisiblePosition() + 1 == totalItemCount) {
                    if (totalItemCount > 0) {
                        if (!noMoreData && !pageLoading) {
                            pageNum += 1;
                            loadPage();
                        }
                    }
                }
            }
        });
        /*group子项点击事件*/
        lv_list.setOnGroupClickListener(this::onGroupClick);
        /*child子项点击事件*/
        lv_list.setOnChildClickListener(this::onChildClick);
        subtitleView.setOnClickListener(this::onEditClick);
    }

    /**
     * Renders one page of results. Page one, or the first data ever, replaces the adapter; later
     * pages are merged into the existing one. Every group is expanded after each render so newly
     * added children are visible.
     */
    private void showHistory(PlayHistoryRespModel resultModel) {
        List<PlayHistoryItemRespModel> items = resultModel.getList();
        if (items != null && !items.isEmpty()) {
            subtitleView.setVisibility(View.VISIBLE);
            if (historyAdapter == null || pageNum == 1) {
                historyAdapter = new PlayHistoryAdapter(this);
                historyAdapter.clearData();
                historyAdapter.mergePage(items);
                historyAdapter.setLastGroupNum(resultModel.getLastGroupNum());
                lv_list.setAdapter(historyAdapter);
                // Made visible here, but the count check further down hides it again whenever the
                // adapter holds items.
                failedLyt.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.VISIBLE);
                emptyTv.setText("啊噢，暂无播放历史");
                historyAdapter.notifyDataSetChanged();
                for (int i = 0; i < historyAdapter.getGroupKeys().size(); i++) {
                    lv_list.expandGroup(i);
                }
            } else {
                historyAdapter.setLastGroupNum(resultModel.getLastGroupNum());
                historyAdapter.mergePage(items);
                historyAdapter.notifyDataSetChanged();
                for (int i = 0; i < historyAdapter.getGroupKeys().size(); i++) {
                    lv_list.expandGroup(i);
                }
            }
        } else {
            // An empty result on page one clears the old rows; an empty later page leaves the rows
            // already shown untouched.
            if (historyAdapter != null && pageNum == 1) {
                historyAdapter.clearData();
                historyAdapter.notifyDataSetChanged();
            }
        }
        // Runs for every result, so the spinner stops and pageLoading is released even when the
        // page was empty.
        refreshListView.setRefreshing(false);
        pageLoading = false;
        if (historyAdapter != null && historyAdapter.getHistoryCount() > 0) {
            // More pages are assumed to exist only when the adapter holds a full ten per page.
            // With pageNum 3, 25 items gives 25 < 30, so noMoreData is true; 30 items lets
            // scrolling request page 4.
            noMoreData = historyAdapter.getHistoryCount() < pageNum * 10;
            failedLyt.setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
            // An empty page after the first also stops paging and tells the user there is no more
            // data.
            if (items != null && items.isEmpty() && pageNum != 1) {
                noMoreData = true;
                ToastUtils.showToast(this, getString(R.string.nodata), Toast.LENGTH_SHORT);
            }
        } else {
            // Nothing has been loaded at all, so paging stops and the empty view is shown.
            noMoreData = true;
            showEmpty();
        }
    }

    /**
     * 播放
     */
    public void playItem(PlayHistoryItemRespModel item) {
        // Merges the item's parents and id with type "2", builds a section record and asks the
        // refund manager to check the course. The outcome comes back through this activity's
        // RefundCallback methods, such as onRefundReady or onFirstExpired.
        String[] tempInfo = PayCodes.mergeExtraType(item.getParents(), "2", item.getItemId());
        SerializableRecord sr = CourseRefundManager.getInstance(this).createSectionInfo("", item.getTitle(), item.getBigImgUrl(), "", "", item.getParents(), item.getItemId());
        CourseRefundManager.getInstance(this).requestRefund(tempInfo[0], tempInfo[1], item.getRegion(), sr);
        CourseRefundManager.getInstance(this).setCallback(this);
    }

    /**
     * Resets paging and the cache before loading, so showHistory treats the result as page one and
     * rebuilds the adapter.
     */
    private void reloadFirstPage() {
        pageNum = 1;
        pageCache.clear();
        loadPage();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.refresh_tv, R.id.history_all_check_box, R.id.delete_all_tv, R.id.delete_tv, R.id.titleBackView})
    public void OnClick(View view) {
        // refresh_tv reloads the current pageNum without resetting it. The select-all box copies
        // its checked state onto every history item and updates the delete button to match.
        switch (view.getId()) {
            case R.id.refresh_tv:
                loadPage();
                break;
            case R.id.history_all_check_box:
                List<PlayHistoryItemRespModel> historyItemRespList = historyAdapter.getHistoryItems();
                for (PlayHistoryItemRespModel model : historyItemRespList) {
                    model.setChecked(historyAllCheckBox.isChecked());
                }
                updateDeleteButton(historyAllCheckBox.isChecked());
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.titleBackView:
                PlayHistoryAty.this.finish();
                break;
            // Type "0" deletes only the checked items and type "1" clears everything;
            // confirmDelete carries the type through to onDeleteConfirm.
            case R.id.del_tv:
                confirmDelete("0");//删除选中项
                break;
            case R.id.delete_all_tv:
                confirmDelete("1");//删除所有
                break;
        }
    }

    /**
     * Always returns true, which consumes the tap so groups never collapse. In edit mode the tap
     * toggles the whole group's check state, and the delete button is enabled only while at least
     * one item is checked.
     */
    private boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (historyAdapter.editMode) {
            historyAdapter.toggleGroupChecked(groupPosition);
            historyAdapter.notifyDataSetChanged();
            updateDeleteButton(historyAdapter.getCheckedTotal() != 0);
        }
        return true;
    }

    /**
     * In edit mode, a tap toggles that child's check and returns early. Otherwise, items that
     * validate as unavailable, or whose pay type is missing from the allowed pay codes, show a
     * coming-soon toast and do not play.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        selectedItem = (PlayHistoryItemRespModel) historyAdapter.getChild(groupPosition, childPosition);
        if (historyAdapter.editMode) {/*编辑状态下的操作*/
            historyAdapter.toggleChildChecked(groupPosition, childPosition);
            historyAdapter.notifyDataSetChanged();
            updateDeleteButton(historyAdapter.getCheckedTotal() != 0);
            return false;
        }
        if (PayCodes.validate(selectedItem.getParents(), selectedItem.getStructure(), selectedItem.getRelateProductType())
                || !(PayCodes.getInstance().getPayCodes().contains(PayCodes.getPayType(selectedItem.getParents())))) {
            ToastUtils.showToast(this, "即将上线，敬请期待", 0);
            return false;
        }
        // Chooses the play path. hasFlagOne parents skip the refund check. Type 4 group parents
        // show the renewal dialog when the stored id-card flag is "0", and otherwise go through
        // playItem. Empty parents do nothing, but the tap is still consumed.
        String tempParents = selectedItem.getParents();
        if (!TextUtils.isEmpty(tempParents)) {
            if (PayCodes.hasFlagOne(tempParents)) {
                startPlayback();
            } else if (PayCodes.isType4Group(tempParents)) {
                if (TextUtils.equals(SettingsStore.getIdcardExist(this), "0")) {
                    showRenewDialog(selectedItem);
                } else {
                    playItem(selectedItem);
                }
            } else {
                playItem(selectedItem);
            }
        }
        return true;
    }

    /**
     * 证件号未认证弹窗
     *
     * @param item
     */
    private void showRenewDialog(PlayHistoryItemRespModel item) {
        // Fills the dialog's two texts with the stored credit name. onAuthConfirm then plays the
        // item on a positive choice and opens account identification on the other button.
        BasePopupWindow popupWindow = new BasePopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_free, null, false);
        TextView tv1 = popView.findViewById(R.id.tv_credit_name);
        TextView tv2 = popView.findViewById(R.id.tv_free_info);
        tv1.setText(String.format(getString(R.string.creditNameRenew), SettingsStore.getCreditName(this)));
        tv2.setText(String.format(getString(R.string.freeInfoRenew), SettingsStore.getCreditName(this)));
        popupWindow.setAutoCloseOnDismiss(true);
        popupWindow.setAutoCloseOnDismiss(true);
        popupWindow.setCustomView(popView);
        popupWindow.setTitle("温馨提示");
        popupWindow.setButtons(getString(R.string.renew_btn_left), getString(R.string.renew_btn_right));
        popupWindow.setClickListener((id, which) -> onAuthConfirm(item, id, which));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBeginMsg(CourseRefundRespModel model) {
    }

    @Override
    public void onFirstExpired(CourseRefundRespModel model) {
        // Keeps the order id for onUnlockConfirm. Items needing migration either open the
        // migration web page, when the timeout is not "0", or show the notice. All other items get
        // a renewal dialog with a single start button.
        orderId = model.getOrderId();
        if (needsMigration()) {
            if (isValidTimeout(model)) {
                NavigationUtils.openWebview(PlayHistoryAty.this, "https://learn.campus.example/migrateLearn/migrationData.action", selectedItem.getTitle());
            } else {
                showMigrationNotice();
            }
        } else {
            BasePopupWindow popupWindow = new BasePopupWindow(this);
            popupWindow.setTitle("温馨提示");
            popupWindow.setContent(model.getRenewalText());
            popupWindow.setButtons("", "开始学习");
            popupWindow.setClickListener((id, which) -> onUnlockConfirm(id, which));
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * True for any value other than exactly "0", including null, because TextUtils.equals(null,
     * "0") is false.
     */
    private boolean isValidTimeout(CourseRefundRespModel model) {
        return !TextUtils.equals(model.getValidTimeout(), "0");
    }

    /**
     * Takes the text before the first underscore of parents. For example, "12_x" yields "12",
     * which is in the listed set, so the result is true unless the item id equals the excluded id.
     * Parents without an underscore, or null, always give false.
     */
    private boolean needsMigration() {
        String parents = selectedItem.getParents();
        if (parents != null) {
            if (parents.contains("_")) {
                String[] strings = parents.split("_");
                String code = strings[0];
                if (code.equals("1") || code.equals("2") || code.equals("12") || code.equals("13")) {
                    return !Objects.equals(selectedItem.getItemId(), "10188");
                }
            }
        }
        return false;
    }

    /**
     * The notice offers two choices. onMigrateConfirm starts playback on a positive click and
     * opens the migration web page on the other.
     */
    private void showMigrationNotice() {
        BasePopupWindow popupWindow = new BasePopupWindow(this);
        popupWindow.setTitle("提示");
        popupWindow.showCloseButton();
        popupWindow.setContent("从2021年10月28日开始，晨星学院的CFP系列认证培训的相关服务（课程培训学习、发票申请等功能）将全部迁移至远航学堂，您在晨星学院享有的CFP系列认证培训服务将由远航学堂继续为您提供。"
                + "为确保您在远航学堂的学习正常进行，在此，请您授权远航学堂接收您的晨星学院CFP系列课程培训相关个人信息（包括不限于订单信息、证件信息、手机号、邮箱、工作单位、邮寄地址信息），并由远航学堂为您提供后续课程培训所需的相关服务。"
                + "为感谢您对CFP系列培训课程迁移的理解和支持，您完成授权后，远航学堂将为您的CFP系列课程免费续期30天。");
        popupWindow.setButtons("继续晨星学院学习", "授权并迁移");
        popupWindow.setClickListener((id, which) -> onMigrateConfirm(id, which));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Ignores which button was pressed; any click reported by the renewal dialog starts study for
     * the saved orderId.
     */
    private void onUnlockConfirm(int id, boolean which) {
        CourseRefundManager.getInstance(this).requestStartStudy(orderId);
    }

    private void onEditClick(View view) {
        toggleEditMode();
    }

    /**
     * Acts only on a positive click. A partial delete first queries the local store with a Type 0
     * handler, and its callback sets needList and then calls deleteHistory("0"). A full delete is
     * sent straight away.
     */
    private void onDeleteConfirm(String type, int id, boolean which) {
        if (which) {
            if (type.equals("0")) {
                DbCacheHandler dbCacheHandler = new PlayHistoryDbAccess();
                dbCacheHandler.getExtras().putInt("Type", 0);
                dbCacheHandler.getExtras().putString("uids", SettingsStore.getStringOrDefault(this, "uids"));
                sendLocalModifyCache(dbCacheHandler);
            } else {
                deleteHistory(type);
            }
        }
    }

    /**
     * A positive choice plays the item; the other button opens account identification.
     */
    private void onAuthConfirm(PlayHistoryItemRespModel item, int id, boolean which) {
        if (which) {
            playItem(item);
        } else {
            Intent intent = new Intent(this, AccountIdentificationAty.class);
            startActivity(intent);
        }
    }

    private void onMigrateConfirm(int id, boolean which) {
        if (which) {
            startPlayback();
        } else {
            NavigationUtils.openWebview(PlayHistoryAty.this, "https://learn.campus.example/migrateLearn/migrationData.action", selectedItem.getTitle());
        }
    }

    /**
     * @param clearAll 0：删除部分 1：删除全部
     */
    private void deleteHistory(String clearAll) {
        setRefreshPending(true);
        PlayHistoryDeleteReqModel requestModel = new PlayHistoryDeleteReqModel();
        requestModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        requestModel.setClearAll(clearAll);
        requestModel.setNeedList(needList);
        if (clearAll.equals("0")) {
            requestModel.setGroupType(historyAdapter.collectCheckedGroups());
            requestModel.setClearList(historyAdapter.getCheckedGoods());
            if (historyAdapter.getLastUncheckedItem() != null) {
                requestModel.setParents(historyAdapter.getLastUncheckedItem().getParents());
                requestModel.setItemId(historyAdapter.getLastUncheckedItem().getItemId());
                requestModel.setLeftNum("" + (historyAdapter.getHistoryCount() - historyAdapter.getCheckedGoods().size()));
                requestModel.setPageNum("" + ((historyAdapter.getHistoryCount() - historyAdapter.getCheckedGoods().size()) / 10 + 1));
            } else {
                requestModel.setLeftNum("0");
                requestModel.setPageNum("1");
            }
        }
        // The response is handled in onRequestFinished's delete branch. No database handler is
        // passed here, unlike the page request.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.deleteskuPlayHistory), requestModel), ResponseParser.create(PlayHistoryRespModel.class, null));

    }

    /**
     * Clears both arrival flags and marks a page as loading. For pages after the first, it sends
     * the last loaded item's parents and id as the point to continue from. The PlayHistoryDbAccess
     * handler lets the response also come back from the local store.
     */
    private void loadPage() {
        netLoaded = false;
        dbLoaded = false;
        pageLoading = true;
        setRefreshPending(true);
        PlayHistoryReqModel requestModel = new PlayHistoryReqModel();
        requestModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        requestModel.setPageNum(String.valueOf(pageNum));

        if (pageNum != 1) {
            if (historyAdapter != null) {
                List<PlayHistoryItemRespModel> items = historyAdapter.getHistoryItems();
                if (items != null && !items.isEmpty()) {
                    requestModel.setParents(items.get(items.size() - 1).getParents());
                    requestModel.setItemId(items.get(items.size() - 1).getItemId());
                }
            }
        }
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.getskuPlayHistory), requestModel), ResponseParser.create(PlayHistoryRespModel.class, new PlayHistoryDbAccess()));
    }

    /**
     * 根据是否有选中项更新删除按钮
     */
    public void updateDeleteButton(boolean enable) {
        if (enable) {
            delTv.setBackgroundResource(R.color.btn_material_blue_bg);
            delTv.setClickable(true);
        } else {
            delTv.setBackgroundResource(R.color.btn_blue_normal);
            //不可操作时去掉所有的选中状态
            historyAdapter.uncheckAll();
            historyAllCheckBox.setChecked(false);
            delTv.setClickable(false);
        }
    }

    /**
     * For page requests, a response is stored and then written to the local store with Type 4, the
     * page key, the response and the user ids. This happens unless it comes from cache for a page
     * already held. After a delete, edit mode is left, the adapter and cache are cleared, and
     * paging restarts at one. A full clear shows the empty view and sends a Type 3 store update; a
     * partial delete reloads page one.
     */
    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onRequestFinished(requestId, requestModel, responseModel, fromCache);
        if (requestModel instanceof PlayHistoryReqModel) {
            PlayHistoryReqModel reqModel = (PlayHistoryReqModel) requestModel;
            if (pageCache.get(reqModel.getPageNum()) == null || !fromCache) {
                DbCacheHandler dbCacheHandler;
                PlayHistoryRespModel respModel = (PlayHistoryRespModel) responseModel;
                pageCache.put(reqModel.getPageNum(), respModel);
                dbCacheHandler = new PlayHistoryDbAccess();
                dbCacheHandler.getExtras().putInt("Type", 4);
                dbCacheHandler.getExtras().putString("key_pagenum", reqModel.getPageNum());
                dbCacheHandler.getExtras().putSerializable("Item", respModel);
                dbCacheHandler.getExtras().putString("uids", reqModel.getUids());
                sendLocalModifyCache(dbCacheHandler);
            }
        } else if (requestModel instanceof PlayHistoryDeleteReqModel) {
            PlayHistoryDeleteReqModel reqModel = (PlayHistoryDeleteReqModel) requestModel;
            toggleEditMode();
            historyAdapter.clearData();
            historyAdapter.notifyDataSetChanged();
            DbCacheHandler dbCacheHandler;
            pageCache.clear();
            pageNum = 1;
            if (Objects.equals(reqModel.isClearAll(), "1")) {
                showEmpty();
                dbCacheHandler = new PlayHistoryDbAccess();
                dbCacheHandler.getExtras().putInt("Type", 3);
                dbCacheHandler.getExtras().putString("uids", reqModel.getUids());
                sendLocalModifyCache(dbCacheHandler);
            } else {
                loadPage();
            }
        }
    }

    /**
     * Hides the edit button and shows the empty message layout, keeping the refresh container
     * visible so pull-to-refresh still works.
     */
    private void showEmpty() {
        subtitleView.setVisibility(View.GONE);
        failedLyt.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.VISIBLE);
        emptyTv.setText("啊噢，暂无播放历史");
    }

    /**
     * A network result stops the spinner. Once both the network and database results for the same
     * load have arrived, pageLoading is released. If no items were shown, the list is hidden and
     * the empty layout is displayed.
     */
    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(requestId, requestModel, accessResult);
        if (requestModel instanceof PlayHistoryReqModel) {
            if (accessResult instanceof NetAccessResult) {
                netLoaded = true;
                refreshListView.setRefreshing(false);
            }
            if (accessResult instanceof DBAccessResult) {
                dbLoaded = true;
            }
            if (netLoaded && dbLoaded) {
                pageLoading = false;
                if (historyAdapter == null || historyAdapter.getHistoryCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    emptyTv.setText("啊噢，暂无播放历史");
                }
            }
        }
    }

    @Override
    public void onDeclareValidate(CourseRefundRespModel model) {
    }

    /**
     * Keeps the refund model for the player intent. Items needing migration go to the web page or
     * the notice, as in onFirstExpired; all others start playback at once.
     */
    @Override
    public void onRefundReady(CourseRefundRespModel msg) {
        refundModel = msg;
        if (needsMigration()) {
            if (isValidTimeout(msg)) {
                NavigationUtils.openWebview(PlayHistoryAty.this, "https://learn.campus.example/migrateLearn/migrationData.action", selectedItem.getTitle());
            } else {
                showMigrationNotice();
            }
        } else {
            startPlayback();
        }
    }

    /**
     * Full deletes use a fixed message. Partial deletes format the count of checked items, so 3
     * checked items produce the message with "3".
     */
    public void confirmDelete(String type) {
        BasePopupWindow popupWindow = new BasePopupWindow(PlayHistoryAty.this, null, R.attr.popupDeleteStyle);
        if (type.equals("1")) {
            popupWindow.setContent(getString(R.string.confirm_to_delete));
        } else {//type=0删除部分
            popupWindow.setContent(String.format(getString(R.string.delete_confirm_count), "" + historyAdapter.getCheckedGoods().size()));
        }
        popupWindow.setClickListener((id, which) -> onDeleteConfirm(type, id, which));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * A Type 0 query result forces needList to "1" before sending the partial delete.
     */
    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
        super.onDbQueryDone(requestId, dbCacheHandler, dbAccessResult);
        int type = dbCacheHandler.getExtras().getInt("Type");
        switch (type) {
            case 0:
                needList = "1";
                deleteHistory("0");
                break;
        }
    }

    /**
     * Every branch returns early when the store's content is a String rather than a list, so no
     * further step runs in that case.
     */
    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
        int type = dbCacheHandler.getExtras().getInt("Type");
        switch (type) {
            case 0://是否要请求下一页
                if (dbAccessResult.getContent() instanceof String) {
                    return;
                }
                List<PlayHistoryItemRespModel> modelList = (ArrayList<PlayHistoryItemRespModel>) dbAccessResult.getContent();
                // The remainder of the checked count modulo 10, or 10 when it divides evenly: 13
                // checked gives 3 and 20 gives 10. If the store holds fewer extra items than that
                // beyond the adapter, needList becomes "1": 32 stored against 30 shown with 13
                // checked gives 2 < 3. An empty list leaves needList unchanged.
                int tempNum = 10;
                if (modelList != null && !modelList.isEmpty()) {
                    if ((historyAdapter.getCheckedGoods().size() % 10 != 0))
                        tempNum = (historyAdapter.getCheckedGoods().size() % 10);
                    if (modelList.size() - historyAdapter.getHistoryCount() < tempNum) {
                        needList = "1";
                    } else {
                        needList = "0";
                    }
                }
                deleteHistory("0");
                break;
            case 1://重新排列
                if (dbAccessResult.getContent() instanceof String) {
                    return;
                }
                List<PlayHistoryItemRespModel> modelList2 = (ArrayList<PlayHistoryItemRespModel>) dbAccessResult.getContent();
                if (modelList2 != null && !modelList2.isEmpty()) {
                    // Lowers the last group's count by its checked items, so "8" with 3 checked
                    // becomes "5". The new list is then set and every group is collapsed and
                    // re-expanded to redraw it.
                    String groupNum = historyAdapter.getLastGroupNum();
                    int lastGroupNum = historyAdapter.getLastGroupCheckedCount();
                    historyAdapter.setLastGroupNum("" + (Integer.parseInt(groupNum) - lastGroupNum));
                    historyAdapter.setHistoryItems(modelList2);
                    historyAdapter.notifyDataSetChanged();
                    for (int i = 0; i < historyAdapter.getGroupKeys().size(); i++) {
                        lv_list.collapseGroup(i);
                        lv_list.expandGroup(i);
                    }
                } else {
                    // An empty store result means everything is gone, so edit mode is left, the
                    // empty view is shown and paging restarts.
                    toggleEditMode();
                    showEmpty();
                    historyAdapter.clearData();
                    historyAdapter.notifyDataSetChanged();
                    pageNum = 1;
                }
                updateDeleteButton(false);
                if (modelList2 != null && !modelList2.isEmpty()) {
                    // Uses integer division, so 27 items give pageNum 2 and fewer than 10 items
                    // give 0.
                    pageNum = historyAdapter.getHistoryCount() / 10;
                }
                break;
            case 4:
                if (dbAccessResult.getContent() instanceof String) {
                    return;
                }
                // Stored page content written by onRequestFinished comes back here and is rendered
                // by showHistory.
                showHistory((PlayHistoryRespModel) dbAccessResult.getContent());
                break;
        }
    }

    /**
     * Entering edit mode disables pull-to-refresh so a reload cannot replace the list
     * mid-selection. Leaving recomputes noMoreData with the same ten-per-page rule as showHistory.
     * Both directions clear any selection through updateDeleteButton(false) and need
     * historyAdapter to exist.
     */
    public void toggleEditMode() {
        if (editMode == modeNormal) {
            refreshListView.setEnabled(false);
            editMode = modeEdit;
            subtitleView.setText(getString(R.string.cancel_string));
            delLyt.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            historyAllCheckBox.setVisibility(View.GONE);
            historyAdapter.editMode = true;
            updateDeleteButton(false);
        } else if (editMode == modeEdit) {
            refreshListView.setEnabled(true);
            noMoreData = historyAdapter.getHistoryCount() < pageNum * 10;
            editMode = modeNormal;
            subtitleView.setText(getString(R.string.edit));
            delLyt.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            historyAllCheckBox.setVisibility(View.GONE);
            updateDeleteButton(false);
            historyAdapter.editMode = false;
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result code of 13 comes back, playback starts for the current selectedItem.
        if (resultCode == 13) {
            startPlayback();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views must be bound before initView wires their listeners. The receiver registered
        // here is unregistered in onDestroy, so it lives exactly as long as the activity.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        registerReceiver(historyReceiver, new IntentFilter("real_suceess_action"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(historyReceiver);
    }

    @Override
    protected void onResume() {
        // Every return to the foreground reloads page one. This is also the first load after
        // onCreate, so the history refreshes after coming back from playback or identification.
        super.onResume();
        pageNum = 1;
        pageCache.clear();
        loadPage();
    }
}
