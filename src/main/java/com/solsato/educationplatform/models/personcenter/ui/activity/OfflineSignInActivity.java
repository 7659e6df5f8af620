/*
 * Lists the offline sign-ins cached locally but not yet uploaded as a two-column table of username
 * and phone, and uploads them to the server in batches of at most 100 user ids for one activity
 * session. onResume rebuilds the table from SignInDao, and the submit button joins the first
 * batch's ids and hands them to submitSignUp. While no session has been chosen, submitSignUp
 * fetches the running activities into a single-choice popup, and confirming a ticked row retries
 * the same upload. On success the ids are marked as signed in the local store, a success popup
 * replaces the picker in the same window, and the table is rebuilt. The scan button asks for the
 * camera permission before starting the scanner.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bean.SignInBean;
import com.solsato.educationplatform.models.recommend.ui.activity.ScannerActivity;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.OfflineListResponse;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

import app.popup.PermissionDialog;

import app.dialog.BasePopupWindow;

import app.course2.ToastUtils;

import app.codec.SignInDao;

import mode.UserType;

public class OfflineSignInActivity extends BaseActivity {
    private TableLayout signInTable;
    List<SignInBean> signInList;
    BasePopupWindow popupWindow;
    /**
     * Zero means no session chosen yet. It is never reset here, so once a session is picked every
     * later submit on this screen uploads straight to it without showing the picker again.
     */
    private int selectedSessionId = 0;// 选定的活动签到场次id
    private final String[] cameraPermissions = {Manifest.permission.CAMERA};

    /**
     * Single-choice list of running activity sessions; it reports the chosen session's id, not its
     * position, through OnItemCheckListener.
     */
    public static class OfflineActivityAdapter extends RecyclerView.Adapter<OfflineActivityAdapter.ItemViewHolder> {
        public interface OnItemCheckListener {
            void onClick(int id);
        }

        final List<OfflineListResponse.ListDTO> items;
        final Context context;
        OnItemCheckListener listener;
        /**
         * Adapter position of the ticked row, or -1 when none is ticked.
         */
        int selectedPosition = -1;

        public OfflineActivityAdapter(List<OfflineListResponse.ListDTO> list, Context context) {
            this.items = list;
            this.context = context;
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            final CheckBox checkBox;
            final TextView nameView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.item_signin_activity_check);
                nameView = itemView.findViewById(R.id.item_signin_activity_name);
            }
        }

        /**
         * The listener is attached before the box is unticked, so clearing the box also fires the
         * listener with isChecked false. That only resets selectedPosition when this row was the
         * selected one. Example: row 0 ticked, then row 2 ticked: items[0] is set unchecked, row 0
         * is rebound, its box is cleared, the listener sees false, and selectedPosition stays 2.
         */
        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, @SuppressLint("RecyclerView") final int position) {
            itemViewHolder.nameView.setText(items.get(position).getActivity_name());
            itemViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (selectedPosition != -1) {
                        items.get(selectedPosition).setChecked(false);
                        notifyItemChanged(selectedPosition);
                    }
                    // Uses the position captured at bind time, which is why the parameter is final
                    // and the lint warning is suppressed.
                    selectedPosition = position;
                    if (listener != null) listener.onClick(items.get(position).getId());
                } else if (selectedPosition == position) {
                    selectedPosition = -1;
                }
            });
            // Only unticks; a model marked checked leaves the box as the view already shows it.
            if (!items.get(position).isChecked()) {
                itemViewHolder.checkBox.setChecked(false);
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the item layout's root layout params are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_signin_activity, null);
            return new OfflineActivityAdapter.ItemViewHolder(view);
        }

        public void setItemClickListener(OnItemCheckListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    // 填充 TableLayout
    private void populateSignInTable() {
        // Reassigning signInList here means the submit button always uploads from the same list
        // the table shows.
        signInList = SignInDao.findUnsigned();
        // 清空原有内容
        signInTable.removeAllViews();


        // 添加数据行
        for (int i = 0; i < signInList.size(); i++) {
            // 创建 TableRow
            TableRow row = new TableRow(this);


            // View padding is in pixels, so the spacing changes with screen density.
            row.setPadding(28, 28, 28, 28);

            // 创建每一列的 TextView 并添加到 TableRow
            TextView userNameText = new TextView(this);
            userNameText.setPadding(28, 28, 28, 28);

            userNameText.setText(signInList.get(i).getUsername());
            userNameText.setGravity(Gravity.CENTER);
            // A plain setTextSize value is read as sp.
            userNameText.setTextSize(13);
            userNameText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            // Weight 1 on both cells splits the row width equally between the two columns.
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
            userNameText.setLayoutParams(params);
            row.addView(userNameText);

            TextView phoneText = new TextView(this);
            phoneText.setPadding(28, 28, 28, 28);
            phoneText.setText(signInList.get(i).getPhone());
            phoneText.setGravity(Gravity.CENTER);
            phoneText.setTextSize(13);
            phoneText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            TableRow.LayoutParams paramsPhone = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
            phoneText.setLayoutParams(paramsPhone);
            row.addView(phoneText);

            // 将 TableRow 添加到 TableLayout
            signInTable.addView(row);

        }
    }

    // 缓存的数据提交
    private void onSubmitClicked(View view) {
        // 将 signInList 分批打包上传
        if (signInList.size() == 0) {
            return;
        }
        // subList is a view of the first batch, not a copy. Example: 250 pending entries send
        // entries 0 to 99 on the first press.
        List<SignInBean> signInBeans = signInList.subList(0, Math.min(signInList.size(), 100));
        // Builds a comma-separated id list with no trailing comma. Ids 5, 9 and 12 give "5,9,12".
        StringBuilder userids = new StringBuilder();
        for (int i = 0; i < signInBeans.size(); i++) {
            userids.append(signInBeans.get(i).getUserid());
            if (i < signInBeans.size() - 1)
                userids.append(",");
        }
        submitSignUp(userids.toString());
    }

    // 相机权限申请
    private void requestCameraPermission() {
        // The scanner is started both on grant and on a plain denial. Only a permanent denial
        // shows the explanation dialog instead.
        XXPermissions.with(this).permission(cameraPermissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                // Starts the scanner with request code 1 and this activity as the caller.
                ScannerActivity.start(OfflineSignInActivity.this,1);
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                if (doNotAskAgain) {
                    PermissionDialog permissionDialog = new PermissionDialog(OfflineSignInActivity.this, permissions);
                    permissionDialog.setMessage("签到需访问您的相机");
                    permissionDialog.show();
                } else {
                    ScannerActivity.start(OfflineSignInActivity.this,1);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置toolbar
        titleView.setText("线下活动签到名单");
        // A single popup instance is reused, first for the session picker and then for the success
        // message.
        popupWindow = new BasePopupWindow(this);
        messageButton.setVisibility(View.VISIBLE);
        // The toolbar's message button becomes the scan entry point.
        messageButton.setImageResource(R.drawable.icon_scan);


        signInTable = findViewById(R.id.table_offline_sign_in_list);
        Button cacheSubmitButton = findViewById(R.id.button_offline_submit_signin);
        TextView signInMembersButton = findViewById(R.id.button_offline_to_member_list);

        messageButton.setOnClickListener(this::onScanButtonClicked);
        cacheSubmitButton.setOnClickListener(this::onSubmitClicked);
        signInMembersButton.setOnClickListener(this::onMembersButtonClicked);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume keeps the table in step with the local store whenever the
        // screen comes back to the foreground.
        populateSignInTable();
    }

    /**
     * Nothing to refresh here; the table is filled from the local store in onResume.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_sign_in_list;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts this screen with an empty intent, because it needs no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, OfflineSignInActivity.class);
        context.startActivity(intent);
    }

    // 点击扫描二维码
    private void onScanButtonClicked(View view) {
        requestCameraPermission();
    }

    // 点击当前场次名单
    private void onMembersButtonClicked(View view) {
        SignInMembersListActivity.start(this);
    }


    /**
     * 获取正在进行的活动列表并弹窗显示
     */
    private void loadOfflineSessions(String userids) {
        // Runs in response to a submit when no session has been chosen yet, and carries that
        // submit's id list so confirming can retry it.
        BaseNetRepository.getInstance().offlineList(this, new BaseCallBack<OfflineListResponse>() {
            @Override
            public void success(OfflineListResponse data, boolean isCache) {
                // With no running activities the picker is not shown, so selectedSessionId stays 0
                // and the ids remain pending.
                if (data.getList().size() == 0) {
                    ToastUtils.showToast(OfflineSignInActivity.this, "当前没有正在进行中的活动", Toast.LENGTH_SHORT);
                    return;
                }
                popupWindow.setTitle("选择活动场次");
                View view = LayoutInflater.from(OfflineSignInActivity.this).inflate(R.layout.popup_window_offline_signn_select, null);
                RecyclerView recyclerView = view.findViewById(R.id.recycleview_sign_session);
                LinearLayoutManager layoutManager = new LinearLayoutManager(OfflineSignInActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                // The adapter is backed directly by the response list, so toggling items changes
                // those objects.
                OfflineActivityAdapter adapter = new OfflineActivityAdapter(data.getList(), OfflineSignInActivity.this);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Adds one pixel above and below each row, giving a thin gap between
                        // sessions.
                        outRect.top=1;
                        outRect.bottom=1;
                    }
                });

                adapter.setItemClickListener(new OfflineActivityAdapter.OnItemCheckListener() {
                    @Override
                    public void onClick(int id) {
                        setSelectedId(id);
                    }
                });


                popupWindow.setCustomView(view);

                popupWindow.showCloseButton();
                popupWindow.setButtons("确定", "");
                // Confirming with nothing ticked does nothing. With a session ticked, the same id
                // list goes back through submitSignUp, which now takes the upload branch.
                popupWindow.setClickListener((whichButton, isButton1) -> {
                    if (selectedSessionId != 0) {
                        submitSignUp(userids);
                    }
                });
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);


            }

            @Override
            public void fail(int code, String errorMsg) {

            }

            // Writes the outer activity's field so the confirm handler and later submits see the
            // chosen session.
            private void setSelectedId(int id) {
                selectedSessionId = id;
            }
        });
    }

    /**
     * Has two outcomes: without a session it only opens the picker and returns, otherwise it
     * uploads.
     */
    private void submitSignUp(String userids) {
        if (selectedSessionId == 0) {
            loadOfflineSessions(userids);
            return;
        }
        // The session id is sent as its decimal string form.
        BaseNetRepository.getInstance().offlineAdminSignUp(this, selectedSessionId + "", userids, new BaseCallBack<Object>() {
            @Override
            public void success(Object data, boolean isCache) {
                // Marks exactly the ids that were uploaded, using the same comma-joined string.
                SignInDao.markAsSigned(userids);
                popupWindow.setTitle(" ");
                popupWindow.showCloseButton();

                View dummyView = LayoutInflater.from(OfflineSignInActivity.this).inflate(R.layout.popup_window_signin_success, null);
                popupWindow.setCustomView(dummyView);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // The window still holds the picker's confirm button, so the button row is hidden
                // for the success message.
                popupWindow.hideButtonContainer();

                // Reloads the table from the local store after marking the uploaded entries.
                populateSignInTable();
            }

            @Override
            public void fail(int code, String errorMsg) {

            }
        });
    }
}
