/*
 * Lets the user search for and pick a work organization. Typing, or tapping search, sends a
 * level-1 request, and its results fill the list. Tapping a row stores that row's name and code in
 * addressLink and codeLink, then sends a level-2 request for it. onRequestFinished handles both
 * replies. A non-empty level-2 list opens TypeLevelAty to go deeper. An empty one either
 * broadcasts the chosen path and closes (needSubmit false) or submits codeLink to the server; on
 * success it updates the local user cache and broadcasts the finish action, which a registered
 * receiver answers by closing the screen.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.educationplatform.models.personcenter.ui.view.ClearableEditText;

import app.localdb.tasks.UserInfoDbAccess;

import app.codec.OrderActions;
import app.codec.SettingsStore;

import app.images.NavigationUtils;

import app.course2.ToastUtils;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAty extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {

    @BindView(R.id.list)
    @SuppressLint("NonConstantResourceId")
    ListView refreshListView;
    @BindView(R.id.empty)
    @SuppressLint("NonConstantResourceId")
    View emptylLyt;
    @BindView(R.id.searchEdittext)
    @SuppressLint("NonConstantResourceId")
    ClearableEditText mSearchEdit;

    /**
     * Created on the first level-1 reply and reused after that through setItems.
     */
    private LevelAdapter levelAdapter;
    /**
     * Set from the clicked row. selectedCode stays null until the first click, and every later
     * level-1 search still carries it.
     */
    private String selectedName;
    private String selectedCode;
    /**
     * Selection path joined with "_" by appendSelection. Both path fields are cleared on every row
     * click and in onResume.
     */
    private String addressLink;
    private String codeLink;
    /**
     * Must stay the same list the adapter holds, because onItemClick looks rows up here by their
     * position.
     */
    private ArrayList<PersonalLevelItemModel> levelItems = new ArrayList<>();
    /**
     * Level-2 reply, passed whole to TypeLevelAty.
     */
    private ArrayList<PersonalLevelItemModel> subLevelItems = new ArrayList<>();
    /**
     * Read from the intent, default true. It decides whether the final pick is sent to the server
     * or only broadcast back.
     */
    private boolean needSubmit = true;
    /**
     * Registered for both action_finish_sef and action_organization, so either broadcast closes
     * this screen, including the ones it sends itself.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();

        }
    };

    //继续加载
    private void loadLevels(boolean needPopMore) {
        // false means the level-2 reply has already filled subLevelItems, so the next screen
        // opens. true starts that level-2 request for selectedCode with empty search text.
        if (!needPopMore) {
            openTypeLevel(addressLink, codeLink);
        } else {
            requestLevel(2, selectedCode, "", false);
        }
    }

    //显示软键盘
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mSearchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchEdit, 0);
    }

    //列表滑动时隐藏软键盘
    private boolean hideSoftKeyboard(View view, MotionEvent motionEvent) {
        // Masking keeps only the action bits, so a move with any pointer index hides the keyboard.
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            InputMethodManager manager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and takes clicks.
        return false;
    }

    //code  代表继续加级适配
    private void requestLevel(int level, String code, String inputText, boolean needPop) {
        // Level-1 searches pass true here and level-2 lookups pass false.
        setRequestEnabled(needPop);
        PersonalInfoBaseReqModel reqModel = new PersonalInfoBaseReqModel();
        reqModel.setLevel(level);
        reqModel.setCode(code);
        reqModel.setInputText(inputText);
        // The reply comes back through onRequestFinished, which tells the two kinds apart by the
        // level stored on this request model.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.getUserOrgInfo), reqModel),
                ResponseParser.create(PersonalLevelModel.class, null));
    }

    //跳转页面
    private void openTypeLevel(String levelName, String levelCode) {
        Intent intent = new Intent(this, TypeLevelAty.class);
        // The sub-list and both path strings carry the selection so far into TypeLevelAty, and
        // needSubmit is passed on unchanged.
        intent.putExtra("needSubmit", needSubmit);
        intent.putExtra("list", subLevelItems);
        intent.putExtra("key_address_link", levelName);
        intent.putExtra("key_code_link", levelCode);
        intent.putExtra("key_type", 1);
        intent.putExtra("key_level", 2);
        intent.putExtra("key_type_level", 12);
        startActivity(intent);
    }

    //组装选择条件
    private void appendSelection() {
        // Example: addressLink "A" and selectedName "B" give "A_B"; with addressLink null the
        // result is just "B". onItemClick nulls both paths first, so there the result is only the
        // clicked entry.
        addressLink = (addressLink == null ? selectedName : addressLink + "_" + selectedName);
        codeLink = (codeLink == null ? selectedCode : codeLink + "_" + selectedCode);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        refreshListView.setOnItemClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_finish_sef");
        intentFilter.addAction("action_organization");
        // Must be paired with unregisterReceiver in onDestroy.
        registerReceiver(finishReceiver, intentFilter);
        mSearchEdit.addTextChangedListener(this);
        mSearchEdit.setFocusable(true);
        mSearchEdit.setFocusableInTouchMode(true);
        // Focus is taken before the delayed showSoftInput so that call has a focused field to open
        // the keyboard for.
        mSearchEdit.requestFocus();
        new Handler().postDelayed(() -> OrganizationAty.this.showSoftKeyboard(), 300);
        refreshListView.setOnTouchListener((v, event) -> OrganizationAty.this.hideSoftKeyboard(v, event));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit sends a new level-1 search with the trimmed text. Nothing batches keystrokes,
        // so each one is its own request.
        requestLevel(1, selectedCode, editable.toString().trim(), true);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}


    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    // 数据请求结束，通知data
    @Override
    public void onRequestFinished(long id, RequestModel requestModel, ResponseModel result, boolean isCache) {
        super.onRequestFinished(id, requestModel, result, isCache);
        if (requestModel instanceof PersonalInfoBaseReqModel) {
            PersonalInfoBaseReqModel model = (PersonalInfoBaseReqModel) requestModel;
            PersonalLevelModel resultModel = (PersonalLevelModel) result;
            // A null reply leaves the list and all selection state unchanged.
            if (resultModel == null) {
                return;
            }
            if (model.getLevel() == 1) {
                // The adapter gets this same list, so row positions in onItemClick match what is
                // on screen.
                levelItems = (ArrayList<PersonalLevelItemModel>) resultModel.getList();
                if (levelAdapter == null) {
                    levelAdapter = new LevelAdapter(this, levelItems);
                    refreshListView.setAdapter(levelAdapter);
                } else {
                    levelAdapter.setItems(levelItems);
                    levelAdapter.notifyDataSetChanged();
                }
                // Shown only when the list is empty, with a tip asking the user to try another
                // keyword.
                refreshListView.setEmptyView(NavigationUtils.setEmptyState(emptylLyt, "no_date"));
                ((TextView) emptylLyt.findViewById(R.id.empty_tips)).setText("暂无内容，请尝试更换关键词");
            } else {
                // Any reply whose level is not 1 is treated as the level-2 lookup for the clicked
                // entry.
                subLevelItems = (ArrayList<PersonalLevelItemModel>) resultModel.getList();
                if (!subLevelItems.isEmpty()) {
                    loadLevels(false);
                } else {
                    // An empty sub-list means the clicked entry has no deeper level, so the
                    // selection is final.
                    if (!needSubmit) {
                        // Hands the picked path back to whoever listens for action_organization.
                        // This screen's own receiver also closes it on that action.
                        sendBroadcast(new Intent("action_organization")
                                .putExtra("codeLink", codeLink)
                                .putExtra("addressLink", addressLink));
                        finish();
                    } else {
                        // The branch below handles a finished ModifyPersonalDataReqModel.
                        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
                        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
                        reqModel.setOrganizationCode(codeLink);
                        OrderActions.modifyPersonalData(this, this, reqModel);
                    }
                }
            }
        } else if (requestModel instanceof ModifyPersonalDataReqModel) {
            ToastUtils.showToast(this, "修改成功", Toast.LENGTH_SHORT);
            UserInfoDbAccess mUserTypeDbAccessTask = new UserInfoDbAccess();
            mUserTypeDbAccessTask.getExtras().putInt("Type", 5);
            mUserTypeDbAccessTask.getExtras().putString("key_list_type", "organization");
            // The local cache keeps the name path and code path together, separated by ";", under
            // the "organization" list type.
            mUserTypeDbAccessTask.getExtras().putSerializable("key_list_type_content", addressLink + ";" + codeLink);
            BaseApplication.sendLocalModifyCache(this, mUserTypeDbAccessTask);
            // Closes this screen through finishReceiver, along with any other screen registered
            // for action_finish_sef.
            sendBroadcast(new Intent("action_finish_sef"));
        }
    }

    @Override
    public void onAccessResult(long id, RequestModel requestModel, AccessResult result) {
        super.onAccessResult(id, requestModel, result);
        if (requestModel instanceof PersonalInfoBaseReqModel) {
            // Only a network failure of a list request switches the empty view to the network
            // error state.
            if (result instanceof NetAccessResult)
                refreshListView.setEmptyView(NavigationUtils.setEmptyState(emptylLyt, "network_error"));
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh just closes the screen.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organiztion_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("工作单位");
        subtitleView.setText("取消");
        subtitleView.setVisibility(View.VISIBLE);
        needSubmit = getIntent().getBooleanExtra("needSubmit", true);
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @OnClick({R.id.cancel, R.id.search})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel closes by broadcast rather than finish(), so other screens listening for
                // the action close too.
                sendBroadcast(new Intent("action_finish_sef"));
                break;
            case R.id.search:
                // Same search as afterTextChanged, run on demand.
                requestLevel(1, selectedCode, mSearchEdit.getText().toString().trim(), true);
                break;
        }
    }

    /**
     * Shows one name per row. The click path reads levelItems directly, not getItem or getItemId.
     */
    public static class LevelAdapter extends BaseAdapter {
        private List<PersonalLevelItemModel> items;
        private final Context context;

        static class ViewHolder {
            TextView nameText;
        }

        public LevelAdapter(Context context, List<PersonalLevelItemModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view without a holder tag is inflated again so the cast below cannot
            // fail.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_borwse_group, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.group_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(items.get(position).getName());
            return convertView;
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
         */
        public void setItems(List<PersonalLevelItemModel> items) {
            this.items = items;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int positionIndex, long id) {
        // Guards against clicks while no search results are loaded.
        if (levelItems != null && levelItems.size() > 0) {
            selectedName = levelItems.get(positionIndex).getName();
            selectedCode = levelItems.get(positionIndex).getCode();
            // Every click starts a new path from the clicked entry alone.
            addressLink = null;
            codeLink = null;
            appendSelection();
            loadLevels(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen clears the path, so the next click starts over.
        addressLink = null;
        codeLink = null;
    }

}
