/*
 * Links the annotated views of UploadQuestionPopWindow to the inflated layout by id, and routes
 * develop_btn clicks to its onClick through a debouncing listener. unbind reverses both: it nulls
 * the view fields and removes the click listener, and a second call throws.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class UploadQuestionPopWindow_ViewBinding implements Unbinder {
  private UploadQuestionPopWindow target;

  /**
   * Kept so that unbind can remove the click listener after the target field has been cleared.
   */
  private View developBtnView;

  @UiThread
  public UploadQuestionPopWindow_ViewBinding(UploadQuestionPopWindow target, View source) {
    this.target = target;

    View view;
    target.replyContentTxt = Utils.findRequiredViewAsType(source, R.id.reply_content_txt, "field 'replyContentTxt'", EditText.class);
    target.replyCountTxt = Utils.findRequiredViewAsType(source, R.id.reply_count_txt, "field 'replyCountTxt'", TextView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", GridView.class);
    target.sendQuestionBtn = Utils.findRequiredViewAsType(source, R.id.send_question_btn, "field 'sendQuestionBtn'", Button.class);
    // Found as a plain View first, then cast, so the same instance both fills the field and takes
    // the listener.
    view = Utils.findRequiredView(source, R.id.develop_btn, "field 'developBtn'");
    target.developBtn = Utils.castView(view, R.id.develop_btn, "field 'developBtn'", ImageView.class);
    developBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, which keeps
    // onClick from re-showing the popup twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadQuestionPopWindow target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyContentTxt = null;
    target.replyCountTxt = null;
    target.myGridView = null;
    target.sendQuestionBtn = null;
    target.developBtn = null;

    // Removing the listener drops the listener's reference to the popup.
    developBtnView.setOnClickListener(null);
    developBtnView = null;
  }
}
