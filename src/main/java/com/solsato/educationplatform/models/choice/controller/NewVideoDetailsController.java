/*
 * Video course detail controller that builds three tabs (details web page, chapter list, related)
 * on top of CourseDetailsFragmentAtyController and toggles playback after a login broadcast.
 * initComponents sets the tab titles and registers the login receiver before the superclass setup
 * runs. initFragments fills the inherited fragment list in the same order as those titles, and
 * onDestroy removes the receiver.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseAboutFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseDetailsWebFragment;

public class NewVideoDetailsController extends CourseDetailsFragmentAtyController{

    private final ChoiceFragmentAty choiceActivity;
    private CourseAboutFragment aboutFragment;

    public NewVideoDetailsController(ChoiceFragmentAty activity) {
        super(activity);
        this.choiceActivity = activity;
    }

    @Override
    public void onDestroy() {
        // Superclass cleanup runs first, then the login receiver from initComponents is
        // unregistered; this throws IllegalArgumentException if initComponents never ran.
        super.onDestroy();
        choiceActivity.unregisterReceiver(loginReceiver);
    }

    /**
     * 登录成功广播
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On "action_login", toggles play or pause through the inherited control panel, if one
            // exists yet.
            if (null != controlPanel) {
                controlPanel.clickPlayPause();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void initComponents() {
        // Titles pair by index with the fragments added in initFragments: details, catalogue,
        // related. They are assigned before the super call, so any use there sees these values.
        tabTitles = new String[]{"详情", "目录", "相关"};
        choiceActivity.registerReceiver(loginReceiver, new IntentFilter("action_login"));
        super.initComponents();
    }

    @Override
    protected void initFragments() {
        if (detailsWebFragment == null) {
            // Existing fragment instances are reused, but the web fragment's arguments are rebuilt
            // each time from parents, itemId under "web_key" and courseParam.
            detailsWebFragment = new CourseDetailsWebFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString(choiceActivity.getString(R.string.param_key_seven), choiceActivity.parents);
        bundle.putString("web_key", choiceActivity.itemId);
        bundle.putString(choiceActivity.getString(R.string.param_key_eighteen), choiceActivity.courseParam);
        detailsWebFragment.setArguments(bundle);
        fragments.add(detailsWebFragment);

        if (chapterListFragment == null) {
            chapterListFragment = new CourseChapterListFragment();
        }
        // This controller is registered to receive video selections from the chapter list.
        chapterListFragment.setVideoSelectListener(this);
        fragments.add(chapterListFragment);

        if (aboutFragment == null) {
            aboutFragment = new CourseAboutFragment();
        }
        fragments.add(aboutFragment);
    }

    @Override
    public void onRequestFinished(long id, RequestModel reqModel, ResponseModel respModel, boolean fromDB) {
        super.onRequestFinished(id, reqModel, respModel,fromDB);
    }
}
