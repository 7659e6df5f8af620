/*
 * Binds TopicEditorAty's RichTextEditor to richTextEditor and routes clicks on iv_addPhoto,
 * uploadBtn and backBtn to one onClick, which has to branch on the clicked view's id. Only the
 * editor is stored, so unbind clears just that field. The three buttons keep their listeners,
 * which hold the activity through the final target parameter.
 */
package com.solsato.educationplatform.models.topic.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.topic.ui.view.xrichtext.RichTextEditor;

public class TopicEditorAty_ViewBinding implements Unbinder {
  private TopicEditorAty target;

  @UiThread
  public TopicEditorAty_ViewBinding(final TopicEditorAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.richTextEditor, "field 'richTextEditor'");
    // The editor view must be a RichTextEditor, or castView throws IllegalStateException with the
    // given description.
    target.richTextEditor = Utils.castView(view, R.id.richTextEditor, "field 'richTextEditor'", RichTextEditor.class);
    view = Utils.findRequiredView(source, R.id.iv_addPhoto, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.uploadBtn, "method 'onClick'");
    // All three listeners share DebouncingOnClickListener's state. A tap on uploadBtn that comes
    // right after a tap on another button, before the main thread re-enables clicks, is dropped.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicEditorAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richTextEditor = null;
  }
}
