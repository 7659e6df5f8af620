/*
 * Writes a new question or a reply, with text capped at 200 characters and photos collected in the
 * static PhotoCache. The title-bar submit button checks for non-empty text, picks askType "1" when
 * questionId is empty (a new question carrying parents, itemId and itemType) or "0" (a reply to
 * questionId), and sends the emoji-stripped text with the base64 images in
 * PhotoCache.selectedPaths. onActivityResult turns each picked or captured image into a
 * PhotoRespModel added to PhotoCache. On success the keyboard hides, "action_refresh" is broadcast
 * so AnswerDetailAty reloads, and the screen closes.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.codec.AppHelper;
import app.codec.CameraFileUtil;
import app.codec.FieldStyles;
import app.codec.ImageUtils;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.dialog.PhotoGridController;
import keyboard.KeyboardUtils;
import request.RequestBuilder2;
import request.ResponseParser;
import app.photo.PhotoCache;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AnswerDetailReplyReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;

import java.io.File;

public class AnswerDetailReplyAty extends BaseActivity {
    @BindView(R.id.reply_content_txt)
    @SuppressLint("NonConstantResourceId")
    EditText replyContentTxt;
    @BindView(R.id.reply_count_txt)
    @SuppressLint("NonConstantResourceId")
    TextView replyCountTxt;
    @BindView(R.id.myGridView)
    @SuppressLint("NonConstantResourceId")
    GridView myGridView;

    private PhotoGridController photoAdapter;
    /**
     * Most recently decoded photo, recycled in onDestroy.
     */
    private Bitmap lastBitmap;

    /**
     * "1" for a new question and "0" for a reply; chosen in onSubmitClick and read by submitReply.
     */
    private String askType;
    private String questionId;
    /**
     * parents, itemId and itemType come from intent extras whose keys are string resources, and
     * are sent only with askType "1".
     */
    private String parents;
    private String itemId;
    private String itemType;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_question_reply;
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
        titleView.setText("提问");
        initView();
    }

    private void onSubmitClick(View v) {
        // Text made only of whitespace counts as empty and gets a toast instead of a request.
        if (replyContentTxt.getText().toString().trim().length() > 0) {
            if (TimeUtils.isEmpty(questionId)) {
                askType = "1";
            } else {
                askType = "0";
            }
            submitReply();
        } else {
            ToastUtils.showToast(this, "提问内容不能为空", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The broadcast goes out before finish so AnswerDetailAty can reload page 1 while this screen
     * closes.
     */
    private void finishAndRefresh() {
        sendBroadcast(new Intent("action_refresh"));
        finish();
    }

    private void submitReply() {
        setRefreshPending(true);
        AnswerDetailReplyReqModel replyReqModel = new AnswerDetailReplyReqModel();
        replyReqModel.setAskType(askType);
        // A new question sends its parent and item fields; a reply sends only the question id.
        if (TextUtils.equals(askType, "1")) {
            replyReqModel.setParents(parents);
            replyReqModel.setItemId(itemId);
            replyReqModel.setItemType(itemType);
        } else {
            replyReqModel.setQuestionId(questionId);
        }
        replyReqModel.setContent(AppHelper.removeEmoji(replyContentTxt.getText().toString()));
        // Sends the static list that onActivityResult fills and that initView clears.
        replyReqModel.setPictures(PhotoCache.selectedPaths);
        String url = MainApplication.baseUrl + getString(R.string.answer_detail_reply_url);
        trackRequest(RequestBuilder2.create(url, replyReqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // PhotoCache is static, so clearing it here keeps photos left from an earlier use of the
        // screen out of this request.
        PhotoCache.clearAll();
        titleView.setText("提问");
        questionId = getIntent().getStringExtra("questionId");
        parents = getIntent().getStringExtra(getString(R.string.parents));
        itemId = getIntent().getStringExtra(getString(R.string.itemId));
        itemType = getIntent().getStringExtra(getString(R.string.itemType));
        replyContentTxt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        subtitleView.setText("提交");
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setOnClickListener(this::onSubmitClick);
        replyContentTxt.setFocusable(true);
        replyContentTxt.addTextChangedListener(new TextWatcher() {
            String lastText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Keeps the text from before each edit so an edit that overflows can be undone.
                lastText = s.toString();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // An edit that goes past 200 characters is reverted. For example, pasting 10
                // characters into 195 gives 205, so the 195-character text is restored; that
                // setText fires this watcher again with 195, which updates the counter.
                if (s.length() > 200) {
                    KeyboardUtils.hideSoftInput(AnswerDetailReplyAty.this);
                    replyContentTxt.setText(lastText);
                    ToastUtils.showToast(AnswerDetailReplyAty.this, "字数不能超过200哦", Toast.LENGTH_SHORT);
                } else {
                    replyCountTxt.setText(s.length() + "/" + 200);
                }
            }
        });
        photoAdapter = new PhotoGridController(this, myGridView);
        PhotoCache.count = 5;
    }

    @Override
    public void onRequestFinished(long id, RequestModel requestModel, ResponseModel dataModel, boolean cache) {
        super.onRequestFinished(id, requestModel, dataModel, cache);
        if (requestModel instanceof AnswerDetailReplyReqModel) {
            KeyboardUtils.hideSoftInput(AnswerDetailReplyAty.this);
            // Posting the close lets the current callback return before the activity finishes.
            new Handler().post(this::finishAndRefresh);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectImage = null;

        if (null != data) {
            selectImage = data.getData();
        }
        // With no URI in the result, the image is taken from the temp-dir file named after
        // PhotoGridController.lastPhotoName plus ".jpg".
        if (null == selectImage) {
            selectImage = Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath()
                    + "/" + PhotoGridController.lastPhotoName + ".jpg"));
        }
        PhotoRespModel photo = new PhotoRespModel();

        switch (requestCode) {
            // Case 2 records the file name and clears lastPhotoName, then falls through into case
            // 1 with no break, so both codes share the decoding below.
            case 2: {
                photo.setFileName(PhotoGridController.lastPhotoName);
                PhotoGridController.lastPhotoName = null;
            }
            case 1: {
                photo.setImagePath(CameraFileUtil.getPath(this, selectImage));
                lastBitmap = FieldStyles.decodeSampledBitmap(photo.getImagePath());
                // An image that fails to decode is dropped without touching PhotoCache.
                if (lastBitmap == null) {
                    return;
                }
                photo.setBitmap(lastBitmap);
                // The photo goes into both selectedPhotos and failedPhotos, and its scaled base64
                // form into selectedPaths, which submitReply sends.
                PhotoCache.selectedPhotos.add(photo);
                PhotoCache.failedPhotos.add(photo);
                photoAdapter.refreshAdapter();
                PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(lastBitmap, 1, 60));
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHelper.recycleBitmap(lastBitmap);
        // Broadcasts "action_resume" every time this screen is destroyed, whether or not a reply
        // was sent.
        sendBroadcast(new Intent("action_resume"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        photoAdapter.refresh();
    }

}
