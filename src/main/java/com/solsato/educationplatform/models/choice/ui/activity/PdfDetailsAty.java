/*
 * Shows a local PDF file and remembers the reading position. onCreate reads the item id and file
 * path from the intent, loadLastPage looks up the saved page in LitePal, and showPdf opens the
 * file at that page. onPageChanged keeps lastPage current while reading. onDestroy recycles the
 * viewer and writes lastPage back through PdfProgressDbAccess.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.PdfRecordRespModel;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import app.course.db.PdfProgressDbAccess;

import java.io.File;
import java.util.List;

import mode.UserType;

import org.litepal.LitePal;

import app.course2.FileUris;
import app.course2.ToastUtils;

public class PdfDetailsAty extends BaseActivity implements OnPageChangeListener, OnPageErrorListener, OnLoadCompleteListener {
    /**
     * The page to open with and to save. It stays 0 when no record exists.
     */
    private int lastPage = 0;
    @BindView(R.id.pdfView)
    @SuppressLint("NonConstantResourceId")
    PDFView mPdfView;
    private String pdfPath, itemId;

    private void loadLastPage() {
        // Only the first matching record is used; the fixed parents value "1_2" matches the one
        // saveLastPage writes.
        List<PdfRecordRespModel> list = LitePal.where("parents=? and itemid=?", "1_2", itemId).find(PdfRecordRespModel.class);
        if (list != null && !list.isEmpty()) {
            lastPage = list.get(0).getLastPdfPage();
        }
    }

    private void showPdf() {
        File f = new File(pdfPath);
        // If the file is missing, nothing is loaded and the viewer keeps its layout visibility.
        if (f.exists()) {
            mPdfView.setVisibility(View.VISIBLE);
            mPdfView.fromUri(FileUris.getFileUri(this, f))
                    .defaultPage(lastPage)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(PdfDetailsAty.this)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10)
                    .onPageError(this)
                    .load();
        }
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Updated on every page turn, so onDestroy saves wherever the reader stopped.
        lastPage = page;
    }

    /**
     * 保存最后一次阅读位置
     */
    protected void saveLastPage() {
        // The save goes through sendLocalModifyCache with Type 1 and the same parents and item id
        // that loadLastPage queries.
        PdfProgressDbAccess pdfProgressDbAccess = new PdfProgressDbAccess();
        pdfProgressDbAccess.getExtras().putInt("Type", 1);
        pdfProgressDbAccess.getExtras().putString("key_parents", "1_2");
        pdfProgressDbAccess.getExtras().putString("key_item_id", itemId);
        pdfProgressDbAccess.getExtras().putInt("key_last_pdf", lastPage);
        sendLocalModifyCache(pdfProgressDbAccess);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        itemId = getIntent().getStringExtra(getString(R.string.upland_item_id));
        titleView.setText(itemId);
        pdfPath = getIntent().getStringExtra(getString(R.string.upland_pdf_path));
        loadLastPage();
        showPdf();
    }

    @Override
    protected void onDestroy() {
        // The viewer is recycled first. saveLastPage only reads the lastPage field, so the saved
        // value is unaffected.
        this.mPdfView.recycle();
        saveLastPage();
        super.onDestroy();
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Shown once for each page that fails to render.
        ToastUtils.showToast(this, "讲义PDF打开失败，文件可能已损坏", Toast.LENGTH_SHORT);
    }

    @Override
    protected void refreshData(final boolean hasTitle) {
        // Refreshing this screen just closes it.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_asset;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

}
