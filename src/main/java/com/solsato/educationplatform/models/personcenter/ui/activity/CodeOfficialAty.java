/*
 * Requests one CodeOfficailRespModel with a plain BaseRequestModel and shows its title, name,
 * description, optional action text and image. The response lands in codeInfo, which bindData, the
 * clipboard copy and the image save all read. Each access result switches to the empty panel in
 * its network_error state, and btn_refresh sends the request again. Long-pressing the image opens
 * a choice dialog whose selection goes to saveImage.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.dialog.ImageSaver;
import app.images.NavigationUtils;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CodeOfficailRespModel;
import com.bumptech.glide.Glide;

public class CodeOfficialAty extends BaseActivity {
    @BindView(R.id.code_img)
    @SuppressLint("NonConstantResourceId")
    ImageView codeImg;
    @BindView(R.id.desc_tv)
    @SuppressLint("NonConstantResourceId")
    TextView descTv;
    @BindView(R.id.code_tv)
    @SuppressLint("NonConstantResourceId")
    TextView codeTv;
    @BindView(R.id.code_rlyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout codeRlyt;
    @BindView(R.id.title_tv)
    @SuppressLint("NonConstantResourceId")
    TextView titleTv;
    @BindView(R.id.rlyt_empty)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout emptyRlyt;
    @BindView(R.id.name_tv)
    @SuppressLint("NonConstantResourceId")
    TextView nameTv;

    /**
     * Null until the first response reaches onRequestFinished.
     */
    CodeOfficailRespModel codeInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_code_other;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        requestCodeInfo();
        // Stores true under the "hide_jinku_code" settings key each time the screen is created.
        SettingsStore.saveBoolean(this, "hide_jinku_code", Boolean.TRUE);
    }

    private void showCopySuccess() {
        ToastUtils.showToast(this, "复制成功", Toast.LENGTH_SHORT);
    }

    private void bindData() {
        emptyRlyt.setVisibility(View.GONE);
        codeRlyt.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(codeInfo.getTitle());
        nameTv.setText(codeInfo.getName());
        descTv.setText(codeInfo.getDesc());
        // The action text view shows only when the response has a non-empty action name.
        if (!TextUtils.isEmpty(codeInfo.getActionName())) {
            codeTv.setText(codeInfo.getActionName());
            codeTv.setVisibility(View.VISIBLE);
        } else {
            codeTv.setVisibility(View.GONE);
        }
        // On a load error Glide falls back to the local image path that NavigationUtils derives
        // from the same URL.
        Glide.with(this).load(codeInfo.getImgUrl()).apply(HomePageAty.optionsPoster)
                .error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, codeInfo.getImgUrl())))
                .into(codeImg);
    }

    @OnLongClick({R.id.code_img})
    public boolean OnLongClick(View view) {
        switch (view.getId()) {
            case R.id.codeImg: {
                AppHelper.showChoiceDialog(this, new CharSequence[]
                        {"", "保存到手机", "取消"}, this::saveImage, R.color.c40);
                break;
            }
            default:
                break;
        }
        return true;
    }

    public void requestCodeInfo() {
        setRequestEnabled(false);
        BaseRequestModel editModel = new BaseRequestModel();
        String url = MainApplication.baseUrl + getString(R.string.code_official);
        trackRequest(RequestBuilder2.create(url, editModel), ResponseParser.create(CodeOfficailRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long id, RequestModel requestModel, ResponseModel dataModel, boolean cache) {
        super.onRequestFinished(id, requestModel, dataModel, cache);
        if (dataModel instanceof CodeOfficailRespModel) {
            codeInfo = (CodeOfficailRespModel) dataModel;
            bindData();
        }
    }

    @Override
    public void onAccessResult(long id, RequestModel requestModel, AccessResult rst) {
        super.onAccessResult(id, requestModel, rst);
        // Hides the content and title and shows the empty panel with the network_error state.
        emptyRlyt.setVisibility(View.VISIBLE);
        codeRlyt.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        NavigationUtils.setEmptyState(emptyRlyt, "network_error");
    }

    /**
     * Acts only on choice index 0, saving the image from codeInfo's URL asynchronously through
     * ImageSaver; every other index does nothing.
     */
    private void saveImage(int idx) {
        switch (idx) {
            case 0: {
                ImageSaver.getInstance(this).saveAsync(codeInfo.getImgUrl());
                break;
            }
            default:
                break;
        }
    }

    @OnClick({R.id.code_tv, R.id.btn_refresh})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            // This case copies getWxNum from codeInfo to the clipboard as plain text, then shows
            // the copy toast 50 ms later.
            case R.id.codeTv: {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", codeInfo.getWxNum());
                cm.setPrimaryClip(mClipData);
                new Handler().postDelayed(this::showCopySuccess, 50);
                break;
            }
            case R.id.btn_refresh: {
                // Sends the same request as onCreate.
                requestCodeInfo();
                break;
            }
            default:
                break;
        }
    }
}
