/*
 * Shows a side panel over an activity that lists category trees in a vertical RecyclerView and
 * reports either the chosen parent and child ids or a reset to an ActionListener. Callers fill the
 * list with setCateTrees and then call showAtLocation, which dims the activity window, builds a
 * fresh adapter over the list and slides the panel in from the right. dismiss restores full window
 * opacity. The adapter exists only after the first show, so refreshAdapter does nothing before
 * then, and the button handler needs the panel to have been shown.
 */
package com.solsato.educationplatform.models.choose.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choose.ui.adapter.ChooseTypesAdapter;
import com.solsato.educationplatform.net.resp.CateTreeResponse;

import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseMenuPopupWindow extends PopupWindow {
    @BindView(R.id.rv_types) @SuppressLint("NonConstantResourceId") RecyclerView rv_types;
    /**
     * Backing list handed to each new adapter; setCateTrees replaces its contents in place and
     * keeps the same list object.
     */
    final List<CateTreeResponse> cateTrees = new ArrayList<>();
    ChooseTypesAdapter adapter;
    private final Activity activity;
    ActionListener listener;

    public ChooseMenuPopupWindow(Activity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_pop_choose_menu, null);
        ButterKnife.bind(this,contentView);
        setContentView(contentView);

        // Height is read from the activity's content view when the panel is built, so that view
        // must already be laid out or getHeight returns 0.
        int height = activity.findViewById(Window.ID_ANDROID_CONTENT).getHeight();
        // Width is 273/375 of the screen width, multiplied before dividing so integer division
        // loses less; on a 1080 px screen that is 294840 / 375 = 786 px.
        int width = DeviceUtils.getScreenWidth(activity) * 273 / 375;

        this.setWidth(width);

        this.setHeight(height);
        // Focusable plus outside-touchable lets a touch outside close the panel, which goes
        // through the overridden dismiss and so also undoes the dimming.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    /**
     * Runs on every show, so each showing gets a new adapter over the current contents of
     * cateTrees.
     */
    private void initRecyclerView(){
        adapter = new ChooseTypesAdapter(cateTrees,activity);
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        lm.setOrientation(RecyclerView.VERTICAL);
        rv_types.setLayoutManager(lm);
        rv_types.setAdapter(adapter);

    }

    /**
     * Changes the alpha of the whole activity window, not of the panel.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void refreshAdapter(){
        if(adapter!=null)
            adapter.clearAllSelections();
    }

    /**
     * Restores full opacity after closing, undoing the 0.2 set in showAtLocation.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCateTrees(List<CateTreeResponse> cateTrees) {
        this.cateTrees.clear();
        this.cateTrees.addAll(cateTrees);
    }

    /**
     * Both buttons notify the listener and then close the panel; either path uses the adapter
     * created by showAtLocation.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                adapter.deselectCurrent();
                if(listener!=null)
                    listener.reset();
                dismiss();
                break;
            case R.id.btn_confirm:
                // Ids come from the adapter's selection at the moment of the click.
                if(listener!=null)
                    listener.onSelected(adapter.getSelectedParentId(),adapter.getSelectedSonId());
                dismiss();
                break;
        }
    }

    /**
     * Order matters: the window is shown first and then dimmed, then the list is attached, and
     * finally the content slides from a translationX equal to the panel width back to 0 over 200
     * ms.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(0.2f);

        initRecyclerView();

        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), "translationX", getWidth(), 0f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Returns the live backing list, so changes made through it affect what the next show
     * displays.
     */
    public List<CateTreeResponse> getCateTrees() {
        return cateTrees;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onSelected(int parentId,int sonId);
        void reset();
    }
}
