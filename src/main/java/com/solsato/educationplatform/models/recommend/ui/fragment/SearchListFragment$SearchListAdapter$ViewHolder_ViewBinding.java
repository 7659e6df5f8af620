/*
 * Binds the row views of the search list's view holder and later releases them. The constructor
 * looks up each of twenty-two view ids in the inflated row and stores the result in the holder's
 * matching field. unbind sets the same fields back to null and can succeed only once per binding.
 * Each row type inflates a different layout, so only the views present in that layout end up
 * non-null.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class SearchListFragment$SearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set to null on unbind, which is how a repeated
   * unbind is detected.
   */
  private SearchListFragment.SearchListAdapter.ViewHolder target;

  /**
   * Runs on the UI thread when ButterKnife.bind is called from the holder's constructor, with
   * source being the row's root view.
   */
  @UiThread
  public SearchListFragment$SearchListAdapter$ViewHolder_ViewBinding(
      SearchListFragment.SearchListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional lookups return null instead of failing when an id is absent from the row. A course
    // row therefore leaves the activity, news and teacher fields null. The quoted string is the
    // field's description for error messages.
    target.iv_course = Utils.findOptionalViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
    target.tv_course_title = Utils.findOptionalViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.tv_course_credit = Utils.findOptionalViewAsType(source, R.id.tv_course_credit, "field 'tv_course_credit'", TextView.class);
    target.tv_course_price = Utils.findOptionalViewAsType(source, R.id.tv_course_price, "field 'tv_course_price'", TextView.class);
    target.tv_course_study_num = Utils.findOptionalViewAsType(source, R.id.tv_course_study_num, "field 'tv_course_study_num'", TextView.class);
    target.tv_course_time = Utils.findOptionalViewAsType(source, R.id.tv_course_time, "field 'tv_course_time'", TextView.class);
    target.iv_type = Utils.findOptionalViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.iv_is_buy = Utils.findOptionalViewAsType(source, R.id.iv_is_buy, "field 'iv_is_buy'", ImageView.class);
    target.tv_active_title = Utils.findOptionalViewAsType(source, R.id.tv_active_title, "field 'tv_active_title'", TextView.class);
    target.tv_address = Utils.findOptionalViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_activity_credit = Utils.findOptionalViewAsType(source, R.id.tv_activity_credit, "field 'tv_activity_credit'", TextView.class);
    target.tv_regcount = Utils.findOptionalViewAsType(source, R.id.tv_regcount, "field 'tv_regcount'", TextView.class);
    target.tv_active_time = Utils.findOptionalViewAsType(source, R.id.tv_active_time, "field 'tv_active_time'", TextView.class);
    target.iv_baoming = Utils.findOptionalViewAsType(source, R.id.iv_baoming, "field 'iv_baoming'", ImageView.class);
    target.iv_active = Utils.findOptionalViewAsType(source, R.id.iv_active, "field 'iv_active'", ImageView.class);
    target.iv_zixun = Utils.findOptionalViewAsType(source, R.id.iv_zixun, "field 'iv_zixun'", ImageView.class);
    target.tv_zixun_name = Utils.findOptionalViewAsType(source, R.id.tv_zixun_name, "field 'tv_zixun_name'", TextView.class);
    target.tv_zixun_from = Utils.findOptionalViewAsType(source, R.id.tv_zixun_from, "field 'tv_zixun_from'", TextView.class);
    target.tv_zixun_time = Utils.findOptionalViewAsType(source, R.id.tv_zixun_time, "field 'tv_zixun_time'", TextView.class);
    target.iv_teacher = Utils.findOptionalViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    target.tv_teacher_name = Utils.findOptionalViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_desc = Utils.findOptionalViewAsType(source, R.id.tv_teacher_desc, "field 'tv_teacher_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared first; a second call finds null and
    // throws IllegalStateException.
    SearchListFragment.SearchListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the holder from pointing at the row's views; fields that
    // were never found are simply set to null again.
    target.iv_course = null;
    target.tv_course_title = null;
    target.tv_course_credit = null;
    target.tv_course_price = null;
    target.tv_course_study_num = null;
    target.tv_course_time = null;
    target.iv_type = null;
    target.iv_is_buy = null;
    target.tv_active_title = null;
    target.tv_address = null;
    target.tv_activity_credit = null;
    target.tv_regcount = null;
    target.tv_active_time = null;
    target.iv_baoming = null;
    target.iv_active = null;
    target.iv_zixun = null;
    target.tv_zixun_name = null;
    target.tv_zixun_from = null;
    target.tv_zixun_time = null;
    target.iv_teacher = null;
    target.tv_teacher_name = null;
    target.tv_teacher_desc = null;
  }
}
