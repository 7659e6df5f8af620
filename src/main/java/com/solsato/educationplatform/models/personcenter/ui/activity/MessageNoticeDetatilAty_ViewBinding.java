/*
 * Wires MessageNoticeDetatilAty's three annotated fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor runs when ButterKnife.bind is called
 * from the activity's onCreate.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * Holds the bound activity only until unbind; a second unbind throws because target is then null.
 */
public class MessageNoticeDetatilAty_ViewBinding implements Unbinder {
  private MessageNoticeDetatilAty target;

  @UiThread
  public MessageNoticeDetatilAty_ViewBinding(MessageNoticeDetatilAty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has a
    // different class, so layout and field types must match.
    target.noticeTitleTxt = Utils.findRequiredViewAsType(source, R.id.notice_titleTxt, "field 'noticeTitleTxt'", TextView.class);
    target.noticeTimeTxt = Utils.findRequiredViewAsType(source, R.id.notice_timeTxt, "field 'noticeTimeTxt'", TextView.class);
    target.noticeContentWebView = Utils.findRequiredViewAsType(source, R.id.notice_content_WebView, "field 'noticeContentWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNoticeDetatilAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated call hits the guard above instead of
    // touching the activity again.
    this.target = null;

    target.noticeTitleTxt = null;
    target.noticeTimeTxt = null;
    target.noticeContentWebView = null;
  }
}
