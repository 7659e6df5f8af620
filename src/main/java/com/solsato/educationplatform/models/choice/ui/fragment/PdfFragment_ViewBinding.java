/*
 * Wires the PDF fragment's views and clicks. The constructor looks up each view by id and assigns
 * it to the matching field, failing if any is absent. It routes both the download and update
 * buttons to PdfFragment.onClick through debouncing listeners. unbind reverses this by nulling
 * every field and detaching the two click listeners.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as released, so a second unbind throws.
   */
  private PdfFragment target;

  /**
   * Button views kept only so unbind can remove their click listeners.
   */
  private View viewDownloadBtn;

  private View viewUpdateBtn;

  @UiThread
  public PdfFragment_ViewBinding(final PdfFragment target, View source) {
    this.target = target;

    View view;
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
    target.mUpdateLayout = Utils.findRequiredViewAsType(source, R.id.pdf_update_layout, "field 'mUpdateLayout'", RelativeLayout.class);
    target.mDownloadLyt = Utils.findRequiredViewAsType(source, R.id.downloadLyt, "field 'mDownloadLyt'", LinearLayout.class);
    target.mPdfTitle = Utils.findRequiredViewAsType(source, R.id.pdf_title_tv, "field 'mPdfTitle'", TextView.class);
    target.mPdfSize = Utils.findRequiredViewAsType(source, R.id.pdf_size_tv, "field 'mPdfSize'", TextView.class);
    target.mNoPdfTv = Utils.findRequiredViewAsType(source, R.id.no_pdf_tv, "field 'mNoPdfTv'", TextView.class);
    // Found as a plain View first so the same reference can be cast into mDownloadBtn and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'mDownloadBtn' and method 'onClick'");
    target.mDownloadBtn = Utils.castView(view, R.id.download_btn, "field 'mDownloadBtn'", Button.class);
    viewDownloadBtn = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "", TextView.class);
    target.mNewSize = Utils.findRequiredViewAsType(source, R.id.new_size_tv, "field 'mNewSize'", TextView.class);
    // The update button follows the same pattern and shares onClick, which tells the two apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.update_btn, "field 'mUpdateBtn' and method 'onClick'");
    target.mUpdateBtn = Utils.castView(view, R.id.update_btn, "field 'mUpdateBtn'", Button.class);
    viewUpdateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PdfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind hits the check above.
    this.target = null;

    target.mPdfView = null;
    target.mUpdateLayout = null;
    target.mDownloadLyt = null;
    target.mPdfTitle = null;
    target.mPdfSize = null;
    target.mNoPdfTv = null;
    target.mDownloadBtn = null;
    target.mTipTv = null;
    target.mNewSize = null;
    target.mUpdateBtn = null;

    // The listeners are removed because they reference the fragment through target.
    viewDownloadBtn.setOnClickListener(null);
    viewDownloadBtn = null;
    viewUpdateBtn.setOnClickListener(null);
    viewUpdateBtn = null;
  }
}
