/*
 * Binds the tutor test screen's views onto a TestTutorAty and routes the debounced clicks of five
 * buttons to its single onClick. The constructor assigns the empty-state layout, the refresh
 * layout and the list to fields, casts the back button to ImageButton, and keeps each clicked view
 * in its own field. unbind clears the activity fields, removes every click listener and throws if
 * called a second time.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class TestTutorAty_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a repeated unbind detects this and throws.
     */
    private TestTutorAty target;

    /**
     * Views carrying listeners; only backView also has an activity field, so the other four can be
     * reached for cleanup only through these.
     */
    private View backView;
    private View searchView;
    private View testPaperView;
    private View testPetitionView;
    private View studyCountView;

    @UiThread
    public TestTutorAty_ViewBinding(TestTutorAty target, View source) {
        this.target = target;

        target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
        // findRequiredViewAsType also checks the view's class, so a layout id that points at a
        // different widget type fails here.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);

        // The description names both the field and onClick, because one lookup serves both the
        // cast and the listener.
        View clickView = Utils.findRequiredView(source, R.id.imgBtn_back, "field 'imgBtnBack' and method 'onClick'");
        target.imgBtnBack = Utils.castView(clickView, R.id.imgBtn_back, "field 'imgBtnBack'", ImageButton.class);
        backView = clickView;
        // All five listeners call the same onClick, which must tell the buttons apart by the view
        // passed in.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        clickView = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        searchView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        clickView = Utils.findRequiredView(source, R.id.btn_test_paper, "method 'onClick'");
        testPaperView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        clickView = Utils.findRequiredView(source, R.id.btn_test_petition, "method 'onClick'");
        testPetitionView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        clickView = Utils.findRequiredView(source, R.id.img_study_count, "method 'onClick'");
        studyCountView = clickView;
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
        TestTutorAty testTutorAty = target;
        if (testTutorAty == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first so a second unbind throws rather than touching views that are already
        // cleared.
        target = null;

        testTutorAty.rLyt_search_empty = null;
        testTutorAty.refreshListView = null;
        testTutorAty.lv_list = null;
        testTutorAty.imgBtnBack = null;

        // backView is used because imgBtnBack was just nulled on the activity; removing the
        // listeners stops them from reaching the activity.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        testPaperView.setOnClickListener(null);
        testPaperView = null;
        testPetitionView.setOnClickListener(null);
        testPetitionView = null;
        studyCountView.setOnClickListener(null);
        studyCountView = null;
    }
}
