/*
 * Binds PdfDetailsAty's mPdfView field from source in ButterKnife form. unbind clears the field
 * and throws if it was already cleared.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfDetailsAty_ViewBinding implements Unbinder {
    private PdfDetailsAty target;

    @UiThread
    public PdfDetailsAty_ViewBinding(PdfDetailsAty target, View source) {
        this.target = target;
        target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PdfDetailsAty target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPdfView = null;
    }
}
