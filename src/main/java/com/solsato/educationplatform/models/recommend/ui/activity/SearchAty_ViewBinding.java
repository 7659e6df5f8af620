/*
 * Binds the search screen's views onto a SearchAty instance and routes their events back to it.
 * The constructor looks up each required view in the source layout and assigns it to the
 * activity's fields. It forwards radio check changes to onRadioCheck and debounced clicks on the
 * back and search buttons to onClick. The views that carry listeners are also kept in this
 * object's own fields, so unbind can detach the listeners and clear every reference later; unbind
 * works once and throws on a second call.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class SearchAty_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bindings; it is non-null from construction until unbind, which uses
     * null as the already-unbound marker.
     */
    private SearchAty target;

    /**
     * Kept apart from the activity's fields so unbind can still reach each radio view after it has
     * cleared rb_course, rb_active and rb_info.
     */
    private View courseRadioView;
    private View activeRadioView;
    private View infoRadioView;
    /**
     * Back and search buttons have no activity field, so these two references are the only way
     * unbind can remove their click listeners.
     */
    private View firstClickView;
    private View secondClickView;

    @UiThread
    public SearchAty_ViewBinding(SearchAty target, View source) {
        this.target = target;

        // findRequiredView fails at bind time when the id is absent from source, with the
        // description string in its message, so a layout missing any of these ids breaks here
        // rather than later.
        target.list_lLyt = Utils.findRequiredView(source, R.id.list_lLyt, "field 'list_lLyt'");
        target.search_pop = Utils.findRequiredView(source, R.id.search_pop, "field 'search_pop'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);

        // The same local is reused for three radio buttons; each is cast to RadioButton for the
        // field and to CompoundButton for the listener. All three report to the one onRadioCheck,
        // which must tell them apart by the button passed in.
        View radioView = Utils.findRequiredView(source, R.id.rb_course, "field 'rb_course' and method 'onRadioCheck'");
        target.rb_course = Utils.castView(radioView, R.id.rb_course, "field 'rb_course'", RadioButton.class);
        courseRadioView = radioView;
        ((CompoundButton) radioView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onRadioCheck(compoundButton, isChecked);
            }
        });

        radioView = Utils.findRequiredView(source, R.id.rb_active, "field 'rb_active' and method 'onRadioCheck'");
        target.rb_active = Utils.castView(radioView, R.id.rb_active, "field 'rb_active'", RadioButton.class);
        activeRadioView = radioView;
        ((CompoundButton) radioView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onRadioCheck(compoundButton, isChecked);
            }
        });

        radioView = Utils.findRequiredView(source, R.id.rb_info, "field 'rb_info' and method 'onRadioCheck'");
        target.rb_info = Utils.castView(radioView, R.id.rb_info, "field 'rb_info'", RadioButton.class);
        infoRadioView = radioView;
        ((CompoundButton) radioView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.onRadioCheck(compoundButton, isChecked);
            }
        });

        View clickView = Utils.findRequiredView(source, R.id.imgBtn_back, "method 'onClick'");
        firstClickView = clickView;
        // DebouncingOnClickListener forwards to doClick and ignores a click that arrives while a
        // previous one is still being debounced, so rapid taps on back or search reach onClick
        // once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        clickView = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        secondClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: nulling it before clearing anything makes any later
        // unbind throw instead of clearing twice.
        SearchAty searchAty = target;
        if (searchAty == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        searchAty.list_lLyt = null;
        searchAty.search_pop = null;
        searchAty.viewPager = null;
        searchAty.rb_course = null;
        searchAty.rb_active = null;
        searchAty.rb_info = null;

        ((CompoundButton) courseRadioView).setOnCheckedChangeListener(null);
        courseRadioView = null;
        ((CompoundButton) activeRadioView).setOnCheckedChangeListener(null);
        activeRadioView = null;
        ((CompoundButton) infoRadioView).setOnCheckedChangeListener(null);
        infoRadioView = null;
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
    }
}
