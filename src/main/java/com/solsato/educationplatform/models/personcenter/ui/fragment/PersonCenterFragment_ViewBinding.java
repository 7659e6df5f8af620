/*
 * Finds views in the fragment's inflated layout, stores eight of them in the fragment's fields,
 * and routes taps on eight of them to the fragment's single onClick handler. The constructor does
 * all of the binding at once. unbind reverses it by nulling the fragment's fields and detaching
 * every listener. unbind can run only once, because it clears target and throws when target is
 * already null. Each clickable view is also kept in a field of this class, so unbind can reach it
 * even when the fragment holds no field for that view.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.UploadingHeadPic;

/**
 * 描述： 我的
 */
public class PersonCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how a second unbind is
     * detected.
     */
    private PersonCenterFragment target;

    private View headLoginView;
    private View personNameView;
    private View questionAnswerView;
    private View collectView;
    private View myCurriculumView;
    private View downloadCenterView;
    private View historyView;
    private View settingView;

    @UiThread
    public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the description string
        // goes into that error message, so a layout change that drops this id fails at bind time.
        view = Utils.findRequiredView(source, R.id.img_head_login, "field 'img_head_login' and method 'onClick'");
        target.img_head_login = Utils.castView(view, R.id.img_head_login, "field 'img_head_login'", UploadingHeadPic.class);
        headLoginView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls this same onClick; the handler tells them apart by
                // the view passed in.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_person_name, "field 'txt_person_name' and method 'onClick'");
        target.txt_person_name = Utils.castView(view, R.id.txt_person_name, "field 'txt_person_name'", TextView.class);
        personNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These six views are only displayed, with no listener, so unbind only needs to null their
        // fields.
        target.person_shoppingCart_count = Utils.findRequiredViewAsType(source, R.id.person_shoppingCart_count, "field 'person_shoppingCart_count'", TextView.class);
        target.person_shoppinglist_count = Utils.findRequiredViewAsType(source, R.id.person_shoppinglist_count, "field 'person_shoppinglist_count'", TextView.class);
        target.tv_member_delay = Utils.findRequiredViewAsType(source, R.id.tv_member_delay, "field 'tv_member_delay'", TextView.class);
        target.tv_member_power = Utils.findRequiredViewAsType(source, R.id.tv_member_power, "field 'tv_member_power'", TextView.class);
        target.iv_member_icon = Utils.findRequiredViewAsType(source, R.id.iv_member_icon, "field 'iv_member_icon'", ImageView.class);
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        // This view is bound only for its click. The fragment keeps no field for it, so
        // questionAnswerView is the only reference unbind can use to detach the listener.
        view = Utils.findRequiredView(source, R.id.rl_question_answer, "method 'onClick'");
        questionAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.byCollectLayout, "method 'onClick'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_person_mycurriculum, "method 'onClick'");
        myCurriculumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_person_downloadcenter, "method 'onClick'");
        downloadCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_person_history, "method 'onClick'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_person_set, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.img_head_login = null;
        target.txt_person_name = null;
        target.person_shoppingCart_count = null;
        target.person_shoppinglist_count = null;
        target.tv_member_delay = null;
        target.tv_member_power = null;
        target.iv_member_icon = null;
        target.ll_container = null;

        // Each listener captures target, so removing it keeps the views from holding the fragment
        // after unbind.
        headLoginView.setOnClickListener(null);
        headLoginView = null;
        personNameView.setOnClickListener(null);
        personNameView = null;
        questionAnswerView.setOnClickListener(null);
        questionAnswerView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        myCurriculumView.setOnClickListener(null);
        myCurriculumView = null;
        downloadCenterView.setOnClickListener(null);
        downloadCenterView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
