/*
 * Shows a server-chosen batch of courses for quick purchase and hands them to the order-filling
 * screen. initView sets up the title bar and the list header and footer, then requestData sends a
 * request carrying the stored uids; onRequestFinished routes each response by the type of its
 * request model. A CertificateHolderReqModel response is kept in quickBuyModel and drawn by
 * bindData, which fills the credit header, the price button and the inner adapter. Pressing the
 * price button turns the listed items into cart items and opens FillOrderAty, while the
 * change-batch text requests a new batch. The ExistGoodsQuickReqModel branch and the notice dialog
 * reuse quickBuyModel and cartItems to reach the same order screen.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.core.app.ui.adapter.DialogListAdapter;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ExistGoodsQuickReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ExistGoodsInfoRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ExistGoodsQuickRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticePopupWindow;
import com.solsato.educationplatform.models.recommend.network.reqmodel.CertificateHolderReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.QuickBuyRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.bumptech.glide.Glide;

import app.network.NetworkUtils;
import request.RequestBuilder2;
import request.ResponseParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import app.codec.SettingsStore;

/**
 * @description :快速购买选课界面
 */

public class QuickBuyAty extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so this and the next two views are null before that
     * call.
     */
    @BindView(R.id.quickbuy_list_view)
    ListView quickBuyLv;
    @BindView(R.id.quickbuy_price_tv)
    TextView quickBuyTv;
    @BindView(R.id.quick_bottom_lyt)
    LinearLayout bottomlLyt;
    /**
     * Created once, on the first response whose list is non-empty; later responses only swap its
     * items.
     */
    private QuickBuyAdapter adapter;//快速购买适配器
    /**
     * Latest list response; the order-opening paths also read its price from here.
     */
    private QuickBuyRespModel quickBuyModel;//获取快速购买的课程列表返回model
    /**
     * Inflated once in initView and added to the list only when the adapter is first created.
     */
    private View headerView, footerView;
    private TextView creditTv, creditDescTv;//用户当前学分
    /**
     * Rebuilt on each price-button press; the status branch and the dialog reuse whatever the last
     * press built, so it is null until the first press.
     */
    private List<ShoppingCartItemResponseModel> cartItems;//所需提交商品数组

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quickby_new_mainui;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean isBackToMainUI) {
        // A refresh request closes the screen instead of reloading it.
        finish();
    }

    @OnClick({R.id.quickbuy_old_text, R.id.quickbuy_price_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quickbuy_price_tv:
                // A fresh list on each press keeps repeated presses from piling up the same items
                // twice.
                cartItems = new ArrayList<>();
                // With no response or an empty list the press does nothing: no statistics event
                // and no navigation.
                if (null != quickBuyModel && null != quickBuyModel.getLists() && quickBuyModel.getLists().size() > 0) {
                    PageStatistics.onEvent(this, null, "click_continuingEducation_quickCourseSelection_payNow");
                    for (RecommendListRespModel recommendListRespModel : quickBuyModel.getLists()) {
                        //转成购买商品的model
                        ShoppingCartItemResponseModel shoppingCartItemResponseModel = new ShoppingCartItemResponseModel();
                        shoppingCartItemResponseModel.setImgUrl(recommendListRespModel.getImgUrl());
                        // The string id must be numeric; for example "123" becomes 123, and a
                        // non-numeric id throws NumberFormatException here.
                        shoppingCartItemResponseModel.setItemId(Integer.parseInt(recommendListRespModel.getItemId()));
                        shoppingCartItemResponseModel.setParents(recommendListRespModel.getParents());
                        // The price string is parsed the same way, so a non-numeric price also
                        // throws.
                        shoppingCartItemResponseModel.setPrice(Double.valueOf(recommendListRespModel.getPrice()));
                        shoppingCartItemResponseModel.setRegion(recommendListRespModel.getRegion());
                        shoppingCartItemResponseModel.setSubTitle(recommendListRespModel.getSubTitle());
                        shoppingCartItemResponseModel.setTitle(recommendListRespModel.getTitle());
                        // The goods id keeps the string form of the same item id.
                        shoppingCartItemResponseModel.setGoodsId(recommendListRespModel.getItemId());
                        shoppingCartItemResponseModel.setOrgPrice(recommendListRespModel.getOriginalPrice());
                        cartItems.add(shoppingCartItemResponseModel);
                    }
                    Intent intent = new Intent(QuickBuyAty.this, FillOrderAty.class);
                    Bundle bundleObject = new Bundle();
                    // Appending "" turns the price into a string, so a null price arrives as the
                    // text "null".
                    bundleObject.putString("price", quickBuyModel.getPrice() + "");
                    bundleObject.putString("isQuickBuy", "1");
                    // cartItems is an ArrayList, which makes the cast to Serializable hold;
                    // FillOrderAty receives it under the key "list".
                    bundleObject.putSerializable("list", (Serializable) cartItems);
                    intent.putExtra("bundle", bundleObject);
                    QuickBuyAty.this.startActivity(intent);
                }
                break;
            case R.id.quickbuy_old_text:
                PageStatistics.onEvent(this, null, "click_continuingEducation_quickCourseSelection_change");
                //换一批
                requestData();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding before initView means the bound views exist before any response reaches
        // bindData.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onResume(this);
    }

    private void initView() {
        // titleView and rightTextView come from BaseActivity.
        titleView.setText(getString(R.string.quick_buy));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.person_center_my_credit));
        // Inflated without a parent; they are attached later with addHeaderView and addFooterView.
        headerView = LayoutInflater.from(this).inflate(R.layout.quickbuy_header_mainui, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.quickbuy_footer_mainui, null);
        creditTv = (TextView) headerView.findViewById(R.id.quickbuy_credit_tv);
        creditDescTv = (TextView) headerView.findViewById(R.id.quickbuy_creditdesc_tv);
        // The right-hand text opens the continuing-education list with the id "jxjy" and closes
        // this screen.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickBuyAty.this, AllContinuingEducationAty.class);
                intent.putExtra("special_Id", "jxjy");
                startActivity(intent);
                finish();
            }
        });
        requestData();
    }

    private void requestData() {
        setRefreshPending(true);
        CertificateHolderReqModel requestModel = new CertificateHolderReqModel();
        // The uids value is read from the settings store and sent with the request.
        requestModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // The response is parsed into QuickBuyRespModel and returned through onRequestFinished,
        // where the request model's class tells it apart.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl
                + getString(R.string.personcenter_quickbuy_url), requestModel), ResponseParser.create(QuickBuyRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long startTime, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(startTime, requestModel, responseModel, isCache);
        if (requestModel instanceof CertificateHolderReqModel) {
            //防止重复刷新
            if (quickBuyModel == null || !isCache) {
                // A null fresh response sets quickBuyModel back to null and skips bindData, so the
                // price button does nothing until the next response.
                quickBuyModel = (QuickBuyRespModel) responseModel;
                if (null != quickBuyModel) {
                    bindData();
                }
            }
        } else if (requestModel instanceof ExistGoodsQuickReqModel) {
            ExistGoodsQuickRespModel existGoodsQuickRespModel = (ExistGoodsQuickRespModel) responseModel;
            if (null != existGoodsQuickRespModel) {
                //校验当前商品状态
                //0：提交订单
                //1：刷新
                String flags = existGoodsQuickRespModel.getStatus();
                if (TextUtils.equals(flags, "2")) {
                    showNoticeDialog(null, "", "我知道了", existGoodsQuickRespModel.getContent());
                } else if (TextUtils.equals(flags, "1")) {
                    List<String> strings = new ArrayList<>();
                    strings.clear();
                    for (ExistGoodsInfoRespModel existGoodsInfoRespModel : existGoodsQuickRespModel.getPaymentList()) {
                        // Only the goods names are shown in the dialog list.
                        strings.add(existGoodsInfoRespModel.getGoodsName());
                    }
                    showNoticeDialog(strings, "", "刷新", existGoodsQuickRespModel.getContent());
                } else {
                    //0、提交订单
                    Intent intent = new Intent(QuickBuyAty.this, FillOrderAty.class);
                    Bundle bundleObject = new Bundle();
                    // The price comes from the last list response and the items from the last
                    // price-button press.
                    bundleObject.putString("price", quickBuyModel.getPrice() + "");
                    bundleObject.putString("isQuickBuy", "1");
                    bundleObject.putSerializable("list", (Serializable) cartItems);
                    intent.putExtra("bundle", bundleObject);
                    QuickBuyAty.this.startActivity(intent);
                }
            }
        }
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // The description is shown only when non-empty; GONE hides it without leaving a gap in the
        // header.
        if (!TextUtils.isEmpty(quickBuyModel.getCreditDesc())) {
            creditDescTv.setVisibility(View.VISIBLE);
            creditDescTv.setText(quickBuyModel.getCreditDesc());
        } else {
            creditDescTv.setVisibility(View.GONE);
        }
        // The credit string is parsed as a double, so a null or non-numeric value throws; the
        // formatted number gets the credit name from the settings store as a suffix.
        creditTv.setText(NavigationUtils.formatNumber(Double.parseDouble(quickBuyModel.getCredit()))
                + SettingsStore.getCreditName(QuickBuyAty.this));
        // The bottom bar appears only when a price is given, and nothing here hides it again once
        // shown.
        if (!TextUtils.isEmpty(quickBuyModel.getPrice())){
            bottomlLyt.setVisibility(View.VISIBLE);
            // For a price of "99" the label reads the string resource followed by "(￥99）".
            quickBuyTv.setText(getString(R.string.wonderfulr_price)+"(￥"+quickBuyModel.getPrice()+"）");
        }
        // Header and footer are added only when the adapter is first made, so they appear once; if
        // the first list is empty no adapter is made and the next response tries again.
        if (null == adapter) {
            if (null != quickBuyModel.getLists() && !quickBuyModel.getLists().isEmpty()) {
                quickBuyLv.addHeaderView(headerView);
                quickBuyLv.addFooterView(footerView);
                adapter = new QuickBuyAdapter(this, quickBuyModel.getLists());
                quickBuyLv.setAdapter(adapter);
            }
        } else {
            // Later responses swap in their list even when it is null, which the adapter counts as
            // zero rows.
            adapter.setItems(quickBuyModel.getLists());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * 文本提示框
     *
     * @param value
     * @param title
     */
    public void showNoticeDialog(final List<String> value, String title, final String positiveButtonStr, String... valueTV) {
        // A new popup is built on each call; it closes on an outside touch and shows one button.
        NoticePopupWindow mPmdBank = new NoticePopupWindow(QuickBuyAty.this);
        mPmdBank.setOutsideDismiss(true);
        mPmdBank.setSingleButton(true);
        mPmdBank.initViews();
        // With no names the first extra string becomes the plain message; with names it becomes
        // the list title and the names go in a ListView set as the custom view.
        if (null == value || value.isEmpty()) {
            if (null != valueTV && valueTV.length > 0) {
                mPmdBank.setContent(valueTV[0]);
            }
        } else {
            if (null != valueTV && valueTV.length > 0) {
                mPmdBank.setListTitle(valueTV[0]);
            }
            View contentView = LayoutInflater.from(QuickBuyAty.this).inflate(R.layout.listview_dialog_unpay, null);
            ListView dialogLV = (ListView) contentView.findViewById(R.id.dialog_lv);
            dialogLV.setAdapter(new DialogListAdapter(QuickBuyAty.this, value, dialogLV));
            mPmdBank.setCustomView(contentView);
        }
        // title sets the popup title and positiveButtonStr labels its single button.
        mPmdBank.setButtons(title, positiveButtonStr);
        if (!mPmdBank.isShowing()) {
            mPmdBank.showAtLocation(QuickBuyAty.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        // Clicks made with "do not show again" checked are ignored; otherwise the button label
        // picks the action, "我知道了" opening the order and any other label requesting again.
        mPmdBank.setOnNoticeBtnClickListener(new NoticePopupWindow.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean isDoNotShowAgain) {
                if (!isDoNotShowAgain) {
                    if (TextUtils.equals(positiveButtonStr, "我知道了")) {
                        //0、提交订单
                        Intent intent = new Intent(QuickBuyAty.this, FillOrderAty.class);
                        Bundle bundleObject = new Bundle();
                        bundleObject.putString("price", quickBuyModel.getPrice() + "");
                        bundleObject.putString("isQuickBuy", "1");
                        bundleObject.putSerializable("list", (Serializable) cartItems);
                        intent.putExtra("bundle", bundleObject);
                        QuickBuyAty.this.startActivity(intent);
                    } else {
                        //刷新接口
                        requestData();
                    }
                }
            }
        });
    }

    /**
     * 快速购买适配器
     */
    public class QuickBuyAdapter extends BaseAdapter {
        private Context context;
        private List<RecommendListRespModel> items;

        /**
         * Keeps the list reference it is given, so setItems and notifyDataSetChanged are what
         * change the rows.
         */
        public QuickBuyAdapter(Context context, List<RecommendListRespModel> list) {
            this.context = context;
            this.items = list;
        }

        public void setItems(List<RecommendListRespModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (null != items) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from items directly in getView, so this and getItemId return
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view is reused only when it carries a holder; otherwise a new row is
            // inflated and tagged.
            if (convertView == null || convertView .getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.quickby_item_new_mainui, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.quickbuy_icon_img);
                holder.titleTv = (TextView) convertView.findViewById(R.id.quickbuy_title_tv);
                holder.studyNumTv = (TextView) convertView.findViewById(R.id.quickbuy_numofpeople_tv);
                holder.priceTv = (TextView) convertView.findViewById(R.id.quickbuy_item_price_tv);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            if (items.size() < position) {
                return convertView;
            }
            final RecommendListRespModel model = items.get(position);
            // The title is trimmed of leading and trailing spaces before display.
            holder.titleTv.setText(model.getTitle().trim());

            // The study count is parsed as a number, formatted and suffixed with the credit name
            // only when it is non-empty.
            if (model.getStudyNum() != null && model.getStudyNum().length() > 0)
                holder.studyNumTv.setText(NavigationUtils.formatNumber(Double.parseDouble(model.getStudyNum())) + SettingsStore.getCreditName(context));

            // The price string is parsed as a double, so a non-numeric price throws here.
            holder.priceTv.setText(NavigationUtils.formatNumber(Double.parseDouble(model.getPrice())));

            // 设置了非WiFi不加载图片时显示默认图
            if (SettingsStore.isFlagOn(context, "downloadImg") && !NetworkUtils.getNetworkType(context).equals("wifi")) {
                holder.icon.setImageResource(R.drawable.wifi_default_img);
            } else {
                // On a load error Glide falls back to the local image path derived from the same
                // URL.
                Glide.with(context).load(model.getImgUrl()).apply(HomePageAty.optionsNoCrop)
                        .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, model.getImgUrl())))
                        .into(holder.icon);
            }
            return convertView;
        }

        /**
         * Caches the four child views per row so findViewById runs only when a row is inflated.
         */
        class ViewHolder {
            ImageView icon;
            TextView titleTv;
            TextView studyNumTv;
            TextView priceTv;
        }
    }

}
