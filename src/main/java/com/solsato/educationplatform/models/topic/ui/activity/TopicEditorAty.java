/*
 * Lets the user compose a topic of text and up to three images in a rich text editor, save and
 * restore drafts through LitePal, and publish the topic. getEditData turns the editor content into
 * simple paragraph HTML. On publish, local image paths are replaced with picture1, picture2…
 * placeholders, and the images are sent as Base64 strings in the same order. The publishing result
 * comes back by broadcast, and each outcome receiver cancels a timer that would otherwise save a
 * draft and close the page. Images come from the camera or an album screen through
 * onActivityResult and are inserted asynchronously, while the shared PhotoCache lists are kept in
 * step with the editor.
 */
package com.solsato.educationplatform.models.topic.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import keyboard.KeyboardUtils;
import app.images.NavigationUtils;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import app.course2.FileUris;
import com.solsato.educationplatform.support.core.util.PlayHistoryManager;
import com.solsato.educationplatform.support.core.util.StringUtils;
import app.course2.ToastUtils;
import dialog.OnItemSelectedListener;
import app.codec.AppHelper;
import app.codec.ImageUtils;
import app.codec.FieldStyles;
import java.util.regex.Pattern;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.images.SessionManager;
import app.base.BaseActivity;
import mode.UserType;
import app.popup.PermissionDialog;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.AlbumActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.PersonalInformationAty;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import app.photo.PhotoCache;
import com.solsato.educationplatform.models.topic.network.respmodel.TopicEditDataRespModel;
import com.solsato.educationplatform.models.topic.ui.view.UploadDialog;
import com.solsato.educationplatform.models.topic.ui.view.xrichtext.RichTextEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import pub.devrel.easypermissions.EasyPermissions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 话题编辑页面
 */
public class TopicEditorAty extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        RichTextEditor.OnRtImageDeleteListener, CommonDialog.OnNoticeBtnClickListener {
    @BindView(R.id.richTextEditor)
    RichTextEditor richTextEditor;

    /**
     * Paths queued for insertion by the latest onActivityResult; the list is cleared at the start
     * of each result and consumed by insertImagesSync.
     */
    private final List<String> insertList = new ArrayList<>();
    private ProgressDialog loadingDialog, insertDialog;
    private UploadDialog publishDialog;
    /**
     * Subscriptions for restoring a draft and inserting images, kept so onStop can reach them.
     */
    private Disposable subsLoading, subsInsert;
    /**
     * Timestamp name of the camera output file, kept between takePhoto and onActivityResult so the
     * same path can be rebuilt.
     */
    private String fileName;
    /**
     * Set from the album result; it chooses quality 100 instead of 60 when getImgDatas encodes
     * images.
     */
    private boolean isOriginal;
    private CommonDialog mExitWindow, mFailedWindow;
    private final Handler mHandler = new Handler();
    /**
     * Publish timeout: unless a success, failure or banned broadcast removes it within
     * Publish_Wait_Time, the current content is saved as a new draft row and the page closes.
     */
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            saveRichData();
            finish();
        }
    };
    /**
     * Dialog type codes passed to CommonDialog and handed back in onNoticeBtnClick to tell the
     * dialogs apart.
     */
    public static final int EXIT_TYPE = 1;
    public static final int FAILED_TYPE = 2;
    public static final int SET_TYPE = 3;
    public static final String ACTION_EDITTEXT_CHANGE = "action_edittext_change";
    /**
     * Values of type: UNEXIT selects the unedited publish-button background, and any other value
     * selects the pressed style.
     */
    public static final String EXITED = "1";
    public static final String UNEXIT = "0";
    /**
     * Static, so the last edit state reported by editReceiver outlives this activity and decides
     * the button background of the next instance in onCreate.
     */
    public static String type = UNEXIT;
    /**
     * Milliseconds to wait after publishing or retrying before the timeout runnable runs.
     */
    public static long Publish_Wait_Time = 3000;

    @Override
    protected UserType getTitleMode() {
        return UserType.EDIT_TOPIC;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_editor_aty;
    }

    protected boolean hideFloatWindow() {
        return true;
    }

    /*
     * 初始化UI内容
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("发布话题");
        rightTextView.setText("发布");
        // Widens the title bar's right button to 65 dp, converted to pixels for this screen.
        ViewGroup.LayoutParams layoutParams=rightTextView.getLayoutParams();
        layoutParams.width= NavigationUtils.dpToPx(this,65);
        rightTextView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setBackgroundResource(R.drawable.topic_btn_press);
        // Replaces the background set just above when the shared state says nothing has been
        // edited yet.
        if (TextUtils.equals(type,UNEXIT))
            rightTextView.setBackgroundResource(R.drawable.upload_unedited_bg);
        IntentFilter succeedFilter = new IntentFilter("action_topic_succeed");
        // Priority only orders receivers when the success broadcast is sent as an ordered
        // broadcast.
        succeedFilter.setPriority(3);
        // Each receiver registered here is unregistered in onDestroy.
        registerReceiver(publishSucceedReceiver, succeedFilter);
        IntentFilter failedFilter = new IntentFilter("action_topic_failed");
        registerReceiver(publishFailedReceiver, failedFilter);
        IntentFilter bannedFilter = new IntentFilter("action_topic_banned");
        registerReceiver(bannedReceiver, bannedFilter);
        IntentFilter editFilter = new IntentFilter(ACTION_EDITTEXT_CHANGE);
        registerReceiver(editReceiver, editFilter);
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        publishDialog = new UploadDialog(this);
        mExitWindow = new CommonDialog(this, EXIT_TYPE);
        mExitWindow.setTitle("提示");
        mExitWindow.setContent("是否保存");
        mExitWindow.setButtons("否", "是");
        mExitWindow.setOnNoticeBtnClickListener(this);
        mFailedWindow = new CommonDialog(this, FAILED_TYPE);
        mFailedWindow.setTitle("提示");
        mFailedWindow.setContent("话题发布失败，是否重新发布");
        mFailedWindow.setButtons("编辑", "重新发布");
        mFailedWindow.setOnNoticeBtnClickListener(this);
        // Resets the photo cache for a new editing session. The limit of 3 matches the three-image
        // cap checked in onClick and is lowered again after a draft is restored.
        PhotoCache.count = 3;
        PhotoCache.clearAll();
        richTextEditor.setOnRtImageDeleteListener(this);
        // findLast returns the most recently saved draft row, so when several saves exist only the
        // latest is restored; with no row nothing is loaded.
        TopicEditDataRespModel editModel = LitePal.findLast(TopicEditDataRespModel.class);
        if (editModel != null) {
            editRichText(editModel.getContent());
        }
    }

    /**
     * 恢复话题内容，加载数据，异步处理
     *
     * @param html 内容html
     */
    private void editRichText(String html) {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // Posting defers the clear and parse to the editor's message queue, so they run after
        // onCreate has returned. The loading dialog stays up until showDataSync completes or
        // fails.
        richTextEditor.post(new Runnable() {
            @Override
            public void run() {
                richTextEditor.clearAllLayout();
                showDataSync(html);
            }
        });
    }

    @OnClick({R.id.iv_addPhoto, R.id.uploadBtn, R.id.backBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_addPhoto:
                // Caps images at three, counted from the editor rather than from the photo cache.
                if (richTextEditor.getImagePaths().size() >= 3) {
                    ToastUtils.showToast(this, "最多只能上传三张图片", Toast.LENGTH_SHORT);
                    return;
                }
                KeyboardUtils.hideSoftInput(this);
                // Opens the picker only when camera and storage permissions are already held;
                // otherwise it asks for them and continues in onPermissionsGranted.
                requestGallery(this);
                PageStatistics.onEvent(this, null, "click_topic_newTopic_insertImg");
                break;
            case R.id.uploadBtn:
                // A getCurWordsLength below 5 blocks publishing, so a four-character post, for
                // example, is rejected.
                if (richTextEditor.getCurWordsLength() < 5) {
                    ToastUtils.showToast(this, "话题内容至少5个字哦", Toast.LENGTH_LONG);
                    return;
                }
                if (Pattern.compile("(https?://|www\\.)\\S+", Pattern.CASE_INSENSITIVE).matcher(getEditData()).find()) {
                    ToastUtils.showToast(this, "内容含有超链接,请删除后再发布", Toast.LENGTH_SHORT);
                    return;
                }
                publishDialog.show();
                // Sends the HTML with image paths turned into placeholders, plus the Base64 images
                // in matching order; the outcome arrives by broadcast.
                PlayHistoryManager.getInstance(this).publishTopic(handleImageTagInText(getEditData()), getImgDatas());
                // Starts the timeout; every outcome receiver removes it.
                mHandler.postDelayed(runnable, Publish_Wait_Time);
                PageStatistics.onEvent(this, null, "click_topic_newTopic_commit");
                break;
            case R.id.backBtn:
                // With no text and no images the page closes at once; otherwise the save prompt
                // decides.
                if (richTextEditor.getImagePaths().isEmpty() && richTextEditor.getCurWordsLength() == 0) {
                    finish();
                    PageStatistics.onEvent(this, null, "click_topic_newTopic_cancel");
                } else {
                    mExitWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取编辑内容
     *
     * @return html内容
     */
    private String getEditData() {
        // Serializes editor items in order. A non-empty text becomes one paragraph with spaces as
        // &nbsp; and newlines as <br/>, e.g. "a b\nc" gives <p>a&nbsp;b<br/>c</p>. An item with no
        // text but an image path becomes <p><img src="path"/></p>, and items with neither are
        // dropped. showDataSync undoes the text escapes when a draft is restored.
        List<RichTextEditor.RichTextItem> itemList = richTextEditor.buildEditData();
        StringBuilder stringBuilder = new StringBuilder();
        for (RichTextEditor.RichTextItem item : itemList) {
            // Text is tested first, so an item carrying both text and an image path is written as
            // text only.
            if (!TextUtils.isEmpty(item.text)) {
                stringBuilder
                        .append("<p>")
                        .append(item.text.replaceAll(" ", "&nbsp;").replaceAll("\n", "<br/>"))
                        .append("</p>");
            } else if (item.imagePath != null) {
                stringBuilder
                        .append("<p><img src=\"")
                        .append(item.imagePath)
                        .append("\"/></p>");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取图片上传路径集合
     *
     * @return 上传路径集合
     */
    private List<String> getImgDatas() {
        List<String> list = new ArrayList<>();
        if (richTextEditor.getImagePaths().isEmpty()) return list;
        for (String imagePath : richTextEditor.getImagePaths()) {
            // Each image is decoded from its local path and encoded as Base64, at quality 100 for
            // original photos and 60 otherwise. The list follows getImagePaths order, which the
            // placeholders from handleImageTagInText rely on.
            Bitmap bitmap = FieldStyles.decodeSampledBitmap(imagePath);
            String base64 = ImageUtils.bitmapToBase64Scaled(bitmap, 1, isOriginal ? 100 : 60);
            list.add(base64);
        }
        return list;
    }

    /**
     * Replaces each image path with "picture" plus its 1-based position in getImagePaths. For
     * example, paths /a.jpg and /b.jpg turn src="/a.jpg" into src="picture1" and src="/b.jpg" into
     * src="picture2". Replacement is literal and covers every occurrence of a path, and empty or
     * null input gives an empty string.
     */
    public String handleImageTagInText(String inputStr) {
        if (TextUtils.isEmpty(inputStr)) {
            return "";
        }
        int i = 1;
        String tmp = "";
        for (String picture : richTextEditor.getImagePaths()) {
            tmp = inputStr.replace(picture, "picture" + i);
            inputStr = tmp;
            i++;
        }
        return inputStr;
    }

    /**
     * 根据输入状态切换发布按钮背景
     */
    private final BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the new edit state from the broadcast extra into the shared static. A missing
            // extra stores null, which does not equal UNEXIT and so selects the pressed style.
            type = intent.getStringExtra(getString(R.string.key_topic_edit_type));
            if (TextUtils.equals(type, UNEXIT))
                rightTextView.setBackgroundResource(R.drawable.upload_unedited_bg);
            else
                rightTextView.setBackgroundResource(R.drawable.topic_btn_press);

        }
    };
    private final BroadcastReceiver publishSucceedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On success, shows the server message and stops the timeout so no draft is re-saved,
            // then deletes all drafts and closes.
            ToastUtils.showToast(TopicEditorAty.this, intent.getStringExtra(getString(R.string.bundle_key_topic_msg)), Toast.LENGTH_LONG);
            mHandler.removeCallbacks(runnable);
            LitePal.deleteAll(TopicEditDataRespModel.class);
            finish();
        }
    };
    private final BroadcastReceiver publishFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On failure, stops the timeout and closes the upload dialog. A message containing
            // 非法内容 ends here without the retry prompt; any other message, or an empty one, opens
            // it.
            mHandler.removeCallbacks(runnable);
            publishDialog.dismiss();
            String info = intent.getStringExtra(getString(R.string.bundle_key_topic_msg));
            if (!TextUtils.isEmpty(info)) {
                if (info.contains("非法内容")) {
                    return;
                }
            }
            mFailedWindow.showAtLocation(TopicEditorAty.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    };
    private final BroadcastReceiver bannedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A ban only stops the timeout and hides the progress dialog, leaving the editor open
            // with its content.
            mHandler.removeCallbacks(runnable);
            if (publishDialog.isShowing()) {
                publishDialog.dismiss();
            }
        }
    };

    @Override
    public void onNoticeBtnClick(int dialogType, boolean isLeftClick) {
        // Handles both buttons of the dialogs created in onCreate, told apart by the type code.
        // isLeftClick is false for the right button, the one labelled 重新发布 or 是.
        switch (dialogType) {
            case FAILED_TYPE:
                // Retry resends the last publish through PlayHistoryManager and restarts the
                // timeout; the left 编辑 button only records the event.
                if (!isLeftClick) {
                    publishDialog.show();
                    PlayHistoryManager.getInstance(this).retryPublish();
                    mHandler.postDelayed(runnable, Publish_Wait_Time);
                    PageStatistics.onEvent(this, null, "click_topic_newTopic_retry");
                } else {
                    PageStatistics.onEvent(this, null, "click_topic_newTopic_edit");
                }
                break;
            case EXIT_TYPE:
                // Both answers close the page: yes saves a new draft row, and no resets the shared
                // edit state and deletes every saved draft.
                if (!isLeftClick) {
                    saveRichData();
                    PageStatistics.onEvent(this, null, "click_newTopic_draft_save");
                } else {
                    type = UNEXIT;
                    LitePal.deleteAll(TopicEditDataRespModel.class);
                    PageStatistics.onEvent(this, null, "click_newTopic_draft_nonSave");
                }
                finish();
                break;
            case SET_TYPE:
                if (!isLeftClick) {
                    // The right button opens the personal information screen.
                    startActivity(new Intent(this, PersonalInformationAty.class));
                }
                break;
        }

    }

    /**
     * 保存编辑内容
     */
    private void saveRichData() {
        // Adds a new row rather than updating an existing one; onCreate restores only the latest
        // row via findLast.
        TopicEditDataRespModel topicEditData = new TopicEditDataRespModel();
        topicEditData.setContent(getEditData());
        topicEditData.save();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in onClick: any text or image brings up the save prompt.
        if (!richTextEditor.getImagePaths().isEmpty() || richTextEditor.getCurWordsLength() != 0) {
            mExitWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 图片删除
     *
     * @param path 本地路径
     */
    @Override
    public void onRtImageDelete(String path) {
        // Maps the editor path to its position and removes that same position from pendingPhotos,
        // which relies on both lists sharing one order; the model is also dropped from the failed
        // and selected lists. A path not in the editor gives -1, and the resulting exception is
        // caught and printed, so nothing is removed.
        int index = richTextEditor.getImagePaths().indexOf(path);
        try {
            PhotoRespModel model = PhotoCache.pendingPhotos.get(index);
            PhotoCache.failedPhotos.remove(model);
            PhotoCache.selectedPhotos.remove(model);
            PhotoCache.pendingPhotos.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 插入图片
     */
    private void insertImagesSync() {
        // Returns when there is nothing to insert, e.g. after an unknown request code, so no
        // dialog is shown.
        if (insertList == null || insertList.isEmpty()) {
            return;
        }
        insertDialog.show();
        // Paths are emitted on an io thread but inserted on the main thread, one image per path at
        // the editor's measured width. The dialog stays up until completion or error.
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    for (String path : insertList) {
                        emitter.onNext(path);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {
                        if (insertDialog != null && insertDialog.isShowing()) {
                            insertDialog.dismiss();
                        }
                        ToastUtils.showToast(TopicEditorAty.this, "图片插入成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (insertDialog != null && insertDialog.isShowing()) {
                            insertDialog.dismiss();
                        }
                        ToastUtils.showToast(TopicEditorAty.this, "图片插入失败:" + e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(String t) {
                        richTextEditor.insertImage(t, richTextEditor.getMeasuredWidth());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onStop can reach the insertion subscription.
                        subsInsert = d;
                    }
                });
    }

    /**
     * 显示编辑内线,异步分段处理图片和文字
     *
     * @param html 原始数据
     */
    private void showDataSync(final String html) {
        // Parsing runs on an io thread; each segment is appended to the editor on the main thread,
        // in order, at the last index.
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                showEditData(emitter, html);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Subtracts the restored images from the remaining allowance, e.g. a draft
                        // with two images leaves 3 - 2 = 1.
                        PhotoCache.count = PhotoCache.count - richTextEditor.getImagePaths().size();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showToast(TopicEditorAty.this, "解析错误：图片不存在或已损坏", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(String text) {
                        // A segment holding both <img and src= is treated as an image: its path is
                        // extracted, the image appended, then an empty text field appended after
                        // it so typing can continue below. Other segments reverse the escapes
                        // written by getEditData.
                        if (text.contains("<img") && text.contains("src=")) {
                            String imagePath = StringUtils.extractImagePath(text);
                            richTextEditor.addImageViewAtIndex(richTextEditor.getLastIndex(), imagePath);
                            richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), "");
                        } else {
                            String content = text.replaceAll("<br/>", "\n").replaceAll("&nbsp;", " ");
                            richTextEditor.addEditTextAtIndex(richTextEditor.getLastIndex(), content);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subsLoading = d;
                    }
                });
    }

    /**
     * 分段文字Observable
     *
     * @param emitter
     * @param data
     */
    protected void showEditData(ObservableEmitter<String> emitter, String data) {
        try {
            // Splitting and emitting run inside one try, so any exception ends the stream through
            // onError, which shows the broken-image toast.
            List<String> textList = StringUtils.splitContent(data);
            for (String text : textList) {
                emitter.onNext(text);
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it cannot save and finish after the activity is destroyed.
        mHandler.removeCallbacks(runnable);
        // Unregisters the four receivers registered in onCreate.
        if (null != publishSucceedReceiver)
            unregisterReceiver(publishSucceedReceiver);
        if (null != editReceiver)
            unregisterReceiver(editReceiver);
        if (null != publishFailedReceiver)
            unregisterReceiver(publishFailedReceiver);
        if (null != bannedReceiver)
            unregisterReceiver(bannedReceiver);
        if (publishDialog.isShowing()) {
            publishDialog.dismiss();
        }
    }

    /**
     * 打开相机
     */
    private void takePhoto() {
        // Camera capture with request code 2. The output file is named by the current time in
        // milliseconds, placed under the temp dir, and exposed through FileUris.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileName = String.valueOf(System.currentTimeMillis());
        Uri uri = FileUris.getFileUri(this, new File(ImageUtils.getTempDir(this), fileName + ".jpg"));
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentFromCapture, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so only images from this result get inserted.
        insertList.clear();
        PhotoRespModel photoBean = new PhotoRespModel();
        switch (requestCode) {
            case 2:
                // Rebuilds the path from the stored fileName. The result code is not checked here:
                // the file's existence decides, and without the file nothing is inserted.
                File temp = new File(ImageUtils.getTempDir(this).getPath() + "/" + fileName + ".jpg");
                if (!temp.exists()) return;
                photoBean.setFileName(fileName);
                photoBean.setImagePath(temp.getAbsolutePath());
                photoBean.setBitmap(FieldStyles.decodeSampledBitmap(photoBean.getImagePath()));
                // A camera shot is added to both the pending and the failed photo lists, so
                // onRtImageDelete can later remove it by position.
                PhotoCache.pendingPhotos.add(photoBean);
                PhotoCache.failedPhotos.add(photoBean);
                insertList.add(temp.getAbsolutePath());
                break;
            case 1:
                // Album result with request code 1; a cancelled pick returns before anything is
                // inserted.
                if (resultCode != RESULT_OK) return;
                isOriginal = data.getBooleanExtra(getString(R.string.getOriginalPhoto), false);
                // Each selected photo whose path the editor does not already show is queued, so
                // reopening the album with earlier picks does not insert duplicates.
                for (PhotoRespModel photo : PhotoCache.selectedPhotos) {
                    boolean alreadyInserted = false;
                    for (String imagePath : richTextEditor.getImagePaths()) {
                        if (TextUtils.equals(photo.getImagePath(), imagePath)) {
                            alreadyInserted = true;
                            break;
                        }
                    }
                    if (!alreadyInserted) {
                        insertList.add(photo.getImagePath());
                    }
                }
                break;
            default:
                break;
        }
        // Runs after both cases; with an empty list it returns at once.
        insertImagesSync();
    }

    /**
     * 显示选择图片dialog
     */
    private void showPicPop() {
        // Index 0 opens the camera and index 1 opens the album screen with request code 1; any
        // other index does nothing.
        AppHelper.showChoiceDialog(this, new CharSequence[]{"", "拍照", "从相册选取", "取消"}, new OnItemSelectedListener() {
            @Override
            public void onSelect(int index) {
                switch (index) {
                    case 0:
                        takePhoto();
                        PageStatistics.onEvent(TopicEditorAty.this, null, "click_topic_newTopic_takePicture");
                        break;
                    case 1:
                        Intent intentFromGallery = new Intent(TopicEditorAty.this, AlbumActivity.class);
                        startActivityForResult(intentFromGallery, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, on every path that calls finish, including the
        // timeout and the broadcast receivers.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (subsLoading != null && subsLoading.isDisposed()) {
                subsLoading.dispose();
            }
            if (subsInsert != null && subsInsert.isDisposed()) {
                subsInsert.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshData(boolean handler) {
        // Any refresh request from the base class closes the page.
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 124 is the request code used in requestGallery. The picker opens only when more than one
        // permission came back granted and camera is among them.
        if (requestCode == 124) {
            if (perms != null && perms.size() > 1) {
                if (perms.contains(Manifest.permission.CAMERA))
                    showPicPop();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial shows a PermissionDialog built from the denied permissions.
        new PermissionDialog(this, perms).show();
    }

    /**
     * 请求相机、存储权限
     *
     * @param context 上下文
     */
    public void requestGallery(Context context) {
        // Both storage read and camera must be held; if either is missing, both are requested
        // under code 124 through SessionManager.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                !EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            SessionManager.getInstance(this).showPermissionRationale(124, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        } else {
            showPicPop();
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult error) {
        super.onAccessResult(taskId, requestModel, error);
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(taskId, requestModel, responseModel, isCache);
    }
}
