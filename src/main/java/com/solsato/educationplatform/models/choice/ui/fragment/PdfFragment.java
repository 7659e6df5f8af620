/*
 * Shows a course's PDF handout. If a downloaded copy is recorded as finished, it is checked
 * against the stored MD5 and opened at the last saved page; otherwise the user can queue it for
 * download. onCreate reads the no-PDF flag, registers two broadcast receivers and restores the
 * saved page before initViews picks the layout. The receivers then show progress on the download
 * button and open the file when a matching download finishes. Downloads go through
 * submitDownloadTask to OfflineDownloadManager after a network check; off Wi-Fi, a popup's answer
 * comes back through onAction.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseFragment;

import app.course2.FileUris;
import app.course2.ToastUtils;
import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.codec.SettingsStore;
import app.dialog.BasePopupWindow;
import app.naming.PayCodes;
import app.network.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.PdfRecordRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import mode.UserType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * PDF讲义fragment
 */
public class PdfFragment extends BaseFragment implements OnPageChangeListener, OnPageErrorListener, OnLoadCompleteListener
        , BasePopupWindow.ClickListener {
    @BindView(R.id.pdfView)
    @SuppressLint("NonConstantResourceId")
    PDFView mPdfView;
    @BindView(R.id.pdf_update_layout)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout mUpdateLayout;
    @BindView(R.id.downloadLyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout mDownloadLyt;
    @BindView(R.id.pdf_title_tv)
    @SuppressLint("NonConstantResourceId")
    TextView mPdfTitle;
    @BindView(R.id.pdf_size_tv)
    @SuppressLint("NonConstantResourceId")
    TextView mPdfSize;
    @BindView(R.id.no_pdf_tv)
    @SuppressLint("NonConstantResourceId")
    TextView mNoPdfTv;
    @BindView(R.id.download_btn)
    @SuppressLint("NonConstantResourceId")
    Button mDownloadBtn;
    //更新
    @BindView(R.id.tip_tv)
    @SuppressLint("NonConstantResourceId")
    TextView mTipTv;
    @BindView(R.id.new_size_tv)
    @SuppressLint("NonConstantResourceId")
    TextView mNewSize;
    @BindView(R.id.update_btn)
    @SuppressLint("NonConstantResourceId")
    Button mUpdateBtn;
    /**
     * Host activity, cast in onCreate; its parents, itemId, courseCategory and extra fields supply
     * the title, URLs, sizes and MD5 used throughout this fragment.
     */
    private ChoiceFragmentAty activity;
    /**
     * Set from the pdf_null_key argument in onCreate; when true no receivers are registered, so
     * onDestroy skips unregistering under the same flag.
     */
    private boolean noPdf;
    /**
     * 当前PDF文档页码数
     */
    public int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_pdf_layout;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("")
    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        // With no PDF only the empty-state text is shown and the rest of initViews is skipped.
        if (noPdf) {
            mNoPdfTv.setVisibility(View.VISIBLE);
            mDownloadLyt.setVisibility(View.GONE);
        } else {
            mPdfTitle.setText(activity.extraOne + "");
            /*设置总文件大小*/
            mPdfSize.setText(!TextUtils.isEmpty(activity.extraEleven) ? activity.extraEleven + "" : "");
            //保存在数据库中的视频数据对象
            DownloadVideoModel videoModel = DownloadVideoCache.getByKey(activity.parents + "-" + activity.itemId);
            // The lookup key parents-itemId is the same composite the receivers split on "-"; with
            // no record the download layout keeps its default state.
            if (videoModel != null) {
                // Status 400 is the only status opened here; any other recorded status means a
                // task exists but is unfinished, so the button shows the loading text, which also
                // makes onClick ignore taps.
                if (videoModel.getDownloadStatus() == 400) {
                    File pdfFile = CourseFileUtils.getCourseFile(activity, buildCacheKey(), "3");
                    String nativeMd5 = computeFileMd5(pdfFile);
                    // The file opens if no MD5 was stored or the stored one equals the local hash;
                    // a missing file hashes to an empty string, so with a stored MD5 it takes the
                    // damaged branch.
                    if (TextUtils.isEmpty(videoModel.getPdfMd5()) || TextUtils.equals(videoModel.getPdfMd5(), nativeMd5)) {
                        loadPdfView(nativeMd5);
                    } else {
                        // A mismatch shows the download layout with only the tip text, hiding the
                        // new size and update button.
                        mTipTv.setText("讲义文件受损，请重新下载查看");
                        mNewSize.setVisibility(View.GONE);
                        mUpdateBtn.setVisibility(View.GONE);
                        mDownloadLyt.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDownloadBtn.setText(getString(R.string.loading));
                }
            }
        }
    }

    /**
     * Opens the PDF when a media type 3 download finishes whose identifier, split on "-" into
     * parents and itemId, matches this page; passing an empty MD5 to loadPdfView keeps the update
     * prompt hidden.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mediaType = intent.getStringExtra(getString(R.string.download_mediaType));
            if (TextUtils.equals(mediaType, "3")) {
                String compositeCode = intent.getStringExtra("videoUniqueIdentification");
                String videoCode = compositeCode.split("-")[0];
                String courseCode = compositeCode.split("-")[1];

                String currentCode = activity.parents;
                String courseItem = activity.itemId;

                if (TextUtils.equals(videoCode, currentCode) && TextUtils.equals(courseCode, courseItem)) {
                    loadPdfView("");
                }
            }
        }
    };

    /**
     * Unlike downloadReceiver this does not filter by media type; it writes the percentage on the
     * download button only for the matching parents-itemId, e.g. progress 42 shows 42%.
     */
    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @SuppressLint("")
        @Override
        public void onReceive(Context context, Intent intent) {
            String compositeCode = intent.getStringExtra("videoUniqueIdentification");
            String videoCode = compositeCode.split("-")[0];
            String courseCode = compositeCode.split("-")[1];

            String currentCode = activity.parents;
            String courseItem = activity.itemId;

            if (TextUtils.equals(videoCode, currentCode) && TextUtils.equals(courseCode, courseItem)) {
                int progress = intent.getIntExtra("progress", 0);
                mDownloadBtn.setText(progress + "%");
            }
        }
    };

    @OnClick({R.id.download_btn, R.id.update_btn})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_btn:
                // The button text doubles as state: only the start label begins a download, so
                // taps while it reads loading or a percentage do nothing.
                if (TextUtils.equals(mDownloadBtn.getText().toString(), getString(R.string.start))) {
                    // extraThree must start with http and end with .pdf before any download is
                    // queued.
                    if (!isPdfUrl(activity.extraThree)) {
                        ToastUtils.showToast(activity, getString(R.string.pdf_load_failed), Toast.LENGTH_SHORT);
                        return;
                    }
                    String networkType = NetworkUtils.getNetworkType(activity);
                    // unknown means no network; Wi-Fi downloads at once, while any other network
                    // type first shows a confirmation popup.
                    if (networkType.equals("unknown")) {
                        //无网络
                        ToastUtils.showToast(activity, getString(R.string.no_net), Toast.LENGTH_SHORT);
                    } else if (!networkType.equals("wifi")) {
                        //非wifi
                        boolean canLoadVideo = SettingsStore.isFlagOn(activity, "downloadVideo");//为true表示允许
                        BasePopupWindow basePopupWindow = new BasePopupWindow(activity);
                        basePopupWindow.setTitle("");
                        // The popup text depends on whether the downloadVideo flag already allows
                        // mobile downloads; the user's choice returns through onAction.
                        basePopupWindow.setContent(canLoadVideo ? activity.getString(R.string.net_mobile_no_warn) : activity.getString(R.string.net_mobile_warn));
                        basePopupWindow.setButtons("", canLoadVideo ? "" : "");
                        basePopupWindow.setClickListener(PdfFragment.this);
                        basePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        //wifi 开始下载
                        submitDownloadTask();
                        // Changing the label blocks repeat submissions through the start-label
                        // check above.
                        mDownloadBtn.setText(getString(R.string.loading));
                    }
                }
                break;
            case R.id.update_btn:
                //先删除本地的文件和数据库文件，再重新下载重启下载任务
                mPdfView.recycle();
                // The PDFView is recycled before the course entry is reset and the same task is
                // submitted again.
                OfflineDownloadManager.getInstance().resumeCourseVideo(activity.parents, activity.itemId);
                submitDownloadTask();
                break;
        }
    }

    private boolean isPdfUrl(String sourceUrl) {
        String flvUrl = sourceUrl.trim().toLowerCase();
        return (flvUrl.startsWith("http") && flvUrl.endsWith(".pdf"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the activity and the flag are read here because initViews and the receivers depend
        // on them.
        activity = (ChoiceFragmentAty) getActivity();
        noPdf = getArguments().getBoolean("pdf_null_key");
        if (!noPdf) {
            //提交下载
            IntentFilter filter = new IntentFilter();
            filter.addAction("demo.service.downloaded");
            getActivity().registerReceiver(downloadReceiver, filter);

            IntentFilter progressFilter = new IntentFilter();
            progressFilter.addAction("demo.service.progress");
            getActivity().registerReceiver(progressReceiver, progressFilter);

            // Restores currentPage before any load so loadPdfView opens at the saved page.
            loadLastPdfPage();
        }
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Kept so a later reload, such as after the download broadcast, reopens at the page last
        // viewed.
        currentPage = page;
    }

    @Override
    public void onDestroy() {
        if (!noPdf) {
            getActivity().unregisterReceiver(downloadReceiver);
            getActivity().unregisterReceiver(progressReceiver);

            // Releases the PDF renderer only when a PDF could have been shown.
            mPdfView.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onPageError(int page, Throwable t) {
        if (activity != null) {
            ToastUtils.showToast(activity, "讲义PDF打开失败，文件可能已损坏", Toast.LENGTH_SHORT);
        }
    }

    //下载点击监听
    @Override
    public void onAction(int position, boolean isCache) {
        // Acts only when isCache is false; it turns on the downloadVideo flag so later popups use
        // the already-allowed text, then checks the network again before queuing.
        if (!isCache) {
            if (!SettingsStore.isFlagOn(activity, "downloadVideo")) {
                SettingsStore.saveBoolean(activity, "downloadVideo", Boolean.TRUE);
            }
            String networkType = NetworkUtils.getNetworkType(activity);
            if (networkType.equals("unknown")) {
                //无网络
                ToastUtils.showToast(activity, getString(R.string.no_net), Toast.LENGTH_SHORT);
            } else {
                //开始下载
                submitDownloadTask();
                mDownloadBtn.setText(getString(R.string.loading));
            }
        }
    }

    /**
     * Returns without doing anything if no activity was attached.
     */
    public void submitDownloadTask() {
        if (activity == null) {
            return;
        }
        ArrayList<DownloadVideoModel> downloadVideoModelList = new ArrayList<>();

        DownloadVideoModel videoModel = new DownloadVideoModel();
        videoModel.setTitle(activity.extraOne);
        // The same extraThree URL is stored as both video and PDF URL, and media type 3 marks it
        // for the receivers.
        videoModel.setVideoUrl(activity.extraThree);

        videoModel.setParents(activity.parents);
        videoModel.setItemId(activity.itemId);
        videoModel.setItemType(activity.courseCategory);

        videoModel.setCourseTitle(activity.extraOne);
        videoModel.setBelongsTitle("");
        videoModel.setCourseImageUrl(activity.extraTwo);

        videoModel.setDetailUrlKey(activity.courseSubtitle);

        videoModel.setPdfUrl(activity.extraThree);
        // extraTen is saved as the PDF MD5 that initViews later compares with the local hash.
        videoModel.setPdfMd5(activity.extraTen);//md5码
        videoModel.setMediaType("3");

        // New tasks start at status 100; initViews opens the file only at 400.
        videoModel.setDownloadStatus(100);
        videoModel.setRegion(activity.courseParam);
        videoModel.setShareUrl(activity.orderId);
        // The identifier is built from the filled model, so it must come after parents and itemId
        // are set.
        videoModel.setVideoUniqueIdentification(DownloadVideoCache.buildKey(videoModel));
        videoModel.setRelateProductType(PayCodes.getPayName(activity.parents));

        downloadVideoModelList.add(videoModel);
        OfflineDownloadManager.getInstance().downloadVideos(downloadVideoModelList);
    }

    private void loadLastPdfPage() {
        String parents = activity.parents;
        String itemid = activity.itemId;
        // Skipped when either key is empty, leaving currentPage at 0.
        if (!TextUtils.isEmpty(parents) && !TextUtils.isEmpty(itemid)) {
            List<PdfRecordRespModel> pdfRecordRespModels = LitePal.where("parents=? and itemid=?",
                    activity.parents, activity.itemId).find(PdfRecordRespModel.class);
            if (pdfRecordRespModels != null && !pdfRecordRespModels.isEmpty()) {
                // Only the first matching record's last page is used.
                PdfRecordRespModel recordRespModel = pdfRecordRespModels.get(0);
                currentPage = recordRespModel.getLastPdfPage();
            }
        }
    }

    private void loadPdfView(String md5) {
        // The download layout is hidden before the existence check, so if the file is missing
        // neither it nor the PDF view is shown.
        mDownloadLyt.setVisibility(View.GONE);
        File pdfFile = CourseFileUtils.getCourseFile(activity, buildCacheKey(), "3");
        if (pdfFile.exists()) {
            mPdfView.setVisibility(View.VISIBLE);
            // Loads through a file Uri starting at currentPage, with this fragment receiving page
            // changes, load completion and page errors.
            mPdfView.fromUri(FileUris.getFileUri(getActivity(), pdfFile))
                    .defaultPage(currentPage)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(getActivity()))
                    .spacing(10)//页面之间间距大小
                    .onPageError(this)
                    .load();
            /*如果Md5码不一致，则提供更新*/
            if (!TextUtils.isEmpty(activity.extraTen) && !TextUtils.isEmpty(md5) && !TextUtils.equals(md5, activity.extraTen)) {
                // Shown only when the server MD5 in extraTen and the local md5 are both non-empty
                // and differ; a local hash that matched the stored MD5 in initViews still triggers
                // this if extraTen now holds another value.
                mUpdateLayout.setVisibility(View.VISIBLE);
                mNewSize.setText(!TextUtils.isEmpty(activity.extraEleven) ? "新文件大小：" + activity.extraEleven : "");
            } else {
                mUpdateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 逐个获取文件流,计算Md5值
     */
    public static String computeFileMd5(File file) {
        // Returns an empty string for a null, missing or non-regular file, and also after any
        // exception, since hex digits are appended only once the digest has completed.
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        StringBuilder md5 = new StringBuilder();
        FileInputStream in = null;
        // Reads in 1024-byte chunks so the whole file is never held in memory.
        byte[] buffer = new byte[1024];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] result = digest.digest();
            for (byte b : result) {
                // Masking makes the byte unsigned: -1 becomes 255, giving ff, and 10 gives a,
                // padded below to 0a, so the 16 digest bytes always yield 32 hex characters.
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() == 1) {
                    md5.append("0");
                }
                md5.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5.toString();
    }

    /**
     * 拼接缓存路径Key
     **/
    public String buildCacheKey() {
        // Joins pay type, course category and itemId with underscores, e.g. pay type P, category 2
        // and item 15 give P_2_15; initViews and loadPdfView both use it to locate the same file.
        return PayCodes.getPayType(activity.parents) + "_" + activity.courseCategory + "_" + activity.itemId;
    }
}
