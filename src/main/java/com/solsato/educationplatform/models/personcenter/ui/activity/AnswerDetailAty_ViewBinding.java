/*
 * Binds AnswerDetailAty's four view fields from a source view and sends clicks on answer_question
 * through a DebouncingOnClickListener to the activity's onClick. unbind clears the fields and
 * detaches that listener, and it may run only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AnswerDetailAty_ViewBinding implements Unbinder {
    private AnswerDetailAty target;

    private View answerQuestionView;

    @UiThread
    public AnswerDetailAty_ViewBinding(final AnswerDetailAty target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
        // One lookup serves both the field and the click listener; the view is kept in
        // answerQuestionView so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.answer_question, "field 'answerQuestion' and method 'onClick'");
        target.answerQuestion = Utils.castView(view, R.id.answer_question, "field 'answerQuestion'", TextView.class);
        answerQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.reviewTv = Utils.findRequiredViewAsType(source, R.id.review_tv, "field 'reviewTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerDetailAty target = this.target;
        // A second unbind throws, because the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.lv_list = null;
        target.answerQuestion = null;
        target.reviewTv = null;

        answerQuestionView.setOnClickListener(null);
        answerQuestionView = null;
    }
}
