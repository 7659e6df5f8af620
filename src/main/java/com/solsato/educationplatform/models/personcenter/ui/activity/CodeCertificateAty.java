/*
 * Shows the signed-in user's bar code and QR code, their profile details and a grid of certificate
 * images. On creation the profile and grid are filled at once from SettingsStore and the shared
 * status list. requestCertificate then loads asset data and submits a tracked request through the
 * base activity. The base class answers with onRequestFinished, which loads both code images with
 * Glide, or with onAccessResult, which replaces the image area with a network-error empty layout.
 * The empty layout's reload button repeats the same request, and onResume and onPause bracket each
 * visit for PageStatistics.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadServiceClient;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CodeCertificateRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailRespModel;
import com.bumptech.glide.Glide;

import request.RequestBuilder2;
import request.ResponseParser;
import framework.core.base.utils.tools.helper.LoadCallback;
import app.images.NavigationUtils;
import app.ui.ViewUtils;
import framework.core.base.utils.tools.helper.asset.AssetDataLoader;

import java.util.List;

/**
 * ===============================
 * 描    述：我的二维码
 * ===============================
 */
public class CodeCertificateAty extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate; every bound view is null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.bar_code_img)
    ImageView barCodeImg;
    @BindView(R.id.qr_code_img)
    ImageView qrCodeImg;
    @BindView(R.id.imgLayout)
    RelativeLayout imgLayout;
    /**
     * Serves both the no-data and the network-error state, with content chosen by key in
     * NavigationUtils.setEmptyState; its empty_reload child sends the request again.
     */
    @BindView(R.id.empty_layout)
    View emptyLayout;


    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.real_name_tv)
    TextView realNameTv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.register_num_tv)
    TextView registerNumTv;
    @BindView(R.id.certificate_info_gv)
    GridView certificateInfogv;
    /**
     * Holds the same list object the adapter is built with, taken from the DownloadServiceClient
     * singleton in showUserInfo; getView reads certificate URLs through this field.
     */
    private List<StatusInfo> certificateList;

    /**
     * 获取布局id
     */
    @Override
    protected int getLayoutId() {
        // ButterKnife.bind in onCreate requires every id bound above to exist in this layout.
        return R.layout.activity_my_code;
    }

    /**
     * Left empty: all loading starts from onCreate.
     */
    @Override
    protected void initData() {
    }

    /**
     * 设置头部标题对应类型
     */
    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Any refresh call from the base class closes the screen instead of reloading it, whatever
     * forceUpdate is.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate and come before every use of the bound views below.
        ButterKnife.bind(this);
        titleView.setText("我的二维码");
        // Profile and certificate grid come from local data and need no network, so they appear
        // before the request returns.
        showUserInfo();
        emptyLayout.findViewById(R.id.empty_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCertificate();
            }
        });
        // First load; later loads come only from the empty layout's reload button.
        requestCertificate();
    }

    public void requestCertificate() {
        setRequestEnabled(false);
        // The parsed asset content arrives in onLoaded, and the request is built and tracked only
        // inside that callback.
        AssetDataLoader.load(this, "topic_detail.txt", "UTF-8", new LoadCallback<TopicDetailRespModel>() {
            @Override
            public void onLoaded(TopicDetailRespModel data) {
                BaseRequestModel request = new BaseRequestModel();
                // The endpoint is the app base URL joined with the book_code_certificate string
                // resource; the body is an empty BaseRequestModel.
                RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.book_code_certificate), request);
                // The parser targets CodeCertificateRespModel and carries the loaded data wrapped
                // in a NetAccessResult with code 1; trackRequest passes both to the base class,
                // whose callbacks below receive the outcome.
                ResponseParser parser = ResponseParser.create(CodeCertificateRespModel.class, null, new NetAccessResult<TopicDetailRespModel>(1, data));
                trackRequest(builder2, parser);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    /**
     * 请求成功后由框架调用
     *
     * @param fromDB true，表示是从本地读取的数据，false，表示从服务器返回数据
     */
    @Override
    public void onRequestFinished(long handleId, RequestModel requestModel, ResponseModel responseModel, boolean fromDB) {
        super.onRequestFinished(handleId, requestModel, responseModel, fromDB);
        // Other response types reaching this shared callback are ignored here.
        if (responseModel instanceof CodeCertificateRespModel) {
            CodeCertificateRespModel model = (CodeCertificateRespModel) responseModel;
            if (model != null) {
                // Showing the images and hiding the empty layout undoes any error state left by an
                // earlier failed attempt.
                imgLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                String barCodeUrl = model.getBarCodeUrl();
                String qrCodeUrl = model.getQrCodeUrl();
                // If the raw URL fails, Glide retries with the URL passed through
                // NavigationUtils.getLocalImagePath. The other images on this screen fall back
                // the same way.
                Glide.with(this).load(barCodeUrl).apply(HomePageAty.optionsNoCrop).error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, barCodeUrl))).into(barCodeImg);
                Glide.with(this).load(qrCodeUrl).apply(HomePageAty.optionsNoCrop).error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, qrCodeUrl))).into(qrCodeImg);
            } else {
                imgLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(emptyLayout, "no_date");
            }
        }
    }


    @Override
    public void onAccessResult(long handleId, RequestModel requestModel, AccessResult accessError) {
        // Every failed request ends here, whatever its type; the image area is hidden and
        // network_error is shown so the user can retry with empty_reload.
        super.onAccessResult(handleId, requestModel, accessError);
        imgLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        NavigationUtils.setEmptyState(emptyLayout, "network_error");
    }

    private void showUserInfo() {
        // The field and the adapter share this reference; if it is null the adapter reports zero
        // items and the grid stays empty.
        certificateList = DownloadServiceClient.getInstance().statusList;
        CertificateAdapter certificateAdapter = new CertificateAdapter(certificateList);
        certificateInfogv.setAdapter(certificateAdapter);
        // The photo URL is read twice from SettingsStore, once for the direct load and once for
        // the fallback path, and the circle option is applied to both so either image looks the
        // same.
        Glide.with(this).load(SettingsStore.getStringOrDefault(this, "photoUrl")).apply(HomePageAty.optionsCircle).error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, SettingsStore.getStringOrDefault(this, "photoUrl"))).apply(HomePageAty.optionsCircle)).into(headImg);
        // These SettingsStore values are read only at creation, so later changes appear only after
        // the screen is opened again.
        realNameTv.setText(SettingsStore.getStringOrDefault(this, "realName"));
        nickNameTv.setText("用户名：" + SettingsStore.getStringOrDefault(this, "nickName"));
        registerNumTv.setText("注册号：" + SettingsStore.getStringOrDefault(this, "regNumber"));
    }


    /**
     * Grid adapter whose count follows the status list; getItem and getItemId return fixed
     * placeholders, so callers must not rely on them.
     */
    public class CertificateAdapter extends BaseAdapter {

        private List<StatusInfo> certificateList;

        public CertificateAdapter(List<StatusInfo> certificateList) {
            this.certificateList = certificateList;
        }

        @Override
        public int getCount() {
            // Null and empty lists both give 0, so getView is never asked for a row when there is
            // no data.
            if (certificateList == null || certificateList.isEmpty())
                return 0;
            return certificateList.size();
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
            if (convertView == null) {
                // Inflates only when no recycled view is offered; a recycled row keeps its layout
                // and only its image is reloaded.
                convertView = LayoutInflater.from(CodeCertificateAty.this).inflate(R.layout.adapter_certificate_item, parent, false);
            }
            // Looks up cert_img inside this row, whether the row is new or recycled.
            ImageView certImg = (ImageView) ViewUtils.getCachedView(convertView, R.id.cert_img);
            // 图片地址取自界面持有的证书列表
            Glide.with(CodeCertificateAty.this).load(CodeCertificateAty.this.certificateList.get(position).getCertImgUrl()).apply(HomePageAty.optionsNoCrop).error(Glide.with(CodeCertificateAty.this).load(NavigationUtils.getLocalImagePath(CodeCertificateAty.this, CodeCertificateAty.this.certificateList.get(position).getCertImgUrl())).apply(HomePageAty.optionsNoCrop)).into(certImg);
            return convertView;
        }
    }
}
