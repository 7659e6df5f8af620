/*
 * Connects each view field of ScoreListActivity to its view in the layout and later releases them.
 * The constructor looks up every id under the given root and assigns it to the matching field of
 * the target. unbind clears those same fields and drops the target, so it can succeed only once
 * per binding.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ScoreListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects and rejects a second call.
     */
    private ScoreListActivity target;

    /**
     * Must run on the UI thread, as the annotation marks, because it reads views from the
     * hierarchy.
     */
    @UiThread
    public ScoreListActivity_ViewBinding(ScoreListActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing under source or the view has
        // another type, naming the field in the message, so the layout must contain every id
        // listed here.
        target.ll_period = Utils.findRequiredViewAsType(source, R.id.ll_period, "field 'll_period'", TextView.class);
        target.tv_cert_name = Utils.findRequiredViewAsType(source, R.id.tv_cert_name, "field 'tv_cert_name'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_report_period = Utils.findRequiredViewAsType(source, R.id.tv_report_period, "field 'tv_report_period'", TextView.class);
        target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
        target.tv_compulsory_need_score = Utils.findRequiredViewAsType(source, R.id.tv_compulsory_need_score, "field 'tv_compulsory_need_score'", TextView.class);
        target.tv_elective_need_score = Utils.findRequiredViewAsType(source, R.id.tv_elective_need_score, "field 'tv_elective_need_score'", TextView.class);
        target.tv_compulsory_can_score = Utils.findRequiredViewAsType(source, R.id.tv_compulsory_can_score, "field 'tv_compulsory_can_score'", TextView.class);
        target.tv_elective_can_score = Utils.findRequiredViewAsType(source, R.id.tv_elective_can_score, "field 'tv_elective_can_score'", TextView.class);
        target.tv_compulsory_select_score = Utils.findRequiredViewAsType(source, R.id.tv_compulsory_select_score, "field 'tv_compulsory_select_score'", TextView.class);
        target.tv_elective_select_score = Utils.findRequiredViewAsType(source, R.id.tv_elective_select_score, "field 'tv_elective_select_score'", TextView.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.ll_period_date = Utils.findRequiredViewAsType(source, R.id.ll_period_date, "field 'll_period_date'", LinearLayout.class);
        target.tv_report_score = Utils.findRequiredViewAsType(source, R.id.tv_report_score, "field 'tv_report_score'", TextView.class);
        target.tl_detail = Utils.findRequiredViewAsType(source, R.id.tl_detail, "field 'tl_detail'", TableLayout.class);
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
        target.tv_score_desc = Utils.findRequiredViewAsType(source, R.id.tv_score_desc, "field 'tv_score_desc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so its views can still be
        // reset below.
        ScoreListActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, releasing the activity's references
        // to its views.
        target.ll_period = null;
        target.tv_cert_name = null;
        target.tv_status = null;
        target.tv_report_period = null;
        target.rv_container = null;
        target.tv_compulsory_need_score = null;
        target.tv_elective_need_score = null;
        target.tv_compulsory_can_score = null;
        target.tv_elective_can_score = null;
        target.tv_compulsory_select_score = null;
        target.tv_elective_select_score = null;
        target.rl_header = null;
        target.ll_period_date = null;
        target.tv_report_score = null;
        target.tl_detail = null;
        target.ll_info = null;
        target.tv_score_desc = null;
    }
}
