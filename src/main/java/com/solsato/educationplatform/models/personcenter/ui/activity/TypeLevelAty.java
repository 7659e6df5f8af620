/*
 * Lets the user pick a location or a work unit tier by tier, each tier shown by a new instance of
 * this same activity. A tap records the item, extends the underscore-joined name and code paths
 * handed down by the earlier page, and asks the server for the next tier. The reply either opens
 * the next page with that list or, when the list is empty or the last tier is reached, ends the
 * selection. Ending either broadcasts the paths or submits them to the server and updates the
 * local user cache. Each page listens for the finish broadcast, so one broadcast closes the whole
 * stack.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelModel;

import app.localdb.tasks.UserInfoDbAccess;

import java.util.ArrayList;
import java.util.List;

import app.course2.ToastUtils;

import app.codec.OrderActions;
import app.codec.SettingsStore;

import mode.UserType;

import app.cachedb.DbCacheHandler;

/**
 * The list rows come only from the serialized "list" extra, and server replies arrive through the
 * onRequestFinished override.
 */
public class TypeLevelAty extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.refresh_listview)
    @SuppressLint("NonConstantResourceId")
    ListView refreshListView;
    @BindView(R.id.empty_lyt)
    @SuppressLint("NonConstantResourceId")
    View emptylLyt;//空表
    private String selectedName; //记录选中的名字
    private String selectedCode; //记录选中 code
    /**
     * levelItems is this page's list from the intent and may be null; subLevelItems holds the next
     * tier from the latest server reply and is handed to the next page.
     */
    private ArrayList<PersonalLevelItemModel> levelItems,subLevelItems;
    /**
     * typeLevel is this page's tier code and decides in dispatchLevel what the next step is; both
     * values default to 0 when the extras are absent.
     */
    private int type,typeLevel; // 1 工作单位， 0 所在地
    private String addressLink;//保存所在地最重需要选择的地址
    private String codeLink;//保存所在单位最重需要的code
    private LevelAdapter adapter;
    /**
     * Read only at the last work-unit tier, where false means broadcast the result instead of
     * submitting it; the value is copied into every following page.
     */
    private boolean needSubmit = true;
    /**
     * Registered in setListener and unregistered in onDestroy; a sender of "action_finish_sef",
     * including this page, closes every open page of the chain.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Replaced in readIntentExtras by the extra, which is null when absent; only the value "1"
     * selects the broadcast path over the submit path, and it is forwarded to each deeper page.
     */
    private String intentPush ="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Extras must be read before the title and list set-up below, since both depend on type
        // and levelItems.
        readIntentExtras();
        if (type == 1) {
            titleView.setText("工作单位");
        }else titleView.setText("所在地");
        subtitleView.setText("取消");
        subtitleView.setVisibility(View.VISIBLE);
        setListener();
        refreshList();
    }

    /**
     * Builds the adapter on the first call and only refreshes it afterwards; the empty view shows
     * whenever the adapter reports zero rows, including when levelItems is null.
     */
    private void refreshList() {
        if (adapter==null){
            adapter = new LevelAdapter(this,levelItems);
            refreshListView.setAdapter(adapter);
        }else adapter.notifyDataSetChanged();
        refreshListView.setEmptyView(emptylLyt);
    }

    private void readIntentExtras() {
        type = getIntent().getIntExtra("key_type",0);
        typeLevel = getIntent().getIntExtra("key_type_level",0);
        addressLink = getIntent().getStringExtra("key_address_link");
        codeLink = getIntent().getStringExtra("key_code_link");
        intentPush = getIntent().getStringExtra("intentPush");
        // Null when the extra is missing; the adapter and onItemClick both guard against that.
        levelItems = (ArrayList<PersonalLevelItemModel>) getIntent().getSerializableExtra("list");
        needSubmit = getIntent().getBooleanExtra("needSubmit",true);
        // The selection starts empty; only onItemClick sets it.
        selectedName = null;
        selectedCode = null;
    }

    /**
     * Starts a new instance of this activity with subLevelItems as its list; address and code
     * become the new page's base paths, level and levelCode travel as the key_level and key_code
     * extras, and typeLevel sets the new page's tier.
     */
    private void openLevelPage(String address,String code,int type,int level,String levelCode,int typeLevel) {
        Intent intent = new Intent(TypeLevelAty.this, TypeLevelAty.class);
        intent.putExtra("list",subLevelItems);
        intent.putExtra("key_address_link",address);
        intent.putExtra("key_code_link",code);
        intent.putExtra("key_type",type);
        intent.putExtra("key_level",level);
        intent.putExtra("key_code",levelCode);
        intent.putExtra("intentPush", intentPush);
        intent.putExtra("needSubmit",needSubmit);
        intent.putExtra("key_type_level",typeLevel);
        startActivity(intent);
    }

    /**
     * Rebuilds both paths from the base paths this page received, not from the current fields, so
     * tapping a second row replaces the earlier choice instead of stacking it. Example: base "A"
     * and "11", picking name "B" with code "22" gives "A_B" and "11_22"; with no base the paths
     * are just "B" and "22".
     */
    private void appendSelection() {
        String baseAddress = getIntent().getStringExtra("key_address_link");
        String baseCode = getIntent().getStringExtra("key_code_link");
        addressLink = baseAddress == null ? selectedName : baseAddress + "_" + selectedName;
        codeLink = baseCode == null ? selectedCode : baseCode + "_" + selectedCode;
    }

    private void setListener() {
        refreshListView.setOnItemClickListener(this);
        // This registration pairs with the unregister in onDestroy; unregistering a receiver that
        // was never registered throws.
        registerReceiver(finishReceiver, new IntentFilter("action_finish_sef"));
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel result, boolean cached) {
        super.onRequestFinished(taskId, request, result, cached);
        if (request instanceof PersonalInfoBaseReqModel) {
            // The reply to a level request is cast to PersonalLevelModel; a null reply does
            // nothing.
            PersonalLevelModel level = (PersonalLevelModel) result;
            if (level!=null){
                subLevelItems = (ArrayList<PersonalLevelItemModel>) level.getList();
                if (subLevelItems!=null && subLevelItems.size()>0){
                    // A non-empty next tier opens the next page; dispatchLevel picks it from this
                    // page's typeLevel.
                    dispatchLevel(false);
                }else {
                    // An empty next tier makes the current selection final: with intentPush "1"
                    // the paths are broadcast and all pages closed, otherwise the selection is
                    // submitted as in submitPersonalData.
                    if (TextUtils.equals(intentPush, "1")){
                        Intent intent = new Intent("action_change_address");
                        intent.putExtra("addressLink",addressLink);
                        intent.putExtra("codeLink",codeLink);
                        sendBroadcast(intent);
                        sendBroadcast(new Intent("action_finish_sef"));
                    }else {
                        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
                        reqModel.setUids(SettingsStore.getStringOrDefault(this,"uids"));
                        if (type ==1){
                            reqModel.setOrganizationCode(codeLink);
                        }else if (type==0){
                            reqModel.setLocationCode(addressLink);
                            reqModel.setStreet("");
                        }
                        OrderActions.modifyPersonalData(this,this,reqModel);
                    }
                }
            }
        }else if (request instanceof ModifyPersonalDataReqModel){
            // The submit succeeded, so the local user record is updated through the cache handler
            // before the finish broadcast closes the chain.
            ToastUtils.showToast(this,"修改成功",Toast.LENGTH_SHORT);
            DbCacheHandler dbCacheHandler = new UserInfoDbAccess();
            dbCacheHandler.getExtras().putInt("Type", 5);
            if (type ==1){
                dbCacheHandler.getExtras().putString("key_list_type","organization");
            }else {
                dbCacheHandler.getExtras().putString("key_list_type","location");
            }
            // Stored as the name path and the code path joined by a semicolon, for example
            // "A_B;11_22".
            dbCacheHandler.getExtras().putSerializable("key_list_type_content",addressLink+";"+codeLink);
            BaseApplication.sendLocalModifyCache(this, dbCacheHandler);
            sendBroadcast(new Intent("action_finish_sef"));
        }
    }


    @Override
    public void onAccessResult(long taskId, RequestModel request, AccessResult accessResult) {
        super.onAccessResult(taskId, request, accessResult);
    }

    @OnClick(R.id.title_edit_tv)
    public void onClick(View view){
        if (view.getId() == R.id.title_edit_tv) {
            // Cancelling closes every page of the chain, not only this one, through the shared
            // finish broadcast.
            sendBroadcast(new Intent("action_finish_sef"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows map straight onto levelItems by position, since the adapter returns no items of its
        // own.
        if (levelItems!=null && levelItems.size()>0){
            selectedName = levelItems.get(position).getName();
            selectedCode = levelItems.get(position).getCode();
            appendSelection();
            // true means ask the server for the next tier; a non-empty reply re-enters
            // dispatchLevel with false.
            dispatchLevel(true);
        }
    }

    // 0、9、10 为所在地的各级页面，1、11、12 为工作单位的各级页面
    private void dispatchLevel(boolean request) {
        // Tiers 0 and 1 pass the bare selection as the new page's base paths, tiers 9 and 11 pass
        // the joined paths, and tiers 10 and 12 open no further page. With request false, tiers 10
        // and 12 act only on the broadcast branches; a submit happens only after a tap.
        switch (typeLevel){
            case 0:
                if (!request){
                    openLevelPage(selectedName,selectedCode,0,1,selectedCode,9);
                }else requestLevel(0,1,selectedCode,9);
                break;
            case 9:
                if (!request){
                    openLevelPage(addressLink,codeLink,0,2,selectedCode,10);
                }else requestLevel(0,2,selectedCode,10);
                break;
            case 10:
                // With intentPush "1" the last location tier ends here whether it was reached by a
                // tap or by a reply.
                if (TextUtils.equals(intentPush, "1")){
                    Intent addressIntent = new Intent("action_change_address");
                    addressIntent.putExtra("addressLink",addressLink);
                    addressIntent.putExtra("codeLink",codeLink);
                    sendBroadcast(addressIntent);
                    sendBroadcast(new Intent("action_finish_sef"));
                }else {
                    if (request){
                        submitPersonalData();
                    }
                }
                break;
            case 1:
                if (!request){
                    openLevelPage(selectedName,selectedCode,1,1,selectedCode,11);
                }else requestLevel(1,1,selectedCode,11);
                break;
            case 11:
                if (!request){
                    openLevelPage(addressLink,codeLink,1,2,selectedCode,12);
                }else requestLevel(1,2,selectedCode,12);
                break;
            case 12:
                // needSubmit false hands the paths to the "action_organization" listener and
                // closes only this page, not the rest of the chain.
                if (!needSubmit){
                    sendBroadcast(new Intent("action_organization").putExtra("codeLink", codeLink)
                            .putExtra("addressLink", addressLink));
                    finish();
                }else {
                    if (request){
                        submitPersonalData();
                    }
                }

        }

    }

    /**
     * Sends the user id with the code path for a work unit or the name path for a location; the
     * success branch of onRequestFinished then updates the cache and closes the chain.
     */
    private void submitPersonalData() {
        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this,"uids"));
        if (type ==1){
            reqModel.setOrganizationCode(codeLink);
        }else if (type==0){
            reqModel.setLocationCode(addressLink);
            reqModel.setStreet("");
        }
        OrderActions.modifyPersonalData(this,this,reqModel);
    }

    private void requestLevel(int type , int level , String code ,int typeLevel) {
        // Does not wait for the result; the next step follows only from the reply handling in
        // onRequestFinished.
        OrderActions.requestPersonalLevel(this,this,type,level,code,typeLevel);
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes the page instead of reloading it.
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_next_msg_confirm;}
    @Override
    protected void initData() { }
    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Shows each item's name in a one-row layout, reading directly from the list it was given.
     */
    public static class LevelAdapter extends BaseAdapter{
        private final Context context;
        private final List<PersonalLevelItemModel> items;

        public LevelAdapter(Context context, List<PersonalLevelItemModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items != null)
                return items.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item and id 0 for every row, so callers must read the backing list by
            // position, as onItemClick does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LevelViewHolder holder;

            // A row with no holder tag is inflated afresh; otherwise its stored holder is reused
            // and the findViewById lookup is skipped.
            if (convertView ==null || convertView.getTag()==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_next_comfirm,parent,false);
                holder = new LevelViewHolder();
                holder.nameView = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            }else holder = (LevelViewHolder) convertView.getTag();

            holder.nameView.setText(items.get(position).getName());

            return convertView;
        }

        static class LevelViewHolder{
            TextView nameView;
        }
    }
}
